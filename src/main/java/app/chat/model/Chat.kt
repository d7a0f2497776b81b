/*
 * Value record of a chat; equality and hashing cover its id, participants and name.
 */
package app.chat.model

data class Chat(
  val id: Int,
  val participants: Set<Participant>,
  val name: String
)
