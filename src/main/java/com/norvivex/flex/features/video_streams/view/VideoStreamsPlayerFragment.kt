/*
 * Dialog fragment that plays video streams and shares one activity-scoped PlayerViewModel with its
 * host. onCreateView inflates the binding, gives the player the view model's media connection and
 * debug-hint flag, keeps the screen on and shows it over the lock screen, and builds the user-list
 * popup. onViewCreated then wires click handlers and LiveData observers, and each onStart places a
 * PttFragment in the side frame (landscape, mode 0) or the bottom frame (portrait, mode 1). The
 * binding must exist before onViewCreated and onStart run, since both dereference it with !!. A
 * Back key press stops the player before the base class handles the key.
 */
package com.norvivex.flex.features.video_streams.view

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsPlayerBinding
import com.norvivex.flex.novatek.R
import app.covert.ui.PttFragment
import app.covert.ui.ShadowCardDialogFragment
import app.ui.support.observeLive
import app.analytics.AutoTagLogger
import model.debugSettings
import userlist.StreamType
import userlist.UserListView
import features.videostreams.capture.ActiveStateChangedHandler
import features.videostreams.capture.ActiveUsersHandler
import features.videostreams.capture.BindDataMessage
import features.videostreams.capture.CurrentEventHandler
import features.videostreams.capture.EventsListHandler
import features.videostreams.capture.OnItemSelectedFunction
import features.videostreams.capture.OrientationLogMessage
import features.videostreams.capture.PlayerViewModel

class VideoStreamsPlayerFragment : ShadowCardDialogFragment() {

    // <editor-fold desc="Logging">

    object OnCreateViewLogger : () -> String {
        override fun invoke(): String {
            return "=> onCreateView"
        }
    }

    object OnDestroyViewLogger : () -> String {
        override fun invoke(): String {
            return "<= onDestroyView"
        }
    }

    /**
     * Holds the key code and event so the message string is only built when the logger invokes it.
     */
    class KeyEventLogger(private val keyCode: Int, private val event: KeyEvent) : () -> String {
        override fun invoke(): String {
            return "=>handleKeyDown $keyCode $event"
        }
    }

    // </editor-fold>

    // <editor-fold desc="Key handling">

    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug(KeyEventLogger(keyCode, event))
        // Only the ACTION_DOWN half of Back stops the player; the key still goes to super, whose
        // result decides whether it is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                viewModel.stopPlayer()
            }
        }

        return super.handleMediaKey(keyCode, event)
    }

    // </editor-fold>

    // <editor-fold desc="View binding">

    var binding: FragmentVideoStreamsPlayerBinding? = null

    /**
     * Keyed on requireActivity(), so every fragment of the same activity gets the same
     * PlayerViewModel; first access before attach throws.
     */
    internal val viewModel by lazy { ViewModelProvider(requireActivity())[PlayerViewModel::class.java] }

    // </editor-fold>

    internal lateinit var userListView: UserListView

    // <editor-fold desc="Fragment/View lifecycle methods">

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AutoTagLogger.debug(OnCreateViewLogger)
        binding = FragmentVideoStreamsPlayerBinding.inflate(inflater, container, false).also {
            it.videoPlayer.setIMediaConnectionProvider(viewModel.mediaConnectionRef)
            it.videoPlayer.setDebugHint(
                viewModel.getPlayerController().currentUser.debugSettings().enabled, it.debugHintContainer
            )
        }

        (context as Activity?)?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        userListView = UserListView(requireContext(), StreamType.PTV)
        binding!!.userListButton.setOnClickListener {
            userListView.show(binding!!.voiceStreamUserAnchor)
        }

        observeLive(viewModel.activeUsers, ActiveUsersHandler(this))

        return binding!!.root
    }

    override fun onDestroyView() {
        userListView.release()
        super.onDestroyView()
        AutoTagLogger.debug(OnDestroyViewLogger)
    }

    override fun onStart() {
        super.onStart()
        val orientation: Int = resources.configuration.orientation
        AutoTagLogger.debug(OrientationLogMessage(orientation))
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding!!.bottomPttFrame.visibility = View.GONE
            binding!!.sidePttFrame.visibility = View.VISIBLE
            childFragmentManager.beginTransaction().apply {

                val args = Bundle().apply { putInt("mode", 0) }
                val pttFragment = Fragment.instantiate(requireContext(), PttFragment::class.java.name, args)

                // replace, not add, so a repeat onStart swaps out the PttFragment already in the
                // frame instead of stacking a second one.
                replace(R.id.frmSidePtt, pttFragment)

                commit()
            }
        } else {
            binding!!.bottomPttFrame.visibility = View.VISIBLE
            binding!!.sidePttFrame.visibility = View.GONE
            // Portrait puts the PTT in the bottom frame via the child manager too, with mode 1;
            // without a context the frame stays empty.
            childFragmentManager.beginTransaction().apply {

                val context = context ?: return
                val args = Bundle().apply { putInt("mode", 1) }
                val pttFragment = Fragment.instantiate(context, PttFragment::class.java.name, args)

                replace(R.id.frmBottomPtt, pttFragment)

                commit()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The badge listener and the observers below receive this fragment, so they can reach the
        // binding and view model through it.
        binding!!.videoStreamsEventBadge.listener = OnItemSelectedFunction(this)
        binding!!.callCancelImage.setOnClickListener { dismiss() }
        AutoTagLogger.debug(BindDataMessage)
        // Tied to viewLifecycleOwner, so these observers detach when the view is destroyed and are
        // attached again for a new view.
        viewModel.playingData.observe(viewLifecycleOwner, ActiveStateChangedHandler(this))
        viewModel.activeChannels.observe(viewLifecycleOwner, EventsListHandler(this))
        viewModel.currentChannelData.observe(viewLifecycleOwner, CurrentEventHandler(this))
    }

    // </editor-fold>

    companion object

}
