// Removed from src/wip/java/servers/ServerAdapter.kt: type 1 (Media3 player-control playback-speed list: labels + float speeds, ToggleFragment/OptionViewHolder), which no app code constructs, and two discarded IronSource lazy creations (com.ironsource y_2) merged into the type-0 constructor. Verbatim cut.
import com.ironsource.mediationsdk.y_2

import options.OptionViewHolder
import app.dispatch4.ToggleFragment
import app.panel.adapter.OptionClickListener
import app.util2.AppUtils
import views.ViewFinder

        AppUtils.createUnsafeLazy(y_2(5));
        AppUtils.createUnsafeLazy(y_2(6));



    constructor(
        listener: ToggleFragment,
        options: Array<String>,
        icons: FloatArray
    ) : super() {
        type = 1
        this.listener = listener
        this.context = options
        items = icons
    }
            // For type 1 the row count comes from the labels array, not from the icons.

            else -> return (context as Array<Any?>).size

            else -> {
                val vh = holder as OptionViewHolder
                val selector = vh.indicator
                val v = vh.itemView
                val pairs = context as Array<String>

                // The row count equals the labels size, so this guard only matters if the counts
                // diverge.
                if (i < pairs.size) {
                    vh.label.text = pairs [i]
                }

                if (i == selectedPosition) {
                    v.isSelected = true
                    selector.visibility = View.VISIBLE
                } else {
                    v.isSelected = false
                    selector.visibility = View.INVISIBLE
                }

                // The position is captured at bind time, with code 2.
                v.setOnClickListener(OptionClickListener(i,2, this))
            }

            else -> {
                // Type 1 inflates with the fragment's context, because context holds the labels
                // here.
                val view = LayoutInflater.from((listener as ToggleFragment).getContext())
                    .inflate(R.layout.d0, parent, false)
                return OptionViewHolder(view)
            }
