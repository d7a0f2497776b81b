/*
 * Binds three services as singles, so one instance is kept per Koin container, while the
 * tree-state use case and the view model are factories that build a new object on every request.
 */
package app.di2

import app.featurestatus.LwpCategoryContext
import app.featurestatus.MessageRepository
import app.fstree.FsTreeStateUseCase
import app.feature.status2.FeaturesStatusViewModel
import org.koin.dsl.module
import app.profile.ProfileStore

/**
 * Contact Module
 *
 * Contains dependencies for Contact feature.
 */
val ContactModule = module {
    single<LwpCategoryContext>(definition = LwpCategoryContextProvider)
    single<MessageRepository>(definition = FeatureStatusRegistryProvider)
    single<ProfileStore>(definition = ProfileSingleDefinition)
    factory<FsTreeStateUseCase>(definition = MessageFactoryDefinition)
    factory<FeaturesStatusViewModel>(definition = ViewModelFactory6)
}
