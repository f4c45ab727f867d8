/*
 * Pages through the home notifications and marks or deletes them by id, each as one MainService
 * call wrapped in apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.HomeNotification
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class HomeNotificationRepository(private val service: MainService) {

    /**
     * page and pageSize go to the service unchanged; the data is one page of HomeNotification.
     */
    fun getHomeNotification(page: Int, pageSize: Int): Flow<ResponseResult<List<HomeNotification>>> =
        apiCall { service.getHomeNotification(page, pageSize) }

    /** An empty id marks every notification read. */
    fun readHomeNotification(id: String): Flow<ResponseResult<String>> =
        apiCall { service.readHomeNotification(id) }

    /** The id "all" deletes every notification. */
    fun deleteHomeNotification(id: String): Flow<ResponseResult<String>> =
        apiCall { service.deleteHomeNotification(id) }
}
