/*
 * Hosts the change-password screen, whose state is one shared integer error code that selects the
 * result text, progress bar, field enablement and button label. Lifecycle calls keep that code in
 * SharedPreferences under "rpa_err": onPause writes it and onResume reads it back before
 * redrawing. The reset button is enabled by connection state, which is applied after each redraw.
 * PasswordCheckAction rejects a new password equal to the user name when hashing is on, and
 * otherwise subscribes to the feature's result stream, which drives the code. A user listener
 * closes the screen when settings access is locked.
 */
package com.norvivex.flex.features.reset_password

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import app.accounts.dialog.FormClickListener
import app.accounts.dialog.ScreenClickListener
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.feature.resetpassword.ConfirmEditorActionListener
import app.feature.resetpassword.ConfirmFocusListener
import app.feature.resetpassword.NewPasswordFocusListener
import app.feature.resetpassword.PasswordEditorActionListener
import app.feature.resetpassword.PasswordFocusListener
import app.feature.resetpassword.ResetPasswordFeature
import app.feature.resetpassword.SubmitEditorActionListener
import app.model2.UserEntry
import app.model2.allowSettings
import app.provider.UserListener
import app.provider.UserManager
import app.ui.support.hideKeyboard
import config.LockMode
import app.util.PhraseUtils
import com.norvivex.flex.AppSettings
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.legacy.databinding.ActivityResetPasswordBinding
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import org.koin.android.ext.android.inject
import io.reactivex.android.schedulers.AndroidSchedulers

class ResetPasswordActivity: BaseFlexActivity(), ConnectionListener {

    lateinit var binding: ActivityResetPasswordBinding

    /**
     * Set in onCreate; it stays null before that, so persistForm and onResume skip storage while
     * it is null.
     */
    private var preferences: SharedPreferences? = null

    private val userManagerLazy = inject<UserManager>()
    private val preferencesLazy = inject<SettingsStore>()

    val featureRelay = FeatureHelper2(ResetPasswordFeature::class.java)
    private val userListener = CurrentUserListener()

    /**
     * Read once, blocking, when the activity is constructed; if the stream completes empty the
     * value is true.
     */
    val useHash = PhraseUtils.observeUseHash().first(true).blockingGet()

    /**
     * errorCode lives in the companion, so every instance and every holder of the activity class
     * share one value. -3 means network error, -2 in progress, -1 idle, 0 success, and the others
     * select an error message.
     */
    companion object {
        var errorCode: Int = -1
    }

    fun resetStatus() {
        errorCode = -1
        updateStatusView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferences = preferencesLazy.value.getPreferences(this)

        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only a fresh launch wipes the fields and stores -1. A restored instance keeps the stored
        // code, which onResume then shows.
        if (savedInstanceState == null) {
            persistForm(true)
        }

        binding.btnReset.setOnClickListener(ScreenClickListener(this, 2))
        binding.arrowBack.setOnClickListener(FormClickListener(this, 2))

        binding.currentPasswordInput.setOnEditorActionListener(PasswordEditorActionListener(this))
        binding.newPasswordInput.setOnEditorActionListener(ConfirmEditorActionListener(this))
        binding.confirmPasswordInput.setOnEditorActionListener(SubmitEditorActionListener(this))

        binding.currentPasswordInput.onFocusChangeListener = PasswordFocusListener(this)
        binding.newPasswordInput.onFocusChangeListener = ConfirmFocusListener(this)
        binding.confirmPasswordInput.onFocusChangeListener = NewPasswordFocusListener(this)
        binding.hint.visibility = if (useHash) View.VISIBLE else View.GONE

        // Stays registered until onDestroy, so a lock-mode change can close the screen even while
        // it is paused.
        AppComponentHolder.registerObserver(userListener)
    }

    override fun onDestroy() {
        AppComponentHolder.unregisterObserver(userListener)
        super.onDestroy()
    }

    override fun onPause() {
        persistForm(false)
        hideKeyboard(false)
        super.onPause()
        // Pairs with the registration in onResume, so connection callbacks only reach a visible
        // screen.
        AppComponentHolder.unregisterObserver(this);
    }

