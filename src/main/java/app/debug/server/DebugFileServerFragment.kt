/*
 * Runs a debug screen where the user picks one file and sends it through the upload view model.
 * The picker result comes back through FileSelectionCallbacks. That class stores the URI and
 * display name in the same view model this fragment observes. The view model's fileName labels the
 * select button, and its status fills the result text. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! access has to fall inside that window.
 */
package app.debug.server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentDebugFileServerBinding
import app.accounts.dialog.FormClickListener
import app.accounts.dialog.SelectionClickListener
import app.context.NavExtras
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugFileServerFragment : BaseFragment(), NavExtras {
    /**
     * Public because FileSelectionCallbacks casts its fragment back to this class and writes the
     * picked file into this Koin-provided view model.
     */
    val viewModel: UploadViewModel by viewModel()

    private var binding: FragmentDebugFileServerBinding? = null

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is created, and
     * a field initializer meets that rule. GetContent takes a MIME type string and returns null
     * when the user cancels.
     */
    val fileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), FileSelectionCallbacks(this))

    /** [fileLauncher] under the name the shared form click listener (kind 1) launches. */
    internal val filePicker: ActivityResultLauncher<String>
        get() = fileLauncher

    override fun isInitial(): Boolean = false

    fun isHiddenScreen(): Boolean = false

    fun getNavArguments(): Bundle = requireArguments()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDebugFileServerBinding.inflate(inflater, container, false)
        // Safe only right after inflate; other code reads the binding only while the view exists.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding a destroyed view hierarchy across
        // back-stack transitions.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.selectFilesButton.setOnClickListener(FormClickListener(this, 1))
        binding!!.uploadFilesButton.setOnClickListener(SelectionClickListener(this, 1))

        // Observers bound to viewLifecycleOwner stop before onDestroyView nulls the binding, so
        // binding!! holds inside them. fileName's initial value, "Select File", is delivered as
        // soon as the view starts.
        viewModel.fileName.observe(viewLifecycleOwner) { value ->
            binding!!.selectFilesButton.text = value
        }
        viewModel.status.observe(viewLifecycleOwner) { value ->
            binding!!.uploadResultText.text = value
        }
    }

    override fun getFragmentName(): String = DebugFileServerFragment::class.java.name
}
