package app.videostreams

import unnamed.LogBuilder

/**
 * Defers building the creator-left log message until the logger asks for it.
 */
internal class CreatorLeftLogger(private val creatorUserId: Int) : () -> String {
  override fun invoke(): String {
    return LogBuilder.create("onCreatorUserLeft ").append(creatorUserId).toString()
  }
}
