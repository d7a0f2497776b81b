/*
 * Builds a text naming the error's class and message, e.g. "notifyScanFailReason ex: IOException,
 * message: null".
 */
package app.beacon9

class ScanFailMessage(private val error: Throwable) : Function0<String> {
  override operator fun invoke() = with(StringBuilder("notifyScanFailReason ex: ")) {
    append(error::class.java.simpleName)
    append(", message: ")
    append(error.message)
    toString()
  }
}
