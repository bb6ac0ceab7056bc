/*
 * Callback for a server request.
 */
package org.telegram.tgnet;

public interface RequestDelegate {
    /**
     * Receives the request's response object together with an error object.
     */
    void run(TLObject response, TLRPC.TL_error error);
}
