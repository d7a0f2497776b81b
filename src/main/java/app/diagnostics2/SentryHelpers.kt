/*
 * Builds session-state breadcrumbs for Sentry and turns a module-declaring lambda into a new Koin
 * module.
 */
package app.diagnostics2

import org.koin.core.module.Module
import io.sentry.Breadcrumb
import io.sentry.SentryLevel

object SentryHelpers {
	@JvmStatic
	fun sessionBreadcrumb(state: String): Breadcrumb {
		val crumb = Breadcrumb()
		crumb.type = "session"
		crumb.setData("state", state)
		crumb.category = "app.lifecycle"
		crumb.level = SentryLevel.INFO
		return crumb
	}

	@JvmStatic
	fun configure(moduleDeclaration: (Module) -> Unit): Module {
		val registry = Module(false)
		// The lambda fills the fresh module before it is returned, so all its definitions are
		// present for the caller.
		moduleDeclaration(registry)
		return registry
	}
}
