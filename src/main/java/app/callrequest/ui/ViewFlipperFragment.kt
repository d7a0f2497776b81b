/*
 * A ConstraintLayout implementing CallRequestView that shows a call request tile styled by
 * priority and view type, and turns a held long press into a request action. The presenter is
 * injected with setPresenter, attached in onAttachedToWindow and disposed in onDetachedFromWindow.
 * While bound, it calls the show methods, which restyle the tile through updatePriorityStyle and
 * make it visible. The hold's Disposable lives in subscription, shared with
 * ProgressLongClickListener and DispatchingClickListener. When the hold completes,
 * onProgressComplete either opens a priority confirmation dialog or calls presenter.detach.
 */
package app.callrequest.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.AutoTagLogger
import app.callrequest2.CallRequestPresenter
import app.callrequest2.CallRequestView
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.dialog.DialogManager
import app.mvp.ViewPresenter
import app.ui.support.tintBackground
import app.util.MainThread
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.features.call_request.ui.ChangePriorityConfirmDialog
import com.norvivex.flex.legacy.databinding.ElementShortcutsCallreqBinding
import com.norvivex.flex.novatek.R
import io.reactivex.disposables.Disposable

class ViewFlipperFragment(
    context: Context,
) : ConstraintLayout(context),
    CallRequestView {
    /**
     * Inflated with attachToParent true, so the layout becomes this view's child and binding is
     * ready before init wires the listeners.
     */
    internal val binding: ElementShortcutsCallreqBinding =
        ElementShortcutsCallreqBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
    /**
     * Supplies the scheduler that the hold's ticks are observed on.
     */
    internal val stateHolder: DefaultSchedulers =
        DefaultSchedulers()
    /**
     * Looked up on first use; when the lookup gives null, the confirmation dialog step does
     * nothing.
     */
    private val dialogManager: DialogManager? by lazy {
        AppComponentHolder.getModule(DialogManager::class.java)
    }
    /**
     * Must be set through setPresenter before the view is attached, since onAttachedToWindow reads
     * it; onProgressComplete also requires it to be a CallRequestPresenter.
     */
    internal lateinit var presenter: ViewPresenter<CallRequestView>
    /**
     * Written by ProgressLongClickListener on each long press, replacing the previous value, and
     * disposed by a wheel tap or on detach.
     */
    internal var subscription: Disposable? = null
    /**
     * A value of 1 selects the yellow first-to-answer style; any other value uses the priority
     * colours.
     */
    private var viewType: Int = 0

    init {
        AutoTagLogger.debug { "init" }

        // A long press anywhere on the tile starts the hold; a click on the wheel cancels it
        // through DispatchingClickListener type 0.
        binding.rootBackground.setOnLongClickListener(
            ProgressLongClickListener(this),
        )

        binding.callreqWheel.setOnClickListener(
            DispatchingClickListener(this, 0),
        )
    }

    /**
     * Called from the hold's doOnComplete, after the tile has already flipped back.
     */
    fun onProgressComplete() {
        val callRequestPresenter = presenter as CallRequestPresenter
        val type = callRequestPresenter.viewType
        val cachedCallRequest = callRequestPresenter.cachedCallRequest

        // Ask for confirmation when the pending request of this type has another priority
        val showPriorityDialog =
            (cachedCallRequest.type == type || cachedCallRequest.type == null) &&
                cachedCallRequest.priority != null &&
                cachedCallRequest.priority != callRequestPresenter.priority

        // Example: cached type null, cached priority 2 and presenter priority 1 open the dialog. A
        // cached priority that is null or equal to the presenter's, or a cached type that differs
        // from the presenter's, goes straight to detach.
        if (showPriorityDialog) {
            val bundle = Bundle().apply {
                // Only the newly chosen priority is passed; detach is not called on this
                // path.
                putInt("ARGS_PRIORITY", callRequestPresenter.priority)
            }

            dialogManager
                ?.addDialog(
                    ChangePriorityConfirmDialog::class.java,
                    bundle,
                )
        } else {
            // With no conflict, the presenter is asked to detach directly, the same call the error
            // snackbar's Retry makes.
            presenter.detach()
        }
    }

    /**
     * priority 1 is high, any other value normal. active picks the active tint;
     * showExistsCallRequest passes true, the other show calls false.
     */
    fun updatePriorityStyle(
        priority: Int,
        active: Boolean,
    ) {
        val context =
            getContext()

        context?.let {
            // viewType 1 ignores priority: it uses fixed first-to-answer text and a yellow
            // background, and only the tint follows active.
            if (viewType == 1) {
                binding.priorityText.text =
                    context.getText(R.string.call_request_fta_priority)

                // The background resource is replaced first so the tint below lands on the new
                // drawable; tinting before this call would be lost.
                binding.rootBackground.setBackgroundResource(
                    R.drawable.rectangle_yellow_rounded_r4,
                )

                val colorId =
                    if (active) {
                        R.color.feature_first_to_answer_active
                    } else {
                        R.color.feature_first_to_answer_inactive
                    }
                val background =
                    binding.rootBackground.background

                background.tintBackground(
                    getContext(),
                    colorId,
                )

                // SRC_ATOP paints the colour only over the icon's opaque pixels, keeping its
                // shape.
                binding.shortcutIcon.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.green_5,
                        ),
                        PorterDuff.Mode.SRC_ATOP,
                    ),
                )
            } else {
                // Only 1 counts as high; 0, 2 or any other value shows the normal label, and the
                // when below branches the same way.
                binding.priorityText.text =
                    if (priority == 1) {
                        context.getText(
                            R.string.call_request_priority_high,
                        )
                    } else {
                        context.getText(
                            R.string.call_request_priority_normal,
                        )
                    }

                when (priority) {
                    1 -> {
                        binding.rootBackground.setBackgroundResource(
                            R.drawable.rectangle_red_rounded_r4,
                        )

                        val colorId =
                            if (active) {
                                R.color.feature_high_call_request_active
                            } else {
                                R.color.feature_high_call_request_inactive
                            }
                        val background =
                            binding.rootBackground.background

                        background.tintBackground(
                            getContext(),
                            colorId,
                        )
                        // High priority uses a red icon; normal priority and first-to-answer use
                        // green_5.
                        binding.shortcutIcon.setColorFilter(
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red_3,
                                ),
                                PorterDuff.Mode.SRC_ATOP,
                            ),
                        )
                    }

                    else -> {
                        binding.rootBackground.setBackgroundResource(
                            R.drawable.rectangle_green2_rounded,
                        )
                        val colorId =
                            if (active) {
                                R.color.feature_normal_call_request_active
                            } else {
                                R.color.feature_normal_call_request_inactive
                            }
                        val background =
                            binding.rootBackground.background

                        background.tintBackground(
                            getContext(),
                            colorId,
                        )
                        binding.shortcutIcon.setColorFilter(
                            PorterDuffColorFilter(
                                ContextCompat.getColor(
                                    context,
                                    R.color.green_5,
                                ),
                                PorterDuff.Mode.SRC_ATOP,
                            ),
                        )
                    }
                }
            }
        }
    }

    override fun showUpdateCallRequest(priority: Int) {
        AutoTagLogger.debug { "showUpdateCallRequest" }

        // A pending update is shown with the inactive tint.
        updatePriorityStyle(priority, false)
        binding.shortcutLabel
            .text = resources.getString(R.string.call_request_update)
        // Setting VISIBLE here undoes the INVISIBLE set in onAttachedToWindow.
        binding.rootBackground.visibility = View.VISIBLE
    }

    /**
     * messageRes is a string resource id; Retry dismisses the snackbar and re-runs the
     * presenter's detach.
     */
    override fun showError(messageRes: Int) {
        // Anchored to this view; Snackbar looks up a suitable parent from it.
        val snackbar =
            Snackbar.make(
                this,
                messageRes,
                Snackbar.LENGTH_LONG,
            )
        // Retry goes through ActionClickListener type 0, which casts this back to
        // ViewFlipperFragment.
        snackbar.setAction(
            R.string.label_retry,
            ActionClickListener(
                snackbar,
                this,
                0,
            ),
        )
        snackbar.show()
    }

    override fun onAttachedToWindow() {
        // The tile keeps its space but stays hidden until a show method makes it visible.
        binding.rootBackground.visibility = View.INVISIBLE
        super.onAttachedToWindow()
        // attach runs after super, so the presenter only drives a view that is already in a window
        // and hidden.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        // The presenter is unbound before the hold is disposed; disposing also flips the tile
        // back.
        presenter.dispose()
        subscription?.dispose()
        super.onDetachedFromWindow()
    }

    override fun showEmptyCallRequest(priority: Int) {
        AutoTagLogger.debug { "showEmptyCallRequest" }

        updatePriorityStyle(priority, false)
        binding
            .shortcutLabel
            .text = resources.getString(R.string.call_request_start)
        binding
            .rootBackground
            .visibility = View.VISIBLE
    }

    override fun showExistsCallRequest(priority: Int) {
        AutoTagLogger.debug { "showExistsCallRequest" }

        updatePriorityStyle(priority, true)
        binding
            .shortcutLabel
            .text = resources.getString(R.string.call_request_end)
        binding
            .rootBackground
            .visibility = View.VISIBLE
    }

    override fun setSendingProgressVisible(visible: Boolean) {
        // Posted rather than applied inline. GONE rather than INVISIBLE, so a hidden spinner frees
        // its space.
        MainThread.runOnMain {
            binding
                .sendingProgress
                .setVisibility(
                    if (visible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    },
                )
        }
    }

    /**
     * Must run before the view reaches a window; without a presenter, onAttachedToWindow throws
     * UninitializedPropertyAccessException.
     */
    fun setPresenter(presenter: ViewPresenter<CallRequestView>) {
        this.presenter = presenter
    }

    /**
     * Takes effect on the next show call, since only updatePriorityStyle reads viewType.
     */
    override fun setViewType(viewType: Int) {
        this.viewType = viewType
    }
}
