/*
 * One class serves as an RxJava BiFunction, a Consumer and an action bar selection listener, and
 * each role casts target to a different type. As a BiFunction it calls target as a two-argument
 * function and casts the result to List; PinListViewModel uses it this way for user pins. As a
 * Consumer it starts a sensor check dialog when given true. As a selection listener it hides a
 * fragment's dialog or handler on close. Only onClosed looks at kind.
 */
package app.listeners

import app.analytics.Logger2
import app.context.ActionBarController
import app.dormeren.WelsaFenTodoFragment
import belranex.WelsaFenPointListeningFragment
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

internal class PinDispatcher(
    private val target: Any,
    private val kind: Int,
) : BiFunction<Any, Any, Any>, Consumer<Any>, ActionBarController.SelectionListener {
    @Suppress("UNCHECKED_CAST")
    override fun apply(channels: Any, query: Any): Any {
        return (target as (Any, Any) -> Any)(channels, query) as List<*>
    }

    override fun accept(value: Any) {
        val sensorCheck = target as SensorCheckFeature
        val locked = value as Boolean
        Logger2.debug("c", "enable zero lastSensorCheck $locked")
        // A false value is only logged.
        if (locked) {
            sensorCheck.startSensorCheckDialog(0)
        }
    }

    /**
     * kind 2 handles WelsaFenPointListeningFragment; every other kind treats target as
     * WelsaFenTodoFragment.
     */
    override fun onClosed(isLockedReminder: Boolean) {
        when (kind) {
            2 -> {
                val fragment = target as WelsaFenPointListeningFragment
                val factory = WelsaFenPointListeningFragment.defaultValue
                fragment.resizeCircleDialog?.hide()
                // Only a locked reminder also stops listening; a plain close just hides the
                // dialog.
                if (isLockedReminder) {
                    fragment.vm.stopListening()
                }
            }
            else -> {
                val fragment = target as WelsaFenTodoFragment
                val factory = WelsaFenTodoFragment.ArgumentsFactory
                fragment.attachmentHandler?.hide()
                if (isLockedReminder) {
                    fragment.tasksViewModelLazy.value.closeTodo(fragment.todoId)
                }
            }
        }
    }
}
