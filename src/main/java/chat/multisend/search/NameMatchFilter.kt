package chat.multisend.search

import app.model2.UserEntry as User2

internal class NameMatchFilter(private val query: String) : (User2) -> Boolean {
  /**
   * An empty query keeps every user. Otherwise the name must match exactly, ignoring case.
   */
  override fun invoke(user: User2) =
    if (query.isEmpty()) true else user.name.equals(query, true)
}
