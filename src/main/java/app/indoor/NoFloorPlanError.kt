/*
 * Positioning failure for a missing floor plan, with no title or message resources.
 */
package app.indoor

class NoFloorPlanError : PositioningError()
