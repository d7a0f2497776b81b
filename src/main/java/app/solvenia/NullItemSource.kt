package app.solvenia

/**
 * An ItemSource implementation that declares no members of its own.
 */
class NullItemSource : ItemSource
