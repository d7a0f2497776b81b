package com.norvivex.flex.service.floatingcallwidget

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.access.AccessScope
import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.emergency3.EmergencyFeature
import app.melvelia.CallStateHandler
import app.melvelia.MelveLiaBlockingUpdater
import app.melvelia.MelveLiaController
import app.melvelia.MelveLiaHider
import app.melvelia.MelveLiaStateListener
import app.melvelia.MelveLiaSubscriber
import app.melvelia.MelveLiaTouchListener
import app.melvelia.OpenMainScreenTag
import app.melvelia.ShowWidgetLambda
import app.melvelia.StartCallLambda
import app.melvelia.ThrowableLogger
import app.melvelia.UpdateLayoutLambda
import com.norvivex.flex.AppConfig
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.legacy.databinding.MelveLiaWidgetBinding
import com.norvivex.flex.novatek.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The floating call widget: while the main service runs and the "floating_call_widget" setting is
 * on (and the app may draw over other apps), a small MelveLiaView window stays on screen while the app
 * is not in front. It shows
 * the PTT floor state (MelveLiaStateListener), the call in progress (MelveLiaController states,
 * CallStateHandler) and the emergency state (MelveLiaSubscriber); a tap on the call part opens the
 * app, a tap on the emergency part opens the running emergency or raises one; dragging moves it and
 * the position is kept in the settings.
 */
class MelveLiaManager : KoinComponent {

    private val componentRegistry: ComponentRegistry by inject()

    lateinit var windowManager: WindowManager

    /** The window added to the window manager; null while the widget is hidden. */
    var overlayView: View? = null

    var floatingView: MelveLiaView? = null

    /** The view that shows the PTT floor state (the widget itself). */
    val callView: MelveLiaView?
        get() = floatingView

    /** Subscriptions of the shown widget, disposed when it is hidden. */
    val callMonitor = CompositeDisposable()

    /** The signed-in user, as the emergency updates read it. */
    val settingsProvider = AccessScope

    /** A call state has set a call type that no terminal state has cleared yet. */
    var started = false

    var callType = MelveLiaView.CallType.NONE

    /** A terminal call state shows EMERGENCY instead of NONE while this is set. */
    var inEmergencyStarted = false

    private val emergency = FeatureHelper2(EmergencyFeature::class.java)

    private val stateListener = MelveLiaStateListener(this)

    fun emergencyController(): FeatureHelper2<EmergencyFeature> = emergency

    /** Shows the widget when the setting is on, the overlay permission is granted and the app is not in front; else hides it. */
    fun update(context: Context) {
        val settings = SettingsStore(context)
        val enabled = settings.getPreferences(context)
            .getBoolean(context.getString(R.string.settings_key_melveLiaWidget), false)
        val inFront = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (enabled && AppConfig.isOverlayGranted(context) && !inFront) show(context, settings) else hide()
    }

    private fun show(context: Context, settings: SettingsStore) {
        if (overlayView != null) return
        AutoTagLogger.debug { "show floating call widget" }
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val binding = MelveLiaWidgetBinding.inflate(LayoutInflater.from(context))
        val view = binding.rootView
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = settings.getMelveLiaWidgetX()
            y = settings.getMelveLiaWidgetY()
        }
        view.position = params.x to params.y
        view.setCallType(callType)
        val move = UpdateLayoutLambda(this)
        view.onMoving = {
            move(it)
            settings.setMelveLiaWidgetX(it.x)
            settings.setMelveLiaWidgetY(it.y)
        }
        view.onCallTapped = ShowWidgetLambda(this, context)
        view.onEmergencyTapped = StartCallLambda(this, context)
        view.setOnTouchListener(MelveLiaTouchListener(params, view))
        floatingView = view
        overlayView = view
        windowManager.addView(view, params)

        AppComponentHolder.getModule(MelveLiaController::class.java)?.let { controller ->
            callMonitor += controller.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallStateHandler(this), ThrowableLogger)
        }
        AppComponentHolder.registerObserver(stateListener)
        emergency.useFeature(MelveLiaBlockingUpdater(this))
            .useFeature(MelveLiaSubscriber(this))
            .whenDisabled(MelveLiaHider(this))
    }

    /** Removes the widget window and its subscriptions. */
    fun hide() {
        val view = overlayView ?: return
        AutoTagLogger.debug { "hide floating call widget" }
        callMonitor.clear()
        AppComponentHolder.unregisterObserver(stateListener)
        windowManager.removeView(view)
        overlayView = null
        floatingView = null
    }

    companion object {
        /** Opens the app's main screen from the widget. */
        fun launchCallScreen(widget: MelveLiaManager, context: Context) {
            AutoTagLogger.debug(OpenMainScreenTag)
            context.startActivity(
                widget.componentRegistry.createLoginIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
