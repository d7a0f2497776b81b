package app.diff2

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base class for ViewModels.
 * Collects disposables and disposes them when the ViewModel is cleared.
 */
abstract class BaseViewModel : ViewModel() {

	/**
	 * Every subscription added through addDisposable is held here until the ViewModel is cleared.
	 */
	val disposables = CompositeDisposable()

	/**
	 * Disposing here ends all collected work once the ViewModel is cleared.
	 */
	override fun onCleared() {
		disposables.dispose()
	}

	val disposableCount: Int
		get() = disposables.size()

	fun addDisposable(d: Disposable) {
		disposables.add(d)
	}

	/**
	 * The same as addDisposable, in the form the subscription chains end with.
	 */
	fun Disposable.register() {
		addDisposable(this)
	}
}
