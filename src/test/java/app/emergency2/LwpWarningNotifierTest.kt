package app.emergency2

import alerts.StatusListener
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Lone worker: the status the server reports for the user's lone-worker timer raises a red or yellow
 * warning, or clears it once the timer is back to normal; unknown codes leave the warning as it is.
 */
class LwpWarningNotifierTest {

    private val shown = mutableListOf<String>()
    private val notifier = LwpWarningNotifier(object : StatusListener {
        override fun reportLevel(index: Int, level: StatusListener.Level) { shown += "$index:$level" }
        override fun reset() { shown += "reset" }
    })

    @Test
    fun timerStatusRaisesOrClearsTheWarning() {
        listOf(2, 1, 8, 0, 42, null).forEach { notifier(it) }
        assertEquals(
            listOf(
                "${R.string.lwp_warning_limit_exceeded}:RED",
                "${R.string.lwp_warning_disconnected}:RED",
                "${R.string.lwp_warning_inactive}:YELLOW",
                "reset",
            ),
            shown
        )
    }
}
