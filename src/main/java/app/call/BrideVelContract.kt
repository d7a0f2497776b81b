/*
 * Marker contract for the individual call view, adding nothing to BaseView.
 */
package app.call

import app.context.BaseView

interface BrideVelContract : BaseView
