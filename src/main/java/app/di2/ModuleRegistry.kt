/*
 * Collects the app's dependency-injection setup for Koin into one mutable list of modules. Most
 * entries come from passing a (Module) -> Unit object to Koin's module builder, which creates an
 * empty Module and runs that object's invoke on it to register definitions. A few entries are
 * already Module values and go into the list unchanged. The private objects below each register a
 * group of types against definition objects, using single where one instance is kept for the
 * container and factory where each lookup builds a new one. Nothing here creates instances; that
 * happens only when Koin resolves a type.
 */
package app.di2

import alerts.VersionFormatter
import analytics.AnalyticsTracker
import app.buildings.BuildingLayerController
import app.call2.CallStateMachine
import app.diff2.SchedulerProvider
import app.di.IntCallback
import app.di.ServiceHost
import app.fileio.CacheBytesToFileUseCase
import app.fileio.ConnectionSyncHandler
import app.fileio.FileReadUseCase
import app.fileio.UserConfigSource
import app.fileio.UserNameProvider
import app.location2.ShareLocationReceiver
import app.mapconfig.MapConfigApi
import app.mapconfig.MapConfigRepository
import app.mapconfig.VoiceManager
import app.messages2.ConfigObservable
import app.messages2.ObserveIdsUseCase
import app.sensor.events.VideoCallCleanup
import app.update.PermissionChecker
import app.update.UpdateRepository
import app.update.UpdateViewModel
import app.update.VersionProvider
import app.videocall.VideoCallComponent
import audio.mute.GsmAudioMuteUseCase
import call.control.CallController
import call.control.ChannelController
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.app.main.view.ActivityLauncher
import com.norvivex.flex.app.main.view.ContextProviderFactory
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import com.norvivex.flex.features.calterix_positioning.GetCalterixStyleUrlUseCase
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.service.bluetooth.BluetoothInteractor
import connect.ComponentHolder
import app.util.ContextHolder
import app.util.FileSource
import app.util.OverflowMenuBuilder
import app.util.StringResolver
import app.di.AppComponentHolder
import app.context.EventRelay
import app.context.FeatureController
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import positioning.MapConfigSource
import com.norvivex.flex.SettingsStore
import speech.SpeechPlayer

/**
 * Koin modules for the app, gathered in one list. Each declaration object is a (Module) -> Unit,
 * so it fits Koin's Module.() -> Unit parameter unchanged; modules built with module { } are
 * listed as they are.
 */
internal object ModuleRegistry {

