/*
 * Sends a photo by reading the whole file into memory and posting a media request through the
 * selected account's connection.
 */
package org.telegram.messenger;

import android.net.Uri;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public class SendMessagesHelper {

    public static class SendingMediaInfo {
        public String path;
    }

    /** Reads the photo and sends it to the dialog; a file that cannot be read sends nothing. */
    public static void prepareSendingPhoto(String imageFilePath, Uri imageUri, long dialog_id, MessageObject reply_to_msg, CharSequence caption, ArrayList<Object> entities, ArrayList<Object> stickers, Object inputContent, int ttl, MessageObject editingMessageObject) {
        byte[] data;
        try {
            File file = new File(imageFilePath);
            // The buffer is sized from the file's length in bytes; a missing file gives length 0,
            // and the open that follows then throws.
            data = new byte[(int) file.length()];
            RandomAccessFile input = new RandomAccessFile(file, "r");
            input.readFully(data);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any read error the method returns, so no request is built.
            return;
        }
        TLRPC.TL_messages_sendMedia req = new TLRPC.TL_messages_sendMedia();
        req.peer = dialog_id;
        req.media = data;
        // A null caption is sent as an empty string.
        req.message = caption != null ? caption.toString() : "";
        // With a null delegate, the reply and any error are not handled here.
        ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, null);
    }
}
