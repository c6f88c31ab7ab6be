/*
 * Shows a bare message in a title-less layout, with no buttons and no listener; closing it is left
 * to the standard Dialog cancel behaviour or to a dismiss call by the caller.
 */
package dialogs;

import app.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class SimpleMessageDialog extends Dialog {

    Activity activity;
    String message;

    public SimpleMessageDialog(Activity context, String mssg) {
        super(context);
        activity = context;
        message = mssg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_simple_msg);

        TextView messageView = findViewById(R.id.info_simple_message);
        messageView.setText(message);
    }
}
