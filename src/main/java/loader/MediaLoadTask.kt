/*
 * Runs one of four loading jobs chosen by taskType and pushes the result into a receiver whose
 * class also depends on taskType. Type 0 collects screenshot images from the folders of a
 * DirectoryEntry list for a DeleteResultCallback. Type 1 reads metadata for one video file for a
 * TabPresenter, type 2 lists installed apps for an AppListActivity, and any other type grabs a
 * video frame for an ImageHolder. doInBackground builds a value from its argument, and
 * onPostExecute casts its argument to that branch's type, so the argument, the receiver and
 * taskType must agree or the casts throw. Only type 2 does setup in onPreExecute.
 */
package loader

import unnamed.MediaUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.icu.text.SimpleDateFormat
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.TextView
import com.melbeto.gamemode.R
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale
import app.util2.AppUtils
import app.gamemode.ui.ContentAdapter
import app.ui.capture.TabPresenter
import app.gallery.screens.DeleteResultCallback
import app.gallery.screens.LottieListFragment
import app.gallery.screens.ScreenshotsFragment
import v1.ImageHolder
import vh.ScreenshotViewer
import callbacks.IntegerCallback
import groups.DateGroup
import storage.DirectoryEntry
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_launcher.fragment.mygames.AppListActivity
import z.fragment.game_recorder.model.Screenshot
import z.fragment.game_recorder.model.Video

/**
 * receiver is cast without a check in every branch except the frame branch, where a null receiver
 * is ignored.
 */
