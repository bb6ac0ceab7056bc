package org.telegram;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

/**
 * Starts the app: mvn -q test -Dtest=Start -Dfragment=OnlineContact [-Darg.KEY=value ...]. It prints
 * the texts that the screen shows and saves target/screen.png. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * setup() runs create, start and resume. Idling the main looper then runs the posted tasks, so
     * the first screen is laid out before callers read it.
     */
    public static LaunchActivity launch(Intent intent) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screen on top: its action bar and its view. */
    public static View top(LaunchActivity activity) {
        // The last child of actionBarLayout is drawn on top. With no children the index is -1, and
        // getChildAt gives null.
        return activity.actionBarLayout.getChildAt(activity.actionBarLayout.getChildCount() - 1);
    }

    /**
     * The menu item is found by its tag equalling the boxed id. If no view has that tag, this
     * throws NullPointerException.
     */
    public static void tapMenu(LaunchActivity activity, int id) {
        top(activity).findViewWithTag(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main thread until the condition holds, for replies that come from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 500 tries of 10 ms, about five seconds, without failing, so callers must
        // assert the condition afterwards.
        for (int a = 0; a < 500 && !condition.call(); a++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The views of that class under root, in layout order; with shownOnly, those that show. */
    public static <T extends View> ArrayList<T> views(View view, Class<T> cls, boolean shownOnly) {
        ArrayList<T> result = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (cls.isInstance(view)) {
            result.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                result.addAll(views(((ViewGroup) view).getChildAt(a), cls, shownOnly));
            }
        }
        return result;
    }

    /** The texts that show under root, in layout order. */
    public static ArrayList<String> texts(View root) {
        ArrayList<String> result = new ArrayList<>();
        for (TextView textView : views(root, TextView.class, true)) {
            result.add(textView.getText().toString());
        }
        return result;
    }

    /** The shown view whose text is exactly text, or null. */
    public static View find(View root, String text) {
        for (TextView textView : views(root, TextView.class, true)) {
            if (text.equals(textView.getText().toString())) {
                return textView;
            }
        }
        return null;
    }

    /** The list row that shows text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        // If the text is not shown, find gives null and this throws. Otherwise it climbs until
        // some ancestor takes clicks.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        if (System.getProperty("fragment") != null) {
            intent.putExtra("fragment", System.getProperty("fragment"));
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("arg.")) {
                String name = key.substring(4);
                // Only dialog_id is put as a long, and a non-numeric value throws
                // NumberFormatException. Every other arg. property goes in as a string.
                if (name.equals("dialog_id")) {
                    intent.putExtra(name, Long.parseLong(System.getProperty(key)));
                } else {
                    intent.putExtra(name, System.getProperty(key));
                }
            }
        }
        LaunchActivity activity = launch(intent);
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // This uses the decor view's laid-out size. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved target/screen.png");
    }
}
