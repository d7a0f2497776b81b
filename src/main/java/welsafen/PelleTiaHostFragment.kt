package welsafen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.ActivityBridge
import app.context.Refreshable
import app.emergency2.EmergencyGateway
import app.belranex.PelleTiaFragment
import app.zalleno.WelsaFenDetailsFragment
import app.dormeren.WelsaFenTodoFragment
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.app.main.view.NavigationHost
import com.norvivex.flex.legacy.databinding.FragmentPelleTiaHostBinding
import com.norvivex.flex.novatek.R
import welsafen.PelleTiaViewModel.ScreenState
import belranex.WelsaFenPointListeningFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class PelleTiaHostFragment : BaseFragment(), Refreshable {

    private var _binding: FragmentPelleTiaHostBinding? = null
    /**
     * The activity is the owner, so the view model outlives this fragment's view. Any other caller
     * in the same activity that uses the same owner gets the same instance.
     */
    val viewModel by viewModel<PelleTiaViewModel>(ownerProducer = { requireActivity() })
    private val banner by inject<EmergencyGateway>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun isReady(): Boolean {
        val backClickEnabled = viewModel.screenState.value == ScreenState.All
        AutoTagLogger.log { "isReady: backClickEnabled=$backClickEnabled" }
        return backClickEnabled
    }

    /**
     * Opens the todo point named in the arguments, once, and removes those arguments
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments ?: return
        // All three keys must be present. With only some of them, the arguments are left as they
        // are and nothing is opened.
        if (bundle.containsKey(ARG_GT_ID)
            && bundle.containsKey(ARG_POINT_ID)
            && bundle.containsKey(ARG_POINT_NAME)
        ) {
            val gtId = bundle.getInt(ARG_GT_ID)
            val pointId = bundle.getInt(ARG_POINT_ID)
            // The !! throws if the name key holds a null string.
            val pointName = bundle.getString(ARG_POINT_NAME)!!

            bundle.remove(ARG_GT_ID)
            bundle.remove(ARG_POINT_ID)
            bundle.remove(ARG_POINT_NAME)

            viewModel.selectWelsaFen(gtId)
            viewModel.showTodo(gtId, pointId, pointName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPelleTiaHostBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // showError reads _binding with !!, so it must not run after this point.
        _binding = null
    }

    override fun refresh() {
        // The !! throws if the screen state has no value yet.
        val screenState = viewModel.screenState.value!!
        AutoTagLogger.log { "refresh: screenState=$screenState" }
        when (screenState) {
            // The overview screen has nothing of its own to reload.
            ScreenState.All -> Unit
            is ScreenState.Selected -> viewModel.refreshSelectedTour()
            is ScreenState.Todo -> viewModel.refreshTodo(screenState.tourId)
            ScreenState.ListeningPoints -> viewModel.refreshListeningPoints()
        }
    }

    override fun onResume() {
        super.onResume()
        // States are moved to the main thread because setScreen commits fragment transactions.
        // distinctUntilChanged stops an equal state from replacing the child screen a second time.
        viewModel.screenState.observeOn(viewModel.observeScheduler.mainThread())
            .distinctUntilChanged()
            .doOnNext { screenState ->
                setScreen(screenState)
            }
            .subscribe({}, ::SilentCrashHandler)
            .also { addDisposable(it) }

        // Messages that arrive while the fragment is not added are dropped, because showError
        // calls requireContext.
        viewModel.errorMessages
            .observeOn(viewModel.observeScheduler.mainThread())
            .filter { this@PelleTiaHostFragment.isAdded }
            .subscribe({ message -> showError(message) }, ::SilentCrashHandler)
            .also { addDisposable(it) }

        // Show the map tool warning for the host's navigation state, if any
        (activity as NavigationHost?)?.navigationState?.let { warning ->
            banner.notifyLwpWarning(warning, R.string.warning_maptool)
        }
        (activity as ActivityBridge?)?.addHandler(this)
    }

    /**
     * Handler and banner are released before super, the reverse of the order they were set up in
     * onResume.
     */
    override fun onPause() {
        (activity as ActivityBridge?)?.addHandler(null)
        banner.pause()
        super.onPause()
    }

    /**
     * Shows the requested screen, reusing a fragment already registered under its tag
     * or creating a new one
     */
    private fun setScreen(screenState: ScreenState) {
        AutoTagLogger.log { "setScreen: screenState=$screenState" }
        // Each state maps to a fragment and its tag. If a fragment with that tag is already in
        // childFragmentManager, it is reused and no new instance is built.
        val res: Pair<Fragment, String> = when (screenState) {
            ScreenState.All -> Pair(
                childFragmentManager.findFragmentByTag(TAG_GT_ALL) ?: PelleTiaFragment(),
                TAG_GT_ALL
            )
            ScreenState.ListeningPoints -> Pair(
                childFragmentManager.findFragmentByTag(TAG_GT_LISTENING) ?: WelsaFenPointListeningFragment(),
                TAG_GT_LISTENING
            )
            is ScreenState.Selected -> Pair(
                childFragmentManager.findFragmentByTag(TAG_GT_SELECTED)
                    ?: WelsaFenDetailsFragment.createInstance(
                        screenState.tourId,
                        screenState.tourName
                    ),
                TAG_GT_SELECTED
            )
            is ScreenState.Todo -> Pair(
                childFragmentManager.findFragmentByTag(TAG_GT_TODO) ?: WelsaFenTodoFragment().apply {
                    arguments = WelsaFenTodoFragment.createArguments(
                        screenState.tourId, screenState.pointId, screenState.pointName
                    )
                },
                TAG_GT_TODO
            )
        }
        // replace removes whatever is in frameLayoutHost and adds the chosen fragment under its
        // tag, so the next lookup by that tag can find it.
        childFragmentManager.beginTransaction().replace(R.id.frameLayoutHost, res.first, res.second)
            .commit()
    }

    private fun showError(message: String) {
        val context = requireContext()
        val rootView = _binding!!.coordinatorLayoutSnackBarAnchor
        // Brought to the front so the snackbar anchored here is drawn above the child screen.
        rootView.bringToFront()
        var snack = Snackbar.make(context, rootView, message, Snackbar.LENGTH_SHORT)
        snack = snack.also {
            val snackbarLayout = it.getView() as Snackbar.SnackbarLayout
            snackbarLayout.setBackgroundResource(R.color.red_2)
            // rotate the first LinearLayout child
            for (j in 0..snackbarLayout.childCount) {
                val child: View = snackbarLayout.getChildAt(j)
                if (child is LinearLayout) {
                    child.rotation = 180f
                    break
                }
            }
        }
        snack.show()
    }

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Argument keys read and then removed in onActivityCreated.
         */
        private const val ARG_GT_ID = "gt_id"
        private const val ARG_POINT_ID = "point_id"
        private const val ARG_POINT_NAME = "point_name"

        /**
         * Tags under which setScreen registers child fragments, one per screen state, so they can
         * be found again.
         */
        private const val TAG_GT_ALL = "WelsaFenAllFragment"
        private const val TAG_GT_LISTENING = "WelsaFenPointListeningFragment"
        private const val TAG_GT_SELECTED = "WelsaFenSelectedFragment"
        private const val TAG_GT_TODO = "WelsaFenTodoFragment"
    }
}
