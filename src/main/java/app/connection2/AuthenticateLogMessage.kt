package app.connection2

import com.norvivex.flex.NorvivexProto

internal class AuthenticateLogMessage(private val builder: NorvivexProto.Authenticate.Builder) : () -> String {
    override fun invoke(): String {
        val sb = StringBuilder()
        // the password value is cleared on a copy so it does not reach the log
        val builderString = builder.clone().clearPassword().toString()
        val builderStringWithoutPassword = builderString.replace("password", "", true)
        sb.append(builderStringWithoutPassword)
        return sb.toString()
    }
}
