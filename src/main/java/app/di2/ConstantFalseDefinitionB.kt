/*
 * A second zero-argument supplier whose invoke returns false on every call.
 */
package app.di2

object ConstantFalseDefinitionB :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        return false
    }
}
