/*
 * Plain data classes for the server objects used here: users, chats, contacts, errors and the
 * username-resolve and media-send requests.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {

    public static class User extends TLObject {
        /**
         * The key under which MessagesController and MessagesStorage keep users.
         */
        public int id;
        public String first_name;
        public String last_name;
        /**
         * Matched without regard to case by getUserOrChat; a null username never matches.
         */
        public String username;
        public UserStatus status;
    }

    public static class UserStatus extends TLObject {
        // Server time, in seconds, until which the user counts as online
        public int expires;
    }

    public static class TL_contact extends TLObject {
        /**
         * The id of the user this contact points to.
         */
        public int user_id;
    }

    public static class Chat extends TLObject {
        public int id;
        public String title;
        public String username;
    }

    public static class FileLocation extends TLObject {
    }

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        /**
         * Both lists start empty, never null, so callers can loop over them directly.
         */
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class TL_messages_sendMedia extends TLObject {
        /**
         * Filled with the dialog id by prepareSendingPhoto, which also sets media to the photo
         * file's raw bytes and message to the caption.
         */
        public long peer;
        public byte[] media;
        public String message;
    }
}
