/*
 * Gives view models one CompositeDisposable that collects every subscription started through the
 * commit extensions, plus read-only loading and API-error LiveData backed by mutable fields that
 * subclasses set. onCleared disposes all collected subscriptions.
 */
package com.lorlezo.shared.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.shared.ext.asLiveData
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.util.LOG

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    val _loading = MutableLiveData<Boolean>()
    var loading: LiveData<Boolean> = _loading.asLiveData()

    val _apiError = MutableLiveData<ApiException>()
    var apiError: LiveData<ApiException> = _apiError.asLiveData()

    /**
     * With no callbacks given, both are empty lambdas, so any values and errors from this Observable are
     * dropped.
     */
    fun <T : Any> Observable<T>.commit() {
        commit({}, {})
    }

    /**
     * Errors go to an empty lambda, so failures are dropped instead of reaching RxJava's global
     * error handler.
     */
    fun <T : Any> Observable<T>.commit(onNext: ((T) -> Unit)) {
        commit(onNext, {})
    }

    /**
     * Each call keeps the handle returned by subscribe in compositeDisposable.
     */
    fun <T : Any> Observable<T>.commit(onNext: ((T) -> Unit), onError: ((Throwable) -> Unit), doOnNext: Boolean = true) {
        val disposable: Disposable = subscribe({ onNext(it) }, { onError(it) })

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        LOG.I("123", "${javaClass.simpleName}:onCleared()")
        // A disposed CompositeDisposable disposes anything added later at once, so commit calls
        // after clearing never deliver.
        compositeDisposable.dispose()
    }
}
