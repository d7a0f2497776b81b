package app.issues

/**
 * Named reference carrying display text and a link URL.
 */
interface Reference2 {

    fun getName(): String?

    fun getDisplayText(): String?

    fun getLinkUrl(): String?
}
