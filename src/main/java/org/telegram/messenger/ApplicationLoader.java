/*
 * Stores the application context in a static field as soon as the app starts, then loads the theme
 * settings.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

import org.telegram.ui.ActionBar.Theme;

public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before loadPlusSettings runs; the static helpers read this field.
        applicationContext = getApplicationContext();
        Theme.loadPlusSettings();
    }
}
