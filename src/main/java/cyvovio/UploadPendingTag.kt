/*
 * Supplies the constant uploadPending tag string each time it is invoked.
 */
package cyvovio

object UploadPendingTag : () -> String {
    override fun invoke() = "uploadPending"
}
