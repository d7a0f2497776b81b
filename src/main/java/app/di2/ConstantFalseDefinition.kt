/*
 * Zero-argument function that always yields false, usable as a Boolean supplier.
 */
package app.di2

object ConstantFalseDefinition :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        return false
    }
}
