/*
 * Two-phase lifecycle: `setup` acquires resources, and `clear` releases them.
 */
package app.ble

interface Lifecycle2 {
	fun setup()
	fun clear()
}
