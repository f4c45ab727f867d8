/*
 * Holds a flat table of named int identifiers, one public static field per name, which other code
 * reads through the class name. The names are laid out in character-code order, with upper-case
 * letters before lower-case ones, so BLOCK comes before Bitmap and ll_Content comes before
 * ll_content. The hex values climb strictly down the list, from 0x7f090001 to 0x7f09042c, so no
 * two fields start out with the same value. There are no methods and no instances. Because the
 * fields are not final, any value assigned at runtime is what every later read sees.
 */
package com.lorlezo.shared;

/**
 * Declared final, so no subclass can add or hide identifiers. With the private constructor below,
 * the class acts only as a namespace for its static fields.
 */
public final class R$id {
  /**
   * The private constructor stops outside code from creating instances. Nothing inside the class
   * calls it, so no object of this type is ever built and every access goes through the static
   * fields.
   */
  private R$id() {}

  /**
   * Each field is static but not final, so none is a compile-time constant. Reads happen at
   * runtime rather than being folded into the calling code. None of these names can serve as a
   * case label in a switch statement, which needs constants, so callers have to compare with
   * if/else chains instead.
   */
  public static int BLOCK = 0x7f090001;

  public static int BOTH = 0x7f090002;

  /**
   * BOTTOM (0x7f090003) and the lower-case bottom further down (0x7f090086) are separate fields
   * with different values, because Java names are case-sensitive. While neither has been
   * reassigned, a value equal to one is not equal to the other.
   */
  public static int BOTTOM = 0x7f090003;

  /**
   * Bitmap sorts after BOTTOM because upper-case O (0x4F) comes before lower-case i (0x69). The
   * jump from 0x7f090003 to 0x7f09000a shows that the numbering skips values, so adjacent names
   * need not differ by one.
   */
  public static int Bitmap = 0x7f09000a;

  public static int Circle = 0x7f09000c;

  public static int LEFT = 0x7f090010;

  public static int NONE = 0x7f090013;

  public static int NORMAL = 0x7f090014;

  public static int OriginalText = 0x7f090016;

  public static int RIGHT = 0x7f090017;

  public static int SELECT = 0x7f090018;

  /**
   * StyleDefault, StyleOneself and StyleUnderLine take 0x7f09001f, 0x7f090020 and 0x7f090021 with
   * no gap. Within this trio only, each value is exactly one more than the one before it.
   */
  public static int StyleDefault = 0x7f09001f;

  public static int StyleOneself = 0x7f090020;

  public static int StyleUnderLine = 0x7f090021;

  /**
   * TOP (0x7f090022) and the lower-case top (0x7f09032f) are distinct fields. The same holds for
   * Text (0x7f090026) against text (0x7f090312) and text1 (0x7f090313).
   */
  public static int TOP = 0x7f090022;

  public static int TRIANGLE = 0x7f090025;

  public static int Text = 0x7f090026;

  /**
   * The all-lower-case names start here at 0x7f09004b. Because list order and value order match,
   * every field from this line on holds a larger starting value than every field above it.
   */
  public static int account_section = 0x7f09004b;

  public static int activity = 0x7f090062;

  public static int banner = 0x7f090076;

  public static int base_content = 0x7f09007a;

  public static int base_toolbar = 0x7f09007b;

  public static int base_toolbar_title_tv = 0x7f09007c;

  public static int bg_splash = 0x7f090081;

  public static int bg_top = 0x7f090082;

  public static int botContainer = 0x7f090084;

  public static int botInd = 0x7f090085;

  public static int bottom = 0x7f090086;

  public static int bottom_border = 0x7f090088;

  public static int bottom_recyclerView = 0x7f090089;

  public static int bottom_view = 0x7f09008a;

  /**
   * The btn_ entries run from 0x7f090091 to 0x7f0900a2 but skip 0x7f090099, between btn_reactivate
   * and btn_register_email. A value therefore cannot be found by counting positions in the list.
   */
  public static int btn_add_answer = 0x7f090091;

  public static int btn_answer = 0x7f090092;

  public static int btn_close = 0x7f090093;

  public static int btn_confirm = 0x7f090094;

  public static int btn_getCode = 0x7f090095;

  public static int btn_login = 0x7f090096;

  public static int btn_ok = 0x7f090097;

