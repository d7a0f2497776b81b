/*
 * Enumerates the server-sent event kinds together with their wire names. Gson writes and reads
 * each constant through its SerializedName value, SseData.convert maps incoming names back to
 * these constants, and SseEventsFilter sends a collection of them as event_types. Some names
 * reference SseData constants, so one string serves both sides; others are inline literals that
 * must be kept equal to their SseData counterparts by hand.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

/**
 * Each constant's SerializedName value is its wire name; serialization and toSerializedName both read it, so
 * changing one changes what is sent and what is matched.
 */
enum class Event {
    /**
     * This constant and the next ten take their names from SseData constants, the same ones
     * convert matches on, so each of those strings is written only once.
     */
    @SerializedName(SseData.EVENT_YELLOW_START)
    PERIODIC_START,

    @SerializedName(SseData.EVENT_YELLOW_STOP)
    PERIODIC_STOP,

    @SerializedName(SseData.EVENT_CONNECT)
    CONNECT,

    @SerializedName(SseData.EVENT_DISCONNECT)
    DISCONNECT,

    @SerializedName(SseData.EVENT_PING)
    PING,

    @SerializedName(SseData.EVENT_LWP_CREATE)
    LWP_CREATE,

    @SerializedName(SseData.EVENT_LWP_DELETE)
    LWP_DELETE,

    @SerializedName(SseData.EVENT_LWP_UPDATE)
    LWP_UPDATE,

    @SerializedName(SseData.EVENT_EMERGENCY)
    EMERGENCY,

    @SerializedName(SseData.EVENT_EMERGENCY_STOP)
    EMERGENCY_STOP,

    @SerializedName(SseData.EVENT_LWP_RELEASE)
    LWP_RELEASE,

    // DUT_Start
    @SerializedName("guard_tour_started")
    GUARD_TOUR_STARTED,

    /**
     * The guard tour names, from guard_tour_started through guard_tour_point_skipped, are inline
     * literals with no SseData constant. SseData.convert has no branch for them, so an incoming
     * event with one of these names converts to DEFAULT.
     */
    @SerializedName("guard_tour_stopped")
    GUARD_TOUR_STOPPED,

    @SerializedName("guard_tour_finished")
    GUARD_TOUR_FINISHED,

    @SerializedName("guard_tour_checkpoint")
    GUARD_TOUR_CHECKPOINT,

    /**
     * The wire name here is guard_too_early, without the tour segment the other guard tour names
     * carry.
     */
    @SerializedName("guard_too_early")
    GUARD_TOUR_CHECKPOINT_TOO_EARLY,

    @SerializedName("guard_tour_update")
    GUARD_TOUR_UPDATED,

    @SerializedName("guard_tour_create")
    GUARD_TOUR_CREATED,

    @SerializedName("guard_tour_delete")
    GUARD_TOUR_DELETED,

    @SerializedName("guard_tour_paused")
    GUARD_TOUR_PAUSED,

    @SerializedName("guard_tour_resumed")
    GUARD_TOUR_RESUMED,

    @SerializedName("guard_tour_point_skipped")
    GUARD_TOUR_POINT_SKIPPED,
    // DUT_End

    @SerializedName("pos_post")
    POSITION,

    // GPS_Start
    @SerializedName(SseData.EVENT_WAYPOINT_CREATE)
    WAYPOINT_CREATE,

    @SerializedName(SseData.EVENT_WAYPOINT_DELETE)
    WAYPOINT_DELETE,

    @SerializedName(SseData.EVENT_WAYPOINT_UPDATE)
    WAYPOINT_UPDATE,

    /**
     * The waypoint and zone names come from SseData constants, and convert has a matching branch
     * for each of them.
     */
    @SerializedName(SseData.EVENT_ZONE_CREATE)
    ZONE_CREATE,

    @SerializedName(SseData.EVENT_ZONE_DELETE)
    ZONE_DELETE,

