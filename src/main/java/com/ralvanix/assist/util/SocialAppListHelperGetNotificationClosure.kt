/*
 * Picks one installed social app in round-robin order and opens the uninstall prompt screen for
 * it. On the IO dispatcher it loads a saved queue of package names from preferences, or a built-in
 * default list. It walks the queue once, looking for the first installed package, and writes the
 * rotated queue back so that successive runs cycle through the apps. The chosen PackageInfo leaves
 * the IO block through an atomic reference, and the screen is shown only after that block returns
 * and only if an app was found.
 */
package com.ralvanix.assist.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.ralvanix.assist.notification.ui.newui.NotifyUninstallActivity
import com.ralvanix.assist.receiver.AppInstallReceiver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.cache.garbage.AppTrashLoader
import lib.app.core.cache.TrashTypeToken
import app.activity.AppRuntime
import app.util.PreferenceStore
import app.util.GsonUtils

import java.util.Arrays
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference

class SocialAppListHelperGetNotificationClosure(private val context: Context) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Carries the result out of the IO block; it stays null if no app is found or the loader
        // instance is missing.
        val pkg = AtomicReference<PackageInfo?>()
        withContext(Dispatchers.IO) {
            var packageInfo: PackageInfo? = null
            // When the loader instance is null, everything here is skipped, including saving the
            // queue.
            AppTrashLoader.instance?.run {
                var list = PreferenceStore.getInstance().getStringFromPrefs(
                    "KEY_SOCIAL_APP_NOTIFY_SORT",
                    null
                )?.let {
                    // If parsing the stored JSON or casting the result fails, the code falls back
                    // to the same default list used when the preference is missing.
                    try {
                        GsonUtils.getInstance().fromJson(
                            it,
                            TrashTypeToken(this).type
                        ) as LinkedList<String>
                    } catch (e: Exception) {
                        LinkedList(
                            Arrays.asList(
                                "com.zhiliaoapp.musically",//tiktok
                                "com.whatsapp",//whatsAPP
                                "com.google.android.youtube",//youtube
                                "com.facebook.katana",//facebook
                                "com.instagram.android",//instagram
                                "com.twitter.android",//twitter
                                "com.netflix.mediaclient",//netflix
                                "com.spotify.music",//spotify
                                "jp.naver.line.android",//line
                                "com.ss.android.ugc.trill",
                                "com.tencent.mm",//wx
                                "com.tencent.mobileqq",//qq
                                "com.facebook.orca",//messenger
                                "com.snapchat.android",//Snapchat
                                "app.buzz.share",
                                "com.vkontakte.android"//VK
                            )
                        )
                    }
                } ?: LinkedList(
                    Arrays.asList(
                        "com.zhiliaoapp.musically",//tiktok
                        "com.whatsapp",//whatsAPP
                        "com.google.android.youtube",//youtube
                        "com.facebook.katana",//facebook
                        "com.instagram.android",//instagram
                        "com.twitter.android",//twitter
                        "com.netflix.mediaclient",//netflix
                        "com.spotify.music",//spotify
                        "jp.naver.line.android",//line
                        "com.ss.android.ugc.trill",
                        "com.tencent.mm",//wx
                        "com.tencent.mobileqq",//qq
                        "com.facebook.orca",//messenger
                        "com.snapchat.android",//Snapchat
                        "app.buzz.share",
                        "com.vkontakte.android"//VK
                    )
                )
                // Rotate the list so the next lookup starts after the chosen app
                for (i in 0 until list.size) {
                    // Each step moves the head to the tail before checking it, so the chosen app
                    // also ends up last. Example: [A, B, C] with only B installed becomes [B, C,
                    // A] and then [C, A, B], so the next run starts at C. With none installed, the
                    // list is back in its original order after size steps.
                    val pkgName = list.removeFirst()
                    list.addLast(pkgName)
                    if(AppInstallReceiver.isInstalled(pkgName)){
                        val mPackageManager = AppRuntime.getInstance().application.packageManager
                        try {
                            // If the package manager cannot find this name, the exception is
                            // printed and the loop goes on to the next name, which has already
                            // been rotated.
                            packageInfo = mPackageManager.getPackageInfo(pkgName, 0)
                            break
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Saved on every run, even when no installed app was found.
                PreferenceStore.getInstance().putString(
                    "KEY_SOCIAL_APP_NOTIFY_SORT",
                    GsonUtils.getInstance().serialize(list)
                )
            }
            pkg.set(packageInfo)
        }
        // Runs back on the caller's context after the IO work has finished, so the screen is
        // started from there.
        pkg.get()?.let {
            NotifyUninstallActivity.show(context, "AppClean", it)
        }
    }
}
