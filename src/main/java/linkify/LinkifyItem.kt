package linkify

import app.context.NavScreen

/**
 * The menu entry that opens a configured web link. Only its place in the menu order survives in
 * this program (FeatureHelper: just before the privacy policy entry); the entry itself is not part
 * of it, so nothing creates one and the class stays abstract.
 */
abstract class LinkifyItem : NavScreen
