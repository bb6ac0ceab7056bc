/*
 * Checks that a launch intent naming a screen opens that screen above the home list, that back
 * returns to the home list, that its menu item 1 opens the add screen, and that two backs finish
 * the activity.
 */
package org.telegram.ui;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.Plus.AddSecreteChannelActivity;
import org.telegram.Plus.MessageDetails;
import org.telegram.Plus.MySecreteChannels;
import org.telegram.Start;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void opensNamedScreenOverHomeAndBackReturns() {
        LaunchActivity activity = Start.launch(new Intent().putExtra("fragment", "MessageDetails").putExtra(MessageDetails.MESSAGE_ID, "7"));
        assertEquals(2, activity.actionBarLayout.fragmentsStack.size());
        assertTrue(activity.actionBarLayout.fragmentsStack.get(0) instanceof MySecreteChannels);
        // Start.texts lists only shown text views in layout order, so this string also fixes their
        // order.
        assertEquals("[Message details, Id, 7]", Start.texts(Start.top(activity)).toString());

        activity.onBackPressed();
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
        assertTrue(Start.texts(Start.top(activity)).contains("Username finder"));

        Start.tapMenu(activity, 1);
        assertTrue(activity.actionBarLayout.fragmentsStack.get(1) instanceof AddSecreteChannelActivity);
        activity.onBackPressed();
        // The first back pops the add screen; the second, from the home screen alone, ends the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
