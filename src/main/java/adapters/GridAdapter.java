/*
 * Backs a RecyclerView grid with favourites that are loaded only once, when the adapter is built.
 * The list's size sets the number of cells. Each cell is a plain one-line TextView showing the
 * element's toString.
 */
package adapters;

import app.favorites.db.FavoritesDatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Fills a grid with a cell for each saved favourite's name, read from FavoritesDatabase. */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.CellHolder> {
    private final List favorites;

    public GridAdapter(Context context) {
        // The database is read only here, so favourites saved later don't appear until a new
        // adapter is built.
        favorites = new FavoritesDatabase(context).loadFavorites();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(TextView view) {
            super(view);
        }
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated simple_list_item_1 layout is a single TextView, which is why the cast and
        // the holder's TextView constructor fit.
        return new CellHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        ((TextView) holder.itemView).setText(favorites.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }
}
