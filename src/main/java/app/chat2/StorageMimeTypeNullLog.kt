package app.chat2

/**
 * Supplies the fixed log text that reports a null file in storage lookup by mime type.
 */
object StorageMimeTypeNullLog : () -> String {
    override fun invoke(): String = "getStorageByFileMimeType fileNull=true"
}
