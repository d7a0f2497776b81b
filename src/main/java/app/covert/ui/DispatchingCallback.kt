package app.covert.ui

import app.context.ActionBarController
import com.norvivex.flex.app.Preferences
import app.analytics.Logger2
import feed.LwpListFragment
import ui.tree.RootNode
import app.bringtofront.PttForegroundPlugin
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.functions.Consumer

class DispatchingCallback(
    val target: Any,
    val kind: Int,
) : Consumer<Any?>, io.reactivex.functions.Function3<Any?, Any?, Any?, Any?>, ActionBarController.SelectionListener {
    /**
     * kind 0 expects Preferences as target and any other value expects SensorCheckFeature.
     * onClosed always expects an LwpListFragment.
     */
    override fun accept(item: Any?) {
        when (kind) {
            0 -> {
                val mainTarget = target as Preferences
                (item as PttForegroundPlugin).settings().attach(mainTarget)
            }
            else -> {
                val mainTarget = target as SensorCheckFeature
                val enable = item as Boolean
                Logger2.log("c", "enable dispatcher state=$enable")
                mainTarget.dispatcherEnabled = enable
                // available is refreshed on every call, but the dispatcher state is published only
                // when the check passes. refreshSchedule runs either way.
                if (mainTarget.checkAvailable().also { mainTarget.available = it }) {
                    mainTarget.dispatcherStateSubject.onNext(mainTarget.dispatcherEnabled)
                }
                mainTarget.refreshSchedule()
            }
        }
    }

    override fun onClosed(selectionChanged: Boolean) {
        val mainTarget = target as LwpListFragment
        val nextState = mainTarget.pendingItem
        if (nextState != null) {
            // The pending item is cleared before it is opened, so a later finish cannot open it
            // again.
            mainTarget.pendingItem = null
            mainTarget.openItem(nextState)
        }
    }

    override fun apply(o1: Any?, o2: Any?, o3: Any?) = (target as Function3<Any?, Any?, Any?, RootNode>)(o1, o2, o3)
}
