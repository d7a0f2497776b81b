/*
 * Hosts the app's dialog fragments in one activity that can appear over the lock screen. On resume
 * it sets the window to keep the screen on and show when locked, asks the system to dismiss the
 * keyguard, and takes a full wake lock unless settings disable it. It then registers itself with
 * the DialogManagerImpl's dialogHost through onResumed. On pause it unregisters through onPaused
 * and releases the lock. The host calls showDialog to place one fragment at a time in the
 * dialog_holder container, and key presses go first to the topmost ShadowCardDialogFragment.
 */
package com.norvivex.flex.service.managers.dialog_manager.view

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.dialog.DialogManagerImpl
import host.DialogHost
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import org.koin.android.ext.android.inject
import app.covert.ui.ReplaceableDialog
import app.covert.ui.ShadowCardDialogFragment

class FlexDialogActivity : BaseFlexActivity(), DialogHost {

    private val settingsLazy: AppSettings2 by inject()

    /**
     * Resolved when the activity object is constructed, so AppComponentHolder.component must
     * already be set or `!!` throws; the cast also requires the registered DialogManager to be a
     * DialogManagerImpl.
     */
    private val mainController: DialogManagerImpl =
        AppComponentHolder.component!!.getComponent(
            DialogManager::class.java
        ) as DialogManagerImpl

    /**
     * Non-null only from a resume with wake locks enabled until the next pause.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Dialogs are removed by finishing the whole activity; onDestroy then clears the host's dialog
     * list.
     */
    override fun removeAllDialogs() {
        AutoTagLogger.debug { "removeAll" }
        finish()
    }

    override fun finish() {
        Logger2.debug(TAG, "=> finish")
        // Zero animation resources make the activity close without a transition, matching the
        // zero-animation open in onCreate.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger2.debug(TAG, "=> onCreate")

        setContentView(R.layout.flex_dialog_activity)

        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        Logger2.debug(TAG, "=> onDestroy")
        super.onDestroy()

        mainController.dialogHost.clearDialogs()

        // The lock is normally released at pause already, or never acquired when wake locks are
        // disabled.
        wakeLock?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var result = false
        // Only the last fragment in the manager's list gets the key; if it is not a
        // ShadowCardDialogFragment or returns false, the default activity handling runs.
        supportFragmentManager.fragments.lastOrNull()?.let {
            if (it is ShadowCardDialogFragment) {
                result = it.handleMediaKey(keyCode, event)
            }
        }
        return if (result) result else super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        var result = false
        supportFragmentManager.fragments.lastOrNull()?.let {
            if (it is ShadowCardDialogFragment) {
                result = it.handleOtherKey(keyCode, event)
            }
        }
        return if (result) result else super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

        Logger2.debug(TAG, "=> onPause")

        // The host is told before the wake lock is dropped, and nulling the field lets onDestroy
        // skip a second release.
        mainController.dialogHost.onPaused(this@FlexDialogActivity)

        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }

    @SuppressLint("WakelockTimeout")
    override fun onResume() {
        super.onResume()

        Logger2.debug(TAG, "=> onResume")

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // API 27 and later use the activity call, and older versions use the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val keyguardSvc = applicationContext.getSystemService(Context.KEYGUARD_SERVICE)
            val keyguardManager = keyguardSvc as? KeyguardManager
            // The dismissal is requested only while the keyguard is locked, and the null callback
            // means its outcome is not observed.
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                keyguardManager.requestDismissKeyguard(this, null)
            }
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)

        // The lock is acquired without a timeout and held until the activity pauses.
        if (!settingsLazy.isWakeLockDisabled()) {
            val powerSvc = (applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager)

            @Suppress("DEPRECATION")
            val flag = PowerManager.FULL_WAKE_LOCK or
                PowerManager.ACQUIRE_CAUSES_WAKEUP

            // Drop the lock from an earlier resume so only one is held at a time
            wakeLock?.let { if (it.isHeld) it.release() }

            wakeLock = powerSvc.newWakeLock(flag, "norvivex:dialogs_activity")
            wakeLock?.acquire()
        }

        val extras = intent?.extras

        val bringToFront = extras?.getBoolean("BRING_TO_FRONT", false) ?: false

        // A launch carrying BRING_TO_FRONT=true first drops the host's existing dialogs; removing
        // the extra keeps a later resume of the same intent from clearing them again.
        if (bringToFront) {
            intent?.removeExtra("BRING_TO_FRONT")
            mainController.dialogHost.clearDialogs()
        }

        // Called last, so the host sees an activity whose window flags and wake lock are already
        // in place.
        mainController.dialogHost.onResumed(this@FlexDialogActivity)
        Logger2.debug(TAG, "<= onResume")
    }

    override fun showDialog(
        dialogClass: Class<out Fragment>,
        dialogTag: String,
        extras: Bundle?
    ) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()

        // Reuse an existing dialog with this tag only when it can be replaced
        val fragment = manager.findFragmentByTag(dialogTag)?.let { fragment ->
            fragment.takeIf { it is ReplaceableDialog }
        } ?: Fragment.instantiate(applicationContext, dialogClass.name, null)

        // Arguments come from the explicit extras, otherwise from the launching intent's extras,
        // otherwise none are set.
        if (extras != null) {
            fragment.arguments = extras
        } else {
            intent?.extras?.let {
                fragment.arguments = it
            }
        }

        // replace removes whatever occupies dialog_holder, so at most one dialog fragment is shown
        // at a time.
        transaction.replace(R.id.dialog_holder, fragment, dialogTag)
        transaction.commit()
    }

    companion object {
        private const val TAG = "FlexDialogActivity"
    }
}
