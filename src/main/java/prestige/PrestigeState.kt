package prestige

/**
 * The value a two-argument step hands back through ui.actions.ActionCallbackHandler.apply; no
 * caller reads anything from it.
 */
class PrestigeState
