package app.model

/**
 * What a receiver code names: a user or a channel.
 */
enum class ReceiverType { USER, CHANNEL }
