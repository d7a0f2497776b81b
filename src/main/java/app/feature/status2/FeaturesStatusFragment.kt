/*
 * Shows the feature status tree as a list of categories. The fragment inflates its view binding in
 * onCreateView and sets up the RecyclerView in onViewCreated, which relies on that binding already
 * being set. The view model is observed for the whole UI tree, and each new tree's categories go
 * to the adapter. The adapter gets a color lookup from the view model and the view model itself,
 * which also takes expand and collapse callbacks.
 */
package app.feature.status2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentFeaturesStatusBinding
import com.norvivex.flex.novatek.R
import featurestatus.FeatureCategoryAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeaturesStatusFragment : BaseFragment() {
    private var binding: FragmentFeaturesStatusBinding? = null

    private val viewModel: FeaturesStatusViewModel by viewModel()

    /**
     * Lazy, so the adapter is built on first use in onViewCreated and then kept for the fragment's
     * lifetime, across view recreation.
     */
    private val adapter: FeatureCategoryAdapter by lazy { FeatureCategoryAdapter(viewModel::getStatusColor, viewModel) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeaturesStatusBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any later binding!! access
        // before the next onCreateView would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            recyclerViewCategories.run {
                adapter = this@FeaturesStatusFragment.adapter
                addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                        .apply {
                            val divider =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.view_divider_horizontal_space_16dp
                                )
                            // If the drawable cannot be loaded, the decoration keeps its default
                            // divider.
                            if (divider != null) {
                                setDrawable(divider)
                            }
                        }
                )
                (itemAnimator as? SimpleItemAnimator)?.apply {
                    // Rows whose content changes, such as an expand toggle, are rebound in place
                    // without the change cross-fade.
                    supportsChangeAnimations = false
                }
            }
        }

        viewModel.statusData.observe(viewLifecycleOwner) {
            adapter.submitList(it.children)
        }
    }
}
