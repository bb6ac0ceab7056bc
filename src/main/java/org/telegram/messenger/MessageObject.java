package org.telegram.messenger;

/** A message as the chat screens show it; here it appears only in the photo viewer's signatures. */
public class MessageObject {
}
