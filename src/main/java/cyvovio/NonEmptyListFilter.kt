/*
 * A predicate that passes only non-empty lists; WelsaFenStartHandler applies it to toursSubject.
 */
package cyvovio

object NonEmptyListFilter : (List<*>) -> Boolean {
    override fun invoke(it: List<*>) = it.isNotEmpty()
}
