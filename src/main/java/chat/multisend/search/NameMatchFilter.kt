package chat.multisend.search

import app.model2.UserEntry

internal class NameMatchFilter(private val query: String) : (UserEntry) -> Boolean {
  /**
   * An empty query keeps every user. Otherwise the name must contain it, ignoring case.
   */
  override fun invoke(user: UserEntry) =
    if (query.isEmpty()) true else user.name?.contains(query, true) == true
}
