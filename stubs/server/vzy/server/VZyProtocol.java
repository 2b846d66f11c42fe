// Backend replacement (test side): computes the reply of each request code from the store.
package vzy.server;

import static vzy.server.VZyStore.m;
import static vzy.server.VZyStore.n;
import static vzy.server.VZyStore.now;
import static vzy.server.VZyStore.s;
import static vzy.server.VZyStore.split;
import static vzy.server.VZyStore.today;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.v.zy.common.VZyErrorTable;
import com.v.zy.common.VZyScoreOperation;

public class VZyProtocol {
	/** An application error, sent as {"code":N,"msg":"..."} in a 200 reply. */
	public static class Fail extends RuntimeException {
		public final int code;
		public Fail(int code, String msg) { super(msg); this.code = code; }
	}

	/** One uploaded file part. */
	public static class Part {
		public final String name, ext;
		public final byte[] data;
		public Part(String name, String ext, byte[] data) { this.name = name; this.ext = ext; this.data = data; }
	}

	private static final long DAY = 24L * 3600 * 1000;
	private final VZyStore st;
	private List<Object> a;
	private Map<String, Part> f;

	public VZyProtocol(VZyStore store) { st = store; }

	/** Handles one request; returns the reply args or throws Fail. */
	public synchronized List<Object> handle(int code, List<Object> args, Map<String, Part> files) {
		a = args; f = files;
		List<Object> out = new ArrayList<>();
		Map<String, Object> o0 = o(0), u;
		switch (code) {
		case 2000: out.add(st.t("provinces")); break;
		case 2001: out.add(st.where("cities", "parent_id", o0.get("id"))); break;
		case 2002: out.add(counted(st.where("counties", "parent_id", o0.get("id")), "county_id")); break;
		case 2003: case 2139: out.add(counted(filter("schools", o0, "parent_id", "type"), "school_id")); break;
		case 2004: out.add(filter("grades", o0, "type")); break;
		case 2018: out.add(st.t("grades")); break;
		case 2005: out.add(userView(register(o0, a.size() > 1 ? s(a.get(1)) : ""))); break;
		case 2006:
			u = st.first("users", "account", s(o0.get("account")));
			if (u == null || !s(u.get("password")).equals(s(o0.get("password")))) throw fail(5002, VZyErrorTable.ERROR_TEXT5002);
			out.addAll(login(u));
			break;
		case 2096:
			u = st.first("users", "account", s(o0.get("account")));
			if (u == null) throw fail(999, VZyErrorTable.ERROR_TEXT999);
			out.addAll(login(u));
			break;
		case 2008: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : sorted(st.where("chapters", "book_id", o0.get("id")), "number")) l.add(chapterView(c));
			out.add(l);
			break;
		}
		case 2009: out.add(views(sorted(st.where("questions", "chapter_id", o0.get("id")), "number"))); break;
		case 2010: case 2025: pendingQuestion(o0, "answers"); break;
		case 2029: case 2030: pendingQuestion(o0, "question"); break;
		case 2011: out.add(desc(st.where("score_records", "user_id", o0.get("id")))); break;
		case 2012: {
			u = user(n(o0.get("claimer_id")));
			int cost = new int[] {0, 200, 80, 300, 120}[(int) Math.min(4, Math.max(0, n(o0.get("gift_id"))))];
			if (cost == 0) throw fail(1, "没有这个礼品");
			if (n(u.get("score")) < cost) throw fail(5003, VZyErrorTable.ERROR_TEXT5003);
			st.score(u, -cost, VZyScoreOperation.EXCHANGE, "兑换礼品");
			out.add(st.add("gift_applies", m("claimer_id", u.get("id"), "gift_id", o0.get("gift_id"), "phone", s(o0.get("phone")), "time", now(), "status", 0L)));
			out.add(userView(u));
			break;
		}
		case 2013: case 2014: case 2038: out.add(found("questions", o0)); break;
		case 2017: out.add(userView(update(user(n(o0.get("id"))), o0))); break;
		case 2149: update(user(n(o0.get("id"))), m("real_name", s(o0.get("real_name")))); break;
		case 2019: if (n(user(n(o0.get("id"))).get("_perm_until")) < System.currentTimeMillis()) throw fail(1000, VZyErrorTable.ERROR_TEXT1000); break;
		case 2020: {
			Map<String, Object> tu = st.first("temporary_users", "device_id", s(o0.get("device_id")));
			if (tu == null || n(tu.get("_perm_until")) < System.currentTimeMillis()) throw fail(1000, VZyErrorTable.ERROR_TEXT1000);
			break;
		}
		case 2022:
			if (st.first("users", "account", s(o0.get("account"))) != null) throw fail(100, VZyErrorTable.ERROR_TEXT5000);
			if (st.first("users", "nickname", s(o0.get("nickname"))) != null) throw fail(100, VZyErrorTable.ERROR_TEXT5001);
			break;
		case 2024: out.add(st.add("chapters", copy(o0, "name", "book_id", "number", "type", "question_total_count"))); break;
		case 2035: {
			Map<String, Object> best = null;
			for (Map<String, Object> v : st.where("versions", "type", o0.get("type")))
				if (best == null || n(v.get("version")) > n(best.get("version"))) best = v;
			if (best != null) out.add(best);
			break;
		}
		case 2036: {
			Map<String, Object> r = copy(o0, "user_id", "app_type", "share_type", "click_tag");
			r.put("share_time", now());
			st.add("shares", r);
			Map<String, Object> su = st.get("users", n(o0.get("user_id")));
			if (su != null) su.put("_perm_until", System.currentTimeMillis() + 3 * DAY);
			break;
		}
		case 2039: out.add(st.where("pending_results", "user_id", o0.get("id"))); break;
		case 2040: out.add(userView(user(n(o0.get("id"))))); break;
		case 2041: out.add(st.t("ads").isEmpty() ? m() : st.t("ads").get(0)); break;
		case 2043: out.add(st.t("subjects")); break;
		case 2044: out.add(standardAnswers(n(o0.get("id")))); break;
		case 2045: case 2047: case 2087: {
			Map<String, Object> r = copy(o0, "book_id", "answer_id");
			pages(r, "answers", "answer_thumbnail", files("answer_file"));
			r.put("status", 0L);
			r.put("audit_time", "");
			st.add("official_answers", r);
			break;
		}
		case 2051: {
			Map<String, Object> r = copy(o0, "advice", "uid", "version_code", "version_type");
			r.putAll(m("time", now(), "reply", "", "reply_time", "", "status", 0L));
			st.add("advices", r);
			break;
		}
		case 2062: {
			Map<String, Object> r = copy(o0, "book_id", "uploader");
			pages(r, "catalog", "catalog_thumbnail", files("catalog_file"));
			r.putAll(m("time", now(), "status", 0L));
			st.add("catalogs", r);
			break;
		}
		case 2065: {
			Map<String, Object> q = st.first("questions", "chapter_id", o0.get("chapter_id"), "number", o0.get("number"));
			out.add(q != null ? q : m("chapter_id", o0.get("chapter_id"), "number", o0.get("number")));
			break;
		}
		case 2068: u = user(n(o0.get("id"))); out.add(m("id", u.get("id"), "nickname", u.get("nickname"))); break;
		case 2069: out.add(st.where("apply_books", "apply_user_id", o0.get("apply_user_id"))); break;
		case 2072: case 2184: applyBook(o0, 1); break;
		case 2144: pages(applyBook(o0, 1), "catalogs", "catalogs_thumbnail", files("answer_file")); break;
		case 2148: case 2185: out.add(applyBook(o0, 0)); break;
		case 2081: {
			String name = s(o0.get("name")).trim();
			int from = (int) Math.max(0, n(a.size() > 1 ? a.get(1) : 0));
			if (!name.isEmpty() && from == 0) countKeyword(name);
			List<Object> hits = new ArrayList<>();
			for (Map<String, Object> b : st.t("books")) {
				boolean ok = true;
				for (String w : name.split("\\s+")) ok &= s(b.get("name")).toLowerCase().contains(w.toLowerCase());
				for (String k : new String[] {"subject_id", "grade_id"})
					if (n(o0.get(k)) > 0) ok &= n(b.get(k)) == n(o0.get(k));
				if (ok) hits.add(bookView(b));
			}
			int num = o0.containsKey("num_per_page") ? (int) n(o0.get("num_per_page")) : 20;
			List<Object> l = new ArrayList<>(hits.subList(Math.min(from, hits.size()), Math.min(from + num, hits.size())));
			out.add(l);
			out.add((long) from + l.size());
			break;
		}
		case 2082: out.add(st.t("book_versions")); break;
		case 2083: out.add(st.t("book_types")); break;
		case 2084:
			if (st.where("concerns", "uid", o0.get("uid"), "book_id", o0.get("book_id")).isEmpty())
				st.add("concerns", m("uid", o0.get("uid"), "book_id", o0.get("book_id"), "time", now()));
			break;
		case 2085: st.t("concerns").removeAll(st.where("concerns", "uid", o0.get("uid"), "book_id", o0.get("book_id"))); break;
		case 2086: out.add(followed(n(o0.get("uid")))); break;
		case 2090: {
			out.add(standardAnswers(n(o0.get("id"))));
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> ua : st.where("user_answers", "book_id", o0.get("id"))) {
				Map<String, Object> v = new LinkedHashMap<>(ua);
				v.put("answer_list", sorted(st.where("user_answer_paths", "answer_id", ua.get("id")), "num"));
				l.add(v);
			}
			out.add(l);
			break;
		}
		case 2091: {
			Map<String, Object> sa = st.get("standard_answers", n(o0.get("id")));
			if (sa == null) throw fail(101, VZyErrorTable.ERROR_TEXT101);
			out.add(sa);
			break;
		}
		case 2095: {
			List<Object> l = new ArrayList<>();
			for (Object x : list(0)) l.add(bookView(book(n(((Map<?, ?>) x).get("id")))));
			out.add(l);
			break;
		}
		case 2100: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> ad : desc(st.t("advices"))) {
				Map<String, Object> v = new LinkedHashMap<>(ad);
				v.put("reply", s(ad.get("reply")));
				v.put("reply_time", s(ad.get("reply_time")));
				Map<String, Object> au = ad.get("uid") == null ? null : st.get("users", n(ad.get("uid")));
				if (au != null) v.put("user_name", au.get("nickname"));
				l.add(v);
			}
			out.add(page(l, l(0), l(1)));
			break;
		}
		case 2101: {
			List<Object> qs = new ArrayList<>(), bs = new ArrayList<>(), cs = new ArrayList<>();
			for (Map<String, Object> q : st.t("questions")) {
				Map<String, Object> c = st.get("chapters", n(q.get("chapter_id")));
				Map<String, Object> b = c == null ? null : st.get("books", n(c.get("book_id")));
				if (b == null || !s(q.get("answers")).isEmpty() || (l(0) != 0 && n(b.get("grade_id")) != l(0))) continue;
				qs.add(q); bs.add(bookView(b)); cs.add(chapterView(c));
			}
			out.add(page(qs, l(1), l(2)));
			out.add(page(bs, l(1), l(2)));
			out.add(page(cs, l(1), l(2)));
			break;
		}
		case 2105: st.t("books").remove(book(n(o0.get("id")))); break;
		case 2109: {
			List<Map<String, Object>> k = new ArrayList<>(st.t("keywords"));
			k.sort(Comparator.comparingLong(x -> -n(x.get("num"))));
			out.add(k);
			break;
		}
		case 2110: {
			out.add(st.t("share_infos"));
			Map<String, Object> su = st.get("users", l(0));
			out.add(su == null ? "" : s(su.get("invite_code")));
			break;
		}
		case 2112: case 2120: out.add(bookView(book(n(o0.get("id"))))); break;
		case 2150: out.add(with(bookView(book(l(0))), "concern_time", String.valueOf(System.currentTimeMillis()))); break;
		case 2114: {
			List<Object> g = new ArrayList<>();
			for (Map<String, Object> x : st.t("grades")) g.add(with(x, "num", (long) st.where("users", "grade_id", x.get("id")).size()));
			out.add(g);
			out.add(st.t("subjects"));
			out.add(st.t("book_types"));
			out.add(new ArrayList<>());
			out.add(st.t("ads").isEmpty() ? m() : st.t("ads").get(0));
			out.add(st.t("volumes"));
			out.add(st.t("book_versions"));
			break;
		}
		case 2115: {
			if (st.get("users", n(o0.get("user_id"))) == null || book(n(o0.get("book_id"))) == null
					|| !st.where("wishes", "user_id", o0.get("user_id"), "book_id", o0.get("book_id")).isEmpty())
				throw fail(5007, VZyErrorTable.ERROR_TEXT5007);
			st.add("wishes", m("user_id", o0.get("user_id"), "book_id", o0.get("book_id"), "time", System.currentTimeMillis()));
			break;
		}
		case 2116: {
			List<Map<String, Object>> w = desc(st.where("wishes", "user_id", o0.get("user_id")));
			out.add(w.isEmpty() ? m() : w.get(0));
			break;
		}
		case 2117: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> w : desc(st.where("wishes", "user_id", o0.get("id")))) l.add(bookView(book(n(w.get("book_id")))));
			out.add(page(l, l(1), l(2)));
			break;
		}
		case 2119: case 2126: {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> b : st.t("books")) if (wishes(b) > 0) l.add(bookView(b));
			l.sort(Comparator.comparingLong(x -> -n(x.get("wish_num"))));
			out.add(page(new ArrayList<>(l), l(0), l(1)));
			break;
		}
		case 2122: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> b : st.where("books", "bar_code", s(o0.get("bar_code")))) l.add(bookView(b));
			out.add(l);
			break;
		}
		case 2125: {
			Map<String, Object> r = copy(o0, "name", "parent_id", "type");
			r.putAll(m("user_id", o(1).get("id"), "time", now(), "status", 0L));
			st.add("pending_schools", r);
			break;
		}
		case 2130: {
			Map<String, Object> r = copy(o0, "grade_id", "type", "title", "uid");
			pages(r, "content", "_thumbnails", files("composition"));
			r.put("time", now());
			st.add("compositions", r);
			break;
		}
		case 2135: case 2136: st.add("records", m("uid", l(0), "kind", code == 2135 ? "practice" : "question", "time", now())); break;
		case 2118: case 2137: case 2138: {
			long gid = code == 2118 ? 0 : l(0);
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> b : st.t("books")) if (gid == 0 || n(b.get("grade_id")) == gid) l.add(bookView(b));
			l.sort(Comparator.comparingLong(x -> -n(x.get("concern_num"))));
			out.add(code == 2118 ? l : page(new ArrayList<>(l), l(1), l(2)));
			break;
		}
		case 2140: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : filter("grades", o0, "type"))
				l.add(with(g, "num", (long) st.where("users", "school_id", l(1), "grade_id", g.get("id")).size()));
			out.add(l);
			break;
		}
		case 2142: {
			u = user(l(0));
			long bid = n(book(l(1)).get("id"));
			if (st.where("unlocks", "uid", l(0), "book_id", bid).isEmpty()) {
				if (n(u.get("score")) < 3) throw fail(5003, VZyErrorTable.ERROR_TEXT5003);
				st.score(u, -3, VZyScoreOperation.UNLOCK_BOOK, "解锁图书");
				st.add("unlocks", m("uid", l(0), "book_id", bid, "time", now()));
			}
			if (st.where("concerns", "uid", l(0), "book_id", bid).isEmpty()) st.add("concerns", m("uid", l(0), "book_id", bid, "time", now()));
			break;
		}
		case 2143:
			u = user(l(0));
			if (!attended(l(0))) {
				st.add("attendances", m("uid", l(0), "date", today()));
				st.score(u, 1, VZyScoreOperation.ATTENDANCE, "签到");
			}
			break;
		case 2154:
			u = user(l(0));
			if (!shared(l(0))) {
				st.add("share_works", m("uid", l(0), "date", today(), "score", l(1)));
				st.score(u, (int) l(1), VZyScoreOperation.SHARE, "分享");
			}
			break;
		case 2146: {
			Map<String, Object> msg = st.get("messages", l(0));
			if (msg == null) throw fail(1, "没有这条消息");
			msg.put("_sent", true);
			out.add(msg);
			break;
		}
		case 2147: case 2161: {
			boolean paper = code == 2161;
			Map<String, Object> r = st.get(paper ? "pending_test_papers" : "apply_books", n(o(1).get("id")));
			if (r == null) throw fail(1, paper ? "没有这份试卷" : "没有这本书");
			editPages(r, paper ? "answer" : "catalogs", paper ? "answer_thumbnail" : "catalogs_thumbnail", (int) l(0), a.size() > 2 ? (int) l(2) : -1);
			if (l(0) != 4) out.add(r);
			break;
		}
		case 2152: out.add(found("apply_books", m("id", l(0)))); break;
		case 2160: {
			u = user(n(o0.get("uploader")));
			Map<String, Object> r = copy(o0, "name", "academic_year", "month", "grade", "subject", "type", "school_id", "uploader");
			r.putAll(m("upload_nickname", u.get("nickname"), "upload_time", now(), "apply_time", now(), "answer", "", "answer_thumbnail", "", "_state", 0L));
			out.add(st.add("pending_test_papers", r).get("id"));
			break;
		}
		case 2162: out.add(sorted(st.where("test_paper_answers", "paper_id", l(0)), "num")); break;
		case 2164: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> p : desc(st.t("test_papers"))) {
				boolean ok = true;
				for (String k : new String[] {"school_id", "academic_year", "month", "grade", "subject", "type"})
					if (o0.containsKey(k)) ok &= s(o0.get(k)).equals(s(p.get(k)));
				if (ok) l.add(paperView(p));
			}
			out.add(page(l, l(1), l(2)));
			break;
		}
		case 2167: out.add(found("pending_test_papers", m("id", l(0)))); break;
		case 2168: out.add(paperView(found("test_papers", m("id", l(0))))); break;
		case 2177: case 2178: {
			String t = code == 2177 ? "apply_books" : "pending_test_papers";
			for (Object x : list(0)) st.t(t).remove(st.get(t, n(((Map<?, ?>) x).get("id"))));
			break;
		}
		case 2179: {
			Map<String, Object> r = copy(o0, "book_id", "user_id", "info");
			r.putAll(m("apply_time", now(), "reply", "", "reply_time", "", "status", 0L));
			st.add("error_corrections", r);
			break;
		}
		default: throw fail(1, "暂不支持的请求 " + code);
		}
		return out;
	}

	// ---- args ----

	private static Fail fail(int code, String msg) { return new Fail(code, msg); }

	@SuppressWarnings("unchecked")
	private Map<String, Object> o(int i) {
		return i < a.size() && a.get(i) instanceof Map ? (Map<String, Object>) a.get(i) : new LinkedHashMap<>();
	}

	private long l(int i) { return i < a.size() ? n(a.get(i)) : 0; }

	@SuppressWarnings("unchecked")
	private List<Object> list(int i) { return i < a.size() && a.get(i) instanceof List ? (List<Object>) a.get(i) : new ArrayList<>(); }

	private static Map<String, Object> copy(Map<String, Object> from, String... keys) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : keys) if (from.containsKey(k)) r.put(k, from.get(k));
		return r;
	}

	private static Map<String, Object> with(Map<String, Object> r, String k, Object v) {
		Map<String, Object> c = new LinkedHashMap<>(r);
		c.put(k, v);
		return c;
	}

	private static List<Object> page(List<Object> l, long num, long page) {
		int from = (int) Math.min(l.size(), num * page);
		return new ArrayList<>(l.subList(from, (int) Math.min(l.size(), from + num)));
	}

	private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String key) {
		l.sort(Comparator.comparingLong(x -> n(x.get(key))));
		return l;
	}

	private static List<Map<String, Object>> desc(List<Map<String, Object>> l) {
		List<Map<String, Object>> c = new ArrayList<>(l);
		c.sort(Comparator.comparingLong(x -> -n(x.get("id"))));
		return c;
	}

	/** Questions as replied: an empty half (no question or no answers yet) is left out, as the client tests presence. */
	private static List<Object> views(List<Map<String, Object>> l) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> q : l) {
			Map<String, Object> v = new LinkedHashMap<>(q);
			for (String k : new String[] {"question_thumbnail", "answers_thumbnail"}) v.put(k, s(q.get(k)).split("\\|")[0]);
			v.values().removeIf(""::equals);
			r.add(v);
		}
		return r;
	}

	private List<Map<String, Object>> filter(String table, Map<String, Object> q, String... keys) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : st.t(table)) {
			boolean ok = true;
			for (String k : keys) if (q.containsKey(k)) ok &= n(r.get(k)) == n(q.get(k));
			if (ok) l.add(r);
		}
		return l;
	}

	/** Region or school rows with num = users whose userKey points at them. */
	private List<Object> counted(List<Map<String, Object>> l, String userKey) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : l) out.add(with(r, "num", (long) st.where("users", userKey, r.get("id")).size()));
		return out;
	}

	private Map<String, Object> found(String table, Map<String, Object> q) {
		Map<String, Object> r = st.get(table, n(q.get("id")));
		if (r == null) throw fail(1, "找不到记录 " + table + " " + q.get("id"));
		return r;
	}

	private Map<String, Object> user(long id) {
		Map<String, Object> u = st.get("users", id);
		if (u == null) throw fail(999, VZyErrorTable.ERROR_TEXT999);
		return u;
	}

	private Map<String, Object> book(long id) { return found("books", m("id", id)); }

	// ---- views ----

	private Map<String, Object> ref(String table, Object id, String... keys) {
		Map<String, Object> r = st.get(table, n(id));
		Map<String, Object> v = r == null ? m("id", 0L, "name", "") : copy(r, "id", "name");
		for (String k : keys) v.put(k, r == null ? 0L : r.get(k));
		return v;
	}

	Map<String, Object> userView(Map<String, Object> u) {
		Map<String, Object> v = new LinkedHashMap<>(u);
		v.remove("password");
		v.remove("invite_code");
		if (s(u.get("head_portrait")).isEmpty()) v.remove("head_portrait");
		if (s(u.get("real_name")).isEmpty()) v.remove("real_name");
		v.put("province", ref("provinces", u.get("province_id"), "type"));
		v.put("city", ref("cities", u.get("city_id"), "type", "parent_id"));
		if (st.get("counties", n(u.get("county_id"))) != null) v.put("county", ref("counties", u.get("county_id"), "parent_id"));
		v.put("school", ref("schools", u.get("school_id"), "type", "parent_id"));
		v.put("grade", ref("grades", u.get("grade_id"), "type"));
		return v;
	}

	private long wishes(Map<String, Object> b) { return st.where("wishes", "book_id", b.get("id")).size(); }

	Map<String, Object> bookView(Map<String, Object> b) {
		Map<String, Object> v = new LinkedHashMap<>(b);
		v.put("wish_num", wishes(b));
		v.put("concern_num", (long) st.where("concerns", "book_id", b.get("id")).size());
		return v;
	}

	private Map<String, Object> chapterView(Map<String, Object> c) {
		long solved = 0;
		for (Map<String, Object> q : st.where("questions", "chapter_id", c.get("id"))) if (!s(q.get("answers")).isEmpty()) solved++;
		return with(c, "question_solve_count", solved);
	}

	private Map<String, Object> paperView(Map<String, Object> p) {
		return with(p, "answer_list", sorted(st.where("test_paper_answers", "paper_id", p.get("id")), "num"));
	}

	/** A submitted (not yet reviewed) paper shown as a test paper, its pages numbered from 1. */
	private Map<String, Object> submittedView(Map<String, Object> p) {
		Map<String, Object> v = new LinkedHashMap<>(p);
		List<Object> pages = new ArrayList<>();
		List<String> ans = split(p.get("answer")), th = split(p.get("answer_thumbnail"));
		for (int i = 0; i < ans.size(); i++)
			pages.add(m("id", (long) i + 1, "paper_id", p.get("id"), "answer", ans.get(i), "answer_thumbnail", i < th.size() ? th.get(i) : ans.get(i), "num", (long) i + 1));
		v.put("answer_list", pages);
		v.put("audit_time", "");
		return v;
	}

	private List<Object> standardAnswers(long bookId) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : st.where("chapters", "book_id", bookId))
			l.addAll(st.where("standard_answers", "chapter_id", c.get("id")));
		return l;
	}

	private List<Object> followed(long uid) {
		List<Map<String, Object>> cs = new ArrayList<>(st.where("concerns", "uid", uid));
		cs.sort(Comparator.comparing((Map<String, Object> x) -> s(x.get("time"))).reversed());
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : cs) {
			Map<String, Object> b = st.get("books", n(c.get("book_id")));
			if (b != null) l.add(with(bookView(b), "concern_time", millis(c.get("time"))));
		}
		return l;
	}

	/** A stored time (VZyStore.TIME) as the app stamps its own: milliseconds as text. */
	private static String millis(Object time) {
		try { return String.valueOf(new SimpleDateFormat(VZyStore.TIME).parse(s(time)).getTime()); }
		catch (ParseException e) { throw new IllegalStateException(e); }
	}

	private boolean attended(long uid) { return !st.where("attendances", "uid", uid, "date", today()).isEmpty(); }

	private boolean shared(long uid) { return !st.where("share_works", "uid", uid, "date", today()).isEmpty(); }

	// ---- users ----

	private List<Object> login(Map<String, Object> u) {
		if (n(u.get("status")) == 0) throw fail(1003, VZyErrorTable.ERROR_TEXT1003);
		long uid = n(u.get("id"));
		List<Object> out = new ArrayList<>();
		out.add(userView(u));
		out.add(followed(uid));
		List<Object> unlocked = new ArrayList<>(), uploaded = new ArrayList<>(), editing = new ArrayList<>(), submitted = new ArrayList<>();
		for (Map<String, Object> x : st.where("unlocks", "uid", uid)) {
			Map<String, Object> b = st.get("books", n(x.get("book_id")));
			if (b != null) unlocked.add(bookView(b));
		}
		out.add(unlocked);
		out.add(attended(uid));
		for (Map<String, Object> b : st.where("books", "uploader", uid)) uploaded.add(bookView(b));
		out.add(uploaded);
		out.add(new ArrayList<Object>(st.where("apply_books", "apply_user_id", uid, "_state", 0L)));
		out.add(shared(uid));
		out.add(new ArrayList<Object>(st.where("pending_test_papers", "uploader", uid, "_state", 0L)));
		for (Map<String, Object> p : st.where("pending_test_papers", "uploader", uid, "_state", 1L)) submitted.add(submittedView(p));
		out.add(submitted);
		List<Object> msgs = new ArrayList<>(), results = new ArrayList<>();
		for (Map<String, Object> x : st.where("messages", "user_id", uid)) if (x.put("_sent", true) == null) msgs.add(x);
		out.add(msgs);
		for (Map<String, Object> x : st.where("pending_results", "user_id", uid)) if (x.put("_sent", true) == null) results.add(x);
		out.add(results);
		return out;
	}

	private Map<String, Object> register(Map<String, Object> in, String code) {
		if (st.first("users", "account", s(in.get("account"))) != null) throw fail(5000, VZyErrorTable.ERROR_TEXT5000);
		checkNickname(s(in.get("nickname")), null);
		Map<String, Object> inviter = null;
		if (!code.isEmpty() && (inviter = st.first("users", "invite_code", code)) == null) throw fail(100002, VZyErrorTable.ERROR_TEXT100002);
		Map<String, Object> u = copy(in, "account", "password", "nickname", "sex", "mobile", "province_id", "city_id", "county_id", "school_id", "grade_id", "real_name", "type");
		for (String k : new String[] {"sex", "province_id", "city_id", "county_id", "school_id", "grade_id", "type"}) u.putIfAbsent(k, 0L);
		u.putIfAbsent("real_name", "");
		u.putAll(m("score", 0L, "register_time", System.currentTimeMillis(), "sql_type", 0L, "status", 1L));
		Part head = f.get("head_photo");
		if (head != null) u.put("head_portrait", st.saveFile(head.data, head.ext));
		st.add("users", u);
		u.put("invite_code", String.format("ZY%06d", n(u.get("id"))));
		st.score(u, 5, VZyScoreOperation.REGISTER, "注册");
		if (inviter != null) st.score(inviter, 5, VZyScoreOperation.INVITE, "邀请好友");
		return u;
	}

	private void checkNickname(String nick, Object selfId) {
		if (nick.length() > 44) throw fail(100003, VZyErrorTable.ERROR_TEXT100003);
		Map<String, Object> other = st.first("users", "nickname", nick);
		if (other != null && !VZyStore.same(other.get("id"), selfId)) throw fail(5001, VZyErrorTable.ERROR_TEXT5001);
	}

	private Map<String, Object> update(Map<String, Object> u, Map<String, Object> in) {
		if (in.containsKey("nickname")) checkNickname(s(in.get("nickname")), u.get("id"));
		u.putAll(copy(in, "nickname", "sex", "mobile", "province_id", "city_id", "county_id", "school_id", "grade_id", "real_name"));
		Part head = f.get("head_photo");
		if (head != null) u.put("head_portrait", st.saveFile(head.data, head.ext));
		return u;
	}

	// ---- uploads ----

	/** Stores the file parts named prefix0..n (or prefix itself), in that order, and returns their names. */
	private List<String> files(String prefix) {
		List<Part> l = new ArrayList<>();
		for (Part p : f.values()) if (p.name.matches(prefix + "\\d*")) l.add(p);
		l.sort(Comparator.comparingLong(p -> n(p.name.substring(prefix.length()))));
		List<String> names = new ArrayList<>();
		for (Part p : l) names.add(st.saveFile(p.data, p.ext));
		return names;
	}

	/** Joins the stored names into field and the names of their thumbnails into thumbField. */
	private Map<String, Object> pages(Map<String, Object> r, String field, String thumbField, List<String> names) {
		List<String> thumbs = new ArrayList<>();
		for (String x : names) thumbs.add(st.thumb(x));
		r.put(field, String.join("|", names));
		r.put(thumbField, String.join("|", thumbs));
		return r;
	}

	private void pendingQuestion(Map<String, Object> in, String kind) {
		Map<String, Object> r = copy(in, "answerer_id", "chapter_id", "number");
		if (!r.containsKey("answerer_id")) r.put("answerer_id", in.containsKey("answer_uploader") ? in.get("answer_uploader") : in.get("question_uploader"));
		List<String> names = new ArrayList<>(files("qf1"));
		names.addAll(files("qf2"));
		boolean q = kind.equals("question");
		pages(r, q ? "question" : "answers", q ? "question_thumbnail" : "thumbnail", names);
		r.putAll(m("time", now(), "status", 0L, "sql_type", 0L, "_kind", kind));
		st.add("pending_questions", r);
	}

	/** A new apply book: state 0 = answers being edited, 1 = submitted for review. */
	private Map<String, Object> applyBook(Map<String, Object> in, int state) {
		Map<String, Object> r = copy(in, "subject_id", "grade_id", "book_version_id", "volumes_id", "press", "version", "type", "book_type", "bar_code", "book_name", "apply_user_id");
		for (String k : new String[] {"subject_id", "grade_id", "book_version_id", "volumes_id", "type", "book_type"}) r.putIfAbsent(k, 0L);
		for (String k : new String[] {"press", "version", "bar_code", "book_name"}) r.putIfAbsent(k, "");
		String cover = "", cip = "";
		Part p = f.get("cover_photo");
		if (p != null) cover = st.saveFile(p.data, p.ext);
		if ((p = f.get("cip_photo")) != null) cip = st.saveFile(p.data, p.ext);
		r.putAll(m("cover_photo", cover, "cover_thumbnail", cover.isEmpty() ? "" : st.thumb(cover), "cip", cip,
				"cover_uploader", r.get("apply_user_id"), "cover_upload_time", now(), "apply_time", now(), "catalogs", "",
				"catalogs_thumbnail", "", "sql_type", 0L, "_state", (long) state));
		return st.add("apply_books", r);
	}

	/** Ops of 2147/2161: 1 add at index (or at the end), 2 delete at index, 3 insert at index, 4 submit. */
	private void editPages(Map<String, Object> r, String field, String thumbField, int op, int index) {
		List<String> pages = split(r.get(field)), thumbs = split(r.get(thumbField));
		if (op == 4) {
			if (pages.isEmpty()) throw fail(1, "请先拍几张答案");
			r.put("_state", 1L);
			r.put("complete_time", now());
			return;
		}
		if (op == 2) {
			if (index < 0 || index >= pages.size()) throw fail(1, "没有第" + (index + 1) + "页");
			pages.remove(index);
			if (index < thumbs.size()) thumbs.remove(index);
		} else if (op == 1 || op == 3) {
			int at = index < 0 || index > pages.size() ? pages.size() : index;
			for (String x : files("answer_file")) {
				thumbs.add(Math.min(at, thumbs.size()), st.thumb(x));
				pages.add(at++, x);
			}
		} else throw fail(1, "未知操作 " + op);
		r.put(field, String.join("|", pages));
		r.put(thumbField, String.join("|", thumbs));
	}

	private void countKeyword(String word) {
		Map<String, Object> k = st.first("keywords", "keyword", word);
		if (k == null) st.add("keywords", m("keyword", word, "num", 1L));
		else k.put("num", n(k.get("num")) + 1);
	}
}
