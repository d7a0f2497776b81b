/*
 * Shows the shortcut choices as a grid in a dialog fragment whose view binding exists only between
 * onCreateView and onDestroyView. Taps go from the adapter to the click handler, which updates the
 * repository. Each new displayedItems list is diffed against the adapter's copy and then pushed
 * in. Back-key handling is attached to the focused root in onResume and removed in onPause.
 */
package com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.covert.ui.ShadowCardDialogFragment
import app.shortcuts.ShortcutsAdapter
import app.shortcuts.ui.BackClickListener
import app.shortcuts.ui.KeyBackListener
import app.shortcuts.ui.ShortcutsSelectorViewModel
import app.ui.support.applySelectableBackground
import app.ui.support.equalsNovatekIgnoreCase
import com.norvivex.flex.legacy.databinding.FragmentShortcutsSelectorBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShortcutsSelectorFragment : ShadowCardDialogFragment() {
    private val viewModel: ShortcutsSelectorViewModel by viewModel()
    private var binding: FragmentShortcutsSelectorBinding? = null
    /**
     * Built lazily, so the click handler is bound to the Koin-provided view model only when the
     * adapter is first used.
     */
    private val adapter: ShortcutsAdapter by lazy {
        ShortcutsAdapter(ShortcutClickHandler(viewModel))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortcutsSelectorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        binding!!.root.apply {
            isFocusableInTouchMode = true
            // The root has to take focus in touch mode so that its key listener receives the back
            // key.
            requestFocus()
            overScrollMode = View.OVER_SCROLL_NEVER
            setOnKeyListener(KeyBackListener)
        }
    }

    override fun onPause() {
        binding!!.root.setOnKeyListener(null)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.itemGrid.itemAnimator as? SimpleItemAnimator)?.let {
            // Change animations are off, so a toggled item is redrawn in place instead of
            // cross-fading.
            it.supportsChangeAnimations = false
        }

        // The column count is fixed by orientation when the view is created: for example, 3 in
        // portrait and 5 in landscape unless equalsNovatekIgnoreCase(180) holds, which gives 5 and
        // 8.
        binding!!.itemGrid.layoutManager = GridLayoutManager(
            requireContext(),
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeSpanCount else portraitSpanCount,
            GridLayoutManager.VERTICAL,
            false
        )

        binding!!.closeButton.setOnClickListener(BackClickListener)

        binding!!.closeButton.applySelectableBackground()

        binding!!.itemGrid.adapter = adapter
        viewModel.displayedItems.observe(viewLifecycleOwner) { newList ->
            val diffedList = DiffUtil.calculateDiff(
                ShortcutsAdapter.ShortcutDiffCallback(adapter.shortcuts, newList)
            )
            adapter.shortcuts.clear()
            adapter.shortcuts.addAll(newList)
            diffedList.dispatchUpdatesTo(adapter)
        }
    }

    companion object {
        private val portraitSpanCount = if (equalsNovatekIgnoreCase(180)) 5 else 3
        private val landscapeSpanCount = if (equalsNovatekIgnoreCase(180)) 8 else 5
    }
}
