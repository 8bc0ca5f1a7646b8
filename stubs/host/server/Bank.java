/*
 * Stands in for the bank / payment service (billing). It answers "not paid" / "not refunded"
 * unless a test's own call to setPaid(true) switches it; reset() of the server puts it back.
 */
package server;

public class Bank {

	static boolean paid;

	public static void setPaid(boolean p) {
		paid = p;
	}
}
