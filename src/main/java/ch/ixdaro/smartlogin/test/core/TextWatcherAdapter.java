/*
 * Writes the view's text into the field after every change; the other two callbacks do nothing.
 */
package ch.ixdaro.smartlogin.test.core;

import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an ObservableField in step with the text of the view it watches.
 */
public class TextWatcherAdapter implements TextWatcher {

    private final ObservableField<String> field;

    public TextWatcherAdapter(ObservableField<String> field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs for edits made in code as well as for typing, so the field holds the full current
        // text each time.
        field.set(editable.toString());
    }
}
