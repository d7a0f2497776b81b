/*
 * Forwards a Throwable to repository.handleError, tagged with WelsaFenErrorTag.
 */
package cyvovio

class WelsaFenErrorHandler2(@JvmField val repository: WelsaFenRepository) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        repository.handleError(e, WelsaFenErrorTag)
    }
}
