/*
 * Lazy supplier of a constant name string for pausing a tour.
 */
package app.zalleno

object PauseTourName : Function0<String> {

    override fun invoke(): String = "pauseWelsaFen"
}
