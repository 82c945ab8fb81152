/*
 * Kotlin extension helpers that parse generic types with Gson, restrict an Intent to this app and
 * test strings for null or empty.
 */
package com.youzan.mobile.zanim.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private inline fun <reified T> Gson.fromJsonKT(json: String?): T {
    return fromJson(json, object : TypeToken<T>() {}.type)
}

fun Intent.checkActivityAvailable(context: Context): Intent? {
    // Mutates the receiver so only activities in this app's own package can resolve, and null is
    // returned when none does.
    this.setPackage(context.packageName)
    return if (this.resolveActivity(context.packageManager) == null) null else this
}

fun String?.isEmptyOrNull() : Boolean{
    return TextUtils.isEmpty(this)
}
