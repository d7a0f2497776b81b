/*
 * Wraps one server-sent event as a name plus its payload text. It can be built from a MessageEvent
 * of the LaunchDarkly event-source client, keeping that event's data, last event id and origin, or
 * from two plain strings with no metadata. convert turns the name into an Event constant by a when
 * over the companion's string constants and returns DEFAULT for any name it does not match.
 * Event's SerializedName annotations reference many of the same constants, so editing one of those
 * constants changes both the matching and what Gson writes.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.launchdarkly.eventsource.MessageEvent
import java.net.URI

/**
 * A single server-sent event: its name, its payload text, and the stream metadata of the
 * MessageEvent.
 */
class SseData {
    /**
     * convert compares this name case-sensitively, so "Connect" does not match "connect" and
     * yields DEFAULT.
     */
    val event: String
    /**
     * Raw payload text; it is not parsed here.
     */
    val data: String
    /**
     * Holds an empty string, never null, when the MessageEvent has no id or the plain-string
     * constructor is used.
     */
    val lastEventId: String
    /**
     * Null when the event is built from plain strings.
     */
    val origin: URI?

    constructor(event: String, data: MessageEvent) {
        // The name comes from the event parameter; only the data, the last id and the origin are
        // read from the MessageEvent.
        this.event = event
        this.data = data.data
        // A missing last event id becomes an empty string so that the field stays non-null.
        lastEventId = data.lastEventId ?: ""
        origin = data.origin
    }

    /**
     * Takes the payload as plain text; lastEventId becomes an empty string and origin becomes
     * null.
     */
    constructor(event: String, data: String) {
        this.event = event
        this.data = data
        lastEventId = ""
        origin = null
    }

    /**
     * Matches the name exactly against the companion constants. For example, "zone_create" yields
     * ZONE_CREATE, while "Zone_Create" or an empty name yields DEFAULT.
     */
    fun convert(): Event {
        // Keep this in step with the SerializedName names in Event; a name added there and not
        // here still ends up as DEFAULT.
        return when (event) {
            // Each of these branches uses the same companion constant that the corresponding Event
            // constant carries in its SerializedName.
            EVENT_YELLOW_START -> Event.PERIODIC_START
            EVENT_YELLOW_STOP -> Event.PERIODIC_STOP
            EVENT_CONNECT -> Event.CONNECT
            EVENT_DISCONNECT -> Event.DISCONNECT
            EVENT_PING -> Event.PING
            EVENT_LWP_CREATE -> Event.LWP_CREATE
            EVENT_LWP_DELETE -> Event.LWP_DELETE
            EVENT_LWP_UPDATE -> Event.LWP_UPDATE
            EVENT_EMERGENCY -> Event.EMERGENCY
            EVENT_EMERGENCY_STOP -> Event.EMERGENCY_STOP
            EVENT_LWP_RELEASE -> Event.LWP_RELEASE

            EVENT_WAYPOINT_CREATE -> Event.WAYPOINT_CREATE
            EVENT_WAYPOINT_DELETE -> Event.WAYPOINT_DELETE
            EVENT_WAYPOINT_UPDATE -> Event.WAYPOINT_UPDATE
            EVENT_ZONE_CREATE -> Event.ZONE_CREATE
            EVENT_ZONE_DELETE -> Event.ZONE_DELETE
            EVENT_ZONE_UPDATE -> Event.ZONE_UPDATE

            // Issue_Start
            EVENT_ISSUE_CREATE -> Event.ISSUE_CREATE
            // EVENT_ISSUE_* hold the same strings that Event writes inline, for example
            // issue_update on both sides.
            EVENT_ISSUE_UPDATE -> Event.ISSUE_UPDATE
            EVENT_ISSUE_DELETE -> Event.ISSUE_DELETE
            // Issue_Ende

            // Group_Start
            EVENT_GROUP_UPDATE -> Event.GROUP_UPDATE
            EVENT_GROUP_MEMBER_ADD -> Event.GROUP_MEMBER_ADD
            EVENT_GROUP_MEMBER_REMOVE -> Event.GROUP_MEMBER_REMOVE
            EVENT_GROUP_DELETE -> Event.GROUP_DELETE
            // Group_End

            INDOOR_POSITION -> Event.INDOOR_POSITION

            // Only three call-request names are matched here. crq_update, held in CALLREQ_UPDATED,
            // has no branch and therefore returns DEFAULT.
            CALLREQ_NEW -> Event.CALLREQ_NEW
            CALLREQ_CLOSED -> Event.CALLREQ_CLOSED
            CALLREQ_DELETED -> Event.CALLREQ_DELETED

            EVENT_LWP_HAS_DISPATCHER -> Event.LWP_HAS_DISPATCHER

            // The user profile and status message constants equal the up_* and stm_* literals in
            // Event.
            EVENT_USER_PROFILE_CREATED -> Event.USER_PROFILE_CREATED
            EVENT_USER_PROFILE_UPDATED -> Event.USER_PROFILE_UPDATED
            EVENT_USER_PROFILE_DELETED -> Event.USER_PROFILE_DELETED

            EVENT_STATUS_MESSAGE_CREATE -> Event.STATUS_MESSAGE_CREATED
            EVENT_STATUS_MESSAGE_UPDATE -> Event.STATUS_MESSAGE_UPDATED
            EVENT_STATUS_MESSAGE_DELETE -> Event.STATUS_MESSAGE_DELETED

            EVENT_GT_TODO_TASK_CREATED -> Event.GUARD_TOUR_TODO_TASK_CREATED
            EVENT_GT_TODO_TASK_UPDATED -> Event.GUARD_TOUR_TODO_TASK_UPDATED
            EVENT_GT_TODO_TASK_DELETED -> Event.GUARD_TOUR_TODO_TASK_DELETED

            EVENT_GT_TODO_TASK_REPORT_CREATED -> Event.GUARD_TOUR_TODO_TASK_REPORT_CREATED
            EVENT_GT_TODO_TASK_REPORT_UPDATED -> Event.GUARD_TOUR_TODO_TASK_REPORT_UPDATED
            EVENT_GT_TODO_TASK_REPORT_DELETED -> Event.GUARD_TOUR_TODO_TASK_REPORT_DELETED

            // The listening constants are the ones that Event's annotations reference directly.
            EVENT_GT_POINT_LISTENING_UPDATED -> Event.GUARD_TOUR_POINT_LISTENING_UPDATED
            EVENT_GT_POINT_LISTENING_CREATED -> Event.GUARD_TOUR_POINT_LISTENING_CREATED
            EVENT_GT_POINT_LISTENING_DELETED -> Event.GUARD_TOUR_POINT_LISTENING_DELETED

            else -> Event.DEFAULT
        }
    }

