/*
 * Lists saved channels, each a title and a username, read from a local DatabaseHandler. The user
 * can open one in a chat screen, edit or delete one, add a new one or clear them all. The adapter
 * reloads secretChannelList from the database when it is built, on resume and after each delete,
 * then notifies the list; the click listeners and onBindViewHolder all index into that same list
 * by position. For each username, a user or chat already known to MessagesController is used at
 * once. Otherwise a resolveUsername request goes to the server, and the reply is stored in
 * MessagesController and MessagesStorage on the UI thread before it is shown or opened.
 */
package org.telegram.Plus;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.telegram.SQLite.DatabaseHandler;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class MySecreteChannels extends BaseFragment {

    private RecyclerListView listView;
    private ListAdapter listAdapter;
    /**
     * Menu item ids, passed to menu.addItem below and compared in onItemClick. They must differ
     * from -1, which is handled as the back button.
     */
    private static final int add = 1;
    private static final int delete = 2;
    /**
     * Shared by the adapter and both click listeners. addChannels replaces it with the list
     * returned by the database, so positions stay valid only when each reload is followed by
     * notifyDataSetChanged.
     */
    private List<SecretChannel> secretChannelList = new ArrayList<SecretChannel>();

    @Override
    public View createView(final Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("UserNameFinder", R.string.UserNameFinder));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == add) {
                    // A null Bundle opens the add screen with nothing filled in, while the edit
                    // entry on long press passes the username under "USERNAME".
                    presentFragment(new AddSecreteChannelActivity(null));
                }else if (id == delete){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                    builder.setMessage("Delete all secret channels");
                    final AlertDialog dialog = builder.create();
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DatabaseHandler dbHandler = new DatabaseHandler(context);
                            // After the table is cleared, the adapter reloads from the database
                            // and notifies the list, so the rows disappear. listAdapter is only
                            // set once createView has built the list, hence the null check.
                            dbHandler.clearSecerateChannels();
                            if (listAdapter != null){
                                listAdapter.addChannels();
                                listAdapter.notifyDataSetChanged();
                            }
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(add, R.drawable.add);
        menu.addItem(delete, R.drawable.ic_ab_delete);
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        EmptyTextProgressView emptyTextProgressView = new EmptyTextProgressView(context);
        // The list hides this text while it has rows.
        emptyTextProgressView.setText("Browse Channels in private mode. \n No need to join channels and revel you identity");
        frameLayout.addView(emptyTextProgressView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new RecyclerListView(context);
        listView.setEmptyView(emptyTextProgressView);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listAdapter = new ListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listView == null || listView != null && listView.getAdapter() == null) {
                    return;
                }
                // The position indexes the same list the adapter binds, so it names the tapped row
                // as long as every reload was followed by a notify.
                SecretChannel secretChannel = secretChannelList.get(position);
                if (secretChannel != null) {
                    final String searchingContextUsername = secretChannel.channelLink;
                    // A user or chat already held by MessagesController opens a chat at once, with
                    // no server round trip.
                    final TLObject object = MessagesController.getInstance(currentAccount).getUserOrChat(searchingContextUsername);
                    if (object instanceof TLRPC.User) {
                        TLRPC.User user = (TLRPC.User)object;
                        Bundle args = new Bundle();
                        args.putInt("user_id", user.id);
                        presentFragment(new ChatActivity(args));
                    } else if (object instanceof TLRPC.Chat) {
                        TLRPC.Chat chat = (TLRPC.Chat)object;
                        Bundle args = new Bundle();
                        args.putInt("chat_id", chat.id);
                        presentFragment(new ChatActivity(args));
                    } else {
                        // If nothing is cached, the username is resolved on the server. The reply
                        // arrives off the UI thread, so it is posted with runOnUIThread before it
                        // touches the controllers or opens a fragment.
                        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
                        req.username = searchingContextUsername;
                        ConnectionsManager.getInstance(currentAccount).sendRequest(req, new RequestDelegate() {
                            @Override
                            public void run(final TLObject response, final TLRPC.TL_error error) {
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On an error nothing happens and no message is shown, so
                                        // the tap has no visible effect.
                                        if (searchingContextUsername == null || error != null) {
                                            return;
                                        }
                                        TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
                                        // Users are checked before chats, and only the first entry
                                        // of each list is used. Storing the result in
                                        // MessagesController lets the next tap on this row take
                                        // the cached path above.
                                        if (!res.users.isEmpty()) {
                                            TLRPC.User user = res.users.get(0);
                                            MessagesController.getInstance(currentAccount).putUser(user, false);
                                            MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.users, null, true, true);
                                            Bundle args = new Bundle();
                                            args.putInt("user_id", user.id);
                                            presentFragment(new ChatActivity(args));
                                        } else if (!res.chats.isEmpty()) {
                                            TLRPC.Chat chat = res.chats.get(0);
                                            MessagesController.getInstance(currentAccount).putChat(chat, false);
                                            MessagesStorage.getInstance(currentAccount).putUsersAndChats(null, res.chats, true, true);
                                            Bundle args = new Bundle();
                                            args.putInt("chat_id", chat.id);
                                            presentFragment(new ChatActivity(args));
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                if (listView == null || listView != null && listView.getAdapter() == null) {
                    return false;
                }
                // A long press offers two choices for the pressed row: edit it or delete it.
                final SecretChannel secretChannel = secretChannelList.get(position);
                if (secretChannel != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    CharSequence[] sequences = new CharSequence[] {"Edit Channel", "Delete Channel"};
                    builder.setItems(sequences, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index into sequences: 0 opens the edit screen and 1
                            // deletes the entry.
                            switch (which){
                                case 0:{
                                    Bundle bundle = new Bundle();
                                    // The edit screen gets the username under the "USERNAME" key.
                                    // Without a key it is opened as an add screen instead.
                                    bundle.putString("USERNAME", secretChannel.channelLink);
                                    AddSecreteChannelActivity addSecreteChannelActivity = new AddSecreteChannelActivity(bundle);
                                    presentFragment(addSecreteChannelActivity);
                                    break;
                                }
                                case 1:{
                                    DatabaseHandler dbHandler = new DatabaseHandler(context);
                                    // Deletes the entry from the database, then reloads and
                                    // notifies so the positions match the stored channels again.
                                    dbHandler.deleteSecreteChannel(secretChannel);
                                    listAdapter.addChannels();
                                    listAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                // Returns false on every path, including after the dialog is shown.
                return false;
            }
        });

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so channels added or edited in AddSecreteChannelActivity appear
        // when the user comes back.
        if (listAdapter != null){
            listAdapter.addChannels();
            listAdapter.notifyDataSetChanged();
        }
    }

    private class ListAdapter extends RecyclerListView.SelectionAdapter {
        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
            // Loads the channels at construction so the first layout already has its rows.
            addChannels();
        }

        private void addChannels(){
            // The old list is emptied and then replaced with the list getChannelList returns.
            // Nothing is merged, so the database alone decides the rows.
            secretChannelList.clear();
            DatabaseHandler dbHandler = new DatabaseHandler(mContext);
            secretChannelList = dbHandler.getChannelList();
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, which lets the empty view show its text.
            return secretChannelList == null ? 0 : secretChannelList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses ChannelListCell, matching the single view type 0.
            View view = new ChannelListCell(mContext);
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0:{
                    final ChannelListCell userCell = (ChannelListCell) holder.itemView;
                    SecretChannel secretChannel = secretChannelList.get(position);
                    userCell.setName(secretChannel.title);
                    userCell.setAbout("@" + secretChannel.channelLink);
                    // The tag records which username this bind is for. The reply handler below
                    // compares against it before updating the cell.
                    userCell.setTag(secretChannel.channelLink);
                   // A cached user or chat is shown at once. When none is cached, each bind of
                   // this row sends a new request until one reply is stored and later binds find
                   // it.
                   final TLObject object = MessagesController.getInstance(currentAccount).getUserOrChat(secretChannel.channelLink);
                    if (object == null){
                        final String searchingContextUsername = secretChannel.channelLink;
                        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
                        req.username = searchingContextUsername;
                        ConnectionsManager.getInstance(currentAccount).sendRequest(req, new RequestDelegate() {
                            @Override
                            public void run(final TLObject response, final TLRPC.TL_error error) {
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On an error the cell keeps the title and "@" username
                                        // set above, with no user or chat attached.
                                        if (error == null) {
                                            TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
                                            if (!res.users.isEmpty()) {
                                                TLRPC.User user = res.users.get(0);
                                                MessagesController.getInstance(currentAccount).putUser(user, false);
                                                MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.users, null, true, true);
                                                // The cell captured at bind time shows the reply
                                                // only if it has not been recycled for another
                                                // channel since.
                                                if (searchingContextUsername.equals(userCell.getTag())) {
                                                    userCell.setUser(user);
                                                }
                                            } else if (!res.chats.isEmpty()) {
                                                TLRPC.Chat chat = res.chats.get(0);
                                                MessagesController.getInstance(currentAccount).putChat(chat, false);
                                                MessagesStorage.getInstance(currentAccount).putUsersAndChats(null, res.chats, true, true);
                                                if (searchingContextUsername.equals(userCell.getTag())) {
                                                    userCell.setChat(chat);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }else if (object instanceof TLRPC.User){
                        TLRPC.User user = (TLRPC.User) object;
                        userCell.setUser(user);
                    }else if (object instanceof TLRPC.Chat){
                        TLRPC.Chat chat = (TLRPC.Chat) object;
                        userCell.setChat(chat);
                    }
                    break;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }
    /**
     * One saved entry. title is shown as the row's name, and channelLink is the username that is
     * shown after "@", looked up in MessagesController and resolved on the server.
     */
    public static class SecretChannel {
        public String title;
        public String channelLink;
        public SecretChannel(String title, String channelLink) {
            this.title = title;
            this.channelLink = channelLink;
        }

        /**
         * The no-argument constructor leaves title and channelLink null.
         */
        public SecretChannel() {
        }
    }
}
