/*
 * Resolves text from app resources.
 */
package org.telegram.messenger;

public class LocaleController {

    public static String getString(String key, int res) {
        // Only res is used; key plays no part in the result.
        return ApplicationLoader.applicationContext.getString(res);
    }
}
