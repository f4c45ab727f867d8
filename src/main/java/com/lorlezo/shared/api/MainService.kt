/*
 * Declares the app's HTTP API as a Retrofit interface, where each suspend method maps to one
 * endpoint. Retrofit generates the implementation: it turns the path, query, header, body and tag
 * annotations into a request, and converts the reply into a BaseResponse wrapper. Callers invoke
 * these methods from coroutines, and the interface keeps no state of its own. Calls that need an
 * x-authorization token take it as an argument, so the caller supplies it. Only exchangeOrder,
 * myAccountPageUpdateEmail and updateUserSensitiveInfo carry the static Reauth-Control header.
 */
package com.lorlezo.shared.api

import com.lorlezo.shared.data.Alert
import com.lorlezo.shared.data.BaseResponse
import com.lorlezo.shared.data.CaptchaToken
import com.lorlezo.shared.data.CheckInData
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.data.EventURL
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.data.FAQ
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.GeneralInfo
import com.lorlezo.shared.data.HomeNotification
import com.lorlezo.shared.data.InquiryResp
import com.lorlezo.shared.data.IntageRespondent
import com.lorlezo.shared.data.InvitationInfo
import com.lorlezo.shared.data.LastFinishedTime
import com.lorlezo.shared.data.LuckyDraw
import com.lorlezo.shared.data.Message
import com.lorlezo.shared.data.NotificationItem
import com.lorlezo.shared.data.OngoingEvent
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.data.PointHistory
import com.lorlezo.shared.data.ProdegeOfferwallBanner
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.data.QuickpollChoice
import com.lorlezo.shared.data.QuickpollResult
import com.lorlezo.shared.data.ScanNoteBanner
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.data.StartAnswer
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.SurveyParticipationHistory
import com.lorlezo.shared.data.SurveySet
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.data.WinnerAnnouncement
import com.lorlezo.shared.data.WithdrawReason
import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.zeropoint.ZeroPointData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Tag

@JvmSuppressWildcards
interface MainService {
    @GET("user/account/info")
    suspend fun getUserInfo(): BaseResponse<Any>?

    @POST("sign-in/mobile-password")
    suspend fun loginByMobile(@Body params: Map<String, Any>): BaseResponse<SignInResult>?
    @POST("sign-in/mobile-verification-code")
    suspend fun verifyCodeForMobileLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>?

    @POST("shared/sign-in/email-password")
    suspend fun loginByEmail(@Body params: Map<String, Any>): BaseResponse<SignInResult>?
    @POST("/shared/sign-in/email-verification-code")
    suspend fun verifyCodeForEmailLogin(@Body params: Map<String, Any>): BaseResponse<SignInResult>?
    @POST("/shared/sign-in/verification-code/email")
    suspend fun getCodeForEmailLogin(@Body params: Map<String, String>): BaseResponse<String>?

    @POST("/shared/user-activation")
    suspend fun reactivate(@Header("x-authorization") token: String, @Body params: Map<String, String>): BaseResponse<Token>?

    // sign up/reset password
    @POST("/shared/password-reset/mobile-verification-code-authorization")
    suspend fun verifyCode(@Body params: Map<String, String>): BaseResponse<SignInResult>?
    @POST("/shared/password-reset/verify-email")
    suspend fun verifyEmailCode(@Body params: Map<String, String>): BaseResponse<SignInResult>?
    @POST("/shared/user/password")
    suspend fun reset(@Header("x-authorization") token: String, @Body u: Map<String, String>): BaseResponse<String>?

    @POST("/shared/check-in")
    suspend fun check(): BaseResponse<CheckInData>?
    @GET("/shared/check-in")
    suspend fun getCheckInData(): BaseResponse<CheckInData>?

    @GET("/shared/my-messages/{my_message_id}")
    suspend fun getMyMessageContent(@Path("my_message_id") id: String): BaseResponse<Message>?

