/*
 * Sets bit 0 of the owner's flags when true and clears it when false.
 */
package app.handlers2

class BooleanStateHandler(val owner: LwpManager) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) owner.flags.set(0) else owner.flags.clear(0)
    }
}
