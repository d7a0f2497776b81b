package app.audiobutton2

/**
 * The three show methods are alternative states; each call replaces icon, title, text color and
 * selection together.
 */
internal interface AudioButtonView {
    /**
     * Show disabled "Loudspeaker" button
     */
    fun showDisabled()

    /**
     * Show "Loudspeaker" button in active state with "active" label
     */
    fun showActive()

    /**
     * Show "Loudspeaker" button in non-active state with "inactive" label
     */
    fun showNotActive()
}
