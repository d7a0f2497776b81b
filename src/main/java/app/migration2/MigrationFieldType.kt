package app.migration2

/** How an old setting's stored value is read and written to the server config. */
enum class MigrationFieldType {
    BOOLEAN,
    INT,
    LONG,
    STRING
}
