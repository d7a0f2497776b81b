package app.featurestatus

import app.context.NavScreen

/**
 * The PTT toggle feature whose enabled state the feature status page shows (misc, "PTT toggle").
 * Only that status row survives in this program; FeatureTable registers no condition for it and
 * nothing creates one, so the class stays abstract and the row reads disabled.
 */
abstract class PttToggleFeature : NavScreen
