package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.common.CheckPassword;
import com.lorlezo.mobile.zanli.service.remote.dto.common.NoContent;
import com.lorlezo.mobile.zanli.service.remote.dto.common.Province;
import com.lorlezo.mobile.zanli.service.remote.dto.common.Settings;
import com.lorlezo.mobile.zanli.service.remote.dto.common.UploadFile;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import java.util.List;
import java.util.Map;

import unnamed.cz1;
import unnamed.dy1;
import unnamed.hz1;
import unnamed.kz1;
import unnamed.oz1;
import unnamed.uu1;

/**
 * The common APIs.
 */
public interface CommonService {
    /**
     * Send Verification email code
     *
     * @return response data.
     */
    @oz1("/v1/services/email/verification_code")
    dy1<BaseResponse<NoContent>> sendEmailVerificationCode(@cz1 Map<String, String> body);

    /**
     * Send Verification mobile code
     *
     * @return response data.
     */
    @oz1("/v1/services/sms/verification_code")
    dy1<BaseResponse<NoContent>> sendMobileVerificationCode(@cz1 Map<String, String> body);

    /**
     * Uploads the file.
     *
     * @param token the authentication token
     * @param body  the multipart body
     * @return the upload file
     */
    @oz1("/v1/services/upload_files")
    dy1<BaseResponse<UploadFile>> uploadFile(@kz1("X-Auth-Token") String token, @cz1 uu1 body);

    /**
     * Unlike the upload and password calls, this GET sends no X-Auth-Token header and takes no
     * parameters, so it does not depend on a stored token.
     */
    @hz1("/v1/services/settings")
    dy1<BaseResponse<Settings>> getSettings();
    /**
     * Check Password.
     *
     * @param token    the authentication token
     * @param password Password body
     * @return the password strength result
     */

    @oz1("/v1/services/password_strength")
    dy1<BaseResponse<CheckPassword>> checkPassword(@kz1("X-Auth-Token") String token, @cz1 uu1 password);

    /**
     * Locations  BaseResponse.
     *
     * @return the response .
     * @see BaseResponse
     */
    @hz1("/v1/services/locations")
    dy1<BaseResponse<List<Province>>> locations();
}
