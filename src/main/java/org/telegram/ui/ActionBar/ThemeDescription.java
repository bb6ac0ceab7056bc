/*
 * Holds what a colour key affects: the view to invalidate, flag bits, list classes, a Paint,
 * drawables and a callback. The constructor stores each argument as given, without checks.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Which colour key paints which part of a view; held for a theme editor, nothing applies it here. */
public class ThemeDescription {
    /**
     * Each flag is a separate bit, so flags combine with OR; for example, FLAG_BACKGROUND |
     * FLAG_AB_TITLECOLOR is 1 | 4 = 5.
     */
    public static final int FLAG_BACKGROUND = 1;
    public static final int FLAG_AB_ITEMSCOLOR = 1 << 1;
    public static final int FLAG_AB_TITLECOLOR = 1 << 2;
    public static final int FLAG_AB_SELECTORCOLOR = 1 << 3;
    public static final int FLAG_AB_SEARCH = 1 << 4;
    public static final int FLAG_AB_SEARCHPLACEHOLDER = 1 << 5;

    public interface ThemeDescriptionDelegate {
        void didSetColor();
    }

    public View viewToInvalidate;
    public int changeFlags;
    public Class[] listClasses;
    public Paint paintToUpdate;
    public Drawable[] drawablesToUpdate;
    public ThemeDescriptionDelegate delegate;
    public String currentKey;

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, String key) {
        viewToInvalidate = view;
        changeFlags = flags;
        listClasses = classes;
        paintToUpdate = paint;
        drawablesToUpdate = drawables;
        delegate = themeDescriptionDelegate;
        currentKey = key;
    }
}