class MediaLoadTask(val receiver: Any?, val taskType: Int) :
    IntegerCallback() {
    override fun doInBackground(obj: Any?): Any? {
        when (taskType) {
            0 -> {
                // A null list throws at the loop's cast, which sits inside the try, so it yields
                // an empty result.
                val filesResultSet = obj as ArrayList<*>?
                val screenshots =
                    ArrayList<Any?>()
                // Any exception stops the whole scan but keeps what was already collected; a
                // failure in the third folder returns the screenshots from the first two.
                try {
                    for (entry in filesResultSet as ArrayList<DirectoryEntry>) {
                        val directory = File(entry.screenshotDir())
                        // Missing paths and plain files are skipped; listFiles can still return
                        // null, for example when the folder cannot be read.
                        if (directory.exists() && directory.isDirectory) {
                            val imageFiles: Array<File?>? = directory.listFiles()
                            if (imageFiles != null) {
                                for (fileItem: File? in imageFiles) {
                                    if (fileItem!!.isFile()
                                    ) {
                                        val filename: String = fileItem.getName()
                                        // Matching is case-sensitive, so a file named shot.PNG is
                                        // not collected; the order follows listFiles, which is
                                        // unsorted.
                                        val isJpg: Boolean = filename.endsWith(".jpg")
                                        val isPng: Boolean = filename.endsWith(".png")
                                        val isJpeg: Boolean = filename.endsWith(".jpeg")
                                        if (isJpg || isPng || isJpeg) {
                                            screenshots.add(createScreenshot(fileItem))
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return screenshots
            }

            1 -> {
                // Returns null for a missing path or a directory, otherwise whatever
                // readVideoMetadata gives.
                val str =
                    obj as String
                val contentFile = File(str)
                if (contentFile.exists()) {
                    if (contentFile.isFile()
                    ) {
                        return AppUtils.readVideoMetadata(contentFile.getAbsolutePath())
                    }
                }
                return null
            }

            2 -> {
                val ctx =
                    obj as Context
                val gameApps = ArrayList<AppInfo>()
                val nonGameApps = ArrayList<AppInfo>()
                val packageManager = ctx.getPackageManager()
                val packageName = ctx.getPackageName()
                val packages = packageManager!!.getInstalledApplications(128)
                for (pkg in packages) {
                    // skip system apps, this app itself and test packages
                    if ((pkg.flags and 1) == 0
                        && packageName != null
                        && packageName != pkg.packageName
                    ) {
                        val targetPkg = pkg.packageName
                        val isTestingPkg: Boolean =
                            targetPkg.startsWith("com.google.testing")
                        if (!isTestingPkg) {
                            val appName =
                                pkg.loadLabel(packageManager).toString()
                            val pkgName: String = pkg.packageName
                            // Each app's label is loaded and its game status checked one by one,
                            // so the time grows with the number of installed apps.
                            val isGame: Boolean =
                                AppInfo.isGamePackage(ctx, pkgName)
                            val appInfo =
                                AppInfo(appName, pkgName, isGame)
                            if (isGame) {
                                gameApps.add(appInfo)
                            } else {
                                nonGameApps.add(appInfo)
                            }
                        }
                    }
                }

                // Games come first, then other apps, each group in installed-list order; for
                // example, installed [A non-game, B game, C game] gives [B, C, A].
                val combinedList = ArrayList<AppInfo>()
                combinedList.addAll(gameApps)
                combinedList.addAll(nonGameApps)
                return combinedList
            }

            else -> {
                var result: Bitmap? = null
                // A null path returns null without creating a retriever.
                val contentUri = obj as String?
                if (contentUri != null) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(contentUri)
                        result =
                            retriever.getFrameAtTime() as Bitmap?
                    } catch (ex: Exception) {
                        // Any failure, such as an unreadable source, is logged and leaves result
                        // null.
                        ex.printStackTrace()
                    } finally {
                        // Release failures are swallowed so they cannot replace a frame already
                        // obtained.
                        try {
                            retriever.release()
                        } catch (ignored: RuntimeException) {
                        } catch (ignoredIo: IOException) {
                        }
                    }
                }
                return result
            }
        }
    }

    override fun onPostExecute(obj: Any?) {
        when (taskType) {
            0 -> {
                val list =
                    obj as List<Screenshot>
                val selector: DeleteResultCallback =
                    this.receiver as DeleteResultCallback

                val mediaH: ScreenshotsFragment =
                    selector.fragment

                // The fragment keeps the flat list while the adapter receives it regrouped by
                // date, so both are replaced together.
                mediaH.screenshots = list

                val adapter: ContentAdapter =
                    mediaH.adapter
                adapter.items = MediaUtils.groupByDate(list)

                adapter.notifyDataSetChanged()
                if (!list.isEmpty()) {
                    mediaH.emptyView.visibility = View.GONE
                } else {
                    mediaH.emptyView.visibility = View.VISIBLE
                }
            }

            1 -> {
                val videoMetadata = obj as Video?

                val holder: TabPresenter =
                    this.receiver as TabPresenter

                // Nothing happens if the presenter's host has no list fragment yet, the metadata
                // is null or the fragment has no adapter.
                val rightVideosFragment: LottieListFragment? =
                    holder.host.lottieFragment

                if (rightVideosFragment != null && videoMetadata != null) {
                    val adapter: ContentAdapter? =
                        rightVideosFragment.adapter
                    if (adapter != null) {
                        val dateLabel = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                            .format(Date(videoMetadata.timestamp))
                        // insert the video under its date header, adding the header if it is missing
                        var index = 0
                        var found = false
                        // Headers match by exact label text, built with the default locale's month
                        // names.
                        while (index < adapter.items!!.size) {
                            val item = adapter.items!![index]
                            if (item is DateGroup && item.label.equals(dateLabel)) {
                                found = true
                                break
                            }
                            index++
                        }
                        if (found) {
                            // The video goes right after its header, ahead of videos already in
                            // that group; a header at index 4 puts it at index 5.
                            val insertAt = index + 1
                            adapter.items!!.add(insertAt, videoMetadata)
                            adapter.notifyItemRangeInserted(insertAt, 1)
                        } else {
                            // Without a match, a new header goes to index 0 and the video to index
                            // 1, and one range notification of 2 covers both.
                            adapter.items!!.add(0, DateGroup(dateLabel, ArrayList<Any>()))
                            adapter.items!!.add(1, videoMetadata)
                            adapter.notifyItemRangeInserted(0, 2)
                        }
                        // At least one item was just added, so this always hides the empty view.
                        rightVideosFragment.emptyView.visibility =
                            if (adapter.items!!.size > 0) View.GONE else View.VISIBLE
                    }
                }
            }

            2 -> {
                val gameAllApps = obj as ArrayList<AppInfo>
                val a: AppListActivity =
                    this.receiver as AppListActivity
                val loadingText: TextView =
                    a.loadingText!!
                val originListApps =
                    a.appList
                // The loading view gives way to the list before the empty check, so an empty
                // result still shows the list container.
                loadingText.setText(R.string.oi)
                a.progressView!!.visibility = View.GONE
                a.listContainer!!.visibility = View.VISIBLE
                // An empty result returns here, leaving isLoaded false as onPreExecute set it and
                // appList holding its previous contents.
                if (gameAllApps.isEmpty()) {
                    a.emptyView!!.visibility = View.VISIBLE
                    return
                }
                // appList gets the entries copied in, while the adapter holds the result list
                // itself, so adding to or removing from one does not change the other.
                originListApps.clear()
                originListApps.addAll(gameAllApps)
                a.adapter!!.items = gameAllApps
                a.adapter!!.notifyDataSetChanged()
                if (!a.selectedApps.isEmpty()) {
                    // mark the previously selected apps in the new list
                    for (selectedApp in a.selectedApps) {
                        val newListApps: ArrayList<AppInfo>
                        // Each selected app is matched by package name in a linear scan; only the
                        // first match is marked and refreshed, and apps no longer in the list are
                        // skipped, so the work is the selected count times the list size.
                        val selectedAppPackageName = selectedApp.getPackageName()
                        var i =
                            0
                        newListApps = a.adapter!!.items as ArrayList<AppInfo>
                        while (i < newListApps.size) {
                            val packageName = newListApps[i].getPackageName()
                            if (packageName != selectedAppPackageName) {
                                i++
                            } else {
                                newListApps[i].setSelected(true)
                                a.adapter!!.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                }
                // Reached only for a non-empty list.
                a.isLoaded = true
            }

            else -> {
                val img = obj as Bitmap?
                val holder2 =
                    this.receiver as ImageHolder?
                if (holder2 != null) {
                    // The holder's owner must be a ScreenshotViewer; a null bitmap leaves the
                    // current image in place.
                    val imagePreviewPage: ScreenshotViewer =
                        holder2.owner as ScreenshotViewer
                    if (img != null) {
                        imagePreviewPage.imageView.setImageBitmap(img)
                    }
                }
            }
        }
    }

    override fun onPreExecute() {
        when (taskType) {
            // Only the app list job prepares its UI: it hides the list, shows the progress view
            // and marks the activity as not loaded until onPostExecute finishes.
            2 -> {
                val fragA: AppListActivity =
                    this.receiver as AppListActivity
                fragA.isLoaded = false
                fragA.listContainer!!.visibility = View.GONE
                fragA.loadingText!!.setText("Loading...")
                fragA.progressView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shortcut for the app list job, with the activity as receiver.
     */
    constructor(dataSource: AppListActivity) : this(dataSource, 2)

    companion object {
        @JvmStatic
        fun createScreenshot(file: File): Screenshot {
            val options =
                BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.getPath(), options)
            val width = options.outWidth
            val height = options.outHeight
            val screenshot = Screenshot()
            screenshot.path = file.getPath()
            screenshot.name = file.getName()
            screenshot.width = width
            screenshot.height = height

            file.lastModified()

            return screenshot
        }
    }
}
