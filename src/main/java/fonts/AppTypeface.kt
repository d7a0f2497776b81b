package fonts

import android.graphics.Typeface

/**
 * The app's three font weights, loaded from the assets by FlexApplication at start.
 */
object AppTypeface {
    var light: Typeface? = null
    var regular: Typeface? = null
    var bold: Typeface? = null
}
