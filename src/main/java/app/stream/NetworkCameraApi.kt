/*
 * Marker interface joining BaseView, declaring no members of its own.
 */
package app.stream

import app.context.BaseView

interface NetworkCameraApi : BaseView {
}
