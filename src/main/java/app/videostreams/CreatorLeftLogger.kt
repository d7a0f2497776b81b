/*
 * Builds a log line on demand naming the creator's user id.
 */
package app.videostreams

internal class CreatorLeftLogger(private val creatorUserId: Int) : () -> String {
  override fun invoke(): String {
    return StringBuilder("onCreatorUserLeft ").append(creatorUserId).toString()
  }
}
