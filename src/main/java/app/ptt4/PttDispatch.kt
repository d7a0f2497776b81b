/*
 * Runnable that calls the owner's talkStateChanged with both captured ints, first then second.
 */
package app.ptt4

class PttDispatch(val owner: PttManagerImpl, val first: Int, val second: Int) : Runnable {
    override fun run() {
        owner.talkStateChanged(first, second)
    }

}
