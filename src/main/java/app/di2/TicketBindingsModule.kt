package app.di2

import app.talnodex.DisplayPositionHolder

/**
 * One unqualified factory binding; each lookup creates a new DisplayPositionHolder.
 */
object TicketBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val keySpec = ls.a_2(rs.b_2.f, DisplayPositionHolder::class, null, DisplayPositionHolderDefinition, 2, emptyList<Nothing>())
        Factories.register(keySpec, r)
    }
}
