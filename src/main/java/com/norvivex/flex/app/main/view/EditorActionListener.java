/*
 * A stateless editor-action listener, shared through INSTANCE. It passes every action to
 * UneditablePasswordEditTextPreference.hideKeyboardOnEditorDone and returns that call's result as
 * its handled flag.
 */
package com.norvivex.flex.app.main.view;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public static final EditorActionListener INSTANCE = new EditorActionListener();

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return UneditablePasswordEditTextPreference.hideKeyboardOnEditorDone(textView, actionId);
    }

}
