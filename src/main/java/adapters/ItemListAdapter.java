package adapters;

import models.Favorite;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Lists favorites by name; getItem gives the Favorite. */
public class ItemListAdapter extends ArrayAdapter<Favorite> {

    public ItemListAdapter(Context context, List<Favorite> favorites) {
        super(context, android.R.layout.simple_list_item_1, favorites);
    }
}
