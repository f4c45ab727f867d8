/*
 * Suspends while collecting the city-list flow, sending each result to a CitiesCollector for this
 * activity.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.mobile.zanli.data.City
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

suspend fun collectCities(
    flow: Flow<ResponseResult<List<City>?>>,
    activity: SignupFormActivity
) {
    flow.collect(CitiesCollector(activity))
}
