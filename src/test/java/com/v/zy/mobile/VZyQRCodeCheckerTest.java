/*
 * Pins down checkQRCode: thirteen digits starting 9787 pass when the next digit is 1 or 5, while a
 * 4 there, a 9786 prefix or twelve digits fail, and null throws NullPointerException rather than
 * returning false.
 */
package com.v.zy.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The barcode rule that finding and submitting books rest on. */
public class VZyQRCodeCheckerTest {
	@Test
	public void acceptsOnlyThirteenDigitBookCodesWithAKnownPublisherDigit() {
		assertTrue(VZyQRCodeChecker.checkQRCode("9787107123456"));
		assertTrue(VZyQRCodeChecker.checkQRCode("9787500000000"));
		assertFalse(VZyQRCodeChecker.checkQRCode("9787407123456"));
		assertFalse(VZyQRCodeChecker.checkQRCode("9786107123456"));
		assertFalse(VZyQRCodeChecker.checkQRCode("978710712345"));
	}

	@Test(expected = NullPointerException.class)
	public void aNullCodeThrows() {
		VZyQRCodeChecker.checkQRCode(null);
	}
}
