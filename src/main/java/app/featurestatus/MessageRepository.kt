package app.featurestatus

/**
 * Gives the factory of each top-level category of the feature status tree, in the order the tree
 * shows them.
 */
interface MessageRepository {
    fun factoryFor(feature: Feature): StatusCategoryFactory

    enum class Feature { LICENSED, EMERGENCY, CHANNELS, MAP, REMOTE_CONTROL, MISCELLANEOUS }
}
