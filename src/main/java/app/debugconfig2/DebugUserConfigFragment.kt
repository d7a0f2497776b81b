package app.debugconfig2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.context.NavExtras
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentDebugUserConfigBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The debug tools' user config page: pick a user, read one of its config fields, or post a new
 * value for a field to the server.
 */
class DebugUserConfigFragment : BaseFragment(), NavExtras {

    /** Non-null only between onCreateView and onDestroyView. */
    var binding: FragmentDebugUserConfigBinding? = null

    internal val viewModel by viewModel<DebugUserConfigViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDebugUserConfigBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val users = viewModel.users
        // The config fields the known users carry are offered as suggestions.
        val fieldNames = users.flatMapTo(sortedSetOf()) { it.attributes.keys }.toList()
        val fieldAdapter = ArrayAdapter(requireContext(), android.R.layout.select_dialog_item, fieldNames)
        with(binding!!) {
            spUsers.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                users.map { "${it.userId} ${it.getName()}" }
            )
            acDebugToolsRequestConfigInput.threshold = 1
            acDebugToolsPostConfigFieldInput.threshold = 1
            acDebugToolsRequestConfigInput.setAdapter(fieldAdapter)
            acDebugToolsPostConfigFieldInput.setAdapter(fieldAdapter)

            btnDebugToolsRequestConfig.setOnClickListener {
                selectedUserId()?.let { userId ->
                    viewModel.requestUserConfig(userId, acDebugToolsRequestConfigInput.text.toString())
                }
            }
            btnDebugToolsPostConfig.setOnClickListener {
                selectedUserId()?.let { userId ->
                    viewModel.postConfigToServer(
                        userId,
                        acDebugToolsPostConfigFieldInput.text.toString(),
                        etDebugToolsPostConfigValueInput.text.toString()
                    )
                }
            }
            viewModel.receivedFieldValue.observe(viewLifecycleOwner) {
                binding!!.tvDebugToolsRequestConfigResult.text = it
            }
            viewModel.statusMessage.observe(viewLifecycleOwner) {
                binding!!.tvDebugToolsPostConfigResult.text = it
            }
        }
    }

    /** The id of the user chosen in the spinner, null when the list is empty. */
    private fun selectedUserId(): Int? =
        viewModel.users.getOrNull(binding!!.spUsers.selectedItemPosition)?.userId

    override fun isInitial(): Boolean = false

    override fun getFragmentName(): String = DebugUserConfigFragment::class.java.name
}
