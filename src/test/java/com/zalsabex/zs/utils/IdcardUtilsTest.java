/*
 * Checks identity card numbers of 18 and 15 digits against their check digit and birth date.
 */
package com.zalsabex.zs.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardUtilsTest {

	@Test
	public void validateCard() {
		assertTrue(IdcardUtils.validateCard("11010519491231002X"));
		// A lowercase x check character is accepted like the uppercase one.
		assertTrue(IdcardUtils.validateCard("11010519491231002x"));
		assertTrue(IdcardUtils.validateCard("440524188001010014"));
		// wrong check digit
		assertFalse(IdcardUtils.validateCard("110105194912310021"));
		// 15-digit form, with a real and an impossible birth date
		assertTrue(IdcardUtils.validateCard("110105491231002"));
		// The birth month here is 13, which no date has.
		assertFalse(IdcardUtils.validateCard("110105491331002"));
		// Sixteen digits is neither of the two accepted lengths.
		assertFalse(IdcardUtils.validateCard("1101051949123100"));
	}
}
