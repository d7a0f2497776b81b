/*
 * Contract for persisting a "check sensors later" flag and reading a timestamp.
 */
package app.sensorcheck

interface SensorCheckStore {
    fun markCheckLater()
    fun isCheckLater(): Boolean
    fun clearCheckLater()
    fun getTimeMillis(): Long
}
