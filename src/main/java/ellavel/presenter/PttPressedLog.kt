/*
 * Lambda that supplies the fixed "onPttPressed" debug text.
 */
package ellavel.presenter

public val PttPressedLog = { "onPttPressed" }
