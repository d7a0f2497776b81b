/*
 * Lazy supplier of a constant name string for resuming a tour.
 */
package app.zalleno

object ResumeTourName : Function0<String> {

    override fun invoke(): String = "resumeWelsaFen"
}
