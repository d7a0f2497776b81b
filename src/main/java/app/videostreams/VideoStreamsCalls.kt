package app.videostreams

import app.model2.Channel2
import app.model2.UserEntry
import com.norvivex.flex.service.model.DynamicCall

/** The channel's member check with a user lookup ([Channel2.isReachableFrom]), as the stream type check names it. */
internal fun Channel2.allUsersMatch(user: UserEntry?, getUser: (Int) -> UserEntry?): Boolean = isReachableFrom(user, getUser)

/** The same check as [allUsersMatch], as the channel log line names it. */
internal fun Channel2.isActiveCallMember(user: UserEntry?, getUser: (Int) -> UserEntry?): Boolean = allUsersMatch(user, getUser)

/** Held by another user and so closed to [user] ([Channel2.isBlockedFor]). */
internal fun Channel2.isLocked(user: UserEntry?): Boolean = isBlockedFor(user)

/** The same check as [isLocked], as the channel log line names it. */
internal fun Channel2.isHidden(user: UserEntry?): Boolean = isLocked(user)

/** [Channel2.isActive], as the channel log line names it. */
internal fun Channel2.isActiveCall(): Boolean = isActive()

/** [DynamicCall.creatorId], read in getter form. */
internal fun DynamicCall.getCreatorId(): Int = creatorId

/** [DynamicCall.userIdsToAdd], read in getter form. */
internal fun DynamicCall.getUserIdsToAdd(): List<Int> = userIdsToAdd

/** Video is restricted while the user's media state is muted (EmergencyControllerImpl opens video with !muted). */
internal val UserEntry.restricted: Boolean
    get() = muted
