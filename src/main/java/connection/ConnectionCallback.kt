/*
 * Callback contract that reports either success or the exception that caused a failure.
 */
package connection

interface ConnectionCallback {
    fun onError(ex: Exception)
    fun onSuccess()
}
