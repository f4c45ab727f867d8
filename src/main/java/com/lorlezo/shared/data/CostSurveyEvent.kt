package com.lorlezo.shared.data

/**
 * Posted through ChannelScope about the cost-survey countdown: the open cost surveys it applies to
 * (empty once the countdown has been used on the cover page).
 */
data class CostSurveyEvent(val surveyList: List<Survey>)
