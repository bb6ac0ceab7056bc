/*
 * Extends RecyclerView with per-position click and long-click listeners and an optional empty
 * view. After each updateRows it attaches listeners to the holders the adapter enables and strips
 * them from the rest. It then re-checks emptiness, so the list and the empty view swap visibility.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.support.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    /**
     * isEnabled decides, holder by holder, whether a row gets click handling; adapters of any
     * other type give no row click handling.
     */
    public abstract static class SelectionAdapter extends RecyclerView.Adapter {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerListView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Applies visibility at once, so setting the empty view before an adapter is attached shows it
     * straight away.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        // A missing adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // When the list is its own empty view this hides it, so what lies under it shows through
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void updateRows() {
        super.updateRows();
        // position is the holder's index in holders during this pass; it is copied into a final
        // variable so each listener keeps that value.
        for (int a = 0; a < holders.size(); a++) {
            final int position = a;
            ViewHolder holder = holders.get(a);
            if (getAdapter() instanceof SelectionAdapter && ((SelectionAdapter) getAdapter()).isEnabled(holder)) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning false when no listener is set leaves the long press
                        // unconsumed.
                        return onItemLongClickListener != null && onItemLongClickListener.onItemClick(view, position);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                // setOnClickListener makes a view clickable even when passed null, so clickability
                // must be turned off explicitly afterwards.
                holder.itemView.setClickable(false);
                holder.itemView.setLongClickable(false);
            }
        }
        checkIfEmpty();
    }
}
