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
        // With keepSpaces true the group space stays visible. HiddenPassTransformationMethod masks
        // spaces as well.
        return new HiddenPassTransformationMethod.MaskedCharSequence(source, true);
    }
}
