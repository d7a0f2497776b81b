package app.map4

import app.di.AppComponentHolder
import app.ui.adapter.ItemAdapter
import app.ui.support.hide
import io.reactivex.functions.Action

// kind 0 unregisters the presenter's throttler, any other kind hides the holder's view
class RunnableTask(private val kind: Int, private val target: Any) : Action {
	/**
	 * The target is cast by kind, so a mismatched target throws ClassCastException here.
	 */
	override fun run() {
		when (kind) {
			0 -> {
				val presenter = target as MapPresenter
				// A null throttler means there is no observer to unregister.
				presenter.throttler?.let { listener -> AppComponentHolder.unregisterObserver(listener) }
			}

			else -> {
				val holder = target as ItemAdapter.ItemHolder
				with(ItemAdapter.ItemHolder) {
					holder.view.hide()
				}
			}
		}
	}
}
