package org.telegram.messenger;

/** How a video was cut before sending; here it appears only in the photo viewer's signatures. */
public class VideoEditedInfo {
}
