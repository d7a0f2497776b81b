package app.di2

import app.model2.ChannelEntityMapper
import app.channels.ChannelSource
import emergency.EmergencyController
import formatting.NameFormatter
import org.koin.dsl.module
import presets.PresetFactory
import app.model2.UserEntityFactory
import users.UserSource

/**
 * Common/Application infrastructure module.
 */
val CommonModule = module {
    // Each factory creates a new instance on every get(), so none of these objects share state
    // between the places that inject them.
    factory { UserSource(get()) }
    factory { NameFormatter(get()) }
    factory { ChannelSource(get()) }
    factory { EmergencyController(get()) }
    factory { UserEntityFactory(get()) }
    factory { ChannelEntityMapper(get()) }
    factory { PresetFactory(get()) }
}
