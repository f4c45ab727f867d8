/*
 * Groups surveys into three separate lists: profiles, user agreements and regular surveys.
 */
package com.lorlezo.shared.data

data class SurveySet(
    val profiles: List<Survey>,
    val user_agreements: List<Survey>,
    val surveys: List<Survey>
)
