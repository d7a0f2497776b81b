package com.norvivex.flex.app.main.view

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's own screens.
 */
open class BaseFlexActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    /** Keeps the subscription until the screen is destroyed. */
    fun addDisposable(subscription: Disposable) {
        disposables.add(subscription)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
