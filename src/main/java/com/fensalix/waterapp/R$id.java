/*
 * Declares 1,233 public static final int fields and nothing else. There are no methods, no
 * instances and no mutable state, so no call order applies and nothing runs when a caller reads a
 * value. Values start at 2131361792 with ALT and rise by exactly one per field to 2131363024 with
 * zoom, so each name has its own number and no two names share one. Fields are listed by the
 * character codes of their names: digits come before uppercase letters, uppercase before the
 * underscore, and the underscore before lowercase. Each field is a compile-time constant, so a
 * referencing class gets the number copied into it when that class is compiled.
 */
package com.fensalix.waterapp;

/**
 * Only static fields are declared, so callers read them as R$id.name and never need an instance.
 * The dollar sign is an ordinary identifier character here, so R$id is the class's whole simple
 * name. Under the Java language rules, reading a constant variable does not trigger initialization
 * of its class. Classes that use these fields carry their own copies of the numbers and do not
 * load them from here at run time.
 */
public final class R$id {
  /**
   * ALT holds the lowest value, 2131361792. Each later field equals this base plus its zero-based
   * position in the listing. For example, SHIFT is the eighth field, at position 7, and 2131361792
   * + 7 = 2131361799, which matches its initializer. Any entry can be checked by counting, and the
   * rule stops holding for every later field as soon as one value is edited out of step.
   */
  public static final int ALT = 2131361792;

  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int CTRL = 2131361795;

  public static final int FUNCTION = 2131361796;

  public static final int META = 2131361797;

  public static final int NO_DEBUG = 2131361798;

  public static final int SHIFT = 2131361799;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131361800, 2131361801 and 2131361802. Because the
   * values are distinct compile-time constants, a switch over an int can use each of them as its
   * own case label. If two fields were ever given the same value, a switch that named both would
   * fail to compile with a duplicate case label.
   */
  public static final int SHOW_ALL = 2131361800;

  public static final int SHOW_PATH = 2131361801;

  public static final int SHOW_PROGRESS = 2131361802;

  public static final int SYM = 2131361803;

  public static final int TOP_END = 2131361804;

  public static final int TOP_START = 2131361805;

  /**
   * aboutTxt is the first lowercase name and holds 2131361806. The fourteen uppercase fields, ALT
   * through TOP_START with values 2131361792 to 2131361805, come first because uppercase letters
   * have lower character codes than lowercase ones. That puts aboutTxt at position 14, and
   * 2131361792 + 14 = 2131361806.
   */
  public static final int aboutTxt = 2131361806;

  public static final int accelerate = 2131361807;

  public static final int accessibility_action_clickable_span = 2131361808;

  /**
   * Thirty-two accessibility_custom_action_ fields follow, holding 2131361809 through 2131361840.
   * They are in string order, not in the numeric order of the suffix: _0, _1, _10 to _19, _2, _20
   * to _29, _3, _30, _31, then _4 to _9. A suffix therefore cannot be added to the _0 value to
   * reach a field. Code that needs the k-th one has to name it directly or keep its own table of
   * these constants.
   */
  public static final int accessibility_custom_action_0 = 2131361809;

  public static final int accessibility_custom_action_1 = 2131361810;

  public static final int accessibility_custom_action_10 = 2131361811;

  public static final int accessibility_custom_action_11 = 2131361812;

  public static final int accessibility_custom_action_12 = 2131361813;

  public static final int accessibility_custom_action_13 = 2131361814;

  public static final int accessibility_custom_action_14 = 2131361815;

  public static final int accessibility_custom_action_15 = 2131361816;

  public static final int accessibility_custom_action_16 = 2131361817;

  public static final int accessibility_custom_action_17 = 2131361818;

  public static final int accessibility_custom_action_18 = 2131361819;

  public static final int accessibility_custom_action_19 = 2131361820;

  /**
   * accessibility_custom_action_2 holds 2131361821. That is twelve above _0 rather than two,
   * because _1 and the ten fields _10 to _19 sit between them: 2131361809 + 12 = 2131361821.
   */
  public static final int accessibility_custom_action_2 = 2131361821;

  public static final int accessibility_custom_action_20 = 2131361822;

  public static final int accessibility_custom_action_21 = 2131361823;

  public static final int accessibility_custom_action_22 = 2131361824;

  public static final int accessibility_custom_action_23 = 2131361825;

  public static final int accessibility_custom_action_24 = 2131361826;

  public static final int accessibility_custom_action_25 = 2131361827;

  public static final int accessibility_custom_action_26 = 2131361828;

  public static final int accessibility_custom_action_27 = 2131361829;

  public static final int accessibility_custom_action_28 = 2131361830;

  public static final int accessibility_custom_action_29 = 2131361831;

  public static final int accessibility_custom_action_3 = 2131361832;

  public static final int accessibility_custom_action_30 = 2131361833;

  public static final int accessibility_custom_action_31 = 2131361834;

  /**
   * accessibility_custom_action_4 holds 2131361835. From _4 to _9, the step in the suffix matches
   * the step in value: 2131361840 - 2131361835 = 5 = 9 - 4. This holds only because single-digit
   * suffixes here sort the same way as text and as numbers, and no two-digit suffix above 31
   * exists to fall between them.
   */
  public static final int accessibility_custom_action_4 = 2131361835;

  public static final int accessibility_custom_action_5 = 2131361836;

  public static final int accessibility_custom_action_6 = 2131361837;

  public static final int accessibility_custom_action_7 = 2131361838;

  public static final int accessibility_custom_action_8 = 2131361839;

  public static final int accessibility_custom_action_9 = 2131361840;

  public static final int accountFragment = 2131361841;

  public static final int accountLo = 2131361842;

  /**
   * action0 holds 2131361843 and comes before actionBarLo, 2131361844, because the digit 0 has a
   * lower character code than any letter. For the same reason, actionBtn at 2131361845 comes
   * before action_accountFragment_to_changeEmailDialog: the uppercase B sorts before the
   * underscore.
   */
  public static final int action0 = 2131361843;

  public static final int actionBarLo = 2131361844;

  public static final int actionBtn = 2131361845;

  /**
   * The four action_accountFragment_to_ fields hold 2131361846 to 2131361849. The fields named
   * after their targets are changeEmailDialog 2131362009, changeNameDialog 2131362010,
   * changePasswordDialog 2131362011 and clearHistoryDialog 2131362040. The gaps are 163 for the
   * first and 191 for the last, so no fixed offset turns one family into the other.
   */
  public static final int action_accountFragment_to_changeEmailDialog = 2131361846;

  public static final int action_accountFragment_to_changeNameDialog = 2131361847;

  public static final int action_accountFragment_to_changePasswordDialog = 2131361848;

  public static final int action_accountFragment_to_clearHistoryDialog = 2131361849;

  /**
   * action_bar holds 2131361850 and begins a run of seven action_bar fields, action_bar through
   * action_bar_title, ending at 2131361856. They come after the action_accountFragment_ names
   * because, after the shared action_ prefix, a sorts before b. action_bar itself comes first in
   * the run because a shorter name sorts before any longer name that starts with it.
   */
  public static final int action_bar = 2131361850;

  public static final int action_bar_activity_content = 2131361851;

  public static final int action_bar_container = 2131361852;

  public static final int action_bar_root = 2131361853;

  public static final int action_bar_spinner = 2131361854;

  public static final int action_bar_subtitle = 2131361855;

  public static final int action_bar_title = 2131361856;

  public static final int action_button = 2131361857;

  /**
   * action_chestFragment_to_locationFragment holds 2131361858. chestFragment holds 2131362030 and
   * locationFragment holds 2131362510, so the three related names span values 652 apart. Passing
   * one of these ints where another is expected compiles without complaint, since all three are
   * plain int.
   */
  public static final int action_chestFragment_to_locationFragment = 2131361858;

  public static final int action_config_task_filter = 2131361859;

  public static final int action_container = 2131361860;

  public static final int action_context_bar = 2131361861;

  public static final int action_create_tag = 2131361862;

  public static final int action_create_task = 2131361863;

  public static final int action_ctaFragment_to_premiumFragment = 2131361864;

  public static final int action_divider = 2131361865;

  public static final int action_doneTaskListFragment_to_taskDetailFragment = 2131361866;

  public static final int action_edit_tag = 2131361867;

  public static final int action_edit_task = 2131361868;

  /**
   * The seven action_gameFragment_to_ fields run consecutively from 2131361869, to chestFragment,
   * to 2131361875, to themeApplicableDialog. Inside the run they are ordered by target name,
   * chestFragment, doneTaskListFragment, locationListFragment, settingFragment,
   * statisticsFragment, tagListFragment and themeApplicableDialog. gameFragment itself is
   * 2131362323.
   */
  public static final int action_gameFragment_to_chestFragment = 2131361869;

  public static final int action_gameFragment_to_doneTaskListFragment = 2131361870;

  public static final int action_gameFragment_to_locationListFragment = 2131361871;

  public static final int action_gameFragment_to_settingFragment = 2131361872;

  public static final int action_gameFragment_to_statisticsFragment = 2131361873;

  public static final int action_gameFragment_to_tagListFragment = 2131361874;

  public static final int action_gameFragment_to_themeApplicableDialog = 2131361875;

  /**
   * Three fields carry faqWebViewActivity in their names with three values:
   * action_global_faqWebViewActivity is 2131361876, action_settingsFragment_to_faqWebViewActivity
   * is 2131361898 and faqWebViewActivity is 2131362256. Any consumer has to name the exact field
   * it wants, because the numbers are unrelated apart from their order.
   */
  public static final int action_global_faqWebViewActivity = 2131361876;

  public static final int action_guideFragment_to_introductionDialog = 2131361877;

  public static final int action_image = 2131361878;

  /**
   * action_locationFragment_to_themeApplicableDialog holds 2131361879, and its mirror,
   * action_themeApplicableDialog_to_locationFragment, holds 2131361906. Swapping the two ends of
   * such a name gives a different field with a different value, so the order of the parts in the
   * name matters when choosing one.
   */
  public static final int action_locationFragment_to_themeApplicableDialog = 2131361879;

