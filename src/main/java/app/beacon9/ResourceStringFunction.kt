/*
 * Turns Resources.getString into an (Int) -> String function by delegating to the bound method
 * reference.
 */
package app.beacon9

import android.content.res.Resources

class ResourceStringFunction(resources: Resources) : (Int) -> String by (resources::getString)
