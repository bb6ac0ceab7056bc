/*
 * A form that adds one saved channel or edits an existing one, storing it through DatabaseHandler.
 * onFragmentCreate looks up the entry named by the USERNAME argument. createView then builds the
 * title and username fields and fills them from that entry. The done button writes the fields
 * back, either updating the row that matches the old username or inserting a new row. The lookup
 * has to run before createView, because both the screen title and the prefilled text depend on
 * whether editingChannel was found.
 */
package org.telegram.Plus;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.telegram.SQLite.DatabaseHandler;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Adds a secret channel, or with "USERNAME" in its arguments edits that one. The username is kept
 * without its "@".
 */
public class AddSecreteChannelActivity extends BaseFragment {
    /**
     * Menu id for the done button; it must differ from -1, which the click handler treats as the
     * back button.
     */
    private static final int done_button = 1;

    private EditText titleField;
    private EditText usernameField;
    // The entry being edited, null when adding
    private MySecreteChannels.SecretChannel editingChannel;

    public AddSecreteChannelActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // A USERNAME with no stored row makes getSecreteChannel return null, so the screen falls
        // back to adding a new entry.
        if (arguments != null && arguments.getString("USERNAME") != null) {
            editingChannel = new DatabaseHandler(ApplicationLoader.applicationContext).getSecreteChannel(arguments.getString("USERNAME"));
        }
        return super.onFragmentCreate();
    }

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(editingChannel != null ? "Edit Channel" : "Add Channel");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == done_button) {
                    String username = usernameField.getText().toString().trim();
                    // Only one leading "@" is removed: " @chan " becomes "chan", but "@@chan"
                    // becomes "@chan".
                    if (username.startsWith("@")) {
                        username = username.substring(1);
                    }
                    // An empty username saves nothing and leaves the screen open; the title, by
                    // contrast, may be empty.
                    if (username.length() == 0) {
                        return;
                    }
                    MySecreteChannels.SecretChannel secretChannel = new MySecreteChannels.SecretChannel(titleField.getText().toString().trim(), username);
                    DatabaseHandler dbHandler = new DatabaseHandler(context);
                    if (editingChannel != null) {
                        // The row is matched by the username it had before editing, so changing
                        // the username edits the same row. Every row with that old username
                        // receives the new values.
                        dbHandler.updateSecreteChannel(editingChannel.channelLink, secretChannel);
                    } else {
                        dbHandler.addSecreteChannel(secretChannel);
                    }
                    finishFragment();
                }
            }
        });
        actionBar.createMenu().addItem(done_button, R.drawable.ic_ab_done);

        fragmentView = new LinearLayout(context);
        LinearLayout linearLayout = (LinearLayout) fragmentView;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));

        titleField = new EditText(context);
        titleField.setHint("Title");
        titleField.setSingleLine(true);
        linearLayout.addView(titleField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 20, 16, 20, 0));

        usernameField = new EditText(context);
        usernameField.setHint("Username");
        usernameField.setSingleLine(true);
        usernameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        linearLayout.addView(usernameField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 20, 8, 20, 0));

        if (editingChannel != null) {
            titleField.setText(editingChannel.title);
            // The stored username has no "@", so the field shows the bare name.
            usernameField.setText(editingChannel.channelLink);
        }
        return fragmentView;
    }
}
