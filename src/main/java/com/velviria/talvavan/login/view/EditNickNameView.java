/*
 * Wraps the nickname EditText from the inflated layout. setName fills the field and puts the caret
 * after the text, getName reads it back trimmed, and hideKeyboard closes the soft keyboard tied to
 * the field's window.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.velviria.talvavan.login.R;

/** The nickname field of the profile's edit dialog. */
public class EditNickNameView extends FrameLayout {

    private final EditText editText;

    public EditNickNameView(Context context) {
        super(context);
        inflate(context, R.layout.talvavan_edit_nick_name_view, this);
        editText = findViewById(R.id.talvavan_profile_nick_name_et);
    }

    public void setName(String name) {
        editText.setText(name);
        // Moves the caret to the end, so typing goes on after the name; for "abc" the selection is
        // 3.
        editText.setSelection(editText.getText().length());
    }

    public String getName() {
        // Leading and trailing spaces are dropped: "  ab " gives "ab", and a field holding only
        // spaces gives an empty string.
        return editText.getText().toString().trim();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
