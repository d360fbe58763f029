/*
 * serve starts a loopback server, and queue builds a started Volley queue whose requests all go to
 * that server. Together they let a screen's fetch be replayed against a fixed status and body.
 * dispatchers takes a snapshot of live NetworkDispatcher threads. A test passes that snapshot to
 * assertQueueStopped after closing a screen, so only the threads the screen started must end.
 * waitFor polls a condition while running the main looper, where responses are handled.
 */
package pridero.freevpn.blocker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** A local HTTP server that answers every request alike, and a Volley queue that asks only it. */
final class Local {
    static HttpServer serve(int status, String body) throws Exception {
        // Port 0 makes the system pick a free port. queue reads that port back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For an empty body this passes 0, which HttpServer treats as a chunked response of
            // unknown length. Closing the exchange ends it.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    static RequestQueue queue(HttpServer server) {
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The HurlStack rewriter ignores the requested URL and returns the local one, so any
        // address the screen asks for reaches this server. NoCache stops earlier answers from
        // being replayed.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> local)));
        queue.start();
        return queue;
    }

    /** Volley's network threads now alive. */
    static Set<Thread> dispatchers() {
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Keeps only Volley's NetworkDispatcher threads and drops every other thread of the JVM.
        threads.removeIf(thread -> !(thread instanceof NetworkDispatcher));
        return threads;
    }

    /** Asserts that the Volley network threads started since before have ended. */
    static void assertQueueStopped(Set<Thread> before) throws InterruptedException {
        for (Thread thread : dispatchers()) {
            if (!before.contains(thread)) {
                // Waits up to 2000 ms for each new thread before requiring it to be dead, so a
                // thread that takes a moment to quit still passes.
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 25 ms between checks, about 5 seconds in all. Each round
        // idles the main looper so posted callbacks can run. The assertion after the loop fails if
        // time ran out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
