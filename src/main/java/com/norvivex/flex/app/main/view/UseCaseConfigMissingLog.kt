/*
 * Supplies the fixed log message for a missing use case config.
 */
package com.norvivex.flex.app.main.view

object UseCaseConfigMissingLog : () -> String {

    override fun invoke(): String = "<= buildUseCaseObservable config not found"
}
