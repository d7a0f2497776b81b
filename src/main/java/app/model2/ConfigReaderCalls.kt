@file:JvmName("ConfigReaderCalls")

package app.model2

/*
 * The user config readers of ConfigReadersKt in the call forms the channel lists use: as functions
 * of the user (`user.isUfdxEnabled()`) (the forms with the user passed in are in ConfigReaderChecks).
 */

fun UserEntry.isBrideVelAllowed(): Boolean = isBrideVelAllowed

fun UserEntry.isAbcallEnabled(): Boolean = isAbcallEnabled

fun UserEntry.isUfdxEnabled(): Boolean = isUfdxEnabled

fun UserEntry.isPtvEnabled(): Boolean = isPtvEnabled

fun UserEntry.isAcptvEnabled(): Boolean = isAcptvEnabled

fun UserEntry.isPtvnEnabled(): Boolean = isPtvnEnabled

fun UserEntry.isForbiddenToSendGps(): Boolean = isForbiddenToSendGps

fun UserEntry.isSlAllowed(): Boolean = isSlAllowed

fun UserEntry.isCrisisTeamMember(): Boolean = isCrisisTeamMember

fun UserEntry.isEmAllowed(): Boolean = isEmAllowed

fun UserEntry.isCoemEnabled(): Boolean = isCoemEnabled

/** The "rl_rt" route of a vehicle user ([rlRt]). */
fun UserEntry.getRlRt(): String? = rlRt
fun UserEntry.isNcchEnabled(): Boolean = isNcchEnabled


fun UserEntry.isTfmbEnabled(): Boolean = isTfmbEnabled

/** The "audio_available" reader as HistoryViewModel calls it (= audioAvailable). */
fun UserEntry.getAudioAvailable(defaultValue: Int): Int = audioAvailable(defaultValue)
