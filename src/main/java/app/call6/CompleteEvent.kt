/*
 * Camera event carrying a finished file's name and its segment length.
 */
package app.call6

data class CompleteEvent(val fileName: String, val segmentMs: Long) : CameraEvent() {
    override fun toString(): String = "Complete(fileName=$fileName, segmentMs=$segmentMs)"
}
