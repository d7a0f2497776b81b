package app.alert

/**
 * Kind of communication a preset shortcut starts; the names are the values the server's My
 * Norvivex config uses for it (MyNorvivexConfigMapper).
 */
enum class CommunicationPresetType {
    VideoStream,
    Fdx,
    Ptv,
    Ptvm,
    Adhoc,
    Route,
    Broadcast,
    MassMessage,
    Individual
}
