package org.telegram.messenger;

public class ImageReceiver {

    /** A decoded thumbnail; here it appears only in the photo viewer's signatures. */
    public static class BitmapHolder {
    }
}
