/*
 * Wraps one icon in a frame that it fills; CENTER_INSIDE centres the icon without scaling it up.
 * The ImageView is exposed so the action bar can tint it.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.ui.Components.LayoutHelper;

public class ActionBarMenuItem extends FrameLayout {
    private ImageView iconView;

    public ActionBarMenuItem(Context context, int icon) {
        super(context);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageResource(icon);
        addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return iconView;
    }
}
