/*
 * Shows the details of one tour: a timer, a list of points and buttons to start, pause, resume,
 * skip, stop and sync. createInstance puts the tour id and name into the arguments, and lazy
 * delegates read them back; the id also keys the fragment's own view model. onResume subscribes to
 * that view model's state and time-left streams and to the activity-scoped presenter's screen
 * stream. setTimeLeftState chooses the timer display for each state and, for a started state, runs
 * a one-second ticker. Views are reached through binding, which is set only from onCreateView
 * until onDestroyView.
 */
package app.zalleno

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.pelletia.WelsaFen
import app.ui.support.applySelectableBackground
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.app.main.view.BaseFragment
import app.context.ActionBarController
import app.context.ActivityBridge
import app.dialog2.SimpleConfirmDialog
import app.dormeren.SkipPointDialog
import com.norvivex.flex.legacy.databinding.FragmentPelleTiaSelectedBinding
import cyvovio.WelsaFenState
import cyvovio.PendingPoint
import cyvovio.remainingSeconds
import com.norvivex.flex.novatek.R
import welsafen.EmptyUnitAction
import welsafen.PelleTiaViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.core.parameter.parametersOf

class WelsaFenDetailsFragment : BaseFragment() {

    // formats a number of seconds as H:mm:ss, without time zone shift
    class TimerFormat(locale: Locale) : SimpleDateFormat("H:mm:ss", locale) {
        init {
            // With GMT, Date(millis) formats as a plain duration: 3725 s becomes 3,725,000 ms and
            // shows "1:02:05". H runs 0 to 23, so 90000 s shows "1:00:00".
            timeZone = TimeZone.getTimeZone("GMT")
        }
    }

    companion object {

        internal const val ZERO_INDEX = 0

        /** The details screen of one tour, as the guard tour host shows it. */
        fun createInstance(tourId: Int, tourName: String) = WelsaFenDetailsFragment().apply {
            // These keys must match the ones read by tourIdDelegate and tourNameDelegate. If the
            // name is missing, the !! in tourNameDelegate throws on first use.
            arguments = Bundle().apply {
                putInt("args-tour-id", tourId)
                putString("args-tour-name", tourName)
            }
        }
    }

    /**
     * The lazy read waits until first use, so the arguments set by createInstance are in place.
     * requireArguments throws if there are none, and getInt gives 0 for a missing key.
     */
    private val tourIdDelegate = lazy {
        requireArguments().getInt("args-tour-id")
    }
    internal val tourId by tourIdDelegate

    private val tourNameDelegate = lazy {
        requireArguments().getString("args-tour-name")!!
    }
    internal val tourName by tourNameDelegate

    /**
     * Koin passes tourId as the view model's parameter, so creating the view model is also the
     * first read of the arguments.
     */
    private val tourViewModelDelegate = viewModel<WelsaFenViewModel> {
        parametersOf(tourId)
    }
    internal val tourViewModel : WelsaFenViewModel by tourViewModelDelegate

    /**
     * This view model is scoped to the host activity, so it is shared with whatever else in that
     * activity asks for it.
     */
    private val detailsPresenterDelegate = activityViewModel<PelleTiaViewModel>()
    internal val detailsPresenter : PelleTiaViewModel by detailsPresenterDelegate

    /**
     * Built when the fragment is constructed. Item actions go to onDetailsClick and single-point
     * sync requests go to onSyncPointClick.
     */
    internal val syncPointAdapter = WelsaFenPointsAdapter(
        onItemAction = ::onDetailsClick,
        onPointSelected = ::onSyncPointClick
    )

    /**
     * These colors are lazy because resources can only be read once the fragment is attached. Each
     * one is resolved once and kept after that.
     */
    private val grayColorDelegate = lazy {
        ResourcesCompat.getColor(resources, R.color.gray_5, null)
    }
    private val grayColor : Int by grayColorDelegate

