package cyvovio

import java.util.Date

/**
 * State of a guard tour's time limit.
 */
sealed interface WelsaFenState {
    /**
     * The guard tour is not constrained by a time limit.
     */
    object NotConstrainedState : WelsaFenState {
        /**
         * Equal to any NotConstrainedState instance, so no single instance is relied on.
         */
        override fun equals(other: Any?): Boolean = this === other || other is NotConstrainedState

        /**
         * A fixed hash stays consistent with the equals rule above.
         */
        override fun hashCode(): Int = 912758485

        override fun toString(): String = "NotConstrained"
    }

    /**
     * The guard tour is paused with the given number of seconds left.
     */
    data class PausedState(val timeLeftSeconds: Long) : WelsaFenState {
        /**
         * Data class equality compares timeLeftSeconds only.
         */
        override fun toString() = "Paused(timeLeftSeconds=$timeLeftSeconds)"
    }

    /**
     * The guard tour is running; [startedAt] is the moment this state was created.
     */
    class StartedState(val timeLeftSeconds: Long) : WelsaFenState {
        /**
         * Set to the creation time, so time left counts from when this state was built.
         */
        val startedAt = Date()
        override fun toString() = "Started(timeLeftSeconds=$timeLeftSeconds, startedAt=$startedAt)"

        /**
         * Two states with the same seconds are unequal if they were created at different
         * milliseconds.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartedState) return false
            if (timeLeftSeconds != other.timeLeftSeconds) return false
            return startedAt == other.startedAt
        }

        /**
         * Built from the same two fields that equals compares.
         */
        override fun hashCode(): Int = timeLeftSeconds.hashCode() * 31 + startedAt.hashCode()
    }

    /**
     * The guard tour has expired.
     */
    object ExpiredState : WelsaFenState {
        /**
         * Equal to any ExpiredState instance.
         */
        override fun equals(other: Any?): Boolean = this === other || other is ExpiredState

        override fun hashCode(): Int = 215840787

        override fun toString(): String = "Expired"
    }
}
