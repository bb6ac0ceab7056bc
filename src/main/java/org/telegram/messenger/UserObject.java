/*
 * Builds a display name from a user's first and last names.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserObject {

    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = user.first_name != null ? user.first_name : "";
        // A first name alone is returned as is, and a last name alone comes without a leading
        // space. Both names are joined by one space, and a null user gives "".
        if (user.last_name != null && user.last_name.length() != 0) {
            name = name.length() != 0 ? name + " " + user.last_name : user.last_name;
        }
        return name;
    }
}
