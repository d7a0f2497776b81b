package reactive

/**
 * The yellow alarm feature under the name its screen's feature helper uses ([CalriRenFeature]).
 */
typealias IntentFlags = CalriRenFeature
