package com.norvivex.connectiongateway.retrofit.sse.dto

import n1.b_2

/**
 * Each constant's b_2 value is its wire name; serialization and toSerializedName both read it, so
 * changing one changes what is sent and what is matched.
 */
enum class Event {
    @b_2(SseData.EVENT_YELLOW_START)
    PERIODIC_START,

    @b_2(SseData.EVENT_YELLOW_STOP)
    PERIODIC_STOP,

    @b_2(SseData.EVENT_CONNECT)
    CONNECT,

    @b_2(SseData.EVENT_DISCONNECT)
    DISCONNECT,

    @b_2(SseData.EVENT_PING)
    PING,

    @b_2(SseData.EVENT_LWP_CREATE)
    LWP_CREATE,

    @b_2(SseData.EVENT_LWP_DELETE)
    LWP_DELETE,

    @b_2(SseData.EVENT_LWP_UPDATE)
    LWP_UPDATE,

    @b_2(SseData.EVENT_EMERGENCY)
    EMERGENCY,

    @b_2(SseData.EVENT_EMERGENCY_STOP)
    EMERGENCY_STOP,

    @b_2(SseData.EVENT_LWP_RELEASE)
    LWP_RELEASE,

    // DUT_Start
    @b_2("guard_tour_started")
    GUARD_TOUR_STARTED,

    @b_2("guard_tour_stopped")
    GUARD_TOUR_STOPPED,

    @b_2("guard_tour_finished")
    GUARD_TOUR_FINISHED,

    @b_2("guard_tour_checkpoint")
    GUARD_TOUR_CHECKPOINT,

    /**
     * The wire name lacks the "tour_" part that the other guard tour names have; it must match the
     * server exactly.
     */
    @b_2("guard_too_early")
    GUARD_TOUR_CHECKPOINT_TOO_EARLY,

    @b_2("guard_tour_update")
    GUARD_TOUR_UPDATED,

    @b_2("guard_tour_create")
    GUARD_TOUR_CREATED,

    @b_2("guard_tour_delete")
    GUARD_TOUR_DELETED,

    @b_2("guard_tour_paused")
    GUARD_TOUR_PAUSED,

    @b_2("guard_tour_resumed")
    GUARD_TOUR_RESUMED,

    @b_2("guard_tour_point_skipped")
    GUARD_TOUR_POINT_SKIPPED,
    // DUT_End

    @b_2("pos_post")
    POSITION,

    // GPS_Start
    @b_2(SseData.EVENT_WAYPOINT_CREATE)
    WAYPOINT_CREATE,

    @b_2(SseData.EVENT_WAYPOINT_DELETE)
    WAYPOINT_DELETE,

    @b_2(SseData.EVENT_WAYPOINT_UPDATE)
    WAYPOINT_UPDATE,

    @b_2(SseData.EVENT_ZONE_CREATE)
    ZONE_CREATE,

    @b_2(SseData.EVENT_ZONE_DELETE)
    ZONE_DELETE,

    @b_2(SseData.EVENT_ZONE_UPDATE)
    ZONE_UPDATE,
    // GPS_End

    @b_2(SseData.INDOOR_POSITION)
    INDOOR_POSITION,

    // CallReq_Start
    @b_2("crq_new")
    CALLREQ_NEW,

    @b_2("crq_close")
    CALLREQ_CLOSED,

    @b_2("crq_delete")
    CALLREQ_DELETED,

    /**
     * convert has no branch for "crq_update", so SseData maps it to DEFAULT even though
     * SseData.CALLREQ_UPDATED exists.
     */
    @b_2("crq_update")
    CALLREQ_UPDATED,
    // CallReq_End
    @b_2(SseData.EVENT_LWP_HAS_DISPATCHER)
    LWP_HAS_DISPATCHER,

    // Issue_Start
    @b_2("issue_create")
    ISSUE_CREATE,

    @b_2("issue_update")
    ISSUE_UPDATE,

    @b_2("issue_delete")
    ISSUE_DELETE,
    // Issue_End

    // Group_Start
    @b_2("group_update")
    GROUP_UPDATE,

    @b_2("group_member_add")
    GROUP_MEMBER_ADD,

    @b_2("group_member_remove")
    GROUP_MEMBER_REMOVE,

    @b_2("group_delete")
    GROUP_DELETE,
    // Group_End

    @b_2("up_create")
    USER_PROFILE_CREATED,

    @b_2("up_update")
    USER_PROFILE_UPDATED,

    @b_2("up_delete")
    USER_PROFILE_DELETED,

    @b_2("stm_create")
    STATUS_MESSAGE_CREATED,

    @b_2("stm_update")
    STATUS_MESSAGE_UPDATED,

    @b_2("stm_delete")
    STATUS_MESSAGE_DELETED,

    @b_2("point_task_create")
    GUARD_TOUR_TODO_TASK_CREATED,

    @b_2("point_task_update")
    GUARD_TOUR_TODO_TASK_UPDATED,

    @b_2("point_task_delete")
    GUARD_TOUR_TODO_TASK_DELETED,

    @b_2("point_task_report_create")
    GUARD_TOUR_TODO_TASK_REPORT_CREATED,

    @b_2("point_task_report_update")
    GUARD_TOUR_TODO_TASK_REPORT_UPDATED,

    @b_2("point_task_report_delete")
    GUARD_TOUR_TODO_TASK_REPORT_DELETED,

    @b_2(SseData.EVENT_GT_POINT_LISTENING_UPDATED)
    GUARD_TOUR_POINT_LISTENING_UPDATED,

    @b_2(SseData.EVENT_GT_POINT_LISTENING_CREATED)
    GUARD_TOUR_POINT_LISTENING_CREATED,

    @b_2(SseData.EVENT_GT_POINT_LISTENING_DELETED)
    GUARD_TOUR_POINT_LISTENING_DELETED,

    /**
     * Has no b_2 annotation, so toSerializedName throws for it.
     */
    DEFAULT
}