    override fun onResume() {
        super.onResume()

        // Reads the code saved by the last persistForm, so the screen keeps its state, for example
        // a success message, across a pause.
        preferences?.let {
            errorCode = it.getInt("rpa_err", -1)
            updateStatusView()
        }

        AppComponentHolder.registerObserver(this)
        // Runs after updateStatusView, so the connection state decides whether the button is
        // enabled. With code -2, for example, the redraw disables the button, but a Synchronised
        // state enables it again.
        onStateChanged(AppComponentHolder.getModule(ConnectionApi::class.java)?.connectionState)
    }

    /**
     * Code 0 also clears both stored phrases, enables the phrase display save and turns off
     * always-remember, through a SettingsStore built here rather than the injected one.
     */
    fun applyErrorCode(code: Int) {
        errorCode = code
        if (errorCode == 0) {
            val store = SettingsStore(this)
            store.setHuserPhrase("")
            store.setUserPhrase("")
            store.setDisplayPhraseSave(true)
            store.setAlwaysRemember(false)
        }
        updateStatusView()
    }

    /**
     * clear=true empties the three inputs and the result text and resets the code to -1. With
     * either value the field keys are removed and only the code is stored, so password text never
     * reaches preferences.
     */
    private fun persistForm(clear: Boolean) {
        if (clear) {
            errorCode = -1
            binding.currentPasswordInput.setText("")
            binding.newPasswordInput.setText("")
            binding.confirmPasswordInput.setText("")
            binding.resultText.text = ""
        }

        // Writes nothing when preferences is null, which happens only before onCreate has set it.
        preferences?.edit()?.let {
            it.remove("rpa_cur")
            it.remove("rpa_new1")
            it.remove("rpa_new2")
            it.putInt("rpa_err", errorCode)
            it.apply()
        }
    }

