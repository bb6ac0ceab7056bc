/*
 * Builds a fixed-height top bar with a single-line title, an optional back button on the left and
 * an optional row of menu icons on the right. The back button and every menu item pass their id
 * through onItemClick to one listener, and the back button always sends -1. itemsColor is shared
 * state: setItemsColor stores it and re-tints what already exists, and tintItem applies it to
 * anything added later, including new menu items.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBar extends FrameLayout {

    /**
     * The default body ignores every id, so a screen must override onItemClick to react to -1
     * (back) or to a menu item's id.
     */
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {

        }
    }

    private ImageView backButtonImageView;
    private TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;
    /**
     * When false, onMeasure reserves the menu's width to the right of the title.
     */
    private boolean allowOverlayTitle;
    // 0 leaves the icons as they are drawn
    private int itemsColor;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleTextView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle));
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));
    }

    /**
     * ActionBarLayout also gives each bar this height, so changing it changes the bar on every
     * screen.
     */
    public static int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(56);
    }

    /**
     * The view is created and added only on the first call; later calls only swap the image and
     * re-tint it. Adding it moves the title's left margin to dp(72), which clears the 54-wide
     * button.
     */
    public void setBackButtonImage(int resource) {
        if (backButtonImageView == null) {
            backButtonImageView = new ImageView(getContext());
            backButtonImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            backButtonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(-1);
                }
            });
            addView(backButtonImageView, LayoutHelper.createFrame(54, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 0, 0, 0, 0));
            ((LayoutParams) titleTextView.getLayoutParams()).leftMargin = AndroidUtilities.dp(72);
        }
        backButtonImageView.setImageResource(resource);
        tintItem(backButtonImageView);
    }

    public void setTitle(CharSequence value) {
        titleTextView.setText(value);
    }

    /** Lets the title run under the menu items instead of stopping at the first one. */
    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves 48 dp per menu child as the title's right margin before measuring, which
        // matches the width ActionBarMenu gives each item. For example, three items give a margin
        // of 3 × dp(48). With no menu, or with overlay allowed, the margin is 0.
        int menuWidth = menu != null && !allowOverlayTitle ? menu.getChildCount() * AndroidUtilities.dp(48) : 0;
        ((LayoutParams) titleTextView.getLayoutParams()).rightMargin = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    /**
     * Does nothing until a listener has been set.
     */
    public void onItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    /**
     * Creates and attaches the menu once; repeated calls return the same instance.
     */
    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 0, 0, 0, 0));
        }
        return menu;
    }

    /**
     * The cast assumes every child of the menu is an ActionBarMenuItem, which is what addItem
     * creates.
     */
    public void setItemsColor(int color, boolean isActionMode) {
        itemsColor = color;
        if (backButtonImageView != null) {
            tintItem(backButtonImageView);
        }
        if (menu != null) {
            for (int a = 0; a < menu.getChildCount(); a++) {
                tintItem(((ActionBarMenuItem) menu.getChildAt(a)).getImageView());
            }
        }
    }

    /**
     * Package-private so that ActionBarMenu can tint new items. With itemsColor 0 the call is
     * skipped, so no filter is set or changed on the view.
     */
    void tintItem(ImageView imageView) {
        if (itemsColor != 0) {
            imageView.setColorFilter(itemsColor, PorterDuff.Mode.MULTIPLY);
        }
    }
}
