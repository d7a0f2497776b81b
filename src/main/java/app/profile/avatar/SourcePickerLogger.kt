/*
 * Builds the verbose log text naming the picked image source.
 */
package app.profile.avatar

import app.diff2.ImageSource

internal class SourcePickerLogger(private val source: ImageSource) : () -> String {

    override fun invoke() = "showImageSourcesPicker: source=".plus(source)
}
