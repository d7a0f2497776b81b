/*
 * Positioning failure for a position timeout, with no title or message resources.
 */
package app.indoor

class PositionTimeoutError : PositioningError()
