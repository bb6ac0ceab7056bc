package org.telegram.tgnet;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.UserConfig;

/**
 * Stand-in for the network connection and the messaging server behind it, which are outside this
 * program. It keeps the server's directory of users and chats (a run fills it), answers username
 * look-ups from it off the main thread as a network reply would, keeps the photos sent to each
 * dialog, and takes its clock from this machine.
 */
public class ConnectionsManager {
    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];

    public final ArrayList<TLRPC.User> directoryUsers = new ArrayList<>();
    public final ArrayList<TLRPC.Chat> directoryChats = new ArrayList<>();
    // Photos received through TL_messages_sendMedia, by dialog id
    public final HashMap<Long, ArrayList<byte[]>> sentPhotos = new HashMap<>();

    public static synchronized ConnectionsManager getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ConnectionsManager();
        }
        return Instance[num];
    }

    /**
     * These are whole seconds from this machine's clock, with no server time offset, unlike the
     * networked manager.
     */
    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public void sendRequest(final TLObject object, final RequestDelegate onComplete) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TLObject response = null;
                TLRPC.TL_error error = null;
                synchronized (ConnectionsManager.this) {
                    if (object instanceof TLRPC.TL_contacts_resolveUsername) {
                        response = resolveUsername(((TLRPC.TL_contacts_resolveUsername) object).username);
                        if (response == null) {
                            error = new TLRPC.TL_error();
                            error.code = 400;
                            error.text = "USERNAME_NOT_OCCUPIED";
                        }
                    } else if (object instanceof TLRPC.TL_messages_sendMedia) {
                        TLRPC.TL_messages_sendMedia req = (TLRPC.TL_messages_sendMedia) object;
                        ArrayList<byte[]> photos = sentPhotos.get(req.peer);
                        if (photos == null) {
                            photos = new ArrayList<>();
                            sentPhotos.put(req.peer, photos);
                        }
                        photos.add(req.media);
                    }
                }
                if (onComplete != null) {
                    onComplete.run(response, error);
                }
            }
        }).start();
    }

    private TLRPC.TL_contacts_resolvedPeer resolveUsername(String username) {
        TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
        for (TLRPC.User user : directoryUsers) {
            if (user.username != null && user.username.equalsIgnoreCase(username)) {
                res.users.add(user);
            }
        }
        for (TLRPC.Chat chat : directoryChats) {
            if (chat.username != null && chat.username.equalsIgnoreCase(username)) {
                res.chats.add(chat);
            }
        }
        return res.users.isEmpty() && res.chats.isEmpty() ? null : res;
    }
}
