/*
 * Callback that reports moved items as two integer lists, from and to.
 */
package app.listeners2

interface MultiSendListener {
    fun onItemsMoved(from: List<Int>, to: List<Int>)
}
