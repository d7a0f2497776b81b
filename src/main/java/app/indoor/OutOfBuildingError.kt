/*
 * Positioning failure for being outside the building, with no resources.
 */
package app.indoor

class OutOfBuildingError : PositioningError()
