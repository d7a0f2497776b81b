package app.belranex

/**
 * Defaults of the guard tour's listening points. The dispatch adapters (CallbackAdapter kind 12,
 * HandlerAdapter) read [DEFAULT_VALUE] before they run a listening-point callback: no point.
 */
object WelsaFenPresenter {
    const val DEFAULT_VALUE = 0
}
