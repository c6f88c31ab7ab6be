/*
 * Offers four ordering choices, taken from string resources, in a list and reports the tapped
 * row's position to ItemPickerListener. onCreate finds the list view before calling populateItems,
 * which fills the items and attaches a new PairListAdapter. A tap passes true with the position, 0
 * to 3 in the order added, and then dismisses. The cancel button, labelled with the title text,
 * dismisses and passes false with -1.
 */
package dialogs;

import app.R;

import adapters.PairListAdapter;
import models.StringPair;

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

public class ItemPickerDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    PairListAdapter adapter;
    ListView listView;
    Button cancelButton, iconButton;
    ArrayList<StringPair> items = new ArrayList<>();
    String title;
    int iconRes, colorRes;
    Dialog dialog;
    private final ItemPickerListener listener;

    public interface ItemPickerListener {
        void onItemPicked(boolean result, int pos);
    }

    /**
     * The list is cleared first, so calling this again yields the same four rows instead of eight.
     * It needs listView to be set, which holds only after onCreate has found it.
     */
    public void populateItems() {
        items.removeAll(items);
        Resources resources =  activity.getResources();

        // The keys "1" to "4" are separate from the position reported on a tap, which starts at 0:
        // the first row, key "1", arrives as position 0.
        items.add(new StringPair("1",  resources.getString(R.string.all_order)));
        items.add(new StringPair("2",  resources.getString(R.string.asc_order)));
        items.add(new StringPair("3",  resources.getString(R.string.today_order)));
        items.add(new StringPair("4",  resources.getString(R.string.cat_order)));

        adapter = new PairListAdapter(getContext(), items);
        listView.setAdapter(adapter);
    }

    public ItemPickerDialog(Activity activity, String label_txt, int color_res, int drawable_res, ItemPickerListener listener) {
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

        setContentView(R.layout.dialog_item_picker);

        root = findViewById(R.id.parent_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        iconButton = findViewById(R.id.dialog_icon);
        iconButton.setBackgroundResource(iconRes);

        listView = findViewById(R.id.dialogItemListView);
        populateItems();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index, so callers map it to an ordering by the order of
                // the four add calls in populateItems.
                listener.onItemPicked(true, position);
                dialog.dismiss();
            }
        });

        cancelButton = findViewById(R.id.btn_dialog_cancel);
        cancelButton.setText(title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // -1 lies outside the 0 to 3 row range, so a caller that ignores the flag can
                // still tell that nothing was picked.
                listener.onItemPicked(false, -1);
            }
        });

        dialog = this;
    }
}
