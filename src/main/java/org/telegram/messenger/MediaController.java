/*
 * Describes a picked photo or video, using plain public fields.
 */
package org.telegram.messenger;

public class MediaController {

    public static class PhotoEntry {
        public int bucketId;
        public int imageId;
        public long dateTaken;
        public String path;
        public int orientation;
        public boolean isVideo;

        /**
         * Copies each argument into the field of the same name; path is the file the media is read
         * from.
         */
        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
        }
    }
}
