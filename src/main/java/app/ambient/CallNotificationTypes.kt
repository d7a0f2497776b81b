/*
 * Lookup table from journal item type strings to one shared handler instance per type;
 * MissedCallNotifier reads it with item.type and skips any item whose type has no entry.
 */
package app.ambient

object CallNotificationTypes {
    val types = hashMapOf<String, CallHandlerRef>(
        BrideVelMissedType.TYPE to BrideVelMissedType(),
        BrideVelOfflineType.TYPE to BrideVelOfflineType(),
        CalroVelMissedType.TYPE to CalroVelMissedType(),
        CalroVelOfflineType.TYPE to CalroVelOfflineType(),
        EllaVelMissedType.TYPE to EllaVelMissedType(),
        EllaVelOfflineType.TYPE to EllaVelOfflineType(),
        DorreTixMissedType.TYPE to DorreTixMissedType(),
        DorreTixOfflineType.TYPE to DorreTixOfflineType(),
        VideoCallMissedType.TYPE to VideoCallMissedType(),
    )
}
