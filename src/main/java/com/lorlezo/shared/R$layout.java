/*
 * Maps each layout resource name to an int id through public static fields in a final class whose
 * private constructor blocks instances. The fields are not final, so they are not compile-time
 * constants: each read fetches the current value at run time, any code can reassign one, and none
 * can serve as a case label in a switch. Field order, alphabetical name order and value order
 * agree across the whole class, with values rising strictly from the first field to the last, so
 * no two fields share an id.
 */
package com.lorlezo.shared;

public final class R$layout {
  /**
   * Lowest value in the class: 0x7f0c002e is 0x7f0c0000 + 0x2e, that is 2131492864 + 46 =
   * 2131492910, which fits a signed int and stays positive.
   */
  public static int activity_announcement = 0x7f0c002e;

  /**
   * Ids are not consecutive: no field here holds 0x7f0c002f, which lies between
   * activity_announcement and this field, so no layout id can be reached by adding an offset to
   * another; refer to each one by its field.
   */
  public static int activity_delete_account = 0x7f0c0030;

  public static int activity_exchange = 0x7f0c0032;

  public static int activity_exchange_complete = 0x7f0c0033;

  public static int activity_exchange_confirm = 0x7f0c0034;

  public static int activity_forgot_password = 0x7f0c0035;

  public static int activity_inquiry = 0x7f0c0036;

  public static int activity_inquiry_complete = 0x7f0c0037;

  public static int activity_inquiry_confirm = 0x7f0c0038;

  public static int activity_link_account = 0x7f0c0039;

  public static int activity_login = 0x7f0c003a;

  /**
   * activity_main is 0x7f0c003b and the next field is 0x7f0c003f; because these fields are
   * mutable, code that copies a value into its own variable keeps the old number if the field is
   * later reassigned.
   */
  public static int activity_main = 0x7f0c003b;

  public static int activity_my_account = 0x7f0c003f;

  public static int activity_my_message = 0x7f0c0040;

  public static int activity_my_message_content = 0x7f0c0041;

  public static int activity_notification = 0x7f0c0042;

  public static int activity_notification_setting = 0x7f0c0043;

  public static int activity_ongoing_event_detail = 0x7f0c0044;

  public static int activity_quick_filter = 0x7f0c0048;

  public static int activity_reactivate = 0x7f0c0049;

  public static int activity_reauth = 0x7f0c004a;

  public static int activity_receipt_uploading = 0x7f0c004b;

  public static int activity_reset_password = 0x7f0c004c;

  public static int activity_search_region = 0x7f0c004d;

  public static int activity_setting = 0x7f0c004e;

  public static int activity_signup = 0x7f0c004f;

  public static int activity_signup_complete = 0x7f0c0050;

  public static int activity_splash = 0x7f0c0053;

  public static int activity_suggest_quickpoll = 0x7f0c0054;

  public static int activity_support = 0x7f0c0055;

  public static int activity_survey_cover = 0x7f0c0056;

  public static int activity_survey_end = 0x7f0c0057;

  public static int activity_web = 0x7f0c005b;

  /**
   * base_toast and layout_toast further down are separate fields with different values (0x7f0c005c
   * and 0x7f0c00e6), so changing one leaves the other's id untouched.
   */
  public static int base_toast = 0x7f0c005c;

  public static int dialog_inquiry_orders = 0x7f0c006e;

  public static int dialog_loading = 0x7f0c006f;

  public static int footer_my_friend_list = 0x7f0c0070;

  public static int footer_support = 0x7f0c0071;

  public static int footer_terms_of_use = 0x7f0c0072;

  /**
   * The seventeen fragment_ fields fill 0x7f0c0073 through 0x7f0c0083 without a gap, but the gaps
   * elsewhere in the class mean that contiguity is not a rule callers can depend on.
   */
  public static int fragment_base_list = 0x7f0c0073;

  public static int fragment_check_in = 0x7f0c0074;

  public static int fragment_entertainment = 0x7f0c0075;

  public static int fragment_event = 0x7f0c0076;

  public static int fragment_exchange = 0x7f0c0077;

  public static int fragment_live_quickpoll = 0x7f0c0078;

  public static int fragment_login_by_password = 0x7f0c0079;

  public static int fragment_login_by_verification = 0x7f0c007a;

  public static int fragment_lucky_draw = 0x7f0c007b;

  public static int fragment_my_friends = 0x7f0c007c;

