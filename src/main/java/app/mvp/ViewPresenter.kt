package app.mvp

/**
 * Presenter of a shortcut tile (mute, audio, call request): attach binds the tile's view, stop is
 * a short press, detach a long press, dispose unbinds the view.
 */
interface ViewPresenter<V> {
    fun attach(view: V)

    fun detach()

    fun stop()

    fun dispose()
}
