/*
 * A layout manager that only carries an orientation for RecyclerView to read.
 */
package org.telegram.messenger.support.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // RecyclerView.setLayoutManager reads this value to orient its column of rows.
        this.orientation = orientation;
    }
}
