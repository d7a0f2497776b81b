package app.chat4

import app.chat.model.Participant

/**
 * Logs only the participant count, not the participants themselves.
 */
class CreateChatLog(
    private val name: String,
    private val participants: Set<Participant>,
) : () -> String {
    override fun invoke(): String {
        return "createChat: name=$name, participants.size=${participants.size}"
    }
}

/**
 * Log message supplier for a chat load.
 */
object LoadChatsLog : () -> String {
    override fun invoke(): String {
        return "loadChats"
    }
}

/**
 * Log message supplier for a silent chat load.
 */
object LoadChatsSilentlyLog : () -> String {
    override fun invoke(): String {
        return "loadChatsSilently"
    }
}

/**
 * Log message supplier for a chat refresh.
 */
object RefreshChatsLog : () -> String {
    override fun invoke(): String {
        return "refreshChats"
    }
}

/**
 * Each refresh error log names the step that failed so the failures can be told apart.
 */
class RefreshUnreadErrorLog(private val error: ChatStatus) : () -> String {
    override fun invoke(): String {
        return "refreshChats.getAllUnreadMessages.saveMessages error=$error"
    }
}

class RefreshUnreadLoadErrorLog(private val error: ErrorResult) : () -> String {
    override fun invoke(): String {
        return "refreshChats.getAllUnreadMessages error=$error"
    }
}

class RefreshLastMessagesErrorLog(private val error: ErrorResult) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadLastMessages error=$error"
    }
}

class RefreshLastMessagesSaveErrorLog(private val error: ChatStatus) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadLastMessages.saveMessages error=$error"
    }
}

class RefreshChatsSaveErrorLog(private val error: SubscriptionResult) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadChats.saveChats error=$error"
    }
}

class RefreshChatsLoadErrorLog(private val error: ChatError) : () -> String {
    override fun invoke(): String {
        return "refreshChats.loadChats error=$error"
    }
}
