/*
 * Hosts a drawing canvas that fills the area below the action bar, with action bar items that
 * change the paint colour, stroke width and background colour, or clear the canvas. The done item
 * writes the canvas bitmap as a JPEG, records its path in savedPath, adds it to the gallery and
 * opens it in the shared PhotoViewer before closing this screen. The fragment passes itself to the
 * viewer as its provider, so the viewer's send button calls back into sendButtonPressed, which
 * sends savedPath to the dialog whose id came from the arguments. Most provider callbacks do
 * nothing or return fixed values.
 */
package org.telegram.Plus.Paint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.PhotoAlbumPickerActivity;
import org.telegram.ui.PhotoViewer;

public class PaintViewActivity extends BaseFragment implements PhotoViewer.PhotoViewerProvider  {
    /**
     * Menu item ids, passed to menu.addItem and compared in onItemClick; they must stay distinct
     * from each other and from -1, which onItemClick treats as the back button.
     */
    private int doneButton = 1;
    private int clearButton = 2;
    private int colorSelector = 3;
    private int paintSizeSelector = 4;
    private int backgoundColorSelector = 5;
    private int imageSelector = 6;
    /**
     * Set by the done action only after the JPEG is written, and read by sendButtonPressed.
     */
    private String savedPath;
    /**
     * Read from the "dialog_id" argument; stays 0 when no arguments were given.
     */
    private long dialog_id;

    private PaintView paintView;

