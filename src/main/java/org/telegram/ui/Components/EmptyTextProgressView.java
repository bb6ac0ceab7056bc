/*
 * Shows one line of grey, centred text in a frame, placed either at the top with 20 dp margins or
 * in the middle.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

public class EmptyTextProgressView extends FrameLayout {
    private TextView textView;

    public EmptyTextProgressView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        textView.setGravity(Gravity.CENTER);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 20, 20, 20, 0));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Edits the existing LayoutParams in place, so requestLayout is needed for the new gravity to
     * take effect. The 20 dp margins stay in both modes.
     */
    public void setShowAtCenter(boolean value) {
        ((LayoutParams) textView.getLayoutParams()).gravity = value ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        textView.requestLayout();
    }

    public void showTextView() {
        textView.setVisibility(View.VISIBLE);
    }
}
