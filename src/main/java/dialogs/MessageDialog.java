/*
 * Shows an informational message with an icon and a single OK button over a caller-chosen
 * background colour. It takes no listener: the OK button only dismisses, so a caller learns that
 * it closed only through the standard Dialog dismiss hooks.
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

public class MessageDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    Button okButton, iconButton;
    TextView messageView;
    String okText, message;
    int colorRes, iconRes;
    Dialog dialog;

    /**
     * The caption comes before the message here, the reverse of the order in ConfirmDialog's
     * arguments.
     */
    public MessageDialog(Activity activity, String ok_text, String msg_txt, int color_res, int drawable_res) {
        super(activity);
        this.activity = activity;
        okText = ok_text;
        message = msg_txt;
        colorRes = color_res;
        iconRes = drawable_res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_msg);

        root = findViewById(R.id.msg_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        messageView = findViewById(R.id.info_message);
        messageView.setText(message);

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        okButton = findViewById(R.id.btn_dialog_ok);
        okButton.setText(okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The OK handler reads this field on a click, after onCreate has finished.
        dialog = this;
    }
}
