package app.errors.events

import app.errors.ErrorEvent

/**
 * A scanned NFC tag or QR code is not a point of the started tour; [code] names the point that
 * was expected (empty when unknown).
 */
class CodeValidationResult(throwable: Throwable?, val code: String) : ErrorEvent(throwable) {
    override fun exceptionName(): String = "PelleTiaInvalidPointCodeException"
}
