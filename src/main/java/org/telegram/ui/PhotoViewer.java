/*
 * Keeps one viewer for the whole process. setParentActivity must come first, because
 * openPhotoForSelect returns without showing anything while no activity is set. openPhotoForSelect
 * decodes the chosen MediaController.PhotoEntry file and shows it in a full-screen Dialog above a
 * 48dp translucent bar with Close and Send buttons. The dialog is held in windowDialog until
 * closePhoto dismisses it. Of the provider's methods, only sendButtonPressed is called here.
 */
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.LayoutHelper;

/** Shows a photo over the activity, with buttons to send it or to close. */
public class PhotoViewer {
    /**
     * Created on first getInstance call and then reused.
     */
    private static volatile PhotoViewer Instance = null;

    private Activity parentActivity;
    private Dialog windowDialog;
    /**
     * When set to 0, openPhotoForSelect returns at once. The default of -1 lets it proceed.
     */
    private int maxSelectedPhotos = -1;

    public interface PhotoViewerProvider {
        PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index);
        ImageReceiver.BitmapHolder getThumbForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index);
        void willSwitchFromPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index);
        void willHidePhotoViewer();
        boolean isPhotoChecked(int index);
        int setPhotoChecked(int index, VideoEditedInfo videoEditedInfo);
        int setPhotoUnchecked(Object photoEntry);
        boolean cancelButtonPressed();
        void needAddMorePhotos();
        void sendButtonPressed(int index, VideoEditedInfo videoEditedInfo);
        int getSelectedCount();
        void updatePhotoAtIndex(int index);
        boolean allowCaption();
        boolean scaleToFill();
        void toggleGroupPhotosEnabled();
        ArrayList<Object> getSelectedPhotosOrder();
        HashMap<Object, Object> getSelectedPhotos();
        boolean canScrollAway();
        boolean allowGroupPhotos();
        void deleteImageAtIndex(int index);
        String getDeleteMessageString();
        boolean canCaptureMorePhotos();
        int getPhotoIndex(int index);
    }

    /** Where a photo sits on the screen that opened the viewer. */
    public static class PlaceProviderObject {
    }

    /**
     * Lazily creates the single instance the first time it is asked for.
     */
    public static PhotoViewer getInstance() {
        if (Instance == null) {
            Instance = new PhotoViewer();
        }
        return Instance;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public void setMaxSelectedPhotos(int value) {
        maxSelectedPhotos = value;
    }

    public void openPhotoForSelect(ArrayList<Object> photos, final int index, int type, final PhotoViewerProvider provider, ChatActivity chatActivity) {
        // photos must be non-null. The bounds check keeps photos.get valid: with 3 photos, index 3
        // or -1 returns without opening.
        if (parentActivity == null || index < 0 || index >= photos.size() || maxSelectedPhotos == 0) {
            return;
        }
        // Dismisses any dialog already open before windowDialog is overwritten. Otherwise the old
        // dialog would stay on screen with no reference left to close it.
        closePhoto();
        // Every element passed here must be a MediaController.PhotoEntry, or this cast throws.
        MediaController.PhotoEntry photoEntry = (MediaController.PhotoEntry) photos.get(index);

        FrameLayout containerView = new FrameLayout(parentActivity);
        containerView.setBackgroundColor(0xff000000);
        ImageView imageView = new ImageView(parentActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decodes at full size. An unreadable file gives a null bitmap and an empty image view.
        imageView.setImageBitmap(BitmapFactory.decodeFile(photoEntry.path));
        // The 48 bottom margin matches the bar's height of 48, so the photo is not drawn under the
        // buttons.
        containerView.addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP, 0, 0, 0, 48));

        LinearLayout bottomLayout = new LinearLayout(parentActivity);
        // 0x7f000000 is black at about half alpha.
        bottomLayout.setBackgroundColor(0x7f000000);
        containerView.addView(bottomLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.BOTTOM, 0, 0, 0, 0));
        addButton(bottomLayout, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePhoto();
            }
        });
        addButton(bottomLayout, "Send", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the position in the photos list as the caller passed it, with no
                // edit info. The dialog closes after the provider returns.
                provider.sendButtonPressed(index, null);
                closePhoto();
            }
        });

        // A no-title full-screen theme makes the black container cover the whole display.
        windowDialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        windowDialog.setContentView(containerView);
        windowDialog.show();
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView button = new TextView(parentActivity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setTextColor(0xffffffff);
        button.setGravity(Gravity.CENTER);
        button.setPadding(AndroidUtilities.dp(20), 0, AndroidUtilities.dp(20), 0);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 gives each button an equal share of the bar, so each of the two
        // buttons gets half.
        layout.addView(button, new LinearLayout.LayoutParams(0, LayoutHelper.MATCH_PARENT, 1.0f));
    }

    public void closePhoto() {
        // Clearing the field after dismissing turns repeated calls into no-ops.
        if (windowDialog != null) {
            windowDialog.dismiss();
            windowDialog = null;
        }
    }
}
