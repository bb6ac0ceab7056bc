/*
 * A list row showing a label with its value below it, and an optional divider along the bottom.
 * setTextAndValue sets both texts, decides whether the divider is drawn, and turns on view drawing
 * only when it is.
 */
package org.telegram.Plus;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** A row with a label and its value below it. */
public class TextDetialCell extends LinearLayout {
    private TextView textView;
    private TextView valueTextView;
    private boolean needDivider;

    public TextDetialCell(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(10));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        addView(textView);

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(valueTextView);
        // The value starts on a single line, ending in an ellipsis when it is too long.
        setMultilineDetail(false);
    }

    public void setMultilineDetail(boolean value) {
        valueTextView.setSingleLine(!value);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        needDivider = divider;
        // When this flag is set, onDraw is skipped, so the divider needs it cleared.
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // A one-pixel line along the bottom row, from the left padding to the full width.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
