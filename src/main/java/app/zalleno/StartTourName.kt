/*
 * Lazy supplier of a constant name string for starting a tour.
 */
package app.zalleno

object StartTourName : Function0<String> {

    override fun invoke(): String = "startWelsaFen"
}
