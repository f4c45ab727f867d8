package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.AuthToken;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserBinding;
import com.lorlezo.shared.data.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.Call;
import okhttp3.RequestBody;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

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
    @POST("/v1/authentications/guest")
    Call<BaseResponse<AuthToken>> createGuestUser(@Body Map<String, String> userDevices);

    /**
     * Authenticate by email,username and password.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/email_password")
    Call<BaseResponse<AuthToken>> loginByEmailPassword(@Query("_method") String method, @Body Map<String, String> authParam);

    /**
     * Authenticate by mobile,username and password.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/mobile_phone_password")
    Call<BaseResponse<AuthToken>> loginByMobilePassword(@Query("_method") String method, @Body Map<String, String> authParam);

    /**
     * Authenticate by email verification code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/email_verification_code")
    Call<BaseResponse<AuthToken>> loginByEmailVerificationCode(@Body Map<String, String> authParam);

    /**
     * Authenticate by mobile SMS code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/mobile_phone_verification_code")
    Call<BaseResponse<AuthToken>> loginByMobileSMS(@Body Map<String, String> authParam);


    /**
     * Logs in with device identifiers sent as the body. Like the other login calls, it sends no
     * X-Auth-Token header.
     */
    @POST("/v1/authentications/device")
    Call<BaseResponse<AuthToken>> loginByDeviceID(@Body Map<String, String> devices);


    /**
     * Unlike the logins above, this call sends the current token in X-Auth-Token. It returns a
     * UserBinding rather than an AuthToken. The verify calls below reuse the login paths but add
     * the token header and a kg1 body, so the header alone tells them apart.
     */
    @POST("/v1/authentications/thirdparty")
    Call<BaseResponse<UserBinding>> authenticateByThirdParty(@Header("X-Auth-Token") String token, @Body Map<String, String> userBinding);

    /**
     * Verify by email verification code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/email_verification_code")
    Call<BaseResponse<AuthToken>> verifyByEmailVerificationCode(@Header("X-Auth-Token") String token, @Body RequestBody after);

    /**
     * Verify by mobile SMS code.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/mobile_phone_verification_code")
    Call<BaseResponse<AuthToken>> verifyByMobileSMS(@Header("X-Auth-Token") String token, @Body RequestBody after);

    /**
     * Logout with existing token.
     *
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @POST("/v1/authentications/logout")
    Call<BaseResponse<String>> logout(@Header("X-Auth-Token") String token);

}
