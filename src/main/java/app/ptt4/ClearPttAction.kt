package app.ptt4

/**
 * Clears the floor state of the PTT manager once the delay after a lost connection has run out.
 */
class ClearPttAction(private val manager: PttManagerImpl) : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? {
        manager.clean()
        return true
    }
}
