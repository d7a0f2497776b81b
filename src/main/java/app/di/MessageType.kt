package app.di

/**
 * Types of the TCP messages on the server link. The ordinal is the 2-byte type of a frame
 * ([2-byte type][4-byte length][payload]), so the declaration order is the protocol numbering:
 * 0 is Version, 1 carries a raw UDP packet over TCP, the rest follow the parser table of
 * NorvivexProtocol. DUMMY stands for a message of no known type (LocalProtocol).
 */
enum class MessageType {
    Version,
    UDPTunnel,
    Authenticate,
    Ping,
    Reject,
    ServerSync,
    ChannelRemove,
    ChannelState,
    UserRemove,
    UserState,
    BanList,
    TextMessage,
    PermissionDenied,
    ACL,
    QueryUsers,
    CryptSetup,
    ContextActionModify,
    ContextAction,
    UserList,
    VoiceTarget,
    PermissionQuery,
    UserStats,
    RequestBlob,
    ServerConfig,
    SuggestConfig,
    CallReq,
    CallRes,
    CallEnd,
    PttRequest,
    PttUpdate,
    StatusTable,
    TAMessageReq,
    TAMessage,
    TAMessageList,
    OFSRequest,
    OFSStatus,
    OFSNewOrder,
    Ofs,
    OfsAction,
    RemoteRecording,
    Notification,
    ServerRange,
    ServerList,
    ServerState,
    ServerRecord,
    TAMessageRemove,
    DUMMY
}
