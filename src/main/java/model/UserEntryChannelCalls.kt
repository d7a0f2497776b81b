package model

import app.model2.UserEntry

/**
 * The channel a user goes back to when a dynamic call channel is left: the channel the user was
 * in before it ([UserEntry.previousChannel]), else the root channel 0.
 */
fun UserEntry.defaultChannelId(): Int = previousChannel?.id ?: 0
