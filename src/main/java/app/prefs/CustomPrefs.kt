package app.prefs

/** Store of the permission-screen flags ("permissionPrefs"). */
class CustomPrefs : LazyPrefs("permissionPrefs")
