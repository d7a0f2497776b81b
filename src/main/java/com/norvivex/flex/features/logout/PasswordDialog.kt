/*
 * Shows a masked password prompt and owns the shared logout step that LogoutManager and
 * LogoutAction both call. OK subscribes to the current user and turns each emission into a match
 * result with PasswordMatcher. InvalidPasswordHandler reacts to misses, and only matches reach
 * LogoutAction; errors go to ThrowableReporter. Cancel hides the keyboard, closes the dialog and
 * resets the logout request state. All subscriptions live in one CompositeDisposable, which is
 * released in onDestroy.
 */
package com.norvivex.flex.features.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.edit
import app.context.FeatureHelper2
import app.covert.ui.EditorDoneActionListener
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.logout.LogoutMenuItem
import app.provider.UserManager
import app.secureprefs.EncryptedPrefsFactory
import app.ui.support.hideKeyboard
import app.ui.support.show
import app.util.IntentUtils
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class PasswordDialog : YesNoEditDialogFragment() {

    companion object {

        private const val PREF_IS_LOGOUT = "isLogout"
        private const val PREF_DEFERRED_EMERGENCY = "deferred_emergency"
        private const val PREF_LWP_DEFERRED_EMERGENCY = "lwp_deferred_emergency"
        private const val PREF_SENSOR_CHECK_LATER_FLAG = "SensorCheckLaterFlag"

        /**
         * Writes the logout flag and clears the deferred emergency and sensor-check state in one
         * edit, then starts NorvivexService with the logout action.
         */
        @JvmStatic
        fun logout(context: Context) {
            val prefs = EncryptedPrefsFactory.getPrefs(context)
            prefs.edit {
                putBoolean(PREF_IS_LOGOUT, true)
                putBoolean(PREF_DEFERRED_EMERGENCY, false)
                putString(PREF_LWP_DEFERRED_EMERGENCY, null)
                putBoolean(PREF_SENSOR_CHECK_LATER_FLAG, false)
            }

            val service = Intent(context, NorvivexService::class.java)
            service.action = "tasstaclient.action.LOGOUT"
            IntentUtils.startServiceSafely(context, service)
        }
    }

    /**
     * Public so LogoutAction can close this dialog through the same manager.
     */
    val dialogManager: DialogManager by lazy {
        AppComponentHolder.getModule(DialogManager::class.java)
    }

    private val sessionManager: UserManager by lazy {
        AppComponentHolder.getModule(UserManager::class.java)
    }

    /**
     * Holds every OK-button subscription; it is disposed in onDestroy so a pending user stream
     * stops before the dialog is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitleFromResource(R.string.dialog_password_title)

        val hint = resources.getString(R.string.dialog_password_hint)
        binding!!.editTextInput.apply {
            setHint(hint)
            setText("")
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener(EditorDoneActionListener(this@PasswordDialog))
            transformationMethod = PasswordTransformationMethod.getInstance()
            setSelectAllOnFocus(true)
            show()
        }
        updateSpacers()

        // The check is observed on the main thread because InvalidPasswordHandler and LogoutAction
        // touch views and dialogs.
        setupOkButton(R.string.dialog_password_ok) { input, isImeAction ->
            disposables.plusAssign(
                sessionManager.observeCurrentUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(PasswordMatcher(input))
                    .doOnNext(InvalidPasswordHandler(this))
                    .filter(PasswordOkFilter)
                    .subscribe(LogoutAction(this), ThrowableReporter)
            )
        }
        setupCancelButton(R.string.dialog_password_cancel) { _ ->
            activity?.hideKeyboard(true)
            dialogManager.removeDialog(PasswordDialog::class.java)

            // ResetStateAction pushes false to the menu item's logoutRequests, so the cancelled
            // request is cleared.
            FeatureHelper2(LogoutMenuItem::class.java)
                .useFeature(ResetStateAction)
        }
    }
}