    @GET("/shared/my-messages")
    suspend fun getMyMessages(@QueryMap param: Map<String, Any>): BaseResponse<List<Message>>?

    @GET("/shared/home-alerts")
    suspend fun getHomeAlert(@Query("page") page: Int, @Query("page_size") pageSize: Int): BaseResponse<List<Alert>>?
    @PATCH("/shared/home-alerts/{id}")
    suspend fun readHomeAlert(@Path("id") id: String, @Body u: Map<String, Any>)
    : BaseResponse<String>?
    @DELETE("/shared/home-notifications/{home_notification_id}")
    suspend fun deleteHomeNotification(@Path("home_notification_id") id: String): BaseResponse<String>?
    @GET("/shared/home-notifications")
    suspend fun getHomeNotification(
        @Query("page") page: Int, @Query("page_size") pageSize: Int): BaseResponse<List<HomeNotification>>?
    @PATCH("/shared/home-notifications/{home_notification_id}")
    suspend fun readHomeNotification(@Path("home_notification_id") id: String): BaseResponse<String>?

    @GET("/shared/exchange/orders")
    suspend fun getExchangeHistories(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("start_date") start_date: String
    ): BaseResponse<List<Order>>?

    @GET("/shared/exchange/items")
    suspend fun getExchangeItems(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("sort") sort: String,
        @Query("locale") locale: String
    ): BaseResponse<List<ExchangeItem>>?

    @GET("/shared/exchange/items/{item_id}")
    suspend fun getSpecificExchangeMethod(
        @Path("item_id") id: String,
        @Query("locale") locale: String
    ): BaseResponse<ExchangeItem>?
    @Headers("Reauth-Control:true")
    @POST("/shared/exchange/orders")
    suspend fun exchangeOrder(
        @Body params: Map<String, Any>
    ): BaseResponse<Order>?

    @POST("/shared/ongoing-events/{ongoing_event_id}")
    suspend fun participateEvent(@Path("ongoing_event_id") id: String): BaseResponse<EventURL>?

    @PATCH("/shared/withdraw-account")
    suspend fun deleteAccount(@Body params: Map<String, Any>): BaseResponse<String>?

    @GET("/shared/withdraw-reasons")
    suspend fun getWithdrawReasons(): BaseResponse<List<WithdrawReason>>?

    @GET("/shared/ongoing-events/{ongoing_event_id}")
    suspend fun getOngoingEventDetail(
        @Path("ongoing_event_id") id: String,
        @Query("from_app") from_app: Int,
        @Query("locale") locale: String
    ): BaseResponse<OngoingEvent>?

    @GET("/shared/ongoing-events")
    suspend fun getOngoingEvents(@QueryMap param: Map<String, Any>): BaseResponse<List<Event>>?

    @GET("/shared/winning-announcements/{winning_announcement_id}")
    suspend fun getWinnerAnnouncementDetail(
        @Path("winning_announcement_id") id: String,
        @Query("from_app") from_app: Int,
        @Query("locale") locale: String
    ): BaseResponse<WinnerAnnouncement>?

    @GET("/shared/winning-announcements")
    suspend fun getWinnerAnnouncements(@QueryMap param: Map<String, Any>): BaseResponse<List<Event>>?

    @GET("/shared/lucky-draw")
    suspend fun getLuckyDraw(): BaseResponse<LuckyDraw>?

    @POST("/shared/lucky-draw")
    suspend fun drawTicket(): BaseResponse<LuckyDraw>?

    //Quickpoll
    @GET("shared/quickpolls")
    suspend fun getQuickpollList(@QueryMap param: Map<String, Any>): BaseResponse<List<Quickpoll>>?

    @POST("/shared/quickpolls")
    suspend fun createQuickpoll(@Body params: Map<String, Any>): BaseResponse<String>?

    @GET("/shared/quickpolls/{quickpoll_id}")
    suspend fun getQuickpollDetail(
        @Path("quickpoll_id") id: String,
        @Query("locale") locale: String
    ): BaseResponse<Quickpoll>?

