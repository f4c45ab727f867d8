/*
 * Routes users from zero-point UI to survey and quickpoll screens. If the host activity has a
 * bottom navigation view with id navi, the tab is switched in place. Otherwise TheRouter opens
 * /home with a primary_fragment index. openCostSurveyCta combines these steps: with an openable
 * survey it logs analytics, switches to the survey list and opens that survey's cover. Without one
 * it shows the list and can add a no-survey dialog.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.lorlezo.shared.R
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.util.showSafely
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.therouter.TheRouter

object ZeroPointNavigator {
    /**
     * Does nothing when policy is disabled. Analytics are sent only when sourceComponent, pageName
     * and screenName are all non-null.
     */
    fun openCostSurveyCta(
        context: Context,
        data: ZeroPointData,
        fm: FragmentManager? = null,
        showNoSurveyDialog: Boolean = true,
        sourceComponent: String? = null,
        pageName: String? = null,
        screenName: String? = null
    ) {
        if (!data.isPolicyEnabled()) {
            return
        }

        val openableCostSurvey = data.getOpenableCostSurvey()
        if (openableCostSurvey != null) {
            if (sourceComponent != null && pageName != null && screenName != null) {
                ZeroPointAnalytics.trackCostSurveyOpened(
                    context,
                    data,
                    sourceComponent,
                    pageName,
                    screenName,
                    openableCostSurvey.id
                )
            }
            // Both branches open the survey list, but only this branch then routes on to the cover
            // for the chosen survey.
            openSurveyList(context)
            openSurveyCover(openableCostSurvey)
        } else {
            openSurveyList(context)
            // Uses the same state guards as ZeroPointDialogs plus a tag check, so a repeated tap
            // cannot stack a second dialog.
            if (showNoSurveyDialog && fm != null && !fm.isDestroyed && !fm.isStateSaved && fm.findFragmentByTag("ZeroPointNoSurveyDialog") == null) {
                ZeroPointNoSurveyDialog.newInstance().showSafely(fm, "ZeroPointNoSurveyDialog")
            }
        }
    }

    fun openLiveQuickpoll(context: Context) {
        // A context that is not a FragmentActivity gives a null navi and falls back to routing,
        // with quickpoll at index 1.
        val activity = context as? FragmentActivity
        val navi = activity?.findViewById<BottomNavigationView>(R.id.navi)
        if (navi != null) {
            navi.selectedItemId = R.id.quickpoll
        } else {
            TheRouter.build("/home").withInt("primary_fragment", 1).navigation(context)
        }
    }

    fun openSurveyList(context: Context) {
        val activity = context as? FragmentActivity
        val navi = activity?.findViewById<BottomNavigationView>(R.id.navi)
        if (navi != null) {
            navi.selectedItemId = R.id.survey
        } else {
            // Survey list fallback uses index 2.
            TheRouter.build("/home").withInt("primary_fragment", 2).navigation(context)
        }
    }

    /**
     * Copies the survey's fields into route extras and navigates without passing a context.
     */
    fun openSurveyCover(survey: Survey) {
        TheRouter.build("/survey/cover")
            .withString("source", survey.source)
            .withString("point_type", survey.point_type)
            .withInt("loi", survey.loi)
            .withInt("complete_point", survey.complete_point)
            .withInt("screenout_point", survey.screenout_point)
            .withInt("quotafull_point", survey.quotafull_point)
            .withString("title", survey.title)
            .withBoolean("is_realtime_reward", survey.is_realtime_reward)
            .withString("survey_number", survey.survey_number)
            .withString("survey_id", survey.id)
            .withString("entry_link", survey.entry_link)
            .navigation()
    }
}
