package com.norvivex.flex.features.fdx_call.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.beldarix.CancelDialogOpener
import app.beldarix.SpeakerClickDispatcher
import app.call.callbacks.ActiveUsersUpdater
import app.call.callbacks.CallerLabelUpdater
import app.call.callbacks.SessionEndAction
import app.call.callbacks.TalkingUsersUpdater
import app.call.callbacks.UserCountUpdater
import app.di.AppComponentHolder
import app.dialogs.ActiveUsersDialogOpener
import app.dialogs.TalkModeDispatcher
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

/**
 * Screen for an active full-duplex call. It finishes at once when the call feature is not
 * available and keeps the screen awake while resumed.
 */
class CalroVelActivity : BaseFlexActivity() {

    private val TAG = "CalroVelActivity"

    lateinit var binding: ActivityCalroVelBinding
    private lateinit var userListView: UserListView
    private var wakeLock: PowerManager.WakeLock? = null

    private val viewModel by viewModel<CallViewModel>()
    /**
     * Resolved lazily on first access, so it can stay null if the feature manager or feature is
     * not registered. Every use must handle null.
     */
    private val sessionModel by lazy {
        AppComponentHolder.getModule(FeatureManager::class.java)?.getFeature(CalroVelFeature::class.java)
    }

    /**
     * Back does not close the screen directly. It asks the call to cancel, and the screen ends
     * through the session-end subscription.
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

        // With no session there is nothing to show, so the activity finishes. The rest of onCreate
        // still runs, which is why the views below are set up either way.
        if (sessionModel == null) {
            finish()
        } else {
            sessionModel?.call?.also {
                ItemUseCase(DefaultSchedulers(), it)
                    .execute(ObservableUseCase.NoParams())
                    .subscribe(SessionEndAction(this)::invoke)
            }
            // Lets the call screen appear over the lock screen during a call.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        userListView = UserListView(this)

        binding.callUsersButton.setOnClickListener(ActiveUsersDialogOpener(this, 1))

        observeLive(viewModel.attendees, ActiveUsersUpdater(this))
        observeLive(viewModel.attendeesGroup, TalkingUsersUpdater(this))
        observeLive(viewModel.title, CallerLabelUpdater(this))
        binding.contentLayout.isPressed = false
        observeLive(viewModel.state, MiveNixListener(this))
        binding.micIcon.setOnClickListener(TalkModeDispatcher(this, 5))
        setupButtons()
        binding.cancelButton.setOnClickListener(CancelDialogOpener(this, 3))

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
                wakeLock = it
            }
            ?.acquire(10 * 60 * 1000L)
    }

    override fun onPause() {
        Logger2.info(TAG, "onPause")
        super.onPause()
        // Any exception here is swallowed, including a null lock or one already released by its
        // timeout, so pausing never crashes.
        try {
            if (wakeLock!!.isHeld) wakeLock!!.release()
        } catch (e: Exception) { }
        AutoTagLogger.debug(ReleasePopupTag)
        // The popup is dismissed and its state cleared so that it does not outlive the paused
        // window.
        if (userListView.isPopupShown()) {
            userListView.getPopup()?.dismiss()
            userListView.setPopupShown(false)
            userListView.setPopup(null)
        }
    }

    override fun onDestroy() {
        Logger2.info(TAG, "onDestroy")
        super.onDestroy()
        userListView.release()
    }

    private fun setupButtons() {
        binding.speakerIcon.setOnClickListener(SpeakerClickDispatcher(this, 1))
        // The speaker starts activated unless the audio controller reports ringing. A null
        // controller counts as not ringing.
        binding.speakerIcon.isActivated =
            viewModel.audioController?.isRinging() != true
    }

}
