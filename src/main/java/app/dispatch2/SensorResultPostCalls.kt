package app.dispatch2

/** The lone-worker REST interface, under the name [SensorResultPost] reads it by. */
typealias LwpApi = LoneWorkerApi

/** The log line of a sent sensor-check result. */
class SensorCheckLogMessage(private val passed: Boolean) : () -> String {
    override fun invoke() = "sendSensorCheck: success=$passed"
}
