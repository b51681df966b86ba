/*
 * Tests AbstractBatchBuffer and SocketRequest under Robolectric against a local EventServer. setUp
 * resets SocketClient's static client, starts the server, stores its host and port in the
 * "anythink_config_app1" preferences and builds a buffer whose sendBatch only records item
 * contents. Batch timing runs on the main looper, which the tests move forward with idleFor.
 * Socket tests call send, which waits until a callback has added its outcome to results.
 */
package com.anythink.core.common;

import android.app.Application;
import android.os.Looper;

import com.anythink.core.common.base.ExecutorManager;
import com.anythink.core.common.entity.CacheItem;
import com.anythink.core.common.net.socket.SocketClient;
import com.anythink.core.common.net.socket.SocketRequest;
import com.anythink.stub.EventServer;
import com.ralritra.ok1028.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad events batched, and sent to the event server over its socket.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {
    /**
     * One list per sendBatch call, in the order the buffer handed the items over.
     */
    final List<List<String>> batches = new ArrayList<List<String>>();
    /**
     * Synchronized so callbacks can add from whatever thread they run on while the test thread
     * reads the size.
     */
    final List<String> results = java.util.Collections.synchronizedList(new ArrayList<String>());
    EventServer server;
    AbstractBatchBuffer<CacheItem> buffer;

    @Before
    public void setUp() throws Exception {
        // Clears SocketClient's static "instance" so no client, and no connection to an earlier
        // test's server port, carries over.
        GameHost.reset(SocketClient.class, "instance");
        server = new EventServer();
        Application app = RuntimeEnvironment.getApplication();
        ExecutorManager.getInstance().init(app, "app1");
        // commit writes synchronously, so host and port are stored before the first request reads
        // the config.
        app.getSharedPreferences("anythink_config_app1", 0).edit().putString("host", "localhost").putInt("port", server.port()).commit();
        buffer = new AbstractBatchBuffer<CacheItem>(app) {
            @Override
            protected void sendBatch(List<CacheItem> batchData) {
                List<String> batch = new ArrayList<String>();
                for (CacheItem item : batchData) {
                    batch.add(item.content);
                }
                // Records instead of sending, so the batch tests put nothing on the socket.
                batches.add(batch);
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Same preferences file as host and port; the interval is in milliseconds, matching how far
     * the tests advance the looper.
     */
    private static void settings(long interval, int size) {
        RuntimeEnvironment.getApplication().getSharedPreferences("anythink_config_app1", 0).edit()
                .putLong("batch_interval", interval).putInt("batch_size", size).commit();
    }

    private void add(String... contents) {
        for (String content : contents) {
            buffer.add(new CacheItem(content));
        }
    }

    @Test
    public void itemsWaitForTheIntervalThenGoTogether() {
        settings(1000, 10);
        add("a", "b");
        assertTrue(batches.isEmpty());
        // Moving the looper exactly one interval, 1000 ms, runs the delayed flush, and both items
        // go out as one batch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(Arrays.asList("a", "b")), batches);
    }

    @Test
    public void aFullBatchGoesAtOnce() {
        settings(60000, 3);
        // With size 3, the third add fills a batch that goes at once; "d" waits for the 60000 ms
        // interval.
        add("a", "b", "c", "d");
        assertEquals(1, batches.size());
        // Sorted first, since the order inside a full batch is not what this test checks.
        assertEquals(Arrays.asList("a", "b", "c"), sorted(batches.get(0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertEquals(Arrays.asList("d"), batches.get(1));
    }

    private static List<String> sorted(List<String> batch) {
        List<String> copy = new ArrayList<String>(batch);
        java.util.Collections.sort(copy);
        return copy;
    }

    @Test
    public void withoutAnIntervalEachItemGoesAtOnce() {
        // An interval of 0 sends each add alone and at once, without any looper time.
        settings(0, 10);
        add("a", "b");
        assertEquals(Arrays.asList(Arrays.asList("a"), Arrays.asList("b")), batches);
    }

    /** Sends the request and waits for its callback: "success" or "failed". */
    private String send(int type, String data) {
        // results.get(before) is then this request's own outcome, even after earlier requests have
        // added theirs.
        final int before = results.size();
        new SocketRequest(type, data.getBytes()).send(new SocketRequest.Callback() {
            @Override
            public void onSuccess(SocketRequest request) {
                results.add("success");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        });
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() > before;
            }
        });
        return results.get(before);
    }

    @Test
    public void aRequestReachesTheServerAsHeaderAndDataAndStatusOneSucceeds() {
        // The payload {"event":1} is 11 bytes long; the header is expected as 0 and 3 as they
        // stand, the type 5, then 11 as four big-endian bytes (0, 0, 0, 11).
        assertEquals("success", send(5, "{\"event\":1}"));
        EventServer.Frame frame = server.frames.get(0);
        assertTrue(Arrays.equals(new byte[]{0, 3, 5, 0, 0, 0, 11}, frame.header));
        assertEquals("{\"event\":1}", frame.data);
    }

    @Test
    public void anotherStatusIsReportedAndFails() {
        // The server gives "not json" a status other than one, so the callback says failed and the
        // log line names the type, host and port.
        assertEquals("failed", send(5, "not json"));
        assertTrue(GameHost.logs("SocketRequest").get(0).startsWith("type 5 to localhost:" + server.port() + " failed"));
    }

    @Test
    public void aDroppedConnectionIsRetriedOnce() {
        // One drop: the single retry gets through, so the server sees two frames and the request
        // succeeds.
        server.dropsLeft = 1;
        assertEquals("success", send(5, "{}"));
        assertEquals(2, server.frames.size());

        // Two drops use up the retry: two more frames, four in all, a failure, and the test's only
        // SocketRequest log line.
        server.dropsLeft = 2;
        assertEquals("failed", send(5, "{}"));
        assertEquals(4, server.frames.size());
        assertEquals(1, GameHost.logs("SocketRequest").size());
    }

    @Test
    public void aReplyTooLateIsNotTakenForTheNextRequests() throws Exception {
        assertEquals("success", send(5, "{}"));
        Field instance = SocketClient.class.getDeclaredField("instance");
        Field socket = SocketClient.class.getDeclaredField("socket");
        instance.setAccessible(true);
        socket.setAccessible(true);
        ((Socket) socket.get(instance.get(null))).setSoTimeout(500);
        server.replyDelay = 750;
        assertEquals("failed", send(5, "{}"));
        server.replyDelay = 0;
        // The stale success reply to the previous request may still be waiting; "failed" shows it
        // was not taken as this request's answer.
        assertEquals("failed", send(5, "not json"));
    }
}
