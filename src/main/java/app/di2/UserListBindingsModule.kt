/*
 * Registers the user-list screen's dependencies: a qualified swipe-action provider, the workgroups
 * use case, two view models and one shared UserRepository.
 */
package app.di2

import app.user.UserRepository
import app.evrafen.EvraFenViewModel
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import app.swipe.SwipeActionProvider
import app.workgroups.WorkgroupsUseCase
import org.koin.core.qualifier.named
import org.koin.core.module.Module

object UserListBindingsModule : (Module) -> Unit {
    override fun invoke(r: Module) {
        // Built from SwipeActionProvider.Kind.USER_LIST; a lookup without this same qualifier will
        // not find the provider.
        val qualifier = named(SwipeActionProvider.Kind.USER_LIST)

        // Qualified so SwipeActionProvider can have per-screen bindings without key clashes.
        r.factory<SwipeActionProvider>(qualifier, definition = GroupsRepositoryFactory)

        r.factory<WorkgroupsUseCase>(definition = CallerFactory)

        r.factory<UserListViewModel>(definition = UserListViewModelDefinition)
        // The only single here, so every consumer shares one UserRepository.
        r.single<UserRepository>(definition = ContactSyncDefinition)

        r.factory<EvraFenViewModel>(definition = EvraFenViewModelDefinition)
    }
}
