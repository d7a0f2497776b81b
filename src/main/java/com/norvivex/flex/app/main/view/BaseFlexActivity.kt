package com.norvivex.flex.app.main.view

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's own screens.
 */
open class BaseFlexActivity : AppCompatActivity()
