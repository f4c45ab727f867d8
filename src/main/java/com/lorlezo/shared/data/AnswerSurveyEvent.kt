package com.lorlezo.shared.data

/**
 * Posted through ChannelScope when a survey's answer page should open; entry_link is the answer URL
 * that start-answer returned.
 */
data class AnswerSurveyEvent(val entry_link: String)
