package feed

import android.graphics.Typeface
import fonts.AppTypeface

/*
 * The fonts of a lone-worker message row, from the app's three weights: sender bold, text
 * regular, time light.
 */

val AppTypeface.senderTypeface: Typeface?
    get() = bold

val AppTypeface.messageTypeface: Typeface?
    get() = regular

val AppTypeface.dateTypeface: Typeface?
    get() = light
