/*
 * Lambda that supplies the fixed "unbindView" debug text.
 */
package ellavel.presenter

internal val UnbindViewLog = { "unbindView" }
