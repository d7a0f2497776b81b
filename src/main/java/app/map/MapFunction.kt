/*
 * Dispatches an RxJava Function by opcode across three owners. Opcode 0 fetches zones with a token
 * string through MapServiceImpl and maps them to a Zone list. Opcode 1 logs, then asks a
 * CalriRenService to continue an alarm. Any other opcode updates a MotionSensorSource running
 * total from a SensorReading. The first two return null when the owner's client is null.
 */
package app.map

import app.analytics.AutoTagLogger
import app.calriren.CalriRenService
import motion.sensor.MotionSensorSource
import sensor.SensorReading
import io.reactivex.functions.Function

class MapFunction(
    private val owner: Any,
    private val opcode: Int,
) : Function<Any?, Any?> {
    override fun apply(source: Any?): Any? {
        when (opcode) {
            0 -> return (owner as MapServiceImpl).maptoolApi?.getZones(source as String)
                ?.map(FunctionAdapter2(MapServiceImpl.ZonesResponseMapper, 0))
            1 -> {
                val arg = source as String
                AutoTagLogger.debug(CalriRenService.ContinueAlarmLogMessage)
                return (owner as CalriRenService).api?.continueAlarm(arg)
            }
            else -> {
                val acc = owner as MotionSensorSource
                val reading = source as SensorReading
                // Values below 2.0 extend the running total, anything else resets it
                if ((reading.first as Double) < 2.0) {
                    acc.accumulated += reading.second as Long
                } else {
                    acc.accumulated = 0L
                }
                // The total lives on the owner, so it carries over between calls. Starting from 5,
                // the readings (1.5, 3) and then (2.0, 7) return 8 and then 0.
                return acc.accumulated
            }
        }
    }
}
