package tabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-wide home state: the home tab to show (an Int page index). */
class TabViewModel : ViewModel() {
    val selectedTab: MutableLiveData<Any?> = MutableLiveData()
}