  public static final int action_locationListFragment_to_locationFragment = 2131361880;

  /**
   * action_loginDialog_to_nav_payment holds 2131361881 and
   * action_taskDetailFragment_to_nav_payment holds 2131361904. nav_payment is 2131362594 and
   * loginDialog is 2131362519. The two action fields share a target in their names but are 23
   * apart in value.
   */
  public static final int action_loginDialog_to_nav_payment = 2131361881;

  public static final int action_menu_divider = 2131361882;

  public static final int action_menu_presenter = 2131361883;

  public static final int action_mode_bar = 2131361884;

  public static final int action_mode_bar_stub = 2131361885;

  public static final int action_mode_close_button = 2131361886;

  /**
   * The three action_onboarding_ fields hold 2131361887, 2131361888 and 2131361889.
   * action_onboarding_edit_task comes first because e sorts before t.
   * action_onboarding_to_locationFragment precedes action_onboarding_to_locationListFragment
   * because, after the shared location, F sorts before L.
   */
  public static final int action_onboarding_edit_task = 2131361887;

  public static final int action_onboarding_to_locationFragment = 2131361888;

  public static final int action_onboarding_to_locationListFragment = 2131361889;

  /**
   * action_premiumFragment_to_paymentCanceledDialog through ...PaymentSuccessDialog hold
   * 2131361890 to 2131361893. paymentCanceledDialog through paymentSuccessDialog hold 2131362648
   * to 2131362651. Both runs keep the same Canceled, Failure, Processing, Success order, so each
   * pair differs by 758, as in 2131362648 - 2131361890. This holds only while nothing is added
   * inside either run.
   */
  public static final int action_premiumFragment_to_paymentCanceledDialog = 2131361890;

  public static final int action_premiumFragment_to_paymentFailureDialog = 2131361891;

  public static final int action_premiumFragment_to_paymentProcessingDialog = 2131361892;

  public static final int action_premiumFragment_to_paymentSuccessDialog = 2131361893;

  public static final int action_quickCreateFragment_to_ctaFragment = 2131361894;

  public static final int action_select_tag = 2131361895;

  public static final int action_set_date_values = 2131361896;

  /**
   * The six action_settingsFragment_to_ fields run from 2131361897 to accountFragment through
   * 2131361902 to loginDialog. settingsFragment is 2131362815. Their order comes from the target
   * names, accountFragment, faqWebViewActivity, firstDayOfWeekFragment, guideFragment,
   * languageFragment and loginDialog, with faq before first because a sorts before i.
   */
  public static final int action_settingsFragment_to_accountFragment = 2131361897;

  public static final int action_settingsFragment_to_faqWebViewActivity = 2131361898;

  public static final int action_settingsFragment_to_firstDayOfWeekFragment = 2131361899;

  public static final int action_settingsFragment_to_guideFragment = 2131361900;

  public static final int action_settingsFragment_to_languageFragment = 2131361901;

  public static final int action_settingsFragment_to_loginDialog = 2131361902;

  public static final int action_taskDateDialog_to_ctaFragment = 2131361903;

  public static final int action_taskDetailFragment_to_nav_payment = 2131361904;

  public static final int action_text = 2131361905;

  public static final int action_themeApplicableDialog_to_locationFragment = 2131361906;

  /**
   * action_to_premiumFragment holds 2131361907 and action_ctaFragment_to_premiumFragment holds
   * 2131361864. These two names end alike but are 43 apart, and premiumFragment itself is
   * 2131362681. action_to_ sorts after action_themeApplicableDialog_ because o follows h.
   */
  public static final int action_to_premiumFragment = 2131361907;

  /**
   * actions holds 2131361908 and follows every action_ name, because the underscore has a lower
   * character code than s. It is therefore 65 above action_accountFragment_to_changeEmailDialog
   * even though the two names share their first six letters.
   */
  public static final int actions = 2131361908;

  public static final int activity_chooser_view_content = 2131361909;

  public static final int add = 2131361910;

  public static final int addTxt = 2131361911;

  public static final int addressTxt = 2131361912;

  public static final int adjust_height = 2131361913;

  public static final int adjust_width = 2131361914;

  public static final int againPasswordEdt = 2131361915;

  public static final int agreeBtn = 2131361916;

  public static final int agreementCkbx = 2131361917;

  public static final int agreementTxt = 2131361918;

  public static final int alertTitle = 2131361919;

  public static final int aligned = 2131361920;

  public static final int all = 2131361921;

  public static final int always = 2131361922;

  public static final int animateToEnd = 2131361923;

  public static final int animateToStart = 2131361924;

  public static final int animation_image = 2131361925;

  public static final int apmPicker = 2131361926;

  public static final int app_bar_layout = 2131361927;

  public static final int applyBtn = 2131361928;

  public static final int applyTxt = 2131361929;

  public static final int applyingIv = 2131361930;

  /**
   * The ten appwidget_ fields run from appwidget_iv_add at 2131361931 to appwidget_txt_upcoming at
   * 2131361940. Within them, the iv_ group, 931 to 933, comes before lv_tasks at 934, which comes
   * before the txt_ group, 935 to 940, because the order follows the letters after appwidget_.
   */
  public static final int appwidget_iv_add = 2131361931;

  public static final int appwidget_iv_logo = 2131361932;

  public static final int appwidget_iv_tab_indicator = 2131361933;

  public static final int appwidget_lv_tasks = 2131361934;

  public static final int appwidget_txt_all_time = 2131361935;

  public static final int appwidget_txt_app_name = 2131361936;

  public static final int appwidget_txt_empty_message = 2131361937;

  public static final int appwidget_txt_today = 2131361938;

  public static final int appwidget_txt_unscheduled = 2131361939;

  public static final int appwidget_txt_upcoming = 2131361940;

  public static final int asConfigured = 2131361941;

  /**
   * async holds 2131361942, right after asConfigured at 2131361941. Here the uppercase C has a
   * lower character code than y, which is why the longer-looking name comes first.
   */
  public static final int async = 2131361942;

  public static final int attribute_input = 2131361943;

  public static final int attribute_name = 2131361944;

  public static final int attribute_submit = 2131361945;

  public static final int attribute_verified_tick = 2131361946;

  public static final int attribution = 2131361947;

  public static final int author = 2131361948;

  public static final int auto = 2131361949;

  public static final int autoComplete = 2131361950;

  public static final int autoCompleteToEnd = 2131361951;

  public static final int autoCompleteToStart = 2131361952;

  public static final int automatic = 2131361953;

  public static final int avatar = 2131361954;

  public static final int avatarLo = 2131361955;

  public static final int avatarView = 2131361956;

  /**
   * Four names differ only in how avatar joins its suffix: avatarLo 2131361955, avatarView
   * 2131361956, avatar_layout 2131361957 and avatar_view 2131361958, with avatar 2131361954 first.
   * avatarView and avatar_view are different fields with different numbers, so swapping the
   * spelling compiles but selects another value.
   */
  public static final int avatar_layout = 2131361957;

  public static final int avatar_view = 2131361958;

  public static final int backIb = 2131361959;

  public static final int backToFirstIb = 2131361960;

  public static final int backToRepeatTypeIb = 2131361961;

  public static final int background = 2131361962;

  public static final int backgroundView = 2131361963;

  public static final int barrier = 2131361964;

  public static final int barrier_button_top = 2131361965;

  public static final int baseline = 2131361966;

  public static final int beginning = 2131361967;

  public static final int bgCircleIv = 2131361968;

  public static final int bgParallaxView = 2131361969;

  public static final int birthdayEdt = 2131361970;

  public static final int blocking = 2131361971;

  public static final int blurIv = 2131361972;

  public static final int bottom = 2131361973;

  public static final int bottomNav = 2131361974;

  public static final int bottom_padding = 2131361975;

  public static final int bounce = 2131361976;

  public static final int buttonPanel = 2131361977;

  public static final int button_action_down = 2131361978;

  public static final int button_action_up = 2131361979;

  public static final int button_bottom = 2131361980;

  public static final int button_close = 2131361981;

  public static final int button_left = 2131361982;

  public static final int button_right = 2131361983;

  public static final int button_text = 2131361984;

  public static final int button_top = 2131361985;

  public static final int calendarView = 2131361986;

  public static final int cancelBtn = 2131361987;

  public static final int cancelTxt = 2131361988;

  public static final int cancel_action = 2131361989;

  public static final int cancel_button = 2131361990;

  public static final int cardItemRv = 2131361991;

  public static final int cardLo = 2131361992;

  public static final int cardView = 2131361993;

  public static final int card_container = 2131361994;

  public static final int card_links = 2131361995;

  public static final int card_list = 2131361996;

  public static final int cellLayout = 2131361997;

  public static final int cell_content = 2131361998;

  public static final int center = 2131361999;

  public static final int centerCrop = 2131362000;

  public static final int centerInside = 2131362001;

  public static final int center_crop = 2131362002;

  public static final int center_horizontal = 2131362003;

  public static final int center_vertical = 2131362004;

  public static final int centralGuideline = 2131362005;

  public static final int chain = 2131362006;

  public static final int chains = 2131362007;

  public static final int changeBtn = 2131362008;

  public static final int changeEmailDialog = 2131362009;

  public static final int changeNameDialog = 2131362010;

  public static final int changePasswordDialog = 2131362011;

  public static final int characterRv = 2131362012;

  public static final int characterSectionTxt = 2131362013;

  public static final int characterView = 2131362014;

  public static final int chart = 2131362015;

  public static final int chartTitleTxt = 2131362016;

  public static final int chat_avatar_container = 2131362017;

  public static final int chat_full_body = 2131362018;

  public static final int chat_overlay_overflow_fade = 2131362019;

  public static final int chathead_avatar = 2131362020;

  public static final int chathead_root = 2131362021;

  public static final int chathead_text_body = 2131362022;

  public static final int chathead_text_container = 2131362023;

  public static final int chathead_text_header = 2131362024;

