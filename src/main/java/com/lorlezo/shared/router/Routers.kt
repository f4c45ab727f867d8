/*
 * Defines the app's route paths as string constants, several composed from a parent path by string
 * templates. Some entries carry a fragment, a query string or a pattern instead of a plain path.
 */
package com.lorlezo.shared.router

class Routers {
    companion object {
        // RouteName
        const val MAIN = "/home"
        /**
         * Expands to "/home/proxy"; changing MAIN moves every path built from it.
         */
        const val MAIN_PROXY = "$MAIN/proxy"
        const val RE_AUTH = "/re-auth"
        const val MAINTAINANCE = "/maintainance"
        const val UPDATE_VERSION = "/update"
        const val INDEX = "/index"
        const val ROOT = "/"
        const val USER_MY_ACCOUNT = "/user/my-account"
        const val USER_SETTINGS = "/user/settings"
        /**
         * Expands to "/user/settings/notification"; the next three follow the same USER_SETTINGS
         * prefix.
         */
        const val USER_SETTING_NOTIFICATION = "$USER_SETTINGS/notification"
        const val USER_SETTING_WITHDRAW = "$USER_SETTINGS/withdraw"
        const val USER_SETTINGS_THIRD_PARTY = "$USER_SETTINGS/third-party"
        const val USER_SETTINGS_PASSWORD = "$USER_SETTINGS/password"
        const val MY_ACTIVITIES = "/user/my-activities"
        /**
         * Sits under "/my-activity", not the "/user/my-activities" prefix used by MY_ACTIVITIES.
         */
        const val POINT_HISTORY = "/my-activity/point-history"
        const val SUPPORT = "/support"

        // [User Setting] Point Exchange
        const val EXCHANGE = "/exchange"
        const val EXCHANGE_CONFIRM = "$EXCHANGE/confirm"
        const val EXCHANGE_COMPLETE = "$EXCHANGE/complete"
        const val EXCHANGE_HISTORY = "/my-activity/point-exchange-history"
        const val PARTICIPATION_HISTORY = "/my-activity/survey-participation-history"

        const val SIGN_IN = "/sign-in"
        /**
         * Differs from SIGN_IN only by the "#password" fragment, so both name the same path.
         */
        const val SIGN_IN_PASSWORD = "/sign-in#password"
        const val SIGN_IN_VALIDATION = "/sign-in#validation"
        const val SIGN_UP = "/signup"
        const val SIGN_UP_COMPLETE = "$SIGN_UP/complete"

        const val ENTERTAINMENT = "/entertainment"
        const val MY_FRIENDS = "$ENTERTAINMENT/my-friends"

        const val QUICKPOLL_VOTE = "/quickpoll"
        /**
         * Appends a query string, giving "/quickpoll?type=live"; PAST differs only in the type
         * value.
         */
        const val QUICKPOLL_LIVE = "$QUICKPOLL_VOTE?type=live"
        const val QUICKPOLL_PAST = "$QUICKPOLL_VOTE?type=past"
        const val QUICKPOLL_SUGGEST = "$QUICKPOLL_VOTE/suggest"
        const val QUICKPOLL_RESULT = "$QUICKPOLL_VOTE/result"


        const val TERMS_OF_USE = "/terms-of-use"
        const val PRIVACY_POLICY = "/privacy-policy"

        const val SURVEY_LIST = "/survey"
        const val SURVEY_COVER = "$SURVEY_LIST/cover"
        const val SURVEY_RETENTION = "$SURVEY_LIST/retention"
        /**
         * Holds a regular-expression character class, not a literal path; read as a regex it
         * matches "/survey/12/endlink".
         */
        const val SURVEY_END = "$SURVEY_LIST/[0-9]+/endlink"

        const val EVENT_DETAIL = "/ongoingevent"

        const val MY_MESSAGE = "my-message"

        const val NOTIFICATIONS = "/notifications"
        const val FORGOT_PASSWORD = "/forgot-password"
        const val RESET_PASSWORD = "/reset-password"

        const val HOW_TO_USE = "/how-to-use"
        const val MY_INQUIRY = "/my-inquiry"

        /**
         * Has the same value as RouterConstant.SHARE.
         */
        const val SHARE = "/share"

        /**
         * ScanNoteHeaderView navigates here when its banner is clicked.
         */
        const val RECEIPT_UPLOADING_ATY = "/receipt_uploading"

        const val INIT_SETTING = "/init-setting"

        const val POST_REQUIRED_DATA = "/post-required-data"

        const val REACTIVE = "/reactive"
    }
}
