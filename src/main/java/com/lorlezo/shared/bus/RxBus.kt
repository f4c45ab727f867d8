/*
 * Process-wide event bus on two serialized RxJava subjects: one delivers only events posted after
 * subscribing, and the other replays its single latest event to each new subscriber. Posts send
 * raw objects or wrap them in Action with a code, and subscriptions filter by class, or by code
 * and then cast the payload.
 */
package com.lorlezo.shared.bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class RxBus private constructor() {
    /**
     * Serialized so that onNext calls from several threads reach subscribers one at a time.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    /**
     * Keeps one latest item across all types, so toBehavior replays it to a new subscriber only if
     * it matches the requested class.
     */
    private val behaviorBus: Subject<Any> = BehaviorSubject.create<Any>().toSerialized()

    /**
     * <p>
     * 默认的Post发送，支持Event自定义object事件
     * </p>
     *
     * @param action event事件
     */
    fun post(action: Any) {
        bus.onNext(action)
    }

    fun postBehavior(event: Any) {
        behaviorBus.onNext(event)
    }

    fun postBehaviorWithCode(code: Int, event: Any) {
        behaviorBus.onNext(Action(code, event))
    }

    /**
     * * 支持Event的code值分类，action为object
     *
     * @param code     event事件标记值
     * @param action event事件内容
     */
    fun postWithCode(code: Int, action: Any) {
        bus.onNext(Action(code, action))
    }

    //按类型订阅处理
    fun <T : Any> toBehavior(clazz: Class<T>): Observable<T> {
        return behaviorBus.ofType(clazz)

    }

    //分类型的EventCode订阅处理
    fun <T : Any> toBehaviorWithCode(code: Int, event: Class<T>): Observable<T> {
        // If an Action with a matching code carries data that is not an instance of event, cast
        // signals ClassCastException and the stream ends.
        return behaviorBus
                .ofType(Action::class.java)
                .filter { action -> action.code == code }
                .map { action -> action.data }
                .cast(event)
    }

    //按类型订阅处理
    fun <T : Any> toObservable(eventType: Class<T>): Observable<T> {
        return bus.ofType(eventType)

    }

    //分类型的EventCode订阅处理
    fun <T : Any> toObservableWithCode(code: Int, eventType: Class<T>): Observable<T> {
        return bus.ofType(Action::class.java)
                .filter { action -> action.code == code }
                .map { action -> action.data }
                .cast(eventType)
    }


    companion object {
        @Volatile
        private var sInstance: RxBus? = null

        val default: RxBus
            get() {
                if (sInstance == null) {
                    synchronized(this) {
                        // Checked again under the lock so that threads racing past the first check
                        // build only one instance.
                        if (sInstance == null) {
                            sInstance = RxBus()
                        }
                    }
                }
                return sInstance!!
            }
    }
}
