/*
 * A list row with three single-line texts stacked top to bottom: the channel title, its about
 * line, and the peer the username resolved to. Call setName first for each bind, because it blanks
 * the peer line; setUser or setChat then fills that line once the lookup answers.
 */
package org.telegram.Plus;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/** A saved channel: its title, its "@username", and who that username resolved to. */
public class ChannelListCell extends LinearLayout {
    private TextView nameTextView;
    private TextView aboutTextView;
    private TextView peerTextView;

    public ChannelListCell(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        // The three addText calls add their views in this order, and that order is the
        // top-to-bottom order of the rows.
        nameTextView = addText(context, 17, Theme.key_windowBackgroundWhiteBlackText);
        aboutTextView = addText(context, 14, Theme.key_windowBackgroundWhiteBlueText);
        peerTextView = addText(context, 14, Theme.key_windowBackgroundWhiteGrayText);
    }

    /**
     * Sizes are in dp units; text too long for the width is cut with an ellipsis at the end.
     */
    private TextView addText(Context context, int size, String colorKey) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setTextColor(Theme.getColor(colorKey));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
        return textView;
    }

    public void setName(String name) {
        nameTextView.setText(name);
        // The row may be recycled from another channel; who it resolved to comes again
        peerTextView.setText("");
    }

    public void setAbout(String about) {
        aboutTextView.setText(about);
    }

    public void setUser(TLRPC.User user) {
        // A null user shows an empty line, because getUserName returns "" for null.
        peerTextView.setText(UserObject.getUserName(user));
    }

    public void setChat(TLRPC.Chat chat) {
        // Shows the chat's own title, which is not necessarily the title the user saved.
        peerTextView.setText(chat.title);
    }
}
