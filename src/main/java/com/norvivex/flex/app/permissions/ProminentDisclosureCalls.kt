package com.norvivex.flex.app.permissions

import app.disclosure.LocationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The disclosure screen's view model, scoped to its activity as the fragment's own one is. */
internal val ProminentDisclosureFragment.viewModel: Lazy<LocationViewModel>
    get() = lazy(LazyThreadSafetyMode.NONE) { requireActivity().getViewModel<LocationViewModel>() }
