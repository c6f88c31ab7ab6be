/*
 * Shows a yes/no prompt with a coloured background, an icon and a message, and reports the answer
 * through ChoiceListener. The constructor only stores the colour resource, the icon resource, the
 * message and the listener; the views are looked up and filled in onCreate, when the dialog is
 * first shown. Both buttons dismiss the dialog first and then call the listener, with true for OK
 * and false for cancel.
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

public class ChoiceDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    Button okButton, cancelButton, iconButton;
    TextView messageView;
    String message;
    int iconRes, colorRes;
    Dialog dialog;
    private final ChoiceListener listener;

    public interface ChoiceListener {
        void onChoiceResult(boolean result);
    }

    public ChoiceDialog(Activity activity, int color_res, int drawable_res, String msg_txt, ChoiceListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        iconRes = drawable_res;
        colorRes = color_res;
        message = msg_txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_choice);

        root = findViewById(R.id.parent_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        messageView = findViewById(R.id.choice_message);
        messageView.setText(message);

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        okButton = findViewById(R.id.btn_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onChoiceResult(true);
            }
        });

        cancelButton = findViewById(R.id.btn_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onChoiceResult(false);
            }
        });

        // The click handlers read this field only when a button is pressed, which happens after
        // onCreate returns, so assigning it last still leaves it set in time.
        dialog = this;
    }
}
