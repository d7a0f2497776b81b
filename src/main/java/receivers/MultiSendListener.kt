package receivers

/**
 * The screen that sends one message to many: told which users and channels were picked.
 */
interface MultiSendListener {
    fun showSendFragment(userIds: List<Int>, channelIds: List<Int>)
}
