/*
 * Fetches the account service from TheRouter on each access; an unregistered service throws.
 */
package com.lorlezo.shared.service

import com.therouter.TheRouter

object ServiceManager {

    val accountService: IAccountService
        @JvmName("accountService") get() = TheRouter.get(IAccountService::class.java)!!
    fun getAccountService(): IAccountService = accountService

}
