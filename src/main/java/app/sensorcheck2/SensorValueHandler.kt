/*
 * Stores the number as fragmentNum, then has SensorCheckActivity show it. The stored value is kept
 * even when activityView is null.
 */
package app.sensorcheck2

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity

class SensorValueHandler(private val presenter: SensorCheckPresenter) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        presenter.viewState.apply {
            fragmentNum = it
            (activityView as SensorCheckActivity?)?.showFragment(it)
        }
    }
}
