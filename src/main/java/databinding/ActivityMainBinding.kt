package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import z.fragment.game_launcher.BottomNavigationView

/** The views of MainActivity's layout `ai`. */
class ActivityMainBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val adContainer: FrameLayout,
    @JvmField val ivBatteryOptimization: ImageView,
    @JvmField val bottomNavigationView: BottomNavigationView,
    @JvmField val viewPager: ViewPager2,
    @JvmField val textService: ImageView,
    @JvmField val textPRO: TextView,
    @JvmField val textFreeNav: TextView,
    @JvmField val textProNav: TextView
)
