/*
 * Shows a confirmation prompt whose message and both button captions come from the caller, over a
 * background colour and an icon given as resource ids. The constructor only stores these values,
 * and onCreate applies them to the views. Pressing OK dismisses the dialog and reports true to
 * ConfirmListener; pressing cancel dismisses it and reports false. OptionsDialog uses it to
 * confirm deleting a favorite.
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

public class ConfirmDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    TextView messageView;
    Button okButton, cancelButton, iconButton;
    String message, cancelText, okText;
    int iconRes;
    int colorRes;
    Dialog dialog;
    private final ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirmResult(boolean result);
    }

    /**
     * The argument order differs from ChoiceDialog: the message and the cancel and OK captions
     * come before the colour and icon resources, so positional callers must keep this order.
     */
    public ConfirmDialog(Activity activity, String msg_txt, String cancel_text, String ok_text, int color_res, int drawable_res, ConfirmListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        message = msg_txt;
        cancelText = cancel_text;
        okText = ok_text;
        iconRes = drawable_res;
        colorRes = color_res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_confirm);

        root = findViewById(R.id.dialog_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        messageView = findViewById(R.id.item_message);
        messageView.setText(message);

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        okButton = findViewById(R.id.btn_dialog_ok);
        okButton.setText(okText);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onConfirmResult(true);
            }
        });

        cancelButton = findViewById(R.id.btn_dialog_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onConfirmResult(false);
            }
        });

        // This is set after the listeners are registered, and it is read only inside them, on a
        // click after onCreate has returned.
        dialog = this;
    }
}
