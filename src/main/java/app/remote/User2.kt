/*
 * Immutable user record: name, alias, group, id, online and hidden flags; toString prints all but
 * isHidden, English locale.
 */
package app.remote

import java.util.Locale

public class User2(
    public val name: String?,
    public val alias: String?,
    public val group: Int,
    public val userId: Int,
    public val online: Boolean,
    public val isHidden: Boolean
) {

    override fun toString(): String {
        return String.format(
            Locale.ENGLISH,
            "<User id=%d n=%s a=%s g=%d o=%s>",
            userId, name, alias, group, online
        )
    }
}