  public static int btn_reactivate = 0x7f090098;

  public static int btn_register_email = 0x7f09009a;

  public static int btn_send = 0x7f09009b;

  public static int btn_submit = 0x7f09009c;

  public static int btn_switch = 0x7f09009d;

  public static int btn_update = 0x7f09009e;

  public static int btn_upload_file = 0x7f09009f;

  public static int btn_upload_image = 0x7f0900a0;

  public static int btn_verify = 0x7f0900a1;

  public static int btn_withdraw = 0x7f0900a2;

  public static int button = 0x7f0900a4;

  public static int cardBox = 0x7f0900aa;

  /**
   * cardView (0x7f0900ab) and card_view (0x7f0900ac) are two spellings with adjacent but different
   * values. Swapping one for the other changes which number a caller compares against.
   */
  public static int cardView = 0x7f0900ab;

  public static int card_view = 0x7f0900ac;

  /**
   * catalogueLogout sorts ahead of catalogue_bank because upper-case L (0x4C) comes before
   * underscore (0x5F). That is why its value, 0x7f0900ae, is lower than the value of every
   * catalogue_ entry.
   */
  public static int catalogueLogout = 0x7f0900ae;

  public static int catalogue_bank = 0x7f0900af;

  public static int catalogue_delete_account = 0x7f0900b0;

  public static int catalogue_delivery_place = 0x7f0900b1;

  public static int catalogue_email = 0x7f0900b2;

  public static int catalogue_link = 0x7f0900b4;

  public static int catalogue_mobile = 0x7f0900b5;

  public static int catalogue_my_message = 0x7f0900b6;

  public static int catalogue_notification = 0x7f0900b7;

  public static int catalogue_setting = 0x7f0900ba;

  public static int catalogue_store = 0x7f0900bb;

  public static int catalogue_support = 0x7f0900bc;

  public static int catalogue_update_password = 0x7f0900bd;

  public static int catalogue_version = 0x7f0900be;

  public static int cb_confirm = 0x7f0900c0;

  public static int cb_termofuse = 0x7f0900c1;

  /**
   * check_in_1 through check_in_9 fill 0x7f0900cc to 0x7f0900d4 with no gaps, so check_in_1 + (n -
   * 1) equals check_in_n for n from 1 to 9. For n = 5 that gives 0x7f0900cc + 4 = 0x7f0900d0. The
   * rule holds only inside this run, and only while none of these fields has been reassigned.
   */
  public static int check_in_1 = 0x7f0900cc;

  public static int check_in_2 = 0x7f0900cd;

  public static int check_in_3 = 0x7f0900ce;

  public static int check_in_4 = 0x7f0900cf;

  public static int check_in_5 = 0x7f0900d0;

  public static int check_in_6 = 0x7f0900d1;

  public static int check_in_7 = 0x7f0900d2;

  public static int check_in_8 = 0x7f0900d3;

  public static int check_in_9 = 0x7f0900d4;

  public static int clauses_view = 0x7f0900e0;

  public static int code_container = 0x7f0900e6;

  public static int container = 0x7f0900ed;

  /**
   * containerPop (0x7f0900ee) directly follows container (0x7f0900ed), because a name that is a
   * prefix of another sorts first.
   */
  public static int containerPop = 0x7f0900ee;

  public static int content = 0x7f0900f0;

  public static int contentPanel = 0x7f0900f1;

  public static int cover = 0x7f0900fb;

  public static int date = 0x7f090101;

  public static int divider = 0x7f09011c;

  public static int divider2 = 0x7f09011d;

  public static int divider_line = 0x7f09011e;

  public static int dot = 0x7f09011f;

  public static int edit_confirm_password = 0x7f090132;

  public static int edit_input = 0x7f090133;

  public static int edit_password = 0x7f090134;

  public static int edit_referral_code = 0x7f090136;

  public static int edit_username = 0x7f090137;

  public static int emptyView = 0x7f09013b;

  /**
   * The et_ run skips 0x7f090147 between et_identity and et_mobile, and skips 0x7f09014e and
   * 0x7f09014f before et_search. The values are ordered but not dense.
   */
  public static int et_account = 0x7f090143;

  public static int et_code = 0x7f090144;

  public static int et_description = 0x7f090145;

