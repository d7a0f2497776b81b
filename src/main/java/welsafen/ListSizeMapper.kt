/*
 * Maps a list to its element count, used inside an Rx map.
 */
package welsafen

object ListSizeMapper : Function1<List<Any>, Int> {
    override fun invoke(list: List<Any>): Int = list.size
}
