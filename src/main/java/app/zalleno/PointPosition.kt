package app.zalleno

/** Where a point row stands in the tour's list, which decides the line segments it draws. */
internal enum class PointPosition { FIRST, MIDDLE, LAST }
