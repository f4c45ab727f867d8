package com.lorlezo.shared.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.shared.ext.asLiveData
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.util.LOG

import k5.o_2

abstract class BaseViewModel : ViewModel() {
    var compositeDisposable: o5.a_2 = o5.a_2()

    val _loading = MutableLiveData<Boolean>()
    var loading: LiveData<Boolean> = _loading.asLiveData()

    val _apiError = MutableLiveData<ApiException>()
    var apiError: LiveData<ApiException> = _apiError.asLiveData()

    /**
     * With no callbacks given, both are empty lambdas, so any values and errors from this o_2 are
     * dropped.
     */
    fun <T> o_2<T>.commit() {
        commit({}, {})
    }

    fun <T> o_2<T>.commit(onNext: ((T) -> Unit)) {
        commit(onNext, {})
    }

    /**
     * Each call keeps the handle returned by W in compositeDisposable.
     */
    fun <T> o_2<T>.commit(onNext: ((T) -> Unit), onError: ((Throwable) -> Unit), doOnNext: Boolean = true) {
        val disposable: o5.b_2 = W({ onNext(it) }, { onError(it) })

        compositeDisposable.b(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        LOG.I("123", "${javaClass.simpleName}:onCleared()")
    }
}
