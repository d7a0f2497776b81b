/*
 * Passes a true flag only while the presenter has not started.
 */
package app.sensorcheck2

class NotBusyFilter(private val presenter: SensorCheckPresenter) : Function1<Boolean, Boolean> {

    override fun invoke(started: Boolean): Boolean {
        return !presenter.started && started
    }
}
