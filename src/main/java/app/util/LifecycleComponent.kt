/*
 * Start and stop hooks shared by BaseCallPresenter and ViewObserver.
 */
package app.util

interface LifecycleComponent {
    fun init()
    fun stop()
}
