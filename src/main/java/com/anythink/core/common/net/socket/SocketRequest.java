package com.anythink.core.common.net.socket;

import android.util.Log;

/**
 * One frame for the event server: its type and its data.
 */
public class SocketRequest {
    private final int type;
    private final byte[] data;

    public SocketRequest(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * Sends this request through the SocketClient off the main thread.
     */
    public void send(Callback callback) {
        SocketClient.getInstance().sendAsync(this, callback);
    }

    public void reportError(String code, String message, String host, int port) {
        Log.e("SocketRequest", "type " + type + " to " + host + ":" + port + " failed: " + code + " " + message);
    }

    public interface Callback {
        void onSuccess(SocketRequest request);

        void onFailed();
    }
}
