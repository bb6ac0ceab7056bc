/*
 * Maps colour keys to a fixed table of default ARGB colours and keeps two values in the "theme"
 * SharedPreferences file. The static block fills the table and then colours dividerPaint from it;
 * this works because both fields are declared, and so initialised, above the block.
 * loadPlusSettings reads plusSampleRate and usePlusTheme back, and setAudioSampleRate updates the
 * field and the stored value together.
 */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;

import java.util.HashMap;

import org.telegram.messenger.ApplicationLoader;

public class Theme {
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundWhiteGrayText = "windowBackgroundWhiteGrayText";
    public static final String key_windowBackgroundWhiteBlueText = "windowBackgroundWhiteBlueText";
    public static final String key_divider = "divider";
    public static final String key_actionBarDefault = "actionBarDefault";
    public static final String key_actionBarDefaultIcon = "actionBarDefaultIcon";
    public static final String key_actionBarDefaultTitle = "actionBarDefaultTitle";
    public static final String key_actionBarDefaultSelector = "actionBarDefaultSelector";
    public static final String key_actionBarDefaultSearch = "actionBarDefaultSearch";
    public static final String key_actionBarDefaultSearchPlaceholder = "actionBarDefaultSearchPlaceholder";

    private static final HashMap<String, Integer> defaultColors = new HashMap<>();
    public static final Paint dividerPaint = new Paint();

    /** Recording sample rate chosen in VoiceChangerFragment, kept in the "theme" preferences. */
    public static int plusSampleRate = 16000;
    /**
     * loadPlusSettings reads it with a default of false; this class never stores it.
     */
    public static boolean usePlusTheme;

    static {
        defaultColors.put(key_windowBackgroundWhite, 0xffffffff);
        defaultColors.put(key_windowBackgroundWhiteBlackText, 0xff222222);
        defaultColors.put(key_windowBackgroundWhiteGrayText, 0xff8a8a8a);
        defaultColors.put(key_windowBackgroundWhiteBlueText, 0xff3a8ccf);
        defaultColors.put(key_divider, 0xffd9d9d9);
        defaultColors.put(key_actionBarDefault, 0xff527da3);
        defaultColors.put(key_actionBarDefaultIcon, 0xffffffff);
        defaultColors.put(key_actionBarDefaultTitle, 0xffffffff);
        defaultColors.put(key_actionBarDefaultSelector, 0xff406d94);
        defaultColors.put(key_actionBarDefaultSearch, 0xffffffff);
        defaultColors.put(key_actionBarDefaultSearchPlaceholder, 0x88ffffff);
        dividerPaint.setColor(getColor(key_divider));
    }

    /**
     * An unknown key falls back to opaque black 0xff000000 instead of null, so a misspelt key
     * shows as black rather than failing.
     */
    public static int getColor(String key) {
        Integer color = defaultColors.get(key);
        return color != null ? color : 0xff000000;
    }

    /**
     * ApplicationLoader.applicationContext must be set before any call.
     */
    private static SharedPreferences getPlusPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("theme", Activity.MODE_PRIVATE);
    }

    /**
     * Missing entries give 16000 and false, the same values as the field defaults.
     */
    public static void loadPlusSettings() {
        SharedPreferences preferences = getPlusPreferences();
        plusSampleRate = preferences.getInt("plusSampleRate", 16000);
        usePlusTheme = preferences.getBoolean("usePlusTheme", false);
    }

    /**
     * The field changes before the write, and commit writes synchronously, so the stored value is
     * on disk when this returns.
     */
    public static void setAudioSampleRate(int rate) {
        plusSampleRate = rate;
        getPlusPreferences().edit().putInt("plusSampleRate", rate).commit();
    }
}
