package app.communication.shortcut

/**
 * The preset-shortcut store binding of CommunicationPresetShortcutModule (a factory of
 * [ShortcutFactory]); no code of this build looks it up or calls a member of it.
 */
interface PresetShortcutStore

/** The stateless store ItemFactoryDefinition builds for [PresetShortcutStore]; it needs nothing from the scope. */
class ShortcutFactory : PresetShortcutStore
