/*
 * Runs VZyReqManager requests against an HttpServer bound to a free localhost port for each test.
 * The server's handler stores the request's Content-Type and body in volatile fields and answers
 * with the current reply text, or with status 500 while reply is null. Each test sets reply first
 * and builds a manager whose requester is registered under "h", plus an upload requester in one
 * test. It then starts a request with a latch-backed Listener and awaits it. Only after the await
 * does it read the captured request and the listener's code, message and result, because the
 * handler and the callbacks run on other threads.
 */
package org.prilarex.comm;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VHttpPostRequester;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VParams;

import com.sun.net.httpserver.HttpServer;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookList;
import com.v.zy.model.VZyOfficialAnswer;
import com.v.zy.model.VZyUser;
import com.v.zy.protocol.IVZyUploadFileListener;
import com.v.zy.protocol.VHHttpPostRequester;
import com.v.zy.protocol.VZyReqManager;

/** Requests through VZyReqManager over real HTTP to a server on localhost. */
public class VReqManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;
	private String url;
	/**
	 * These fields are written by the server's dispatcher thread and read by the test thread,
	 * hence volatile. Reply stays null in a fresh test instance, which makes the handler answer
	 * 500.
	 */
	private volatile String reply, contentType, body;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port and a backlog of 0 takes the system default, so
		// tests never clash over a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/VZy2014/prilarex", ex -> {
			contentType = ex.getRequestHeaders().getFirst("Content-Type");
			// The body is read before either response is sent, so that even a request answered
			// with 500 is captured.
			body = new String(readAll(ex.getRequestBody()), "UTF-8");
			if (reply == null) {
				// A response length of -1 sends the status with no response body.
				ex.sendResponseHeaders(500, -1);
				return;
			}
			byte[] out = reply.getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		// Built from the port actually bound, which is only known after create.
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/VZy2014/prilarex";
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once without waiting for open exchanges.
		server.stop(0);
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies until read returns -1; the stream itself is not closed here.
		for (int n; (n = in.read(buf)) != -1;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	/**
	 * Records where and how a request ended: the thread that ran taskStarted, the thread that ran
	 * the outcome, and code 0 with a null message on success. end sets every field before
	 * countDown, and the latch makes those writes visible to the thread returning from await.
	 */
	static class Listener extends AVReqTaskListener {
		final CountDownLatch done = new CountDownLatch(1);
		Thread started, finished;
		VReqResultContext result;
		int code;
		String msg;

		public void taskStarted() {
			started = Thread.currentThread();
		}

		protected void taskSucceed(VReqResultContext r) {
			end(r, 0, null);
		}

		protected void taskFailed(int c, String m, VReqResultContext r) {
			end(r, c, m);
		}

		private void end(VReqResultContext r, int c, String m) {
			result = r;
			code = c;
			msg = m;
			finished = Thread.currentThread();
			done.countDown();
		}

		Listener await() throws InterruptedException {
			// Fails the test if no outcome arrives within 20 seconds; returning this lets a caller
			// chain .code, as the failure tests do.
			assertTrue(done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	private VZyReqManager manager(String address) {
		VZyReqManager m = new VZyReqManager(new VParams());
		m.add("h", new VHttpPostRequester(address));
		return m;
	}

	@Test
	public void successWithModelReply() throws Exception {
		// The reply carries four args: a one-book list, the number 12, true and "x". The checks
		// below read each of them by index.
		reply = "{\"code\":0,\"msg\":\"\",\"args\":[[{\"id\":7,\"name\":\"书\"}],12,true,\"x\"]}";
		VZyBook book = new VZyBook();
		book.setName("数学");
		Listener l = new Listener();
		manager(url).searchBookInfo("h", book, 0, 5L, l);
		// taskStarted runs on the calling thread, while the outcome later arrives on a different
		// thread.
		assertSame(Thread.currentThread(), l.started);
		l.await();
		assertNotSame(Thread.currentThread(), l.finished);
		assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
		// The form field req holds URL-encoded JSON: request code 2081 with the book, of which
		// only the name was set, then the 0 and 5 arguments.
		assertEquals("{\"code\":2081,\"args\":[{\"name\":\"数学\"},0,5]}",
				URLDecoder.decode(body.substring("req=".length()), "UTF-8"));
		assertEquals(0, l.code);
		VZyBookList list = l.result.getModelArg(0, new VZyBookList());
		assertEquals(1, list.getCount());
		assertEquals("书", list.get(0).getName());
		assertEquals(7L, list.get(0).getId());
		assertEquals(12, l.result.getIntArg(1));
		assertEquals(12L, l.result.getLongArg(1));
		assertTrue(l.result.getBooleanArg(2));
		assertEquals("x", l.result.getStringArg(3));
		assertTrue(l.result.hasArgs());
		// With four args, index 4 is absent, and a model read at index 5 leaves the empty target
		// as it was.
		assertFalse(l.result.hasArg(4));
		assertEquals(0, l.result.getModelArg(5, new VZyBookList()).getCount());
	}

	@Test
	public void failureCodeFromServer() throws Exception {
		reply = "{\"code\":5002,\"msg\":\"帐号或密码错误\"}";
		Listener l = new Listener();
		manager(url).loginWithTask("h", new VZyUser(), l);
		l.await();
		assertEquals(5002, l.code);
		assertEquals("帐号或密码错误", l.msg);
		// A reply that is not JSON ends the task with code -5001 rather than a server code.
		reply = "<html>busy</html>";
		l = new Listener();
		manager(url).loginWithTask("h", new VZyUser(), l);
		assertEquals(-5001, l.await().code);
	}

	@Test
	public void serverNotThereOrHttpError() throws Exception {
		int port;
		// Binding port 0 and then closing the socket yields a port with nothing listening, so the
		// connection fails. That case and the 500 answer below both give -5004.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Listener l = new Listener();
		manager("http://127.0.0.1:" + port + "/VZy2014/prilarex").loginWithTask("h", new VZyUser(), l);
		assertEquals(-5004, l.await().code);
		l = new Listener();
		manager(url).loginWithTask("h", new VZyUser(), l);
		assertEquals(-5004, l.await().code);
	}

	@Test
	public void uploadWithProgress() throws Exception {
		reply = "{\"code\":0,\"msg\":\"\",\"args\":[]}";
		File f1 = tmp.newFile("a.jpg"), f2 = tmp.newFile("b.png");
		Files.write(f1.toPath(), "first-file".getBytes("UTF-8"));
		Files.write(f2.toPath(), new byte[10000]);
		VZyReqManager m = manager(url);
		// File uploads go through a separate requester registered under UPLOAD_FILE, which sends a
		// multipart body.
		m.add(VZyReqManager.UPLOAD_FILE, new VHHttpPostRequester(url));
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		m.setUploadFileListener(new IVZyUploadFileListener() {
			public void updateTotal(int total) {
				calls.add("total " + total);
			}

			public void updateCur(int cur) {
				calls.add("cur " + cur);
			}

			// Only each file's final progress is logged, so the expected list does not depend on
			// how many chunks were reported.
			public void updateCurFileProgress(int sent, long total) {
				if (sent == total)
					calls.add(sent + "/" + total);
			}
		});
		VZyOfficialAnswer answer = new VZyOfficialAnswer();
		answer.setBookId(3);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f1.getPath());
		paths.add(f2.getPath());
		Listener l = new Listener();
		m.uploadPendingUserAnswerWithTask(VZyReqManager.UPLOAD_FILE, answer, paths, l);
		l.await();
		assertEquals(0, l.code);
		assertFalse(l.result.hasArgs());
		// The list starts with total 2 for the two paths. Then, for each file, it holds the
		// 1-based index and the full size: "first-file" is 10 bytes and the second file is 10000.
		assertEquals("[total 2, cur 1, 10/10, cur 2, 10000/10000]", calls.toString());
		String b = "-----------------------------7dd1cd141f0e7a";
		// The header's boundary is the delimiter line without its two leading dashes, as multipart
		// form data requires.
		assertEquals("multipart/form-data; boundary=" + b.substring(2), contentType);
		// Parts come in order: req with code 2087 and book_id 3, then answer_file0 and
		// answer_file1, each named by its full path. The second file's zero bytes are not
		// compared; only the closing delimiter is checked after them.
		assertTrue(body.startsWith(b + "\r\nContent-Disposition: form-data; name=\"req\"\r\n\r\n"
				+ "{\"code\":2087,\"args\":[{\"book_id\":3}]}\r\n" + b + "\r\nContent-Disposition: form-data; name=\"answer_file0\"; filename=\""
				+ f1.getPath() + "\"\r\nContent-Type: application/octet-stream\r\n\r\nfirst-file\r\n" + b
				+ "\r\nContent-Disposition: form-data; name=\"answer_file1\"; filename=\"" + f2.getPath() + "\""));
		assertTrue(body.endsWith("\r\n" + b + "--\r\n"));
	}
}
