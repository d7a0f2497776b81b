package chat2

import app.chat6.ChatDataRepository

/**
 * The chat messages of the session as a Koin single: the repository the attachment uploads report
 * their file messages to.
 */
class ChatService(val repository: ChatDataRepository)
