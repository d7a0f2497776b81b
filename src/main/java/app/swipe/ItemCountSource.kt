/*
 * Lets a caller ask how many items a source currently holds.
 */
package app.swipe

interface ItemCountSource {

    fun getItemCount():Int

}
