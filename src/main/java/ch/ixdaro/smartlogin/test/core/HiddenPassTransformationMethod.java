package ch.ixdaro.smartlogin.test.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password field as '*' (the platform method shows dots and the last typed character).
 */
public class HiddenPassTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // keepSpaces is false here, so white space is masked as well.
        return new MaskedCharSequence(source, false);
    }

    /** The source with each character shown as '*'; with keepSpaces, white space stays as it is. */
    static class MaskedCharSequence implements CharSequence {
        private final CharSequence source;
        private final boolean keepSpaces;

        MaskedCharSequence(CharSequence source, boolean keepSpaces) {
            this.source = source;
            this.keepSpaces = keepSpaces;
        }

        @Override
        public int length() {
            // The length is the same as the source, so cursor and selection positions match the
            // real text one to one.
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // The source is read on each call, so edits show at once without a new instance.
            char character = source.charAt(index);
            return keepSpaces && Character.isWhitespace(character) ? character : '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-sequences stay masked, so no slice exposes the real characters.
            return new MaskedCharSequence(source.subSequence(start, end), keepSpaces);
        }

        @Override
        public String toString() {
            // toString masks too, built from charAt rather than from the source.
            StringBuilder builder = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                builder.append(charAt(i));
            }
            return builder.toString();
        }
    }
}
