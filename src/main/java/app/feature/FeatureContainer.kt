/*
 * Holds one feature entry: its class, its NavScreen instance and three mutable flags that start
 * enabled, not hidden and not locked. FeatureRegistry flips enabled in place, publishes the same
 * object to its subjects, and reads locked to decide whether a disabled entry stays in its map.
 * equals and hashCode cover all five values, mutable flags included.
 */
package app.feature

import app.context.NavScreen

class FeatureContainer(
    val featureClass: Class<out NavScreen>,
    val instance: NavScreen
) {
    var enabled = true
    var hidden = false
    /**
     * When true, FeatureRegistry.disableFeature keeps this container in its map after disabling
     * it.
     */
    var locked = false

    override fun toString(): String {
        return StringBuilder("FeatureContainer(clazz=")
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

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Anything that is not a FeatureContainer is unequal, including a FeatureContainerOut
        // holding the same values.
        if (other as? FeatureContainer == null) {
            return false
        }

        val containerOther = other

        if (!(this.featureClass == containerOther.featureClass)) {
            return false
        }

        if (!(this.instance == containerOther.instance)) {
            return false
        }

        if (!(this.enabled == containerOther.enabled)) {
            return false
        }

        if (!(this.hidden == containerOther.hidden)) {
            return false
        }

        if (!(this.locked == containerOther.locked)) {
            return false
        }
        return true
    }

    /**
     * The mutable flags feed the hash, so a container must not change enabled, hidden or locked
     * while it is a key in a hash map or set.
     */
    override fun hashCode(): Int {
        var enabledHash = if (this.enabled) 1 else 0
        var lockedHash = if (this.locked) 1 else 0
        var hiddenHash = if (this.hidden) 1 else 0

        // Folds (((class*31+instance)*31+enabled)*31+hidden)*31+locked; e.g. class hash 1,
        // instance hash 2, only enabled: 33, 1023, 1024, 31744, 31744, 984064, 984064.
        var classHash = (this.featureClass.hashCode() * 31 + this.instance.hashCode())
        classHash *= 31

        classHash += enabledHash
        classHash *= 31

        classHash += hiddenHash
        classHash *= 31

        classHash += lockedHash
        return classHash
    }
}
