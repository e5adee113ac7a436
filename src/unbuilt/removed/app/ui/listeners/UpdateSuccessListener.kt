// Removed from src/wip/java/app/ui/listeners/UpdateSuccessListener.kt: the else kind (Firebase Messaging
// proxy_retention flag, library internals; no app code constructs a kind other than 0).
// imports it used: android.content.Context, app.util2.AppUtils
            else -> {
                // Other kinds require owner to be a Context. apply() writes the flag in the
                // background, so a read straight after may not see it on disk.
                val context = owner as Context
                val editor = AppUtils.getFirebaseMessagingPrefs(context).edit()
                editor.putBoolean("proxy_retention", useLauncher)
                editor.apply()
                return
            }
