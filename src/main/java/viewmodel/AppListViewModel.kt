package viewmodel

import androidx.lifecycle.ViewModel

/** Activity-scoped model of the My Games page. */
class AppListViewModel : ViewModel()
