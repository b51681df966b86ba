/*
 * Sends requests over one shared TCP connection and reads a one-byte reply code for each.
 * sendAsync queues a worker on the task pool. Holding the client's lock, the worker calls send,
 * which connects lazily, frames the payload behind a seven-byte header and writes it. It then
 * calls readResponseCode to read the reply. The socket, the reusable send buffer and the one-byte
 * receive buffer are shared state, guarded by synchronizing on the client instance.
 */
package com.anythink.core.common.net.socket;

import com.anythink.core.config.CacheConfig;
import com.anythink.core.config.ConfigManager;
import com.anythink.core.common.base.ExecutorManager;
import com.anythink.core.common.thread.pool.TaskPoolManager;
import com.anythink.core.common.thread.pool.Worker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 客户端
 */
public final class SocketClient {

    /**
     * Created lazily by getInstance; every caller shares this one socket and its buffers.
     */
    private static SocketClient instance;
    /**
     * Set from the config on each connect that finds one, and passed to reportError; they keep
     * their last values after close.
     */
    String host;
    int port;
    Socket socket;

    private final int version = 0;

    /**
     * Version byte, a constant byte 3, the request type byte, then the payload length as four
     * bytes.
     */
    private final int HEADER_SIZE = 7;

    private final int successCode = 1;

    private final String tag = this.getClass().getSimpleName();

    //发送消息缓冲区
    byte[] sendBuffer = null;
    //接收消息缓冲区
    byte[] receiveBuffer = new byte[1];

    private SocketClient() {

    }

    /**
     * 单例：创建实例
     */
    protected static synchronized SocketClient getInstance() {
        // Checked under the class lock, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new SocketClient();
        }

        return instance;
    }

    /**
     * socket：建立连接
     */
    private void connect() throws IOException {
        synchronized (this) {
            if (socket == null) {
                socket = new Socket();
                // The 60-second read timeout makes readResponseCode throw SocketTimeoutException
                // instead of blocking forever.
                socket.setSoTimeout(60 * 1000);
            }

            // Host and port are looked up on every connect, so a changed config applies at the
            // next reconnect; connecting waits up to 30 seconds.
            CacheConfig config = ConfigManager.getInstance(ExecutorManager.getInstance().getContext()).getConfig(ExecutorManager.getInstance().getAppId());
            if (config != null) {
                this.host = config.getHost();
                this.port = config.getPort();
                socket.connect(new InetSocketAddress(config.getHost(), config.getPort()), 30000);
            }
        }
    }

    /**
     * close socket.
     */
    private void close() {
        synchronized (this) {
            try {
                if (socket != null) {
                    socket.close();
                    // Nulling the field makes the next connect build a fresh Socket, because a
                    // closed Socket cannot be connected again.
                    socket = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * socket：是否可用
     */
    private boolean isConnected() {
        // isConnected stays true after the peer drops the link, so a dead connection only shows up
        // as an exception on write or read.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    void sendAsync(final SocketRequest request, final SocketRequest.Callback listener) {
        Worker jobItem = new Worker() {
            @Override
            public void work() {
                // Allows one reconnect: the first SocketException closes the socket and loops, so
                // send connects anew; a second one ends the loop.
                boolean isRetry = false;
                do {
                    try {
                        int code;
                        // One request at a time on the shared socket, so each reads its own reply.
                        synchronized (SocketClient.this) {
                            send(request);
                            code = readResponseCode();
                        }
                        if (code == SocketClient.this.successCode) {
                            if (listener != null) {
                                listener.onSuccess(request);
                            }
                            break;
                        }

                        // A non-success code falls into the generic handler below, which reports
                        // it without retrying.
                        throw new Exception("Response Error Code:" + code);
                    } catch (SocketException e) {
                        // 首次连接异常：关闭后重试一次
                        if (!isRetry) {
                            close();
                            isRetry = true;
                            continue;
                        }

                        request.reportError("", e.getMessage(), host, port);
                        if (listener != null) {
                            listener.onFailed();
                        }
                        break;
                    } catch (Throwable e) {
                        // A reply that came too late would be read as the next request's.
                        if (e instanceof SocketTimeoutException) {
                            close();
                        }
                        request.reportError("", e.getMessage(), host, port);
                        if (listener != null) {
                            listener.onFailed();
                        }
                        break;

                    }
                } while (true);
            }
        };

        TaskPoolManager.getInstance().run(jobItem, 4);
    }

    final void send(SocketRequest request) throws IOException {

        synchronized (this) {

            if (!isConnected()) {
                // Connecting happens inside the lock, so two workers cannot open the shared socket
                // at once.
                connect();
            }

            byte[] jsonData = request.getData();
            if (jsonData == null) {
                throw new IOException("No data to send");
            }
            final int jsonDataLen = jsonData.length;
            if (jsonData.length == 0) {
                throw new IOException("No data to send");
            }

            final int sendDataLen = HEADER_SIZE + jsonDataLen;
            // The buffer only grows and is reused across sends; bytes past sendDataLen are never
            // written, so a stale tail does no harm.
            if (sendBuffer == null || sendBuffer.length < sendDataLen) {
                sendBuffer = new byte[sendDataLen];
            }

            sendBuffer[0] = (byte) version;
            sendBuffer[1] = (byte) 3;
            sendBuffer[2] = (byte) request.getType();

            int mask = 0xff;
            // Length is written big-endian; a 300-byte payload gives the bytes 0, 0, 1, 44.
            sendBuffer[3] = (byte) (jsonDataLen >>> 24 & mask);
            sendBuffer[4] = (byte) (jsonDataLen >>> 16 & mask);
            sendBuffer[5] = (byte) (jsonDataLen >>> 8 & mask);
            sendBuffer[6] = (byte) (jsonDataLen >>> 0 & mask);

            System.arraycopy(jsonData, 0, sendBuffer, HEADER_SIZE, jsonData.length);

            OutputStream os = socket.getOutputStream();
            os.write(sendBuffer, 0, sendDataLen);
            os.flush();
        }

    }

    /**
     * 返回码
     */
    final int readResponseCode() throws IOException {
        synchronized (this) {
            InputStream is = socket.getInputStream();
            // Reads exactly one byte; -1 means the peer closed the stream, which becomes a
            // SocketException so sendAsync retries once.
            int len = is.read(receiveBuffer, 0, 1);
            if (len != -1) {
                byte resultCode = receiveBuffer[0];
                receiveBuffer[0] = 0;
                // The byte is signed, so codes above 127 come back negative; only 1 counts as
                // success.
                return resultCode;
            }
            throw new SocketException("Socket.InputStream read length = -1!");

        }
    }

}
