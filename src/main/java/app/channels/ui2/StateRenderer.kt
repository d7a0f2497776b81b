/*
 * Renders a State snapshot onto the fragment's views. The DEFAULT state only shows the loading
 * spinner and returns. Any other state hides the spinner and matches the tab selector, search hint
 * and header buttons to the selected tab. It then attaches and fills that tab's adapter, updates
 * the search text, stores the available call types on the fragment and shows or hides the
 * selection panel. fragment.binding must be set whenever this runs, or the !! throws.
 */
package app.channels.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import app.context.CallType
import app.ui.support.hide
import app.ui.support.setVisibleState
import app.ui.support.show
import com.norvivex.flex.novatek.R

class StateRenderer(
    private val fragment: TabletSideFragment
) : (State) -> Unit {
    override fun invoke(state: State) {
        // Returning here leaves the list, search field and panels as the previous state left them.
        if (state == State.DEFAULT) {
            val binding = fragment.binding!!

            binding.progressBarLoading.show()
            return
        }

        val binding = fragment.binding!!

        binding.progressBarLoading.hide()

        val tab = state.selectedTab
        // Tabs are switched only when the selector disagrees with the state, so rendering the same
        // tab again makes no selectTab call.
        if (binding.listSelector.selectedTabPosition != tab.position) {
            binding.listSelector.selectTab(
                binding.listSelector.getTabAt(tab.position),
                /* updateIndicator = */ false
            )
        }

        // The ITCS tab gets the route search hint, and the other two tabs share the general one.
        binding.searchHint.setText(
            if (tab == Tab.ITCS) R.string.search_hint_route
            else R.string.search_hint
        )

        // The zone button appears only on the groups tab. The call type button appears only on the
        // contacts and ITCS tabs.
        when (tab) {
            Tab.GROUPS -> {
                binding.imageViewButtonSelectZone.show()
                binding.imageViewButtonSelectCallType.hide()
            }

            Tab.CONTACTS,
            Tab.ITCS -> {
                binding.imageViewButtonSelectZone.hide()
                binding.imageViewButtonSelectCallType.show()
            }
        }

        val isEmptyList = when (tab) {
            Tab.GROUPS -> state.groups.isEmpty()
            Tab.CONTACTS -> state.users.isEmpty()
            Tab.ITCS -> state.itcs.isEmpty()
        }
        // The placeholder is nullable in the binding, so layouts without it simply show no empty
        // state.
        binding.listPlaceholder?.setVisibleState(isEmptyList)

        when (tab) {
            Tab.GROUPS -> {
                val adapter = fragment.callTypeAdapter
                // This is true only when this render attached the groups adapter. It triggers the
                // one-time scroll below.
                val listChanged =
                    if (binding.tabletList.adapter != adapter) {
                        binding.tabletList.adapter = adapter
                        true
                    } else false

                adapter.showIds = state.showIds
                adapter.notifyDataSetChanged()
                adapter.submitList(state.groups)

                if (listChanged) {
                    // This puts the current group at the top of the list. For example, if the
                    // third group is current, pos is 2 and it scrolls to offset 0. If no group is
                    // current, indexOfFirst returns -1 and no scroll happens.
                    val pos: Int = state.groups.indexOfFirst { it.current }

                    if (pos >= 0) {
                        binding.tabletList.layoutManager?.let { layoutManager ->
                            if (layoutManager is LinearLayoutManager) {
                                layoutManager.scrollToPositionWithOffset(pos, 0)
                            }
                        }
                    }
                }
            }

            Tab.CONTACTS -> {
                val adapter = fragment.userAdapter
                if (binding.tabletList.adapter != adapter) {
                    binding.tabletList.adapter = adapter
                }

                // Any call type other than NONE puts the contact list into selection mode.
                adapter.selectionMode = state.callType != CallType.NONE
                adapter.notifyDataSetChanged()
                adapter.showIds = state.showIds
                adapter.notifyDataSetChanged()
                adapter.submitList(state.users)
            }

            Tab.ITCS -> {
                val adapter = fragment.zoneAdapter
                if (binding.tabletList.adapter != adapter) {
                    binding.tabletList.adapter = adapter
                }

                adapter.selectionMode = state.callType != CallType.NONE
                adapter.notifyDataSetChanged()
                adapter.submitList(state.itcs)
            }
        }

        // The query is written only when it differs, so a state that echoes the user's own typing
        // does not rewrite the field. The false argument means the query is not submitted.
        if (binding.searchView.query != state!!.searchQuery) {
            binding.searchView.setQuery(state.searchQuery, false)
        }

        fragment.selectedItems = state.availableCallTypes

        // NONE maps to null, so the start call label keeps its previous text. Every other call
        // type sets its own title.
        when (state.callType) {

            CallType.NONE -> null
            CallType.FDX_CALL -> R.string.action_user_fdx_group_call
            CallType.PTV_CALL -> R.string.action_user_video_group_call
            CallType.PTVM_CALL -> R.string.action_user_video_push_ptvm_title
            CallType.BROADCAST_CALL -> R.string.broadcast_call_action_start_title
            CallType.VIDEO_STREAMS -> R.string.video_streams_call_action_start_title
            CallType.ADHOC_GROUP_CALL -> R.string.adhocgroup_call_action_start_title
        }?.let { res ->
            binding.startCallLabel.setText(res)
        }

        // The selection panel is visible exactly when a call type other than NONE is active.
        if (state.callType == CallType.NONE)
            binding.linearLayoutSelectionPanel.hide()
        else binding.linearLayoutSelectionPanel.show()
    }

}