  public static int fragment_ongoing_events = 0x7f0c007d;

  public static int fragment_past_quickpoll = 0x7f0c007e;

  public static int fragment_quickpoll = 0x7f0c007f;

  public static int fragment_record = 0x7f0c0080;

  public static int fragment_select_dialog = 0x7f0c0081;

  public static int fragment_survey = 0x7f0c0082;

  public static int fragment_vote = 0x7f0c0083;

  /**
   * Prefix groups stay in separate numeric runs: header_ covers 0x7f0c0084 to 0x7f0c008d and item_
   * begins at 0x7f0c0090, so sorting ids by value keeps each group together.
   */
  public static int header_exchange = 0x7f0c0084;

  public static int header_get_profile = 0x7f0c0085;

  public static int header_home_notification = 0x7f0c0086;

  public static int header_my_friend_list = 0x7f0c0087;

  public static int header_past_quickpoll = 0x7f0c0088;

  public static int header_point_exchange_history = 0x7f0c0089;

  public static int header_point_history = 0x7f0c008a;

  public static int header_quickpoll_result_star = 0x7f0c008b;

  public static int header_survey_participation_history = 0x7f0c008c;

  public static int header_terms_of_use = 0x7f0c008d;

  public static int item_announcement = 0x7f0c0090;

  public static int item_answer = 0x7f0c0091;

  public static int item_banner_event = 0x7f0c0092;

  public static int item_category = 0x7f0c0093;

  public static int item_chapter = 0x7f0c0094;

  public static int item_content = 0x7f0c0096;

  /**
   * item_content, item_content2 and item_content3 hold 0x7f0c0096, 0x7f0c0097 and 0x7f0c0098; the
   * digit suffix is part of each name and is not an index into the others.
   */
  public static int item_content2 = 0x7f0c0097;

  public static int item_content3 = 0x7f0c0098;

  public static int item_delete_account = 0x7f0c0099;

  public static int item_dialog_inquiry_exchange = 0x7f0c009a;

  public static int item_dialog_inquiry_participation = 0x7f0c009b;

  public static int item_entertainment = 0x7f0c009c;

  public static int item_exchange = 0x7f0c009d;

  public static int item_faq = 0x7f0c009e;

  public static int item_faq_category = 0x7f0c009f;

  public static int item_file_name = 0x7f0c00a0;

  public static int item_gallery = 0x7f0c00a1;

  public static int item_grid_icon = 0x7f0c00a2;

  public static int item_grid_number = 0x7f0c00a3;

  public static int item_inquiry = 0x7f0c00a4;

  public static int item_link_account = 0x7f0c00a5;

  public static int item_live_quickpoll = 0x7f0c00a6;

  public static int item_multiple_answer = 0x7f0c00a7;

  public static int item_my_friends = 0x7f0c00a8;

  public static int item_my_message = 0x7f0c00a9;

  public static int item_notification = 0x7f0c00aa;

  public static int item_notification_category = 0x7f0c00ab;

  public static int item_notification_setting = 0x7f0c00ac;

  public static int item_past_quickpoll = 0x7f0c00ad;

  public static int item_point_exchange_history = 0x7f0c00ae;

  public static int item_point_history = 0x7f0c00af;

  public static int item_point_history_date = 0x7f0c00b0;

  public static int item_qualification_label = 0x7f0c00b1;

  public static int item_quickpoll_multiple_choice = 0x7f0c00b2;

  public static int item_quickpoll_result = 0x7f0c00b3;

  public static int item_quickpoll_result_star = 0x7f0c00b4;

  public static int item_quickpoll_single_choice = 0x7f0c00b5;

  public static int item_rank_champion = 0x7f0c00b6;

  public static int item_rank_normal = 0x7f0c00b7;

  public static int item_result_tag = 0x7f0c00b8;

  public static int item_scan_note_banner = 0x7f0c00b9;

  public static int item_single_answer = 0x7f0c00ba;

  public static int item_start = 0x7f0c00bb;

  public static int item_suggest_closed_quickpoll_banner = 0x7f0c00bc;

  public static int item_suggest_live_quickpoll_banner = 0x7f0c00bd;

  public static int item_support_category = 0x7f0c00be;

  public static int item_support_category_small = 0x7f0c00bf;

  public static int item_survey = 0x7f0c00c0;

  public static int item_survey_countdown = 0x7f0c00c1;

