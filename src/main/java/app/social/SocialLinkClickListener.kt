/*
 * Handles taps on three link views of a SocialLinksFragment, opening a fixed web link for
 * whichever view was tapped. Each link first targets a specific app package. Two links retry with
 * a plain VIEW intent when that fails. The third picks between two app packages before a single
 * launch and shows a toast if nothing accepts it.
 */
package app.social

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast

/**
 * `mode` picks the click target (only mode 0, the social links, is handled here), and the four
 * `Any?` fields are cast back to the types that mode expects. A constructor call with mismatched
 * arguments fails with ClassCastException on the first click.
 */
class SocialLinkClickListener : View.OnClickListener {

	val mode: Int
	val firstView: Any?
	val owner: Any?
	val secondView: Any?
	val thirdView: Any?

	constructor(firstView: TextView, owner: SocialLinksFragment, secondView: TextView, thirdView: TextView) {
		this.mode = 0
		this.firstView = firstView
		this.owner = owner
		this.secondView = secondView
		this.thirdView = thirdView
	}

	/**
	 * The parameter order here differs from the first constructor: owner comes fourth, after the
	 * three views.
	 */
	constructor(firstView: Any?, secondView: Any?, thirdView: Any?, owner: Any?, mode: Int) {
		this.mode = mode
		this.firstView = firstView
		this.secondView = secondView
		this.thirdView = thirdView
		this.owner = owner
	}

	override fun onClick(view: View?) {
		when (mode) {
			0 -> {
				val discordView = firstView as TextView
				val fragment = owner as SocialLinksFragment
				val telegramView = secondView as TextView
				val whatsappView = thirdView as TextView
				// A null view throws here. Views are matched by id, so the three ids must differ,
				// and an id matching none of them does nothing.
				val clickedView = view!!

				if (clickedView.id == discordView.id) {
					val context = fragment.requireActivity()
					// With the package set, only that app can open the link. If it fails, the same
					// link is retried without a package, and a second failure is ignored.
					val intent = Intent("android.intent.action.VIEW", Uri.parse("https://discord.gg/exampleinvite"))
					intent.setPackage("com.discord")
					try {
						context.startActivity(intent)
					} catch (e: Exception) {
						try {
							context.startActivity(
								Intent(
									"android.intent.action.VIEW",
									Uri.parse("https://discord.gg/exampleinvite")
								)
							)
						} catch (fallbackError: Exception) {
						}
					}
				} else if (clickedView.id == telegramView.id) {
					val context = fragment.requireActivity()
					val intent = Intent("android.intent.action.VIEW", Uri.parse("https://t.me/+exampleinvite"))
					val packageManager = context.packageManager
					// Prefers the first installed of two packages; if neither is installed, the
					// intent keeps no package and any handler for the link may open it.
					try {
						packageManager.getPackageInfo("org.telegram.messenger", 0)
						intent.setPackage("org.telegram.messenger")
					} catch (e: PackageManager.NameNotFoundException) {
						try {
							val fallbackPackageManager = context.packageManager
							fallbackPackageManager.getPackageInfo("org.thunderdog.challegram", 0)
							intent.setPackage("org.thunderdog.challegram")
						} catch (fallbackError: PackageManager.NameNotFoundException) {
						}
					}
					try {
						context.startActivity(intent)
					} catch (e: Exception) {
						Toast.makeText(context, "Telegram app is not installed", Toast.LENGTH_LONG).show()
					}
				} else if (clickedView.id == whatsappView.id) {
					val context = fragment.requireActivity()
					val intent =
						Intent(
							"android.intent.action.VIEW",
							Uri.parse("https://whatsapp.com/channel/examplechannel")
						)
					intent.setPackage("com.whatsapp")
					try {
						context.startActivity(intent)
					} catch (e: Exception) {
						try {
							context.startActivity(
								Intent(
									"android.intent.action.VIEW",
									Uri.parse("https://whatsapp.com/channel/examplechannel")
								)
							)
						} catch (fallbackError: Exception) {
						}
					}
				}
				return
			}
		}
	}
}
