/*
 * Takes a Channel2 value and does nothing with it at all.
 */
package app.emergency2

import app.model2.Channel2

class NoOpStatusConsumer : (Channel2) -> Unit {
    override fun invoke(value: Channel2) {}
}
