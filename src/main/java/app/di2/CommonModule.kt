/*
 * Registers shared application services as factories, so each injection gets a new instance and
 * the container keeps no state between lookups.
 */
package app.di2

import app.model2.ChannelEntityMapper
import app.channels.ChannelSource
import app.emergency.EmergencyController
import app.format.NameFormatter
import org.koin.dsl.module
import call.control.ChannelCreator
import app.model2.UserEntityFactory
import app.user.UserSource

/**
 * Common/Application infrastructure module.
 */
val CommonModule = module {
    factory<UserSource>(definition = GbServiceDefinition)
    factory<NameFormatter>(definition = ServiceFactory)
    factory<ChannelSource>(definition = ChannelSourceDefinition)
    factory<EmergencyController>(definition = EmergencyControllerDefinition)
    // Two different types are named EmergencyController here, and the fully qualified name keeps
    // this one apart from the imported app.emergency one.
    factory<app.emergency.control.EmergencyController>(definition = EmergencyControllerFactory)
    factory<UserEntityFactory>(definition = YoServiceDefinition)
    factory<ChannelEntityMapper>(definition = EmptyFactory)
    factory<ChannelCreator>(definition = SingleNotifierFactory)
}
