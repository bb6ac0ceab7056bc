/*
 * Per-account maps of users and chats by id, filled from lists the server sent. These maps are
 * separate from MessagesController's, so callers put entries into each one themselves.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.TLRPC;

/** Keeps the users and chats that the server sent, by id. */
public class MessagesStorage {
    private static final MessagesStorage[] Instance = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    public ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();

    public static synchronized MessagesStorage getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesStorage();
        }
        return Instance[num];
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> usersToPut, ArrayList<TLRPC.Chat> chatsToPut, boolean withTransaction, boolean useQueue) {
        // A null list is skipped. A later entry with an existing id replaces the earlier one. The
        // withTransaction and useQueue flags play no part in the result.
        if (usersToPut != null) {
            for (TLRPC.User user : usersToPut) {
                users.put(user.id, user);
            }
        }
        if (chatsToPut != null) {
            for (TLRPC.Chat chat : chatsToPut) {
                chats.put(chat.id, chat);
            }
        }
    }
}
