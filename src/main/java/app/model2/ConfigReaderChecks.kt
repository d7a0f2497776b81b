@file:JvmName("ConfigReaderChecks")

package app.model2

/*
 * The user config readers of ConfigReadersKt with the user passed in, as the phone channel list
 * calls them (`isEmAllowed(user)`).
 */

fun isEmAllowed(user: UserEntry): Boolean = user.isEmAllowed

fun isCrisisTeamMember(user: UserEntry): Boolean = user.isCrisisTeamMember

fun isCoemEnabled(user: UserEntry): Boolean = user.isCoemEnabled

/** The user's default channel (the "group" config), where members go back after an ad hoc call. */
fun getGroup(user: UserEntry): Int = user.group

/** Seconds the hands-free mute stays on before it ends by itself (the "tfmbi" config). */
fun getTfmbi(user: UserEntry): Int = user.tfmbi

/** The "mnscrch" config, as the channel list reads it when a channel is tapped. */
fun isMnscrchEnabled(user: UserEntry): Boolean = user.isMnscrchEnabled
