/*
 * A single-method callback whose onChanged carries no data about what changed.
 */
package callback

interface ConnectionListener {
    fun onChanged()
}
