/*
 * Adapts a two-argument Kotlin function to java.util.Comparator.
 */
package app.presenter

import java.util.Comparator

class FunctionComparator<T>(private val function: (T, T) -> Int) : Comparator<T> {
  override fun compare(o: T, o2: T): Int {
    return function.invoke(o, o2)
  }
}