  public static final int checkBtn = 2131362025;

  public static final int checkIv = 2131362026;

  public static final int checkbox = 2131362027;

  public static final int checked = 2131362028;

  public static final int checklistRv = 2131362029;

  public static final int chestFragment = 2131362030;

  public static final int chip = 2131362031;

  public static final int chip_group = 2131362032;

  public static final int chooseLo = 2131362033;

  public static final int chooseMeBtn = 2131362034;

  public static final int chronometer = 2131362035;

  /**
   * ckbx1, ckbx2 and ckbx3 hold 2131362036, 2131362037 and 2131362038. With single-digit suffixes
   * and no other ckbx names, the suffix difference equals the value difference: ckbx1 + 2 =
   * 2131362038 = ckbx3.
   */
  public static final int ckbx1 = 2131362036;

  public static final int ckbx2 = 2131362037;

  public static final int ckbx3 = 2131362038;

  public static final int clearBtn = 2131362039;

  public static final int clearHistoryDialog = 2131362040;

  public static final int clearLo = 2131362041;

  public static final int clear_search = 2131362042;

  public static final int clear_text = 2131362043;

  public static final int clickBoardView = 2131362044;

  public static final int clip_horizontal = 2131362045;

  public static final int clip_vertical = 2131362046;

  public static final int close_button = 2131362047;

  public static final int codeEdt = 2131362048;

  public static final int coil_bitmap = 2131362049;

  public static final int coil_request_manager = 2131362050;

  public static final int coinLo = 2131362051;

  public static final int coinTxt = 2131362052;

  public static final int collapseActionView = 2131362053;

  /**
   * collectableAf holds 2131362054, while collectableCardCollectableAf holds 2131362060. The
   * thirteen collectableCard fields, from collectableCardBannerIv at 2131362055 to
   * collectableCardShineLottie at 2131362067, all sit between collectableAf and collectableRv at
   * 2131362068, since C sorts before R.
   */
  public static final int collectableAf = 2131362054;

  public static final int collectableCardBannerIv = 2131362055;

  public static final int collectableCardBannerMaskIv = 2131362056;

  public static final int collectableCardBg = 2131362057;

  public static final int collectableCardBgAf = 2131362058;

  public static final int collectableCardCharacterView = 2131362059;

  public static final int collectableCardCollectableAf = 2131362060;

  public static final int collectableCardDescriptionTxt = 2131362061;

  public static final int collectableCardFireworkLottie = 2131362062;

  public static final int collectableCardHighlightTxt = 2131362063;

  public static final int collectableCardNameTxt = 2131362064;

  public static final int collectableCardPurchaseBtn = 2131362065;

  public static final int collectableCardRootLo = 2131362066;

  public static final int collectableCardShineLottie = 2131362067;

  public static final int collectableRv = 2131362068;

  public static final int collectableSectionTxt = 2131362069;

  public static final int color = 2131362070;

  public static final int colorRv = 2131362071;

  public static final int column = 2131362072;

  public static final int column_reverse = 2131362073;

  public static final int completeNumTxt = 2131362074;

  /**
   * compose_action_button holds 2131362075 and precedes the nine composer_ fields, 2131362076 to
   * 2131362084, because at the eighth character the underscore sorts before r. A name one letter
   * longer can therefore land on either side of a shorter one, depending on that letter.
   */
  public static final int compose_action_button = 2131362075;

  public static final int composer_container = 2131362076;

  public static final int composer_edit_text_layout = 2131362077;

  public static final int composer_holder = 2131362078;

  public static final int composer_holder_divider = 2131362079;

  public static final int composer_input_icons_recycler_view = 2131362080;

  public static final int composer_input_view = 2131362081;

  public static final int composer_lower_border = 2131362082;

  public static final int composer_upper_border = 2131362083;

  public static final int composer_view_pager = 2131362084;

  public static final int conceptLo = 2131362085;

  public static final int confirm_button = 2131362086;

  public static final int constraint_layout = 2131362087;

  public static final int contactBtn = 2131362088;

  public static final int contactUsLo = 2131362089;

  public static final int container = 2131362090;

  public static final int content = 2131362091;

  public static final int contentLo = 2131362092;

  public static final int contentPanel = 2131362093;

  public static final int contentTxt = 2131362094;

  public static final int content_scroll = 2131362095;

  public static final int conversation_coordinator = 2131362096;

  public static final int conversation_coordinator_layout = 2131362097;

  public static final int conversation_fragment = 2131362098;

  public static final int conversation_fragment_root = 2131362099;

  public static final int conversation_list = 2131362100;

  public static final int conversations_list_root = 2131362101;

  public static final int coordinator = 2131362102;

  /**
   * cos holds 2131362103 and sin holds 2131362826, 723 apart. Likewise sawtooth holds 2131362774
   * and reverseSawtooth holds 2131362756. Names that read as pairs are placed by spelling alone,
   * so nothing about one value can be inferred from its partner.
   */
  public static final int cos = 2131362103;

  public static final int createBtnLo = 2131362104;

  public static final int createGuideline = 2131362105;

  public static final int createLo = 2131362106;

  public static final int createLottie = 2131362107;

  public static final int createTagIb = 2131362108;

  public static final int crownIv = 2131362109;

  public static final int ctaBtn = 2131362110;

  public static final int ctaFragment = 2131362111;

  public static final int ctaLo = 2131362112;

  public static final int ctaMoreTxt = 2131362113;

  public static final int ctaTitleTiv = 2131362114;

  /**
   * current_scene holds 2131362115 and transition_current_scene holds 2131362977. The longer name
   * contains the shorter one, but the values are 862 apart, and the two fields are not
   * interchangeable.
   */
  public static final int current_scene = 2131362115;

  public static final int custom = 2131362116;

  public static final int customBtnLo = 2131362117;

  public static final int customBtnTxt = 2131362118;

  public static final int customDescriptionTxt = 2131362119;

  public static final int customMoreIv = 2131362120;

  public static final int customPanel = 2131362121;

  public static final int customTitleTxt = 2131362122;

  public static final int customizedLo = 2131362123;

  public static final int cut = 2131362124;

  public static final int dark = 2131362125;

  public static final int dataBinding = 2131362126;

  public static final int dateLo = 2131362127;

  public static final int dateTiv = 2131362128;

  public static final int dateVisibilityIv = 2131362129;

  public static final int dateVisibilitySw = 2131362130;

  public static final int date_picker_actions = 2131362131;

  public static final int dayPicker = 2131362132;

  public static final int dayRv = 2131362133;

  public static final int dayTxt = 2131362134;

  public static final int decelerate = 2131362135;

  public static final int decelerateAndComplete = 2131362136;

  public static final int decoIv = 2131362137;

  public static final int decoLo = 2131362138;

  public static final int decoSw = 2131362139;

  public static final int decor_content_parent = 2131362140;

  public static final int default_activity_button = 2131362141;

  public static final int deleteIb = 2131362142;

  public static final int deltaRelative = 2131362143;

  public static final int description = 2131362144;

  public static final int descriptionTxt = 2131362145;

  public static final int design_bottom_sheet = 2131362146;

  public static final int design_menu_item_action_area = 2131362147;

  public static final int design_menu_item_action_area_stub = 2131362148;

  public static final int design_menu_item_text = 2131362149;

  public static final int design_navigation_view = 2131362150;

  public static final int dialogContainerLo = 2131362151;

  public static final int dialogLo = 2131362152;

  public static final int dialog_button = 2131362153;

  public static final int dimensions = 2131362154;

  public static final int direct = 2131362155;

  public static final int disableHome = 2131362156;

  public static final int disabled_view = 2131362157;

  public static final int dismiss = 2131362158;

  public static final int dismissBtn = 2131362159;

  public static final int dismissIb = 2131362160;

  public static final int divider = 2131362161;

  /**
   * divider holds 2131362161, and divider0 through divider5 follow at 2131362162 to 2131362167.
   * The bare name is first because it is a prefix of the others. For the numbered ones, divider0 +
   * k gives dividerk, as in 2131362162 + 5 = 2131362167. memoDivider at 2131362531 and
   * rateUsDivider at 2131362724 are elsewhere because their names start with other letters.
   */
  public static final int divider0 = 2131362162;

  public static final int divider1 = 2131362163;

  public static final int divider2 = 2131362164;

  public static final int divider3 = 2131362165;

  public static final int divider4 = 2131362166;

  public static final int divider5 = 2131362167;

  public static final int doneTaskListFragment = 2131362168;

  public static final int doneTiv = 2131362169;

  /**
   * dot1, dot2 and dot3 hold 2131362170 to 2131362172, and dragDown follows at 2131362173. dot
   * comes before drag because o sorts before r. As with the ckbx fields, the single-digit suffixes
   * keep dotk equal to dot1 + (k - 1).
   */
  public static final int dot1 = 2131362170;

  public static final int dot2 = 2131362171;

  public static final int dot3 = 2131362172;

  public static final int dragDown = 2131362173;

  public static final int dragEnd = 2131362174;

  public static final int dragIv = 2131362175;

  public static final int dragLeft = 2131362176;

  public static final int dragRight = 2131362177;

  public static final int dragStart = 2131362178;

  public static final int dragUp = 2131362179;

  /**
   * draweeView_coverImage holds 2131362180 and draweeView_coverImage_event holds 2131362181. The
   * shorter name comes first because it is a prefix of the longer one. The same rule puts
   * textView_dialogBody before textView_dialogBody_event further down.
   */
  public static final int draweeView_coverImage = 2131362180;

  public static final int draweeView_coverImage_event = 2131362181;

  public static final int drawerLo = 2131362182;

  public static final int drop = 2131362183;

  public static final int dropdown_menu = 2131362184;

  public static final int dueDateDeleteBtn = 2131362185;

  public static final int dueTodayIv = 2131362186;

  public static final int dueTodaySw = 2131362187;

  public static final int easeIn = 2131362188;

  public static final int easeInOut = 2131362189;

  public static final int easeOut = 2131362190;

