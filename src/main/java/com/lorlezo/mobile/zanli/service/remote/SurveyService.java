package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.survey.ProfilingRewardPoint;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.ProfilingSurvey;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.Question;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SurveyDetail;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SurveyList;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SurveyUrl;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import java.util.Map;

import unnamed.cz1;
import unnamed.dy1;
import unnamed.hz1;
import unnamed.kz1;
import unnamed.oz1;
import unnamed.sz1;

/**
 * The survey APIs.
 */
public interface SurveyService {
    /**
     * Get SSI Survey List for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/surveys/ssi")
    dy1<BaseResponse<SurveyList>> getSSiSurveyList(@kz1("X-Auth-Token") String token);
    /**
     * Get SOP Survey List for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/surveys/sop")
    dy1<BaseResponse<SurveyList>> getSopSurveyList(@kz1("X-Auth-Token") String token);
    /**
     * Lists partner surveys the same way as the SSI and SOP lists: a token header, no parameters
     * and a SurveyList result. Note that POST to the SOP list path is a different call,
     * updateSurveys.
     */
    @hz1("/v1/surveys/partner")
    dy1<BaseResponse<SurveyList>> getPartnerSurveyList(@kz1("X-Auth-Token") String token);

    /**
     * Get SSI Detail for current user.
     *
     * @param token    : the authentication token.
     * @param surveyId : the survey id.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/surveys/ssi/{surveyId}")
    dy1<BaseResponse<SurveyDetail>> getSsiSurveyDetail(@kz1("X-Auth-Token") String token, @sz1("surveyId") String surveyId);


    /**
     * Get SOP Detail for current user.
     *
     * @param token    : the authentication token.
     * @param surveyId : the survey id.
     * @param category : the survey category.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/surveys/sop/{category}/{surveyId}")
    dy1<BaseResponse<SurveyDetail>> getSurveyDetail(@kz1("X-Auth-Token") String token, @sz1("surveyId") String surveyId, @sz1("category") String category);

    /**
     * Same path as createPartnerSurveyUrl. This GET returns the detail, while the POST there
     * returns a SurveyUrl. Unlike the SOP detail, no category segment is part of the path.
     */
    @hz1("/v1/surveys/partner/{surveyId}")
    dy1<BaseResponse<SurveyDetail>> getPartnerSurveyDetail(@kz1("X-Auth-Token") String token, @sz1("surveyId") String surveyId);

    /**
     * Loads the advanced profiling questions. Answers go back by POST to the same path through
     * answerProfilingSurvey, which returns a ProfilingRewardPoint instead of questions.
     */
    @hz1("/v1/profiling_survey/advanced")
    dy1<BaseResponse<ProfilingSurvey<Question>>> getProfilingSurvey(@kz1("X-Auth-Token") String token);
    /**
     * Get SOP survey url for current user.
     *
     * @param token    : the authentication token.
     * @param surveyId : the survey id.
     * @param category : the survey category.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/surveys/sop/{category}/{surveyId}")
    dy1<BaseResponse<SurveyUrl>> createUrl(@kz1("X-Auth-Token") String token, @sz1("surveyId") String surveyId, @sz1("category") String category);


    /**
     * Get Partner UrlId for current user.
     *
     * @param token    : the authentication token.
     * @param surveyId : the survey id.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/surveys/partner/{surveyId}")
    dy1<BaseResponse<SurveyUrl>> createPartnerSurveyUrl(@kz1("X-Auth-Token") String token, @sz1("surveyId") String surveyId);


    /**
     * Update SOP Survey .
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/surveys/sop")
    dy1<BaseResponse<String>> updateSurveys(@kz1("X-Auth-Token") String token);


    /**
     * Answer the advanced profiling survey.
     * @param token : the authentication token.
     * @param body : the answers .
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @oz1("/v1/profiling_survey/advanced")
    dy1<BaseResponse<ProfilingRewardPoint>> answerProfilingSurvey(@kz1("X-Auth-Token") String token,
                                                                  @cz1 Map<String, String> body);


}