    /**
     * Kept as a mutable ArrayList rather than a read-only list, so entries can be appended after
     * construction, as the apply block does. Order matters only when two modules declare the same
     * type: which definition Koin keeps, or whether loading fails, then depends on the load order
     * and Koin's override setting.
     */
    val modules: ArrayList<Module> = arrayListOf(
        module(moduleDeclaration = MainModule),
        module(moduleDeclaration = ProfileModule2),
        module(moduleDeclaration = ViewsModule),
        module(moduleDeclaration = ViewModule),
        module(moduleDeclaration = SettingsModule),
        module(moduleDeclaration = SensorModule),
        module(moduleDeclaration = ReportModule),
        module(moduleDeclaration = ChannelModule),
        module(moduleDeclaration = FeatureModule),
        module(moduleDeclaration = ShortcutDataModule),
        module(moduleDeclaration = PresenterModule),
        CommonModule,
        ContactModule,
        module(moduleDeclaration = ApiBindingsModule),
        module(moduleDeclaration = ProfileBindingsModule),
        EmergencyModule,
        module(moduleDeclaration = RouteBindingsModule),
        module(moduleDeclaration = TicketBindingsModule),
        module(moduleDeclaration = PlaceBindingsModule),
        module(moduleDeclaration = MapBindingsModule),
        module(moduleDeclaration = CallControlModule),
        module(moduleDeclaration = MainViewModule),
        module(moduleDeclaration = StorageModule),
        module(moduleDeclaration = ContactsModule),
        module(moduleDeclaration = ServiceBindingsModule),
        module(moduleDeclaration = SecondaryBindingsModule),
        module(moduleDeclaration = CacheBindingsModule),
        module(moduleDeclaration = DeviceBindingsModule),
        KoinModules.module,
        module(moduleDeclaration = DeviceModule),
        DataSourceModule,
        module(moduleDeclaration = NotificationMessagesModule),
        module(moduleDeclaration = StatusPresenterModule),
        module(moduleDeclaration = DirectoryBindingsModule),
        module(moduleDeclaration = ReportBindingsModule),
        module(moduleDeclaration = ContactBindingsModule),
        module(moduleDeclaration = UserListBindingsModule),
        module(moduleDeclaration = ScheduleBindingsModule),
        module(moduleDeclaration = ProfileModule),
        module(moduleDeclaration = AccountsModule),
        module(moduleDeclaration = NetworkServicesModule),
        module(moduleDeclaration = ListBindingsModule),
        module(moduleDeclaration = AccountModule),
    ).apply {
        // The apply block runs on the list just built and returns that same list, so these modules
        // come after the literal entries in the order written. CoreServicesModule,
        // CoreServicesModule3 and CoreServicesModule2 are added in that sequence, not by number.
        add(module(moduleDeclaration = CoreServicesModule))
        add(module(moduleDeclaration = EventModule))
        add(module(moduleDeclaration = EmptyModule))
        add(module(moduleDeclaration = CommunicationPresetShortcutModule))
        add(module(moduleDeclaration = CalterixPositioningModule))
        add(module(moduleDeclaration = ConnectionModule))
        add(CalroVelModule)
        add(EllaVelModule)
        add(DorreTixModule)
        add(module(moduleDeclaration = CoreServicesModule3))
        add(module(moduleDeclaration = VideoCallModule))
        add(module(moduleDeclaration = LocationBindingsModule))
        add(module(moduleDeclaration = CoreServicesModule2))
        add(module(moduleDeclaration = VideoRecorderModule))
    }
}

/**
 * Registers the update screen's types, all as factory definitions. Each lookup therefore builds a
 * new instance, and no state carries over between update flows.
 */
private object ProfileModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<UpdateViewModel>(definition = PairViewModelDefinition)
        module.factory<UpdateRepository>(definition = OjServiceDefinition)
        module.factory<PermissionChecker>(definition = FlexContextDefinition)
        module.factory<VersionProvider>(definition = NotificationChannelDefinition)
        // Two distinct types share the simple name VersionFormatter: the imported one from the
        // alerts package, and the one in app.update named in full on the next line. Each gets its
        // own definition, so Koin keeps two separate keys.
        module.factory<VersionFormatter>(definition = AlertVersionFormatterFactory)
        module.factory<app.update.VersionFormatter>(definition = UpdateVersionFormatterFactory)
    }
}

/**
 * Mixes scopes deliberately. ChannelController and CallController are singles, so every consumer
 * in the container shares one instance of each. The observable, use case and holder are factories
 * that are rebuilt on every request.
 */
private object CallControlModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<ChannelController>(definition = LocalStoreDefinition)
        module.factory<ConfigObservable>(definition = PaymentFactory)
        module.factory<ObserveIdsUseCase>(definition = PaymentUnitFactoryDefinition)
        module.single<CallController>(definition = ContactRepositoryDefinition)
        module.factory<AppComponentHolder>(definition = StoreFactoryDefinition)
    }
}

/**
 * Both video-call types are factories, so each resolution yields a fresh component or cleanup
 * object.
 */
private object VideoCallModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Unlike the other definitions in this file, this one is written as a constructor call. A
        // new definition object is therefore created each time this declaration runs, rather than
        // reusing a shared object.
        module.factory<VideoCallComponent>(definition = EllaVelCoordinatorDefinition())
        module.factory<VideoCallCleanup>(definition = VideoCallCleanupViewModelFactory)
    }
}