  public static final int editDateIb = 2131362191;

  public static final int editDeleteIb = 2131362192;

  public static final int editDoneIb = 2131362193;

  public static final int editEndIb = 2131362194;

  public static final int editLo = 2131362195;

  public static final int editTagIb = 2131362196;

  public static final int editTiv = 2131362197;

  public static final int editUndoIb = 2131362198;

  public static final int edit_query = 2131362199;

  public static final int emailEdt = 2131362200;

  public static final int emailLo = 2131362201;

  public static final int emailTxt = 2131362202;

  public static final int emptyIv = 2131362203;

  public static final int emptyTxt = 2131362204;

  public static final int empty_action_button = 2131362205;

  public static final int empty_text_subtitle = 2131362206;

  public static final int empty_text_title = 2131362207;

  public static final int empty_view_layout = 2131362208;

  public static final int end = 2131362209;

  public static final int end_padder = 2131362210;

  public static final int enterAlways = 2131362211;

  public static final int enterAlwaysCollapsed = 2131362212;

  /**
   * Eight error_ fields run from error_card_layout at 2131362213 to error_text at 2131362220. The
   * six error_layout_ names lie between them, from 2131362214 to 2131362219, ordered by their last
   * word from article to sheet.
   */
  public static final int error_card_layout = 2131362213;

  public static final int error_layout_article = 2131362214;

  public static final int error_layout_conversation = 2131362215;

  public static final int error_layout_empty_screen = 2131362216;

  public static final int error_layout_home_screen = 2131362217;

  public static final int error_layout_inbox = 2131362218;

  public static final int error_layout_sheet = 2131362219;

  public static final int error_text = 2131362220;

  public static final int event_name = 2131362221;

  public static final int exitUntilCollapsed = 2131362222;

  /**
   * The twenty-three exo_ fields hold 2131362223, exo_ad_overlay, through 2131362245, exo_vr,
   * consecutively. Because they are contiguous, a value v with 2131362223 <= v <= 2131362245 is
   * exactly one of them. That range test stays valid only while no name sorting between
   * exo_ad_overlay and exo_vr is added or removed.
   */
  public static final int exo_ad_overlay = 2131362223;

  public static final int exo_artwork = 2131362224;

  public static final int exo_buffering = 2131362225;

  public static final int exo_content_frame = 2131362226;

  public static final int exo_controller = 2131362227;

  public static final int exo_controller_placeholder = 2131362228;

  public static final int exo_duration = 2131362229;

  public static final int exo_error_message = 2131362230;

  public static final int exo_ffwd = 2131362231;

  public static final int exo_next = 2131362232;

  public static final int exo_overlay = 2131362233;

  public static final int exo_pause = 2131362234;

  public static final int exo_play = 2131362235;

  public static final int exo_position = 2131362236;

  public static final int exo_prev = 2131362237;

  public static final int exo_progress = 2131362238;

  public static final int exo_repeat_toggle = 2131362239;

  public static final int exo_rew = 2131362240;

  public static final int exo_shuffle = 2131362241;

  public static final int exo_shutter = 2131362242;

  public static final int exo_subtitles = 2131362243;

  public static final int exo_track_selection_view = 2131362244;

  public static final int exo_vr = 2131362245;

  public static final int expand_activities_button = 2131362246;

  public static final int expand_arrow = 2131362247;

  public static final int expanded_fragment = 2131362248;

  public static final int expanded_menu = 2131362249;

  public static final int exportLo = 2131362250;

  public static final int fade = 2131362251;

  public static final int fade_in = 2131362252;

  public static final int fade_in_out = 2131362253;

  public static final int fade_out = 2131362254;

  public static final int faqLo = 2131362255;

  public static final int faqWebViewActivity = 2131362256;

  public static final int featureDescriptionTxt = 2131362257;

  public static final int featureTitleTxt = 2131362258;

  public static final int fenceView = 2131362259;

  public static final int fgParallaxView = 2131362260;

  public static final int fill = 2131362261;

  public static final int fillBtn = 2131362262;

  public static final int fill_background = 2131362263;

  public static final int fill_horizontal = 2131362264;

  public static final int fill_vertical = 2131362265;

  public static final int filled = 2131362266;

  /**
   * Nineteen filter fields run from filterAllCkbx at 2131362267 to filter_chip at 2131362285. The
   * Ckbx and Tiv names for Today, Unscheduled and Upcoming come in adjacent pairs, such as
   * filterTodayCkbx at 2131362279 and filterTodayTiv at 2131362280. filterTiv at 2131362278 sits
   * between the Tag names and the Today names because i falls between a and o.
   */
  public static final int filterAllCkbx = 2131362267;

  public static final int filterAllTiv = 2131362268;

  public static final int filterCardOutsideLo = 2131362269;

  public static final int filterDateCard = 2131362270;

  public static final int filterImportanceCard = 2131362271;

  public static final int filterImportanceSelectAllTxt = 2131362272;

  public static final int filterImportanceView = 2131362273;

  public static final int filterLo = 2131362274;

  public static final int filterTagCard = 2131362275;

  public static final int filterTagPager = 2131362276;

  public static final int filterTagSelectAllTxt = 2131362277;

  public static final int filterTiv = 2131362278;

  public static final int filterTodayCkbx = 2131362279;

  public static final int filterTodayTiv = 2131362280;

  public static final int filterUnscheduledCkbx = 2131362281;

  public static final int filterUnscheduledTiv = 2131362282;

  public static final int filterUpcomingCkbx = 2131362283;

  public static final int filterUpcomingTiv = 2131362284;

  public static final int filter_chip = 2131362285;

  public static final int firstDayOfWeekFragment = 2131362286;

  public static final int firstDayOfWeekIv = 2131362287;

  public static final int firstDayOfWeekLo = 2131362288;

  public static final int firstDayOfWeekTxt = 2131362289;

  public static final int firstLo = 2131362290;

  public static final int fit = 2131362291;

  public static final int fitBottomStart = 2131362292;

  public static final int fitCenter = 2131362293;

  public static final int fitEnd = 2131362294;

  public static final int fitStart = 2131362295;

  public static final int fitToContents = 2131362296;

  public static final int fitXY = 2131362297;

  public static final int fixed = 2131362298;

  public static final int fixed_height = 2131362299;

  public static final int fixed_width = 2131362300;

  public static final int flag_view = 2131362301;

  public static final int flex_end = 2131362302;

  public static final int flex_start = 2131362303;

  public static final int flip = 2131362304;

  /**
   * flow_button_event holds 2131362305, flow_horizontalButton holds 2131362306 and
   * flow_verticalButton holds 2131362307. They are ordered by the first letter after flow_, b, h
   * and v, not by any grouping of button roles.
   */
  public static final int flow_button_event = 2131362305;

  public static final int flow_horizontalButton = 2131362306;

  public static final int flow_verticalButton = 2131362307;

  public static final int focusCrop = 2131362308;

  public static final int forever = 2131362309;

  public static final int forgetTxt = 2131362310;

  public static final int fragment_container = 2131362311;

  public static final int fragment_container_view_tag = 2131362312;

  public static final int frequencyTitleTxt = 2131362313;

  public static final int frequencyTxt = 2131362314;

  public static final int full = 2131362315;

  public static final int full_image = 2131362316;

  public static final int fullscreen_video_layout = 2131362317;

  public static final int gallery_content_layout = 2131362318;

  public static final int gallery_empty_view = 2131362319;

  public static final int gallery_expand_button = 2131362320;

  public static final int gallery_recycler_view = 2131362321;

  public static final int gallery_root_view = 2131362322;

  public static final int gameFragment = 2131362323;

  public static final int gameHostLayout = 2131362324;

  public static final int gameLo = 2131362325;

  /**
   * Seven generalButton_ fields run from generalButton_bottom at 2131362326 to generalButton_top
   * at 2131362332. generalButton_button1_event and generalButton_button2_event, at 2131362327 and
   * 2131362328, sit between bottom and left because bu sorts after bo and before l.
   */
  public static final int generalButton_bottom = 2131362326;

  public static final int generalButton_button1_event = 2131362327;

  public static final int generalButton_button2_event = 2131362328;

  public static final int generalButton_left = 2131362329;

  public static final int generalButton_right = 2131362330;

  public static final int generalButton_seeMore = 2131362331;

  public static final int generalButton_top = 2131362332;

  public static final int ghost_view = 2131362333;

  public static final int ghost_view_holder = 2131362334;

  /**
   * global_action_to_taskDetailFragment holds 2131362335.
   * action_doneTaskListFragment_to_taskDetailFragment holds 2131361866 and taskDetailFragment
   * holds 2131362904. These are three separate ints whose names share a target.
   */
  public static final int global_action_to_taskDetailFragment = 2131362335;

  /**
   * gone holds 2131362336, invisible 2131362465 and visible 2131363003. They are plain identifiers
   * in this listing and are not the platform's View.VISIBLE, View.INVISIBLE and View.GONE flags,
   * which are 0, 4 and 8. Passing one of these fields where a visibility flag is expected would
   * not match any of those values.
   */
  public static final int gone = 2131362336;

  public static final int graph = 2131362337;

  public static final int graph_wrap = 2131362338;

  public static final int groupByDateTiv = 2131362339;

  public static final int groupByImportanceTiv = 2131362340;

  public static final int groupByLo = 2131362341;

  public static final int groupByTagTiv = 2131362342;

  public static final int groupTitleTiv = 2131362343;

  public static final int group_button = 2131362344;

  public static final int group_divider = 2131362345;

  public static final int group_layouttransition_backup = 2131362346;

  public static final int groups = 2131362347;

  public static final int guideFragment = 2131362348;

  public static final int guideLo = 2131362349;

  public static final int hardware = 2131362350;

  public static final int height = 2131362351;

  public static final int helpCenter = 2131362352;

  public static final int hideable = 2131362353;

  public static final int hintTxt = 2131362354;

  public static final int home = 2131362355;

  public static final int homeAsUp = 2131362356;

  public static final int home_coordinator_layout = 2131362357;

