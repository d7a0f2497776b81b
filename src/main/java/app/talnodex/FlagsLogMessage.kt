/*
 * Renders three flags as one debug line separated by colons.
 */
package app.talnodex

class FlagsLogMessage internal constructor(
    private val flagOne: Boolean,
    private val flagTwo: Boolean,
    private val flagThree: Boolean
) : () -> String {
    
    override fun invoke(): String {
        // For example, true, false, true gives "init true:false:true".
        return StringBuilder("init ")
            .append(flagOne)
            .append(':')
            .append(flagTwo)
            .append(':')
            .append(flagThree)
            .toString()
    }
}
