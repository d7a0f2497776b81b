/*
 * Positioning failure for no beacons, with no title or message resources.
 */
package app.indoor

class NoBeaconsError : PositioningError()
