package callbacks

import com.norvivex.flex.app.TrafficDetailsActivity
import io.reactivex.functions.Consumer

/**
 * Refreshes the traffic screen's counters and bars on each traffic update.
 */
class CallbackAdapter(private val activity: TrafficDetailsActivity) : Consumer<Any?> {
    override fun accept(update: Any?) {
        activity.updateTrafficViews()
    }
}
