package model

import app.model2.UserEntry

/**
 * Debug options the server gives a user; [enabled] shows the video player's debug hint
 * (IncomingEmergencyDialog, ShowIncomingDataLambda).
 */
data class DebugSettings(val enabled: Boolean)

/**
 * The user's debug options, from the "debug" user config flag ("1" = on).
 */
fun UserEntry.debugSettings(): DebugSettings = DebugSettings(getBooleanConfig("debug"))
