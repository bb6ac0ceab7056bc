/*
 * Tests PaintViewActivity, opened with dialog_id 42. Native graphics mode is on, so the pixel
 * reads below see what was actually drawn. The fields launch the screen anew for each test,
 * because JUnit makes a new instance per test method. The tests cover stroke and background colour
 * dialogs, drawing, saving under Telegram/paint with a media scan, sending the saved bytes to
 * dialog 42, the stroke width dialog, clearing, and a photo picked through
 * PhotoAlbumPickerActivity becoming the background.
 */
package org.telegram.Plus.Paint;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.telegram.Start;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintViewActivityTest {
    private LaunchActivity activity = Start.launch(new Intent().putExtra("fragment", "PaintViewActivity").putExtra("dialog_id", 42L));
    private PaintView paintView = Start.views(Start.top(activity), PaintView.class, true).get(0);

    /** The media store's images, as a test stands in for it. */
    public static class Photos extends ContentProvider {
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Built from the requested projection. The picker asks only for DATA, so the one value
            // fills that column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private void drawLine() {
        // Draws a horizontal stroke at y 50 from x 10 to 200. Pixel (100, 50) lies on it and (100,
        // 100) lies off it.
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 50, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 50, 0));
    }

    /**
     * The dialog's three seek bars are red, green and blue in that order. button names the dialog
     * text to click.
     */
    private void pickColor(int menuId, int red, int green, int blue, String button) {
        Start.tapMenu(activity, menuId);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<SeekBar> bars = Start.views(dialog, SeekBar.class, true);
        bars.get(0).setProgress(red);
        bars.get(1).setProgress(green);
        bars.get(2).setProgress(blue);
        Start.find(dialog, button).performClick();
    }

    private static boolean near(int expected, int color) {
        // Sums the per-channel differences and accepts under 60 to allow for JPEG loss. For
        // example, (250, 5, 5) against red gives 5 + 5 + 5 = 15, which passes.
        return Math.abs(Color.red(expected) - Color.red(color)) + Math.abs(Color.green(expected) - Color.green(color)) + Math.abs(Color.blue(expected) - Color.blue(color)) < 60;
    }

    @Test
    public void drawSaveAndSend() throws Exception {
        // Menu item 3 sets the stroke colour.
        pickColor(3, 255, 0, 0, "OK");
        drawLine();
        // Menu item 1 saves and closes the paint screen, leaving only the home screen.
        Start.tapMenu(activity, 1);
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
        File[] files = new File(Environment.getExternalStorageDirectory(), "Telegram/paint").listFiles();
        // The name is eight digits, an underscore, six digits, then ".jpg".
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(files[0].getPath());
        assertTrue(near(Color.RED, saved.getPixel(100, 50)));
        assertTrue(near(Color.WHITE, saved.getPixel(100, 100)));

        // The dialog that appears after saving offers "Send".
        Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Send").performClick();
        final ConnectionsManager server = ConnectionsManager.getInstance(0);
        Start.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Reads sentPhotos under the server object's lock while polling for dialog 42.
                synchronized (server) {
                    return server.sentPhotos.containsKey(42L);
                }
            }
        });
        // The photo sent to dialog 42 has exactly the saved file's bytes.
        assertArrayEquals(Files.readAllBytes(files[0].toPath()), server.sentPhotos.get(42L).get(0));
    }

    @Test
    public void backgroundColorKeepsStrokes() {
        drawLine();
        // Menu item 5 sets the background. Blue is applied with OK, and green is dropped with
        // Cancel.
        pickColor(5, 0, 0, 255, "OK");
        pickColor(5, 0, 255, 0, "Cancel");
        // The stroke keeps the default black after the background changes.
        assertEquals(Color.BLACK, paintView.getmBitmap().getPixel(100, 50));
        assertEquals(Color.BLUE, paintView.getmBitmap().getPixel(100, 100));
    }

    @Test
    public void widthChangesOnOkOnly() {
        // Cancel runs first, so the width must still be the default 12 before OK sets 30.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Start.tapMenu(activity, 4);
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog shows the current width as text.
            assertTrue(Start.texts(dialog.getWindow().getDecorView()).contains("" + paintView.getStrokeWidth()));
            Start.views(dialog.getWindow().getDecorView(), SeekBar.class, true).get(0).setProgress(30);
            dialog.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 30 : 12, paintView.getStrokeWidth());
        }
    }

    @Test
    public void clearKeepsBackground() {
        paintView.setBackgroundColor(Color.GREEN);
        drawLine();
        // Menu item 2 clears the strokes, and the stroke pixel shows the green background again.
        Start.tapMenu(activity, 2);
        assertEquals(Color.GREEN, paintView.getmBitmap().getPixel(100, 50));
    }

    @Test
    public void pickedPhotoBecomesBackground() throws Exception {
        File photo = new File(activity.getCacheDir(), "red.png");
        // The picture is only 20x20, yet (100, 100) is expected red, so the picture must cover the
        // canvas beyond its own size.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Photos.path = photo.getPath();
        Robolectric.setupContentProvider(Photos.class, "media");

        // Item 6 opens the photo picker over the paint screen.
        Start.views(Start.top(activity), ActionBar.class, true).get(0).onItemClick(6);
        Start.row(Start.top(activity), "red.png").performClick();
        // Picking closes the picker, leaving the home and paint screens.
        assertEquals(2, activity.actionBarLayout.fragmentsStack.size());
        assertEquals(Color.RED, paintView.getmBitmap().getPixel(100, 100));
    }
}