  public static int item_survey_participation_history = 0x7f0c00c2;

  public static int item_swipe_image = 0x7f0c00c3;

  public static int item_tag = 0x7f0c00c4;

  public static int item_title = 0x7f0c00c5;

  public static int item_update_photo = 0x7f0c00c6;

  /**
   * The layout_ run starts here at 0x7f0c00c7 and ends with layout_update_username at 0x7f0c00eb,
   * and no field holds 0x7f0c00c8, 0x7f0c00db, 0x7f0c00de, 0x7f0c00df or 0x7f0c00e4.
   */
  public static int layout_base_toolbar = 0x7f0c00c7;

  public static int layout_check_announcement_not_winner = 0x7f0c00c9;

  public static int layout_check_announcement_winner = 0x7f0c00ca;

  public static int layout_default_footer = 0x7f0c00cb;

  public static int layout_dialog = 0x7f0c00cc;

  public static int layout_ds_tab = 0x7f0c00cd;

  public static int layout_empty_closed_quickpoll = 0x7f0c00ce;

  public static int layout_empty_event = 0x7f0c00cf;

  public static int layout_empty_friend = 0x7f0c00d0;

  public static int layout_empty_survey = 0x7f0c00d1;

  public static int layout_how_to_get_invitation_code = 0x7f0c00d2;

  public static int layout_input_password = 0x7f0c00d3;

  public static int layout_input_referral = 0x7f0c00d4;

  public static int layout_input_username = 0x7f0c00d5;

  public static int layout_my_friends = 0x7f0c00d6;

  public static int layout_my_friends_invitation_code = 0x7f0c00d7;

  public static int layout_navigation_toolbar = 0x7f0c00d8;

  public static int layout_password_valid = 0x7f0c00d9;

  public static int layout_point_not_enough = 0x7f0c00da;

  public static int layout_reauth = 0x7f0c00dc;

  public static int layout_refresh_header = 0x7f0c00dd;

  public static int layout_tab_bottom = 0x7f0c00e0;

  public static int layout_tab_left = 0x7f0c00e1;

  public static int layout_tab_right = 0x7f0c00e2;

  public static int layout_tab_segment = 0x7f0c00e3;

  public static int layout_title = 0x7f0c00e5;

  public static int layout_toast = 0x7f0c00e6;

  public static int layout_update_email = 0x7f0c00e7;

  public static int layout_update_mobile = 0x7f0c00e8;

  public static int layout_update_password = 0x7f0c00e9;

  public static int layout_update_photo = 0x7f0c00ea;

  public static int layout_update_username = 0x7f0c00eb;

  /**
   * pop_countdown_box sorts before every popup_ name because '_' comes before 'u' in character
   * order, which matches its lower value 0x7f0c0132 against popup_delete_survey's 0x7f0c0136.
   */
  public static int pop_countdown_box = 0x7f0c0132;

  public static int popup_delete_survey = 0x7f0c0136;

  public static int popup_home_alert = 0x7f0c0137;

  public static int popup_pick = 0x7f0c0139;

  public static int popup_policy_update = 0x7f0c013a;

  public static int popup_prompt = 0x7f0c013b;

  public static int popup_share = 0x7f0c013c;

  public static int simple_list_item = 0x7f0c0140;

  public static int view_clause = 0x7f0c0154;

  public static int view_dotview = 0x7f0c0155;

  /**
   * The two view_empty_dialog_inquiry_ ids pair by name with item_dialog_inquiry_exchange and
   * item_dialog_inquiry_participation, yet their values (0x7f0c0156, 0x7f0c0157) sit far from
   * those at 0x7f0c009a and 0x7f0c009b.
   */
  public static int view_empty_dialog_inquiry_exchange = 0x7f0c0156;

  public static int view_empty_dialog_inquiry_participation = 0x7f0c0157;

  public static int view_header_scan_note = 0x7f0c0158;

  public static int view_important_note = 0x7f0c0159;

  /**
   * Highest value in the class: the range 0x7f0c002e to 0x7f0c015a spans 346 - 46 + 1 = 301
   * possible values, of which the 167 fields here hold 167, leaving 134 unused.
   */
  public static int view_security_edittext = 0x7f0c015a;

  /**
   * The private constructor plus the final class stops instantiation and subclassing, so the type
   * serves only as a holder for the static fields above.
   */
  private R$layout() {
  }
}
