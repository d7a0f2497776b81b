/*
 * Identity function on Boolean: invoke returns its argument unchanged.
 */
package app.di2

// Function1
private object BooleanPassthrough : Function1<Boolean, Boolean> {
	override fun invoke(value: Boolean) = value
}
