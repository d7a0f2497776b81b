package chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.chat.databinding.FragmentChatListBinding
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The chat list screen: tabs for all, one-to-one and group chats, a search field over the names,
 * pull to refresh, and the error text of a failed load over the rows already loaded.
 */
class ChatListFragment : BaseFragment() {

    var binding: FragmentChatListBinding? = null
    private var adapter: ChatListAdapter? = null
    private val viewModel: ChatListViewModel by viewModel()

    fun chatListViewModel(): ChatListViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        adapter = ChatListAdapter { viewModel.onChatSelected(it) }
        binding.recyclerViewChatList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewChatList.adapter = adapter
        with(binding.tabLayoutChatList) {
            if (tabCount == 0) {
                addTab(newTab().setText(R.string.feature_user_chat_title))
                addTab(newTab().setText(R.string.chat_creation_users_title))
                addTab(newTab().setText(R.string.chat_creation_groups_title))
            }
            addOnTabSelectedListener(TabSelectedListener(this@ChatListFragment))
        }
        binding.searchViewChatList.setOnQueryTextListener(SearchQueryListener(this))
        binding.searchViewChatList.setOnSearchClickListener { onSearchOpened() }
        binding.imageViewSearchDecorationSearchIcon.setOnClickListener {
            binding.searchViewChatList.isIconified = false
            onSearchOpened()
        }
        binding.imageViewSearchDecorationBackIcon.setOnClickListener {
            binding.searchViewChatList.isIconified = true
            binding.searchViewChatList.clearFocus()
            binding.textViewSearchDecorationLabel.visibility = View.VISIBLE
        }
        binding.swipeRefreshLayoutChatList.setOnRefreshListener { viewModel.onRefresh() }
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }

    /** The search field is open: the decoration label gives way to it. */
    fun onSearchOpened() {
        binding?.textViewSearchDecorationLabel?.visibility = View.GONE
    }

    /** A changed search text shows the list from its top. */
    fun resetSearch() {
        binding?.recyclerViewChatList?.scrollToPosition(0)
    }

    private fun render(state: ChatListState) {
        AutoTagLogger.debug(UiStateLogger(state))
        val binding = binding ?: return
        binding.swipeRefreshLayoutChatList.isRefreshing = state is ChatListState.Loading
        when (state) {
            is ChatListState.Loading -> Unit
            is ChatListState.ChatsLoaded -> adapter?.submitList(state.chats)
            is ChatListState.Error -> {
                adapter?.submitList(state.chats)
                Snackbar.make(binding.root, state.message, Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
