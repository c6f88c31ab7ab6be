/*
 * Offers two actions, rename and delete, on one stored favorite identified by the id passed to the
 * constructor. Tapping row 0 opens a TextInputDialog prefilled with the current name; tapping row
 * 1 opens a ConfirmDialog. On a positive answer the change is written through FavoritesDatabase,
 * OptionsListener receives true and this dialog closes, while a negative answer leaves it open.
 * The close button only dismisses and never calls the listener, so EntryListDialog refreshes only
 * after a real change.
 */
package dialogs;

import app.R;

import adapters.OptionItem;
import adapters.OptionListAdapter;
import app.favorites.db.FavoritesDatabase;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class OptionsDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    OptionListAdapter adapter;
    ListView listView;
    FavoritesDatabase store;
    Button closeButton, iconButton;
    ArrayList<OptionItem> options = new ArrayList<>();
    /**
     * This is the key that both deleteFavorite and renameFavorite act on.
     */
    int itemId;
    /**
     * title is used as the close button's caption, not as a heading; initialText is the favorite's
     * current name and prefills the rename field.
     */
    String title, initialText;
    int iconRes, colorRes;
    Dialog dialog;
    private final OptionsListener listener;

    public interface OptionsListener {
        void onOptionsResult(boolean result_option);
    }

    public OptionsDialog(Activity activity, String message_txt, int id, String item_txt, int color_res, int drawable_res, OptionsListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        iconRes = drawable_res;
        title = message_txt;
        itemId = id;
        initialText = item_txt;
        colorRes = color_res;
    }

    private void showConfirmDialog() {

        // Nothing is shown when the activity is missing or finishing, which avoids attaching a
        // dialog to a window that is being torn down.
        if (activity != null && !activity.isFinishing()) {

            Resources resources =  activity.getResources();

            // The captions are passed as cancel then OK, so label_options labels the cancel button
            // and label_confirm labels the confirm button.
            Dialog dialog = new
                    ConfirmDialog(activity,
                    resources.getString(R.string.confirm_delete_msg),
                    resources.getString(R.string.label_options),
                    resources.getString(R.string.label_confirm),
                    colorRes,
                    R.drawable.newicon_delete_medium,
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirmResult(boolean result) {

                            // A false result needs no work, because ConfirmDialog has already
                            // dismissed itself and this options dialog stays open.
                            if (result) { // User pressed yes

                                // store is created in onCreate, which has run by the time any row
                                // can be tapped.
                                store.deleteFavorite(itemId);

                                listener.onOptionsResult(true);

                                // Inside the anonymous listener, dismiss() resolves to this
                                // OptionsDialog because ConfirmListener declares no such method;
                                // the confirm dialog closed itself before calling back.
                                dismiss();
                            }
                        }
                    });
            dialog.show();
        }
    }

    private void showInputDialog() {

        if (activity != null && !activity.isFinishing()) {

            Resources resources =  activity.getResources();

            // Here the OK caption is label_confirm and the cancel caption is label_options,
            // matching the ConfirmDialog buttons, and initialText prefills the field.
            Dialog dialog = new
                    TextInputDialog(activity,
                    resources.getString(R.string.label_confirm),
                    resources.getString(R.string.label_options),
                    initialText,
                    colorRes,
                    R.drawable.newicon_edit_medium,
                    new TextInputDialog.TextInputListener() {
                        @Override
                        public void onInputResult(boolean result, String input_txt) {

                            if (result) {

                                // TextInputDialog calls back with true only for non-empty text, so
                                // an empty name never reaches the store.
                                store.renameFavorite(itemId, input_txt);

                                listener.onOptionsResult(true);

                                // Only the rename path shows this toast; deletion closes without
                                // one.
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.done_msg), Toast.LENGTH_SHORT).show();

                                dismiss();
                            }
                        }
                   });
            dialog.show();
        }
    }

    public void populateOptions() {
        // Clearing first keeps the list at two rows if this is called more than once.
        options.removeAll(options);

        options.add(new OptionItem("1", activity.getResources().getString(R.string.label_edit_name), R.drawable.newicon_edit_medium));
        options.add(new OptionItem("2", activity.getResources().getString(R.string.label_del_option), R.drawable.newicon_delete_medium));

        adapter = new OptionListAdapter(getContext(), options);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_option_item);

        store = new FavoritesDatabase(getContext());

        root = findViewById(R.id.parent_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        listView = findViewById(R.id.dialogOptionListView);
        populateOptions();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the add order in populateOptions, so 0 is rename and 1 is
                // delete; any other position does nothing.
                if (position == 0) { // rename option
                    showInputDialog();
                }else {
                    if (position == 1) { // delete option
                        showConfirmDialog();
                    }
                }
            }
        });

        closeButton = findViewById(R.id.btn_dialog_cancel);
        closeButton.setText(title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here sends nothing to the listener, so callers see no result when the
                // user just backs out.
                dialog.dismiss();
            }
        });

        dialog = this;
    }
}
