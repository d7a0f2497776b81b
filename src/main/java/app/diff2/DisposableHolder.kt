package app.diff2

import app.disposables.a_2
import app.disposables.b_2

/**
 * Owns one container of disposables; clear and dispose differ in whether the container stays
 * usable.
 */
abstract class DisposableHolder {
	private val dispose = a_2()

	fun clear() {
		dispose.d()
	}

	fun dispose() {
		dispose.dispose()
	}

	/**
	 * Assigning adds to the container rather than replacing it; reading returns the container
	 * itself.
	 */
	var disposer: b_2
		get() = dispose
		set(value) { dispose.c(value) }
}
