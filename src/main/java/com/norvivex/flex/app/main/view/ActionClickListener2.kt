/*
 * One click listener whose integer type chooses which host it casts to and what it does. 0 saves
 * the sort type chosen in a SortTypeSelectDialog and dismisses the dialog. 1 toggles focus on a
 * ChipSearchInput's search field. 2 makes a SelectReceiversFragment load more. Any other value
 * restarts the state streams of a WelsaFenTodoFragment's view model. If the host does not match
 * the type, the cast throws ClassCastException.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import android.view.View
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput
import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment
import app.dormeren.WelsaFenTodoFragment
import app.dormeren.OnRefreshTag
import settings.Settings.SortType

class ActionClickListener2(
    private val type: Int,
    private val host: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (host as SortTypeSelectDialog).run {
                // A checked button with no entry in the map falls back to INDEX_ASC, for example
                // when no button is checked and checkedRadioButtonId is -1. binding must be
                // non-null at this point.
                val sortType = SortTypeSelectDialog.sortTypeByButtonId[binding!!.sortTypeGroup.checkedRadioButtonId]
                    ?: SortType.INDEX_ASC

                with(sortType) {
                    // sortingIn chooses which list the sort applies to, and each setting is stored
                    // per owner id.
                    when (sortingIn) {
                        SortTypeSelectDialog.CANCEL_EVENT.Type.USERS ->
                            settings.setUserListSortType(getSortingOwnerId(), this)
                        SortTypeSelectDialog.CANCEL_EVENT.Type.CHANNELS ->
                            settings.setChannelListSortType(getSortingOwnerId(), this)
                        SortTypeSelectDialog.CANCEL_EVENT.Type.RECEIVERS ->
                            settings.setReceiversListSortType(getSortingOwnerId(), this)
                    }
                    // Dismissing happens for every sortingIn value, and only after the setting is
                    // saved.
                    SortTypeSelectDialog.CANCEL_EVENT.dismiss()
                }
            }
            1 -> (host as ChipSearchInput).run {
                with(binding) {
                    with(searchInput) {
                        // A tap while the field has focus empties the query and drops focus. A tap
                        // at any other time gives the field focus.
                        if (hasFocus()) {
                            text.clear()
                            clearFocus()
                        } else requestFocus()
                    }
                }
            }
            2 -> (host as SelectReceiversFragment).apply {
                // The flag is set before updateData runs on the same fragment.
                loadMore= true
                updateData()
            }
            else -> with((host as WelsaFenTodoFragment).getViewModel()) {
                AutoTagLogger.debug(OnRefreshTag)
                bindStateStreams()
            }
        }
    }
}
