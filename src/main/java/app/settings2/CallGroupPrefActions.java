/*
 * Serves three unrelated callbacks in one class. It sets up single-line input for an encrypted
 * edit-text preference field, acts as a navigation action that opens the dialog for an FDX call,
 * and is a Sentry scope callback that clears the scope. The two shared instances behave
 * identically.
 */
package app.settings2;

import android.content.Context;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;

import io.sentry.ScopeCallback;

import unnamed.EvraFenDialog;

import app.context.CallType;
import app.context.NavAction;

public final class CallGroupPrefActions implements EditTextPreference.OnBindEditTextListener, NavAction, ScopeCallback {

    public static final CallGroupPrefActions encryptionBinder = new CallGroupPrefActions();
    public static final CallGroupPrefActions clearHandler = new CallGroupPrefActions();

    @Override
    public void onBindEditText(final EditText editText) {
        EncryptedEditTextPreference.configureSingleLine(editText);
    }

    @Override
    public void perform(Context context) {
        // The context argument is not used; the dialog is shown through its companion.
        EvraFenDialog.Companion.show(CallType.FDX_CALL);
    }

    @Override
    public void run(io.sentry.IScope target) {
        target.clear();
    }
}
