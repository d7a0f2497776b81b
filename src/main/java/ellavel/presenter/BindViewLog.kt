/*
 * Supplies the constant debug message "bindView" for a lazily invoked logger.
 */
package ellavel.presenter

internal object BindViewLog : () -> String {
    override fun invoke(): String = "bindView"
}
