package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.AuthToken;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserBinding;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import java.util.Map;

import unnamed.cz1;
import unnamed.dy1;
import unnamed.kg1;
import unnamed.kz1;
import unnamed.oz1;
import unnamed.tz1;

/**
 * The authentication APIs for authentication.
 */
public interface AuthenticationsService {
    /**
     * Create a authentication of guest user.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/guest")
    dy1<BaseResponse<AuthToken>> createGuestUser(@cz1 Map<String, String> userDevices);

    /**
     * Authenticate by email,username and password.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/email_password")
    dy1<BaseResponse<AuthToken>> loginByEmailPassword(@tz1("_method") String method, @cz1 Map<String, String> authParam);

    /**
     * Authenticate by mobile,username and password.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/mobile_phone_password")
    dy1<BaseResponse<AuthToken>> loginByMobilePassword(@tz1("_method") String method, @cz1 Map<String, String> authParam);

    /**
     * Authenticate by email verification code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/email_verification_code")
    dy1<BaseResponse<AuthToken>> loginByEmailVerificationCode(@cz1 Map<String, String> authParam);

    /**
     * Authenticate by mobile SMS code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/mobile_phone_verification_code")
    dy1<BaseResponse<AuthToken>> loginByMobileSMS(@cz1 Map<String, String> authParam);


    /**
     * Logs in with device identifiers sent as the body. Like the other login calls, it sends no
     * X-Auth-Token header.
     */
    @oz1("/v1/authentications/device")
    dy1<BaseResponse<AuthToken>> loginByDeviceID(@cz1 Map<String, String> devices);


    /**
     * Unlike the logins above, this call sends the current token in X-Auth-Token. It returns a
     * UserBinding rather than an AuthToken. The verify calls below reuse the login paths but add
     * the token header and a kg1 body, so the header alone tells them apart.
     */
    @oz1("/v1/authentications/thirdparty")
    dy1<BaseResponse<UserBinding>> authenticateByThirdParty(@kz1("X-Auth-Token") String token, @cz1 Map<String, String> userBinding);

    /**
     * Verify by email verification code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/email_verification_code")
    dy1<BaseResponse<AuthToken>> verifyByEmailVerificationCode(@kz1("X-Auth-Token") String token, @cz1 kg1 after);

    /**
     * Verify by mobile SMS code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/mobile_phone_verification_code")
    dy1<BaseResponse<AuthToken>> verifyByMobileSMS(@kz1("X-Auth-Token") String token, @cz1 kg1 after);

    /**
     * Logout with existing token.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/authentications/logout")
    dy1<BaseResponse<String>> logout(@kz1("X-Auth-Token") String token);

}
