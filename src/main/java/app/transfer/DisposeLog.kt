package app.transfer

/**
 * Deferred log text for a transfer whose subscription was disposed.
 */
class DisposeLog(val listener: TransferRequest) : () -> Any? {
  override operator fun invoke(): Any? = StringBuilder("transfer disposed id=").append(listener.id).toString()
}
