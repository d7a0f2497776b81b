package app.context

/**
 * Implementers supply the FeatureId that identifies them.
 */
interface BaseView {
  val id: FeatureId
}
