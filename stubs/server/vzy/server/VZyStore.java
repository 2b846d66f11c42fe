// Backend replacement (test side): the in-memory data store (tables of JSON-like records), its files, and review actions.
package vzy.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import com.v.zy.common.VZyScoreOperation;

/** Tables are keyed by name (as in data.json); keys starting with '_' are internal and never sent. */
public class VZyStore {
	public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
	/** Stored files by name: uploads and generated seed images, served under every static prefix. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Map<String, Long> mNextId = new HashMap<>();
	private long mFileSeq = 1;

	@SuppressWarnings("unchecked")
	public VZyStore(String json) {
		Map<String, Object> root = (Map<String, Object>) VZyJson.parse(json);
		for (Map.Entry<String, Object> e : root.entrySet()) {
			List<Map<String, Object>> l = t(e.getKey());
			for (Object o : (List<Object>) e.getValue()) l.add((Map<String, Object>) o);
		}
		for (List<Map<String, Object>> l : tables.values())
			for (Map<String, Object> r : l)
				for (Object v : r.values())
					if (v instanceof String) for (String n : ((String) v).split("\\|")) seedFile(n);
	}

	public static VZyStore load(Path dataFile) throws IOException {
		VZyStore s = new VZyStore(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		Path manifest = dataFile.toAbsolutePath().getParent().resolve("../../src/main/AndroidManifest.xml");
		if (Files.exists(manifest)) {
			Matcher m = Pattern.compile("versionCode=\"(\\d+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
			if (m.find()) for (Map<String, Object> v : s.t("versions")) v.put("version", Long.valueOf(m.group(1)));
		}
		return s;
	}

	void seedFile(String name) {
		if (name.matches("[\\w.-]+\\.apk")) files.put(name, ("APK stand-in " + name).getBytes(StandardCharsets.UTF_8));
		else if (name.matches("[\\w.-]+\\.png")) files.put(name, png(name.hashCode()));
	}

	/** A small solid PNG whose colour follows the seed. */
	public static byte[] png(int seed) {
		BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(seed & 0xffffff).getRGB();
		for (int y = 0; y < 64; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, (x + y) % 16 == 0 ? 0xffffff : rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
		return out.toByteArray();
	}

	// ---- tables ----

	public synchronized List<Map<String, Object>> t(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized Map<String, Object> get(String table, long id) {
		for (Map<String, Object> r : t(table)) if (r.get("id") != null && n(r.get("id")) == id) return r;
		return null;
	}

	/** Records whose fields equal the given key/value pairs (numbers compared by value). */
	public synchronized List<Map<String, Object>> where(String table, Object... kv) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : t(table)) {
			boolean ok = true;
			for (int i = 0; i < kv.length && ok; i += 2) ok = same(r.get((String) kv[i]), kv[i + 1]);
			if (ok) out.add(r);
		}
		return out;
	}

	public synchronized Map<String, Object> first(String table, Object... kv) {
		List<Map<String, Object>> l = where(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Adds a record, giving it a new id unless it has one. */
	public synchronized Map<String, Object> add(String table, Map<String, Object> r) {
		List<Map<String, Object>> l = t(table);
		// A test paper keeps its id from editing through approval: both tables share one sequence.
		String seq = table.endsWith("test_papers") ? "test_papers" : table;
		long next = mNextId.computeIfAbsent(seq, k -> {
			long max = 0;
			for (String name : seq.equals("test_papers") ? List.of("test_papers", "pending_test_papers") : List.of(table))
				for (Map<String, Object> x : t(name)) if (x.get("id") != null) max = Math.max(max, n(x.get("id")));
			return max + 1;
		});
		if (r.get("id") == null && !table.equals("concerns") && !table.equals("keywords")) {
			r.put("id", next);
			mNextId.put(seq, next + 1);
		}
		l.add(r);
		return r;
	}

	static boolean same(Object a, Object b) {
		if (a instanceof Number || b instanceof Number) return a != null && b != null && n(a) == n(b);
		return a == null ? b == null : a.equals(b);
	}

	public static long n(Object o) {
		if (o instanceof Number) return ((Number) o).longValue();
		if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
		if (o instanceof String && ((String) o).matches("-?\\d+")) return Long.parseLong((String) o);
		return 0;
	}

	public static String s(Object o) { return o == null ? "" : String.valueOf(o); }

	public static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	/** The form in which the store keeps its times. */
	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	static String now() { return new SimpleDateFormat(TIME).format(new Date()); }

	static String today() { return now().substring(0, 10); }

	static List<String> split(Object pages) {
		String s = s(pages);
		return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split("\\|")));
	}

