/*
 * Positioning failure for the map not being loaded, with no resources.
 */
package app.indoor

class MapNotLoadedError : PositioningError()
