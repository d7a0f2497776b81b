/*
 * Lazily builds a log line saying whether the file is readable.
 */
package app.display

import java.io.File

internal class GetValueLog(private val file: File) : Function0<String> {

	override fun invoke(): String {
		return "getValue canRead=${file.canRead()}"
	}
}
