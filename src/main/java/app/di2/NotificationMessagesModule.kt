package app.di2

import app.call2.EventNames

object NotificationMessagesModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        // Both bindings share the class EventNames, so the string qualifiers alone keep them
        // apart; lookups must pass the matching name.
        var keySpec: ls.a_2<*> = ls.a_2(scopeId, EventNames::class, qs.b_2("EllaVelNotificationMessages"), EllaVelNotificationMessagesDefinition, 1, deps)
        var instanceFactory = Singles.register(keySpec, r)
        // singles of a module created at start are queued for eager creation
        if (r.a) {
            r.c.add(instanceFactory)
        }

        // A second EventNames single; renaming either qualifier string breaks lookups that use the
        // old name.
        keySpec =
            ls.a_2(
                scopeId,
                EventNames::class,
                qs.b_2("DorreTixNotificationMessages"),
                DorreTixNotificationMessagesDefinition,
                1,
                deps
            )
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }
    }
}
