/*
 * Builds the loadPelleTia log line by embedding the response's string form.
 */
package cyvovio

import app.pelletia.PelleTiaResult

internal class LoadPelleTiaResponseLabel(
    private val response: PelleTiaResult,
) : Function0<String> {
    override fun invoke(): String = "loadPelleTia: response=$response"
}
