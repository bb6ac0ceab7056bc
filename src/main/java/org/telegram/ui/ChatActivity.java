/*
 * Presents a chat screen whose action bar shows the user's name, or else the chat's title, with a
 * back button that closes the screen. onFragmentCreate looks both up by id from the arguments, and
 * createView, which runs after it, uses whatever was found.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** The chat screen, opened with "user_id" or "chat_id"; here it shows whom the chat is with. */
public class ChatActivity extends BaseFragment {
    private TLRPC.User currentUser;
    private TLRPC.Chat currentChat;

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // arguments must not be null here; a missing id is read as 0 and passed on.
        currentUser = MessagesController.getInstance(currentAccount).getUser(arguments.getInt("user_id", 0));
        currentChat = MessagesController.getInstance(currentAccount).getChat(arguments.getInt("chat_id", 0));
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        // The user wins when both were found; when neither was found, the title stays empty.
        if (currentUser != null) {
            actionBar.setTitle(UserObject.getUserName(currentUser));
        } else if (currentChat != null) {
            actionBar.setTitle(currentChat.title);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id ActionBar sends from its back button; any other id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        return fragmentView;
    }
}
