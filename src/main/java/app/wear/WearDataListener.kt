/*
 * Receives Wearable data-layer changes and routes each event, by its item's URI path, into one of
 * the owner's subjects. "/channel-event" yields an Int pushed to miveNix, "/ptt-event" a Boolean
 * pushed to connectedState, and "/emergency-event" a Boolean pushed to emergencyState. A deleted
 * item publishes a reset value instead: -1 for the channel and false for the two flags. Events on
 * other paths, and event types other than changed or deleted, publish nothing.
 */
package app.wear

import app.analytics.AutoTagLogger
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem

class WearDataListener(val owner: WearDataSender) : DataClient.OnDataChangedListener{

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        AutoTagLogger.debug(DataChangedBufferMessage(dataEvents))

        // Events are handled in buffer order, so subscribers see the values for one path in the
        // order the buffer holds them.
        for(event in dataEvents) {
            when (event.dataItem.uri.path) {
                "/channel-event" -> {
                    DataMapItem.fromDataItem(event.dataItem).dataMap
                        .let { data ->
                            val raw = data.get<Any>("value")
                            var result = 0
                            // A missing key reads as null, so result stays 0 and no warning is
                            // logged.
                            if (raw != null) {
                                try {
                                    // For example, a Long 5 stored under "value" is not an Int, so
                                    // this cast fails and 0 is published.
                                    result = raw as Int
                                } catch (e: ClassCastException) {
                                    // Reports the type mismatch and falls back to 0
                                    AutoTagLogger.warn { "value $raw is not an Integer: $e" }
                                }
                            }
                            result
                        }
                        .also { value: Int ->
                            AutoTagLogger.debug(DataChangedChannelMessage(event, value))
                            when (event.type) {
                                DataEvent.TYPE_CHANGED -> owner.miveNix.onNext(value)
                                // On deletion -1 is published whatever value was decoded above.
                                DataEvent.TYPE_DELETED -> owner.miveNix.onNext(-1)
                            }
                        }
                }
                "/ptt-event" -> {
                    // getBoolean returns false when the key is absent, so a missing value
                    // publishes false on a change event.
                    DataMapItem.fromDataItem(event.dataItem).dataMap
                        .getBoolean("value")
                        .also {
                            AutoTagLogger.debug(DataChangedTypeMessage(event, it))
                            when (event.type) {
                                DataEvent.TYPE_CHANGED -> owner.connectedState.onNext(it)
                                DataEvent.TYPE_DELETED -> owner.connectedState.onNext(false)
                            }
                        }
                }
                "/emergency-event" -> {
                    DataMapItem.fromDataItem(event.dataItem).dataMap
                        .getBoolean("value")
                        .also {
                            AutoTagLogger.debug(DataChangedEmergencyMessage(event, it))
                            when (event.type) {
                                DataEvent.TYPE_CHANGED -> owner.emergencyState.onNext(it)
                                DataEvent.TYPE_DELETED -> owner.emergencyState.onNext(false)
                            }
                        }
                }
            }
        }
    }
}
