/*
 * A covariant marker that adds no members, so the a through d that f_2 overrides come from g_2.
 */
package nr

interface e_2<out Q> : g_2
