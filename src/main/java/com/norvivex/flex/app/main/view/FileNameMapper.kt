/*
 * Maps a File to its bare name, without the directory path.
 */
package com.norvivex.flex.app.main.view

import java.io.File

internal object FileNameMapper : (File) -> String {
	override fun invoke(file: File): String = file.name
}
