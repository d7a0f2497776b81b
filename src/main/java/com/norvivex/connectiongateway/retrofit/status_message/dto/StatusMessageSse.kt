/*
 * Tags a status message stream event with its change kind.
 */
package com.norvivex.connectiongateway.retrofit.status_message.dto

class StatusMessageSse(val type: EventType) {
    enum class EventType {
        NONE,
        CREATE,
        UPDATE,
        DELETE,
    }
}
