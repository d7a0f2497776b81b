/*
 * Contract for looking up, per view class, its dependency class names and its NavScreen
 * implementation.
 */
package app.di2

import app.context.BaseView
import app.context.NavScreen

interface ModuleClassIndex {
	fun getDependencies(viewClass: Class<out BaseView>): List<String>
	fun getImplementation(viewClass: Class<out BaseView>): Class<out NavScreen>
}
