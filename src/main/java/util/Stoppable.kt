package util

/**
 * Something that runs until stop() is called.
 */
interface Stoppable {
    fun stop()
}
