package app.diff2

import androidx.lifecycle.ViewModel
import app.disposables.a_2
import app.disposables.b_2

/**
 * Base class for ViewModels.
 * Collects disposables and disposes them when the ViewModel is cleared.
 */
abstract class BaseViewModel : ViewModel() {

	/**
	 * Every subscription added through addDisposable is held here until the ViewModel is cleared.
	 */
	val disposables = a_2()

	/**
	 * Disposing here ends all collected work once the ViewModel is cleared.
	 */
	override fun g() {
		disposables.dispose()
	}

	val disposableCount: Int
		get() = disposables.f()

	fun addDisposable(d: b_2) {
		disposables.c(d)
	}
}
