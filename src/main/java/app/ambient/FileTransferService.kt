package app.ambient

/**
 * The actions of the missed-call notifications' broadcasts (MissedCallNotifier): mark one entry
 * read, call the caller back, mark all read. The intents carry "journalId", "notificationId" and
 * "callBackUserId".
 */
class FileTransferService {
    companion object {
        const val MARK_AS_READ = "com.norvivex.flex.uaj.MARK_AS_READ"
        const val SEND_CALL_BACK = "com.norvivex.flex.uaj.SEND_CALL_BACK"
        const val MARK_ALL_AS_READ = "com.norvivex.flex.uaj.MARK_ALL_AS_READ"
    }
}
