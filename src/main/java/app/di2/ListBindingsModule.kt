package app.di2

import app.position.PositionRepository
import connection.ConnectionManager
import definition.KeySpec
import os.SessionRegistry
import overlay.download.ListRefresher
import scope.Qualifiers

/**
 * All three bindings here are singles; each is added to eagerInstances only when the registry has
 * createdAtStart set.
 */
object ListBindingsModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        val listRefresher = registerSingle(KeySpec(Qualifiers.DEFAULT, ListRefresher::class, null, ListRefresherDefinition, 1, emptyList()), sessionRegistry)
        // singles are queued for eager creation when the registry asks for it
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(listRefresher)
        }
        // ConnectionManager is one shared instance for every consumer of this registry.
        val connectionManager = registerSingle(KeySpec(Qualifiers.DEFAULT, ConnectionManager::class, null, ConnectionManagerDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(connectionManager)
        }
        val positionRepository = registerSingle(KeySpec(Qualifiers.DEFAULT, PositionRepository::class, null, PositionRepositoryDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(positionRepository)
        }
    }
}
