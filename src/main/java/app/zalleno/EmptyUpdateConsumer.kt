/*
 * Accepts a navigation entry provider and does nothing with it.
 */
package app.zalleno

import app.context.NavEntryProvider

object EmptyUpdateConsumer : Function1<NavEntryProvider, Unit> {

    override fun invoke(navEntryProvider: NavEntryProvider) {
    }
}
