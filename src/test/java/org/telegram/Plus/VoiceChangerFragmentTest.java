/*
 * Tests the voice changer screen's three radio choices. The first is checked by default, and a
 * click moves the single check. The choice is stored as plusSampleRate in the "theme" preferences
 * and is read back both by Theme.loadPlusSettings and by a fresh launch.
 */
package org.telegram.Plus;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.Start;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerFragmentTest {

    /**
     * Builds one character per RadioButton in layout order: "x" for checked, "-" for unchecked.
     */
    private String checked(LaunchActivity activity) {
        String result = "";
        for (RadioButton mark : Start.views(Start.top(activity), RadioButton.class, true)) {
            result += mark.isChecked() ? "x" : "-";
        }
        return result;
    }

    @Test
    public void choiceIsCheckedStoredAndReadBack() {
        Intent intent = new Intent().putExtra("fragment", "VoiceChangerFragment");
        LaunchActivity activity = Start.launch(intent);
        assertEquals("x--", checked(activity));
        ArrayList<RadioCell> cells = Start.views(Start.top(activity), RadioCell.class, true);
        cells.get(1).performClick();
        // Clicking the second and then the third leaves only the third checked.
        cells.get(2).performClick();
        assertEquals("--x", checked(activity));

        // The static is zeroed first, so the 20000 below has to come from the stored preferences.
        Theme.plusSampleRate = 0;
        Theme.loadPlusSettings();
        // The third choice corresponds to 20000.
        assertEquals(20000, Theme.plusSampleRate);
        assertEquals(20000, RuntimeEnvironment.getApplication().getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("plusSampleRate", 0));
        // A new launch shows the stored third choice checked.
        assertEquals("--x", checked(Start.launch(intent)));
    }
}
