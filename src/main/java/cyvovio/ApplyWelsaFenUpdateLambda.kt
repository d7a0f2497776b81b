/*
 * Narrows an incoming tour list to the current user and publishes it on toursSubject. It then
 * refreshes the time-left for the first tour that is not STOP. Last, it prunes pending points and
 * pending task reports down to the kept tours.
 */
package cyvovio

import app.pelletia.WelsaFen
import kotlin.jvm.internal.Lambda

internal class ApplyWelsaFenUpdateLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (List<WelsaFen>) -> Unit {

    override fun invoke(tours: List<WelsaFen>) {
        val userId = owner.userIdProvider()
        // Keeps tours whose userId is the current user's or -1, so for user 5, tours with userId 5
        // or -1 stay and userId 8 is dropped.
        val filteredTours = tours.filter { it.userId == userId || it.userId == -1 }
        owner.toursSubject.onNext(filteredTours)
        val active = filteredTours.firstOrNull { it.status != WelsaFen.WelsaFenStatus.STOP }
        active?.let { owner.updateTimeLeft(it.id) }
        owner.pendingPointsSubject.let {
            // Keeps only entries whose welsaFenId matches a kept tour; both pending subjects must
            // already hold a value, or !! throws.
            val pointList = it.value!!.filter { pending ->
                filteredTours.any { filteredTour -> filteredTour.id == pending.welsaFenId }
            }
            it.onNext(pointList)
        }
        owner.pendingTaskReportsSubject.let {
            val pendingTaskReports = it.value!!.filter { pending ->
                filteredTours.any { filteredTour -> filteredTour.id == pending.welsaFenId }
            }
            it.onNext(pendingTaskReports)
        }
    }
}
