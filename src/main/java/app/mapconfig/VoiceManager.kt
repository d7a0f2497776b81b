package app.mapconfig

/**
 * Shared single that the map config client is created beside; it holds no state of its own.
 */
class VoiceManager
