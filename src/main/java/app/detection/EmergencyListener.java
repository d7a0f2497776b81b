/*
 * Callback contract that receives one emergency event type per notification.
 */
package app.detection;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

public interface EmergencyListener {
    void onEmergencyEvent(EmergencyEventType emergencyEventType);
}
