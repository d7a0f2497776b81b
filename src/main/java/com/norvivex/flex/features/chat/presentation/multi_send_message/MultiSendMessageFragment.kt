/*
 * Shows the send-message screen for a fixed set of users and channels. create packs the ids into
 * arguments, and the view model is built from them. Its live data then fills the message list and
 * can close the host activity, while typed text reaches the view model through sendMessage. The
 * binding exists only between onCreateView and onDestroyView, and every binding!! access relies on
 * that window.
 */
package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AutoTagLogger
import app.model.ReceiverType
import app.model.TypedCode
import app.ui.support.hideKeyboard
import chat.multisend.search.EditorActionHandler
import chat.multisend.search.MultiSendViewModel
import chat.multisend.search.ReceiverAdapter
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentMultiSendMessageBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MultiSendMessageFragment : BaseFragment() {

    private var binding: FragmentMultiSendMessageBinding? = null

    /**
     * Receivers are read from arguments when the view model is first resolved. Without the
     * "receivers" entry, checkNotNull throws IllegalStateException, so the fragment must be built
     * through create.
     */
    private val viewModel: MultiSendViewModel by viewModel {
        parametersOf(checkNotNull(arguments?.getParcelableArrayList<TypedCode>("receivers")) { "receivers cannot be null" })
    }

    private val adapter: ReceiverAdapter by lazy {
        ReceiverAdapter()
    }

    companion object {

        val TAG: String = MultiSendMessageFragment::class.java.simpleName

        /**
         * User ids come first, then channel ids, each tagged with its ReceiverType. For users [3]
         * and channels [7], the list is [TypedCode(3, USER), TypedCode(7, CHANNEL)].
         */
        fun create(userIds: List<Int>, channelIds: List<Int>): MultiSendMessageFragment {
            return MultiSendMessageFragment().apply {
                arguments = Bundle().apply {
                    val receivers = arrayListOf<TypedCode>()
                    receivers.addAll(userIds.map { TypedCode(it, ReceiverType.USER) })
                    receivers.addAll(channelIds.map { TypedCode(it, ReceiverType.CHANNEL) })
                    putParcelableArrayList("receivers", receivers)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onCreate" }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        publishStatusBar(true)
        // Each new list is scrolled to its last position so the newest item stays in view; null
        // emissions change nothing.
        viewModel.itemsLiveData.observe(this) { models ->
            if (models != null) {
                adapter.submitList(models)
                binding!!.recyclerView.scrollToPosition(binding!!.recyclerView.adapter!!.itemCount - 1)
            }
        }
        // A false value ends the host activity, while true or null leaves the screen open.
        viewModel.allowMessages.observe(this) { connected ->
            if (connected != null) {
                if (!connected) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMultiSendMessageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        binding!!.newMessageInput.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onViewCreated" }
        binding!!.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding!!.toolbar.title = getString(R.string.feature_multiple_send_message)
        binding!!.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Only action_about is reported as handled, returning true with no further action; every
        // other item returns false so the click is not consumed.
        binding!!.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_about -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        binding!!.sendMessageButton.setOnClickListener {
            sendMessage()
        }

        binding!!.newMessageInput.let { inputView ->
            inputView.requestFocus()
            // showSoftInput acts on a focused view, so focus is requested first and the keyboard
            // request is posted 200 ms later on the view's own queue.
            inputView.postDelayed({
                val inputMethodManager = inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
            }, 200)
        }
        binding!!.newMessageInput.setOnEditorActionListener(EditorActionHandler(this))

        binding!!.recyclerView.let { recyclerView ->
            val layoutManager = LinearLayoutManager(requireContext())
            // stackFromEnd fills the list from the bottom, so a short list sits at the bottom of
            // the RecyclerView as in a chat.
            layoutManager.stackFromEnd = true
            recyclerView.layoutManager = layoutManager
            binding!!.recyclerView.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released. Any binding!! use
        // after this and before the next onCreateView throws NullPointerException.
        binding = null
    }

    /**
     * Public so code outside the fragment can trigger a send as well as the button. Text is
     * trimmed, so "  hi " is sent as "hi", and whitespace-only input returns early without
     * clearing the field. The field is cleared only after the view model has been given the text.
     */
    fun sendMessage() {
        AutoTagLogger.debug { "sendMessage" }
        val editable = binding!!.newMessageInput.text
        val text = editable.toString().trim().toString()
        if (text.isEmpty()) return
        viewModel.applySendText(text)
        editable.clear()
    }
}
