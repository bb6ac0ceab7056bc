/*
 * Tests the OnlineContact screen. setUp fills ContactsController's contacts and
 * MessagesController's user cache with users whose status.expires is set relative to the server
 * clock. It also adds one onlinePrivacy entry and one contact whose user was never loaded. The
 * tests read the screen's texts and open a chat from a row.
 */
package org.telegram.Plus;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.Start;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class OnlineContactTest {
    private TLRPC.User offline;

    /**
     * expiresIn is in seconds from the current server time, so positive values lie in the future.
     * Each user is cached and also added as a contact.
     */
    private TLRPC.User user(int id, String name, int expiresIn) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = name;
        user.status = new TLRPC.UserStatus();
        user.status.expires = ConnectionsManager.getInstance(0).getCurrentTime() + expiresIn;
        MessagesController.getInstance(0).putUser(user, false);
        TLRPC.TL_contact contact = new TLRPC.TL_contact();
        contact.user_id = id;
        ContactsController.getInstance(0).contacts.add(contact);
        return user;
    }

    @Before
    public void setUp() {
        ContactsController.getInstance(0).contacts.clear();
        MessagesController.getInstance(0).onlinePrivacy.clear();
        // "Me" expired 600 seconds ago, yet the expected list shows it online, so the current user
        // is listed regardless of expires.
        UserConfig.getInstance(0).setCurrentUser(user(101, "Me", -600));
        user(102, "Online", 60);
        offline = user(103, "Offline", -60);
        user(104, "Hidden", -600);
        // "Hidden" also expired 600 seconds ago. Its onlinePrivacy entry is what makes it expected
        // online.
        MessagesController.getInstance(0).onlinePrivacy.put(104, 0);
        // Contact 105 has no cached user and is expected to be left out of the list.
        TLRPC.TL_contact notLoaded = new TLRPC.TL_contact();
        notLoaded.user_id = 105;
        ContactsController.getInstance(0).contacts.add(notLoaded);
    }

    private LaunchActivity open() {
        return Start.launch(new Intent().putExtra("fragment", "OnlineContact"));
    }

    @Test
    public void listsWhoIsOnlineAndOpensChat() {
        LaunchActivity activity = open();
        // Rows follow contact order. "Offline", 60 seconds past expiry, is absent.
        assertEquals("[Online contacts, Me, online, Online, online, Hidden, online]", Start.texts(Start.top(activity)).toString());
        Start.row(Start.top(activity), "Online").performClick();
        // Index 2 is the chat above the home screen and the online list.
        assertTrue(activity.actionBarLayout.fragmentsStack.get(2) instanceof ChatActivity);
        assertEquals("[Online]", Start.texts(Start.top(activity)).toString());
    }

    @Test
    public void refreshAddsNewlyOnlineWithoutRepeats() {
        LaunchActivity activity = open();
        // Moves Offline's expiry from 60 seconds ago to 540 seconds ahead.
        offline.status.expires += 600;
        Start.tapMenu(activity, 1);
        // After refresh through menu item 1, Offline sits in contact order between Online and
        // Hidden, and no earlier row repeats.
        assertEquals("[Online contacts, Me, online, Online, online, Offline, online, Hidden, online]", Start.texts(Start.top(activity)).toString());
    }

    @Test
    public void showsEmptyTextWhenNobodyIsOnline() {
        // Clearing contacts removes even "Me", and the screen shows its empty text instead.
        ContactsController.getInstance(0).contacts.clear();
        LaunchActivity activity = open();
        assertEquals("[Online contacts, No one is online yet!]", Start.texts(Start.top(activity)).toString());
    }
}
