/*
 * ArrayAdapter writes each item's toString into the row, and StringPair.toString returns only its
 * text, never its key.
 */
package adapters;

import models.StringPair;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Lists the text of each StringPair. */
public class PairListAdapter extends ArrayAdapter<StringPair> {

    public PairListAdapter(Context context, List<StringPair> pairs) {
        super(context, android.R.layout.simple_list_item_1, pairs);
    }
}
