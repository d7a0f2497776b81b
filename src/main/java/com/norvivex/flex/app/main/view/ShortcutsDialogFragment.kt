/*
 * Shows the feature shortcuts as a bottom sheet without dimming the screen behind it. The view
 * model is built from the hosting activity's tab stream, so the activity must implement
 * IMainDrawer. Its feature list feeds the adapter through ShortcutsListObserver, and the selected
 * feature drives the adapter's selected item. Choosing an item runs its action on the activity and
 * closes the sheet.
 */
package com.norvivex.flex.app.main.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.context.FeatureMenuItem
import com.norvivex.flex.legacy.databinding.DialogBottomNavigationShortcutsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.Disposable

class ShortcutsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the observers read it with !!.
     */
    var binding: DialogBottomNavigationShortcutsBinding? = null
    private val viewModel: MainFeatureViewModel by viewModel {
        parametersOf((activity as IMainDrawer).observeTabs())
    }
    /**
     * Shared with the adapter and keyed by int; every entry is disposed and the map cleared when
     * the view is destroyed.
     */
    private val disposables = HashMap<Int, Disposable>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogBottomNavigationShortcutsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.values.forEach { it.dispose() }
        disposables.clear()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Removes the dim so content behind the sheet stays visible.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.shortcutsList.adapter = BottomNavigationAdapter(::onSelected, disposables)
        viewModel.featureList.observe(viewLifecycleOwner, ShortcutsListObserver(this))
        // Stores the selected feature on the adapter and rebinds every row.
        viewModel.selectedFeature.observe(viewLifecycleOwner) {
            (binding!!.shortcutsList.adapter as? BottomNavigationAdapter)?.run {
                selectedItem = it
                notifyDataSetChanged()
            }
        }
    }

    private fun onSelected(item: FeatureMenuItem) {
        (activity as? IMainDrawer)?.performAction(item, true)
        dismiss()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
