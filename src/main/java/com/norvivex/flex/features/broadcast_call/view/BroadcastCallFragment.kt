/*
 * Shows a broadcast push-to-talk call whose UI is driven by LiveData from a view model built
 * through Koin with the target user ids. The screen opens with both buttons disabled and a
 * starting label. When callStarted emits true, it wires the listener list, the busy state and the
 * push-to-talk touch and focus listeners. It then drops the callStarted observer so the wiring
 * runs once per view. Any messageResId shows a toast and finishes the activity. endCall, also used
 * by the activity on back press, cancels the call and finishes it.
 */
package com.norvivex.flex.features.broadcast_call.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.fragment.callbacks.BroadcastCallViewModel
import app.fragment.callbacks.BroadcastFocusListener
import app.fragment.callbacks.BroadcastTouchListener
import app.fragment.callbacks.ClickDispatcher
import app.fragment.callbacks.ConnectedListenersButtonKey
import app.fragment.callbacks.FinishKey
import app.fragment.callbacks.PushToTalkStateUpdater
import app.fragment.callbacks.ShowErrorLog
import app.fragment.callbacks.UsersListUpdater
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.fdx_call.presentation.user_list.UserListView
import com.norvivex.flex.legacy.databinding.FragmentBroadcastCallBinding
import com.norvivex.flex.novatek.R
import app.diff2.SourcePickerClickListener
import app.analytics.AutoTagLogger
import org.koin.android.ext.android.getKoinScope
import app.ui.support.showToastRes
import unnamed.ViewModelFactoryHelper
import org.koin.core.parameter.parametersOf

class BroadcastCallFragment : BaseFragment() {

    companion object {
        const val ARGS_USER_IDS = "args_broadcast_call_to_user_ids"

        val TAG = BroadcastCallFragment::class.java.name
    }

    /**
     * Holds a value only between onCreateView and onDestroyView. The binding!! calls rely on
     * viewLifecycleOwner observers being removed when the view is destroyed.
     */
    var binding: FragmentBroadcastCallBinding? = null
    var userListView: UserListView? = null

    // Resolved from the Koin scope, with the target user ids as parameters
    val viewModel: BroadcastCallViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy uses no locking, so its first read, in onViewCreated, must stay on the main
        // thread.
        val store = viewModelStore
        // The parameter block reads arguments when the view model is created, so ids come through
        // as null when the activity found none in its intent.
        ViewModelFactoryHelper.createViewModel(
            BroadcastCallViewModel::class.java,
            store,
            "viewModelStore",
            store,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
        ) { parametersOf(arguments?.getIntegerArrayList(ARGS_USER_IDS)) } as BroadcastCallViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        AutoTagLogger.debug(CreateViewTag)
        return FragmentBroadcastCallBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AutoTagLogger.debug(DestroyViewTag)
        // userListView exists only once the call has started, so it can still be null here.
        userListView?.destroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.debug(ViewCreatedTag)
        // Every message is treated as fatal: after the toast the activity is finished.
        viewModel.messageResId.observe(viewLifecycleOwner) {
            AutoTagLogger.debug(ShowErrorLog(this, it))
            activity?.showToastRes(it, Toast.LENGTH_SHORT)
            AutoTagLogger.debug(FinishKey)
            activity?.finish()
        }
        binding!!.run {
            // Both controls stay disabled until callStarted reports true.
            pttButton.isEnabled = false
            usersButtonView.isEnabled = false
            lastTalkingUserText.setText(R.string.broadcast_call_starting)
        }
        viewModel.callStarted.observe(viewLifecycleOwner) { started ->
            if (started) {
                AutoTagLogger.debug(ConnectedListenersButtonKey)
                // A new UserListView is made each time a view sees the call start, and
                // onDestroyView destroys it.
                userListView = UserListView(requireContext())
                viewModel.listeners.observe(viewLifecycleOwner, UsersListUpdater(this))
                binding!!.run {
                    usersButtonView.run {
                        isEnabled = true
                        setOnClickListener(ClickDispatcher(this@BroadcastCallFragment, 0))
                    }
                    lastTalkingUserText.setText(R.string.push_to_talk)
                }
                viewModel.isBusy.observe(viewLifecycleOwner,
                    PushToTalkStateUpdater(this))
                binding!!.pttButton.setOnTouchListener(BroadcastTouchListener(this))
                binding!!.pttButton.onFocusChangeListener = BroadcastFocusListener(this)
                binding!!.pttButton.isEnabled = true
                // Removing the observer means a later true value cannot register the listeners or
                // the touch handlers a second time on this view.
                viewModel.callStarted.removeObservers(viewLifecycleOwner)
            }
        }
        binding!!.cancelCard.setOnClickListener(SourcePickerClickListener(this, 1))
    }

    /**
     * It cancels the call before finishing, so leaving through back or this method always stops
     * the call first.
     */
    fun endCall() {
        AutoTagLogger.debug(CancelCallTag)
        viewModel.cancelCall()
        AutoTagLogger.debug(FinishKey)
        activity?.finish()
    }

    /**
     * Each tag object is a singleton function that returns the text logged through
     * AutoTagLogger.debug.
     */
    private object CreateViewTag: () -> Any {
        override fun invoke() = "onCreateView"
    }

    private object DestroyViewTag: () -> Any {
        override fun invoke() = "onDestroyView"
    }

    private object ViewCreatedTag: () -> Any {
        override fun invoke() = "onViewCreated"
    }

    private object CancelCallTag: () -> Any {
        override fun invoke() = "onCancelCall"
    }
}
