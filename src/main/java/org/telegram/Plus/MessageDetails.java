/*
 * Shows a read-only list of labelled details about one message, built from String values in the
 * fragment's argument Bundle. onFragmentCreate checks each known key in a fixed order and gives
 * every key that holds a value the next free row index. The adapter then reports rowCount items,
 * and onBindViewHolder compares each position against those row fields to choose the label and
 * value. The row fields and rowCount are the state the two steps share, so onFragmentCreate must
 * run before the list is built. Values of the From, Replay and Forward rows have each "<<" turned
 * into a line break before they are shown.
 */
package org.telegram.Plus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class MessageDetails extends BaseFragment {

    /**
     * Bundle keys under which a caller passes each detail as a String. The key's string value, not
     * the constant's name, is what must match the caller's putString call.
     */
    public static final String MESSAGE_DETAIL = "message_detals";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_FROM = "message_from";
    public static final String MESSAGE_DATE = "message_date";
    public static final String MESSAGE_REPLAY = "message_replay";
    public static final String FORWAREDED_MESSAGE = "forwareded_message";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_LOCATION = "file_location";
    public static final String CAPTION = "caption";
    public static final String EDITIED = "edited";
    public static final String CHANNEL_INFO = "chnanel_info";
    public static final String GROUO_INFO = "group_info";

    /**
     * Values read from the arguments. Each stays null unless its key held a non-null string, and
     * only then does its row get an index.
     */
    private String mesageId;
    private String messageDetials;
    private String messageFrom;
    private String messageSentDate;
    private String messageReplay;
    private String forwardMedsage;
    private String fileName;
    private String fileLocation;
    private String caption;
    private String edited;
    private String channelInfo;
    private String groupInfo;

    private RecyclerListView listView;
    private ListAdapter listAdapter;

    // Rows that are not shown stay at -1 so they never match a list position
    private int rowCount;
    private int messageRow = -1;
    private int messageidRow = -1;
    private int fromRow = -1;
    private int dateRow = -1;
    private int messageReplayRow = -1;
    private int forwardMessageRow = -1;
    private int fileNameRow = -1;
    private int fileLocationRow = -1;
    private int captionRow = -1;
    private int editedRow = -1;
    private int channelInfooRow = -1;
    private int groupInfoRow = -1;

    /**
     * The Bundle is handed to BaseFragment, which keeps it as the arguments field that
     * onFragmentCreate reads.
     */
    public MessageDetails(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Example: with only MESSAGE_ID and MESSAGE_DATE set, messageidRow becomes 0, dateRow
        // becomes 1 and rowCount ends at 2, while every other row stays -1. The order of these if
        // blocks is the order of the rows on screen. Without arguments, rowCount keeps its default
        // of 0 and the list is empty.
        if (arguments != null) {
            rowCount = 0;
            if (arguments.getString(MESSAGE_DETAIL) != null) {
                messageDetials = arguments.getString(MESSAGE_DETAIL);
                messageRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_ID) != null) {
                mesageId = arguments.getString(MESSAGE_ID);
                messageidRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_FROM) != null){
               messageFrom = arguments.getString(MESSAGE_FROM);
                fromRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_DATE) != null){
                messageSentDate = arguments.getString(MESSAGE_DATE);
                dateRow = rowCount++;
            }
            if (arguments.getString(MESSAGE_REPLAY) != null){
                messageReplay =  arguments.getString(MESSAGE_REPLAY);
                messageReplayRow = rowCount++;
            }
            if (arguments.getString(FORWAREDED_MESSAGE) != null){
                forwardMedsage = arguments.getString(FORWAREDED_MESSAGE);
                forwardMessageRow = rowCount++;
            }
            if (arguments.getString(FILE_NAME) != null){
                fileName = arguments.getString(FILE_NAME);
                fileNameRow = rowCount++;
            }
            if (arguments.getString(FILE_LOCATION) != null){
                fileLocation = arguments.getString(FILE_LOCATION);
                fileLocationRow = rowCount++;
            }
            if (arguments.getString(CAPTION) != null){
                caption = arguments.getString(CAPTION);
                captionRow = rowCount++;
            }
            if (arguments.getString(EDITIED) != null){
                edited = arguments.getString(EDITIED);
                editedRow = rowCount++;
            }
            if (arguments.getString(CHANNEL_INFO) != null){
                channelInfo = arguments.getString(CHANNEL_INFO);
                channelInfooRow = rowCount++;
            }
            if (arguments.getString(GROUO_INFO) != null){
                groupInfo = arguments.getString(GROUO_INFO);
                groupInfoRow = rowCount++;
            }
        }
        // Returns true whether or not any detail was found, so the fragment still opens and shows
        // an empty list.
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("MessageDetails", R.string.MessageDetails));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The id -1 is handled as the back button set above and closes this fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setEmptyView(listView);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listAdapter = new ListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listAdapter == null) {
                    return;
                }
                if (position == messageidRow || position == messageRow || position == messageReplayRow || position == forwardMessageRow
                        || position == fromRow || position == dateRow || position == fileNameRow || position == fileLocationRow
                        || position == captionRow || position == editedRow || position == channelInfooRow){

                }else if (position == groupInfoRow){

                }
            }
        });
        return fragmentView;
    }

    /**
     * Every row uses the same cell type, and the text a cell shows depends only on its position.
     */
    private class ListAdapter extends RecyclerListView.SelectionAdapter {
        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row reports itself as enabled, so taps on any row reach the click listener.
            return true;
        }

        @Override
        public int getItemCount() {
            // rowCount equals the number of keys found in onFragmentCreate, so the adapter never
            // asks for a position that has no row field.
            return rowCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Background colour and full-width, wrap-height layout are set once when a cell is
            // created, not on every bind.
            TextDetialCell view = new TextDetialCell(mContext);
            view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItemViewType returns 0 for every position, so this case handles every row.
            switch (holder.getItemViewType()){
                case 0:{
                    TextDetialCell textCell = (TextDetialCell) holder.itemView;
                    textCell.setMultilineDetail(false);
                    if (position == messageRow){
                        // The third argument is passed as true for every row.
                        textCell.setTextAndValue("Message", messageDetials, true);
                    }else if (position == messageidRow){
                        textCell.setTextAndValue("Id", mesageId, true);
                    }else if (position == fromRow){
                        // Only the From, Replay, Forward, Channel info and Group info rows switch
                        // the cell to multiline. Every bind first resets it, as cells are recycled.
                        textCell.setMultilineDetail(true);
                        textCell.setTextAndValue("From", formatFrom(messageFrom), true);
                    }else if (position == dateRow){
                        textCell.setTextAndValue("Date", messageSentDate, true);
                    }else if (position == messageReplayRow){
                        textCell.setMultilineDetail(true);
                        textCell.setTextAndValue("Replay", formatFrom(messageReplay), true);
                    }else if (position == forwardMessageRow){
                        textCell.setMultilineDetail(true);
                        // "From " is added before formatting. Example: a value "Alice<<@alice" is
                        // shown as "From Alice" with "@alice" on the next line.
                        textCell.setTextAndValue("Forward", formatFrom("From "+forwardMedsage), true);
                    }else if (position == fileNameRow){
                        textCell.setTextAndValue("Name", fileName, true);
                    }else if (position == fileLocationRow){
                        textCell.setTextAndValue("File Location", fileLocation, true);
                    }else if (position == captionRow){
                        textCell.setTextAndValue("Caption", caption, true);
                    }else if (position == editedRow){
                        textCell.setTextAndValue("Edited", edited, true);
                    }else if (position == channelInfooRow){
                        textCell.setMultilineDetail(true);
                        // Only the Channel info and Group info rows show their value without the
                        // "<<" conversion.
                        textCell.setTextAndValue("Channel info", channelInfo, true);
                        textCell.setMultilineDetail(true);
                    }else if (position == groupInfoRow){
                        textCell.setMultilineDetail(true);
                        textCell.setTextAndValue("Group info", groupInfo, true);
                    }
                    break;
                }
            }
        }

        private String formatFrom(String string){
            if (string.contains("<<")){
                return string.replaceAll("<<", "\n");
            }else {
                return string;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type, 0, matches the only case handled in onBindViewHolder.
            return 0;
        }
    }
}
