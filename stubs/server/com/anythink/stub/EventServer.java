// Stand-in for the ad SDK's event server, which is not rebuilt here: a socket server on this
// machine that reads frames (a 7-byte header: version 0, 3, type, data length in 4 bytes; then
// the data) and answers each with one status byte: 1 when the frame is well formed and its data
// is well-formed JSON, else 2, after replyDelay ms. While dropsLeft > 0 it closes the connection
// instead of answering.
package com.anythink.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventServer {
    /** A frame as it arrived. */
    public static class Frame {
        public final byte[] header;
        public final String data;

        Frame(byte[] header, String data) {
            this.header = header;
            this.data = data;
        }
    }

    public final List<Frame> frames = Collections.synchronizedList(new ArrayList<Frame>());
    public volatile int dropsLeft;
    public volatile long replyDelay;
    private final ServerSocket serverSocket;

    public EventServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        serve(serverSocket.accept());
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "event-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve(final Socket socket) {
        Thread connection = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    while (true) {
                        byte[] header = new byte[7];
                        in.readFully(header);
                        int length = ((header[3] & 0xff) << 24) | ((header[4] & 0xff) << 16) | ((header[5] & 0xff) << 8) | (header[6] & 0xff);
                        byte[] data = new byte[length];
                        in.readFully(data);
                        String text = new String(data, "utf-8");
                        frames.add(new Frame(header, text));
                        if (dropsLeft > 0) {
                            dropsLeft--;
                            socket.close();
                            return;
                        }
                        Thread.sleep(replyDelay);
                        out.write(header[0] == 0 && header[1] == 3 && isJson(text) ? 1 : 2);
                        out.flush();
                    }
                } catch (IOException | InterruptedException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
        connection.setDaemon(true);
        connection.start();
    }

    private static boolean isJson(String text) {
        JsonReader reader = new JsonReader(new StringReader(text));
        try {
            new Gson().getAdapter(JsonElement.class).read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
