/*
 * Accepts a timestamp map and does nothing with it, as a placeholder consumer.
 */
package app.adhoc

object NoOpConsumer : (HashMap<Int, Long>) -> Unit {

    override operator fun invoke(current: HashMap<Int, Long>) {
        // Do nothing
    }
}