    private val whiteColorDelegate = lazy {
        ResourcesCompat.getColor(resources, R.color.white87, null)
    }
    private val whiteColor : Int by whiteColorDelegate

    private val redColorDelegate = lazy {
        ResourcesCompat.getColor(resources, R.color.red_2, null)
    }
    private val redColor : Int by redColorDelegate

    private val yellowColorDelegate = lazy {
        ResourcesCompat.getColor(resources, R.color.yellow_2, null)
    }
    private val yellowColor : Int by yellowColorDelegate

    /**
     * Each binding!! below throws if it runs before onCreateView or after onDestroyView.
     */
    internal var binding: FragmentPelleTiaSelectedBinding? = null

    /**
     * SimpleDateFormat is not thread-safe. It is called here only from main-thread code:
     * click-free setup, and ticks after observeOn(mainThread).
     */
    private val timerFormat = TimerFormat(Locale.getDefault())

    /**
     * At most one ticker should run. setTimeLeftState, onDestroyView and onDestroy each dispose it
     * before anything else can start one.
     */
    private var timerDisposable: Disposable? = null

    private var controller: ActionBarController? = null

    private var subscription: Disposable? = null

    private var layoutListener: ExpandIconLayoutListener? = null

    /**
     * tourMode, playState, freeTimeLeft and lastLabelText are read in this class but never
     * assigned in it. Until something assigns them they stay FIXED, STOP, 0 and an empty string.
     */
    internal var tourMode = WelsaFen.CodeType.FIXED

    internal var playState = WelsaFen.WelsaFenStatus.STOP

    internal var freeTimeLeft = 0

    internal var lastLabelText = ""

    private fun showElapsedTime(timeSeconds: Long, @ColorInt color: Int) {
        // Seconds become milliseconds for Date, so 45 s is 45,000 ms and shows "0:00:45".
        val timeLeft = TimeUnit.SECONDS.toMillis(timeSeconds)
        binding!!.tvWelsaFenDetailsControlsTimer.apply {
            text = timerFormat.format(Date(timeLeft))
            textSize = 34f
            setTextColor(color)
        }
        // Both views are shown again here, because the landscape NotConstrainedState branch may
        // have hidden them.
        binding!!.tvWelsaFenDetailsControlsTimeLabel.show()
        binding!!.tvWelsaFenDetailsControlsTimer.show()
    }

