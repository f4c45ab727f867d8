package com.lorlezo.shared.data

/**
 * Posted through ChannelScope to make the survey list load again.
 */
class RefreshSurveyEvent
