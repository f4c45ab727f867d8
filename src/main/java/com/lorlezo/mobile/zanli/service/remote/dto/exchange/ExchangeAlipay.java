/*
 * Serializable wrapper around a list of ExchangeItem entries; the list is stored and returned by
 * reference, not copied, and stays null until set.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.exchange;

import java.io.Serializable;
import java.util.List;

public class ExchangeAlipay implements Serializable {

    public List<ExchangeItem> exchangeItem;


    public List<ExchangeItem> getExchangeItem() {
        return exchangeItem;
    }

    public void setExchangeItem(List<ExchangeItem> exchangeItem) {
        this.exchangeItem = exchangeItem;
    }
}
