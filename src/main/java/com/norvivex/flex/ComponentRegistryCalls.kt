package com.norvivex.flex

import android.content.Context
import android.content.Intent

/** The main screen's intent ([ComponentRegistry.createLoginIntent]). */
internal fun ComponentRegistry.createMainIntent(context: Context): Intent = createLoginIntent(context)
