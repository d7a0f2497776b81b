/*
 * Immutable snapshot of a FeatureContainer's class, instance and flags, read once in the
 * constructor, so later flag changes on the container do not show here. FeatureRegistry builds one
 * for each onContainerChanged call, after it has set the new enabled state. equals and hashCode
 * use all five values, and hashCode runs the same 31-based fold as FeatureContainer, so equal
 * values hash alike across both types even though the two never compare equal.
 */
package app.feature

import app.context.NavScreen

/**
 * Feature container snapshot
 */
class FeatureContainerOut(container: FeatureContainer) {

    /**
     * Feature class
     */
    val featureClass: Class<out NavScreen> = container.featureClass

    /**
     * Feature instance
     */
    val instance: NavScreen = container.instance

    /**
     * Is feature enabled
     */
    val enabled: Boolean = container.enabled

    /**
     * is feature hidden
     */
    val hidden: Boolean = container.hidden

    /**
     * Is feature locked
     */
    val locked: Boolean = container.locked

    /**
     * Labels hidden and locked as hide and lock, the same layout as FeatureContainer.toString
     * apart from the class name.
     */
    override fun toString(): String {
        return StringBuilder("FeatureContainerOut(clazz=")
            .append(featureClass)
            .append(", instance=")
            .append(instance)
            .append(", enabled=")
            .append(enabled)
            .append(", hide=")
            .append(hidden)
            .append(", lock=")
            .append(locked)
            .append(')')
            .toString()
    }

    /**
     * Value equality over all five fields; instance is compared with NavScreen's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other as? FeatureContainerOut == null) {
            return false
        }

        val containerOut = other

        if (!(this.featureClass == containerOut.featureClass)) {
            return false
        }

        if (!(this.instance == containerOut.instance)) {
            return false
        }

        if (!(this.enabled == containerOut.enabled)) {
            return false
        }

        if (!(this.hidden == containerOut.hidden)) {
            return false
        }

        if (!(this.locked == containerOut.locked)) {
            return false
        }

        return true
    }

    /**
     * Example with class hash 1, instance hash 2, enabled and hidden: 31, 33, 1023, 1024, 31744,
     * 31745, 984095, 984095.
     */
    override fun hashCode(): Int {
        var classHash = this.featureClass.hashCode()
        var enabledHash = if (this.enabled) 1 else 0
        var lockedHash = if (this.locked) 1 else 0
        var hiddenHash = if (this.hidden) 1 else 0

        // Int arithmetic wraps on overflow, so large inputs can give a negative hash.
        classHash *= 31
        classHash += this.instance.hashCode()
        classHash *= 31
        classHash += enabledHash
        classHash *= 31
        classHash += hiddenHash
        classHash *= 31
        classHash += lockedHash
        return classHash
    }
}
