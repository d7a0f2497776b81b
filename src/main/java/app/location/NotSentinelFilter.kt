package app.location

import app.indoor.IndoorPosition

internal object NotSentinelFilter : (IndoorPosition) -> Boolean {

    override fun invoke(p1: IndoorPosition): Boolean {
        // Uses equals, so any position equal to emptyState is dropped.
        return p1 != LocationServiceImpl.emptyState
    }
    
}
