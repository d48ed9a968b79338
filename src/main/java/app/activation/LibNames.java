/*
 * Base names of the three native libraries that NativeLibLoader extracts from the APK.
 */
package app.activation;

public final class LibNames {
	public static final String[] LIB_NAMES = new String[] { "nb", "nb2", "nb3" };
}
