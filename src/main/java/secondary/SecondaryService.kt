package secondary

/**
 * The service SecondaryBindingsModule binds as a Koin factory (a new instance per lookup). No class
 * of the tree looks it up or calls a member of it, so it has none.
 */
class SecondaryService
