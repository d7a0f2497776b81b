/*
 * Base fragment that ties RxJava subscriptions to the view lifecycle. Subscriptions made through
 * subscribeTo or addDisposable are collected in one disposables holder. Each onPause first emits
 * true on the holder's subject and then clears its composite. As a result, subscriptions made in
 * onResume or earlier stop at every pause and must be made again after it.
 */
package com.norvivex.flex.app.main.view

import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.ViewDisposables
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment(), KoinComponent {

    val disposables = ViewDisposables()
    /**
     * Koin resolves this lazily on first access, under a synchronized lock.
     */
    val lazyObserver: Lazy<ContextProviderFactory> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            // Only runs while the fragment is still attached, because activity is null after
            // detach.
            lazyObserver.value.createProvider(activity)
        }
    }

    override fun onPause() {
        super.onPause()
        disposables.subject.onNext(true)
        disposables.composite.clear()
    }

    fun addDisposable(subscription: Disposable) {
        disposables.composite.add(subscription)
    }

    /**
     * The callback always runs on the Android main thread, whatever thread the source emits on.
     */
    fun <T> subscribeTo(observable: Observable<T>, function: (T) -> Unit) {
        val subscribe = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe { function(it) }
        addDisposable(subscribe)
    }
}
