/*
 * Supplies the constant "loadPelleTia" label for lazily built log messages.
 */
package cyvovio

internal object LoadPelleTiaLabel : Function0<String> {
    override fun invoke(): String = "loadPelleTia"
}
