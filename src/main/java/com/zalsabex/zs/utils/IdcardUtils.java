package com.zalsabex.zs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Resident identity card numbers: 18 characters (17 digits, a check digit or "X", birth date
 * yyyyMMdd at 6) or the older 15 digits (birth date yyMMdd of 19xx at 6).
 */
public class IdcardUtils {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public static boolean validateCard(String card) {
		if (card == null) {
			return false;
		}
		if (card.matches("\\d{15}")) {
			// A 15-digit number has no check digit, so only its date is tested: "800101" becomes
			// "19800101".
			return isDate("19" + card.substring(6, 12));
		}
		if (!card.matches("\\d{17}[0-9Xx]") || !isDate(card.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * WEIGHTS[i];
		}
		// A lowercase x passes. A remainder of 2 selects 'X' from CHECK_CODES.
		return Character.toUpperCase(card.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates like 19990230 instead of rolling them into March.
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
