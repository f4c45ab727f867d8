/*
 * Collects shared string keys, HTTP header names, request and result codes, status values and time
 * lengths as compile-time constants in a companion object, so they are read as Constants.NAME with
 * no instance. Code matches these values as exact strings or numbers, so changing one changes
 * every place that uses the constant. Some values repeat under different names: MOBILE and
 * API_PARA_MOBILE are both "mobile", and SURVEY_TITLE and INQUIRY_TITLE are both "title", so a
 * distinct name does not mean a distinct key.
 */
package com.lorlezo.shared

class Constants {
    companion object {
        const val DEVICE_UNIQUE_ID = "device_unique_id"
        const val CRYPTO_TOKEN_ID = "crypto_token_id"
        const val APP_CLIENT_ID = "app_client_id"
        const val USER_LOCALE = "user_locale"

        /**
         * Header names are lower case with an x- prefix, except HTTP_HEADER_REAUTH_CONTROL. HTTP
         * treats header names case-insensitively, so the mixed case of "Reauth-Control" does not
         * change which header is meant.
         */
        const val HTTP_HEADER_CLIENT_ID = "x-client-id"
        const val HTTP_HEADER_AUTHORIZATION = "x-authorization"
        const val HTTP_HEADER_REAUTHORIZATION = "x-reauthorization"
        const val HTTP_HEADER_REAUTH_CONTROL = "Reauth-Control"
        const val HTTP_HEADER_AUTHENTICATION_SIGNATURE = "x-authentication-signature"
        const val HTTP_HEADER_TIMESTAMP = "x-timestamp"
        const val HTTP_HEADER_NONCE = "x-nonce"

        const val PRIMARY_FRAGMENT = "primary_fragment"
        const val SECONDARY_FRAGMENT = "secondary_fragment"
        const val KEY_URL = "key_url"
        /**
         * REQUEST_EXCHANGE_POINT (5000) sits after the REQUEST_UPDATE_*_CODE values 1000 to 4000,
         * so none of the five equals another.
         */
        const val REQUEST_EXCHANGE_POINT = 5000
        const val SURVEY_ID = "survey_id"

        const val PAGE_NAME = "page_name"

        const val QUANTITY = "quantity"
        const val FIELD = "field"
        const val BRAND = "brand"
        const val CATEGORY = "category"
        /**
         * The value is "content_identifier", not "id", so code must use this constant because the
         * name does not reveal the string.
         */
        const val ID = "content_identifier"
        const val SOURCE = "source"
        const val REFERRAL_CODE="referral_code"
        const val MOBILE = "mobile"
        const val EMAIL = "email"
        const val REQUEST_UPDATE_MOBILE = "request_update_mobile"
        const val REQUEST_UPDATE_MOBILE_CODE = 1000
        const val REQUEST_UPDATE_EMAIL_CODE = 2000
        const val REQUEST_UPDATE_EXCHANGE_ACCOUNT_CODE = 3000
        const val REQUEST_UPDATE_PASSWORD_CODE = 4000

        const val ESTIMATE_DELIVERY_DATE = "estimate_delivery_date"

        const val MOBILE_BIND_TOKEN = "mobile_bind_token"
        const val EMAIL_BIND_TOKEN = "email_bind_token"
        const val SNS_BIND_TOKEN = "sns_bind_token"

        const val SURVEY_COMPLETE_POINT = "complete_point"
        const val SURVEY_QUOTAFULL_POINT = "quotafull_point"
        const val SURVEY_SCREENOUT_POINT = "screenout_point"
        const val SURVEY_NUMBER = "survey_number"
        const val SURVEY_TITLE = "title"
        const val SURVEY_LOI = "loi"
        const val SURVEY_POINT_TYPE = "point_type"

        const val SURVEY_POINT_TYPE_BUSINESS = "business"
        const val SURVEY_POINT_TYPE_BONUS = "bonus"

        const val SURVEY_SOURCE_FS = "fs"
        const val SURVEY_SOURCE_PROFILE = "profile"
        const val SURVEY_SOURCE_RETENTION = "retention"

        const val SURVEY_ENTRY_LINK = "entry_link"
        const val SURVEY_IS_COOKIE_QUESTIONNAIRE = "isCookieQuestionnaire"
        const val SURVEY_IS_Q000 = "isQ000"
        const val SURVEY_IS_REALTIME_REWARD = "is_realtime_reward"
        const val SURVEY_IS_USER_AGREEMENT = "is_user_agreement"
        const val SURVEY_DYNATA = "dynata"

        /**
         * Approval statuses are upper case, while the answer statuses below are lower case and
         * hyphenated. Kotlin string equality is case-sensitive, so "approved" would not match
         * SURVEY_APPROVAL_STATUS_APPROVED.
         */
        const val SURVEY_APPROVAL_STATUS_REVIEWING = "REVIEWING"
        const val SURVEY_APPROVAL_STATUS_APPROVED = "APPROVED"
        const val SURVEY_APPROVAL_STATUS_REJECTED = "REJECTED"

        const val SURVEY_ANSWER_STATUS_COMPLETE = "survey-complete"
        const val SURVEY_ANSWER_STATUS_SCREENOUT = "survey-screenout"
        const val SURVEY_ANSWER_STATUS_QUOTAFULL = "survey-quotafull"
        const val SURVEY_ANSWER_STATUS_PRE_SCREENOUT = "survey-pre-screenout"
        const val SURVEY_ANSWER_STATUS_QUALITY_ISSUE = "survey-quality-issue"
        /**
         * Unlike its neighbours, this is a field name, "status", not a status value.
         */
        const val SURVEY_ANSWER_STAUTS = "status"
        const val SURVEY_ANSWER_STATUS_FORWARDED = "FORWARDED"
        const val SURVEY_ANSWER_STATUS_ERROR = "ERROR"
        /**
         * This value contains a space, "QUALITY TERM", unlike the hyphenated answer statuses
         * above.
         */
        const val SURVEY_ANSWER_STATUS_QUALITY_TERM = "QUALITY TERM"
        const val CODE_FOR_RESULT = 100
        const val RESULT_TICKET = "ticket"
        const val RESULT_RANDSTR = "randstr"
        /**
         * RESULT_CODE (200) and RESULT_MOBILE_DUPLICATE_CODE (201) differ by one, and
         * CODE_FOR_RESULT above is 100, a third distinct value.
         */
        const val RESULT_CODE = 200
        const val RESULT_MOBILE_DUPLICATE_CODE = 201
        const val RESULT_DATA = "data"

        const val USER_ID = "user_id"
        const val INTEGRITY_VALUE = "integrity_value"
        /**
         * 1000L * 60 = 60,000 milliseconds, which is one minute; the L suffix makes the product a
         * Long.
         */
        const val SEND_MOBILE_VERIFICATION_COUNTDOWN = 1000L * 60

        const val PUSH_TOKEN = "push_token"

        const val KEY_ACCESS_ENTERTAINMENT = "access_entertainment"

        const val COUNTDOWN_END_TIME = "countdown_end_time"

        const val ADID_UPDATED_AT = "adIdUpdatedAt"
        const val DELIVERY_ADDRESS = "delivery_address"
        const val DELIVERY_TYPE = "delivery_type"

        /**
         * These four count seconds: MONTH = 30 × 86,400 = 2,592,000, which is thirty days rather
         * than a calendar month, and DAY = 24 × 3,600.
         */
        const val MONTH = 2592000L
        const val DAY = 86400L
        const val HOUR = 3600L
        const val MINUTE = 60L
        const val SECOND = 1L
        /**
         * ONE_SECOND counts milliseconds while SECOND counts seconds, so seconds × ONE_SECOND
         * gives milliseconds; for example, DAY × ONE_SECOND = 86,400,000.
         */
        const val ONE_SECOND = 1000L

        const val PRE_KEY_LAST_REAUTH_TIMESTAMP = "last_reauth_timestamp"

        const val THIRDPARTY = "third-party"

        const val USERNAME = "userName"

        const val BALANCE = "balance"
        /**
         * Both paths start with "/" and have none at the end, so appending SINGLETON to
         * API_PREFIX_SHARED gives "/shared/singleton".
         */
        const val API_PREFIX_SHARED= "/shared"
        const val SINGLETON = "/singleton"

        const val ENUM_SIGN_UP = "sign_up"
        const val ENUM_CHANGE_INFO = "change_info"

        const val APPSECRET = ""
        const val API_PARA_MOBILE = "mobile"
        const val API_RET_INFO = "ret_info"
        const val API_REQ_NUM = "req_num"
        const val ACCESS_TOKEN = "accessToken"
        const val GENDER = "gender"
        const val GENDER_MALE = "MALE"
        const val GENDER_FEMALE = "FEMALE"

        const val INQUIRY_DRAFT = "inquiry_draft"
        const val INQUIRY_TITLE = "title"
        const val INQUIRY_DESCRIPTION = "description"
        const val INQUIRY_NUMBER = "number"
        const val INQUIRY_TRACK_NUMBER_INPUT_METHOD = "inquiry_track_number_input_method"
        const val INQUIRY_TRACK_CATEGORY_POS = "inquiry_track_category_pos"
        const val INQUIRY_TRACK_HAS_ATTACHMENT = "inquiry_track_has_attachment"
        const val INQUIRY_TRACK_LAST_FIELD = "inquiry_track_last_field"

        const val NOT_SHOW_WHATSAPP_POPUP = "not_show_whatsapp_popup"
        const val REQUESTED_NOTIFICATION_PERMISSION = "requested_notification_permission"
        const val REQUESTED_MEDIA_PERMISSION = "requested_media_permission"
        const val REQUESTED_READ_PHONE_STATE = "requested_read_phone_state"
        const val HAVE_READ_PERMISSION = "have_read_permission"

        const val AGREED_POLICY = "agreed_policy"
        const val AF_MEDIA_SOURCE = "media_source"
        const val AF_CAMPAIGN = "campaign"

        const val APP_REVIEW_COUNT = "app_review_count"
        const val APP_REVIEW_DATE = "app_review_date"

        const val ONGOING_EVENTS = "ongoing_events"
        const val LAST_EXPENSE_SURVEY_FINISHED_TIME = "last_expense_survey_finished_time"
    }

}
