package app.chat.model

/** A chat participant: either a single user or a group. */
sealed class Participant {
  abstract val id: Int

  /**
   * isCurrent is part of equality, so the same id with a different flag is a different User.
   */
  data class User(override val id: Int, val isCurrent: Boolean) : Participant()

  data class Group(override val id: Int) : Participant()
}
