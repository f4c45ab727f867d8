package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.exchange.AlipayAccount;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeAlipay;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeMobile;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import unnamed.dy1;
import unnamed.ez1;
import unnamed.gz1;
import unnamed.hz1;
import unnamed.kz1;
import unnamed.oz1;

/**
 * The Exchange APIs.
 */
public interface ExchangeService {

    /**
     * Create a account from exchange
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @gz1
    @oz1("/v1/exchanges/alipay/account")
    dy1<BaseResponse<String>> createAlipayAccount(@kz1("X-Auth-Token") String token,@ez1("alipay_account") String alipay_account);

    /**
     * Apply Alipay exchange.
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @gz1
    @oz1("/v1/exchanges/alipay")
    dy1<BaseResponse<String>> applyAlipayExchange(@kz1("X-Auth-Token") String token, @ez1("item_id") int item_id);


    /**
     * Show Alipay exchange.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/exchanges/alipay")
    dy1<BaseResponse<ExchangeAlipay>> showAlipayExchange(@kz1("X-Auth-Token") String token);



    /**
     * Show Account exchange.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/exchanges/alipay/account")
    dy1<BaseResponse<AlipayAccount>> showAlipayAccount(@kz1("X-Auth-Token") String token);

    /**
     * Apply Mobile fee exchange.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @gz1
    @oz1("/v1/exchanges/mobile")
    dy1<BaseResponse<String>> applyMobileFeeExchange(@kz1("X-Auth-Token") String token, @ez1("item_id") int item_id);


    /**
     * Show Mobile fee exchange.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/exchanges/mobile")
    dy1<BaseResponse<ExchangeMobile>> showMobileFeeExchange(@kz1("X-Auth-Token") String token);
}