  public static int et_identity = 0x7f090146;

  public static int et_mobile = 0x7f090148;

  public static int et_name = 0x7f090149;

  public static int et_num = 0x7f09014a;

  public static int et_number = 0x7f09014b;

  public static int et_password = 0x7f09014c;

  public static int et_placeholder = 0x7f09014d;

  public static int et_search = 0x7f090150;

  public static int et_specification = 0x7f090151;

  public static int et_title = 0x7f090152;

  public static int et_username = 0x7f090153;

  public static int event = 0x7f090155;

  public static int exchange = 0x7f090156;

  public static int faqRecv = 0x7f09015b;

  public static int flowLayout = 0x7f09016b;

  public static int frame = 0x7f090170;

  public static int gifImg = 0x7f090176;

  public static int gra = 0x7f09017a;

  public static int gridView = 0x7f09017d;

  public static int group_action = 0x7f09017e;

  public static int group_success = 0x7f090180;

  public static int guideline_bot_end = 0x7f090184;

  public static int guideline_bot_start = 0x7f090185;

  public static int icon = 0x7f09018e;

  public static int identity_container = 0x7f090190;

  public static int image = 0x7f090194;

  public static int img_bg = 0x7f090195;

  public static int img_delete_account = 0x7f090196;

  public static int img_ello_error = 0x7f090197;

  public static int img_exchange_top = 0x7f090198;

  public static int img_inquiry_urvi = 0x7f090199;

  public static int img_survey_cover = 0x7f09019a;

  public static int img_top = 0x7f09019b;

  public static int img_urvi_megaphone = 0x7f09019c;

  public static int img_wave = 0x7f09019d;

  public static int indicator = 0x7f0901a3;

  public static int ivImage = 0x7f0901aa;

  public static int iv_arrowIcon = 0x7f0901ab;

  public static int iv_avatar = 0x7f0901ac;

  public static int iv_back = 0x7f0901ad;

  public static int iv_check = 0x7f0901ae;

  public static int iv_clear = 0x7f0901af;

  public static int iv_close = 0x7f0901b0;

  public static int iv_cover = 0x7f0901b1;

  public static int iv_delete = 0x7f0901b2;

  public static int iv_download = 0x7f0901b3;

  public static int iv_edit_photo = 0x7f0901b4;

  public static int iv_edit_username = 0x7f0901b5;

  public static int iv_filter = 0x7f0901b6;

  public static int iv_gift_box = 0x7f0901b7;

  public static int iv_icon = 0x7f0901b8;

  public static int iv_image = 0x7f0901b9;

  public static int iv_menu = 0x7f0901ba;

  public static int iv_minus = 0x7f0901bb;

  public static int iv_mobile = 0x7f0901bc;

  public static int iv_more = 0x7f0901bd;

  public static int iv_pc = 0x7f0901be;

  public static int iv_plus = 0x7f0901bf;

  public static int iv_point = 0x7f0901c0;

  public static int iv_qrcode = 0x7f0901c2;

  public static int iv_search = 0x7f0901c3;

  public static int iv_sticker = 0x7f0901c4;

  public static int iv_switch = 0x7f0901c5;

  public static int iv_tab_icon = 0x7f0901c6;

  public static int iv_tablet = 0x7f0901c7;

  public static int iv_thumbnail = 0x7f0901c8;

  public static int iv_top_eye = 0x7f0901c9;

  public static int iv_warning = 0x7f0901ca;

  public static int keyboard_placeholder = 0x7f0901cf;

  public static int label_find_here = 0x7f0901d0;

  public static int label_number = 0x7f0901d1;

  public static int last_click_time = 0x7f0901d3;

  public static int layer = 0x7f0901d4;

  public static int layout_welcome = 0x7f0901d6;

  public static int listView = 0x7f0901de;

  public static int list_item = 0x7f0901df;

  /**
   * ll_Content (0x7f0901e0) and ll_content (0x7f0901e3) differ only in the case of one letter.
   * Their values are three apart, and 0x7f0901e1 and 0x7f0901e2 are not held by any field here.
   */
  public static int ll_Content = 0x7f0901e0;

  public static int ll_content = 0x7f0901e3;

  public static int ll_description = 0x7f0901e4;

  public static int ll_header = 0x7f0901e5;