  public static final int honorRequest = 2131362358;

  public static final int horizontal = 2131362359;

  public static final int hourPicker = 2131362360;

  public static final int hybrid = 2131362361;

  public static final int icon = 2131362362;

  public static final int iconIv = 2131362363;

  public static final int icon_group = 2131362364;

  public static final int icon_only = 2131362365;

  public static final int ifRoom = 2131362366;

  public static final int ignore = 2131362367;

  public static final int ignoreExpiredIb = 2131362368;

  public static final int ignoreExpiredSw = 2131362369;

  public static final int ignoreExpiredTxt = 2131362370;

  public static final int ignoreRequest = 2131362371;

  public static final int image = 2131362372;

  public static final int imageButton_cancelDialog = 2131362373;

  public static final int imageVIew_background = 2131362374;

  public static final int imageView_background = 2131362375;

  public static final int imageView_buttonBackground = 2131362376;

  public static final int imageView_buttonShadow = 2131362377;

  public static final int image_back_button = 2131362378;

  public static final int image_barrier = 2131362379;

  public static final int image_close_button = 2131362380;

  public static final int image_left = 2131362381;

  public static final int image_menu_button = 2131362382;

  public static final int importanceView = 2131362383;

  public static final int inbox_fragment = 2131362384;

  public static final int inbox_layout = 2131362385;

  public static final int inbox_recycler_view = 2131362386;

  public static final int info = 2131362387;

  public static final int input = 2131362388;

  public static final int input_icon_image_view = 2131362389;

  public static final int input_text = 2131362390;

  public static final int instructionTxt = 2131362391;

  /**
   * The seventy-two intercom_ fields are contiguous from intercom_author_avatar at 2131362392 to
   * intercom_you_rated_layout at 2131362463, and 2131362463 - 2131362392 + 1 = 72. The run is
   * bounded by introductionDialog right after it, at 2131362464, so a name added under this prefix
   * would shift every later value.
   */
  public static final int intercom_author_avatar = 2131362392;

  public static final int intercom_avatar_spacer = 2131362393;

  public static final int intercom_bio_icon = 2131362394;

  public static final int intercom_bottom_spacer = 2131362395;

  public static final int intercom_bubble = 2131362396;

  public static final int intercom_close_background = 2131362397;

  public static final int intercom_collapsing_bio = 2131362398;

  public static final int intercom_collapsing_bio_layout = 2131362399;

  public static final int intercom_collapsing_location = 2131362400;

  public static final int intercom_collapsing_location_layout = 2131362401;

  public static final int intercom_collapsing_office_hours = 2131362402;

  public static final int intercom_collapsing_role = 2131362403;

  public static final int intercom_collapsing_role_layout = 2131362404;

  public static final int intercom_collapsing_subtitle = 2131362405;

  /**
   * intercom_collapsing_team_avatar1 to 3 hold 2131362406 to 2131362408.
   * intercom_collapsing_team_bio is 2131362409, and intercom_collapsing_team_name_1 to _3 hold
   * 2131362410 to 2131362412. intercom_collapsing_teammate_avatar1 to 3 come later, at 2131362414
   * to 2131362416. The numbered sets are each consecutive but are separated by other names, so an
   * index cannot carry over from one set to another.
   */
  public static final int intercom_collapsing_team_avatar1 = 2131362406;

  public static final int intercom_collapsing_team_avatar2 = 2131362407;

  public static final int intercom_collapsing_team_avatar3 = 2131362408;

  public static final int intercom_collapsing_team_bio = 2131362409;

  public static final int intercom_collapsing_team_name_1 = 2131362410;

  public static final int intercom_collapsing_team_name_2 = 2131362411;

  public static final int intercom_collapsing_team_name_3 = 2131362412;

  public static final int intercom_collapsing_teammate_active_state = 2131362413;

  public static final int intercom_collapsing_teammate_avatar1 = 2131362414;

  public static final int intercom_collapsing_teammate_avatar2 = 2131362415;

  public static final int intercom_collapsing_teammate_avatar3 = 2131362416;

  public static final int intercom_collapsing_title = 2131362417;

  public static final int intercom_collapsing_title_name_only = 2131362418;

  public static final int intercom_container_card_title = 2131362419;

  public static final int intercom_container_fade_view = 2131362420;

  public static final int intercom_group_avatar_holder = 2131362421;

  public static final int intercom_group_conversations_banner = 2131362422;

  public static final int intercom_group_conversations_banner_title = 2131362423;

  public static final int intercom_help_center_webview = 2131362424;

  public static final int intercom_home_close_container = 2131362425;

  public static final int intercom_home_link_container = 2131362426;

  public static final int intercom_home_link_shadow = 2131362427;

  public static final int intercom_inbox_content = 2131362428;

  public static final int intercom_inbox_row_layout = 2131362429;

  public static final int intercom_left_item_layout = 2131362430;

  public static final int intercom_link = 2131362431;

  public static final int intercom_location_icon = 2131362432;

  public static final int intercom_message_summary = 2131362433;

  public static final int intercom_messenger_card_webview = 2131362434;

  public static final int intercom_overlay_root = 2131362435;

  public static final int intercom_rating_options_layout = 2131362436;

  public static final int intercom_rating_tell_us_more_button = 2131362437;

  public static final int intercom_reply_options = 2131362438;

  public static final int intercom_role_icon = 2131362439;

  public static final int intercom_sheet_webview = 2131362440;

  public static final int intercom_team_profile = 2131362441;

  public static final int intercom_team_profiles_layout = 2131362442;

  public static final int intercom_teammate_group_separator = 2131362443;

  public static final int intercom_teammate_profile_container_view = 2131362444;

  public static final int intercom_time_stamp = 2131362445;

  public static final int intercom_toolbar = 2131362446;

  public static final int intercom_toolbar_avatar = 2131362447;

  public static final int intercom_toolbar_avatar_active_state = 2131362448;

  public static final int intercom_toolbar_close = 2131362449;

  public static final int intercom_toolbar_divider = 2131362450;

  public static final int intercom_toolbar_greeting = 2131362451;

  public static final int intercom_toolbar_inbox = 2131362452;

  public static final int intercom_toolbar_intro = 2131362453;

  public static final int intercom_toolbar_logo = 2131362454;

  public static final int intercom_toolbar_subtitle = 2131362455;

  public static final int intercom_toolbar_title = 2131362456;

  public static final int intercom_toolbar_title_container = 2131362457;

  public static final int intercom_unread_dot = 2131362458;

  public static final int intercom_user_name = 2131362459;

  public static final int intercom_video_thumbnail = 2131362460;

  public static final int intercom_video_thumbnail_play_button = 2131362461;

  public static final int intercom_you_rated_image_view = 2131362462;

  public static final int intercom_you_rated_layout = 2131362463;

  public static final int introductionDialog = 2131362464;

  public static final int invisible = 2131362465;

  public static final int isNewTxt = 2131362466;

  public static final int italic = 2131362467;

  public static final int itemCardRv = 2131362468;

  public static final int itemEdt = 2131362469;

  public static final int item_touch_helper_previous_elevation = 2131362470;

  public static final int jumpToEnd = 2131362471;

  public static final int jumpToStart = 2131362472;

  public static final int label = 2131362473;

  public static final int labeled = 2131362474;

  public static final int langIv = 2131362475;

  public static final int langLo = 2131362476;

  public static final int langRv = 2131362477;

  public static final int langTxt = 2131362478;

  public static final int languageFragment = 2131362479;

  public static final int largeLabel = 2131362480;

  public static final int lastSyncTimeTxt = 2131362481;

  public static final int launcher_badge_count = 2131362482;

  public static final int launcher_icon = 2131362483;

  public static final int launcher_root = 2131362484;

  public static final int layout = 2131362485;

  public static final int left = 2131362486;

  public static final int light = 2131362487;

  public static final int lightbox_button_layout = 2131362488;

  public static final int lightbox_close_button = 2131362489;

  public static final int lightbox_image = 2131362490;

  public static final int lightbox_send_button = 2131362491;

  /**
   * line1 holds 2131362492 and line3 holds 2131362493. With no line2 field, they are adjacent, so
   * line3 is line1 + 1, not line1 + 2. linear follows at 2131362494 because every digit sorts
   * before the letter a.
   */
  public static final int line1 = 2131362492;

  public static final int line3 = 2131362493;

  public static final int linear = 2131362494;

  public static final int link_composer_container = 2131362495;

  public static final int link_container = 2131362496;

  public static final int link_root = 2131362497;

  public static final int link_title_bar = 2131362498;

  public static final int link_view = 2131362499;

  public static final int linkedin_button = 2131362500;

  public static final int listLo = 2131362501;

  public static final int listMode = 2131362502;

  public static final int list_item = 2131362503;

  public static final int loading_layout = 2131362504;

  public static final int loading_view = 2131362505;

  public static final int locationAf = 2131362506;

  public static final int locationBannerIv = 2131362507;

  public static final int locationBannerMaskIv = 2131362508;

  public static final int locationDescriptionTxt = 2131362509;

  public static final int locationFragment = 2131362510;

  public static final int locationListFragment = 2131362511;

  public static final int locationLo = 2131362512;

  public static final int locationNameTxt = 2131362513;

  public static final int locationReminderTiv = 2131362514;

  public static final int locationRootLo = 2131362515;

  public static final int locationRv = 2131362516;

  public static final int lockedTxt = 2131362517;

  public static final int loginBtn = 2131362518;

  public static final int loginDialog = 2131362519;

  public static final int logoIv = 2131362520;

  public static final int logoutLo = 2131362521;

  /**
   * lottie holds 2131362522, lottie1 to lottie3 hold 2131362523 to 2131362525, and
   * lottie_layer_name holds 2131362526. The digits come before the underscore in character order.
   * Other Lottie-suffixed names such as createLottie, 2131362107, or syncLottie, 2131362884, are
   * placed by their first letters and are not part of this run.
   */
  public static final int lottie = 2131362522;

  public static final int lottie1 = 2131362523;

