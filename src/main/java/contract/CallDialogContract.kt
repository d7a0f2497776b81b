package contract

/**
 * The individual call dialogs (incoming and outgoing) as bridevel.CallPresenter sees them.
 */
interface CallDialogContract {

    fun isIncoming(): Boolean

    fun setUserLabel(recipientName: String?)

    fun showError(errorOnStart: Int)

    /** [isIncoming], as the presenter asks it. */
    fun isIncomingCall(): Boolean = isIncoming()

    /** [setUserLabel], as the presenter calls it. */
    fun showContactName(name: String) = setUserLabel(name)

    /** [showError], as the presenter's error stream calls it. */
    fun notifyUser(errorRes: Int) = showError(errorRes)
}
