package app.fileio

import connection.ConnectionApi
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.provider.UserManager
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.Completable

class UserConfigSource(
    val userStore: UserManager,
    val transport: ConnectionApi,
    scheduler: SchedulerProvider
) : CompletableUseCase<UserConfigSource.ConfigParams>(scheduler) {

    /**
     * Returns a deferred completable, so nothing is sent until it is subscribed.
     */
    override fun createCompletable(params: ConfigParams): Completable {
        return CompletableFromCallable(DeferredTask(this, params, 0))
    }

    abstract class ConfigParams {
        abstract fun configName(): String

        abstract fun value(): String

        /**
         * Single string setting sent under the key "tfafvc".
         */
        class StringParams(val value: String) : ConfigParams() {
            private val configName = "tfafvc"
            /**
             * Holds the same value as value. value() returns this copy.
             */
            private val fallbackValue = value

            /**
             * Equality and hash both use configName and value, so the two must stay in step.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StringParams) return false

                val that = other

                if (configName != that.configName) return false
                if (value != that.value) return false

                return true
            }

            override fun hashCode(): Int {
                var result = configName.hashCode()
                result = 31 * result + value.hashCode()
                return result
            }

            override fun toString(): String {
                return "StringConfig(configName=$configName, value=$value)"
            }

            override fun configName(): String {
                return configName
            }

            override fun value(): String {
                return fallbackValue
            }
        }
    }
}
