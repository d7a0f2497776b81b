package app.di

import app.melvelia.MelveLiaControllerImpl

/**
 * Supplies a fresh MelveLiaControllerImpl on every invoke; instances are never shared.
 */
object DefaultInstanceProvider : () -> Any {
    override fun invoke(): Any = MelveLiaControllerImpl()
}
