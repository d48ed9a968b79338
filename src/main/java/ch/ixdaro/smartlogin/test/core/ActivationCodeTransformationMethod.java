package ch.ixdaro.smartlogin.test.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks the activation code like a password, each character shown as '*', but keeps the grouping space that
 * {@link GroupedInputFormatWatcher} inserts, so "1234 5678" shows as "**** ****".
 */
public class ActivationCodeTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCodeCharSequence(source);
    }

    private static class MaskedCodeCharSequence implements CharSequence {
        private final CharSequence source;

        MaskedCodeCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            char character = source.charAt(index);
            return Character.isWhitespace(character) ? character : '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCodeCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                builder.append(charAt(i));
            }
            return builder.toString();
        }
    }
}
