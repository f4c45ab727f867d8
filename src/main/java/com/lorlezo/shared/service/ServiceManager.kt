package com.lorlezo.shared.service

import com.therouter.TheRouter

object ServiceManager {

    /**
     * Resolved on each read; the !! throws if no IAccountService is registered.
     */
    val accountService: IAccountService
        get() = TheRouter.get(IAccountService::class.java)!!

}
