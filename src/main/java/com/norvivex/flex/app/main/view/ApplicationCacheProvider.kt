/*
 * Resolves the app-wide component from any context by casting its application context to
 * FlexApplication. Any other application class throws ClassCastException.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import com.norvivex.flex.app.main.FlexApplication
import app.di.AppComponent

class ApplicationCacheProvider : ContextProviderFactory {
    override fun createProvider(context: Context): AppComponent? {
        val appContext = context.applicationContext as FlexApplication
        return appContext.appComponent
    }
}