  public static int ll_important_note = 0x7f0901e6;

  public static int ll_important_notes = 0x7f0901e7;

  public static int ll_input = 0x7f0901e8;

  public static int ll_number_auto = 0x7f0901e9;

  public static int ll_password = 0x7f0901ea;

  public static int ll_tap = 0x7f0901eb;

  public static int margin = 0x7f0901f5;

  public static int marginView = 0x7f0901f6;

  public static int menu_explain = 0x7f09020f;

  public static int mobile_container = 0x7f090215;

  public static int my_account = 0x7f090236;

  public static int navi = 0x7f090237;

  /**
   * navigationToolbar (0x7f090238) and navigation_toolbar (0x7f090240) are separate identifiers,
   * ordered by upper-case T coming before underscore. navigation_toolbar_line follows at
   * 0x7f090241.
   */
  public static int navigationToolbar = 0x7f090238;

  public static int navigation_toolbar = 0x7f090240;

  public static int navigation_toolbar_line = 0x7f090241;

  /**
   * nestedScrollView (0x7f090242) and nested_scroll_view (0x7f090243) are another pair of
   * near-identical spellings with distinct values.
   */
  public static int nestedScrollView = 0x7f090242;

  public static int nested_scroll_view = 0x7f090243;

  public static int notification = 0x7f09024c;

  public static int nsv = 0x7f090251;

  public static int nsv_container = 0x7f090252;

  public static int other_notes = 0x7f09025c;

  public static int other_notes_divider = 0x7f09025d;

  public static int pill_how_to_participate = 0x7f090274;

  public static int pill_rewards = 0x7f090275;

  public static int pop_countdawn_box_root = 0x7f090278;

  public static int progress = 0x7f09027c;

  public static int quickpoll = 0x7f090281;

  public static int radioGroup = 0x7f090283;

  public static int rb_check_in = 0x7f090285;

  public static int rb_my_friends = 0x7f090286;

  public static int rb_ticket = 0x7f090287;

  public static int rect_account = 0x7f090288;

  public static int rect_code = 0x7f090289;

  public static int rectangle = 0x7f09028a;

  public static int recyclerView = 0x7f09028c;

  public static int refreshHorizontalLayout = 0x7f09028d;

  public static int refreshLayout = 0x7f09028e;

  public static int regionStub = 0x7f09028f;

  public static int rootView = 0x7f090297;

  public static int rtv_msg_tip = 0x7f09029c;

  public static int rv_choices = 0x7f09029d;

  public static int rv_list = 0x7f09029e;

  /**
   * Three names share the scan_note wording, yet sit far apart by value: scan_note_container at
   * 0x7f0902a4, subtitle_scan_note at 0x7f0902f0 and title_scan_note at 0x7f090328. The order
   * follows their first letters, not their shared words.
   */
  public static int scan_note_container = 0x7f0902a4;

  public static int scrollView = 0x7f0902a9;

  public static int search = 0x7f0902ab;

  public static int searchView = 0x7f0902ac;

  public static int section_inviter = 0x7f0902b8;

  public static int section_inviter_title = 0x7f0902b9;

  public static int segmentTab = 0x7f0902ba;

  public static int set_confirm_password = 0x7f0902be;

  public static int set_password = 0x7f0902bf;

  public static int space = 0x7f0902cf;

  public static int srl_classics_progress = 0x7f0902df;

  public static int srl_classics_title = 0x7f0902e0;

  public static int statusBarPlaceholder = 0x7f0902e9;

  public static int subtitle_scan_note = 0x7f0902f0;

  public static int survey = 0x7f0902f2;

  public static int swipe_image = 0x7f0902f4;

  public static int switchBtn = 0x7f0902f7;

  public static int tab = 0x7f0902f8;

  public static int tab_ll = 0x7f0902fa;

  /**
   * tag is 0x7f0902fb and the tag_ group starts at 0x7f090300. The four tag_ entries then run
   * without gaps up to tag_gender at 0x7f090303.
   */
  public static int tag = 0x7f0902fb;

  public static int tag_age_group = 0x7f090300;

  public static int tag_answer_type = 0x7f090301;

  public static int tag_category = 0x7f090302;

  public static int tag_gender = 0x7f090303;

  public static int test = 0x7f09030d;

  public static int text = 0x7f090312;

