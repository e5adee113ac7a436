/*
 * Backs a RecyclerView list of Server entries in which one row is highlighted as selected. The
 * only constructor sets type 0 and restores the saved selection from app settings; getItemCount,
 * onCreateViewHolder and onBindViewHolder each switch on type, giving no items or throwing for any
 * other value. onCreateViewHolder looks up each required child of the row layout and wraps them in
 * an EventTaskContext for a ServerViewHolder. onBindViewHolder then styles the row by selection,
 * tier and ping, and attaches a PositionClickListener carrying this adapter, the position and the
 * server.
 */
package servers

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.EventTaskContext
import com.melbeto.gamemode.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import launcher.PositionClickListener
import z.service.elnelor.model.Server

// type 0 shows the server list
class ServerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction and read by every adapter method; the Any-typed fields below are cast
     * to whatever this value's branch expects.
     */
    val type: Int
    /**
     * For type 0 this holds a FragmentActivity.
     */
    val context: Any
    /**
     * For type 0 this is a ServerSelectionListener.
     */
    val listener: Any
    /**
     * For type 0 this holds the server list.
     */
    val items: Any
    /**
     * onBindViewHolder highlights the row whose position equals this, so a value of -1 or a saved
     * index past the end of the list leaves no row highlighted.
     */
    var selectedPosition = 0

    constructor(
        context: FragmentActivity,
        servers: ArrayList<Server>,
        listener: ServerSelectionListener
    ) : super() {
        type = 0
        this.context = context
        items = servers
        this.listener = listener
        // The app settings, where the server lists and the net optimizer save the chosen position.
        val prefs = z.AppSettings.getInstance().prefs
        prefs.edit()
        selectedPosition = -1;
        // Restores the last chosen position, or the first row when nothing was saved under that
        // key.
        selectedPosition = prefs.getInt("elneLorServerPosition", 0)

    }


    override fun getItemCount(): Int {
        when (type) {
            // The count reads the same list object that was passed in, so later changes to it show
            // up once the adapter is notified.
            0 -> return (items as ArrayList<Any?>).size
            else -> return 0
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (type) {
            0 -> {
                val vh: ServerViewHolder = holder as ServerViewHolder
                val context: FragmentActivity = this.context as FragmentActivity
                val premiumIcon: ImageView = vh.premiumIcon
                val flagImage: ImageView = vh.flagImage
                val tierText: TextView = vh.tierText
                val cardView: MaterialCardView = vh.cardView
                val selectBox: MaterialCheckBox = vh.selectBox
                val server: Server = (items as ArrayList<*>).get(i) as Server

                // Every branch sets stroke colour, width and check state because recycled views
                // keep the previous row's styling. The selected outline is b5 for a free server
                // and y4 for a premium one.
                if (i == selectedPosition) {
                    cardView.setStrokeColor(ColorStateList.valueOf(if (server.isFreeServer()) context.getColor(
                        R.color.b5
                    ) else context.getColor(R.color.y4)))
                    cardView.strokeWidth = 2;
                    selectBox.isChecked = true
                } else {
                    cardView.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT))
                    cardView.strokeWidth = 0
                    selectBox.isChecked = false
                }
                // Falls back to the bundled sg drawable when no flag bitmap comes back for the
                // country code.
                val flagBitmap: Bitmap? = Server.loadFlag(context, server.getCountryCode())
                if (flagBitmap != null) {
                    flagImage.setImageBitmap(flagBitmap)
                } else {
                    flagImage.setImageResource(R.drawable.sg)
                }
                // For example, city Paris and country France give the text "Paris , France".
                vh.locationText.setText(server.getCity() + " , " + server.getCountry())
                vh.nameText.setText(server.getName())
                val pingIcon = vh.pingIcon
                val ping = server.ping
                // Ping maps to three icons: below 50 gives me, 50 to 149 gives m9, and 150 or more
                // gives m_. A ping of 120 fails the first test and passes the second, so it gets
                // m9.
                pingIcon.setImageResource(if (ping < 50) R.drawable.me else if (ping < 150) R.drawable.m9 else R.drawable.m_)
                // Both tiers set the text, colour, tint, drawable and icon visibility, so a
                // recycled row never keeps the other tier's look. INVISIBLE keeps the premium
                // icon's space in the layout.
                if (server.isFreeServer()) {
                    tierText.text = "FREE"
                    tierText.setTextColor(context.getColor(R.color.eg))
                    selectBox.buttonTintList = null
                    selectBox.setButtonDrawable(R.drawable.g0)
                    premiumIcon.visibility = View.INVISIBLE
                } else {
                    tierText.text = "PREMIUM"
                    tierText.setTextColor(Color.parseColor("#DAA520"))
                    selectBox.buttonTintList = ColorStateList.valueOf(context.getColor(R.color.y2))
                    selectBox.setButtonDrawable(R.drawable.g1)
                    premiumIcon.visibility = View.VISIBLE
                }
                // The listener is replaced on each bind, so a recycled view reports its current
                // position and server rather than those of its earlier row.
                vh.itemView.setOnClickListener(PositionClickListener(this, i, server,1))
            }

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                // With attachToRoot false, the RecyclerView attaches the row itself; parent only
                // supplies layout parameters.
                val view: View = LayoutInflater.from(context as FragmentActivity).inflate(
                    R.layout.bo,
                    parent, false
                )
                // id is updated before each lookup, so when one comes back null the exception
                // below names the resource of that absent view.
                var id = R.id.hs
                val flagImage = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (flagImage != null) {
                    id = R.id.p0
                    val pingImage = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                    if (pingImage != null) {
                        id = R.id.p1
                        val premiumImage = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                        if (premiumImage != null) {
                            id = R.id.rg
                            val pingLayout =
                                ViewBindings.findChildViewById<View>(view, id) as LinearLayout?
                            if (pingLayout != null) {
                                id = R.id.rt
                                val tierLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout?
                                if (tierLayout != null) {
                                    id = R.id.ru
                                    val name = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                    if (name != null) {
                                        // The inflated root is the card itself, which is why it
                                        // fills two argument slots below.
                                        val cardView = view as MaterialCardView
                                        id = R.id.a1j
                                        val selectBox = ViewBindings.findChildViewById<View>(view, id) as MaterialCheckBox?
                                        if (selectBox != null) {
                                            id = R.id.a53
                                            val tier = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                            if (tier != null) {
                                                id = R.id.a54
                                                val title = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                if (title != null) {
                                                    // Reached only when every lookup above found its
                                                    // view.
                                                    return ServerViewHolder(
                                                        EventTaskContext(
                                                            cardView,
                                                            flagImage,
                                                            pingImage,
                                                            premiumImage,
                                                            name,
                                                            cardView,
                                                            selectBox,
                                                            tier,
                                                            title,
                                                            4
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any null lookup falls through to here. For example, a layout without p1 passes
                // hs and p0, stops at p1, and the message names p1's resource.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )
            }

            else -> throw IllegalStateException("Unknown server list type: " + type)
        }
    }
}