	// ---- files ----

	/** Stores an upload under a new name with its extension and returns the name. */
	public synchronized String saveFile(byte[] data, String ext) {
		String name = "f" + (mFileSeq++) + (ext.isEmpty() ? "" : "." + ext);
		files.put(name, data);
		return name;
	}

	/** The thumbnail of a stored file: a plain copy under a derived name. */
	public String thumb(String name) {
		int dot = name.lastIndexOf('.');
		String t = dot < 0 ? name + "_t" : name.substring(0, dot) + "_t" + name.substring(dot);
		files.put(t, files.get(name));
		return t;
	}

	// ---- users and score ----

	public synchronized void score(Map<String, Object> user, int change, int operation, String reason) {
		user.put("score", n(user.get("score")) + change);
		add("score_records", m("user_id", user.get("id"), "operation", operation, "score_change", change, "reason", reason, "time", now()));
	}

	public synchronized Map<String, Object> message(long userId, int type, long bookId, String title, String content) {
		return add("messages", m("user_id", userId, "type", type, "book_id", bookId, "title", title, "content", content,
				"time", System.currentTimeMillis(), "unread", 1));
	}

	// ---- review actions (outside the app; for tests and manual runs) ----

	/** Approves a submitted apply book: it becomes a book with the pages as a user answer; message type 1, +50 score. */
	public synchronized Map<String, Object> approveApplyBook(long applyId, String name) {
		Map<String, Object> a = get("apply_books", applyId);
		a.put("_state", 2);
		Map<String, Object> b = add("books", m("name", name, "subject_id", a.get("subject_id"), "grade_id", a.get("grade_id"),
				"book_version_id", a.get("book_version_id"), "volumes_id", a.get("volumes_id"), "press", a.get("press"),
				"version", a.get("version"), "type", 1L, "book_type", 1L, "bar_code", a.get("bar_code"), "cover_photo", a.get("cover_photo"),
				"cover_photo_thumbnail", a.get("cover_thumbnail"), "cip", a.get("cip"), "uploader", a.get("apply_user_id"), "upload_time", now()));
		Map<String, Object> c = add("chapters", m("name", "全书", "book_id", b.get("id"), "number", 1L, "type", 0L, "question_total_count", 0L));
		Map<String, Object> u = get("users", n(a.get("apply_user_id")));
		List<String> pages = split(a.get("catalogs")), thumbs = split(a.get("catalogs_thumbnail"));
		if (!pages.isEmpty()) {
			Map<String, Object> ua = add("user_answers", m("uid", a.get("apply_user_id"), "book_id", b.get("id"),
					"user_nickname", u == null ? "" : u.get("nickname"), "upload_time", s(a.get("apply_time")), "audit_time", now()));
			for (int i = 0; i < pages.size(); i++)
				add("user_answer_paths", m("answer_id", ua.get("id"), "answer", pages.get(i), "answer_thumbnail",
						i < thumbs.size() ? thumbs.get(i) : pages.get(i), "num", (long) i + 1, "chapter_id", c.get("id")));
		}
		if (u != null) score(u, 50, VZyScoreOperation.AUDIT_PASS, "上传答案审核通过");
		message(n(a.get("apply_user_id")), 1, n(b.get("id")), "审核通过", "你上传的《" + name + "》审核通过了");
		return b;
	}

