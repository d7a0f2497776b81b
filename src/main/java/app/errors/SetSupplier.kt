package app.errors

/**
 * Bound as a single in ShortcutDataModule; LinkedHashSetSupplier, an InstanceFactory of string
 * sets, is the only kind.
 */
interface SetSupplier
