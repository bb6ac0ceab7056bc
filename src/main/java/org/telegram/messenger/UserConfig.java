/*
 * Holds the account count and the selected account index, plus a lazily created config for each
 * account that stores its logged-in user.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig {
    /**
     * Sizes every per-account instance array, so valid account indexes are 0, 1 and 2.
     */
    public static final int MAX_ACCOUNT_COUNT = 3;
    public static int selectedAccount;
    private static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    private TLRPC.User currentUser;

    public static synchronized UserConfig getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new UserConfig();
        }
        return Instance[num];
    }

    public TLRPC.User getCurrentUser() {
        // Null until setCurrentUser has been called.
        return currentUser;
    }

    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }
}
