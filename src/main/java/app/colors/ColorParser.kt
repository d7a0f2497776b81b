package app.colors

/** The colour string parser (colors.ColorParser) under the package the channel list names. */
typealias ColorParser = colors.ColorParser
