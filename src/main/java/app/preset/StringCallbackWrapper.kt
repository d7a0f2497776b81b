/*
 * Function object forwarding each String unchanged to the wrapped callback.
 */
package app.preset

class StringCallbackWrapper(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
