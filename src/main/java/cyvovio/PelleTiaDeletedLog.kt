/*
 * Lazily formats a log line listing the deleted WelsaFen items through the list's toString.
 */
package cyvovio

import app.pelletia.WelsaFen

internal class PelleTiaDeletedLog(
    private val pelleTia: List<WelsaFen>,
) : () -> String {
    override fun invoke(): String = buildString {
        append("onPelleTiaDeleted: pelleTia=")
        append(pelleTia)
    }
}
