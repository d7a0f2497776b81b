/*
 * Builds a preset's display title, which createObservable emits as a one-item Observable. A
 * non-blank custom title is used as given; otherwise names are looked up for the channel ids, then
 * the user ids, skipping ids that resolve to no name. Names are joined with the formatter's
 * separator until the width runs out, and when ids remain that the title does not show, their
 * count is filled into a pattern. With no resolvable name at all, the unnamed title string is
 * emitted.
 */
package app.ui.presets

import android.content.res.Resources
import app.alert.TextTruncator
import app.channel.DownloadTask
import app.domain.ObservableUseCase
import app.diff2.SchedulerProvider
import app.provider.UserManager
import com.norvivex.flex.novatek.R
import io.reactivex.Observable

class PresetTitleGenerator(
    private val userDirectory: UserManager,
    private val channelDirectory: DownloadTask,
    private val resources: Resources,
    schedulerProvider: SchedulerProvider)
    : ObservableUseCase<String, PresetTitleGenerator.Params>(schedulerProvider)
{
    /**
     * A blank customTitle means the title is built from the ids; maxLength is passed to the
     * formatter as the title limit and used when a lone first name is cut.
     */
    class Params(val userIds: List<Int>, val channelIds: List<Int>, val customTitle: String = "", val maxLength: Int = 40)

    /** The title for [params], as the preset screens ask for it ([execute]). */
    fun generateTitle(params: Params): Observable<String> = execute(params)

    override fun createObservable(params: Params): Observable<String> {
        return if (params.customTitle.isNotBlank()) {
            // A custom title is emitted unchanged, with no length limit applied.
            Observable.just(params.customTitle)
        } else {
            val userIds = params.userIds
            val channelIds = params.channelIds
            val titleMaxLength = params.maxLength

            // Counts every id, including ids whose name later fails to resolve, so the trailing
            // counts below include unresolved ids too.
            val maxSeriesLength = userIds.size + channelIds.size
            val pattern = resources.getString(R.string.communication_preset_title_pattern)
            val unnamedTitle = resources.getString(R.string.communication_preset_title_unnamed)
            // Built from the pattern, the id count, the length limit and the unnamed text; its
            // width, availableWidth, separator and template drive the layout below.
            val formatter = TextTruncator(
                pattern,
                maxSeriesLength, titleMaxLength,
                unnamedTitle
            )

            // channelIds first, then userIds
            val idList : Sequence<Pair<String, Int>> = sequence {
                // each name is paired with the number of ids that come after it
                for (idx in channelIds.indices) {
                    val name = channelDirectory.getTask(channelIds[idx])?.name
                    if (name != null) {
                        // Example with 2 channels and 3 users: the channels carry 4 and 3, the
                        // users 2, 1 and 0, so the last id always carries 0.
                        yield(Pair(name, maxSeriesLength - (idx + 1)))
                    }
                }
                for (idx in userIds.indices) {
                    val name = userDirectory.getUser(userIds[idx])?.name
                    if (name != null) {
                        yield(Pair(name, maxSeriesLength - (idx + channelIds.size + 1)))
                    }
                }
            }

            // concat as many names as we can
            // 1. if the first name is too long, truncate it
            // 2. otherwise keep adding names while the title is shorter than the width
            // 3. if the next name does not fit and others remain, add a truncated part of it and stop

            val iter = idList.iterator()
            if (iter.hasNext()) {
                val nextPair = iter.next()
                val firstName = nextPair.first
                var otherCount = nextPair.second
                // An overlong first name fills the title alone: cut to availableWidth with the
                // count of the rest, or to maxLength when it is the last id.
                if (firstName.length > titleMaxLength) {
                    if (otherCount > 0) {
                        // truncate and include the count of the others
                        pattern.format(
                            formatter.truncate(firstName, formatter.availableWidth), otherCount
                        )
                    } else {
                        // just truncate
                        formatter.truncate(firstName, titleMaxLength)
                    }
                } else {
                    // grow total length as long as we fit stuff in
                    val baseTitle = StringBuilder(firstName)
                    // Stops once the text reaches width or names run out; otherCount keeps the
                    // trailing count of the last name actually appended.
                    while (baseTitle.length < formatter.width && iter.hasNext()) {
                        val nextPairLoop = iter.next()
                        val nextName = nextPairLoop.first
                        val nextCount = nextPairLoop.second
                        val newLength = baseTitle.length + formatter.separatorLength + nextName.length
                        when {
                            // The next name overflows but more ids follow: a shortened piece is
                            // appended only when visibleLength is at least 1 and below the name's
                            // length, and the loop ends either way.
                            newLength > formatter.availableWidth && nextCount > 0 -> {
                                val takeLength = newLength - formatter.separatorLength - formatter.availableWidth
                                val visibleLength = takeLength - formatter.ellipsisLength
                                if (visibleLength >= 1 && visibleLength < nextName.length) {
                                    baseTitle.append(formatter.separator)
                                    baseTitle.append(formatter.truncate(nextName, takeLength))
                                    otherCount = nextCount
                                }
                                break
                            }
                            // The whole name fits within availableWidth, so it is appended and the
                            // loop goes on.
                            newLength <= formatter.availableWidth -> {
                                baseTitle.append(formatter.separator)
                                baseTitle.append(nextName)
                                otherCount = nextCount
                            }
                            else -> {
                                baseTitle.append(formatter.separator)
                                baseTitle.append(nextName)
                                otherCount = nextCount
                                break
                            }
                        }
                    }
                    val fullText = baseTitle.toString()
                    // With nothing left to count the text is cut to width; otherwise it is cut to
                    // availableWidth and the count is filled into the formatter's template.
                    if (otherCount <= 0) {
                        formatter.truncate(fullText, formatter.width)
                    } else {
                        val template = formatter.truncate(
                            fullText,
                            formatter.availableWidth
                        )
                        formatter.template.format(template, otherCount)
                    }
                }
            } else {
                // No id resolved to a name, so the unnamed text is emitted.
                unnamedTitle
            }.let { Observable.just(it) }
        }
    }
}
