/*
 * Turns the callback-based location request into a suspend call, and sets one query parameter on a
 * Uri.
 */
@file:JvmName("NeighbouthoodWebControllerKt")

package com.tencent.party

import android.net.Uri

import com.tencent.huiyin.now_interface.LocationInfo
import com.tencent.huiyin.now_interface.LocationListener
import com.tencent.now.INowService

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the listener fires. Success resumes with the info, and failure resumes with null,
 * dropping the failure info. If neither callback runs, the caller stays suspended, and a second
 * resume throws.
 */
internal suspend fun INowService.sendLocationRequestAwait(): LocationInfo? {
  return suspendCoroutine { continuation ->
    sendLocationRequest(object : LocationListener {
      override fun onSuccess(info: LocationInfo) {
        continuation.resume(info)
      }

      override fun onFail(info: LocationInfo) {
        continuation.resume(null)
      }
    })

  }
}

/**
 * Rebuilds the query in its original order and swaps in newValue for key. For ?a=1&b=2, key b and
 * value 9 give ?a=1&b=9, and key c gives ?a=1&b=2&c=9. A repeated name keeps only its first value.
 */
fun Uri.addUriParameter(key: String, newValue: String): Uri {
  val params = queryParameterNames
  var fund = false
  val newUri = buildUpon().clearQuery()
  for (param in params) {
    newUri.appendQueryParameter(param, if (param == key) newValue else this.getQueryParameter(param))
    if (param == key) {
      fund = true
    }
  }
  if (!fund)
    newUri.appendQueryParameter(key, newValue)
  var result = newUri.build()

  return result
}
