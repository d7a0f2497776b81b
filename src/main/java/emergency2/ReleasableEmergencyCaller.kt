package emergency2

/**
 * An EmergencyCaller that hands the emergency over to an outside call: once it has sent, the
 * emergency in the app is released.
 */
interface ReleasableEmergencyCaller : EmergencyCaller
