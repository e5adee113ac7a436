package callbacks

/** Links an overlay view to the dialog that shows it, so the view can dismiss that dialog. */
class DialogCallback(@JvmField val dialog: Any?)
