package sensorcheck.ui

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity

/**
 * Fills the result screen's grid with the results of the finished sensor check, one row a step.
 */
class ResultsGridFiller(private val fragment: SensorResultFragment) : Runnable {
    override fun run() {
        val activity = fragment.activity as? SensorCheckActivity ?: return
        val presenter = activity.sensorMonitor ?: return
        fragment.resultsGrid.adapter = fragment.ResultsAdapter(activity, ArrayList(presenter.results.values))
    }
}
