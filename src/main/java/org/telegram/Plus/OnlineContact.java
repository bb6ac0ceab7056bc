/*
 * Shows the current account's contacts who look online and opens a chat with the one tapped.
 * createView builds the action bar, an empty-state message and a vertical list backed by the inner
 * adapter. The adapter fills its user list once when it is built, from the account's contact list
 * and user cache. The refresh button reloads by calling the adapter's overridden
 * notifyDataSetChanged, which clears and refills the list before notifying. The click handlers
 * rely on refreshItem and listViewAdapter, which createView assigns.
 */
package org.telegram.Plus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.UserCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class OnlineContact extends BaseFragment {
    private RecyclerListView listView;
    private EmptyTextProgressView emptyView;
    private OnlineContactAdapter listViewAdapter;
    private ActionBarMenuItem refreshItem;
    /**
     * Menu id for the refresh item; the back button arrives as id -1, so the two never clash.
     */
    private final static int refresh_button = 1;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("OnlineContact", R.string.OnlineContact));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == refresh_button) {
                    // The spin only touches the icon; the real reload is the notifyDataSetChanged
                    // call below, which rebuilds the adapter's data first.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360);
                    rotateAnimation.setDuration(300);
                    refreshItem.getImageView().setAnimation(rotateAnimation);
                    rotateAnimation.start();
                    listViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // Kept in a field so the click handler can animate this item's image view.
        refreshItem = actionBar.createMenu().addItem(refresh_button, R.drawable.ic_refresh);

        listViewAdapter = new OnlineContactAdapter(context);
        fragmentView = new FrameLayout(context);

        FrameLayout frameLayout = (FrameLayout) fragmentView;
        emptyView = new EmptyTextProgressView(context);
        emptyView.setShowAtCenter(true);
        emptyView.setText("No one is online yet!");
        emptyView.showTextView();
        frameLayout.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new RecyclerListView(context);
        listView.setEmptyView(emptyView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(listViewAdapter);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem returns null for a position outside the list, so such a tap opens
                // nothing instead of throwing.
                TLRPC.User user = listViewAdapter.getItem(position);
                if (user != null) {
                    Bundle args = new Bundle();
                    // The chat is opened by user id alone.
                    args.putInt("user_id", user.id);
                    presentFragment(new ChatActivity(args));
                }
            }
        });

        return fragmentView;
    }

    public class OnlineContactAdapter extends RecyclerListView.SelectionAdapter {

        private Context mContext;
        private ArrayList<TLRPC.User> usersArray = new ArrayList<>();

        public OnlineContactAdapter(Context context) {
            mContext = context;

            // Filling here means the list shows who was online when the screen opened, until
            // refresh is pressed.
            getUserArray();
        }

        @Override
        public void notifyDataSetChanged() {
            // Clearing first is required because getUserArray only appends; without it every
            // refresh would add each user again.
            usersArray.clear();
            getUserArray();
            super.notifyDataSetChanged();
        }

        // Collects the current user plus every contact that is online now or hides its online status.
        private void getUserArray() {
            ArrayList<TLRPC.TL_contact> contacts = ContactsController.getInstance(currentAccount).contacts;
            TLRPC.User newUser;

            for (TLRPC.TL_contact contact : contacts) {
                // Contacts whose user is missing from the cache yield null and are left out.
                newUser = MessagesController.getInstance(currentAccount).getUser(contact.user_id);
                if (newUser != null) {
                    // Example: with server time 1000, a status expiring at 1005 is included and
                    // one at 995 is not, unless it is the current user or the id is a key in
                    // onlinePrivacy.
                    if (newUser.id == UserConfig.getInstance(currentAccount).getCurrentUser().id ||
                            newUser.status != null && newUser.status.expires > ConnectionsManager.getInstance(currentAccount).getCurrentTime() ||
                            MessagesController.getInstance(currentAccount).onlinePrivacy.containsKey(newUser.id))  {
                        usersArray.add(newUser);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return usersArray != null ? usersArray.size() : 0;
        }

        public TLRPC.User getItem(int i) {
            // Guards taps on positions outside the list, returning null as the caller expects.
            if (i < 0 || i >= usersArray.size()) {
                return null;
            }
            return usersArray.get(i);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new UserCell(mContext, 8, 1, false);
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            UserCell cell = (UserCell) holder.itemView;
            // The user is fetched from the cache again by id when the row is bound, so the cell
            // shows the cached entry at binding time rather than the object kept at the last
            // refresh.
            TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(usersArray.get(i).id);
            cell.setData(user, null, null, 0);
        }
    }
}
