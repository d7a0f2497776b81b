package app.csm.aidl

/**
 * Stand-in for the channel description of the Sonim CSM system service's AIDL interface (the
 * vendor service and its AIDL cannot be had here). Only passed through by the app.
 */
class ChannelInfo
