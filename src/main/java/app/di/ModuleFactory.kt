/*
 * Creates a new DatabaseSessionHolder on every invocation, sharing no state.
 */
package app.di

import app.store.DatabaseSessionHolder

object ModuleFactory : Function0<DatabaseSessionHolder> {
  override fun invoke(): DatabaseSessionHolder {
    return DatabaseSessionHolder()
  }
}
