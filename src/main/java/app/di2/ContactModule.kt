package app.di2

import contacts.ContactCategoryProvider
import app.featurestatus.MessageRepository
import contactstatus.FeaturesStatusUseCase
import contactui.ContactEntriesViewModel
import org.koin.dsl.module
import profilestore.ProfileStore

/**
 * Contact Module
 *
 * Contains dependencies for Contact feature.
 */
val ContactModule = module {
    // These three are singles, so their data is shared by every consumer for the app's lifetime.
    single { ContactCategoryProvider(get()) }
    single { MessageRepository(get()) }
    single { ProfileStore(get()) }
    // The use case and view model are rebuilt on each injection.
    factory { FeaturesStatusUseCase(get()) }
    factory { ContactEntriesViewModel(get()) }
}
