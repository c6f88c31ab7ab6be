/*
 * Turns each OptionItem into a one-line list row whose text is the option's label, with its icon
 * drawn at the row's left edge.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Lists each OptionItem as its icon and label. */
public class OptionListAdapter extends ArrayAdapter<OptionItem> {

    public OptionListAdapter(Context context, List<OptionItem> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates or reuses the TextView row and fills it with the item's toString, so
        // the label must then replace that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        OptionItem option = getItem(position);
        view.setText(option.getLabel());
        // An icon id of 0 would leave the left side without a drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(option.getIcon(), 0, 0, 0);
        return view;
    }
}