    @GET("/shared/quickpolls/{quickpoll_id}/choices")
    suspend fun getQuickpollChoices(
        @Path("quickpoll_id") id: String,
        @Query("locale") locale: String
    ): BaseResponse<List<QuickpollChoice>>?

    @POST("/shared/quickpolls/{quickpoll_id}/respondents")
    suspend fun postQuickpollChoice(
        @Path("quickpoll_id") id: String, @Body params: Map<String, Any>
    ): BaseResponse<String>?

    @GET("/shared/quickpolls/{quickpoll_id}/result")
    suspend fun getQuickpollResult(
        @Path("quickpoll_id") id: String,
        @Query("locale") locale: String
    ): BaseResponse<QuickpollResult>?

    @GET("/shared/quickpoll-categories")
    suspend fun getQuickpollCategories(@Query("locale") locale: String): BaseResponse<List<QuickpollCategory>>?

    @GET("/shared/today-quickpoll")
    suspend fun getTodaysQuickpoll(@Query("locale") locale: String): BaseResponse<Quickpoll>?

    @Headers("Reauth-Control:true")
    @PATCH("/shared/user/update-email")
    suspend fun myAccountPageUpdateEmail(@Body params: MutableMap<String, String>): BaseResponse<Any>?

    @GET("/shared/faqs")
    suspend fun getFAQs(@QueryMap searchParam: MutableMap<String, Any>): BaseResponse<List<FAQ>>?

    @POST("/shared/inquiries")
    suspend fun postInquiry(@Body params: Map<String, Any>): BaseResponse<InquiryResp>?

    @POST("/shared/user/policy-agreements")
    suspend fun agreeNewPolicy(@Body agree: MutableMap<String, String>): BaseResponse<String>?

    @PATCH("/shared/user/general/info")
    suspend fun updateUserInfo(@Body map: Map<String, Any>): BaseResponse<GeneralInfo>?
    @PATCH("user/account/sensitive-info")
    @Headers("Reauth-Control:true")
    suspend fun updateUserSensitiveInfo(@Body map: Map<String, Any>): BaseResponse<Any>?

    @GET("/shared/my-invitation-info")
    suspend fun getMyInvitationInfo(): BaseResponse<InvitationInfo>?
    @POST("/shared/my-inviter")
    suspend fun postMyInviter(@Body invitationCode: MutableMap<String, String>): BaseResponse<InvitationInfo>?


    @GET("/shared/user/notify-off-setting")
    suspend fun sharedGetNotificationSetting(): BaseResponse<List<NotificationItem>>?
    @POST("/shared/user/notify-off-setting")
    suspend fun sharedTurnOffNotification(@Body param: MutableMap<String, String>): BaseResponse<NotificationItem>?
    @DELETE("/shared/user/notify-off-setting/{id}")
    suspend fun sharedTurnOnNotification(@Path(value = "id") id: String): BaseResponse<String>?
    @GET("/shared/user/activity/point-histories")
    suspend fun sharedGetPointHistory(@Query("page") page: Int,
                                      @Query("page_size") page_size: Int,
                                      @Query("start_date") start_date: String,
                                      @Query("occupied_type") occupied_type: String
    )
            : BaseResponse<List<PointHistory>>?

    @POST("/shared/user-re-auth")
    suspend fun sharedReAuth(@Body param: Map<String, String>): BaseResponse<Token>?

    @POST("/shared/user-app-push-tokens")
    suspend fun postPushToken(@Body token: Map<String, String>): BaseResponse<String>?

    @POST("/shared/upload-file")
    suspend fun uploadFile(@Body params: MutableMap<String, String>) :BaseResponse<FileName>?

    @POST("/shared/google-captcha-enterprise-validate")
    suspend fun reCaptchaValidate(@Body params: Map<String, Any>) :BaseResponse<CaptchaToken>?

