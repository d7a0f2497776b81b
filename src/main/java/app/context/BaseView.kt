package app.context

/**
 * Implementers supply the ViewId that identifies them.
 */
interface BaseView {
  fun getId(): ViewId
}
