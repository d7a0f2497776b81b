package app.beldarix

import com.norvivex.flex.legacy.databinding.FragmentBeldaRixBinding

/**
 * The views of the on-site placement layout under their layout ids, as the placement screen's
 * handlers name them; the binding keeps them under shorter field names.
 */
internal val FragmentBeldaRixBinding.tilBeldaRixSelectedBeaconLat get() = latitudeLayout
internal val FragmentBeldaRixBinding.tilBeldaRixSelectedBeaconLon get() = longitudeLayout
internal val FragmentBeldaRixBinding.clBeldaRixSelectedRoot get() = selectedRoot
internal val FragmentBeldaRixBinding.tvBeldaRixSelectedBeaconNotPlaced get() = notPlacedText
internal val FragmentBeldaRixBinding.cvBeldaRixScanningCard get() = scanningCard
