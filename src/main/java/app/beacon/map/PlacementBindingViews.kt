package app.beacon.map

import com.norvivex.flex.legacy.databinding.FragmentBeaconPlacemenPredeploymenttBinding

/**
 * The views of the placement layout under their layout ids, as the placement screen names them;
 * the binding keeps them under shorter field names.
 */
internal val FragmentBeaconPlacemenPredeploymenttBinding.mvBeldaRixMap get() = map
internal val FragmentBeaconPlacemenPredeploymenttBinding.ivBeldaRixNext get() = nextButton
internal val FragmentBeaconPlacemenPredeploymenttBinding.ivBeldaRixPrevious get() = previousButton
internal val FragmentBeaconPlacemenPredeploymenttBinding.clBeldaRixBottomSheetRoot get() = bottomSheetRoot
internal val FragmentBeaconPlacemenPredeploymenttBinding.cvBeldaRixImportingCard get() = importingCard
internal val FragmentBeaconPlacemenPredeploymenttBinding.tvBeldaRixSelectedBeaconNotPlaced get() = notPlacedText
internal val FragmentBeaconPlacemenPredeploymenttBinding.clBeldaRixSelectedRoot get() = selectedRoot
