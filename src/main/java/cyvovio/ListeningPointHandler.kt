/*
 * Keeps the repository's listening-point list in sync with pushed events, emitting a fresh list on
 * listeningPointsSubject after each relevant change.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.ListeningPoint

/**
 * Lambda subscriber for listening point events: ignores events for other users or servers,
 * then adds, replaces or removes the point in listeningPointsSubject.
 */
internal class ListeningPointHandler(
    private val manager: WelsaFenRepository,
) : Function1<ListeningPoint, Unit> {
    override fun invoke(p1: ListeningPoint): Unit {
        val repo = manager
        val point = p1
        AutoTagLogger.debug(ListeningPointsChangedLog(point))
        // The user and company ids are read on every event, so a change of account takes effect
        // for the next event.
        val currentUserId = repo.userIdProvider()
        val currentCompanyId = repo.companyIdProvider()
        if (point.listeningPoint.targetUserId != currentUserId || point.listeningPoint.serverId != currentCompanyId) return
        // The first two event-type constants rebuild the list; the third deletes; any other
        // ordinal changes nothing.
        when (point.eventType.ordinal) {
            0, 1 -> {
                // The subject must already hold a list, otherwise the non-null assertion throws.
                val current = repo.listeningPointsSubject.value!!
                val existing = current.filter {
                    // A point is identified by its patrolId and pointId pair; for an event on (3,
                    // 7), the entry (3, 7) is dropped while (3, 8) stays.
                    !(it.patrolId == point.listeningPoint.patrolId && it.pointId == point.listeningPoint.pointId)
                }
                val updated = if (point.listeningPoint.data.isBlank()) existing + point.listeningPoint else existing
                repo.listeningPointsSubject.onNext(updated)
            }
            2 -> {
                val current = repo.listeningPointsSubject.value!!
                val updated = current.filter {
                    !(it.patrolId == point.listeningPoint.patrolId && it.pointId == point.listeningPoint.pointId)
                }
                repo.listeningPointsSubject.onNext(updated)
            }
        }
    }
}
