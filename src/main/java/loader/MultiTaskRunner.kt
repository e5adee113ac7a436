/*
 * Holds a job number and up to two payload objects fixed by its public constructors, and reads
 * them differently in each callback. onPreExecute resets the progress bar for the two ping jobs.
 * doInBackground does the work using its argument, which is a Context, a position or a server list
 * depending on the job. onValue moves the same progress bar, and onPostExecute updates the screen
 * held in primaryData or secondaryData. Every callback casts the fields by taskType, so the runner
 * works only with the argument type its constructor implies.
 */
package loader

import unnamed.MediaUtils
import android.content.Context
import android.content.Intent
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import app.util2.AppUtils
import app.mimezo.PingTask
import app.ping.ElneLorFragment
import app.ping.PingResultHandler
import app.ui.legacy.DelegatingHandler
import app.gallery.screens.LottieListFragment
import v1.ImageHolder
import storage.DirectoryEntry
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.fragment.game_recorder.model.Screenshot
import z.fragment.game_recorder.model.Video
import z.service.elnelor.model.Server
import callbacks.IntegerCallback

/**
 * Background runner whose constructor fixes the work. 0 scans video folders, 1 deletes a
 * screenshot, 2 pings servers for ElneLorFragment, and 3 does the same for
 * ServerListActivity. The data types are implied by the type.
 */
class MultiTaskRunner : IntegerCallback {
    /**
     * Fixed at construction to a value from 0 to 3 by the public constructors.
     */
    val taskType: Int
    /**
     * The directory list, the Screenshot or the ping screen, depending on taskType; the ping jobs
     * read it in every callback to reach their progress bar.
     */
    val primaryData: Any?
    val secondaryData: Any?

    private constructor(type: Int, primary: Any?, secondary: Any?) {
        this.taskType = type
        this.primaryData = primary
        this.secondaryData = secondary
    }

    /**
     * Job 0 takes the folders to scan and the holder whose owner receives the videos.
     */
    constructor(items: ArrayList<DirectoryEntry>, notifier: ImageHolder) : this(
        0,
        items,
        notifier
    )

    /**
     * Jobs 2 and 3 store a PingTask as secondaryData, but the ping loops create their own PingTask
     * for each server.
     */
    constructor(target: ElneLorFragment) : this(2, target, PingTask())

    constructor(target: ServerListActivity) : this(
        3,
        target,
        PingTask()
    )

    /**
     * Job 1 takes the screenshot to delete and an optional handler whose target activity is closed
     * afterwards.
     */
    constructor(screenshot: Screenshot, notifier: DelegatingHandler?) : this(
        1,
        screenshot,
        notifier
    ) {
        ArrayList<Any>()
    }

