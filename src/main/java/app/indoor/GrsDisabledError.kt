/*
 * Positioning failure that carries string resources for a warning title and extended text.
 */
package app.indoor

import com.norvivex.flex.novatek.R

class GrsDisabledError : PositioningError(R.string.indoor_grs_disabled_warning, R.string.indoor_grs_disabled_warning_ext)
