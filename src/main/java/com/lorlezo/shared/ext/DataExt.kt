/*
 * Exposes a MutableLiveData as its read-only type without copying it, and serializes any object to
 * JSON through one shared Gson.
 */
package com.lorlezo.shared.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson

/**
 * 对外只暴露只读的LiveData
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> {
    return this
}

val gson: Gson = Gson()

fun Any.toJson(): String {
    return gson.toJson(this)
}
