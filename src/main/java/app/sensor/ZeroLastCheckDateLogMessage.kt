/*
 * Builds a log text ending in true when the calendar's year is 1970, otherwise false.
 */
package app.sensor

import java.util.Calendar

class ZeroLastCheckDateLogMessage(private val lastCheckDate: Calendar) :
        () -> String {
    override fun invoke(): String {
        return "sensorCheckRequiredWhenZeroLastSensorCheckDate " +
                (lastCheckDate.get(Calendar.YEAR) ==
                1970)
    }
}
