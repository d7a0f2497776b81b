/*
 * Fetches the PhoneControl module from AppComponentHolder; a module of another type makes the cast
 * throw.
 */
package app.diagnostics

import app.audio2.PhoneControl
import app.di.AppComponentHolder

internal object PhoneControlProvider : () -> Any? { override fun invoke(): Any? = (AppComponentHolder.getModule(PhoneControl::class.java) as PhoneControl) }
