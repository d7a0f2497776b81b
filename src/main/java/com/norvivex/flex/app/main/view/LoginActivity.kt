/*
 * Hosts one LoginFragment and hands it the launch options. onCreate reads the intent action, the
 * FIRST_START, SKIP_UPDATE and FORCE_CONNECT boolean extras and the injected screen check, sets
 * them on a new fragment, and adds it under LoginFragment.TAG. Activity results and the back key
 * are passed to whichever fragment is found under that tag. onResume may show one dialog, driven
 * by an intent extra.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.MainThread

internal class LoginActivity : AppCompatActivity(), KoinComponent {

    companion object {

        const val DEFAULT_REQUEST_CODE: Int = 0
    }

    /**
     * Resolved lazily through Koin on first access. It is used both for logging and for choosing
     * the fragment's autoConnect flag.
     */
    private val deviceInfo: AppSettings2 by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AutoTagLogger.info {
            "onActivityResult requestCode=$requestCode"
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on by tag lookup. If no fragment is attached yet, the lookup is null
        // and the result is only logged.
        val fragment = supportFragmentManager.findFragmentByTag(LoginFragment.TAG)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoTagLogger.debug {
            "onCreate manufacturer=${Build.MANUFACTURER}" +
                " model=${Build.MODEL}" +
                " displayMetrics=${resources.displayMetrics}" +
                " undefinedScreen=${deviceInfo.isUndefinedScreen()}" +
                " smallScreen=${deviceInfo.isSmallScreen()}"
        }
        AutoTagLogger.info {
            "onCreate firstStart=${intent.getBooleanExtra("FIRST_START", false)}" +
                " skipUpdateIfInstalled=${intent.getBooleanExtra("SKIP_UPDATE", false)}" +
                " forceConnectByQrCode=${intent.getBooleanExtra("FORCE_CONNECT", false)}"
        }
        setContentView(R.layout.activity_login)
        // A fresh fragment is configured on every onCreate. After recreation the restored fragment
        // stays in place and this one is dropped by the tag check below.
        val loginFragment = LoginFragment()
        loginFragment.actionMain = intent.action == Intent.ACTION_MAIN
        loginFragment.firstStart = intent.getBooleanExtra("FIRST_START", false)
        loginFragment.skipUpdateIfInstalled = intent.getBooleanExtra("SKIP_UPDATE", false)
        loginFragment.forceConnectByQrCode = intent.getBooleanExtra("FORCE_CONNECT", false)
        // autoConnect is true only when the screen size is reported as undefined.
        loginFragment.autoConnect = deviceInfo.isUndefinedScreen()
        // Without this check a configuration change would add a second LoginFragment under the
        // same tag on top of the restored one.
        if (supportFragmentManager.findFragmentByTag(LoginFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout_login, loginFragment, LoginFragment.TAG)
                .commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.info { "onKeyDown" }
        // A repeatCount of 0 means only the first key-down of a held back key acts, so finishing
        // runs once per press.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.repeatCount == 0) {
            val fragment: LoginFragment =
                supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as LoginFragment
            // The fragment is told about the back press before the activity closes the task and
            // every activity of its affinity.
            fragment.onBackPressed()
            MainThread.runOnMain { finishAndRemoveTask() }
            finishAffinity()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (intent.hasExtra("myNorvivex")) {
            // The extra is removed before the dialog is shown, so later onResume calls on the same
            // intent don't show it again.
            intent.removeExtra("myNorvivex")
            AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setIcon(R.drawable.ic_login_error)
                .setTitle(R.string.arodon_mytassta_mandatory_title)
                .setMessage(R.string.arodon_mytassta_mandatory_message)
                .setCancelable(true)
                .create()
                .show()
        }
    }

    // The back key is handled in onKeyDown; this only logs.
    override fun onBackPressed() {
        AutoTagLogger.info { "onBackPressed" }
    }
}
