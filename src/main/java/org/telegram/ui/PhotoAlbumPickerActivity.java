/*
 * Reads the file path of each image in the external media store once, newest first by date taken,
 * and lists them as rows. Each row shows the file name and a small thumbnail. Tapping a row wraps
 * that single path in a SendingMediaInfo, hands the one-item list to the delegate if one is set,
 * and closes the fragment. onFragmentCreate fills photoPaths, and both the adapter and the click
 * listener index into it by row position.
 */
package org.telegram.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/** Lists the device's photos from the media store; a tap hands that photo to the delegate. */
public class PhotoAlbumPickerActivity extends BaseFragment {

    /**
     * Of these two callbacks, this class calls only didSelectPhotos.
     */
    public interface PhotoAlbumPickerActivityDelegate {
        void didSelectPhotos(ArrayList<SendMessagesHelper.SendingMediaInfo> photos);
        void startPhotoSelectActivity();
    }

    private PhotoAlbumPickerActivityDelegate delegate;
    /**
     * Kept in cursor order, so list position n is the nth image by DATE_TAKEN descending.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    public PhotoAlbumPickerActivity(boolean singlePhoto, boolean allowGifs, boolean allowCaption, ChatActivity chatActivity) {
        super();
    }

    public void setDelegate(PhotoAlbumPickerActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onFragmentCreate() {
        // The projection has only the DATA column, so it is column 0 when read below.
        Cursor cursor = parentLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // ContentResolver.query may return null. In that case the list stays empty and
        // getItemCount reports 0.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoPaths.add(cursor.getString(0));
            }
            // The cursor is closed as soon as the paths are copied out, so later code never
            // touches it.
            cursor.close();
        }
        return super.onFragmentCreate();
    }

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle("Photos");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only -1, the back button set above, is handled. Any other id does nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                // Every row is enabled, so every photo can be tapped.
                return true;
            }

            @Override
            public int getItemCount() {
                return photoPaths.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablePadding(AndroidUtilities.dp(16));
                textView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(4), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
                return new RecyclerListView.Holder(textView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView textView = (TextView) holder.itemView;
                String path = photoPaths.get(position);
                textView.setText(new File(path).getName());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height. For example, a 4000x3000 photo
                // becomes a 500x375 bitmap, which is then drawn into the 48dp square below. The
                // decode runs on every bind.
                options.inSampleSize = 8;
                // decodeFile returns null for a missing or unreadable file. The row then gets no
                // icon.
                Bitmap thumb = BitmapFactory.decodeFile(path, options);
                BitmapDrawable drawable = null;
                if (thumb != null) {
                    drawable = new BitmapDrawable(context.getResources(), thumb);
                    // setCompoundDrawables draws using the drawable's own bounds, so without this
                    // call the thumbnail would not take the 48dp size.
                    drawable.setBounds(0, 0, AndroidUtilities.dp(48), AndroidUtilities.dp(48));
                }
                // Also called with null, so a recycled row loses the previous photo's thumbnail
                // instead of keeping it.
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        });
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the path is set on the info. The list always holds exactly the one tapped
                // photo.
                SendMessagesHelper.SendingMediaInfo info = new SendMessagesHelper.SendingMediaInfo();
                info.path = photoPaths.get(position);
                ArrayList<SendMessagesHelper.SendingMediaInfo> photos = new ArrayList<>();
                photos.add(info);
                if (delegate != null) {
                    delegate.didSelectPhotos(photos);
                }
                // The fragment closes after a tap whether or not a delegate was set.
                finishFragment();
            }
        });
        ((FrameLayout) fragmentView).addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        return fragmentView;
    }
}
