package com.norvivex.flex.app.main.view

import android.content.Context
import app.di.AppComponent

/**
 * Gives the application component that belongs to a context.
 */
interface ContextProviderFactory {
    fun createProvider(context: Context): AppComponent?
}
