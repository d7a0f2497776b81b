/*
 * Wires the beacon data layer and its placement use cases into Koin as shared singletons, then
 * adds two view model factories on top of them. Singletons are created once per container, so the
 * repositories, scanner and use cases each exist as one instance that every consumer resolves to,
 * including each new view model. Definitions come from named objects, and the two ending in
 * .instance are read through that property.
 */
package app.di2

import app.beacon2.BeaconLookup
import app.beacon9.BeldaRixViewModel
import app.beacon.provider.BestSignalSource
import app.beacon.provider.ProviderFactory
import app.beacon3.BeaconRepository
import app.beacon3.LocationRepository
import overlay.download.ChannelRepository
import app.beacon.importer.BeaconImporter
import org.koin.core.module.Module
import app.beacon.placement.BeldaRixUseCases
import app.beacon.placement.BuildLevelsUseCase
import app.beacon.placement.DaysAgoThresholdUseCase
import app.beacon.placement.GetAllFixedBeaconsUseCase
import app.beacon.placement.GetFixedBeaconsUseCase
import app.beacon.placement.LowBatteryThresholdUseCase
import app.beacon.placement.RemoveFixedBeaconUseCase
import app.beacon.placement.SaveFixedBeaconUseCase
import app.beacon.placement.ShowLoadingAfterDelayUseCase
import app.proximity.BeaconScanner

internal object CoreServicesModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        // This is the app.beacon3 BeaconRepository; the app.beacon2 BeaconRepository below is a
        // different type, so Koin keeps both bindings and a caller gets one by the type it asks
        // for.
        module.single<BeaconRepository>(definition = BeaconRepositoryProvider)
        module.single<BeaconScanner>(definition = LogSingleDefinition)
        module.single<ProviderFactory>(definition = ProviderFactorySingle)
        module.single<BestSignalSource>(definition = StatusStreamFactory)
        module.single<app.beacon2.BeaconRepository>(definition = BeaconRepositoryImplFactory)
        module.single<LocationRepository>(definition = ServerAwareDefinition)
        module.single<BeaconLookup>(definition = SingleDependencyDefinition)
        // Placement use cases are singletons, so any state they keep is shared by every screen
        // that injects them.
        module.single<GetFixedBeaconsUseCase>(definition = ReminderServiceDefinition)
        module.single<SaveFixedBeaconUseCase>(definition = WrapperFactory)
        module.single<GetAllFixedBeaconsUseCase>(definition = MapperFactory)
        module.single<RemoveFixedBeaconUseCase>(definition = DependentPairSingleDefinition)
        module.single<BuildLevelsUseCase>(definition = BuildLevelsUseCaseDefinition)
        module.single<ChannelRepository>(definition = FfJobDefinition)
        module.single<BeaconImporter>(definition = MessageRepositoryDefinition)
        module.single<LowBatteryThresholdUseCase>(definition = DeviceInfoDefinition)
        module.single<DaysAgoThresholdUseCase>(definition = DaysAgoThresholdUseCaseSingleton)
        module.single<ShowLoadingAfterDelayUseCase>(definition = ShowLoadingAfterDelayUseCaseSingleton)
        module.single<BeldaRixUseCases>(definition = ServiceAssemblyDefinition.instance)

        // A factory, so each injection yields a fresh view model while the singletons above stay
        // shared among all of them.
        module.factory<BeldaRixViewModel>(definition = PassengerViewModelDefinition.instance)
        // A separate type from the imported BeldaRixViewModel, so this binding does not
        // override the one above.
        module.factory<app.beacon5.BeldaRixViewModel>(definition = CallScreenViewModelDefinition)
    }
}
