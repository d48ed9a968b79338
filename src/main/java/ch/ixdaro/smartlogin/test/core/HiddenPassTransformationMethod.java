package ch.ixdaro.smartlogin.test.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import java.util.Arrays;

/**
 * Shows every character of a password field as '*' (the platform method shows dots and the last typed character).
 */
public class HiddenPassTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private static class MaskedCharSequence implements CharSequence {
        private final CharSequence source;

        MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            char[] chars = new char[length()];
            Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
