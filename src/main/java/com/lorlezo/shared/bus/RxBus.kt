package com.lorlezo.shared.bus

import k5.o_2
import w6.a_2
import w6.b_2
import w6.d_2

class RxBus private constructor() {
    /**
     * bus and behaviorBus are separate streams. post and postWithCode feed only toObservable*, and
     * postBehavior* feeds only toBehavior*.
     */
    private val bus: d_2<Any> = b_2.A0().y0()
    private val behaviorBus: d_2<Any> = a_2.A0().y0()

    /**
     * <p>
     * 默认的Post发送，支持Event自定义object事件
     * </p>
     *
     * @param action event事件
     */
    fun post(action: Any) {
        bus.b(action)
    }

    fun postBehavior(event: Any) {
        behaviorBus.b(event)
    }

    fun postBehaviorWithCode(code: Int, event: Any) {
        // The event is wrapped in Action so that toBehaviorWithCode can match it on code.
        behaviorBus.b(Action(code, event))
    }

    /**
     * * 支持Event的code值分类，action为object
     *
     * @param code     event事件标记值
     * @param action event事件内容
     */
    fun postWithCode(code: Int, action: Any) {
        bus.b(Action(code, action))
    }

    //按类型订阅处理
    fun <T> toBehavior(clazz: Class<T>): o_2<T> {
        return behaviorBus.T(clazz)

    }

    //分类型的EventCode订阅处理
    fun <T> toBehaviorWithCode(code: Int, event: Class<T>): o_2<T> {
        // Only items whose code equals code pass. Subscribers receive action.data, not the Action
        // itself.
        return behaviorBus
                .T(Action::class.java)
                .A { action -> action.code == code }
                .Q { action -> action.data }
                .g(event)
    }

    //按类型订阅处理
    fun <T> toObservable(eventType: Class<T>): o_2<T> {
        return bus.T(eventType)

    }

    //分类型的EventCode订阅处理
    fun <T> toObservableWithCode(code: Int, eventType: Class<T>): o_2<T> {
        // This is the same code filter as toBehaviorWithCode, applied to bus instead.
        return bus.T(Action::class.java)
                .A { action -> action.code == code }
                .Q { action -> action.data }
                .g(eventType)
    }


    companion object {
        @Volatile
        private var sInstance: RxBus? = null

        /**
         * The instance is created on first access and reused after that.
         */
        val default: RxBus
            get() {
                if (sInstance == null) {
                    sInstance = RxBus()
                }
                return sInstance!!
            }
    }
}
