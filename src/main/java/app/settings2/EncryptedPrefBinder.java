/*
 * Preference edit-text binder that puts the field into single-line mode through
 * EncryptedEditTextPreference. It doubles as an Rx Consumer. The three static instances differ
 * only in their constructor argument.
 */
package app.settings2;

import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;

import io.reactivex.functions.Consumer;

public final class EncryptedPrefBinder implements EditTextPreference.OnBindEditTextListener, Consumer<Object> {

    public static final EncryptedPrefBinder variantZero = new EncryptedPrefBinder(0);
    public static final EncryptedPrefBinder variantOne = new EncryptedPrefBinder(1);
    public static final EncryptedPrefBinder variantTwo = new EncryptedPrefBinder(2);

    public EncryptedPrefBinder(int variant) {
        // The variant is not used; all instances behave alike.
    }

    @Override
    public void onBindEditText(final EditText editText) {
        EncryptedEditTextPreference.configureSingleLine(editText);
    }

    @Override
    public void accept(Object t) {

    }
}
