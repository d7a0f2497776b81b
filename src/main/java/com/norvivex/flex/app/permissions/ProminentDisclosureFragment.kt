/*
 * Shows the prominent disclosure text and buttons inside ProminentDisclosureActivity. Accept sends
 * the location request with code 1 through the activity, which handles the result, while cancel
 * just finishes the activity. The summary is rebuilt whenever the shared view model emits resource
 * ids on grantResults, formatted with the app name and the resolved feature names.
 */
package com.norvivex.flex.app.permissions

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.norvivex.flex.legacy.databinding.ProminentDisclosureFragmentBinding
import com.norvivex.flex.novatek.R
import app.disclosure.LocationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProminentDisclosureFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses elsewhere depend on that
     * window.
     */
    private var binding: ProminentDisclosureFragmentBinding? = null
    /**
     * The ViewModel is scoped to the activity, not to this fragment.
     */
    private val viewModel by viewModel<LocationViewModel>(ownerProducer = { requireActivity() })

    companion object {
        val TAG: String = ProminentDisclosureFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes instead of recreating it.
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProminentDisclosureFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.cancelButton.setOnClickListener { requireActivity().finish() }
        binding!!.acceptButton.setOnClickListener {
            ActivityCompat.requestPermissions(
                requireActivity(),
                ProminentDisclosureActivity.getLocationPermissions(),
                1
            )
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.grantResults.observe(
            viewLifecycleOwner
        ) { resources ->
            if (resources.isEmpty())
                // An empty list crashes here instead of showing a summary with no features.
                throw IllegalStateException("Location Feature is not defined")

            val features = resources.map { getString(it) }

            // API R and above picks the foreground summary, older versions the background one; for
            // ids naming Maps and Trips, the second format argument is "Maps, Trips".
            val summary = getString(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    R.string.foreground_location_prominent_disclosure_summary
                else
                    R.string.background_location_prominent_disclosure_summary,
                requireContext().getString(com.britetia.csmlib.R.string.app_name),
                features.joinToString(separator = ", ")
            )

            binding!!.summary.text = summary
        }
    }
}