  public static int text1 = 0x7f090313;

  public static int title_scan_note = 0x7f090328;

  public static int toast_icon = 0x7f09032a;

  public static int toast_root = 0x7f09032b;

  public static int toast_text = 0x7f09032c;

  public static int toolbar = 0x7f09032e;

  public static int top = 0x7f09032f;

  public static int top_border = 0x7f090331;

  public static int top_divider = 0x7f090332;

  public static int top_view = 0x7f090333;

  /**
   * tv_Optional sorts first among the tv_ names because upper-case O comes before every lower-case
   * letter. Its value, 0x7f09033f, is the smallest of any tv_ field.
   */
  public static int tv_Optional = 0x7f09033f;

  public static int tv_account = 0x7f090340;

  public static int tv_add_answer = 0x7f090341;

  public static int tv_age = 0x7f090342;

  public static int tv_agree = 0x7f090343;

  public static int tv_answer = 0x7f090345;

  public static int tv_answer_status = 0x7f090346;

  public static int tv_answer_survey = 0x7f090347;

  public static int tv_apply = 0x7f090348;

  public static int tv_approval_status = 0x7f090349;

  public static int tv_approval_status_reject = 0x7f09034a;

  public static int tv_arrival_date = 0x7f09034b;

  public static int tv_author = 0x7f09034c;

  public static int tv_average = 0x7f09034d;

  public static int tv_balance = 0x7f09034f;

  public static int tv_basic_profile = 0x7f090350;

  /**
   * tv_birth_day, tv_birth_month and tv_birth_year step by two: 0x7f090351, 0x7f090353 and
   * 0x7f090355. Adding one to any of them gives a value that no field in this class holds.
   */
  public static int tv_birth_day = 0x7f090351;

  public static int tv_birth_month = 0x7f090353;

  public static int tv_birth_year = 0x7f090355;

  public static int tv_blank = 0x7f090357;

  public static int tv_block = 0x7f090358;

  public static int tv_cancel = 0x7f090359;

  public static int tv_category = 0x7f09035a;

  public static int tv_check = 0x7f09035b;

  public static int tv_check_in = 0x7f09035c;

  public static int tv_choice_error_message = 0x7f09035d;

  public static int tv_clear = 0x7f09035e;

  public static int tv_clear_all = 0x7f09035f;

  public static int tv_condition_lc = 0x7f090361;

  public static int tv_condition_length = 0x7f090362;

  public static int tv_condition_number = 0x7f090363;

  public static int tv_condition_repeat = 0x7f090364;

  public static int tv_condition_uc = 0x7f090365;

  public static int tv_content = 0x7f090367;

  public static int tv_correct_hint = 0x7f090368;

  public static int tv_countdown_timer = 0x7f090369;

  public static int tv_date = 0x7f09036a;

  public static int tv_deadline = 0x7f09036b;

  public static int tv_deliveryPlace = 0x7f09036c;

  public static int tv_delivery_date = 0x7f09036d;

  public static int tv_delivery_place = 0x7f09036e;

  public static int tv_desc = 0x7f09036f;

  public static int tv_desc_error_message = 0x7f090370;

  public static int tv_description = 0x7f090371;

  public static int tv_detail = 0x7f090372;

  public static int tv_disagree = 0x7f090373;

  public static int tv_divider = 0x7f090374;

  /**
   * tv_dot_1 to tv_dot_4 are continuous from 0x7f090375 to 0x7f090378, so tv_dot_n equals
   * 0x7f090374 + n for n from 1 to 4. For n = 0 the same sum gives 0x7f090374, which is
   * tv_divider, not a dot.
   */
  public static int tv_dot_1 = 0x7f090375;

  public static int tv_dot_2 = 0x7f090376;

  public static int tv_dot_3 = 0x7f090377;

  public static int tv_dot_4 = 0x7f090378;

  public static int tv_draw = 0x7f090379;

  public static int tv_email = 0x7f09037a;

  public static int tv_email_title = 0x7f09037b;

  public static int tv_errorMsg = 0x7f09037c;

  public static int tv_error_auto_empty = 0x7f09037d;

  public static int tv_error_description = 0x7f090380;

  public static int tv_error_empty_category = 0x7f090381;

  public static int tv_error_empty_email = 0x7f090382;

