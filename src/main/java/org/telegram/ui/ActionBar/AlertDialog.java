/*
 * Builds a dialog by appending views to a vertical, padded container: text rows, tappable rows and
 * a right-aligned row of buttons. Builder creates one dialog up front, and each setter appends to
 * it straight away. Every tappable row and button calls its listener with its own which value and
 * then dismisses the dialog.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

/** A dialog whose parts show in the order they are set: title, message, items, then buttons. */
public class AlertDialog extends Dialog {
    private LinearLayout containerView;
    private LinearLayout buttonsLayout;

    public AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        containerView = new LinearLayout(context);
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(20), AndroidUtilities.dp(24), AndroidUtilities.dp(8));
        containerView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        setContentView(containerView);
    }

    /**
     * Used by every part: the 8 dp padding on the right, top and bottom spaces the rows apart,
     * size is in dp units, and the row is appended to the end of parent.
     */
    private TextView addText(LinearLayout parent, CharSequence text, int size, String colorKey) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setTextColor(Theme.getColor(colorKey));
        textView.setPadding(0, AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        parent.addView(textView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        return textView;
    }

    /**
     * A null listener still dismisses the dialog. The listener runs before dismiss is called.
     */
    private TextView addClickable(LinearLayout parent, CharSequence text, final DialogInterface.OnClickListener listener, final int which, String colorKey) {
        TextView textView = addText(parent, text, 16, colorKey);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialog.this, which);
                }
                dismiss();
            }
        });
        return textView;
    }

    /**
     * The button row is created and appended to the container on the first button, so it sits
     * wherever that first call fell among the other parts; later buttons join the same row.
     */
    private void addButton(CharSequence text, DialogInterface.OnClickListener listener, int which) {
        if (buttonsLayout == null) {
            buttonsLayout = new LinearLayout(getContext());
            buttonsLayout.setGravity(Gravity.RIGHT);
            containerView.addView(buttonsLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        }
        TextView button = addClickable(buttonsLayout, text, listener, which, Theme.key_windowBackgroundWhiteBlueText);
        // The button is added like any other and then moved to index 0, so with two negative
        // buttons the one added later ends up first.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancel stands left of OK
            buttonsLayout.removeView(button);
            buttonsLayout.addView(button, 0);
        }
    }

    /**
     * Each setter returns this for chaining. Calling a setter twice appends a second part rather
     * than replacing the first.
     */
    public static class Builder {
        private AlertDialog alertDialog;

        public Builder(Context context) {
            alertDialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            alertDialog.addText(alertDialog.containerView, title, 20, Theme.key_windowBackgroundWhiteBlackText);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            alertDialog.addText(alertDialog.containerView, message, 16, Theme.key_windowBackgroundWhiteBlackText);
            return this;
        }

        /**
         * Each row reports its array index as which, so tapping the third item passes 2. A null
         * array throws.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
            for (int a = 0; a < items.length; a++) {
                alertDialog.addClickable(alertDialog.containerView, items[a], onClickListener, a, Theme.key_windowBackgroundWhiteBlackText);
            }
            return this;
        }

        /**
         * BUTTON_POSITIVE is passed as which, so one listener shared by both buttons can tell them
         * apart.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.addButton(text, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        // The dialog exists from the start, so what is set after this still shows
        public AlertDialog create() {
            return alertDialog;
        }
    }
}
