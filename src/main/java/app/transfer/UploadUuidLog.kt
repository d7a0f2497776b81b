/*
 * Lazy message that carries the uuid reported for an upload.
 */
package app.transfer

class UploadUuidLog(val uuid: String) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("uploadFile uuid=").append(uuid).toString()
}
