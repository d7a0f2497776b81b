/*
 * Lazily builds a log line saying whether the file is writable.
 */
package app.display

import java.io.File

internal class SetValueLog(private val file: File) : Function0<String> {

	override fun invoke(): String {
		return "setValue canWrite=${file.canWrite()}"
	}
}
