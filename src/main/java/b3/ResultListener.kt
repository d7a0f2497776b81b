package b3

/**
 * A step run once its result is ready (the beacon scanner's manager has connected).
 */
interface ResultListener {
    fun run()
}
