/*
 * Single-method functional interface that maps one string to another and can be written as a
 * Kotlin lambda.
 */
package app.emergency3

fun interface StringTransformer {
    fun transform(text: String): String
}
