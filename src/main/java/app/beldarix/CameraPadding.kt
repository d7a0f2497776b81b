/*
 * Holds map camera padding for each edge, every edge defaulting to zero.
 */
package app.beldarix

data class CameraPadding(
    val left: Double = 0.0,
    val top: Double = 0.0,
    val right: Double = 0.0,
    val bottom: Double = 0.0
)
