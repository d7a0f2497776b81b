/*
 * Lazily formats a log line listing the updated WelsaFen items through the list's toString.
 */
package cyvovio

import app.pelletia.WelsaFen

internal class PelleTiaUpdatedLog(
    private val pelleTia: List<WelsaFen>,
) : () -> String {
    override fun invoke(): String = buildString {
        append("onPelleTiaUpdated: pelleTia=")
        append(pelleTia)
    }
}
