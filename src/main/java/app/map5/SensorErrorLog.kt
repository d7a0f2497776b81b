/*
 * Produces a message text for a sensor access exception when invoked.
 */
package app.map5

class SensorErrorLog(val error: Exception) : Function0<String> {
    override fun invoke(): String {
        return "Error accessing sensor: $error";
    }
}
