/*
 * A lifecycle component that is handed values of any type, null included.
 */
package app.util

interface ViewObserver : LifecycleComponent {
    fun onValue(value: Any?)
}
