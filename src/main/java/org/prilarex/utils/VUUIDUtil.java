/*
 * Returns a random (version 4) UUID as 36-character hyphenated text.
 */
package org.prilarex.utils;

import java.util.UUID;

public class VUUIDUtil {

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
