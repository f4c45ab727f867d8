/*
 * Groups a country code and a phone number with a list of ExchangeItem entries into one
 * serializable object. The two phone parts are kept as separate strings exactly as given, with no
 * validation or joining. The item list is stored and returned by reference, not copied.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.exchange;

import java.io.Serializable;
import java.util.List;

public class ExchangeMobile implements Serializable {

    public String countryCode;
    public String mobilePhone;
    public List<ExchangeItem> exchangeItem;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public List<ExchangeItem> getExchangeItem() {
        return exchangeItem;
    }

    public void setExchangeItem(List<ExchangeItem> exchangeItem) {
        this.exchangeItem = exchangeItem;
    }
}
