/*
 * Lambda that supplies the fixed "<=finish" debug text logged at the end of ActivityFinishAction.
 */
package ellavel.presenter

internal val FinishLog = { "<=finish" }
