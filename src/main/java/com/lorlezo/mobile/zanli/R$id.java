/*
 * Maps each view name to an int identifier used to find that view in a layout. Every field is
 * public static but not final, so none is a compile-time constant: none can be a switch case
 * label, callers read the current value at run time, and any code could overwrite one.
 */
package com.lorlezo.mobile.zanli;

public final class R$id {
  public static int botInd = 2131296389;
  public static int bottom_border = 2131296392;
  public static int btn_confirm = 2131296404;
  public static int btn_getCode = 2131296405;
  public static int btn_login = 2131296406;
  public static int btn_register = 2131296409;
  public static int btn_update = 2131296414;
  public static int btn_verify = 2131296417;
  public static int button = 2131296420;
  public static int catalogue_bank = 2131296431;
  public static int catalogue_email = 2131296434;
  public static int catalogue_icp = 2131296435;
  public static int catalogue_mobile = 2131296437;
  public static int catalogue_register_alipay = 2131296440;
  public static int catalogue_register_id_number = 2131296441;
  public static int catalogue_setting = 2131296442;
  public static int cb_alipay_term = 2131296447;
  public static int cb_termsofuse = 2131296450;
  public static int code_container = 2131296486;
  public static int container = 2131296493;
  public static int content_1 = 2131296498;
  public static int content_2 = 2131296499;
  public static int content_3 = 2131296500;
  public static int date = 2131296513;
  public static int date_confirm = 2131296514;
  /**
   * digit_1 to digit_4 are separate ids, 2131296529 through 2131296532; they happen to be
   * consecutive, but each view should be found through its own field rather than by adding an
   * offset to digit_1.
   */
  public static int digit_1 = 2131296529;
  public static int digit_2 = 2131296530;
  public static int digit_3 = 2131296531;
  public static int digit_4 = 2131296532;
  /**
   * edit_password is 2131296564 and edit_confirm_password is 2131296562, two distinct ids, so a
   * check comparing the two entries must look up each field separately.
   */
  public static int edit_confirm_password = 2131296562;
  public static int edit_password = 2131296564;
  public static int edit_referral_code = 2131296566;
  public static int edit_username = 2131296567;
  public static int et_account = 2131296579;
  public static int et_code = 2131296580;
  public static int et_mobile = 2131296584;
  public static int et_region = 2131296590;
  public static int et_region_container = 2131296591;
  public static int et_username_container = 2131296596;
  public static int fragment_container_view = 2131296621;
  public static int fragment_vote = 2131296623;
  public static int icon = 2131296654;
  public static int image = 2131296660;
  public static int invisible = 2131296678;
  public static int iv_close = 2131296688;
  public static int iv_qq = 2131296705;
  public static int iv_wechat = 2131296715;
  public static int iv_weibo = 2131296716;
  public static int ll_action = 2131296737;
  public static int ll_back = 2131296738;
  public static int mainLayout = 2131296756;
  public static int menu_explain = 2131296783;
  public static int mobile_container = 2131296789;
  public static int navigation_toolbar = 2131296832;
  public static int nestedScrollView = 2131296834;
  public static int pdfView = 2131296879;
  public static int progressBar = 2131296893;
  public static int recyclerView = 2131296908;
  public static int segmentTab = 2131296954;
  public static int statusBarPlaceholder = 2131297001;
  public static int status_bar = 2131297002;
  /**
   * text and text1 are distinct ids; one is not an alias for the other.
   */
  public static int text = 2131297042;
  public static int text1 = 2131297043;
  public static int title = 2131297062;
  public static int top_border = 2131297073;
  public static int tv_agree = 2131297091;
  public static int tv_alipay_term = 2131297092;
  public static int tv_answer_status = 2131297094;
  public static int tv_back = 2131297102;
  /**
   * Each birth-date field has a _confirm twin one value above it, for example tv_birth_day
   * 2131297105 and tv_birth_day_confirm 2131297106. Mixing up the two fields reads the wrong view
   * and raises no error.
   */
  public static int tv_birth_day = 2131297105;
  public static int tv_birth_day_confirm = 2131297106;
  public static int tv_birth_month = 2131297107;
  public static int tv_birth_month_confirm = 2131297108;
  public static int tv_birth_year = 2131297109;
  public static int tv_birth_year_confirm = 2131297110;
  public static int tv_close = 2131297120;
  public static int tv_condition_lc = 2131297121;
  public static int tv_condition_length = 2131297122;
  public static int tv_condition_number = 2131297123;
  public static int tv_condition_repeat = 2131297124;
  public static int tv_condition_uc = 2131297125;
  public static int tv_correct_hint = 2131297128;
  public static int tv_date = 2131297130;
  public static int tv_description = 2131297137;
  public static int tv_disagree = 2131297139;
  /**
   * tv_dot_1 to tv_dot_4 match digit_1 to digit_4 in count but have their own values, 2131297141
   * to 2131297144.
   */
  public static int tv_dot_1 = 2131297141;
  public static int tv_dot_2 = 2131297142;
  public static int tv_dot_3 = 2131297143;
  public static int tv_dot_4 = 2131297144;
  public static int tv_error_birthday = 2131297150;
  public static int tv_error_birthday_confirm = 2131297151;
  public static int tv_error_gender = 2131297155;
  public static int tv_error_region = 2131297158;
  public static int tv_error_username = 2131297159;
  public static int tv_female = 2131297165;
  public static int tv_history = 2131297170;
  public static int tv_id_number = 2131297173;
  public static int tv_male = 2131297196;
  public static int tv_no = 2131297204;
  public static int tv_p131 = 2131297219;
  public static int tv_page_title = 2131297220;
  public static int tv_qualified = 2131297234;
  public static int tv_real_name = 2131297239;
  public static int tv_result = 2131297244;
  public static int tv_result_to_vote = 2131297245;
  public static int tv_statement = 2131297249;
  /**
   * tv_status_failed, tv_status_processing and tv_status_success are three separate view ids
   * (2131297252, 2131297254, 2131297256), not three states of one view.
   */
  public static int tv_status_failed = 2131297252;
  public static int tv_status_processing = 2131297254;
  public static int tv_status_success = 2131297256;
  public static int tv_subtitle = 2131297260;
  public static int tv_termsofuse = 2131297268;
  public static int tv_timer = 2131297271;
  public static int tv_tips = 2131297273;
  public static int tv_title = 2131297274;
  public static int tv_update_description = 2131297277;
  public static int tv_username = 2131297278;
  public static int tv_vote = 2131297279;
  public static int tv_wechat_status = 2131297281;
  public static int tv_yes = 2131297284;
  /**
   * visible (2131297319), like invisible above, is a view id and not a visibility constant such as
   * View.VISIBLE, which is 0, so neither belongs in a setVisibility call.
   */
  public static int visible = 2131297319;
  public static int webView = 2131297323;

  /**
   * Private, so the class only carries statics and is never instantiated.
   */
  private R$id() {
  }
}
