/*
 * A value type that carries a loading state, a progress value, optional data and an optional
 * message.
 */
package app.ui.support

data class Resource<T>(val state: ResourceState,
                       val progress: Int = 0,
                       val data: T? = null,
                       val message: String? = null) {

    /**
     * The shorter form always creates IdleState with progress 0.
     */
    constructor(data: T?, message: String?) :
            this(ResourceState.IdleState, data = data, message = message)
}
