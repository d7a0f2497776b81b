/*
 * Builds an explicit ACTION_VIEW intent for a class name only if Class.forName can load that class
 * in this process, and otherwise returns null.
 */
package calls

import android.content.Intent

class ActivityIntents private constructor() {

	companion object {
		 fun createClassIntent(sClassName: String?, sAppID: String): Intent? {
			var intent: Intent? = null

			try {
				Class.forName(sClassName)
				intent = Intent(Intent.ACTION_VIEW).setClassName(sAppID, sClassName!!)
			}
			catch(ce: ClassNotFoundException) {
				// IGNORE EXCEPTION
			}

			// Stays null when the class lookup failed.
			return intent
		}
	}
}
