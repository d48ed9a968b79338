package ch.ixdaro.smartlogin.test.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import ch.ixdaro.smartlogin.test.R;

import java.nio.CharBuffer;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers used across the view models.
 */
public class SysUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Returns the characters in Unicode normalisation form NFKC as a new array, so the same text typed in another
     * form (e.g. full-width digits) gives the same secret. ASCII text comes back unchanged; the given array is not
     * touched.
     */
    public static char[] encode(char[] chars) {
        // CharBuffer.wrap reads the given array without copying it; a null array throws
        // NullPointerException.
        return Normalizer.normalize(CharBuffer.wrap(chars), Normalizer.Form.NFKC).toCharArray();
    }

    /**
     * PINs that are too easy to guess and may not be chosen (res/values/data.xml).
     */
    public static List<String> getBlackListPins(Context context) {
        // Arrays.asList returns a fixed-size list, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(context.getResources().getStringArray(R.array.blacklist_pins));
    }

    /**
     * Transaction background tags as "tag=#colour" entries (res/values/data.xml).
     */
    public static String[] getBgTags(Context context) {
        // Each call reads the array anew from the resources, in resource order.
        return context.getResources().getStringArray(R.array.transaction_bg_tags);
    }
}
