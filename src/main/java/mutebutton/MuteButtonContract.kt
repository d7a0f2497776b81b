/*
 * Display states and timer-progress calls a mute button view supports.
 */
package mutebutton

interface MuteButtonContract {
    fun showDisabled()
    fun showActive()
    fun showNotActive()
    fun setProgress(progress: Int)
    fun setProgressMax(max: Int)
}
