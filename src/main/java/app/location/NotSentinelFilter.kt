/*
 * Predicate that accepts every IndoorPosition except those equal to
 * LocationServiceImpl.emptyState.
 */
package app.location

import app.indoor.IndoorPosition

internal object NotSentinelFilter : (IndoorPosition) -> Boolean {

    override fun invoke(position: IndoorPosition): Boolean {
        return position != LocationServiceImpl.emptyState
    }
    
}
