package notice

import androidx.fragment.app.DialogFragment

/** A notice dialog; its button's click listener (ClickDispatcher kind 7) closes it. */
class NoticeDialog : DialogFragment()
