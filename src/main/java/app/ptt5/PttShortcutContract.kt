package app.ptt5

import android.content.Context

/**
 * View side of a communication preset tile (PttFragment), driven by PttPresenter.
 */
interface PttShortcutContract {
    fun getContext(): Context
    fun showDisabledToast(one: Boolean)
    fun showSelfDisabledToast()
    fun showDeleteButton()
    fun activate()
    fun deactivate()
    fun showState(state: PttShortcutState)
    fun setupIcon(drawableRes: Int)
    fun setupText(title: String)
    fun setupSubtitle(description: Int)
    fun resetView()
}
