/*
 * A stateless long-click listener that passes the view to
 * UneditablePasswordEditTextPreference.selectAllOnFocus and always reports the long click as
 * consumed.
 */
package com.norvivex.flex.app.main.view;

import android.view.View;

public final class UneditableLongClickListener implements View.OnLongClickListener {

    public static final UneditableLongClickListener INSTANCE = new UneditableLongClickListener();

    @Override
    public boolean onLongClick(View view) {
        UneditablePasswordEditTextPreference.selectAllOnFocus(view);
        return true;
    }

}
