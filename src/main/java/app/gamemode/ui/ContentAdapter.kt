/*
 * Backs a RecyclerView whose layout and binding depend on a mode fixed at construction: mode 0
 * shows billing products with purchase buttons, mode 1 shows screenshots under date headers, and
 * any other mode shows videos with metadata under date headers. In modes 1 and 2, getItemViewType
 * marks DateGroup rows as type 0 and media rows as type 1. onCreateViewHolder uses that type to
 * inflate a layout and check its children, and onBindViewHolder reads the item at the same
 * position from the shared items list and casts it to the class the mode expects. The callbacks
 * field is read as BillingPrefs in mode 0. The context field is used as an inflation context in
 * the other modes and, through ProductClickListener, as a purchase launcher.
 */
package app.gamemode.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layouts.VideoItemBinding
import com.melbeto.gamemode.R
import com.google.android.material.card.MaterialCardView
import app.signal.ClickHandler
import loader.MediaLoadTask
import app.prefs.BillingPrefs
import androidx.viewbinding.ViewBindings
import app.rewards.ToolbarBinding
import app.ui.adapter.HeaderViewHolder
import app.ui.adapter.MediaViewHolder
import app.ui.adapter.TextRowViewHolder
import app.ui.adapter.VideoClickListener
import l.PingResultUpdater
import v1.ImageHolder
import views.ViewFinder
import vh.ProductViewHolder
import vh.ScreenshotViewer
import groups.DateGroup
import z.billing.model.Product
import z.fragment.game_recorder.model.Screenshot
import z.fragment.game_recorder.model.Video
import java.util.Locale
import kotlin.math.pow

