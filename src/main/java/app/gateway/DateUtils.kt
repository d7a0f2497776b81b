/*
 * Turns date text into a Date, choosing the pattern by shape. Text with a slash at index 4 uses
 * the slash pattern. Otherwise a trailing Z or offset is rewritten into GMT form for the z pattern
 * letter. Null input, or text of six characters or fewer that does not end in Z, gives null.
 */
package app.gateway

import java.util.Date

class DateUtils {

    companion object IsoDateParser {

        fun parse(text: String?): Date? {
            return if (text != null) {
                if (text.length >= 5 && text[4] == '/') {
                    DateFormatThreadLocal("yyyy/MM/dd HH:mm:ss Z").get()!!.parse(text)

                } else {
                    val gmtText: String
                    if (text.endsWith("Z"))
                        gmtText = text.substring(0, text.length - 1) + "GMT-00:00"
                    else if (text.length > 6) {
                        // Example: "2021-03-04T05:06:07+02:00" splits into "2021-03-04T05:06:07"
                        // and "+02:00", giving "2021-03-04T05:06:07GMT+02:00".
                        val date = text.substring(0, text.length - 6)
                        val timezone = text.substring(text.length - 6, text.length)
                        gmtText = "${date}GMT$timezone"
                    } else return null

                    val format = DateFormatThreadLocal("yyyy-MM-dd'T'HH:mm:ssz").get()!!
                    format.parse(gmtText)
                }
            } else null
        }

    }
}
