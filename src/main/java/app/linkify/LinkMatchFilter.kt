package app.linkify

import android.text.util.Linkify
import java.util.regex.Matcher

class LinkMatchFilter(private val link: String) : Linkify.TransformFilter {
  // Links without a scheme get "http://" in front
  override fun transformUrl(match: Matcher, url: String) =
    if (link.startsWith("http://") || link.startsWith("https://")) link
    else "http://$link"
}