    override fun doInBackground(task: Any?): Any? {
        when (this.taskType) {
            0 -> {
                val context = task as Context?
                val results = ArrayList<Video>()
                val dirs = this.primaryData as ArrayList<DirectoryEntry>
                val dirIter = dirs.iterator()
                // Folders are appended in list order, so with folders A then B all of A's videos
                // come before B's, whatever their dates.
                while (dirIter.hasNext()) {
                    val dirEntry = dirIter.next()
                    val directory = File(dirEntry.videoDir())
                    if (directory.exists() && directory.isDirectory) {
                        val files = directory.listFiles()
                        if (files != null) {
                            // Sorted before filtering, so results keep the newest-first order
                            // within each folder.
                            Arrays.sort(files) { a, b -> java.lang.Long.compare(b.lastModified(), a.lastModified()) }
                            val filesArray = files as Array<File?>
                            val fileIter = filesArray.iterator()
                            while (fileIter.hasNext()) {
                                val file = fileIter.next()
                                if (file!!.isFile()) {
                                    val name = file.getName()
                                    // The extension match is case-sensitive, so clip.MP4 is
                                    // skipped; files whose metadata cannot be read are dropped.
                                    val isVideo = name.endsWith(
                                        ".mp4"
                                    ) || name.endsWith(".3gp") || name.endsWith(
                                        ".mkv"
                                    ) || name.endsWith(
                                        ".avi"
                                    )
                                    if (isVideo) {
                                        val videoItem = AppUtils.readVideoMetadata(file.absolutePath)
                                        if (videoItem != null) {
                                            results.add(videoItem)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return results
            }

            1 -> {
                // The argument is a position; -1 returns false before the file is touched.
                val deletePosition = task as Int
                if (deletePosition == -1) return false
                val screenshotData = this.primaryData as Screenshot
                val imageFile = File(screenshotData.path)
                var deleted = false
                // A file that is already gone also yields false.
                if (imageFile.exists()) {
                    val deleteSuccess = imageFile.delete()
                    deleted = deleteSuccess
                }
                return deleted
            }

            2 -> {
                val serverItems = task as List<Server>
                val total = serverItems.size
                // One PingTask per server, two pings each, run one after another on this thread.
                // Results go to PingResultHandler with the server's index and the whole list, not
                // through this return value.
                for (index in 0 until total) {
                    val server = serverItems[index]
                    val pingTask = PingTask()
                    pingTask.host = server.getFirstDNS()
                    pingTask.times = 2
                    pingTask.waitForCompletion = true
                    // The final argument is 0 here alongside the ElneLorFragment and 1 in the
                    // ServerListActivity branch; the handler also receives this runner and the
                    // whole server list.
                    val resultHandler = PingResultHandler(
                        this.primaryData as ElneLorFragment, this, index, serverItems,
                        server.getName(), server.getServerNumber(), server.isFreeServer(),
                        server.getFirstDNS(), server.getSecondDNS(), server.getCountry(),
                        server.getCountryCode(), server.getRegion(), server.getCity(),
                        server.getHostedBy(), 0
                    )
                    pingTask.start(resultHandler)
                }
                return null
            }

            else -> {
                // Same as job 2 but reporting to a ServerListActivity; only the job 3 constructor
                // produces a taskType that lands here.
                val serverListData = task as List<Server>
                val count = serverListData.size
                for (i in 0 until count) {
                    val server = serverListData[i]
                    val pingTask = PingTask()
                    pingTask.host = server.getFirstDNS()
                    pingTask.times = 2
                    pingTask.waitForCompletion = true
                    val resultHandler = PingResultHandler(
                        this.primaryData as ServerListActivity, this, i, serverListData,
                        server.getName(), server.getServerNumber(), server.isFreeServer(),
                        server.getFirstDNS(), server.getSecondDNS(), server.getCountry(),
                        server.getCountryCode(), server.getRegion(), server.getCity(),
                        server.getHostedBy(), 1
                    )
                    pingTask.start(resultHandler)
                }
                return null
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        when (this.taskType) {
            0 -> {
                val videos = result as ArrayList<Video>
                val notifier = this.secondaryData as ImageHolder
                val screenshotFragment = notifier.owner as LottieListFragment
                // The fragment keeps the flat list while the adapter shows it grouped by date.
                screenshotFragment.videos = videos

                val adapter =
                    screenshotFragment.adapter
                adapter.items = MediaUtils.groupByDate(videos)
                adapter.notifyDataSetChanged()
                if (screenshotFragment.videos.isEmpty()) {
                    screenshotFragment.emptyView.visibility =  0     // show the empty layout when there are no videos
                } else {
                    // 8 is View.GONE.
                    screenshotFragment.emptyView.visibility =  8
                }
            }

            1 -> {
                val isDeleted = result as Boolean?
                val handler = this.secondaryData as DelegatingHandler?
                if (handler != null) {
                    // The viewer closes after sending result code 101 with its own position as the
                    // position extra; a null handler leaves it open.
                    val viewer = handler.target as ScreenshotViewActivity
                    viewer.setResult(101, Intent().putExtra("position", viewer.position))
                    viewer.finish()
                }
            }

            2 -> {
                val success = result as Int?
                val target = this.primaryData as ElneLorFragment
                val progressBar = target.progressBar
                // Hides the bar after doInBackground has gone through every server.
                progressBar!!.hide()
            }

            else -> {
                val success = result as Int?
                val target = this.primaryData as ServerListActivity
                val progressBar = target.progressBar
                progressBar!!.hide()
            }
        }
    }

    override fun onPreExecute() {
        when (this.taskType) {
            2 -> {
                val primary = this.primaryData as ElneLorFragment
                val progressBar = primary.progressBar
                // Starts the bar at zero, animated, before any ping runs.
                progressBar!!.setProgressCompat(0, true)
            }

            3 -> {
                val primary = this.primaryData as ServerListActivity
                val progressBar = primary.progressBar
                progressBar!!.setProgressCompat(0, true)
            }

            else -> {
            }
        }
    }

    /**
     * Only the ping jobs use these values; for them a null value throws, and the value becomes the
     * bar's progress as is.
     */
    override fun onValue(cursor: Int?) {
        when (this.taskType) {
            2 -> {
                val progress = cursor!!
                val primary = this.primaryData as ElneLorFragment
                val progressBar = primary.progressBar
                progressBar!!.setProgress(progress)
            }

            3 -> {
                val progress = cursor!!
                val primary = this.primaryData as ServerListActivity
                val progressBar = primary.progressBar
                progressBar!!.setProgress(progress)
            }

            else -> {
            }
        }
    }
}
