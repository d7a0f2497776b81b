/*
 * Positioning failure reported for server problems, with no title or message resources.
 */
package app.indoor

class ServerError : PositioningError()
