/*
 * Lists the saved favorites loaded from FavoritesDatabase and lets the user pick one or manage it.
 * A tap hands the tapped Favorite's entry and entry list to EntryListListener with true, then
 * closes the dialog; the cancel button closes it and reports false with two nulls. A long press
 * opens an OptionsDialog for that favorite's id and name. When that dialog reports a change, the
 * favorites are reloaded and a fresh adapter is attached, so renames and deletions show at once.
 */
package dialogs;

import app.R;

import adapters.ItemListAdapter;
import models.Favorite;
import models.MoodEntry;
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

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EntryListDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    FavoritesDatabase store;
    ItemListAdapter adapter;
    /**
     * onCreate replaces this list with the database result before any adapter is built, and it is
     * replaced again after each rename or delete.
     */
    List entries = new ArrayList<>();
    ListView listView;
    Button cancelButton, iconButton;
    String title;
    int iconRes, colorRes;
    Dialog dialog;
    private final EntryListListener listener;

    public interface EntryListListener {
        void onListResult(boolean result, MoodEntry e, List entry_list);
    }

    public EntryListDialog(Activity activity, String label_txt, int color_res, int drawable_res, EntryListListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        title = label_txt;
        iconRes = drawable_res;
        colorRes = color_res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_entry_list);

        root = findViewById(R.id.parent_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        // The store is kept in a field so the long-press callback can reload from the same
        // instance.
        store = new FavoritesDatabase(getContext());
        entries = store.loadFavorites();
        adapter = new ItemListAdapter(getContext(), entries);

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        listView = findViewById(R.id.dialogEntryListView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast depends on the adapter's items being the Favorite objects that
                // loadFavorites returned.
                Favorite f = (Favorite) parent.getAdapter().getItem(position);

                // The listener runs before dismiss, so the caller receives the selection while
                // this dialog is still showing.
                listener.onListResult(true, f.getEntry(), f.getEntryList());

                dialog.dismiss();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {

                Resources resources =  activity.getResources();

                Favorite f = (Favorite) adapterView.getAdapter().getItem(position);

                // This local shadows the dialog field, so it refers to the new OptionsDialog, not
                // to this list dialog.
                Dialog dialog = new
                        OptionsDialog(activity,
                        resources.getString(R.string.label_options),
                        f.getId(), f.getName(), colorRes, R.drawable.newicon_fav_medium,
                        new OptionsDialog.OptionsListener() {
                            @Override
                            public void onOptionsResult(boolean result_option) {

                                // OptionsDialog calls back only after a rename or delete has been
                                // written, so the reload brings the list in line with the stored
                                // state.
                                entries = store.loadFavorites();
                                adapter = new ItemListAdapter(getContext(), entries);

                                adapter.notifyDataSetChanged();

                                listView.setAdapter(adapter);
                            }
                });
                // Because it is not cancelable, back press and outside taps do not close it; only
                // its own buttons do.
                dialog.setCancelable(false);
                dialog.show();

                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and close this dialog.
                return true;
            }
        });

        cancelButton = findViewById(R.id.btn_dialog_cancel);
        cancelButton.setText(title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The nulls mean no favorite was chosen, so listeners must check the flag before
                // using the entry or the list.
                listener.onListResult(false, null, null);
            }
        });

        dialog = this;
    }

}
