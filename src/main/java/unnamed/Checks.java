/*
 * Null-safe equality, and the failure for a value that was read before it was ever set.
 */
package unnamed;

public final class Checks {

	private Checks() {}

	public static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static void fail(String name) {
		throw new IllegalStateException(name + " was never set");
	}
}
