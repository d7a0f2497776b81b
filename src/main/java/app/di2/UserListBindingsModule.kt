package app.di2

import app.evrafen.EvraFenViewModel
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import qualifiers.QualifierFactory
import app.swipe.SwipeActionProvider
import app.workgroups.WorkgroupsUseCase

object UserListBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()
        // Qualifier built from the USER_LIST screen; SwipeActionProvider lookups must pass the
        // same screen to hit this binding.
        val k = QualifierFactory.create(SwipeActionProvider.Screen.USER_LIST)

        // Qualified by k so SwipeActionProvider can have per-screen bindings without key clashes.
        var keySpec: ls.a_2<*> = ls.a_2(scopeId, SwipeActionProvider::class, k, GroupsRepositoryFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, WorkgroupsUseCase::class, null, CallerFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(
            scopeId,
            UserListViewModel::class,
            null,
            UserListViewModelDefinition,
            2,
            deps
        )
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, EvraFenViewModel::class, null, EvraFenViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)
    }
}