  public static int tv_error_less_than_5 = 0x7f090384;

  public static int tv_error_message = 0x7f090385;

  public static int tv_estimate_date = 0x7f090388;

  public static int tv_estimate_delivery_date = 0x7f090389;

  public static int tv_event_period = 0x7f09038a;

  public static int tv_event_period_title = 0x7f09038b;

  public static int tv_expand = 0x7f09038c;

  public static int tv_fileName = 0x7f09038e;

  public static int tv_filter = 0x7f09038f;

  public static int tv_forgot_password = 0x7f090390;

  public static int tv_gender = 0x7f090391;

  public static int tv_history = 0x7f090392;

  public static int tv_how_to_get_code = 0x7f090393;

  public static int tv_how_to_participate = 0x7f090394;

  public static int tv_identity = 0x7f090396;

  public static int tv_important_note = 0x7f090397;

  public static int tv_indicator = 0x7f090398;

  public static int tv_input_tips = 0x7f090399;

  public static int tv_inquiry = 0x7f09039a;

  public static int tv_inquiry_title = 0x7f09039b;

  public static int tv_intro = 0x7f09039c;

  public static int tv_invitation_code = 0x7f09039d;

  public static int tv_invitation_code_title = 0x7f09039e;

  public static int tv_invitation_link = 0x7f09039f;

  public static int tv_invitation_link_title = 0x7f0903a0;

  public static int tv_inviter = 0x7f0903a1;

  public static int tv_is_realtime_reward = 0x7f0903a2;

  public static int tv_items = 0x7f0903a3;

  public static int tv_label = 0x7f0903a4;

  public static int tv_label1 = 0x7f0903a5;

  public static int tv_label2 = 0x7f0903a6;

  public static int tv_label3 = 0x7f0903a7;

  public static int tv_list_empty = 0x7f0903a8;

  public static int tv_login = 0x7f0903aa;

  public static int tv_loi = 0x7f0903ab;

  public static int tv_manually = 0x7f0903ad;

  public static int tv_message = 0x7f0903ae;

  public static int tv_message_title = 0x7f0903af;

  public static int tv_miss_category = 0x7f0903b0;

  public static int tv_month = 0x7f0903b1;

  public static int tv_name = 0x7f0903b2;

  public static int tv_next = 0x7f0903b3;

  public static int tv_no = 0x7f0903b4;

  public static int tv_no_code = 0x7f0903b5;

  public static int tv_no_content = 0x7f0903b6;

  public static int tv_no_result = 0x7f0903b7;

  public static int tv_note = 0x7f0903b8;

  public static int tv_note_content_1 = 0x7f0903b9;

  public static int tv_note_content_2 = 0x7f0903ba;

  /**
   * The tv_number names follow character order, not numeric meaning. tv_number_one (0x7f0903bd)
   * comes before tv_number_title (0x7f0903be), and tv_number_two (0x7f0903bf) comes last.
   */
  public static int tv_number = 0x7f0903bb;

  public static int tv_number_auto = 0x7f0903bc;

  public static int tv_number_one = 0x7f0903bd;

  public static int tv_number_title = 0x7f0903be;

  public static int tv_number_two = 0x7f0903bf;

  public static int tv_ok = 0x7f0903c0;

  public static int tv_order_date = 0x7f0903c1;

  public static int tv_order_number = 0x7f0903c2;

  public static int tv_page_title = 0x7f0903c4;

  public static int tv_password = 0x7f0903c6;

  public static int tv_percentage = 0x7f0903c7;

  public static int tv_piece = 0x7f0903c8;

  public static int tv_point = 0x7f0903c9;

  public static int tv_point_exchange = 0x7f0903ca;

  public static int tv_pound_sign = 0x7f0903cb;

  public static int tv_prefix = 0x7f0903cc;

  public static int tv_privacy_policy = 0x7f0903cd;

  public static int tv_profile = 0x7f0903ce;

  public static int tv_qrcode_title = 0x7f0903d0;

  public static int tv_qualification = 0x7f0903d1;

  public static int tv_quantity = 0x7f0903d3;

  public static int tv_question = 0x7f0903d4;

  public static int tv_quiz_guide = 0x7f0903d5;

  public static int tv_read_all = 0x7f0903d6;