/**
 * Holds the app-wide infrastructure: schedulers, analytics, settings, resources, file access,
 * Bluetooth, audio mute and connection syncing. Nearly all of it is single, so one instance serves
 * the whole container. ActivityLauncher, FeatureController, ModuleClassIndex, ContextHolder,
 * ComponentHolder and CallStateMachine are factories instead.
 */
private object MainModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The definition is taken from the instance property of a holder object, not from the
        // object itself. The same pattern is used for ComponentHolder and ShareLocationReceiver
        // below.
        module.single<SchedulerProvider>(definition = EmptyServiceDefinition2.instance)
        module.single<AnalyticsTracker>(definition = AnalyticsTrackerDefinition)
        module.single<SettingsStore>(definition = FlexSingleDefinition)
        // bind adds AppSettings2 as a second key for this same singleton. Requests for AppConfig
        // or for AppSettings2 therefore both return one shared object, not two separate instances.
        module.single<AppConfig>(definition = ConfigDefinition).bind(AppSettings2::class)
        module.single<StringResolver>(definition = ResourcesDefinition)
        module.single<FileSource>(definition = ContextProviderDefinition)
        module.single<ComponentRegistry>(definition = FlexModuleFactory)
        module.single<ContextProviderFactory>(definition = MainViewSingleton)
        module.factory<ActivityLauncher>(definition = ViewFactoryDefinition)
        // Koin keys definitions by class, and type arguments are erased at runtime. This single
        // star-projected factory therefore answers a request for FeatureController with any type
        // argument.
        module.factory<FeatureController<*>>(definition = ClassResolverFactory)
        module.single<ServiceHost>(definition = DataStoreFactory)
        module.factory<ModuleClassIndex>(definition = DefaultFactory)
        module.single<SpeechPlayer>(definition = SpeechPlayerDefinition)
        module.single<UserNameProvider>(definition = UserNameProviderDefinition)
        module.single<FileReadUseCase>(definition = O8MServiceDefinition)
        module.single<CacheBytesToFileUseCase>(definition = O8ZServiceDefinition)
        module.single<UserConfigSource>(definition = ThreadStoreDefinition)
        module.single<OverflowMenuBuilder>(definition = LocaleResourcesDefinition)
        module.factory<ContextHolder>(definition = ContextHolderFactory)
        module.factory<ComponentHolder>(definition = PtvDirectionsDefinition.instance)
        module.single<ShareLocationReceiver>(definition = TrackingServiceDefinition.instance)
        module.single<EventRelay>(definition = EventRelayProvider)
        module.factory<CallStateMachine>(definition = DeviceStateFactoryDefinition)
        module.single<BluetoothInteractor>(definition = BluetoothSingleDefinition)
        module.single<IntCallback>(definition = ContextSingle)
        module.single<GsmAudioMuteUseCase>(definition = RepositorySingle)
        module.single<ConnectionSyncHandler>(definition = ConnectionSyncHandlerFactory)
    }
}

/**
 * Wires map and positioning configuration. The voice manager, API and repository are singles
 * shared by all consumers. The two Calterix use cases, the map config source and the building
 * layer controller are factories, so each caller gets a fresh object built on top of those shared
 * singles.
 */
private object CalterixPositioningModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<VoiceManager>(definition = VoiceSingleDefinition)
        module.single<MapConfigApi>(definition = ApiClientSingle)
        module.single<MapConfigRepository>(definition = ClientSingle)
        // The API-key and style-URL use cases are factories, so each request builds a new use case
        // object. Any caching lives in the singles they are resolved from.
        module.factory<GetCalterixApiKeyUseCase>(definition = CalterixApiKeyUseCaseFactory)
        module.factory<GetCalterixStyleUrlUseCase>(definition = CalterixStyleUrlUseCaseFactory)
        module.factory<MapConfigSource>(definition = PositioningPresenterFactory)
        module.factory<BuildingLayerController>(definition = StyleUrlDefinition)
    }
}

/**
 * Registers only the accounts view model, as a factory, so each resolution creates a new view
 * model rather than sharing one across screens.
 */
private object AccountsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<AccountsViewModel>(definition = AccountsViewModelDefinition)
    }
}
