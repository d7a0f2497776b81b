/*
 * Runs the call screen for the CalroVelFeature session. If no session is found, the screen closes.
 * Otherwise it subscribes to the session's call stream and lets the window show over the lock
 * screen. CallViewModel LiveData fields drive the views through small updater objects, and
 * MiveNixListener flips the mic icon on call state events. A wake lock is taken in onResume and
 * released in onPause, and the UserListView popup is cleared on pause and destroyed with the
 * activity.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.beldarix.ClickDispatcher
import app.dialogs.DialogClickListener
import app.dialogs.SwitchClickListener
import app.call.callbacks.ActiveUsersUpdater
import app.call.callbacks.CallerLabelUpdater
import app.call.callbacks.SessionEndAction
import app.call.callbacks.TalkingUsersUpdater
import app.call.callbacks.UserCountUpdater
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.domain.ObservableUseCase
import app.features.FeatureManager
import app.presets.ui.ItemUseCase
import app.ui.support.observeLive
import app.userlist3.ReleasePopupTag
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.features.fdx_call.presentation.user_list.UserListView
import com.norvivex.flex.legacy.databinding.ActivityCalroVelBinding
import calrovel.CalroVelFeature
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalroVelActivity : BaseFlexActivity() {

    companion object {
        const val UNSET_INDEX = -1
    }

    private val TAG = "CalroVelActivity"

    lateinit var binding: ActivityCalroVelBinding
    lateinit var userListView: UserListView
    /**
     * Null until the first onResume; each resume replaces it with a newly acquired lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    val viewModel by viewModel<CallViewModel>()
    /**
     * Resolved once on first access and then cached. It is null when the FeatureManager module or
     * the CalroVelFeature is not registered.
     */
    private val sessionModel by lazy {
        AppComponentHolder.getModule(FeatureManager::class.java)?.getFeature(CalroVelFeature::class.java)
    }

    /**
     * super is not called, so back never closes the screen itself; it only cancels the call, and
     * does nothing when there is no session or call.
     */
    override fun onBackPressed() {
        AutoTagLogger.debug {"onBackPressed"}
        sessionModel?.let {
            it.call?.cancelCall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        binding = ActivityCalroVelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finish() only schedules closing, so the rest of onCreate still runs and userListView is
        // still initialized for onPause and onDestroy.
        if (sessionModel == null) {
            finish()
        } else {
            // SessionEndAction is bound to this activity and receives each item the use case emits
            // for the current call.
            sessionModel?.call?.also {
                ItemUseCase(DefaultSchedulers(), it)
                    .execute(ObservableUseCase.NoParams())
                    .subscribe(SessionEndAction(this)::invoke)
            }
            // Lets the call window appear above the keyguard.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        userListView = UserListView(this)

        binding.callUsersButton.setOnClickListener(ClickDispatcher(this, 1))

        observeLive(viewModel.attendees, ActiveUsersUpdater(this))
        observeLive(viewModel.attendeesGroup, TalkingUsersUpdater(this))
        observeLive(viewModel.title, CallerLabelUpdater(this))
        binding.contentLayout.isPressed = false
        // Mic icon activation follows StartEvent and StopEvent from the view model's state.
        observeLive(viewModel.state, MiveNixListener(this))
        binding.micIcon.setOnClickListener(app.disclosure.ClickDispatcher(this, 5))
        setupButtons()
        binding.cancelButton.setOnClickListener(DialogClickListener(this, 3))

        observeLive(viewModel.count, UserCountUpdater(this))
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onResume() {
        Logger2.info(TAG, "onResume")
        super.onResume()
        (applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                    or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "fdx_call_activity"
            )
            .also {
                // The lock is stored so onPause can release it. The timeout of 10 * 60 * 1000 =
                // 600,000 ms (ten minutes) releases it automatically if onPause never runs.
                wakeLock = it
            }
            ?.acquire(10 * 60 * 1000L)
    }

    override fun onPause() {
        Logger2.info(TAG, "onPause")
        super.onPause()
        try {
            // Any exception from checking or releasing the lock is ignored, so the rest of onPause
            // still runs.
            if (wakeLock!!.isHeld) wakeLock!!.release()
        } catch (e: Exception) { }
        AutoTagLogger.debug(ReleasePopupTag)
        // Clearing the flag and the popup reference keeps the next resume from treating an old
        // popup as still open.
        if (userListView.isPopupShowing) {
            userListView.dismiss()
            userListView.isPopupShowing = false
            userListView.setPopup(null)
        }
    }

    override fun onDestroy() {
        Logger2.info(TAG, "onDestroy")
        super.onDestroy()
        userListView.destroy()
    }

    fun setupButtons() {
        binding.speakerIcon.setOnClickListener(SwitchClickListener(this, 1))
        // Activated unless the audio controller reports ringing; a null controller gives null !=
        // true, so the icon is activated.
        binding.speakerIcon.isActivated =
            viewModel.audioController?.isRinging() != true
    }

}
