package connection

/** The connection states ([ConnectionInfo.ConnectionState]) under the top-level name the chat list repository imports. */
typealias ConnectionState = ConnectionInfo.ConnectionState
