/*
 * A per-account cache of users and chats, each kept by id. getUserOrChat finds one of them by
 * username, searching users before chats. The maps are concurrent, so different threads can read
 * and add entries without outside locking.
 */
package org.telegram.messenger;

import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The in-memory cache of users and chats. */
public class MessagesController {
    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    private ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    // Contacts who hide their status but were seen online, by user id
    public ConcurrentHashMap<Integer, Integer> onlinePrivacy = new ConcurrentHashMap<>();

    /**
     * Created on first use for each account index; the index must be below MAX_ACCOUNT_COUNT.
     */
    public static synchronized MessagesController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesController();
        }
        return Instance[num];
    }

    public TLRPC.User getUser(Integer id) {
        return users.get(id);
    }

    public TLRPC.Chat getChat(Integer id) {
        return chats.get(id);
    }

    public void putUser(TLRPC.User user, boolean fromCache) {
        // An entry with the same id replaces the earlier one; fromCache plays no part.
        users.put(user.id, user);
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        chats.put(chat.id, chat);
    }

    /**
     * A linear scan that ignores case: "Chan" matches "chan". A null or empty name returns null.
     */
    public TLObject getUserOrChat(String username) {
        if (username == null || username.length() == 0) {
            return null;
        }
        for (TLRPC.User user : users.values()) {
            // Entries with a null username never match, since equalsIgnoreCase(null) is false.
            if (username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        // If a user and a chat share a username, the user is returned because users are scanned
        // first.
        for (TLRPC.Chat chat : chats.values()) {
            if (username.equalsIgnoreCase(chat.username)) {
                return chat;
            }
        }
        return null;
    }
}
