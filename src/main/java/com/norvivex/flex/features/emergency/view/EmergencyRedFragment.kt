/*
 * Shows the emergency alarm screen as a dialog fragment whose look follows LiveData from
 * EmergencyRedViewModel. Connection state swaps the frame and text colours, and a synchronised
 * flag decides whether a PttFragment child goes into a bottom slot or a side slot, chosen by
 * orientation. A pending state switches the text to a cancelling message. The view binding exists
 * only between onCreateView and onDestroyView, yet observers registered in onCreate dereference it
 * with !!, so they rely on values arriving while a view exists. onResume binds this fragment to
 * the feature's channel syncer and onPause unbinds it.
 */
package com.norvivex.flex.features.emergency.view

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.context.FeatureHelper2 as FeatureHelper
import app.covert.ui.PttFragment
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.emergency.events.EmergencyEventCallbacks
import app.emergency.events.RedFragmentLongClickListener
import app.emergency3.EmergencyFeature
import app.input.KeyHandlerHolder
import app.keys6.KeyHandlerHolder as DeviceKeyHandlerHolder
import app.diagnostics.DeviceFeatures
import org.koin.java.KoinJavaComponent
import app.ui.support.tintDrawable
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ActivityEmergencyBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "EmergencyRedFragment"

class EmergencyRedFragment : ShadowCardDialogFragment(), EmergencyEventCallbacks {

    /**
     * Null outside the view's lifetime because onDestroyView clears it; only setListening checks
     * for null, and every other use assumes it is set.
     */
    private var binding: ActivityEmergencyBinding? = null
    /**
     * Gives access to EmergencyFeature through useFeature, which onResume and onPause use to bind
     * and unbind the channel syncer.
     */
    private val stateHolder = FeatureHelper(EmergencyFeature::class.java)
    internal val viewModel by viewModel<EmergencyRedViewModel>()