  public static final int lottie2 = 2131362524;

  public static final int lottie3 = 2131362525;

  public static final int lottie_layer_name = 2131362526;

  public static final int mapLo = 2131362527;

  public static final int masked = 2131362528;

  public static final int media_actions = 2131362529;

  public static final int memoAndChecklistsLo = 2131362530;

  public static final int memoDivider = 2131362531;

  public static final int memoEdt = 2131362532;

  public static final int memoLo = 2131362533;

  public static final int memoTxt = 2131362534;

  public static final int menuCollectionTiv = 2131362535;

  public static final int menuCtaLo = 2131362536;

  public static final int menuCtaTxt = 2131362537;

  public static final int menuDoneTiv = 2131362538;

  public static final int menuIb = 2131362539;

  public static final int menuNav = 2131362540;

  public static final int menuSettingTiv = 2131362541;

  public static final int menuStatisticsTiv = 2131362542;

  public static final int menuTagTiv = 2131362543;

  public static final int message = 2131362544;

  public static final int messageTiv = 2131362545;

  public static final int messenger_card_layout = 2131362546;

  public static final int messenger_container = 2131362547;

  public static final int metadata = 2131362548;

  public static final int middle = 2131362549;

  public static final int middleGuideLine = 2131362550;

  public static final int minPicker = 2131362551;

  public static final int mini = 2131362552;

  public static final int mode_in = 2131362553;

  public static final int mode_out = 2131362554;

  public static final int monthPicker = 2131362555;

  public static final int month_grid = 2131362556;

  public static final int month_navigation_bar = 2131362557;

  public static final int month_navigation_fragment_toggle = 2131362558;

  public static final int month_navigation_next = 2131362559;

  public static final int month_navigation_previous = 2131362560;

  public static final int month_title = 2131362561;

  public static final int motion_base = 2131362562;

  /**
   * The twenty mtrl_ fields run from mtrl_calendar_day_selector_frame at 2131362563 to
   * mtrl_picker_title_text at 2131362582. The eight mtrl_calendar_ names take 2131362563 to
   * 2131362570. The fields from mtrl_card_checked_layer_id to mtrl_internal_children_alpha_tag
   * take 571 to 573. The nine mtrl_picker_ names take 574 to 582.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131362563;

  public static final int mtrl_calendar_days_of_week = 2131362564;

  public static final int mtrl_calendar_frame = 2131362565;

  public static final int mtrl_calendar_main_pane = 2131362566;

  public static final int mtrl_calendar_months = 2131362567;

  public static final int mtrl_calendar_selection_frame = 2131362568;

  public static final int mtrl_calendar_text_input_frame = 2131362569;

  public static final int mtrl_calendar_year_selector_frame = 2131362570;

  public static final int mtrl_card_checked_layer_id = 2131362571;

  public static final int mtrl_child_content_container = 2131362572;

  public static final int mtrl_internal_children_alpha_tag = 2131362573;

  public static final int mtrl_picker_fullscreen = 2131362574;

  public static final int mtrl_picker_header = 2131362575;

  public static final int mtrl_picker_header_selection_text = 2131362576;

  public static final int mtrl_picker_header_title_and_selection = 2131362577;

  public static final int mtrl_picker_header_toggle = 2131362578;

  public static final int mtrl_picker_text_input_date = 2131362579;

  public static final int mtrl_picker_text_input_range_end = 2131362580;

  public static final int mtrl_picker_text_input_range_start = 2131362581;

  public static final int mtrl_picker_title_text = 2131362582;

  public static final int multi_attribute_label = 2131362583;

  public static final int multiply = 2131362584;

  public static final int musicSw = 2131362585;

  public static final int nameEdt = 2131362586;

  public static final int nameTiv = 2131362587;

  public static final int nameTxt = 2131362588;

  /**
   * navHostFragment holds 2131362589, nav_controller_view_tag holds 2131362590 and
   * nav_host_fragment_container holds 2131362593. The camel-case and underscore forms of nav host
   * are four apart. nav_graph and nav_graph_quick_create, at 2131362591 and 2131362592, sit
   * between them because g sorts before h.
   */
  public static final int navHostFragment = 2131362589;

  public static final int nav_controller_view_tag = 2131362590;

  public static final int nav_graph = 2131362591;

  public static final int nav_graph_quick_create = 2131362592;

  public static final int nav_host_fragment_container = 2131362593;

  public static final int nav_payment = 2131362594;

  public static final int navigation_header_container = 2131362595;

  public static final int never = 2131362596;

  public static final int neverShowTxt = 2131362597;

  public static final int newBadgeTxt = 2131362598;

  public static final int newPasswordEdt = 2131362599;

  public static final int new_conversation_button = 2131362600;

  public static final int new_conversation_card_layout = 2131362601;

  public static final int nextBtn = 2131362602;

  public static final int nextIndicatorIv = 2131362603;

  /**
   * no holds 2131362604 and yes holds 2131363023, 419 apart. on is 2131362624 and off is
   * 2131362620, so off sorts four below on because f comes before n. These pairs are ordinary
   * distinct ints, and their values do not encode true, false, zero or one.
   */
  public static final int no = 2131362604;

  public static final int noScroll = 2131362605;

  public static final int none = 2131362606;

  public static final int normal = 2131362607;

  public static final int note_composer_container = 2131362608;

  public static final int note_layout = 2131362609;

  public static final int note_touch_target = 2131362610;

  public static final int note_view = 2131362611;

  public static final int noticeTxt = 2131362612;

  public static final int notification_background = 2131362613;

  public static final int notification_main_column = 2131362614;

  public static final int notification_main_column_container = 2131362615;

  public static final int notification_pill = 2131362616;

  public static final int notification_root = 2131362617;

  public static final int nowrap = 2131362618;

  public static final int objectLo = 2131362619;

  public static final int off = 2131362620;

  public static final int office_hours = 2131362621;

  public static final int okBtn = 2131362622;

  public static final int oldPasswordEdt = 2131362623;

  public static final int on = 2131362624;

  public static final int onAttachStateChangeListener = 2131362625;

  public static final int onDateChanged = 2131362626;

  public static final int one = 2131362627;

  public static final int operationBtnLo = 2131362628;

  public static final int outline = 2131362629;

  public static final int overlay_layout_params_backup = 2131362630;

  public static final int overlay_view = 2131362631;

  public static final int packed = 2131362632;

  public static final int pageIndicator = 2131362633;

  public static final int pager = 2131362634;

  public static final int parallax = 2131362635;

  public static final int parent = 2131362636;

  /**
   * parent holds 2131362636, and parentMatrix, parentPanel and parentRelative hold 2131362637 to
   * 2131362639. parent_matrix is 2131362640. The camel-case and underscore spellings of parent
   * matrix differ by three, because the uppercase P and R names fall between them.
   */
  public static final int parentMatrix = 2131362637;

  public static final int parentPanel = 2131362638;

  public static final int parentRelative = 2131362639;

  public static final int parent_matrix = 2131362640;

  public static final int passwordAgainEdt = 2131362641;

  public static final int passwordEdt = 2131362642;

  public static final int passwordLo = 2131362643;

  public static final int password_toggle = 2131362644;

  public static final int path = 2131362645;

  public static final int pathRelative = 2131362646;

  public static final int payBtn = 2131362647;

  public static final int paymentCanceledDialog = 2131362648;

  public static final int paymentFailureDialog = 2131362649;

  public static final int paymentProcessingDialog = 2131362650;

  public static final int paymentSuccessDialog = 2131362651;

  public static final int peekHeight = 2131362652;

  public static final int percent = 2131362653;

  public static final int picker = 2131362654;

  public static final int pickerLo = 2131362655;

  public static final int pin = 2131362656;

  public static final int placeListRv = 2131362657;

  /**
   * The eighteen places_autocomplete_ fields hold 2131362658 to 2131362675.
   * places_autocomplete_powered_by_google at 2131362668 and
   * places_autocomplete_prediction_primary_text at 2131362669 are ordered by the letter after pr-,
   * o before r. The run ends at places_autocomplete_try_again, just before position at 2131362676.
   */
  public static final int places_autocomplete_action_bar = 2131362658;

  public static final int places_autocomplete_back_button = 2131362659;

  public static final int places_autocomplete_clear_button = 2131362660;

  public static final int places_autocomplete_edit_text = 2131362661;

  public static final int places_autocomplete_error = 2131362662;

  public static final int places_autocomplete_error_message = 2131362663;

  public static final int places_autocomplete_error_progress = 2131362664;

  public static final int places_autocomplete_list = 2131362665;

  public static final int places_autocomplete_overlay_content = 2131362666;

  public static final int places_autocomplete_overlay_root = 2131362667;

  public static final int places_autocomplete_powered_by_google = 2131362668;

  public static final int places_autocomplete_prediction_primary_text = 2131362669;

  public static final int places_autocomplete_prediction_secondary_text = 2131362670;

  public static final int places_autocomplete_progress = 2131362671;

  public static final int places_autocomplete_search_button = 2131362672;

  public static final int places_autocomplete_search_input = 2131362673;

  public static final int places_autocomplete_separator = 2131362674;

  public static final int places_autocomplete_try_again = 2131362675;

  public static final int position = 2131362676;

  public static final int postLayout = 2131362677;

  public static final int post_container = 2131362678;

  public static final int post_touch_target = 2131362679;

  public static final int post_view = 2131362680;

  public static final int premiumFragment = 2131362681;

  public static final int presentationTiv = 2131362682;

  public static final int previewAf = 2131362683;

  public static final int previewLo = 2131362684;

  public static final int previewShapeView = 2131362685;

  public static final int preview_avatar = 2131362686;

  public static final int preview_name = 2131362687;

  public static final int preview_summary = 2131362688;

  public static final int previousBtn = 2131362689;

  public static final int priceTxt = 2131362690;

  public static final int privacyPolicyLo = 2131362691;

  public static final int profile_toolbar = 2131362692;

  public static final int profile_toolbar_coordinator = 2131362693;