	/** Rejects a submitted apply book: back to editing, message type 2 carrying the apply book id. */
	public synchronized void rejectApplyBook(long applyId, String reason) {
		Map<String, Object> a = get("apply_books", applyId);
		a.put("_state", 0);
		message(n(a.get("apply_user_id")), 2, applyId, "审核未通过", reason);
	}

	/** Approves a submitted test paper: it joins the approved list with its pages; message type 6, +2 score. */
	public synchronized Map<String, Object> approveTestPaper(long pendingId) {
		Map<String, Object> p = get("pending_test_papers", pendingId);
		p.put("_state", 2);
		Map<String, Object> tp = new LinkedHashMap<>(p);
		tp.remove("answer"); tp.remove("answer_thumbnail"); tp.remove("apply_time"); tp.remove("_state");
		tp.put("audit_time", now());
		add("test_papers", tp);
		List<String> pages = split(p.get("answer")), thumbs = split(p.get("answer_thumbnail"));
		for (int i = 0; i < pages.size(); i++)
			add("test_paper_answers", m("paper_id", tp.get("id"), "answer", pages.get(i),
					"answer_thumbnail", i < thumbs.size() ? thumbs.get(i) : pages.get(i), "num", (long) i + 1));
		Map<String, Object> u = get("users", n(p.get("uploader")));
		if (u != null) score(u, 2, VZyScoreOperation.TEST_PAPER, "试卷审核通过");
		message(n(p.get("uploader")), 6, n(tp.get("id")), "审核通过", "队友，你提交的试卷审核通过！");
		return tp;
	}

	/** Rejects a submitted test paper: back to editing, message type 5 carrying the paper id. */
	public synchronized void rejectTestPaper(long pendingId, String reason) {
		Map<String, Object> p = get("pending_test_papers", pendingId);
		p.put("_state", 0);
		message(n(p.get("uploader")), 5, pendingId, "审核未通过", reason);
	}

	/** Approves or rejects a pending question or answer photo (2010/2030); a review result reaches the uploader at login. */
	public synchronized void reviewPendingQuestion(long pendingId, boolean pass, String reason) {
		Map<String, Object> pq = get("pending_questions", pendingId);
		pq.put("status", pass ? 1L : 2L);
		long uid = n(pq.get("answerer_id"));
		if (pass) {
			Map<String, Object> q = first("questions", "chapter_id", pq.get("chapter_id"), "number", pq.get("number"));
			if (q == null) q = add("questions", m("chapter_id", pq.get("chapter_id"), "number", pq.get("number"), "question", "",
					"question_thumbnail", "", "question_uploader", 0L, "question_upload_time", "", "question_audit_time", "",
					"answers", "", "answers_thumbnail", "", "answer_uploader", 0L, "answer_upload_time", "", "answer_audit_time", "", "sql_type", 0L));
			String k = s(pq.get("_kind"));
			q.put(k, pq.get(k));
			q.put(k.equals("question") ? "question_thumbnail" : "answers_thumbnail", pq.get(k.equals("question") ? "question_thumbnail" : "thumbnail"));
			q.put(k.equals("question") ? "question_uploader" : "answer_uploader", uid);
			q.put(k.equals("question") ? "question_upload_time" : "answer_upload_time", pq.get("time"));
			q.put(k.equals("question") ? "question_audit_time" : "answer_audit_time", now());
			Map<String, Object> u = get("users", uid);
			if (u != null) score(u, 1, VZyScoreOperation.AUDIT_PASS, "审核通过");
		}
		add("pending_results", m("user_id", uid, "pending_question_id", pendingId, "type", pass ? 1L : 0L,
				"reason", pass ? "你上传的图片审核通过了" : reason));
	}
}