    /**
     * Prints only the name and the payload, so two events that differ only in lastEventId or
     * origin print the same.
     */
    override fun toString(): String {
        return "SseData{" +
                "event='" + event + '\'' +
                ", data='" + data + '\'' +
                '}'
    }

    /**
     * These are const vals, which lets Event's SerializedName annotations reference them, because
     * annotation arguments must be compile-time constants.
     */
    companion object {
        const val COMMENT_DATA_TYPE: String = "COMMENT_DATA_TYPE"

        const val EVENT_YELLOW_START: String = "ya_start"
        const val EVENT_YELLOW_STOP: String = "ya_stop"
        const val EVENT_EMERGENCY_UPDATE: String = "emergency_update"
        const val EVENT_CONNECT: String = "connect"
        const val EVENT_DISCONNECT: String = "disconnect"
        const val EVENT_PING: String = "ping"
        const val EVENT_LWP_CREATE: String = "lw_create"
        const val EVENT_LWP_DELETE: String = "lw_delete"
        const val EVENT_LWP_UPDATE: String = "lw_update"
        const val EVENT_LWP_HAS_DISPATCHER: String = "has_dispatcher"
        const val EVENT_EMERGENCY: String = "emergency"
        const val EVENT_EMERGENCY_STOP: String = "stop_emergency"
        const val EVENT_LWP_RELEASE: String = "lw_released"

        const val EVENT_WAYPOINT_CREATE: String = "waypoint_create"
        const val EVENT_WAYPOINT_DELETE: String = "waypoint_delete"
        const val EVENT_WAYPOINT_UPDATE: String = "waypoint_update"

        const val EVENT_ZONE_CREATE: String = "zone_create"
        const val EVENT_ZONE_DELETE: String = "zone_delete"
        const val EVENT_ZONE_UPDATE: String = "zone_update"

        /**
         * The call-request strings are repeated as literals in Event's annotations rather than
         * referenced there, so editing one side means editing the other.
         */
        const val CALLREQ_NEW: String = "crq_new"
        const val CALLREQ_CLOSED: String = "crq_close"
        const val CALLREQ_DELETED: String = "crq_delete"
        const val CALLREQ_UPDATED: String = "crq_update"

        const val EVENT_ISSUE_CREATE: String = "issue_create"
        const val EVENT_ISSUE_UPDATE: String = "issue_update"
        const val EVENT_ISSUE_DELETE: String = "issue_delete"

        const val EVENT_GROUP_UPDATE: String = "group_update"
        const val EVENT_GROUP_MEMBER_ADD: String = "group_member_add"
        const val EVENT_GROUP_MEMBER_REMOVE: String = "group_member_remove"
        const val EVENT_GROUP_DELETE: String = "group_delete"

        const val INDOOR_POSITION: String = "indoor_position"

        const val EVENT_USER_PROFILE_CREATED: String = "up_create"
        const val EVENT_USER_PROFILE_UPDATED: String = "up_update"
        const val EVENT_USER_PROFILE_DELETED: String = "up_delete"

        const val EVENT_STATUS_MESSAGE_CREATE: String = "stm_create"
        const val EVENT_STATUS_MESSAGE_UPDATE: String = "stm_update"
        const val EVENT_STATUS_MESSAGE_DELETE: String = "stm_delete"

        const val EVENT_GT_TODO_TASK_CREATED: String = "point_task_create"
        const val EVENT_GT_TODO_TASK_UPDATED: String = "point_task_update"
        const val EVENT_GT_TODO_TASK_DELETED: String = "point_task_delete"

        const val EVENT_GT_TODO_TASK_REPORT_CREATED: String = "point_task_report_create"
        const val EVENT_GT_TODO_TASK_REPORT_UPDATED: String = "point_task_report_update"
        const val EVENT_GT_TODO_TASK_REPORT_DELETED: String = "point_task_report_delete"

        /**
         * The listening names do not follow the constant names: UPDATED holds lst_mode_success and
         * DELETED holds lst_mode_stop.
         */
        const val EVENT_GT_POINT_LISTENING_UPDATED: String = "lst_mode_success"
        const val EVENT_GT_POINT_LISTENING_CREATED: String = "lst_mode_create"
        const val EVENT_GT_POINT_LISTENING_DELETED: String = "lst_mode_stop"

    }
}
