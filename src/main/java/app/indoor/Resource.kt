/*
 * Holds either a value or a PositioningError. In both constructors failure is set to the negation
 * of success. The single-value constructor marks success and sets no error.
 */
package app.indoor

class Resource<T> {
    val success: Boolean
    val failure: Boolean
    val value: T?
    val error: PositioningError?

    constructor(success: Boolean, value: T? = null, error: PositioningError? = null) {
        this.success = success
        failure = !success
        this.value = value
        this.error = error
    }

    constructor(value: T) {
        success = true
        failure = false
        this.value = value
        error = null
    }
}
