/*
 * Stacks a name line over a status line and fills them from a user object. setData either shows a
 * status given by the caller in grey, or works out online or offline from the state of the account
 * captured at construction.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/** A row with a user's name and whether they are online. */
public class UserCell extends LinearLayout {
    private TextView nameTextView;
    private TextView statusTextView;
    private int currentAccount = UserConfig.selectedAccount;

    public UserCell(Context context, int padding, int checkbox, boolean admin) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // padding adds only to the left inset: 16 + padding dips, so a padding of 8 gives 24.
        setPadding(AndroidUtilities.dp(16 + padding), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));

        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        nameTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        nameTextView.setSingleLine(true);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameTextView);

        statusTextView = new TextView(context);
        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(statusTextView);
    }

    /**
     * A null user clears both lines and leaves the status colour as it was. A non-null name
     * overrides the user's own name.
     */
    public void setData(TLRPC.User user, CharSequence name, CharSequence status, int resId) {
        if (user == null) {
            nameTextView.setText("");
            statusTextView.setText("");
            return;
        }
        nameTextView.setText(name != null ? name : UserObject.getUserName(user));
        // A given status skips the online check entirely.
        if (status != null) {
            statusTextView.setText(status);
            statusTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
            return;
        }
        TLRPC.User currentUser = UserConfig.getInstance(currentAccount).getCurrentUser();
        // && binds tighter than ||, so the user counts as online if any one of three things holds:
        // it is the current user, its status expiry is later than the server time, or
        // onlinePrivacy has its id. With expires 1000 and a time of 990, the second one holds.
        boolean online = currentUser != null && user.id == currentUser.id
                || user.status != null && user.status.expires > ConnectionsManager.getInstance(currentAccount).getCurrentTime()
                || MessagesController.getInstance(currentAccount).onlinePrivacy.containsKey(user.id);
        statusTextView.setText(online ? "online" : "offline");
        statusTextView.setTextColor(Theme.getColor(online ? Theme.key_windowBackgroundWhiteBlueText : Theme.key_windowBackgroundWhiteGrayText));
    }
}
