package app.resources2;

// Generated resource identifiers, each field named after its own value.
public abstract class AppResourceIdsExtra {
	/**
	 * Starts 260262 above AppResourceIds' largest value, so the two ranges do not overlap.
	 */
	public static int ID_2132279323 = 2132279323;
	public static int ID_2132279324 = 2132279324;
}
