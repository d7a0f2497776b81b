package cyvovio

internal class LoadPelleTiaErrorLabel(
    private val error: Throwable,
) : Function0<String> {
    /**
     * Log label for loadPelleTia failures, embedding the throwable.
     */
    override fun invoke(): String = "loadPelleTia: error=$error"
}
