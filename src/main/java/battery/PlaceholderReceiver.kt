package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Does nothing; registered only to read the sticky battery broadcast.
internal class PlaceholderReceiver constructor() : BroadcastReceiver() {
  /**
   * Must stay empty; only the sticky intent from registering it is needed.
   */
  override fun onReceive(context: Context, intent: Intent) = Unit
}
