/*
 * Lays menu items out in a horizontal row, each 48 dp wide, tags each one with its id and routes
 * its taps to the owning ActionBar.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.ui.Components.LayoutHelper;

public class ActionBarMenu extends LinearLayout {
    private ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(final int id, int icon) {
        ActionBarMenuItem menuItem = new ActionBarMenuItem(getContext(), icon);
        menuItem.setTag(id);
        // Tinting on add gives items created after setItemsColor the same colour as the items that
        // already exist.
        parentActionBar.tintItem(menuItem.getImageView());
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentActionBar.onItemClick(id);
            }
        });
        // This 48 dp width must match the per-item width that ActionBar.onMeasure reserves beside
        // the title.
        addView(menuItem, LayoutHelper.createLinear(48, LayoutHelper.MATCH_PARENT));
        return menuItem;
    }
}
