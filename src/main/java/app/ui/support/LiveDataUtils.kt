/*
 * Subscribes to LiveData, scoped to a lifecycle owner.
 */
package app.ui.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The observation follows the owner's lifecycle, and the lambda is used as the Observer.
 */
fun <T: Any, L : LiveData<T>> LifecycleOwner.observeLive(liveData: L, block: (T)-> Unit) {
    liveData.observe(this, block)
}
