/*
 * Positioning failure for network problems, with no title or message resources.
 */
package app.indoor

class NetworkError : PositioningError()