    public PaintViewActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        if (getArguments() != null) {
            dialog_id = getArguments().getLong("dialog_id");
        }
        return super.onFragmentCreate();
    }

    @Override
    public View createView(final Context context) {

        // Header icons default to opaque white and are applied only when the plus theme is in use.
        SharedPreferences themePreferences= ApplicationLoader.applicationContext.getSharedPreferences("theme", Activity.MODE_PRIVATE);
        int contactsHeaderIconsColor= themePreferences.getInt("contactsHeaderIconsColor", 0xffffffff);
        if (Theme.usePlusTheme){
            actionBar.setItemsColor(contactsHeaderIconsColor, false);
        }

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == doneButton) {
                    Bitmap bitmap = paintView.getmBitmap();
                    String root = Environment.getExternalStorageDirectory().toString();
                    // Names are taken to the second, so two saves within the same second get the
                    // same name and the second save truncates and replaces the first file.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.US ).format(new Date());
                    File myDir = new File(root + "/Telegram/paint/");
                    // The result of mkdirs is ignored; if the folder cannot be made, opening the
                    // stream throws FileNotFoundException and the catch below ends the action.
                    myDir.mkdirs();
                    String fName = timeStamp+ ".jpg";
                    File file = new File(myDir, fName);
                    // When writing fails the exception is printed and the screen stays open; no
                    // path is recorded, added to the gallery or opened.
                    try (OutputStream fout = new FileOutputStream(file)) {
                        // Quality 90 of 100; a false return from compress is turned into an
                        // IOException so it takes the same failure path as a stream error.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout)) {
                            throw new IOException("JPEG not written to " + file);
                        }
                        fout.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Only reached after a successful write, so the path that is sent later always
                    // names a complete file.
                    savedPath = file.getPath();
                    AndroidUtilities.addMediaToGallery(savedPath);
                    // Limits the viewer to one photo and wraps the saved file in a single entry;
                    // this fragment is passed as provider so the viewer's callbacks, including
                    // send, come back here.
                    PhotoViewer.getInstance().setParentActivity(getParentActivity());
                    PhotoViewer.getInstance().setMaxSelectedPhotos(1);
                    ArrayList<Object> object = new ArrayList<>(1);
                    MediaController.PhotoEntry photoEntry = new MediaController.PhotoEntry(1, 1, System.currentTimeMillis(), savedPath, 1, false);
                    object.add(photoEntry);
                    PhotoViewer.getInstance().openPhotoForSelect(object, 0 , 0, PaintViewActivity.this, null);
                    // The paint screen closes right after the viewer is opened; the fields still
                    // hold savedPath and dialog_id for the send callback.
                    finishFragment();
                } else if (id == clearButton) {
                    // Clearing repaints with the current background colour, so the chosen
                    // background survives a clear.
                    paintView.clear(paintView.getBackgroundColor());
                } else if (id == colorSelector) {
                    // The dialog starts from the paint colour, and the chosen colour changes only
                    // the paint.
                    final ColorSelectorDialog colorSelectorDialog = new ColorSelectorDialog(context, paintView.getPaintColor(), 0);
                    colorSelectorDialog.show();
                    colorSelectorDialog.setOnColorChangedListener(new ColorSelectorDialog.OnColorChangedListener() {
                        @Override
                        public void colorChanged(int color) {
                            paintView.setPaintColor(color);
                        }
                    });
                } else if (id == paintSizeSelector) {
                    // Width dialog: a seek bar from 0 to 50 next to a label showing its value,
                    // applied only when Ok is pressed.
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
                    alertDialog.setTitle("Paint Width");

                    final LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    final SeekBar seekBar=new SeekBar(context);
                    seekBar.setMax(50);

                    final TextView textView = new TextView(context);
                    textView.setTextSize(14.f);
                    textView.setPadding(5, 5, 5, 5);
                    textView.setGravity(Gravity.NO_GRAVITY);

                    // One-element array so the anonymous listeners can update the pending width;
                    // it starts at the current stroke width.
                    final int[] paintSize = new int[1];
                    paintSize[0] = paintView.getStrokeWidth();

                    // A width above 50 is clamped by the seek bar to its maximum, so pressing Ok
                    // without moving it would set the width to 50.
                    seekBar.setProgress(paintSize[0]);
                    textView.setText("" + seekBar.getProgress());

                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            textView.setText(""+i);
                            // Every move updates both the label and the pending value; for example
                            // a width of 8 dragged to 20 shows "20" and holds 20 until Ok.
                            paintSize[0] =i;
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    linearLayout.addView(textView, LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    linearLayout.addView(seekBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    alertDialog.setView(linearLayout);

                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel leaves the pending value unused, so the stroke width stays as
                            // it was.
                            dialog.cancel();
                        }
                    });

                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only here does the pending width reach the canvas, e.g. 20 from the
                            // example above.
                            paintView.setStrokeWidth(paintSize[0]);
                        }
                    });

                    alertDialog.show();
                } else if (id == backgoundColorSelector) {
                    // Same dialog as for the paint colour, but it starts from and changes only the
                    // background colour.
                    final ColorSelectorDialog colorSelectorDialog = new ColorSelectorDialog(context, paintView.getBackgroundColor(), 0);
                    colorSelectorDialog.show();
                    colorSelectorDialog.setOnColorChangedListener(new ColorSelectorDialog.OnColorChangedListener() {
                        @Override
                        public void colorChanged(int color) {
                            paintView.setBackgroundColor(color);
                        }
                    });
                } else if(id == imageSelector){
                    // Opens the album picker as a new fragment; when it returns photos, the path
                    // of the first one becomes the canvas background.
                    PhotoAlbumPickerActivity fragment = new PhotoAlbumPickerActivity(true, false, false, null);
                    fragment.setDelegate(new PhotoAlbumPickerActivity.PhotoAlbumPickerActivityDelegate() {
                        @Override
                        public void didSelectPhotos(ArrayList<SendMessagesHelper.SendingMediaInfo> photos) {
                            // An empty selection leaves the background unchanged.
                            if (!photos.isEmpty()) {
                                SendMessagesHelper.SendingMediaInfo info = photos.get(0);
                                paintView.setBackgroundImage(info.path);
                            }
                        }

                        @Override
                        public void startPhotoSelectActivity() {

                        }
                    });
                    presentFragment(fragment);
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(backgoundColorSelector, R.drawable.ic_background_color);
        menu.addItem(colorSelector, R.drawable.ic_color_lens);
        menu.addItem(paintSizeSelector, R.drawable.ic_paint_width);
        menu.addItem(clearButton, R.drawable.ic_ab_delete);
        menu.addItem(doneButton, R.drawable.ic_ab_done);

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        paintView = new PaintView(context);

        // Canvas size is the parent layout's measured size minus its padding and, for height,
        // minus the action bar; e.g. 1080 by 1920 with no padding and a 168 action bar gives 1080
        // by 1752. The parent must already be measured for these values to be non-zero.
        int w = parentLayout.getMeasuredWidth()-parentLayout.getPaddingLeft()-parentLayout.getPaddingRight();
        int h = parentLayout.getMeasuredHeight()-parentLayout.getPaddingBottom()-parentLayout.getPaddingTop()-ActionBar.getCurrentActionBarHeight();

        paintView.init(w, h);

        frameLayout.addView(paintView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        return fragmentView;
    }


    @Override
    public ThemeDescription[] getThemeDescriptions() {
        // Lets the theme editor recolour the screen background and the action bar parts.
        return new ThemeDescription[] {

                new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_windowBackgroundWhite),

                new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_actionBarDefault),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, Theme.key_actionBarDefaultIcon),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, Theme.key_actionBarDefaultTitle),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_actionBarDefaultSelector),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SEARCH, null, null, null, null, Theme.key_actionBarDefaultSearch),
                new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SEARCHPLACEHOLDER, null, null, null, null, Theme.key_actionBarDefaultSearchPlaceholder),
        };
    }

    /**
     * The provider answers below are fixed: no caption, no scaling to fill, no grouping, no extra
     * captures and no scrolling away.
     */
    @Override
    public boolean allowCaption() {
        return false;
    }

    @Override
    public boolean scaleToFill() {
        return false;
    }

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public boolean isPhotoChecked(int index) {
        // Reports every index as checked, whatever the index.
        return true;
    }

    @Override
    public void willSwitchFromPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index) {

    }

    @Override
    public void willHidePhotoViewer() {

    }

    @Override
    public void updatePhotoAtIndex(int index) {

    }

    @Override
    public ArrayList<Object> getSelectedPhotosOrder() {
        // The null returns give the viewer no selection map, ordering, thumbnail or place for the
        // photo.
        return null;
    }

    @Override
    public void toggleGroupPhotosEnabled() {

    }

    @Override
    public PhotoViewer.PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index) {
        return null;
    }

    @Override
    public ImageReceiver.BitmapHolder getThumbForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index) {
        return null;
    }

    @Override
    public int setPhotoUnchecked(Object object) {
        return 0;
    }

    @Override
    public int setPhotoChecked(int index, VideoEditedInfo videoEditedInfo) {
        return  0 ;
    }

    @Override
    public HashMap<Object, Object> getSelectedPhotos() {
        return null;
    }

    @Override
    public void sendButtonPressed(int index, VideoEditedInfo videoEditedInfo) {

        // Sends the file saved by the done action to the dialog given in the arguments.
        SendMessagesHelper.prepareSendingPhoto(savedPath, null, dialog_id, null, null, null, null, null, 0, null);
    }

    @Override
    public void deleteImageAtIndex(int index) {

    }

    @Override
    public String getDeleteMessageString() {
        return null;
    }

    @Override
    public boolean canScrollAway() {
        return false;
    }

    @Override
    public boolean canCaptureMorePhotos() {
        return false;
    }

    @Override
    public boolean cancelButtonPressed() {
        return false;
    }

    @Override
    public void needAddMorePhotos() {

    }

    @Override
    public boolean allowGroupPhotos() {
        return false;
    }

    @Override
    public int getPhotoIndex(int index) {
        return 0;
    }
}
