package app.emergency.events2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

class EmergencyEventDateComparator<T> : Comparator<EmergencyEventData> {
    override fun compare(a: EmergencyEventData, b: EmergencyEventData): Int {
        // Arguments are swapped: with a.time 1000 and b.time 2000 the result is positive, so b
        // comes first.
        return compareValues(b.date.time, a.date.time)
    }
}
