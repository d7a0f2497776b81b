package app.featurestatus

import app.context.NavScreen

/**
 * The detailed statistics sharing feature whose enabled state the feature status page shows (misc).
 * Only that status row survives in this program; FeatureTable registers no condition for it and
 * nothing creates one, so the class stays abstract and the row reads disabled.
 */
abstract class DetailedStatisticsSharingFeature : NavScreen
