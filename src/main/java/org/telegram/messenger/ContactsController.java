/*
 * A lazily created ContactsController for each account, holding that account's contact list.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class ContactsController {
    private static final ContactsController[] Instance = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];

    public ArrayList<TLRPC.TL_contact> contacts = new ArrayList<>();

    public static synchronized ContactsController getInstance(int num) {
        // num must be from 0 to MAX_ACCOUNT_COUNT - 1; any other value throws when indexing the
        // array.
        if (Instance[num] == null) {
            Instance[num] = new ContactsController();
        }
        return Instance[num];
    }
}
