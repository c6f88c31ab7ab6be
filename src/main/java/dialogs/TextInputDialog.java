/*
 * Asks for a line of text, optionally prefilled, and returns it through TextInputListener. OK
 * accepts only non-empty text: it then dismisses and passes true with the text, and otherwise it
 * shows a toast and stays open. Cancel dismisses and passes false with an empty string.
 * OptionsDialog uses it to rename a favorite.
 */
package dialogs;

import app.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class TextInputDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    Button okButton, cancelButton, iconButton;
    EditText inputField;
    String okText, cancelText, initialText;
    int iconRes, colorRes;
    Dialog dialog;
    private final TextInputListener listener;

    public interface TextInputListener {
        void onInputResult(boolean input_result, String type_txt);
    }

    public TextInputDialog(Activity activity, String ok_text, String cancel_text, String initial_txt, int color_res, int drawable_res, TextInputListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        okText = ok_text;
        cancelText = cancel_text;
        iconRes = drawable_res;
        initialText = initial_txt;
        colorRes = color_res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_input);

        root = findViewById(R.id.parent_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        inputField = findViewById(R.id.item_entry_input);

        // A null initial text leaves the field empty; an empty string also leaves it empty but
        // still places the cursor at position 0.
        if (initialText != null) {
            inputField.setText(initialText);  // show the initial text in the input
            inputField.setSelection(inputField.getText().length()); // place the cursor at the end
        }

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        okButton = findViewById(R.id.btn_dialog_ok);
        okButton.setText(okText);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact empty string is refused: text made only of spaces counts as valid
                // and is passed on unchanged.
                if (!inputField.getText().toString().isEmpty()) {
                    dialog.dismiss();
                    listener.onInputResult(true, inputField.getText().toString()); // pass the entered text to the listener
                }else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.empty_input), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton = findViewById(R.id.btn_dialog_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // On cancel, callers get "" instead of null, so reading the text is harmless, but
                // they must use the flag to tell a cancel from real input.
                listener.onInputResult(false, "");
            }
        });

        dialog = this;
    }
}
