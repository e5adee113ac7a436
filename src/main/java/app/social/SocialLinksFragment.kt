package app.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.melbeto.gamemode.R
import com.google.android.material.card.MaterialCardView
import app.details.AppInfoHelper

class SocialLinksFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		// The returned root must be a MaterialCardView, or the cast below fails.
		val view = inflater.inflate(R.layout.d8, container, false)
		// `missingId` always holds the id looked up last, so the exception names the first view
		// absent from the layout.
		var missingId = R.id.j0
		val discordView = ViewBindings.findChildViewById<View>(view, R.id.j0) as TextView?
		if ((discordView != null)) {
			missingId = R.id.a4y
			val telegramView = ViewBindings.findChildViewById<View>(view, R.id.a4y) as TextView?
			if ((telegramView != null)) {
				missingId = R.id.a_h
				val whatsappView = ViewBindings.findChildViewById<View>(view, R.id.a_h) as TextView?
				if ((whatsappView != null)) {
					val cardView = view as MaterialCardView
					// This block checks if specific apps are installed on the device.
					// For each app (WhatsApp, Telegram, Discord), we check if it's installed using `isAppInstalled`.
					// If the app is installed, the corresponding view is made visible, otherwise it is hidden.
					// When none of the apps is installed, the whole card is hidden.
					whatsappView.visibility = if (AppInfoHelper.isAppInstalled(requireActivity(), "com.whatsapp")) View.VISIBLE else View.GONE
					telegramView.visibility = if (AppInfoHelper.isAppInstalled(requireActivity(), "org.telegram.messenger")) View.VISIBLE else View.GONE
					discordView.visibility = if (AppInfoHelper.isAppInstalled(requireActivity(), "com.discord")) View.VISIBLE else View.GONE
					// The card is hidden only when all three apps are absent. If any one is
					// installed, the card stays with just that row visible.
					if (!AppInfoHelper.isAppInstalled(requireContext(), "com.whatsapp") &&
						!AppInfoHelper.isAppInstalled(requireContext(), "org.telegram.messenger") &&
						!AppInfoHelper.isAppInstalled(requireContext(), "com.discord")) {
						cardView.visibility = View.GONE
					}
					// A single listener serves all three views and separates them by id.
					val listener = SocialLinkClickListener(discordView, this, telegramView, whatsappView)
					discordView.setOnClickListener(listener)
					telegramView.setOnClickListener(listener)
					whatsappView.setOnClickListener(listener)
					return cardView
				}
			}
		}
		// This is reached only when one of the three views is absent from the inflated layout.
		throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
	}
}