class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @JvmField
    var callbacks: Any? = null
    @JvmField
    var items: ArrayList<Any>? = null
    @JvmField
    var context: Any? = null
    /**
     * Set once by a constructor and never changed; it selects the layout, the binder and the
     * view-type rule, so one adapter instance never mixes products, screenshots and videos.
     */
    val mode: Int

    constructor(context: Context?, items: ArrayList<Any>?, callbacks: Any?, mode: Int) : super() {
        this.mode = mode
        this.context = context
        this.items = items
        this.callbacks = callbacks
    }

    /**
     * Each branch inflates a layout, looks up every required child with
     * ViewBindings.findChildViewById and wraps the results in a holder. missingId is moved to the
     * next id before each lookup, so when a lookup returns null the thrown NullPointerException
     * names exactly that view's resource.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.mode) {
            0 -> {
                val context: Context = parent.context
                // Mode 0 ignores viewType and inflates with the parent's context, so it works even
                // while the stored context field is null.
                val view: View = LayoutInflater.from(context).inflate(R.layout.b9, parent, false)
                var missingId: Int = R.id.se
                val buttonLayout = ViewBindings.findChildViewById<View>(view, R.id.se) as RelativeLayout?
                if (buttonLayout != null) {
                    missingId = R.id.a5_
                    val badgeView = ViewBindings.findChildViewById<View>(view, R.id.a5_) as TextView?
                    if (badgeView != null) {
                        missingId = R.id.a7k
                        val titleView = ViewBindings.findChildViewById<View>(view, R.id.a7k) as TextView?
                        if (titleView != null) {
                            missingId = R.id.a7m
                            val periodView = ViewBindings.findChildViewById<View>(view, R.id.a7m) as TextView?
                            if (periodView != null) {
                                missingId = R.id.a7n
                                val priceView = ViewBindings.findChildViewById<View>(view, R.id.a7n) as TextView?
                                if (priceView != null) {
                                    missingId = R.id.a7o
                                    val actionView = ViewBindings.findChildViewById<View>(view, R.id.a7o) as TextView?
                                    if (actionView != null) {
                                        // All six children were found, so the inflated root itself
                                        // is used as the row container passed to
                                        // PingResultUpdater.
                                        val root = view as RelativeLayout
                                        return ProductViewHolder(
                                            PingResultUpdater(
                                                root,
                                                buttonLayout,
                                                badgeView,
                                                titleView,
                                                periodView,
                                                priceView,
                                                actionView
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Type 0 comes from getItemViewType for DateGroup rows; both branches cast the stored
            // context field to Context, which throws if it is null or of another type.
            1 -> if (viewType == 0) {
                return TextRowViewHolder(
                    ToolbarBinding.inflate(
                        LayoutInflater.from(context as Context),
                        parent
                    )
                )
            } else {
                val view: View = LayoutInflater.from(context as Context).inflate(R.layout.bj, parent, false)
                var missingId: Int = R.id.a5g
                val captionView = ViewBindings.findChildViewById<View>(view, R.id.a5g) as TextView?
                if (captionView != null) {
                    missingId = R.id.a6a
                    val imageView = ViewBindings.findChildViewById<View>(view, R.id.a6a) as ImageView?
                    if (imageView != null) {
                        val layout = view as ConstraintLayout
                        // The media holder receives this adapter along with the caption and image
                        // views.
                        return MediaViewHolder(this, layout, captionView, imageView)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // A viewType of 0 skips to the header holder at the end. That covers DateGroup
                // rows and also every row in a mode other than 1 or 2, where getItemViewType
                // returns RecyclerView's default of 0.
                if (viewType != 0) {
                    val view: View = LayoutInflater.from(context as Context).inflate(R.layout.bm, parent, false)
                    var missingId: Int = R.id.mo
                    // The card and the two linear layouts checked here only have to exist; they
                    // are not kept in the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.mo) as MaterialCardView?) != null) {
                        missingId = R.id.pp
                        val thumbnailView = ViewBindings.findChildViewById<View>(view, R.id.pp) as ImageView?
                        if (thumbnailView != null) {
                            missingId = R.id.rh
                            if ((ViewBindings.findChildViewById<View>(view, R.id.rh) as LinearLayout?) != null) {
                                missingId = R.id.sl
                                if ((ViewBindings.findChildViewById<View>(view, R.id.sl) as LinearLayout?) != null) {
                                    missingId = R.id.a92
                                    val bitrateView = ViewBindings.findChildViewById<View>(view, R.id.a92) as TextView?
                                    if (bitrateView != null) {
                                        missingId = R.id.a94
                                        val dateView = ViewBindings.findChildViewById<View>(view, R.id.a94) as TextView?
                                        if (dateView != null) {
                                            missingId = R.id.a95
                                            val durationView = ViewBindings.findChildViewById<View>(view, R.id.a95) as TextView?
                                            if (durationView != null) {
                                                missingId = R.id.a97
                                                val formatView = ViewBindings.findChildViewById<View>(view, R.id.a97) as TextView?
                                                if (formatView != null) {
                                                    missingId = R.id.a98
                                                    val frameRateView = ViewBindings.findChildViewById<View>(view, R.id.a98) as TextView?
                                                    if (frameRateView != null) {
                                                        missingId = R.id.a99
                                                        val qualityView = ViewBindings.findChildViewById<View>(view, R.id.a99) as TextView?
                                                        if (qualityView != null) {
                                                            missingId = R.id.a9d
                                                            val resolutionView = ViewBindings.findChildViewById<View>(view, R.id.a9d) as TextView?
                                                            if (resolutionView != null) {
                                                                missingId = R.id.a9i
                                                                val sizeView = ViewBindings.findChildViewById<View>(view, R.id.a9i) as TextView?
                                                                if (sizeView != null) {
                                                                    missingId = R.id.a9n
                                                                    val titleView = ViewBindings.findChildViewById<View>(view, R.id.a9n) as TextView?
                                                                    if (titleView != null) {
                                                                        missingId = R.id.a9p
                                                                        val playView = ViewBindings.findChildViewById<View>(view, R.id.a9p) as ImageView?
                                                                        if (playView != null) {
                                                                            val layout = view as ConstraintLayout
                                                                            // The binding is filled field by field with the
                                                                            // views found above; the container views checked
                                                                            // only for presence are left out.
                                                                            val binding = VideoItemBinding()
                                                                            binding.root = layout
                                                                            binding.thumbnail = thumbnailView
                                                                            binding.bitrate = bitrateView
                                                                            binding.date = dateView
                                                                            binding.duration = durationView
                                                                            binding.format = formatView
                                                                            binding.frameRate = frameRateView
                                                                            binding.quality = qualityView
                                                                            binding.resolution = resolutionView
                                                                            binding.size = sizeView
                                                                            binding.title = titleView
                                                                            binding.play = playView
                                                                            return ScreenshotViewer(this, binding)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                return HeaderViewHolder(
                    ToolbarBinding.inflate(
                        LayoutInflater.from(context as Context),
                        parent
                    )
                )
            }
        }
    }

    /**
     * Binding reads items[position] and casts it to the class that the mode and view type promise;
     * an element of another class makes the cast throw.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                // Mode 0 requires callbacks to be a BillingPrefs; the stored product id and the
                // preferences behind it decide how each button looks and whether it reacts.
                val billingPrefs: BillingPrefs = this.callbacks as BillingPrefs
                val viewHolder: ProductViewHolder? = holder as ProductViewHolder?
                val period: TextView = viewHolder!!.period
                val action: TextView = viewHolder.action
                val button: View = viewHolder.button
                val skuDetails: Product = this.items!!.get(position) as Product
                viewHolder.title.setText(skuDetails.title)
                // Lowercasing with Locale.ROOT makes the match independent of device language, so
                // a title such as "Monthly Plan" takes the first branch; "month" is tested first,
                // so a title containing both words counts as monthly.
                val lowerCase: String = skuDetails.title!!.lowercase(Locale.ROOT)
                if (lowerCase.contains("month")) {
                    period.setText(R.string.h)
                    // setVisibility(0) is View.VISIBLE and the 8 below is View.GONE; only monthly
                    // products reveal the badge.
                    viewHolder.badge.setVisibility(0)
                } else if (lowerCase.contains("week")) {
                    period.setText(R.string.i)
                } else {
                    period.setVisibility(8)
                }
                // Tapping the currently stored product does nothing; the match is case-sensitive.
                if (skuDetails.id.equals(billingPrefs.productId, false)) {
                    button.setOnClickListener(null as View.OnClickListener?)
                }
                viewHolder.price.setText(skuDetails.price)
                // The stored expiry time chooses between two button states; 0, the default when
                // the key was never written, means no purchase is recorded.
                val preferences: SharedPreferences =
                    billingPrefs.preferences
                if (preferences.getLong("expiryTimeMillis", 0L) != 0L) {
                    val id = skuDetails.id
                    preferences.getBoolean("isSubscriptionOngoing", false)
                    // this branch is never taken
                    if (1 == 0) {
                        preferences.getBoolean("isSubscribed", false)
                        if (1 == 0 && billingPrefs.productId == id) {
                            button.setBackgroundResource(R.drawable.d8)
                            action.setText(R.string.ft)
                            button.setOnClickListener(
                                ProductClickListener(
                                    this,
                                    skuDetails,
                                    0
                                )
                            )
                            return
                        }
                    }
                    val id2: String = skuDetails.id
                    // With an expiry recorded, the product matching the stored id is shown either
                    // with the c6 label (ongoing but not flagged subscribed) or with the d9
                    // background and ad label. In both cases it keeps the null listener set above,
                    // so tapping it does nothing.
                    if (preferences.getBoolean("isSubscriptionOngoing", false)
                        && !preferences.getBoolean("isSubscribed", false)
                        && billingPrefs.productId == id2
                    ) {
                        button.setBackgroundResource(R.drawable.d8)
                        action.setText(R.string.c6)
                    } else if (billingPrefs.productId == skuDetails.id) {
                        button.setBackgroundResource(R.drawable.d9)
                        action.setText(R.string.ad)
                        button.setOnClickListener(null as View.OnClickListener?)
                    } else {
                        // Any product other than the stored one gets an empty action label and a
                        // purchase listener with action 1.
                        button.setBackgroundResource(R.drawable.d8)
                        action.setText("")
                        button.setOnClickListener(
                            ProductClickListener(
                                this,
                                skuDetails,
                                1
                            )
                        )
                    }
                } else {
                    // With no recorded expiry, the null listener that the id check may have set is
                    // replaced, so every product, the stored one included, gets a purchase
                    // listener with action 2.
                    button.setBackgroundResource(R.drawable.d8)
                    action.setText("")
                    button.setOnClickListener(
                        ProductClickListener(
                            this,
                            skuDetails,
                            2
                        )
                    )
                }
            }

            // The type is recomputed from the item, so binding follows the same DateGroup rule
            // used when the holder was created.
            1 -> if (getItemViewType(position) == 0) {
                (holder as TextRowViewHolder?)!!.label.setText(
                    (this.items!!.get(position) as DateGroup).label
                )
            } else {
                val screenshot: Screenshot = this.items!!.get(position) as Screenshot
                val screenshotViewHolder: MediaViewHolder =
                    holder as MediaViewHolder
                // ThumbnailUtils.extractThumbnail scales and centre-crops the decoded file to the
                // screenshot's own width and height; the full file is decoded each time the row is
                // bound.
                screenshotViewHolder.image.setImageBitmap(
                    ThumbnailUtils.extractThumbnail(
                        BitmapFactory.decodeFile(screenshot.path),
                        screenshot.width,
                        screenshot.height
                    )
                )
                screenshotViewHolder.caption.setText(screenshot.name)
                // The whole row becomes clickable, and the handler receives both this holder and
                // the screenshot.
                screenshotViewHolder.itemView
                    .setOnClickListener(ClickHandler(10, screenshotViewHolder, screenshot))
            }

            else -> {
                if (getItemViewType(position) == 0) {
                    (holder as HeaderViewHolder?)!!.label.setText(
                        (this.items!!.get(position) as DateGroup).label
                    )
                } else {
                    val video: Video = this.items!!.get(position) as Video
                    val viewer: ScreenshotViewer = holder as ScreenshotViewer
                    // Starts a MediaLoadTask on the video's path, passing an ImageHolder built
                    // around this holder; the text fields below are set right away without waiting
                    // for it.
                    MediaLoadTask(ImageHolder(viewer, 4), 3).execute(video.path)
                    val str: String
                    if (video.isHd) str = "HD"
                    else str = "SD"
                    viewer.quality.setText(str)
                    viewer.title.setText(video.name)
                    val millis: Long = video.duration
                    viewer.duration.setText(ViewFinder.formatDuration(millis))
                    // The frame rate is shown with a "/s" suffix, for example 60 becomes "60/s".
                    viewer.speed.setText("${video.frameRate}/s")
                    val textView: TextView = viewer.format
                    val builder1: StringBuilder =
                        StringBuilder("Format: ")
                    val mimeType: String? = video.mimeType
                    // dropLastWhile removes trailing empty pieces, so "video/mp4" gives [video,
                    // mp4] and "Format: mp4", while "video/" leaves only [video] and fails the
                    // two-part check.
                    val strArr: Array<String>? =
                        mimeType?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }
                            ?.toTypedArray()
                    textView.setText(
                        builder1.append(
                            if (strArr != null && strArr.size == 2) strArr[1] else null
                        ).toString()
                    )
                    val formattedData: TextView = viewer.bitrate
                    val builder2: StringBuilder =
                        StringBuilder("Bitrate: ")
                    var result: String
                    val bitrate: Int = video.bitrate
                    // Zero or negative bitrates skip the logarithm, which has no finite value for
                    // them.
                    if (bitrate <= 0) {
                        result = "0 bps"
                    } else {
                        val strArr2: Array<String> =
                            arrayOf<String>("bps", "Kbps", "Mbps", "Gbps", "Tbps")
                        // The unit index is the number of whole powers of 1000 in the value. For
                        // 1,500,000 bps, log10 is 6.18 and 6.18 / 3 = 2.06, truncated to 2, so the
                        // value is divided by 1000² and shown as "1.50 Mbps".
                        val log10: Int =
                            (Math.log10(bitrate.toDouble()) / Math.log10(1000.0)).toInt()
                        val bitrate1: Double = bitrate.toDouble()
                        val pow: Double =
                            bitrate1 / 1000.0.pow(log10.toDouble())
                        // String.format uses the default locale, so the decimal separator follows
                        // the device language.
                        result = String.format("%.2f %s", pow, strArr2[log10])
                    }
                    formattedData.setText(builder2.append(result).toString())
                    viewer.resolution.setText("Resolution: " + video.resolution)
                    val textView2: TextView = viewer.size
                    val builder4: StringBuilder =
                        StringBuilder("Size: ")
                    var result2: String
                    val fileSizeBytes: Long = video.size
                    // A size of zero or less is shown as "0 B" without taking a logarithm.
                    if (fileSizeBytes <= 0) {
                        result2 = "0 B"
                    } else {
                        val strArr3: Array<String> =
                            arrayOf<String>("B", "KB", "MB", "GB", "TB")
                        // Same scheme in powers of 1024. For 5,242,880 bytes, log10 is 6.72 and
                        // dividing by log10 1024 (3.01) gives 2.23, truncated to 2, so the value
                        // is divided by 1024² and shown with one decimal as "5.0 MB".
                        val log102: Int =
                            (Math.log10(fileSizeBytes.toDouble()) / Math.log10(1024.0))
                                .toInt()
                        val d4: Double = fileSizeBytes.toDouble()
                        val pow2: Double = 1024.0.pow(log102.toDouble())
                        result2 = String.format("%.1f %s", (d4 / pow2), strArr3[log102])
                    }
                    textView2.setText(builder4.append(result2).toString())
                    viewer.date.setText("Date: " + video.date)
                    // The play icon and the whole row both get a VideoClickListener for the same
                    // video, told apart by the integer passed last.
                    viewer.play.setOnClickListener(VideoClickListener(viewer, video, 0))
                    viewer.itemView
                        .setOnClickListener(VideoClickListener(viewer, video, 1))
                }
                // Checked after each video-mode bind; the toast casts the stored context field to
                // Context.
                if (this.items!!.size == 0) {
                    Toast.makeText(this.context as Context?, "all item removed", 0).show()
                }
            }
        }
    }

    /**
     * Leaves callbacks, items and context null and selects mode 0; these public fields have to be
     * assigned before the RecyclerView counts or binds rows.
     */
    constructor() : super() {
        mode = 0
    }

    /**
     * Every mode counts the same list, so date header rows count as items too; a null list makes
     * the non-null assertion throw.
     */
    public override fun getItemCount(): Int {
        when (this.mode) {
            0 -> return this.items!!.size
            1 -> return this.items!!.size
            else -> return this.items!!.size
        }
    }

    public override fun getItemViewType(position: Int): Int {
        when (this.mode) {
            // date headers use view type 0, media items view type 1
            1 -> return if (this.items!!.get(position) is DateGroup) 0 else 1

            // Mode 2 uses the same rule. Any other mode, including 0, gets RecyclerView's default
            // type 0, which mode 0 ignores and which makes the last creation branch build only
            // header holders.
            2 -> return if (this.items!!.get(position) is DateGroup) 0 else 1
            else -> return super.getItemViewType(position)
        }
    }
}
