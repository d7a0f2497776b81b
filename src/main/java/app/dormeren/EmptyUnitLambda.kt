/*
 * No-op callback: takes a navigation entry provider and ignores it.
 */
package app.dormeren

import app.context.NavEntryProvider

object EmptyUnitLambda : (NavEntryProvider) -> Unit {
    override fun invoke(newEntry: NavEntryProvider) = Unit
}
