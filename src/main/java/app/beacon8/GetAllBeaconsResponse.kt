/*
 * Holds a list of beacons under the default key "beacons"; it stays null unless one is supplied.
 */
package app.beacon8

data class GetAllBeaconsResponse(var beacons: List<FixedBeaconDto>? = null)
