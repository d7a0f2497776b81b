package com.norvivex.flex.app.permissions

import android.os.Bundle
import android.view.KeyEvent
import app.device.HardwareKeyReceiver
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFlexActivity
import app.analytics.SilentCrashHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

/**
 * Base of the main screen: the app settings, and subscriptions tied to the activity's lifecycle.
 * Streams passed to observe() run while the activity is resumed; autoDispose() keeps a
 * subscription until the activity is destroyed. The device's key receivers (HardwareKeyReceiver)
 * follow the screen's life and get its keys first, as on the Telo300K main screen.
 */
open class PermissionsActivity : BaseFlexActivity() {

    private val settingsStore by lazy { SettingsStore(this) }

    private val keyReceiver: HardwareKeyReceiver by inject()

    private val resumedSubscriptions = CompositeDisposable()

    private val createdSubscriptions = CompositeDisposable()

    fun settings(): SettingsStore = settingsStore

    /**
     * Delivers each value on the main thread until the activity pauses.
     */
    fun <T : Any> observe(observable: Observable<T>, block: (T) -> Unit) {
        resumedSubscriptions.add(
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ block(it) }, { SilentCrashHandler(it) })
        )
    }

    fun autoDispose(disposable: Disposable) {
        createdSubscriptions.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyReceiver.register(this)
    }

    override fun onResume() {
        super.onResume()
        keyReceiver.unregister()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        keyReceiver.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        keyReceiver.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)

    override fun onPause() {
        keyReceiver.onPause()
        resumedSubscriptions.clear()
        super.onPause()
    }

    override fun onDestroy() {
        createdSubscriptions.clear()
        super.onDestroy()
    }
}
