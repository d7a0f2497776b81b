/*
 * Returns one constant message string about the toolbarVisibility binding, the same on every call.
 */
package com.norvivex.flex.app.main.view

internal fun toolbarBindingMessage(): String = "toolbarVisibility binding is not init"
