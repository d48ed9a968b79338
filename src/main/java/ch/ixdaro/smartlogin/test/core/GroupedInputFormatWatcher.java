package ch.ixdaro.smartlogin.test.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats an activation code while it is typed: at most 8 characters, shown as two groups of 4 with one space
 * between them ("12345678" becomes "1234 5678", 9 characters in all). Spaces typed by the user are dropped.
 */
public class GroupedInputFormatWatcher implements TextWatcher {

    private static final int GROUP_SIZE = 4;
    private static final int MAX_CHARACTERS = 8;

    private final EditText editText;
    private boolean isFormatting;

    public GroupedInputFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isFormatting) {
            return;
        }
        // All white space is removed, the inserted group space too, so every change is formatted
        // again from the bare characters.
        String code = editable.toString().replaceAll("\\s", "");
        if (code.length() > MAX_CHARACTERS) {
            // A paste of "123456789" keeps only "12345678".
            code = code.substring(0, MAX_CHARACTERS);
        }
        // Exactly four characters get no trailing space: "1234" stays as it is, while "12345"
        // becomes "1234 5".
        String formatted = code.length() > GROUP_SIZE
                ? code.substring(0, GROUP_SIZE) + " " + code.substring(GROUP_SIZE)
                : code;
        // Text that is already formatted is not replaced, so the cursor stays where the user put
        // it.
        if (!formatted.equals(editable.toString())) {
            // The replace runs this watcher again; the flag keeps that call from formatting a second time.
            isFormatting = true;
            editable.replace(0, editable.length(), formatted);
            isFormatting = false;
            // After a reformat the cursor always goes to the end.
            editText.setSelection(editable.length());
        }
    }
}
