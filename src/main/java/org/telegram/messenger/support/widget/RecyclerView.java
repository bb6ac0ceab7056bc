/*
 * A list that lays out every row at once in a scrolling LinearLayout. setAdapter or
 * notifyDataSetChanged triggers updateRows, which rebuilds the column. For each position it reuses
 * an old holder of the same view type, or creates a new one, and then binds it. Holders are
 * matched by view type alone, so the adapter must bind every field of a reused row.
 */
package org.telegram.messenger.support.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A small list: every row is laid out in a scrolling column, and when the data changes the rows are
 * bound again, reusing the holders of the same view type.
 */
public class RecyclerView extends ScrollView {
    private LinearLayout rowsLayout;
    private Adapter adapter;
    // Holders of the rows now shown, by position
    protected ArrayList<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rowsLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) {
            rowsLayout.setOrientation(((LinearLayoutManager) layout).orientation);
        }
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            // Detaches the old adapter, so its notifyDataSetChanged no longer rebuilds this list.
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        // Old holders are dropped here, so the new adapter never receives views made by another
        // adapter.
        holders.clear();
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        updateRows();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    protected void updateRows() {
        ArrayList<ViewHolder> oldHolders = holders;
        holders = new ArrayList<>();
        // Every view is removed before rows are added back, because a view that still has a parent
        // cannot be added again.
        rowsLayout.removeAllViews();
        int count = adapter != null ? adapter.getItemCount() : 0;
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = null;
            // Takes the first old holder of the same type. With old types [0, 1, 0] and new types
            // [0, 0], the rows reuse the first and third holders, and the type-1 holder is
            // dropped.
            for (int a = 0; a < oldHolders.size(); a++) {
                if (oldHolders.get(a).itemViewType == viewType) {
                    holder = oldHolders.remove(a);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(rowsLayout, viewType);
                holder.itemViewType = viewType;
            }
            // Every row is bound again on each update, whether its holder was reused or new.
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            rowsLayout.addView(holder.itemView);
        }
    }

    public static abstract class Adapter {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * By default every row has type 0, so any old holder can be reused for any position.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            // Does nothing while the adapter is not attached to a list.
            if (recyclerView != null) {
                recyclerView.updateRows();
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        /**
         * Set by updateRows when the holder is created, and used there to match holders for reuse.
         */
        int itemViewType;

        public ViewHolder(View view) {
            itemView = view;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public static abstract class LayoutManager {
    }
}