  /**
   * progress holds 2131362694, progressBar 2131362695, progressDenominatorTxt 2131362696,
   * progressNumeratorTxt 2131362697 and progress_bar 2131362698. progress_circular and
   * progress_horizontal follow at 699 and 700. progressBar and progress_bar are three apart, so
   * the spelling chooses the value.
   */
  public static final int progress = 2131362694;

  public static final int progressBar = 2131362695;

  public static final int progressDenominatorTxt = 2131362696;

  public static final int progressNumeratorTxt = 2131362697;

  public static final int progress_bar = 2131362698;

  public static final int progress_circular = 2131362699;

  public static final int progress_horizontal = 2131362700;

  public static final int promoteLo = 2131362701;

  public static final int promoteTiv = 2131362702;

  public static final int prompt_text = 2131362703;

  public static final int questionnaireIv = 2131362704;

  public static final int quickCreateFragment = 2131362705;

  /**
   * Fifteen quick_create_ fields run from quick_create_edt_title at 2131362706 to
   * quick_create_v_divider at 2131362720. They are ordered by the short tag after the prefix, edt,
   * ib, lo, tiv and v. quickCreateFragment sits just before them at 2131362705, because uppercase
   * C sorts ahead of the underscore.
   */
  public static final int quick_create_edt_title = 2131362706;

  public static final int quick_create_ib_date_delete = 2131362707;

  public static final int quick_create_ib_reminder_delete = 2131362708;

  public static final int quick_create_ib_repeating_delete = 2131362709;

  public static final int quick_create_ib_save = 2131362710;

  public static final int quick_create_lo_date = 2131362711;

  public static final int quick_create_lo_property = 2131362712;

  public static final int quick_create_lo_reminder = 2131362713;

  public static final int quick_create_lo_repeating = 2131362714;

  public static final int quick_create_lo_root = 2131362715;

  /**
   * quick_create_tiv_date, quick_create_tiv_reminder, quick_create_tiv_repeating and
   * quick_create_tiv_tag hold 2131362716 to 2131362719. The shorter dateTiv, remindTiv, repeatTiv
   * and tagTiv are at 2131362128, 2131362737, 2131362741 and 2131362894. The two sets are
   * separate, and no offset links them.
   */
  public static final int quick_create_tiv_date = 2131362716;

  public static final int quick_create_tiv_reminder = 2131362717;

  public static final int quick_create_tiv_repeating = 2131362718;

  public static final int quick_create_tiv_tag = 2131362719;

  public static final int quick_create_v_divider = 2131362720;

  public static final int quick_reply_layout = 2131362721;

  public static final int radio = 2131362722;

  public static final int rainbowLottie = 2131362723;

  public static final int rateUsDivider = 2131362724;

  public static final int rateUsLo = 2131362725;

  public static final int rate_your_conversation_text_view = 2131362726;

  public static final int ratio = 2131362727;

  public static final int reaction_input_view = 2131362728;

  public static final int reaction_text = 2131362729;

  public static final int receiptTxt = 2131362730;

  public static final int recent_conversation_card_layout = 2131362731;

  public static final int recent_conversation_header = 2131362732;

  public static final int rectangles = 2131362733;

  public static final int refuseBtn = 2131362734;

  public static final int reload_button = 2131362735;

  public static final int remindDeleteBtn = 2131362736;

  public static final int remindTiv = 2131362737;

  public static final int repeatAmountPicker = 2131362738;

  public static final int repeatDeleteBtn = 2131362739;

  public static final int repeatDescriptionTxt = 2131362740;

  public static final int repeatTiv = 2131362741;

  public static final int repeatTypeLo = 2131362742;

  public static final int repeatTypeRv = 2131362743;

  public static final int repeatTypeTxt = 2131362744;

  public static final int repeatUnitPicker = 2131362745;

  public static final int reply_options = 2131362746;

  public static final int reportIv = 2131362747;

  public static final int reportSw = 2131362748;

  public static final int requireNoficiationDialog = 2131362749;

  public static final int resendTxt = 2131362750;

  public static final int resetBtn = 2131362751;

  public static final int restart = 2131362752;

  public static final int restoreTxt = 2131362753;

  public static final int resultTxt = 2131362754;

  public static final int reverse = 2131362755;

  public static final int reverseSawtooth = 2131362756;

  public static final int right = 2131362757;

  public static final int right_icon = 2131362758;

  public static final int right_side = 2131362759;

  public static final int rootLo = 2131362760;

  public static final int root_container = 2131362761;

  public static final int root_help_center = 2131362762;

  public static final int root_nav_bar = 2131362763;

  public static final int root_view = 2131362764;

  public static final int rounded = 2131362765;

  public static final int row = 2131362766;

  public static final int row_reverse = 2131362767;

  public static final int runningTransitions = 2131362768;

  public static final int satellite = 2131362769;

  public static final int saveBtn = 2131362770;

  public static final int saveTxt = 2131362771;

  public static final int save_non_transition_alpha = 2131362772;

  public static final int save_overlay_view = 2131362773;

  public static final int sawtooth = 2131362774;

  public static final int scale = 2131362775;

  public static final int scale_down = 2131362776;

  /**
   * scene_layoutid_cache holds 2131362777 and transition_scene_layoutid_cache holds 2131362980,
   * 203 apart. As with current_scene, a prefix on the name gives a new field with its own value,
   * not an alias.
   */
  public static final int scene_layoutid_cache = 2131362777;

  public static final int screen = 2131362778;

  public static final int scroll = 2131362779;

  public static final int scrollIndicatorDown = 2131362780;

  public static final int scrollIndicatorUp = 2131362781;

  public static final int scrollLo = 2131362782;

  /**
   * scrollView holds 2131362783 and scroll_view holds 2131362784. They are adjacent, and
   * scrollable follows at 2131362785 because the underscore sorts before lowercase a. scroll at
   * 2131362779 and scrollIndicatorDown, scrollIndicatorUp and scrollLo at 780 to 782 precede them.
   */
  public static final int scrollView = 2131362783;

  public static final int scroll_view = 2131362784;

  public static final int scrollable = 2131362785;

  public static final int seaIv = 2131362786;

  public static final int seaParallaxView = 2131362787;

  public static final int searchCancelIb = 2131362788;

  public static final int searchClearIb = 2131362789;

  public static final int searchEdt = 2131362790;

  public static final int searchHintTxt = 2131362791;

  public static final int searchIb = 2131362792;

  public static final int searchLo = 2131362793;

  public static final int search_badge = 2131362794;

  public static final int search_bar = 2131362795;

  public static final int search_button = 2131362796;

  public static final int search_close_btn = 2131362797;

  public static final int search_edit_frame = 2131362798;

  public static final int search_go_btn = 2131362799;

  public static final int search_mag_icon = 2131362800;

  public static final int search_plate = 2131362801;

  public static final int search_src_text = 2131362802;

  public static final int search_voice_btn = 2131362803;

  public static final int see_previous = 2131362804;

  public static final int selectAllTxt = 2131362805;

  public static final int selectCkbx = 2131362806;

  public static final int select_dialog_listview = 2131362807;

  public static final int selected = 2131362808;

  public static final int sendBtn = 2131362809;

  public static final int send_button = 2131362810;

  public static final int send_button_fading_background = 2131362811;

  public static final int sequential = 2131362812;

  public static final int setBtn = 2131362813;

  public static final int setToTodayTiv = 2131362814;

  public static final int settingsFragment = 2131362815;

  public static final int shareIb = 2131362816;

  public static final int sheet_root = 2131362817;

  public static final int sheet_view = 2131362818;

  public static final int shineWordsLottie = 2131362819;

  public static final int shortcut = 2131362820;

  public static final int showCustom = 2131362821;

  public static final int showHome = 2131362822;

  public static final int showTitle = 2131362823;

  public static final int signUpBtn = 2131362824;

  public static final int signUpLo = 2131362825;

  public static final int sin = 2131362826;

  public static final int skipCollapsed = 2131362827;

  public static final int slide = 2131362828;

  public static final int smallLabel = 2131362829;

  public static final int snackbar_action = 2131362830;

  public static final int snackbar_text = 2131362831;

  public static final int snap = 2131362832;

  public static final int snapMargins = 2131362833;

  /**
   * snooze1HourLo, snooze1HourTxt, snooze20MinLo, snooze20MinsTxt, snooze3HourLo and
   * snooze3HoursTxt hold 2131362834 to 2131362839. The order goes by the first digit, 1, 2, 3, not
   * by the length of time the names mention. snoozeTomorrowLo is last at 2131362846, after the
   * snoozeDialog names, because T sorts after D.
   */
  public static final int snooze1HourLo = 2131362834;

  public static final int snooze1HourTxt = 2131362835;

  public static final int snooze20MinLo = 2131362836;

  public static final int snooze20MinsTxt = 2131362837;

  public static final int snooze3HourLo = 2131362838;

  public static final int snooze3HoursTxt = 2131362839;

  /**
   * The six snoozeDialog fields hold 2131362840 to 2131362845: 1Hour, 20Mins, 3Hours, Cancel, Done
   * and Tomorrow. The digit names come first because digits sort before uppercase letters, then
   * Cancel, Done and Tomorrow follow in letter order.
   */
  public static final int snoozeDialog1Hour = 2131362840;

  public static final int snoozeDialog20Mins = 2131362841;

  public static final int snoozeDialog3Hours = 2131362842;

  public static final int snoozeDialogCancel = 2131362843;

  public static final int snoozeDialogDone = 2131362844;

  public static final int snoozeDialogTomorrow = 2131362845;

  public static final int snoozeTomorrowLo = 2131362846;

  public static final int snowFallView = 2131362847;

  public static final int social_button_layout = 2131362848;

  public static final int software = 2131362849;

  public static final int solidButton_rootLayout = 2131362850;

  public static final int soundSw = 2131362851;

  public static final int space_around = 2131362852;

  public static final int space_between = 2131362853;

  public static final int space_evenly = 2131362854;

  public static final int spacer = 2131362855;

  public static final int spherical_view = 2131362856;

