/*
 * Tests ExecTask's two kinds of work, picked by its arguments: SQL statements run on the installed
 * database and report "operated DB", while a URL with a number is sent as a POST and reports the
 * response body. The run helper adds each listener call to results, starts the task and drains the
 * looper so the listener has fired before any assertion.
 */
package jp.elletor.checkthings001;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExecTaskTest extends AppTest {

    /**
     * Collects every listener call from all runs of one test, in order.
     */
    final List<String> results = new ArrayList<>();

    ExecTask run(String... params) {
        ExecTask task = new ExecTask();
        task.setListener(results::add);
        task.execute(params);
        idle();
        return task;
    }

    @Test
    public void sqlArgumentsRunOnTheInstalledDatabaseAndTheLastOnesRowsAreKept() {
        // Two statements run, but getList holds only the single row of the second one.
        ExecTask task = run("select * from list where number = 1;", "select kanji, yomi from word where kanji = '電車';");
        assertEquals(List.of("operated DB"), results);
        assertEquals(1, task.getList().size());
        assertArrayEquals(new String[] {"電車", "でんしゃ"}, task.getList().get(0));
    }

    @Test
    public void postSendsTheNumberAndReturnsTheBodyOnlyOn200() throws Exception {
        List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "一行目\n二行目\n".getBytes(StandardCharsets.UTF_8);
            // A path ending in "ok" gets 200 and any other gets 500; both send the same two-line
            // body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("ok") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/https/";
            run(base + "ok", "42");
            run(base + "fail", "7");
            // On 200 the lines are joined without breaks; on 500 the listener gets an empty string
            // although a body was sent. Each request is a POST whose body is number= followed by
            // the second argument.
            assertEquals(List.of("一行目二行目", ""), results);
            assertEquals(List.of("POST number=42", "POST number=7"), received);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void readInputStreamJoinsUtf8Lines() throws Exception {
        byte[] text = "読み\n意味\n".getBytes(StandardCharsets.UTF_8);
        // Line breaks are dropped: the UTF-8 bytes of "読み\n意味\n" read back as "読み意味".
        assertEquals("読み意味", new ExecTask().readInputStream(new ByteArrayInputStream(text)));
    }
}