    @POST("/shared/google-captcha-enterprise-validate")
    suspend fun reCaptchaValidateV2(
        @Header("x-api-version") versionCode: String, @Body params: MutableMap<String, String>
    ) :BaseResponse<CaptchaToken>?

    @GET("/shared/user/intage-respondent")
    suspend fun getAdTarget(): BaseResponse<IntageRespondent>?
    @PATCH("/shared/user/intage-respondent")
    suspend fun updateAdTarget(@Body params: MutableMap<String, String>): BaseResponse<IntageRespondent>?

    @POST("/shared/user-device-ad-identifier")
    suspend fun postADID(@Body param: MutableMap<String, String>): BaseResponse<String>?

    @GET("retention-surveys")
    suspend fun getRetentionSurveyList() : BaseResponse<List<Survey>>?
    @GET("/shared/surveys")
    suspend fun getSurveyList(@Tag versionCode: ApiVersion): BaseResponse<SurveySet>?

    @GET("/shared/sync-surveys")
    suspend fun getSyncSurveyList(@Tag versionCode: ApiVersion): BaseResponse<List<Survey>>?

    @DELETE("/shared/surveys/{survey_id}/respondent")
    suspend fun deleteSurvey(@Path("survey_id") id: String): BaseResponse<String>?

    @PATCH("/shared/surveys/{survey_number}/start-answer")
    suspend fun startAnswer(
        @Path("survey_number") id: String,
        @Body params: Map<String, Any>
    ) :BaseResponse<StartAnswer>?
    @POST("/shared/notification-clicked-tracking")
    suspend fun trackPushEvent(@Body params: MutableMap<String, String>) :BaseResponse<String>?

    @POST("/shared/validation/user-name")
    suspend fun checkUsername(
        @Body params: Map<String, String>
    ) :BaseResponse<String>?

    @GET("/shared/scan-note/banner")
    suspend fun getScanNoteBanner() :BaseResponse<ScanNoteBanner>?

    @GET("/shared/user/activity/survey-participation-histories")
    suspend fun getSurveyParticipationHistory(@Tag versionCode: ApiVersion,
                                              @QueryMap map: Map<String, Any>
    ) :BaseResponse<List<SurveyParticipationHistory>>?

    @GET("/shared/last-finished-expense-survey-time")
    suspend fun getLastFinishedExpenseSurveyTime() :BaseResponse<LastFinishedTime>?

    @GET("/shared/prodege-offerwall/banner")
    suspend fun getProdegeOfferwallBanner() :BaseResponse<ProdegeOfferwallBanner>?

    // zero point (quickpoll reward) policy
    @GET("/shared/quickpoll-reward/status")
    suspend fun getQuickpollRewardStatus() :BaseResponse<ZeroPointData>

    @POST("/shared/quickpoll-reward/zero-point-notice/confirm")
    suspend fun confirmZeroPointNotice() :BaseResponse<String>?

    @POST("/shared/quickpoll-reward/nudge/snooze")
    suspend fun snoozeQuickpollRewardNudge() :BaseResponse<String>?

    @POST("/shared/quickpoll-reward/nudge/close")
    suspend fun closeQuickpollRewardNudge() :BaseResponse<String>?

    @GET("/user/linked-3rd-accounts")
    suspend fun getLinkedAccount(): BaseResponse<List<String>>?

    @POST("/user/account/mobile/get-code")
    suspend fun getCodeForUpdateMobile(
        @Body params: MutableMap<String, String>
    ): BaseResponse<String>?
    @POST("/user/account/mobile/verify-code")
    suspend fun verifyCodeForUpdateMobile(
        @Body params: MutableMap<String, String>
    ): BaseResponse<String>?

    @POST("/shared/verification-code/email")
    suspend fun sendEmailCode(
        @Body params: MutableMap<String, String>
    ): BaseResponse<String>?

    @POST("/shared/verification-code/email")
    suspend fun getCodeForUpdateEmailV4(
        @Tag versionCode: ApiVersion,
        @Body params: MutableMap<String, String>
    ): BaseResponse<String>?
}
