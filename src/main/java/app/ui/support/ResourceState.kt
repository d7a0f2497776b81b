/*
 * The closed set of states a Resource can be in.
 */
package app.ui.support

/**
 * Because the class is sealed, a when over it can cover all three states.
 */
sealed class ResourceState {
    object IdleState : ResourceState()
    object EmptyState : ResourceState()
    object SuccessState : ResourceState()
}
