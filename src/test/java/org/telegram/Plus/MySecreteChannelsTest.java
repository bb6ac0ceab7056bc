/*
 * Exercises the home screen MySecreteChannels through LaunchActivity. Menu item 1 opens the add
 * form and then saves it. The tests resolve usernames against ConnectionsManager's directory
 * lists, open a resolved chat, edit and delete through the long-press dialog, and delete all
 * through menu item 2. Each channel row reads as three texts: title, @username, and the resolved
 * name, which is empty until a resolve succeeds.
 */
package org.telegram.Plus;

import android.content.Intent;
import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.SQLite.DatabaseHandler;
import org.telegram.Start;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MySecreteChannelsTest {
    private LaunchActivity activity;

    /**
     * The id is derived from username.hashCode, so the same username always maps to the same id.
     * asChat chooses between the chat list, where the name goes in title, and the user list, where
     * it goes in first_name.
     */
    private void serverHas(String username, String name, boolean asChat) {
        if (asChat) {
            TLRPC.Chat chat = new TLRPC.Chat();
            chat.id = username.hashCode();
            chat.username = username;
            chat.title = name;
            ConnectionsManager.getInstance(0).directoryChats.add(chat);
        } else {
            TLRPC.User user = new TLRPC.User();
            user.id = username.hashCode();
            user.username = username;
            user.first_name = name;
            ConnectionsManager.getInstance(0).directoryUsers.add(user);
        }
    }

    /**
     * Concatenates the texts of every ChannelListCell in on-screen order into one list string.
     */
    private String rows() {
        ArrayList<String> texts = new ArrayList<>();
        for (ChannelListCell cell : Start.views(Start.top(activity), ChannelListCell.class, true)) {
            texts.addAll(Start.texts(cell));
        }
        return texts.toString();
    }

    /** Resolving goes through the server stand-in's thread, so the rows may take a moment. */
    private void assertRows(final String expected) throws Exception {
        // Polls until the rows match. The assertEquals after it then reports both strings if the
        // wait ends without a match.
        Start.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows().equals(expected);
            }
        });
        assertEquals(expected, rows());
    }

    private void save(String title, String username) {
        // The form's first EditText is the title and the second is the username.
        ArrayList<EditText> fields = Start.views(Start.top(activity), EditText.class, true);
        fields.get(0).setText(title);
        fields.get(1).setText(username);
        // Menu item 1 on the form saves it.
        Start.tapMenu(activity, 1);
    }

    private void add(String title, String username) {
        // Menu item 1 on the home screen opens the empty form that save then fills.
        Start.tapMenu(activity, 1);
        save(title, username);
    }

    private void tapInDialog(String text) {
        // Clicks the view with this text in the newest dialog, then runs pending main-looper work
        // so the click's effects appear.
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void start() {
        activity = Start.launch(new Intent());
    }

    @Test
    public void addsTwoChannelsThatShowWhoTheyResolveTo() throws Exception {
        serverHas("ann_a", "Ann", false);
        serverHas("room_a", "The Room", true);
        start();
        add("Ann's", "ann_a");
        // The username is typed with a leading "@". The row still shows "@room_a" once, so the
        // stored value has no "@".
        add("Room", "@room_a");
        // Users resolve to first_name and chats to title.
        assertRows("[Ann's, @ann_a, Ann, Room, @room_a, The Room]");
    }

    @Test
    public void opensResolvedChatThenFromCache() throws Exception {
        start();
        add("Late", "late_b");
        // The directory entry is added only after saving and a pause, so the chat has to be found
        // when the row is clicked.
        Thread.sleep(100);
        serverHas("late_b", "Late Chat", true);
        Start.row(Start.top(activity), "Late").performClick();
        Start.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.actionBarLayout.fragmentsStack.size() == 2;
            }
        });
        assertTrue(activity.actionBarLayout.fragmentsStack.get(1) instanceof ChatActivity);
        // The chat screen's only text is the resolved chat's title.
        assertEquals("[Late Chat]", Start.texts(Start.top(activity)).toString());

        // No server any more: the cache alone opens it, at once
        ConnectionsManager.getInstance(0).directoryChats.clear();
        activity.onBackPressed();
        Start.row(Start.top(activity), "Late").performClick();
        // Checked with no wait, so opening from the cache has to finish within the click.
        assertEquals(2, activity.actionBarLayout.fragmentsStack.size());
    }

    @Test
    public void unknownUsernameOpensNothing() throws Exception {
        start();
        add("Nobody", "nobody_c");
        Start.row(Start.top(activity), "Nobody").performClick();
        // The pause plus the looper idle give any late result time to land. The stack still
        // holding only the home screen shows that nothing opened.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
    }

    @Test
    public void editsAndDeletesFromLongPress() throws Exception {
        start();
        add("Old", "edit_d");
        add("Other", "other_d");
        Start.row(Start.top(activity), "Old").performLongClick();
        tapInDialog("Edit Channel");
        // The edit form opens prefilled with the row's current title.
        assertEquals("Old", Start.views(Start.top(activity), EditText.class, true).get(0).getText().toString());
        save("New", "edit_d");
        // The edited row keeps its place ahead of "Other". Unresolved usernames leave the third
        // text empty.
        assertRows("[New, @edit_d, , Other, @other_d, ]");

        Start.row(Start.top(activity), "New").performLongClick();
        tapInDialog("Delete Channel");
        assertRows("[Other, @other_d, ]");
    }

    @Test
    public void deleteAllAsksFirst() throws Exception {
        start();
        add("One", "one_e");
        Start.tapMenu(activity, 2);
        // Delete all shows a confirmation first, and Cancel keeps the rows.
        assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete all secret channels"));
        tapInDialog("Cancel");
        assertRows("[One, @one_e, ]");
        Start.tapMenu(activity, 2);
        tapInDialog("OK");
        assertRows("[]");
    }

    @Test
    public void savesOnlyANamedUsernameWithoutItsAt() {
        start();
        // A blank username is refused: the form stays at stack index 1.
        add("Empty", " ");
        assertTrue(activity.actionBarLayout.fragmentsStack.get(1) instanceof AddSecreteChannelActivity);
        save("At", "@at_f");
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
        // The stored link drops the leading "@" that was typed.
        assertEquals("at_f", new DatabaseHandler(RuntimeEnvironment.getApplication()).getChannelList().get(0).channelLink);
    }
}
