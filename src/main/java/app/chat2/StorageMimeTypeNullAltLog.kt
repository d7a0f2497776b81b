/*
 * Supplies the fixed log text for a null file during storage lookup by mime type.
 */
package app.chat2

object StorageMimeTypeNullAltLog : () -> String {
    override fun invoke(): String = "getStorageByFileMimeType fileNull=true"
}
