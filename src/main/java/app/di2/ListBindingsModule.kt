package app.di2

import app.position.PositionRepository
import app.connection.ConnectionManager
import overlay.download.ListRefresher
import org.koin.core.module.Module

/**
 * All three bindings here are singles; each is added to eagerInstances only when the registry has
 * createdAtStart set.
 */
object ListBindingsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // singles are queued for eager creation when the registry asks for it
        module.single<ListRefresher>(definition = ListRefresherDefinition)
        // ConnectionManager is one shared instance for every consumer of this registry.
        module.single<ConnectionManager>(definition = EoServiceDefinition)
        module.single<PositionRepository>(definition = DfServiceDefinition)
    }
}
