package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.user.IdentityInfo;
import com.lorlezo.mobile.zanli.service.remote.dto.user.TaskHistoryList;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserAccounts;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserInfos;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserPreferences;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserProfile;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import java.util.List;
import java.util.Map;

import unnamed.cz1;
import unnamed.dy1;
import unnamed.hz1;
import unnamed.kz1;
import unnamed.oz1;
import unnamed.tz1;
import unnamed.uz1;

/**
 * The users APIs.
 */
public interface UsersService {
    /**
     * Get User profile for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/users/profiles")
    dy1<BaseResponse<UserProfile>> showUserProfile(@kz1("X-Auth-Token") String token);

    /**
     * Update User profile for current user.
     */
    @oz1("/v1/users/profiles")
    dy1<BaseResponse<List>> updateUserProfile(@kz1("X-Auth-Token") String token, @cz1 UserProfile profile);

    /**
     * Show User infos for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/users/infos")
    dy1<BaseResponse<UserInfos>> showUserInfos(@kz1("X-Auth-Token") String token);

    /**
     * Show User accounts for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/users/accounts")
    dy1<BaseResponse<UserAccounts>> showUserAccounts(@kz1("X-Auth-Token") String token);

    /**
     * getUserPreferences for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/users/preferences")
    dy1<BaseResponse<UserPreferences>> getUserPreferences(@kz1("X-Auth-Token") String token);

    /**
     * update User Preferences for current user.
     */
    @oz1("/v1/users/preferences")
    dy1<BaseResponse<UserPreferences>> updateUserPreferences(@kz1("X-Auth-Token") String token, @cz1 Map<String,String> preferences);


    /**
     * Show User TaskHistory for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/users/task_histories")
    dy1<BaseResponse<TaskHistoryList>> showTaskHistory(@kz1("X-Auth-Token") String token,@uz1 Map<String, Integer> paramsMap);


    /**
     * Reads identity info with only the token header. createUserIdentityInfo posts to the same
     * path, so the HTTP method alone separates reading from writing.
     */
    @hz1("/v1/users/identity/info")
    dy1<BaseResponse<IdentityInfo>> showUserIdentityInfo(@kz1("X-Auth-Token") String token);

    /**
     * Post User Identity Info for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/users/identity/info")
    dy1<BaseResponse<String>> createUserIdentityInfo(@kz1("X-Auth-Token") String token, @cz1 Map<String, String> userIdentityInfo);

    /**
     * Sent as POST with the intended verb in the _method query parameter. UrlInterceptor signs
     * with that value instead of POST, so a null method leaves the request signed as POST.
     */
    @oz1("/v1/users/mobile_phone")
    dy1<BaseResponse<String>> updateUserMobilePhone(@kz1("X-Auth-Token") String token,@tz1("_method") String method, @cz1 Map<String, String> userMobilePhone);


    /**
     * Uses the same _method convention as the mobile phone update. The device fields travel as the
     * body, and the verb in _method is also the one used for the signature.
     */
    @oz1("/v1/users/device")
    dy1<BaseResponse<String>> updateUserDevice(@kz1("X-Auth-Token") String token,@tz1("_method") String method, @cz1 Map<String, String> device);
}
