// Backend replacement (test side): minimal JSON reader/writer; objects are LinkedHashMap, arrays ArrayList, numbers Long/Double.
package vzy.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VZyJson {
	private final String s;
	private int p;

	private VZyJson(String s) { this.s = s; }

	public static Object parse(String text) {
		VZyJson j = new VZyJson(text);
		Object v = j.value();
		j.ws();
		if (j.p != text.length()) throw new IllegalArgumentException("trailing text at " + j.p);
		return v;
	}

	private void ws() { while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++; }

	private Object value() {
		ws();
		char c = s.charAt(p);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			p++; ws();
			if (s.charAt(p) == '}') { p++; return m; }
			// After each member, here and in arrays, any character other than the closing bracket
			// is taken as the separator, where standard JSON accepts only ','.
			while (true) {
				ws(); String k = str(); ws(); expect(':');
				m.put(k, value()); ws();
				if (s.charAt(p++) == '}') return m;
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			p++; ws();
			if (s.charAt(p) == ']') { p++; return l; }
			while (true) {
				l.add(value()); ws();
				if (s.charAt(p++) == ']') return l;
			}
		}
		if (c == '"') return str();
		if (s.startsWith("true", p)) { p += 4; return Boolean.TRUE; }
		if (s.startsWith("false", p)) { p += 5; return Boolean.FALSE; }
		if (s.startsWith("null", p)) { p += 4; return null; }
		int b = p;
		while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
		String n = s.substring(b, p);
		if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + b);
		// A whole number outside the long range, such as 9223372036854775808, makes Long.valueOf
		// throw, although standard JSON allows it; 1.5 or 1e3 gives a Double.
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
	}

	private void expect(char c) {
		if (s.charAt(p++) != c) throw new IllegalArgumentException("expected " + c + " at " + (p - 1));
	}

	private String str() {
		expect('"');
		StringBuilder b = new StringBuilder();
		while (true) {
			char c = s.charAt(p++);
			if (c == '"') return b.toString();
			if (c != '\\') { b.append(c); continue; }
			char e = s.charAt(p++);
			switch (e) {
			case 'n': b.append('\n'); break;
			case 't': b.append('\t'); break;
			case 'r': b.append('\r'); break;
			case 'b': b.append('\b'); break;
			case 'f': b.append('\f'); break;
			case 'u': b.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
			default: b.append(e);
			}
		}
	}

	/** Writes a value; map keys starting with '_' are server-internal and left out. */
	public static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder b, Object v) {
		if (v == null) b.append("null");
		else if (v instanceof String) quote(b, (String) v);
		else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				// Map entries whose value is null are also left out, so {"a":null} is written as
				// {}.
				if (e.getKey().startsWith("_") || e.getValue() == null) continue;
				if (!first) b.append(',');
				first = false;
				quote(b, e.getKey());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			List<Object> l = (List<Object>) v;
			for (int i = 0; i < l.size(); i++) {
				if (i > 0) b.append(',');
				write(b, l.get(i));
			}
			b.append(']');
		} else b.append(v);
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		b.append('"');
	}
}
