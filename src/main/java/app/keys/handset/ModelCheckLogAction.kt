/*
 * Builds the debug message for LightColorController.isSupported and runs prefixMatchesAny on its
 * MODELS again each time it is invoked.
 */
package app.keys.handset

import app.ui.support.prefixMatchesAny

internal val ModelCheckLogAction = {
    "correspondsModel ${prefixMatchesAny(LightColorController.MODELS)}"
}