    /**
     * Redraws from errorCode alone, so callers set the code first and then call this.
     */
    fun updateStatusView() {
        val colorGreen = resources.getColor(R.color.green_3)
        val colorGray = resources.getColor(R.color.gray_6)
        val colorRed = resources.getColor(R.color.red_1)

        // Any code not listed gets the literal "undefined". For -3, -2 and -1 the result text is
        // hidden below, so it is not shown.
        binding.resultText.text = when (errorCode) {
            0 -> resources.getString(R.string.rpa_ok)
            1 -> resources.getString(R.string.rpa_err1)
            2 -> resources.getString(R.string.rpa_err2)
            3 -> resources.getString(R.string.rpa_uniq_require)
            13 -> resources.getString(R.string.rpa_err3)
            14 -> resources.getString(R.string.rpa_minimum_length_require)
            15 -> resources.getString(R.string.rpa_symbols_require)
            16 -> resources.getString(R.string.rpa_userid_require)
            else -> "undefined"
        }

        // Reset on every redraw because the -3 branch replaces the title with the network error in
        // red.
        binding.titleText.text = resources.getString(R.string.rpa_title)
        binding.titleText.setTextColor(colorGreen)

        when (errorCode) {
            -3 -> {
                binding.progressBar.visibility = View.GONE
                binding.resultText.visibility = View.GONE
                binding.resultText.setTextColor(colorGreen)

                binding.titleText.text = resources.getString(R.string.network_error)
                binding.titleText.setTextColor(colorRed)

                binding.currentPasswordInput.isEnabled = false
                binding.newPasswordInput.isEnabled = false
                binding.confirmPasswordInput.isEnabled = false
                binding.btnReset.isEnabled = false
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
            -2 -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.resultText.visibility = View.GONE
                binding.resultText.setTextColor(colorGreen)

                binding.currentPasswordInput.isEnabled = false
                binding.newPasswordInput.isEnabled = false
                binding.confirmPasswordInput.isEnabled = false
                binding.btnReset.isEnabled = false
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
            -1 -> {
                binding.progressBar.visibility = View.GONE
                binding.resultText.visibility = View.GONE
                binding.resultText.setTextColor(colorGreen)

                binding.currentPasswordInput.isEnabled = true
                binding.newPasswordInput.isEnabled = true
                binding.confirmPasswordInput.isEnabled = true
                binding.btnReset.isEnabled = true
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
            0 -> {
                binding.progressBar.visibility = View.GONE
                binding.resultText.visibility = View.VISIBLE
                binding.resultText.setTextColor(colorGreen)

                binding.currentPasswordInput.isEnabled = true
                binding.newPasswordInput.isEnabled = true
                binding.confirmPasswordInput.isEnabled = true
                binding.btnReset.isEnabled = true
                binding.btnReset.text = resources.getString(R.string.rpa_btn_ok)
            }
            else -> {
                binding.progressBar.visibility = View.GONE
                binding.resultText.visibility = View.VISIBLE
                binding.resultText.setTextColor(colorGray)

                binding.currentPasswordInput.isEnabled = true
                binding.newPasswordInput.isEnabled = true
                binding.confirmPasswordInput.isEnabled = true
                binding.btnReset.isEnabled = true
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
        }
    }

    /**
     * Runs the update on the UI thread because it touches views. A null info leaves the button as
     * it was. Only Synchronised enables the button; every other state disables it, and every
     * non-null state makes it visible.
     */
    override fun onStateChanged(connectionInfo: ConnectionInfo?) {
        runOnUiThread( Runnable {
            connectionInfo?.let {
                when (it.state) {
                    ConnectionInfo.ConnectionState.Synchronised -> {
                        binding.btnReset.isEnabled = true
                    }
                    ConnectionInfo.ConnectionState.Dissconnected -> {
                        binding.btnReset.isEnabled = false
                    }
                    else -> {
                        binding.btnReset.isEnabled = false
                    }
                }

                binding.btnReset.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Called with the feature instance. currentPassword and newPassword are passed to the submit
     * action in swapped order compared with this constructor.
     */
    class PasswordCheckAction(
        private val activity: ResetPasswordActivity,
        private val newPassword: String,
        private val currentPassword: String
    ) : Function1<ResetPasswordFeature, Unit>
    {
        override fun invoke(feature: ResetPasswordFeature) {
            val userManager: UserManager? = AppComponentHolder.getModule(UserManager::class.java)
            // With no user manager or no current user, an empty UserEntry is used, so the name
            // check compares against its default name.
            val user: UserEntry = userManager?.currentUser ?: UserEntry()

            // When hashing is on, a new password equal to the user name fails locally with code 16
            // and nothing is subscribed or submitted.
            if (activity.useHash && user.name == newPassword) {
                activity.applyErrorCode(16)
                return
            }

            // Submission starts in doOnSubscribe, so subscribing is what sends the request.
            // Progress values go to the handler on the main thread, and only completion sets code
            // 0. Errors go to the second subscribe callback and leave the code unchanged.
            feature.resultSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(
                    ResetPasswordSubmitAction(
                        activity,
                        currentPassword,
                        newPassword
                    )
                ) // on start
                .doOnNext(ResetPasswordProgressHandler(activity))
                .doOnComplete {
                    activity.applyErrorCode(0)
                }
                .subscribe(IgnoreIntegerCallback, PrintStackTraceReference)
        }
    }

    private inner class CurrentUserListener : UserListener
    {
        override fun onCurrentUserUpdate() {
            // FORBIDDEN_ALL, FORBIDDEN_ALL_AND_PREVENT_URL and ALLOW_BLUETOOTH_ONLY close the
            // screen; any other mode leaves it open.
            when(userManagerLazy.value.currentUser.allowSettings) {
                LockMode.FORBIDDEN_ALL,
                LockMode.FORBIDDEN_ALL_AND_PREVENT_URL,
                LockMode.ALLOW_BLUETOOTH_ONLY -> finish()
                else -> {
                    // nothing
                }
            }
        }

        override fun onListUpdated() {
            // ignore
        }

        override fun onUserUpdate(user: UserEntry) {
            // ignore
        }

        override fun onUserAdd(user: UserEntry) {
            // ignore
        }

        override fun onUserRemove(user: UserEntry) {
            // ignore
        }
    }
}
