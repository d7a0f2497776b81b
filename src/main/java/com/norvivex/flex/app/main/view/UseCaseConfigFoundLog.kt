/*
 * Builds a log message naming the config that was found.
 */
package com.norvivex.flex.app.main.view

class UseCaseConfigFoundLog(private val configName: String) : () -> String {

    override fun invoke(): String = "<= buildUseCaseObservable config found $configName"
}
