/*
 * Shows a debug screen for reading and writing single server config fields by name. Both text
 * inputs suggest entries from the view model's field list. The request button reads a value and
 * the post button sends a name and value, each through the view model. Results come back through
 * two LiveData fields observed for the view's lifetime, which fill the two result texts.
 */
package app.debugconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding
import app.context.NavExtras
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugServerConfigFragment : BaseFragment(), NavExtras {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentDebugServerConfigBinding? = null

    internal val viewModel by viewModel<ServerConfigViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDebugServerConfigBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fieldNames = viewModel.serverFieldNames
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.select_dialog_item,
            fieldNames
        )
        with(binding!!) {
            // A threshold of 1 shows suggestions after the first typed character.
            requestFieldInput.threshold = 1
            postFieldInput.threshold = 1
            // Both inputs share one adapter, so they offer the same suggestions.
            requestFieldInput.setAdapter(adapter)
            postFieldInput.setAdapter(adapter)


            requestButton.setOnClickListener {
                viewModel.requestServerConfig(requestFieldInput.text.toString())
            }
            postButton.setOnClickListener {
                viewModel.postConfigToServer(
                    postFieldInput.text.toString(),
                    postValueInput.text.toString()
                )
            }
            // Observing with viewLifecycleOwner stops delivery at onDestroyView, before binding is
            // cleared.
            viewModel.receivedFieldValue.observe(viewLifecycleOwner) {
                binding!!.requestResultText.text = it
            }

            // Receives both the success text from ConfigTask and the failure text from
            // UploadErrorHandler.
            viewModel.statusMessage.observe(viewLifecycleOwner) {
                binding!!.postResultText.text = it
            }
        }
    }

    override fun isInitial(): Boolean
        = false

    val modal: Boolean
        get() = false

    /**
     * requireArguments throws if the fragment was created without arguments.
     */
    val navArguments: Bundle
        get() = requireArguments()

    override fun getFragmentName(): String
        = DebugServerConfigFragment::class.java.name
}
