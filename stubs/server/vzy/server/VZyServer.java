// Backend replacement (test side): a JDK HttpServer that answers the app's POST /VZy2014/prilarex and serves its files.
package vzy.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class VZyServer {
	public static final String ENDPOINT = "/VZy2014/prilarex";
	/** The static prefixes of VZyGlobal; every stored file is served under each of them. */
	public static final List<String> PREFIXES = Arrays.asList("question", "question_thumbnail", "answer", "answer_thumbnail",
			"book_photo_path", "book_photo_path_thumbnail", "official_answer", "official_answer_thumbnail", "standard_answer",
			"standard_answer_thumbnail", "test_paper", "test_paper_thumbnail", "head_photo", "ad", "app", "catalogs");

	private final HttpServer mHttp;
	private final ExecutorService mPool;
	private final VZyStore mStore;
	private final VZyProtocol mProtocol;
	/** Request texts received, oldest first (for tests). */
	public final List<String> requests = new ArrayList<>();

	private VZyServer(int port, VZyStore store) throws IOException {
		mStore = store;
		mProtocol = new VZyProtocol(store);
		mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mHttp.createContext("/", this::serve);
		mPool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "vzy-server"); t.setDaemon(true); return t; });
		mHttp.setExecutor(mPool);
		mHttp.start();
	}

	/** Starts on 127.0.0.1:port (0 = a free port) with the seed data of stubs/server/data.json. */
	public static VZyServer start(int port) throws IOException { return new VZyServer(port, VZyStore.load(dataFile())); }

	/** The seed file: system property vzy.server.data, else stubs/server/data.json from the working dir or above the class dir. */
	public static Path dataFile() {
		String p = System.getProperty("vzy.server.data");
		if (p != null) return Paths.get(p);
		Path here = Paths.get("stubs/server/data.json");
		if (Files.exists(here)) return here;
		try {
			Path dir = Paths.get(VZyServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; dir != null; dir = dir.getParent()) if (Files.exists(dir.resolve("stubs/server/data.json"))) return dir.resolve("stubs/server/data.json");
		} catch (Exception e) {
			// fall through
		}
		return here;
	}

	public int port() { return mHttp.getAddress().getPort(); }

	/** The value for the app's vzy.server property. */
	public String url() { return "http://127.0.0.1:" + port(); }

	public VZyStore store() { return mStore; }

	public void stop() {
		mHttp.stop(0);
		mPool.shutdownNow();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals(ENDPOINT)) {
				String reply = request(ex);
				send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
				return;
			}
			String[] seg = path.split("/");
			if (seg.length == 3 && seg[1].equals("app") && !mStore.files.containsKey(seg[2]) && mStore.first("versions", "url", seg[2]) != null) mStore.seedFile(seg[2]);
			byte[] file = seg.length == 3 && PREFIXES.contains(seg[1]) ? mStore.files.get(seg[2]) : null;
			if (file == null) send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, seg[2].endsWith(".png") ? "image/png" : seg[2].endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	/** Decodes the request (form field req, query req, or multipart with part req + files) and returns the reply text. */
	@SuppressWarnings("unchecked")
	private String request(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, VZyProtocol.Part> files = new LinkedHashMap<>();
		String req = null;
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/") && bm.find()) req = multipart(body, bm.group(1), files);
		else {
			String q = ex.getRequestURI().getRawQuery();
			for (String src : new String[] {new String(body, StandardCharsets.ISO_8859_1), q == null ? "" : q})
				for (String kv : src.split("&"))
					if (kv.startsWith("req=") && req == null) req = URLDecoder.decode(kv.substring(4), "UTF-8");
		}
		if (req == null) return fail(1, "缺少 req");
		synchronized (requests) { requests.add(req); }
		Map<String, Object> r;
		try {
			r = (Map<String, Object>) VZyJson.parse(req);
		} catch (RuntimeException e) {
			return fail(1, "req 不是 JSON: " + e.getMessage());
		}
		List<Object> args = r.get("args") instanceof List ? (List<Object>) r.get("args") : new ArrayList<>();
		try {
			List<Object> out = mProtocol.handle((int) VZyStore.n(r.get("code")), args, files);
			return VZyJson.write(VZyStore.m("code", 0L, "msg", "", "args", out));
		} catch (VZyProtocol.Fail e) {
			return fail(e.code, e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return fail(1, "服务器错误: " + e);
		}
	}

	private static String fail(int code, String msg) { return VZyJson.write(VZyStore.m("code", (long) code, "msg", msg)); }

	private static String multipart(byte[] body, String boundary, Map<String, VZyProtocol.Part> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		String req = null;
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) { at = next; continue; }
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2 >= headEnd + 4 && body[next - 2] == '\r' ? next - 2 : next;
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				if (file.find()) {
					String fn = file.group(1).replace('\\', '/');
					fn = fn.substring(fn.lastIndexOf('/') + 1);
					String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "") : "";
					files.put(name.group(1), new VZyProtocol.Part(name.group(1), ext, data));
				} else if (name.group(1).equals("req")) req = new String(data, StandardCharsets.UTF_8);
			}
			at = next;
		}
		return req;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Starts on 127.0.0.1, port args[0], else system property vzy.port, else 8080, and runs until killed. */
	public static void main(String[] args) throws IOException {
		VZyServer s = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("vzy.port", "8080")));
		System.out.println("VZy backend replacement on " + s.url() + ENDPOINT + " (data " + dataFile().toAbsolutePath() + ")");
	}
}
