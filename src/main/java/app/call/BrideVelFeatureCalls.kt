package app.call

import app.diagnostics.CalroVelPresenter

/** Opens the user search screen of the individual call ([CalroVelPresenter.openSearch] with no first letter). */
internal fun BrideVelFeature.openSearch() = CalroVelPresenter.getInstance().openSearch(null)