    @SerializedName(SseData.EVENT_ZONE_UPDATE)
    ZONE_UPDATE,
    // GPS_End

    @SerializedName(SseData.INDOOR_POSITION)
    INDOOR_POSITION,

    // CallReq_Start
    @SerializedName("crq_new")
    CALLREQ_NEW,

    /**
     * The call-request literals equal the values of SseData's CALLREQ_* constants, for example
     * crq_close and CALLREQ_CLOSED, so changing only one side breaks the match.
     */
    @SerializedName("crq_close")
    CALLREQ_CLOSED,

    @SerializedName("crq_delete")
    CALLREQ_DELETED,

    @SerializedName("crq_update")
    CALLREQ_UPDATED,
    // CallReq_End
    @SerializedName(SseData.EVENT_LWP_HAS_DISPATCHER)
    LWP_HAS_DISPATCHER,

    // Issue_Start
    @SerializedName("issue_create")
    ISSUE_CREATE,

    /**
     * The issue literals equal the values of SseData's EVENT_ISSUE_* constants, so both must
     * change together.
     */
    @SerializedName("issue_update")
    ISSUE_UPDATE,

    @SerializedName("issue_delete")
    ISSUE_DELETE,
    // Issue_End

    // Group_Start
    @SerializedName("group_update")
    GROUP_UPDATE,

    /**
     * The group literals mirror SseData's EVENT_GROUP_* values, such as group_member_add.
     */
    @SerializedName("group_member_add")
    GROUP_MEMBER_ADD,

    @SerializedName("group_member_remove")
    GROUP_MEMBER_REMOVE,

    @SerializedName("group_delete")
    GROUP_DELETE,
    // Group_End

    @SerializedName("up_create")
    USER_PROFILE_CREATED,

    /**
     * The user profile literals mirror EVENT_USER_PROFILE_* in SseData, such as up_update.
     */
    @SerializedName("up_update")
    USER_PROFILE_UPDATED,

    @SerializedName("up_delete")
    USER_PROFILE_DELETED,

    @SerializedName("stm_create")
    STATUS_MESSAGE_CREATED,

    /**
     * The status message literals mirror EVENT_STATUS_MESSAGE_* in SseData.
     */
    @SerializedName("stm_update")
    STATUS_MESSAGE_UPDATED,

    @SerializedName("stm_delete")
    STATUS_MESSAGE_DELETED,

    @SerializedName("point_task_create")
    GUARD_TOUR_TODO_TASK_CREATED,

    /**
     * The point task literals, and the report literals below them, mirror the EVENT_GT_TODO_TASK_*
     * values in SseData.
     */
    @SerializedName("point_task_update")
    GUARD_TOUR_TODO_TASK_UPDATED,

    @SerializedName("point_task_delete")
    GUARD_TOUR_TODO_TASK_DELETED,

    @SerializedName("point_task_report_create")
    GUARD_TOUR_TODO_TASK_REPORT_CREATED,

    @SerializedName("point_task_report_update")
    GUARD_TOUR_TODO_TASK_REPORT_UPDATED,

    @SerializedName("point_task_report_delete")
    GUARD_TOUR_TODO_TASK_REPORT_DELETED,

    /**
     * These three reference SseData constants, so the names Gson writes for them are exactly the
     * names convert matches.
     */
    @SerializedName(SseData.EVENT_GT_POINT_LISTENING_UPDATED)
    GUARD_TOUR_POINT_LISTENING_UPDATED,

    @SerializedName(SseData.EVENT_GT_POINT_LISTENING_CREATED)
    GUARD_TOUR_POINT_LISTENING_CREATED,

    @SerializedName(SseData.EVENT_GT_POINT_LISTENING_DELETED)
    GUARD_TOUR_POINT_LISTENING_DELETED,

    /**
     * Has no SerializedName annotation, so toSerializedName throws for it.
     */
    DEFAULT
}
