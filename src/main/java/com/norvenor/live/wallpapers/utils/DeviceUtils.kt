/*
 * Top-level helpers exposed to Java as DeviceUtils: dp-to-pixel conversion, network, sensor and
 * navigation-bar checks, version lookup, string and char comparison, closing with suppressed
 * errors, coroutine and result internals, and the rating preference check. The short aliases near
 * the end only forward to the longer-named functions.
 */
@file:JvmName("DeviceUtils")

package com.norvenor.live.wallpapers.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.fragment.app.Fragment
import com.norvenor.live.wallpapers.MyApp
import java.io.Closeable
import kotlin.coroutines.Continuation

/**
 * Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 10dp at density
 * 2.625 gives 26.25 + 0.5 = 26.75, so 26.
 */
fun contextDpToPx(
    context: Context,
    dp: Float
): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

fun fragmentDpToPx(
    fragment: Fragment,
    dp: Float
): Int = (dp * fragment.resources.displayMetrics.density + 0.5f).toInt()

/**
 * The suppressions let this code build the internal Result.Failure wrapper, returned typed as Any.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)

/**
 * Returns true at the first network whose state is CONNECTED; a null list, no connected network,
 * or any exception all give false.
 */
fun isNetworkConnected(context: Context): Boolean {
    try {
        val connectivity: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.allNetworkInfo
        if (info != null) for (i in info.indices) if (info[i].state == NetworkInfo.State.CONNECTED) {
            return true
        }
    } catch (e: Exception) {
    }
    return false
}

fun hasRotationSensor(): Boolean {
    // Throws if MyApp.instance has not been set.
    val sensorMgr = MyApp.instance!!
        .getSystemService(Context.SENSOR_SERVICE) as SensorManager
    return sensorMgr.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
}

fun <T> Array<T>.getOrNull(index: Int): T? {
    return if (index in 0..this.size - 1) {
        this[index]
    } else {
        null
    }
}

fun positiveMod(value: Int, divisor: Int): Int {
    // Kotlin's % keeps the dividend's sign, so a negative remainder is shifted up: positiveMod(-7,
    // 3) is -1 + 3 = 2.
    return (value % divisor).let { if (it < 0) it + divisor else it }
}

fun Char.equalsIgnoreCaseChar(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false
    val thisUpper = this.toUpperCase()
    val otherUpper = other.toUpperCase()
    // Checking both upper and lower forms catches characters whose case mappings are not
    // symmetric.
    return thisUpper == otherUpper || thisUpper.toLowerCase() == otherUpper.toLowerCase()
}

fun <T> toSingletonList(v: T): List<T> {
    return java.util.Collections.singletonList(v)
}

fun String.permitsRequestBody(): Boolean {
    // Compared case-sensitively, so only the uppercase names GET and HEAD count as bodyless.
    return !(this.equals("GET") || this.equals("HEAD"))
}

fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean =
    if (!ignoreCase)
        (this as java.lang.String).startsWith(prefix)
    else
        regionMatches(0, prefix, 0, prefix.length, ignoreCase)

/**
 * A suffix longer than the string gives a negative offset, which regionMatches answers with false.
 */
fun String.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean =
    if (!ignoreCase)
        (this as java.lang.String).endsWith(suffix)
    else
        regionMatches(this.length - suffix.length, suffix, 0, suffix.length, true)

fun String.regionMatches(
    thisOffset: Int,
    other: String,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean
): Boolean =
    if (!ignoreCase) (this as java.lang.String).regionMatches(
        thisOffset,
        other,
        otherOffset,
        length
    )
    else (this as java.lang.String).regionMatches(
        thisOffset,
        other,
        otherOffset,
        length,
        ignoreCase
    )

/**
 * If closing after a failure also throws, the close error is added to the original cause as
 * suppressed instead of replacing it; with no cause, a close error propagates.
 */
fun Closeable.closeFinally(cause: Throwable?) = when {
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

fun pathWithQuery(url: okhttp3.HttpUrl): String {
    val path = url.encodedPath()
    val query = url.encodedQuery()
    // Example: path /a/b with query x=1 gives /a/b?x=1; with no query only the path is returned.
    return if (query != null) "$path?$query" else path
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this

fun hasNavigationBar(context: Context): Boolean {
    val resources = context.resources
    // An id of 0 means the framework resource was not found, so hasNav stays false.
    val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
    var hasNav = false
    if (id > 0) {
        hasNav = resources.getBoolean(id)
    }

    // 根据有没有虚拟按键来再判断一次
    try {
        // SystemProperties is read by reflection: qemu.hw.mainkeys of 1 forces no navigation bar,
        // 0 forces one, and any other value keeps the resource answer.
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val method = systemPropertiesClass.getMethod("get", String::class.java)
        val navBarOverride =
            method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String?
        if ("1" == navBarOverride) {
            hasNav = false
        } else if ("0" == navBarOverride) {
            hasNav = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return hasNav
}


fun getVersionCode(context: Context): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        (-1).toString()
    }
}

fun getVersionName(context: Context): String? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

fun dpToPx(context: Context, dp: Float): Int = contextDpToPx(context, dp)

fun dpToPx(fragment: Fragment, dp: Float): Int = fragmentDpToPx(fragment, dp)

fun dp2px(fragment: Fragment, dp: Float): Int = fragmentDpToPx(fragment, dp)

fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

fun checkNetwork(context: Context): Boolean = isNetworkConnected(context)

fun hasNavBar(context: Context): Boolean = hasNavigationBar(context)

/** The rate-us prompt and row are offered until the user has rated (RatingDialog sets RATING_VALUE). */
fun isRatingAllowed(): Boolean = !PrefsManager.getInstance().prefs.getBoolean("RATING_VALUE", false)

fun shouldShowRating(): Boolean = isRatingAllowed()
