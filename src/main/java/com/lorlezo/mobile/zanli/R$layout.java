/*
 * Maps each layout name to an int identifier. As in the id table, the fields are static but not
 * final, so they are read at run time and cannot be switch case labels.
 */
package com.lorlezo.mobile.zanli;

public final class R$layout {
  public static int activity_ali_partner_policy = 2131492909;
  public static int activity_captcha = 2131492911;
  public static int activity_market_store_review = 2131492924;
  public static int activity_market_store_review_result = 2131492925;
  public static int activity_mobile_identification = 2131492926;
  public static int activity_pdf = 2131492933;
  public static int activity_policy = 2131492935;
  public static int activity_signup_form = 2131492945;
  public static int activity_signup_nav = 2131492946;
  public static int activity_termsof_use = 2131492952;
  public static int activity_update_version = 2131492953;
  public static int activity_vote_result = 2131492954;
  /**
   * header_my_friend_list and footer_my_friend_list are two layouts with their own ids;
   * item_my_friends is a third, separate one.
   */
  public static int footer_my_friend_list = 2131492976;
  public static int footer_terms_of_use = 2131492978;
  public static int header_my_friend_list = 2131492999;
  public static int header_point_exchange_history = 2131493001;
  public static int header_terms_of_use = 2131493005;
  public static int item_city = 2131493013;
  public static int item_content2 = 2131493015;
  public static int item_content3 = 2131493016;
  public static int item_my_friends = 2131493032;
  public static int layout_empty_friend = 2131493072;
  public static int layout_my_friends = 2131493078;
  public static int layout_real_name_auth = 2131493083;
  public static int layout_register_alipay = 2131493086;
  public static int popup_agreement = 2131493171;
  public static int popup_agreement_confirm = 2131493172;
  public static int popup_app_review = 2131493173;
  public static int popup_permission_description = 2131493176;
  /**
   * Each viewstub_ entry is a whole layout with its own id, from 2131493211 to 2131493215, so
   * inflating one does not bring in the others.
   */
  public static int viewstub_exchange_account = 2131493211;
  public static int viewstub_icp = 2131493212;
  public static int viewstub_login = 2131493213;
  public static int viewstub_partner_term = 2131493214;
  public static int viewstub_register_id_number = 2131493215;

  /**
   * Private constructor: the class only carries statics.
   */
  private R$layout() {
  }
}
