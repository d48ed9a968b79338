package ch.ixdaro.smartlogin.test.utils;

import java.security.SecureRandom;

/**
 * Helpers for char arrays holding secrets.
 */
public class ArrayUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Overwrites every character of the array in place with a random printable ASCII character, so the secret
     * cannot be read from it afterwards. A null array is left alone.
     */
    public static void fillRandom(char[] array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            // nextInt(95) yields 0 to 94, giving characters from ' ' (32) to '~' (126) inclusive.
            array[i] = (char) (' ' + RANDOM.nextInt('~' - ' ' + 1));
        }
    }
}
