package app.diff2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Owns one container of disposables; clear and dispose differ in whether the container stays
 * usable.
 */
abstract class DisposableHolder {
	private val dispose = CompositeDisposable()

	fun clear() {
		dispose.clear()
	}

	fun dispose() {
		dispose.dispose()
	}

	/**
	 * Assigning adds to the container rather than replacing it; reading returns the container
	 * itself.
	 */
	var disposer: Disposable
		get() = dispose
		@JvmName("addDisposer") set(value) { setDisposer(value) }

	/** Keeps [value] in the container, the same as assigning [disposer]. */
	fun setDisposer(value: Disposable) {
		dispose.add(value)
	}
}