  public static final int spline = 2131362857;

  public static final int split_action_bar = 2131362858;

  public static final int spotRv = 2131362859;

  public static final int spread = 2131362860;

  public static final int spread_inside = 2131362861;

  public static final int square = 2131362862;

  public static final int src_atop = 2131362863;

  public static final int src_in = 2131362864;

  public static final int src_over = 2131362865;

  public static final int standard = 2131362866;

  public static final int start = 2131362867;

  public static final int startBtn = 2131362868;

  public static final int startHorizontal = 2131362869;

  public static final int startVertical = 2131362870;

  public static final int staticLayout = 2131362871;

  public static final int staticPostLayout = 2131362872;

  public static final int statisticsFragment = 2131362873;

  public static final int statsLo = 2131362874;

  public static final int status_bar_latest_event_content = 2131362875;

  public static final int stop = 2131362876;

  public static final int stretch = 2131362877;

  public static final int submenuarrow = 2131362878;

  public static final int submit_area = 2131362879;

  public static final int surface_view = 2131362880;

  public static final int swap = 2131362881;

  public static final int swimmerLottie = 2131362882;

  public static final int syncLo = 2131362883;

  public static final int syncLottie = 2131362884;

  public static final int tabLo = 2131362885;

  public static final int tabMode = 2131362886;

  public static final int tagCkbx = 2131362887;

  public static final int tagIndicator = 2131362888;

  public static final int tagListFragment = 2131362889;

  public static final int tagNameTxt = 2131362890;

  public static final int tagPager = 2131362891;

  public static final int tagPickerDialog = 2131362892;

  public static final int tagRv = 2131362893;

  public static final int tagTiv = 2131362894;

  public static final int tagTxt = 2131362895;

  /**
   * Eight tag_ fields run from tag_accessibility_actions at 2131362896 to
   * tag_unhandled_key_listeners at 2131362903. tagTxt at 2131362895 comes right before them
   * because uppercase T sorts before the underscore. The camel-case tag names and the underscore
   * ones therefore form two neighbouring runs.
   */
  public static final int tag_accessibility_actions = 2131362896;

  public static final int tag_accessibility_clickable_spans = 2131362897;

  public static final int tag_accessibility_heading = 2131362898;

  public static final int tag_accessibility_pane_title = 2131362899;

  public static final int tag_screen_reader_focusable = 2131362900;

  public static final int tag_transition_group = 2131362901;

  public static final int tag_unhandled_key_event_manager = 2131362902;

  public static final int tag_unhandled_key_listeners = 2131362903;

  public static final int taskDateDialog = 2131362904;

  public static final int taskDetailFragment = 2131362905;

  public static final int taskFilterFragment = 2131362906;

  public static final int taskRv = 2131362907;

  public static final int team_wallpaper_image = 2131362908;

  public static final int teammate_wallpaper_image = 2131362909;

  public static final int termTxt = 2131362910;

  public static final int terrain = 2131362911;

  public static final int test_checkbox_android_button_tint = 2131362912;

  public static final int test_checkbox_app_button_tint = 2131362913;

  /**
   * text holds 2131362914 and text2 holds 2131362915. textEnd, textSpacerNoButtons,
   * textSpacerNoTitle and textStart take 916 to 919, followed by the five textView_ fields from
   * 2131362920. The digit 2 sorts before every uppercase letter, which puts text2 directly after
   * text.
   */
  public static final int text = 2131362914;

  public static final int text2 = 2131362915;

  public static final int textEnd = 2131362916;

  public static final int textSpacerNoButtons = 2131362917;

  public static final int textSpacerNoTitle = 2131362918;

  public static final int textStart = 2131362919;

  /**
   * textView_dialogBody, textView_dialogBody_event, textView_dialogTime_event,
   * textView_dialogTitle and textView_dialogTitle_event hold 2131362920 to 2131362924.
   * textView_dialogTime_event comes before textView_dialogTitle because m sorts before t, so the
   * Body and Title pairs are not side by side.
   */
  public static final int textView_dialogBody = 2131362920;

  public static final int textView_dialogBody_event = 2131362921;

  public static final int textView_dialogTime_event = 2131362922;

  public static final int textView_dialogTitle = 2131362923;

  public static final int textView_dialogTitle_event = 2131362924;

  public static final int textWatcher = 2131362925;

  public static final int text_input_end_icon = 2131362926;

  public static final int text_input_start_icon = 2131362927;

  public static final int text_never_show_again = 2131362928;

  public static final int text_title = 2131362929;

  public static final int textinput_counter = 2131362930;

  public static final int textinput_error = 2131362931;

  public static final int textinput_helper_text = 2131362932;

  public static final int texture_view = 2131362933;

  public static final int themeApplicableDialog = 2131362934;

  public static final int themeNameTxt = 2131362935;

  public static final int thinWorm = 2131362936;

  public static final int thumbnail = 2131362937;

  public static final int time = 2131362938;

  public static final int timePicker = 2131362939;

  public static final int tipLo = 2131362940;

  public static final int title = 2131362941;

  public static final int titleDividerNoCustom = 2131362942;

  public static final int titleEdt = 2131362943;

  public static final int titleLo = 2131362944;

  public static final int titleTiv = 2131362945;

  public static final int titleTxt = 2131362946;

  public static final int title_bar_text = 2131362947;

  public static final int title_template = 2131362948;

  public static final int todayCardLo = 2131362949;

  public static final int todayCompleteTxt = 2131362950;

  public static final int todayFinishLottie = 2131362951;

  public static final int todaySentenceLo = 2131362952;

  public static final int todaySentenceTxt = 2131362953;

  public static final int todayStatsLo = 2131362954;

  public static final int todayTitleTxt = 2131362955;

  public static final int todayTotalTxt = 2131362956;

  public static final int together = 2131362957;

  public static final int toggle = 2131362958;

  public static final int tokenEdt = 2131362959;

  public static final int tokenLo = 2131362960;

  public static final int toolbar = 2131362961;

  public static final int toolbar_content_container = 2131362962;

  public static final int toolbar_progress_bar = 2131362963;

  public static final int toolbar_shadow = 2131362964;

  public static final int toolbar_title = 2131362965;

  public static final int top = 2131362966;

  public static final int topPanel = 2131362967;

  public static final int top_border = 2131362968;

  public static final int top_padding = 2131362969;

  public static final int touch_outside = 2131362970;

  /**
   * transitionAlpha through transitionTransform hold 2131362971 to 2131362976.
   * transition_current_scene through transition_transform hold 2131362977 to 2131362981.
   * transitionPosition (2131362973) and transition_position (2131362979) differ by six, and
   * transitionTransform (2131362976) and transition_transform (2131362981) differ by five, because
   * the uppercase names all sort ahead of the underscore ones.
   */
  public static final int transitionAlpha = 2131362971;

  public static final int transitionName = 2131362972;

  public static final int transitionPosition = 2131362973;

  public static final int transitionToEnd = 2131362974;

  public static final int transitionToStart = 2131362975;

  public static final int transitionTransform = 2131362976;

  public static final int transition_current_scene = 2131362977;

  public static final int transition_layout_save = 2131362978;

  public static final int transition_position = 2131362979;

  public static final int transition_scene_layoutid_cache = 2131362980;

  public static final int transition_transform = 2131362981;

  public static final int triangle = 2131362982;

  public static final int triggerLo = 2131362983;

  public static final int triggerTiv = 2131362984;

  public static final int triggerValueTxt = 2131362985;

  public static final int twitter_button = 2131362986;

  /**
   * unchecked holds 2131362987 and checked holds 2131362028, 959 apart. Adding the un- prefix
   * moves a name to a far part of the listing, so these values do not pair with each other either.
   */
  public static final int unchecked = 2131362987;

  public static final int undoTiv = 2131362988;

  public static final int uniform = 2131362989;

  public static final int unlabeled = 2131362990;

  public static final int unlockBtn = 2131362991;

  public static final int up = 2131362992;

  public static final int updated = 2131362993;

  public static final int useLogo = 2131362994;

  public static final int userNameEdt = 2131362995;

  public static final int userNameLo = 2131362996;

  public static final int userNameTiv = 2131362997;

  public static final int vertical = 2131362998;

  public static final int video_view = 2131362999;

  public static final int video_view_overlay = 2131363000;

  public static final int viewPager = 2131363001;

  public static final int view_offset_helper = 2131363002;

  public static final int visible = 2131363003;

  public static final int visible_removing_fragment_view_tag = 2131363004;

  public static final int wallpaper_image = 2131363005;

  public static final int webView = 2131363006;

  public static final int webview_faq = 2131363007;

  public static final int when_playing = 2131363008;

  public static final int wide = 2131363009;

  /**
   * The six widget_item_ fields hold 2131363010 to 2131363015, from widget_item_iv_complete to
   * widget_item_txt_title. The ten appwidget_ fields, 2131361931 to 2131361940, are over a
   * thousand away because a sorts before w. The two groups share no offset.
   */
  public static final int widget_item_iv_complete = 2131363010;

  public static final int widget_item_lo_due = 2131363011;

  public static final int widget_item_lo_item = 2131363012;

  public static final int widget_item_txt_date = 2131363013;

  public static final int widget_item_txt_time = 2131363014;

  public static final int widget_item_txt_title = 2131363015;

  public static final int width = 2131363016;

  public static final int withText = 2131363017;

  public static final int worm = 2131363018;

  public static final int wrap = 2131363019;

  public static final int wrap_content = 2131363020;

  public static final int wrap_reverse = 2131363021;

  public static final int yearPicker = 2131363022;

  public static final int yes = 2131363023;

  /**
   * zoom is the last field at 2131363024, position 1232, and 2131361792 + 1232 = 2131363024. The
   * highest value is 16,120,623 below Integer.MAX_VALUE, 2147483647, so every field is a positive
   * int with no overflow. Callers hold compiled-in copies of these numbers, so changing a value
   * here affects a caller only after that caller is recompiled.
   */
  public static final int zoom = 2131363024;
}
