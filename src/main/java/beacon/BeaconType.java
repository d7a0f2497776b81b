/*
 * Kinds of beacon that ScannedBeacon.getType can report.
 */
package beacon;

public enum BeaconType {
    IBEACON,
    EDDYSTONE,
    KONTAKT_SECURE
}
