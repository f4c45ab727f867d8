/*
 * Holds a postal address: free-text address and postcode strings plus numeric province and city
 * ids. The ids are plain ints that default to 0 when unset. Nothing here checks that the city
 * belongs to the province.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.io.Serializable;

public class PersonalAddress implements Serializable {

    public String address;
    public int cityId;
    public String postcode;
    public int provinceId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
