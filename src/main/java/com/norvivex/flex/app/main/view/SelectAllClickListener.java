/*
 * A stateless click listener, shared through INSTANCE, that selects all the text in a clicked
 * EditText.
 */
package com.norvivex.flex.app.main.view;

import android.view.View;
import android.widget.EditText;

public final class SelectAllClickListener implements View.OnClickListener {

    public static final SelectAllClickListener INSTANCE = new SelectAllClickListener();

    @Override
    public void onClick(View view) {
        // A view of any other type yields null, so clicking it does nothing.
        EditText editText = (view instanceof EditText) ? (EditText) view : null;
        if (editText != null) {
            editText.selectAll();
        }
    }

}
