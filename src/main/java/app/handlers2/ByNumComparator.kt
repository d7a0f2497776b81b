/*
 * Orders SensorTest items ascending by their step's num, so nums 2 and 5 compare as negative.
 */
package app.handlers2

import app.sensor.tests.SensorTest

class ByNumComparator<T> : Comparator<SensorTest> {
    override fun compare(o1: SensorTest, o2: SensorTest): Int {
        return compareValues(
                o1.step.num,
                o2.step.num
        )
    }
}
