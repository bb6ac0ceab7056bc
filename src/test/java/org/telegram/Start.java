package org.telegram;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;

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

    public static LaunchActivity launch(Intent intent) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The texts of the views shown under root, in layout order. */
    public static ArrayList<String> texts(View root) {
        ArrayList<String> result = new ArrayList<>();
        collect(root, result, null);
        return result;
    }

    /** The shown view whose text is exactly text, or null. */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        collect(root, null, found);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, ArrayList<String> texts, ArrayList<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
            if (views != null) {
                views.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                collect(((ViewGroup) view).getChildAt(a), texts, views);
            }
        }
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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved target/screen.png");
    }
}
