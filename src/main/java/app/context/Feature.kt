package app.context

/**
 * A feature as the swipe-action providers name it: the feature screens the feature manager holds
 * are [NavScreen]s.
 */
typealias Feature = NavScreen
