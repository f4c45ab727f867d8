/*
 * Gathers on one abstract type the injection methods for each fragment and for the bottom-sheet
 * dialog that take field injection, together with FragmentComponent and the entry points Hilt's
 * fragment-level managers look up. A concrete subclass must implement every inherited method, so a
 * missing one fails compilation there rather than here. Every injector listed comes from the
 * shared package; none belongs to this app's own package.
 */
package com.lorlezo.mobile.zanli;

import com.lorlezo.shared.ui.dialog.InquiryListBottomSheetDialog_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.CheckInFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.EntertainmentFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.EventFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.ExchangeFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.LiveQuickpollFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.LoginByPasswordFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.LoginByVerificationFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.LuckyDrawFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.MessageFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.MyFriendsFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.OngoingEventsFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.PastQuickpollFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.PointExchangeHistoryFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.PointHistoryFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.SurveyFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.SurveyParticipationHistoryFragment_GeneratedInjector;
import com.lorlezo.shared.ui.fragment.VoteFragment_GeneratedInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * To make a new fragment or dialog injectable, add its injector to this list.
 * DefaultViewModelFactories.FragmentEntryPoint supplies view model factories for fragments, and
 * ViewWithFragmentComponentBuilderEntryPoint lets Hilt build components for views inside
 * fragments, so both must stay.
 */
public abstract class FragmentEntryPointBase implements InquiryListBottomSheetDialog_GeneratedInjector, CheckInFragment_GeneratedInjector, EntertainmentFragment_GeneratedInjector, EventFragment_GeneratedInjector, ExchangeFragment_GeneratedInjector, LiveQuickpollFragment_GeneratedInjector, LoginByPasswordFragment_GeneratedInjector, LoginByVerificationFragment_GeneratedInjector, LuckyDrawFragment_GeneratedInjector, MessageFragment_GeneratedInjector, MyFriendsFragment_GeneratedInjector, OngoingEventsFragment_GeneratedInjector, PastQuickpollFragment_GeneratedInjector, PointExchangeHistoryFragment_GeneratedInjector, PointHistoryFragment_GeneratedInjector, SurveyFragment_GeneratedInjector, SurveyParticipationHistoryFragment_GeneratedInjector, VoteFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {}
