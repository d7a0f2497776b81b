/*
 * Adapts a non-null string callback to accept nullable input, and a null value throws.
 */
package app.receivers.select

class StringCallbackLambda(private val callback: (String) -> Unit) : (String?) -> Unit {
  override fun invoke(value: String?) {
    val result = value!!
    callback(result)
  }
}
