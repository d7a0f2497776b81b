/*
 * Positioning failure for missing location permission, with no title or message resources.
 */
package app.indoor

class LocationPermissionError : PositioningError()
