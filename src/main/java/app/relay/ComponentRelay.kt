package app.relay

/**
 * Hands a feature to its subscribers once it is enabled ([app.context.FeatureHelper2], the
 * feature class it is built with).
 */
typealias ComponentRelay<FEATURE> = app.context.FeatureHelper2<FEATURE>
