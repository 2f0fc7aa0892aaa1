/*
 * Helpers that read installed-app data from PackageManager, build photo albums from MediaStore
 * images, request uninstalls and log a one-time home event. Every function with a nullable Context
 * parameter falls back to the application from AppRuntime, so callers may pass null. Album
 * building queries MediaStore, groups rows into Album objects by parent-folder name, then runs
 * chooseCover and fills in a formatted total size for each album. Most lookups catch and print
 * failures, leaving empty, partial or default results rather than throwing.
 */
package app.cache.garbage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.TypedValue
import app.gallery.model.Album
import app.storage2.StoragePaths
import app.util.FileUtils
import app.util.PreferenceStore
import app.common.util.ArrayUtils
import java.io.File
import kotlin.random.Random

@JvmField
var cachedId: Long? = null

/**
 * Converts with the system display metrics rather than an activity's; at density 2.0, 16.dpToPx()
 * gives 32f.
 */
fun Number.dpToPx(): Float{
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics)
}

/**
 * Returns the user-visible label of packageName, or an empty string when isEmpty4 rejects the name
 * up front.
 */
fun getAppLabel(context: Context?, packageName: String?): String {
    if (app.util.AppUtils.isEmpty4(packageName)) return ""

    // Stays empty if the lookup throws, for example when the package is not installed.
    var appLabel = ""
    try {
        val context2 = context ?: app.activity.AppRuntime.getInstance().application
        val packageManager = context2.packageManager
        val packageInfo = packageManager?.getPackageInfo(packageName!!, 0)
        val applicationInfo = packageInfo?.applicationInfo
        val ai = applicationInfo?.loadLabel(context2.packageManager)
        appLabel = ai.toString()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return appLabel
}

/**
 * Copies installed packages (flags 0, so no extra package details) into a new list; on an
 * exception the list comes back empty.
 */
fun getInstalledPackages2(context: Context?): List<PackageInfo> {
    val context2 = context ?: app.activity.AppRuntime.getInstance().application

    val result = mutableListOf<PackageInfo>()
    try {
        val packages = context2.packageManager.getInstalledPackages(0)
        for (pi in packages) {
            result.add(pi)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * Uses the first file as cover; files are appended in query order, so this is the newest image for
 * getGalleryAlbums and the oldest for getCameraAlbums. An empty album keeps its current cover.
 */
fun chooseCover(album: Album) {
    if (album.files.size == 0) return
    album.coverPath = album.files[0].absolutePath
}

fun getGalleryAlbums(context: Context?, showPng: Boolean): ArrayList<Album> {
    val context2 = context ?: app.activity.AppRuntime.getInstance().application
    // Here selection holds the LIKE pattern and order holds the WHERE clause; the sort order is
    // passed separately to query.
    var selection: String
    var selectionValues: Array<String?>
    var order: String
    val result = ArrayList<Album>()
    val bucketNames = ArrayList<String>()
    val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    try {
        if (showPng) {
            selection = "%" + StoragePaths.CAMERA_DIR + File.separator + "%"
            // Values bind to the ? marks in order: the pattern, then image/jpeg and image/png fill
            // the three markers of the clause below.
            selectionValues = arrayOf(selection, "image/jpeg", "image/png")
            order = "_data like ? and (mime_type=? or mime_type=? )"
        } else {
            selection = "%" + StoragePaths.CAMERA_DIR + File.separator + "%"
            selectionValues = arrayOf(selection, "image/jpeg")
            order = "_data like ? and (mime_type=? )"
        }
        val cursor = context2?.contentResolver?.query(contentUri, null, order, selectionValues,
            MediaStore.Images.Media.DATE_MODIFIED + " desc")
        // cursor.use closes the cursor even when reading a row throws.
        if (cursor != null) cursor.use {
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val file = File(path)

                // File.length() is 0 both for empty files and for paths that no longer exist, so
                // both are skipped.
                if (file.length() == 0L) {
                    continue
                }

                val dcim = file.parentFile
                // Albums are keyed by folder name only, so two different folders that are both
                // named Camera merge into one album.
                val bucketName = dcim.name
                if (bucketNames.contains(bucketName)) {
                    for (album in result) {
                        if (bucketName == album.name) {
                            album.files.add(file)
                            break
                        }
                    }
                } else {
                    val album = Album()
                    album.name = bucketName
                    album.files.add(file)
                    result.add(album)
                    bucketNames.add(bucketName)
                }
            }
            // Runs after all rows are read, so each album's cover and size see its full file list.
            for (album in result) {
                chooseCover(album)
                val size: Long = TrashScanner.getInstance().sumListLengths(album.files)
                album.size = app.util.AppUtils.formatSize(size)
            }
        }
    } catch (e: Exception) {
        e.message
    }
    return result
}

fun getCameraAlbums(context: Context?): ArrayList<Album> {
    val context2 = context ?: app.activity.AppRuntime.getInstance().application

    val result = ArrayList<Album>()
    val bucketNames = ArrayList<String>()
    val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    try {
        // Matches any path containing Camera rather than the configured camera folder, always
        // includes PNG, and sorts oldest first.
        val cursor = context2?.contentResolver?.query(contentUri, null,
            "_data like ? and (mime_type=? or mime_type=? )", arrayOf("%Camera%", "image/jpeg", "image/png"),
            MediaStore.Images.Media.DATE_MODIFIED)
        if (cursor != null) cursor.use {
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val file: File? = File(path)
                if (file!!.length() == 0L) {
                    continue
                }
                val dcim = file.parentFile
                val bucketName = dcim.name
                if (bucketNames.contains(bucketName)) {
                    for (album in result) {
                        if (bucketName == album.name) {
                            album.files.add(file)
                            break
                        }
                    }
                } else {
                    val album = Album()
                    album.name = bucketName
                    album.files.add(file)
                    result.add(album)
                    bucketNames.add(bucketName)
                }
            }
            for (album in result) {
                chooseCover(album)
                val size: Long = TrashScanner.getInstance().sumListLengths(album.files)
                album.size = app.util.AppUtils.formatSize(size)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun getAppIcon(packageName: String?, context: Context?): Drawable? {
    if (app.util.AppUtils.isEmpty4(packageName)) return null

    var iconDrawable: Drawable? = null
    val context2 = context ?: app.activity.AppRuntime.getInstance().application
    val packageManager = context2?.packageManager
    try {
        val packageInfo = packageManager?.getPackageInfo(packageName!!, 0)
        // A package context of the target app lets its own resources be read at a chosen density.
        val ctx = context2?.createPackageContext(
            packageName,
            Context.CONTEXT_IGNORE_SECURITY
        )

        // Try the higher-density icons first
        val densities = intArrayOf(
            DisplayMetrics.DENSITY_XHIGH,
            DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_TV
        )
        // Densities are tried highest first (320, 240, then 213 dpi) and the first drawable found
        // wins; a failure at one density just moves on to the next.
        for (density in densities) {
            try {
                iconDrawable = packageInfo?.applicationInfo?.icon?.let { ctx?.resources?.getDrawableForDensity(it, density) }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
                continue
            } catch (e: Throwable) {
                e.printStackTrace()
                continue
            }
            if (iconDrawable != null) {
                break
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    // Falls back to loadIcon, which picks the density itself, when no density-specific icon was
    // loaded.
    if (iconDrawable == null) {
        try {
            val info = packageManager?.getApplicationInfo(packageName!!, PackageManager.GET_META_DATA)
            if (info != null) {
                iconDrawable = info.loadIcon(packageManager)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    return iconDrawable
}

/**
 * Opens the system uninstall screen for packageName; the outcome comes back to the activity's
 * onActivityResult with requestCode. A null activity does nothing.
 */
fun uninstallApp(activity: Activity?, packageName: String, requestCode: Int) {
    val packageURI = Uri.parse("package:$packageName")
    val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
    try {
        activity?.startActivityForResult(uninstallIntent, requestCode)
    } catch (e: ActivityNotFoundException) {
        // No activity handles the uninstall request
        e.printStackTrace()
    }
}


/**
 * Linear scan of all installed packages; a null or empty name, an empty list or any exception
 * gives false.
 */
fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
    val context2 = context ?: app.activity.AppRuntime.getInstance().application

    if (packageName == null || packageName.isEmpty()) return false
    val packageManager = context2.packageManager
    try {
        val list = packageManager.getInstalledPackages(0)
        if (list.isEmpty()) {
            return false
        }
        var i = 0
        val list_size = list.size
        while (i < list_size) {
            if (packageName == list[i].packageName) {
                return true
            }
            i++
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * first_main defaults to true, so the event is sent only on the first call; the flag is cleared
 * before logging, so a failing log call is not retried.
 */
fun logFirstHomeClick(propertyId: String) {
    if (PreferenceStore.getInstance().getBoolean("first_main",true)) {
        PreferenceStore.getInstance().putBoolean("first_main", false)
        app.scan.gate.AppUtils.logBehaviorEvent(
            "Home_first_click",
            propertyId
        )
    }
}

/**
 * When randomInt picks within 1..50 the result is a multiple of 100 from 100 to 5000, e.g. a pick
 * of 7 gives 700.
 */
fun randomDelay(): Long = ArrayUtils.randomInt(1..50, Random.Default) * 100L
