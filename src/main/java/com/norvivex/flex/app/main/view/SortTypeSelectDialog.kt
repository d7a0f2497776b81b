package com.norvivex.flex.app.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.legacy.databinding.SortTypeSelectDialogBinding
import com.norvivex.flex.novatek.R
import org.koin.android.ext.android.inject
import settings.Settings.SortType

/**
 * Dialog (hosted by the dialog activity) choosing the sort order of the user, channel or receiver
 * list: OK stores the checked order for the list it was opened for under the current user
 * (ActionClickListener2), Cancel closes it (DialogClickListener).
 */
class SortTypeSelectDialog : ShadowCardDialogFragment() {

    var binding: SortTypeSelectDialogBinding? = null

    val settings: SettingsStore by inject()

    /** The list the dialog was opened for. */
    val sortingIn: CANCEL_EVENT.Type
        get() = CANCEL_EVENT.Type.valueOf(requireArguments().getString(ARG_SORTING_IN)!!)

    /** The owner the sort order is stored under: the current user. */
    fun getSortingOwnerId(): Int = AppComponentHolder.getModule(UserManager::class.java).currentUser.userId

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = SortTypeSelectDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        // Opens on the order stored for this list.
        val stored = when (sortingIn) {
            CANCEL_EVENT.Type.USERS -> settings.getUserListSortType(getSortingOwnerId())
            CANCEL_EVENT.Type.CHANNELS -> settings.getChannelListSortType(getSortingOwnerId())
            CANCEL_EVENT.Type.RECEIVERS -> settings.getReceiversListSortType(getSortingOwnerId())
        }
        sortTypeByButtonId.entries.firstOrNull { it.value == stored }?.let { b.sortTypeGroup.check(it.key) }
        b.buttonOk.setOnClickListener(ActionClickListener2(0, this))
        b.buttonCancel.setOnClickListener(DialogClickListener(0, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Closing the dialog, and the kinds of list it sorts. */
    object CANCEL_EVENT {
        enum class Type { USERS, CHANNELS, RECEIVERS }

        fun dismiss() {
            AppComponentHolder.getModule(DialogManager::class.java).removeDialog(SortTypeSelectDialog::class.java)
        }
    }

    companion object {
        private const val ARG_SORTING_IN = "sorting_in"

        /** The order each radio button stands for; "Id" is the list index order. */
        val sortTypeByButtonId: Map<Int, SortType> = mapOf(
            R.id.rbSortTypeAzAsc to SortType.ALPHABET_ASC,
            R.id.rbSortTypeAzDesc to SortType.ALPHABET_DESC,
            R.id.rbSortTypeDistanceAsc to SortType.DISTANCE_ASC,
            R.id.rbSortTypeDistanceDesc to SortType.DISTANCE_DESC,
            R.id.rbSortTypeIdAsc to SortType.INDEX_ASC,
            R.id.rbSortTypeIdDesc to SortType.INDEX_DESC
        )

        /** The list the dialog is opened for. */
        enum class SortTarget(val type: CANCEL_EVENT.Type) {
            USER_LIST(CANCEL_EVENT.Type.USERS),
            CHANNEL_LIST(CANCEL_EVENT.Type.CHANNELS),
            RECEIVER_LIST(CANCEL_EVENT.Type.RECEIVERS)
        }

        /** Opens the dialog for [target]. */
        fun show(target: SortTarget) {
            AppComponentHolder.getModule(DialogManager::class.java)
                .addDialog(SortTypeSelectDialog::class.java, bundleOf(ARG_SORTING_IN to target.type.name))
        }
    }
}
