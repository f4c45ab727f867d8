/*
 * Loads the province and city list into the region field's drop-down. It shows loading while
 * pending and hides it on error or success. On success it flattens provinces into labeled city
 * entries on activity.cities, installs a CityAdapter with a height listener, and then sets
 * isLoadData.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.City
import com.lorlezo.mobile.zanli.ui.adapter.CityAdapter
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

class CitiesCollector (
    private val activity: SignupFormActivity,
) :
    FlowCollector<ResponseResult<List<City>?>> {
    override suspend fun emit(value: ResponseResult<List<City>?>) {
        when (value) {
            is ResponseResult.Loading -> activity.showLoading()

            is ResponseResult.Error -> {
                activity.hideLoading()

                activity.handleApiError(value.exception)
            }

            is ResponseResult.Success -> {
                activity.hideLoading()

                val data = value.data
                // A Success with null data installs no adapter and leaves isLoadData unchanged.
                data?.let {
                    // Entries are appended to activity.cities, which is not cleared here. For
                    // example, province "A" with cities "B" and "C" adds "A，B" and "A，C" with the
                    // cities' ids.
                    it.forEach { province ->
                        province.cities?.forEach { city ->
                            activity.cities.add(City(city.id, "${province.name}，${city.name}", null))
                        }
                    }

                    val adapter = CityAdapter(
                        activity,
                        R.layout.item_city,
                        activity.cities
                    )

                    // The listener is registered before the adapter reaches etRegion, so the
                    // height is set by the listener's code.
                    adapter.addDataChangedListener(CityDropDownHeightListener(activity))
                    activity.mBinding.etRegion.setAdapter(adapter)

                    // Set only after an adapter is installed on mBinding.etRegion.
                    activity.isLoadData = true
                }
            }
        }
    }
}