    internal fun setTimeLeftState(state: WelsaFenState) {
        AutoTagLogger.verbose {
            "setTimeLeftState: state=$state"
        }
        // The old ticker is stopped first, so a ticker from an earlier StartedState cannot
        // overwrite the display chosen below.
        timerDisposable?.dispose()
        timerDisposable = null
        // In FREE mode the state is ignored, and freeTimeLeft is written into the string resource
        // in gray at 18sp.
        if (tourMode == WelsaFen.CodeType.FREE) {
            binding!!.tvWelsaFenDetailsControlsTimer.apply {
                textSize = 18f
                setTextColor(grayColor)
                text = getString(R.string.time_left_free_tour, freeTimeLeft)
            }
        } else {
            when (state) {
                WelsaFenState.ExpiredState -> {
                    // An expired tour shows "0:00:00" in red.
                    showElapsedTime(0, redColor)
                }
                WelsaFenState.NotConstrainedState -> {
                    // the timer is hidden in landscape
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        binding!!.tvWelsaFenDetailsControlsTimeLabel.hide()
                        binding!!.tvWelsaFenDetailsControlsTimer.hide()
                    } else {
                        binding!!.tvWelsaFenDetailsControlsTimer.apply {
                            textSize = 18f
                            setText(R.string.time_left_to_next_checkpoint_absent)
                        }
                        binding!!.tvWelsaFenDetailsControlsTimeLabel.show()
                        binding!!.tvWelsaFenDetailsControlsTimer.show()
                    }
                }
                is WelsaFenState.StartedState -> {
                    val currentPeriodSeconds = state.remainingSeconds()
                    // The range emits currentPeriodSeconds + 1 ticks, one per second, with the
                    // first one at once. With 5 seconds remaining, ticks come at 0 to 5 s, six in
                    // all. Each tick calls remainingSeconds() again rather than using the tick
                    // index. The interval runs on RxJava's computation scheduler, hence the
                    // observeOn.
                    timerDisposable = Observable.intervalRange(0, currentPeriodSeconds + 1, 0, 1, TimeUnit.SECONDS)
                        .map { state.remainingSeconds() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            val timeSeconds = it
                            // show red timer in last 30 seconds
                            val couldStartChecks = (timeSeconds <= 30)
                            val color =
                                if (couldStartChecks) {
                                    redColor
                                } else {
                                    whiteColor
                                }
                            showElapsedTime(timeSeconds, color)
                        }
                        .subscribe({ }, { e ->
                            SilentCrashHandler(e)
                        })
                }
                is WelsaFenState.PausedState -> {
                    // A paused tour shows a fixed yellow value and starts no ticker.
                    val timeSeconds = state.timeLeftSeconds
                    showElapsedTime(timeSeconds, yellowColor)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        val b = FragmentPelleTiaSelectedBinding.inflate(inflater, container, false)
        binding = b

        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val listener = layoutListener
        if (listener != null) {
            // The listener is removed before binding is cleared, since the removal needs binding.
            // super.onDestroyView does not clear it.
            binding!!.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        timerDisposable?.dispose()
        // The ticker is stopped here because a later tick would reach binding!! after it becomes
        // null.
        timerDisposable = null
        binding = null
    }

    /**
     * The screen subscription and the action bar controller live until onDestroy, not
     * onDestroyView. The timer is disposed in onDestroyView, since a tick after it would reach
     * binding!! while it is null.
     */
    override fun onDestroy() {
        timerDisposable?.dispose()
        timerDisposable = null
        subscription?.dispose()
        subscription = null
        controller?.close()
        controller?.release()
        controller = null
        super.onDestroy()
    }

    /**
     * Subscriptions and the controller are created again on every resume. The earlier
     * subscription and controller are disposed and released first, and onDestroy releases the
     * last ones.
     */
    override fun onResume() {
        super.onResume()
        // Both streams are handed to addDisposable from BaseFragment. State updates go to
        // WelsaFenStateConsumer and time-left results go to ResultForwardLambda, both on the main
        // thread.
        tourViewModel.apply {
            stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(WelsaFenStateConsumer(this@WelsaFenDetailsFragment)::invoke)
                .subscribe(NoopUnitLambda::invoke, ThrowableLoggerLambda::invoke)
                .also { this@WelsaFenDetailsFragment.addDisposable(it) }
            repository
                .timeLeftSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ResultForwardLambda(this@WelsaFenDetailsFragment)::invoke)
                .subscribe(NoopResultLambda::invoke, ErrorReporterLambda::invoke)
                .also { this@WelsaFenDetailsFragment.addDisposable(it) }
        }

        // The previous screen subscription and controller are disposed first, so two of them never
        // drive the action bar at once.
        subscription?.dispose()
        subscription = null
        controller?.close()
        controller?.release()
        // The hard cast throws if the host is not an AppCompatActivity. ActivityBridge uses a safe
        // cast, so a host without it passes null.
        controller = ActionBarController(
            requireActivity() as AppCompatActivity,
            activity as? ActivityBridge,
            null
        )

        // controller!! cannot fail here, since it was assigned just above. Screen updates go to
        // TourUpdateHandler together with the fragment.
        subscription = detailsPresenter.observeScreen(null, EmptyUnitAction)
            .doOnNext(TourUpdateHandler(controller!!, this)::invoke)
            .subscribe(EmptyUpdateConsumer::invoke, ErrorLogger::invoke)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.frameLayoutWelsaFenDetailsHeader.setOnClickListener {
            // Tapping the header pops the activity's back stack.
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding!!.ivWelsaFenDetailsExpandIcon.applySelectableBackground()

        // CHANGING animates size changes of children inside rootLayout, not only added or
        // removed views, over 200 ms.
        val animator = LayoutTransition()
        animator.apply {
            setDuration(200L)
            enableTransitionType(LayoutTransition.CHANGING)
        }
        binding!!.rootLayout.layoutTransition = animator

        // The listener keeps a reference to the fragment. onDestroyView removes it from the view
        // tree observer.
        val listener = ExpandIconLayoutListener(this@WelsaFenDetailsFragment)
        binding!!.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener

        binding!!.rvWelsaFenDetailsPoints.apply {
            adapter = syncPointAdapter
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }
        }
        binding!!.ivWelsaFenDetailsPlayPause.applySelectableBackground()
        binding!!.ivWelsaFenDetailsSkip.applySelectableBackground()
        binding!!.ivWelsaFenDetailsStop.applySelectableBackground()
        binding!!.ivWelsaFenDetailsPendingSync.applySelectableBackground()
        binding!!.ivWelsaFenDetailsPlayPause.setOnClickListener {
            // The button toggles: a running tour is paused, a paused one resumed and a stopped one
            // started, each after the user confirms.
            when (playState) {
                // The when is used as an expression over the status enum, so it must cover every
                // status. START leads to ConfirmPointStartLambda, PAUSE to
                // ConfirmPointArrivalLambda and STOP to ConfirmPointSuccessLambda.
                WelsaFen.WelsaFenStatus.START -> SimpleConfirmDialog(requireContext(),
                    getString(R.string.gt_action_pause_message, tourName), R.string.gt_action_pause_title,
                    ConfirmPointStartLambda(this))
                WelsaFen.WelsaFenStatus.PAUSE -> SimpleConfirmDialog(requireContext(),
                    getString(R.string.gt_action_resume_message, tourName), R.string.gt_action_resume_title,
                    ConfirmPointArrivalLambda(this))
                WelsaFen.WelsaFenStatus.STOP -> SimpleConfirmDialog(requireContext(),
                    getString(R.string.gt_action_start_message, tourName), R.string.gt_action_start_title,
                    ConfirmPointSuccessLambda(this))
            }.show()
        }
        binding!!.ivWelsaFenDetailsSkip.setOnClickListener {
            // The skip dialog gets lastLabelText, which stays an empty string until something sets
            // it.
            SkipPointDialog(requireContext(), lastLabelText, SkipCommentLambda(this)).show()
        }
        binding!!.ivWelsaFenDetailsStop.setOnClickListener {
            // The stop confirmation's answer goes to TourToggleHandler.
            SimpleConfirmDialog(requireContext(), getString(R.string.gt_action_stop_message, tourName),
                R.string.gt_action_stop_title, TourToggleHandler(this)).show()
        }
        binding!!.ivWelsaFenDetailsPendingSync.setOnClickListener {
            SimpleConfirmDialog(requireContext(), getString(R.string.guard_tour_synchronize_confirmation),
                R.string.gt_sync_info_title) { positive ->
                if (positive) {
                    tourViewModel.syncAllPoints()
                } else {
                    AutoTagLogger.debug {
                        "refuse to synchronize all points"
                    }
                }
            }.show()
        }
    }

    private fun onDetailsClick(index: Int, pointId: Int, checkpointName: String) {
        // playState starts as STOP, so until a state update arrives, every item action posts the
        // not-started error instead of opening the point.
        if (playState == WelsaFen.WelsaFenStatus.STOP) {
            val errorText = getString(R.string.guard_tour_not_started)
            detailsPresenter.postError(errorText)
        } else {
            detailsPresenter.showTodo(tourId, pointId, checkpointName)
        }
    }

    private fun onSyncPointClick(point: PendingPoint) {
        // Syncs only the tapped pending point. The header button syncs all points instead.
        tourViewModel.syncPoint(point)
    }

}
