package com.norvivex.flex.app.permissions

import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFlexActivity
import app.analytics.SilentCrashHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the main screen: the app settings, and subscriptions tied to the activity's lifecycle.
 * Streams passed to observe() run while the activity is resumed; autoDispose() keeps a
 * subscription until the activity is destroyed.
 */
open class PermissionsActivity : BaseFlexActivity() {

    private val settingsStore by lazy { SettingsStore(this) }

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

    override fun onPause() {
        resumedSubscriptions.clear()
        super.onPause()
    }

    override fun onDestroy() {
        createdSubscriptions.clear()
        super.onDestroy()
    }
}
