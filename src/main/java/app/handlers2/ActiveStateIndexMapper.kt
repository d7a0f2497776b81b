package app.handlers2

// Ignores the emitted value and reads the current state from the owner's state holder.
class ActiveStateIndexMapper(private val owner: LwpManager) : (Int) -> Any? {
    /**
     * The state is read on every call, so it reflects the holder at emission time.
     */
    override fun invoke(p1: Int): Any? = owner.component.stateHolder().currentState()
}
