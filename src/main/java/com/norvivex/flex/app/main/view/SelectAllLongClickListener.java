/*
 * A stateless long-click listener, shared through INSTANCE, that selects all the text in a
 * long-pressed EditText.
 */
package com.norvivex.flex.app.main.view;

import android.view.View;
import android.widget.EditText;

public final class SelectAllLongClickListener implements View.OnLongClickListener {

    public static final SelectAllLongClickListener INSTANCE = new SelectAllLongClickListener();

    @Override
    public boolean onLongClick(View view) {
        EditText editText = (view instanceof EditText) ? (EditText) view : null;
        if (editText != null) {
            editText.selectAll();
        }
        // Returns true even for views that are not EditText, so every long click is reported as
        // consumed.
        return true;
    }

}