    companion object {

        @JvmStatic
        fun isEmergencyScreenOpen() : Boolean{
            // Asks the dialog manager whether it holds a dialog of this class, and throws if the
            // component holder has no instance.
            return AppComponentHolder.instance!!.getComponent(DialogManager::class.java).hasDialog(EmergencyRedFragment::class.java)
        }

        @JvmStatic
        fun finishEmergencyScreen() {
            Logger2.info("emergency", "EmergencyRedFragment finishEmergencyScreen()")
            AppComponentHolder.instance!!.getComponent(DialogManager::class.java).removeDialog(EmergencyRedFragment::class.java)
        }
    }

    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        Logger2.info(TAG, "handleKeyDown")
        // Offers the key to the input key handler first; because of the short-circuiting ||, the
        // device key handler is asked only when the first returns false, and the result tells the
        // caller whether the key was consumed.
        return KeyHandlerHolder.provider.getInstance(KoinJavaComponent.get(DeviceFeatures::class.java)).onKeyDown(keyCode, event)
            || DeviceKeyHandlerHolder.getOrCreate(KoinJavaComponent.get(DeviceFeatures::class.java)).onKeyDown(keyCode, event)
    }

    /**
     * Shows exactly one PTT slot for the current orientation and replaces its content with a fresh
     * PttFragment: mode 0 in the landscape side slot, mode 1 in the portrait bottom slot; repeated
     * calls replace the child instead of stacking another.
     */
    fun updatePttLayout() {
        val orientation = resources.configuration.orientation
        Logger2.debug(TAG, "showPtt orientation=$orientation")
        if (orientation == ORIENTATION_LANDSCAPE) {
            binding!!.frmEmergencyBottomPtt.visibility = View.GONE
            binding!!.frmEmergencySidePtt.visibility = View.VISIBLE

            val transaction = childFragmentManager.beginTransaction()
            val args = Bundle().apply {
                putInt("mode", 0)
            }
            transaction.replace(R.id.frmEmergencySidePtt, Fragment.instantiate(requireContext(),PttFragment::class.java.name, args), null)
            transaction.commit()
        } else {
            binding!!.frmEmergencyBottomPtt.visibility = View.VISIBLE
            binding!!.frmEmergencySidePtt.visibility = View.GONE
            childFragmentManager.let { manager ->
                val transaction = manager.beginTransaction()
                val context = context
                // In portrait a detached fragment simply skips the transaction, whereas the
                // landscape branch calls requireContext, which throws in that case.
                if(context != null) {
                    val args = Bundle().apply {
                        putInt("mode", 1)
                    }
                    transaction.replace(R.id.frmEmergencyBottomPtt, Fragment.instantiate(context,PttFragment::class.java.name, args), null)
                    transaction.commit()
                }
            }

        }
    }

    override fun isEmergencyActive(): Boolean {
        return false
    }

    override fun onCreate(arguments: Bundle?) {
        Logger2.info(TAG, "onCreate")
        super.onCreate(arguments)

        // A false value hides both slots but leaves any PttFragment already placed in them.
        viewModel.synchronised.observe(this) {showPtt ->
            Logger2.debug(TAG, "onCreate showPtt=$showPtt")
            if (showPtt) {
                updatePttLayout()
            } else {
                binding!!.frmEmergencyBottomPtt.visibility = View.GONE
                binding!!.frmEmergencySidePtt.visibility = View.GONE
            }
        }

        // Keeps this fragment object and its state across configuration changes while its view is
        // still recreated.
        setRetainInstance(true)

        viewModel.connectionState.observe(this) {isNetworkConnected ->

            val emergencyAlarmBackgroundColor = requireContext().getColorCompat(R.color.emergency_alarm_background)
            val emergencyAlarmContentColor = requireContext().getColorCompat(R.color.emergency_alarm_content)
            val emergencyAlarmTextColor = requireContext().getColorCompat(R.color.emergency_alarm_text)

            // When connected the palette is inverted: the content colour fills the frame and the
            // background colour tints the icon and text; when disconnected the frame takes the
            // background colour and the text uses the separate text colour.
            if (isNetworkConnected) {
                binding!!.frame.setBackgroundColor(emergencyAlarmContentColor)
                binding!!.emergencyIcon.drawable.tintDrawable(requireContext(), R.color.emergency_alarm_background)
                binding!!.tvText.setTextColor(emergencyAlarmBackgroundColor)
                binding!!.tvCancelSent.setTextColor(emergencyAlarmBackgroundColor)
            } else {
                binding!!.frame.setBackgroundColor(emergencyAlarmBackgroundColor)
                binding!!.emergencyIcon.drawable.tintDrawable(requireContext(), R.color.emergency_alarm_content)
                binding!!.tvText.setTextColor(emergencyAlarmTextColor)
                binding!!.tvCancelSent.setTextColor(emergencyAlarmTextColor)
            }
        }

        viewModel.synchronisedState.observe(this) {isListening  ->
            setListening(isListening)
        }

        // The emitted value is ignored, so any emission switches the screen to the cancelling
        // text.
        viewModel.pendingState.observe(this) {
            binding!!.tvText.setText(R.string.emergency_cancelling)
            binding!!.tvCancelSent.show()
            binding!!.tvDisconnectedStopText.hide()
        }
    }

    override fun setListening(listening: Boolean) {
        // Calls that arrive while no view exists are dropped silently.
        val binding = binding ?:return
        if (listening)
            binding.clDisconnectedOverlay.hide()
        else
            binding.clDisconnectedOverlay.show()
    }

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding  = ActivityEmergencyBinding.inflate(inflater, container, false).apply {
            // A long press on the content area goes to RedFragmentLongClickListener, which
            // receives this fragment.
            frmContent.setOnLongClickListener(RedFragmentLongClickListener(this@EmergencyRedFragment))
        }

        return binding!!.root
    }

    override fun onPause() {
        Logger2.info(TAG, "onPause")
        super.onPause()
        stateHolder.useFeature {
            it.channelSyncer?.unbindView(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        Logger2.info(TAG, "onResume")
        super.onResume()

        // Places the PTT child again on resume so it matches the current orientation; the
        // comparison with true treats a null value as false.
        if (viewModel.synchronised.value == true) {
            Logger2.info(TAG, "onResume showPtt=${viewModel.synchronised.value}")
            updatePttLayout()
        }

        stateHolder.useFeature {
            it.channelSyncer?.bindView(this)
        }

        binding!!.frmContent.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.info {"onViewCreated"}
        // Registers the view model against the view's lifecycle rather than the fragment's, so its
        // lifecycle events follow view creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun openEmergencyEvent(value: Long) {
        Logger2.debug(TAG, "updatePttTimeoutProgress value=$value")
        val progressBar = binding!!.progressBar
        // Zero or a negative value hides the bar; for example, a value of 30 shows the bar at 30
        // against the maximum set in selectEventById.
        if (value <= 0) {
            progressBar.visibility = View.GONE
        }
        else {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = value.toInt()
        }
    }

    override fun selectEventById(value: Long) {
        Logger2.debug(TAG,"inactiveTimeoutProgressMax=$value")
        // Sets the upper bound that openEmergencyEvent values are drawn against; with a maximum of
        // 60, a progress of 30 shows the bar half full.
        binding!!.progressBar.max = value.toInt()
    }
}
