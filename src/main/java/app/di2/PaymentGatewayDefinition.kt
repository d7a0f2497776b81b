package app.di2

import app.messages2.MessageIdsFilterUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds MessageIdsFilterUseCase; all three dependencies are resolved by type from the scope.
 */
object PaymentGatewayDefinition :
    Function2<Scope, ParametersHolder, Any> by({ scope, _ ->
        MessageIdsFilterUseCase(
            messageRepository = scope.get(),
            attachmentManager = scope.get(),
            userManager = scope.get(),
        )
    })
