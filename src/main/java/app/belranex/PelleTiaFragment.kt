/*
 * Shows a list of WelsaFen items in a RecyclerView and lets the user switch the shared
 * PelleTiaViewModel to the listening-points screen. The view binding lives from onCreateView to
 * onDestroyView, while the adapter lives as long as the fragment. Each onResume subscribes to two
 * view-model streams on the main thread and hands both subscriptions to addDisposable: item lists
 * are diffed into the adapter, and selected-tour state goes to ListeningPointsBinder.
 */
package app.belranex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.support.setVisibleState
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentPelleTiaAllBinding
import com.norvivex.flex.novatek.R
import welsafen.PelleTiaViewModel
import app.belranex.ErrorReporter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui2.LastItemSkippingDivider

class PelleTiaFragment : BaseFragment() {

  var binding: FragmentPelleTiaAllBinding? = null

  private val viewModel by viewModel<WelsaFenRequest>()

  private val selectionViewModel by sharedViewModel<PelleTiaViewModel>()

  companion object {
    const val requestCode = 0
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return FragmentPelleTiaAllBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // Throws if called outside the view's lifetime, since onDestroyView() clears binding.
    with(binding!!.recyclerViewPelleTiaAllList) {
      (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
      adapter = this@PelleTiaFragment.adapter
      addItemDecoration(LastItemSkippingDivider(requireContext(), R.drawable.guard_tours_divider))
    }
    with(binding!!) {
      llWelsaFenListeningPoints.setOnClickListener { selectionViewModel.screenState.onNext(PelleTiaViewModel.ScreenState.ListeningPoints) }
    }

  }

  /**
   * Created on first access and kept for the fragment's lifetime, so its items carry over when the
   * view is recreated; a tapped row's id goes to selectionViewModel.selectWelsaFen.
   */
  private val adapter: WelsaFenAdapter by lazy {
    WelsaFenAdapter(selectionViewModel::selectWelsaFen)
  }

  override fun onDestroyView() {
    super.onDestroyView()

    binding = null
  }

  override fun onResume() {
    super.onResume()

    val welsaFenItems = viewModel.observePelleTia()
      .observeOn(viewModel.schedulers.mainThread())
      .doOnNext {
        // The diff must be computed before items is cleared, because the callback's old list is
        // adapter.items itself and not a copy. Example: items [A, B] and an emission [B, C] yield
        // a removal of A and an insertion of C.
        val result = DiffUtil.calculateDiff(WelsaFenAdapter.WelsaFenDiffCallback(adapter.items,it.toList()))
        adapter.items.run {
          clear()
          addAll(it)
        }
        // Dispatched only after items holds the new list, so rows rebound by these updates read
        // the new data.
        result.dispatchUpdatesTo(adapter)

        // The empty-state text is shown only when the emitted list is empty.
        binding?.textViewPelleTiaAllNothingAssigned?.setVisibleState(it.isEmpty())
      }
      .subscribe({}) { ErrorReporter(it) }

    addDisposable(welsaFenItems)

    val state = viewModel.observeSelectedTourState()
      .observeOn(viewModel.schedulers.mainThread())
      .subscribe(ListeningPointsBinder(this)::invoke) { ErrorReporter(it) }

    addDisposable(state)
  }
}
