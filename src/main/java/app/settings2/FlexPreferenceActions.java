/*
 * Combines four callbacks for the preference and call screens in one class. They are: single-line
 * setup for encrypted edit fields, an Rx consumer that logs the make-call thread marker at debug
 * level, a three-way combiner that builds a Triple, and a navigation action that opens the dialog
 * for a PTVM call. The four static instances are identical; the role each one plays depends on
 * where it is passed.
 */
package app.settings2;

import android.content.Context;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference;

import calrovel.CalroVelFeature.MakeCallThreadLog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import app.analytics.AutoTagLogger;
import app.context.CallType;
import app.context.NavAction;

import kotlin.Triple;

import unnamed.EvraFenDialog;

public final class FlexPreferenceActions implements EditTextPreference.OnBindEditTextListener, Consumer<Object>, Function3<Object, Object, Object, Object>, NavAction {

    public static final FlexPreferenceActions encryptionBinder = new FlexPreferenceActions();
    public static final FlexPreferenceActions statusHandler = new FlexPreferenceActions();
    public static final FlexPreferenceActions pairHandler = new FlexPreferenceActions();
    public static final FlexPreferenceActions tripleCombiner = new FlexPreferenceActions();

    @Override
    public void onBindEditText(final EditText editText) {
        EncryptedEditTextPreference.configureSingleLine(editText);
    }

    @Override
    public void accept(Object t) {
        AutoTagLogger.debug(MakeCallThreadLog.INSTANCE);
    }

    @Override
    public Object apply(Object t1, Object t2, Object t3) {
        // Each argument is cast, so the three sources must emit LwpUserProperties, Integer and
        // Boolean in that order; any other type throws ClassCastException, while nulls pass
        // through the casts unchanged.
        return new Triple<LwpUserProperties, Integer, Boolean>((LwpUserProperties) t1, (Integer) t2, (Boolean) t3);
    }

    @Override
    public void perform(Context context) {
        EvraFenDialog.Companion.show(CallType.PTVM_CALL);
    }
}
