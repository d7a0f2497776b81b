package cyvovio

/** Log label for failures of the guard tour streams. */
internal object WelsaFenErrorTag : () -> String {
    override fun invoke(): String = "welsaFen"
}
