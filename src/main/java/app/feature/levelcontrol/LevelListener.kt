/*
 * Callbacks for a selected level change, a clear, and enable toggles.
 */
package app.feature.levelcontrol

interface LevelListener {
     fun onLevelChanged(level: Int)

    fun onCleared()
    fun onEnabledChanged(value: Boolean)
}
