/*
 * A shared instance. serialize uses a new VJSONSerializer for each call. deserialize runs a
 * recursive-descent parser over the text and passes each member or item to the target's
 * assignField through one reused VJSONFieldGetter. Nested containers come from createModel and are
 * filled before they are handed over. Any parse error stops it quietly and keeps what was already
 * assigned.
 */
package org.prilarex.model.serialize.json;

import org.prilarex.model.IVModel;
import org.prilarex.model.VArrayModel;
import org.prilarex.model.VObjectModel;

/** JSON both ways: serialize writes through AVSerializer, deserialize fills the given model in place. */
public class VJSONSerializeFactory {
	private static final VJSONSerializeFactory sInstance = new VJSONSerializeFactory();

	/**
	 * Marks a JSON null, apart from the Java null that means a nested value was discarded.
	 */
	private static final Object NULL = new Object();

	public static VJSONSerializeFactory getInstance() {
		return sInstance;
	}

	public String serialize(IVModel model) {
		return new VJSONSerializer().serialize(model);
	}

	/**
	 * Fills target from json and returns it. A top-level kind that does not match target.isObject(),
	 * or empty or broken input, leaves target (partly) unfilled. Object members with null stay absent;
	 * null array items are offered to the model (a VArrayModel keeps the position).
	 */
	public <T extends IVModel> T deserialize(String json, T target) {
		if (json == null || target == null)
			return target;
		Parser p = new Parser(json);
		try {
			char c = p.peek();
			if (c == (target.isObject() ? '{' : '['))
				p.fill(target);
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
		}
		return target;
	}

	private static final class Parser {
		private final String mText;
		private int mPos;
		private final VJSONFieldGetter mGetter = new VJSONFieldGetter();

		Parser(String text) {
			mText = text;
		}

		char peek() {
			// There is no end check, so input that ends in whitespace throws here.
			while (Character.isWhitespace(mText.charAt(mPos)))
				mPos++;
			return mText.charAt(mPos);
		}

		private void expect(char c) {
			if (peek() != c)
				throw new IllegalArgumentException("JSON: '" + c + "' expected at " + mPos);
			mPos++;
		}

		/** Reads the object or array at the cursor into model (whose kind matches). */
		void fill(IVModel model) {
			// Precondition: the cursor is on the opening bracket.
			boolean object = mText.charAt(mPos++) == '{';
			char end = object ? '}' : ']';
			if (peek() == end) {
				mPos++;
				return;
			}
			for (int index = 0;; index++) {
				String key = null;
				// Array items use their index as the mark; object members use the key's hashCode
				// and also pass the key as the name.
				int mark = index;
				if (object) {
					key = readString();
					expect(':');
					mark = key.hashCode();
				}
				char c = peek();
				Object value;
				if (c == '{' || c == '[') {
					// The first argument is true inside arrays, where the mark is a position.
					IVModel child = model.createModel(!object, mark, c == '[');
					// A missing or wrong-kind child is still parsed into a throwaway model, so the
					// cursor moves past it, and then dropped.
					if (child == null || child.isObject() != (c == '{')) {
						fill(c == '[' ? new VArrayModel() : new VObjectModel());
						child = null;
					} else
						fill(child);
					value = child;
				} else
					value = readScalar();
				// Discarded children are skipped. Nulls are skipped in objects but offered as null
				// in arrays, so positions stay aligned.
				if (value != null && (value != NULL || !object)) {
					mGetter.setMark(!object, mark, key);
					mGetter.mValue = value == NULL ? null : value;
					model.assignField(mGetter);
					// Clearing the value afterwards keeps the reused getter from holding the last
					// value.
					mGetter.mValue = null;
				}
				c = peek();
				// Consumes the separator. A trailing comma, as in "[1,]", reaches readScalar with
				// empty text and throws.
				mPos++;
				if (c == end)
					return;
				if (c != ',')
					throw new IllegalArgumentException("JSON: ',' expected at " + (mPos - 1));
			}
		}

		private Object readScalar() {
			char c = peek();
			if (c == '"')
				return readString();
			int start = mPos;
			// A scalar runs to the next delimiter or whitespace; only its first character is
			// checked below.
			while (mPos < mText.length() && ",}] \t\r\n".indexOf(mText.charAt(mPos)) < 0)
				mPos++;
			String t = mText.substring(start, mPos);
			if (t.equals("null"))
				return NULL;
			if (t.equals("true") || t.equals("false"))
				return Boolean.valueOf(t);
			if (t.isEmpty() || "-0123456789".indexOf(t.charAt(0)) < 0)
				throw new IllegalArgumentException("JSON: bad value at " + start);
			return new VJSONFieldGetter.Number(t);
		}

		private String readString() {
			expect('"');
			StringBuilder b = new StringBuilder();
			// An unterminated string runs off the end and throws IndexOutOfBoundsException.
			for (char c; (c = mText.charAt(mPos++)) != '"';) {
				if (c == '\\') {
					c = mText.charAt(mPos++);
					switch (c) {
					case 'b': c = '\b'; break;
					case 'f': c = '\f'; break;
					case 'n': c = '\n'; break;
					case 'r': c = '\r'; break;
					case 't': c = '\t'; break;
					case 'u':
						// Takes the next four hex digits as one UTF-16 unit.
						c = (char) Integer.parseInt(mText.substring(mPos, mPos + 4), 16);
						mPos += 4;
						break;
					default:
						// Other escapes such as \", \\ and \/ keep the character after the
						// backslash.
						break;
					}
				}
				b.append(c);
			}
			return b.toString();
		}
	}
}
