package org.telegram.Plus;

import android.content.Intent;
import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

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

    private ArrayList<String> shown() throws Exception {
        // Resolving goes through the server stand-in's thread; give it time to answer
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        ArrayList<String> texts = new ArrayList<>();
        for (ChannelListCell cell : Start.views(Start.top(activity), ChannelListCell.class, true)) {
            texts.addAll(Start.texts(cell));
        }
        return texts;
    }

    private void save(String title, String username) {
        ArrayList<EditText> fields = Start.views(Start.top(activity), EditText.class, true);
        fields.get(0).setText(title);
        fields.get(1).setText(username);
        Start.tapMenu(activity, 1);
    }

    private void add(String title, String username) {
        Start.tapMenu(activity, 1);
        save(title, username);
    }

    private void tapInDialog(String text) {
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
        add("Room", "@room_a");
        assertEquals("[Ann's, @ann_a, Ann, Room, @room_a, The Room]", shown().toString());
    }

    @Test
    public void opensResolvedChatThenFromCache() throws Exception {
        start();
        add("Late", "late_b");
        shown();
        serverHas("late_b", "Late Chat", true);
        Start.row(Start.top(activity), "Late").performClick();
        shown();
        assertEquals("[Late Chat]", Start.texts(Start.top(activity)).toString());
        assertTrue(activity.actionBarLayout.fragmentsStack.get(1) instanceof ChatActivity);

        ConnectionsManager.getInstance(0).directoryChats.clear();
        activity.onBackPressed();
        Start.row(Start.top(activity), "Late").performClick();
        assertEquals(2, activity.actionBarLayout.fragmentsStack.size());
    }

    @Test
    public void unknownUsernameOpensNothing() throws Exception {
        start();
        add("Nobody", "nobody_c");
        shown();
        Start.row(Start.top(activity), "Nobody").performClick();
        shown();
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
    }

    @Test
    public void editsAndDeletesFromLongPress() throws Exception {
        start();
        add("Old", "edit_d");
        add("Other", "other_d");
        Start.row(Start.top(activity), "Old").performLongClick();
        tapInDialog("Edit Channel");
        assertEquals("Old", Start.views(Start.top(activity), EditText.class, true).get(0).getText().toString());
        save("New", "edit_d");
        assertEquals("[New, @edit_d, , Other, @other_d, ]", shown().toString());

        Start.row(Start.top(activity), "New").performLongClick();
        tapInDialog("Delete Channel");
        assertEquals("[Other, @other_d, ]", shown().toString());
    }

    @Test
    public void deleteAllAsksFirst() throws Exception {
        start();
        add("One", "one_e");
        Start.tapMenu(activity, 2);
        assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete all secret channels"));
        tapInDialog("Cancel");
        assertTrue(shown().contains("One"));
        Start.tapMenu(activity, 2);
        tapInDialog("OK");
        assertEquals("[]", shown().toString());
    }

    @Test
    public void savesOnlyANamedUsernameWithoutItsAt() {
        start();
        add("Empty", " ");
        assertTrue(activity.actionBarLayout.fragmentsStack.get(1) instanceof AddSecreteChannelActivity);
        save("At", "@at_f");
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
        assertEquals("at_f", new DatabaseHandler(RuntimeEnvironment.getApplication()).getChannelList().get(0).channelLink);
    }
}
