package org.telegram.tgnet;

/** Base of every message to and from the server. */
public class TLObject {
}