  public static int tv_remark = 0x7f0903d8;

  public static int tv_reminder = 0x7f0903d9;

  public static int tv_repassword = 0x7f0903da;

  public static int tv_rest_point = 0x7f0903db;

  public static int tv_reward_info = 0x7f0903de;

  public static int tv_sort = 0x7f0903e0;

  public static int tv_statement = 0x7f0903e1;

  /**
   * tv_status (0x7f0903e2) is followed directly by its six suffixed forms, from 0x7f0903e3 to
   * 0x7f0903e8. Their order is alphabetical (approved, failed, pending, processing, rejected,
   * success), so comparing values says nothing about any sequence between the statuses.
   */
  public static int tv_status = 0x7f0903e2;

  public static int tv_status_approved = 0x7f0903e3;

  public static int tv_status_failed = 0x7f0903e4;

  public static int tv_status_pending = 0x7f0903e5;

  public static int tv_status_processing = 0x7f0903e6;

  public static int tv_status_rejected = 0x7f0903e7;

  public static int tv_status_success = 0x7f0903e8;

  public static int tv_step_subtitle = 0x7f0903e9;

  public static int tv_step_title = 0x7f0903ea;

  public static int tv_stock = 0x7f0903eb;

  public static int tv_subtitle = 0x7f0903ec;

  public static int tv_subtotal = 0x7f0903ed;

  public static int tv_survey = 0x7f0903ee;

  public static int tv_survey_ending_title = 0x7f0903ef;

  public static int tv_survey_no = 0x7f0903f0;

  public static int tv_survey_title = 0x7f0903f1;

  public static int tv_symbol = 0x7f0903f2;

  public static int tv_tab_title = 0x7f0903f3;

  public static int tv_termsofuse = 0x7f0903f4;

  public static int tv_text = 0x7f0903f5;

  public static int tv_ticket_number = 0x7f0903f6;

  public static int tv_timer = 0x7f0903f7;

  public static int tv_tip = 0x7f0903f8;

  public static int tv_tips = 0x7f0903f9;

  public static int tv_title = 0x7f0903fa;

  public static int tv_total_point = 0x7f0903fb;

  /**
   * tv_unread_count (0x7f0903fc) and tv_username (0x7f0903fe) are two apart. Code that needs one
   * of them must name it directly instead of deriving it from its neighbour.
   */
  public static int tv_unread_count = 0x7f0903fc;

  public static int tv_username = 0x7f0903fe;

  public static int tv_vote = 0x7f0903ff;

  /**
   * tv_voteCount sorts after tv_vote because the shorter name is a prefix of the longer. Its
   * value, 0x7f090400, is one above tv_vote's 0x7f0903ff.
   */
  public static int tv_voteCount = 0x7f090400;

  public static int tv_winner_announcement_date = 0x7f090402;

  public static int tv_winner_announcement_date_title = 0x7f090403;

  public static int type_rect = 0x7f090405;

  public static int type_round_rect = 0x7f090406;

  public static int underline = 0x7f090408;

  public static int view = 0x7f090413;

  /**
   * viewStub (0x7f090414) and the four viewStub_ names after it form a continuous run ending at
   * 0x7f090418. The bare name comes first because it is a prefix of the others.
   */
  public static int viewStub = 0x7f090414;

  public static int viewStub_how_get_invitation_code = 0x7f090415;

  public static int viewStub_icp = 0x7f090416;

  public static int viewStub_invitation_code = 0x7f090417;

  public static int viewStub_my_friends = 0x7f090418;

  public static int view_background = 0x7f090419;

  public static int view_content = 0x7f09041a;

  public static int view_drag = 0x7f09041b;

  public static int view_head = 0x7f09041c;

  public static int view_keyboard = 0x7f09041d;

  public static int view_manual = 0x7f09041e;

  public static int view_top = 0x7f090420;

  public static int view_top_margin = 0x7f090421;

  public static int vp = 0x7f090429;

  /**
   * webView (0x7f09042b) comes before web_container because upper-case V comes before underscore.
   */
  public static int webView = 0x7f09042b;

  /**
   * web_container holds the largest value, 0x7f09042c. A field placed after it in character order
   * needs a larger value for the list and the values to stay in the same order.
   */
  public static int web_container = 0x7f09042c;
}
