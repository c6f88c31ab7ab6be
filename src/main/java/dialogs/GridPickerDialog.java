/*
 * Shows a three-column grid built by GridAdapter over the caller's background colour, with one
 * button captioned with the title text. The grid's content comes entirely from GridAdapter, which
 * receives only the context passed to the constructor. The button dismisses the dialog and reports
 * true to GridPickerListener; no path in this class reports false.
 */
package dialogs;

import app.R;

import adapters.GridAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridPickerDialog extends Dialog {

    public Activity activity;
    RelativeLayout root;
    GridAdapter gridAdapter;
    RecyclerView gridView;
    /**
     * This context is separate from the activity: the layout manager and the adapter use it, while
     * the activity resolves the background colour.
     */
    Context context;
    Dialog dialog;
    String title;
    Button okButton;
    int colorRes;
    private final GridPickerListener listener;

    public interface GridPickerListener {
        void onGridResult(boolean list_result);
    }

    public GridPickerDialog(Activity activity, Context c, String dialog_txt, int color_res, GridPickerListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        title = dialog_txt;
        context = c;
        colorRes = color_res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_grid);

        root = findViewById(R.id.parent_layout);
        root.setBackgroundColor(ContextCompat.getColor(activity, colorRes));

        gridView = findViewById(R.id.favoriteGrid);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridView.setLayoutManager(gridLayoutManager);
        // A zero change duration makes item updates appear at once instead of animating.
        gridView.getItemAnimator().setChangeDuration(0L);
        // With the size not marked as fixed, the RecyclerView remeasures itself when the adapter's
        // content changes size.
        gridView.setHasFixedSize(false);

        gridAdapter = new GridAdapter(context);

        gridView.setAdapter(gridAdapter);

        okButton = findViewById(R.id.btn_dialog_ok);
        okButton.setText(title);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onGridResult(true);
            }
        });

        dialog = this;
    }
}
