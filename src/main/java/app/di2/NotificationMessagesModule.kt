package app.di2

import app.call2.EventNames
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

object NotificationMessagesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Both bindings share the class EventNames, so the string qualifiers alone keep them
        // apart; lookups must pass the matching name.
        // singles of a module created at start are queued for eager creation
        module.single<EventNames>(StringQualifier("EllaVelNotificationMessages"), definition = PtvEventNamesDefinition)

        // A second EventNames single; renaming either qualifier string breaks lookups that use the
        // old name.
        module.single<EventNames>(StringQualifier("DorreTixNotificationMessages"), definition = BridaTroNamesDefinition)
    }
}
