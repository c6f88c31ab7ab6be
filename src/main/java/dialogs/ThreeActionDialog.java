/*
 * Shows a three-button prompt defined by its layout over a caller-chosen background, and after
 * dismissing forwards each press to ThreeActionListener. The mapping does not follow the field
 * order: the OK button calls onFirstAction, the cancel button calls onSecondAction and the login
 * button calls onThirdAction. None of the callbacks carries a value, so the method called is the
 * whole result.
 */
package dialogs;

import app.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ThreeActionDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    Button okButton, loginButton, cancelButton;
    TextView messageView;
    int colorRes;
    Dialog dialog;
    private final ThreeActionListener listener;

    /**
     * Each press calls exactly one of these methods, after the dialog has been dismissed.
     */
    public interface ThreeActionListener {
        void onFirstAction();
        void onSecondAction();
        void onThirdAction();
    }

    public ThreeActionDialog(Activity activity, int color_res, ThreeActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        colorRes = color_res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_threeaction);

        root = findViewById(R.id.dialog_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        messageView = findViewById(R.id.item_message);

        okButton = findViewById(R.id.btn_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onFirstAction();
            }
        });

        loginButton = findViewById(R.id.btn_dialog_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onThirdAction();
            }
        });

        cancelButton = findViewById(R.id.btn_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onSecondAction();
            }
        });

        // This is assigned last; the handlers dereference it only on a click, after onCreate has
        // returned.
        dialog = this;
    }
}
