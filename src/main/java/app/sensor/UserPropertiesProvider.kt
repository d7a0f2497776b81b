/*
 * Wraps fixed user properties as a function from Long, ignoring the argument, so every call
 * returns the same instance.
 */
package app.sensor

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

class UserPropertiesProvider(private val properties: LwpUserProperties) :
        kotlin.jvm.functions.Function1<Long, LwpUserProperties> {
    override fun invoke(it: Long): LwpUserProperties {
        return properties
    }
}
