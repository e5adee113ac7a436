package action

/**
 * Host of the pre-launch action sheet (kind 22): the activity that shows it and the click handler
 * that launches the game.
 */
class ActionCallback(@JvmField val kind: Int, @JvmField val activity: Any?, @JvmField val clickHandler: Any?)
