/*
 * Makes an EditText single-line while it has no focus and multi-line while focused, showing the
 * keyboard on gaining focus; other view types are ignored.
 */
package app.beacon.map;

import android.view.View;
import android.widget.EditText;

import app.ui.support.ViewExtensionsKt;

public final class FocusEditTextListener implements View.OnFocusChangeListener {

    /**
     * Holds no state, so one shared instance can serve every field.
     */
    public static final FocusEditTextListener INSTANCE = new FocusEditTextListener();

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            ((EditText) v).setSingleLine(!hasFocus);
            if (hasFocus) {
                ViewExtensionsKt.showKeyboard(v);
            }
        }
    }
}
