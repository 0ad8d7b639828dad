package nz.prilavia.fish;

public final class R {
  private R() {}

  public static final class array {
    public static int fish_type = 2130903040;

    public static int fishing_handling = 2130903041;

    public static int fishing_methods = 2130903042;

    public static int line_fishing_options = 2130903043;

    public static int netting_options = 2130903044;

    public static int potting_options = 2130903045;

    private array() {}
  }

  public static final class color {
    public static int blackOp = 2131099681;

    public static int colorAccent = 2131099695;

    public static int colorFishList = 2131099696;

    public static int colorMenuGroup = 2131099697;

    public static int colorPrimary = 2131099698;

    public static int colorPrimaryDark = 2131099699;

    public static int color_detail_label = 2131099700;

    public static int color_detail_text = 2131099701;

    public static int darkBlue = 2131099713;

    public static int detail_line = 2131099752;

    public static int hintColor = 2131099763;

    public static int homeTYextBackground = 2131099764;

    public static int ic_launcher_background = 2131099765;

    public static int lightBlue = 2131099766;

    public static int link_color = 2131099767;

    public static int location_bg = 2131099768;

    public static int location_header_color = 2131099769;

    public static int menu_text_color = 2131099804;

    public static int orange = 2131099859;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 2131165266;

    public static int activity_vertical_margin = 2131165267;

    public static int defaultTextSize = 2131165280;

    public static int detail_page_horizontal_margin = 2131165329;

    public static int element_horizontal_margin = 2131165332;

    public static int element_vertical_margin = 2131165333;

    public static int footer_vertical_margin = 2131165337;

    public static int grid_margin = 2131165338;

    public static int header_height = 2131165339;

    public static int header_icon_margin = 2131165340;

    public static int header_icon_padding = 2131165341;

    public static int header_icon_size = 2131165342;

    public static int header_vertical_margin = 2131165343;

    public static int list_header_size = 2131165354;

    public static int list_item_padding = 2131165355;

    public static int location_vertical_margin = 2131165356;

    public static int menu_start_margin = 2131165392;

    public static int nav_header_height = 2131165588;

    public static int nav_header_vertical_spacing = 2131165589;

    public static int navigation_drawer_width = 2131165590;

    public static int textFisTypeTitle = 2131165629;

    public static int textSizeTitle = 2131165630;

    public static int textSmallSize = 2131165631;

    public static int text_margin = 2131165632;

    private dimen() {}
  }

  public static final class drawable {
    public static int background = 2131230808;

    public static int bait_fish = 2131230809;

    public static int btn_add_favourite = 2131230810;

    public static int btn_botton_header = 2131230811;

    public static int btn_cray_fish = 2131230816;

    public static int btn_current_location = 2131230817;

    public static int btn_fin_fish = 2131230818;

    public static int btn_region_bottom1 = 2131230823;

    public static int btn_region_bottom1_unselected = 2131230824;

    public static int btn_region_bottom2_sel = 2131230825;

    public static int btn_region_bottom2_unselected = 2131230826;

    public static int btn_region_bottom3_sel = 2131230827;

    public static int btn_region_bottom3_unselected = 2131230828;

    public static int btn_region_bottom4_sel = 2131230829;

    public static int btn_region_bottom4_unselected = 2131230830;

    public static int btn_region_bottom5_sel = 2131230831;

    public static int btn_region_bottom5_unselected = 2131230832;

    public static int btn_region_bottom6_sel = 2131230833;

    public static int btn_region_bottom6_unselected = 2131230834;

    public static int btn_region_bottom7_sel = 2131230835;

    public static int btn_region_bottom7_unselected = 2131230836;

    public static int btn_region_bottom8_sel = 2131230837;

    public static int btn_region_bottom8_unselected = 2131230838;

    public static int btn_shell_fish = 2131230839;

    public static int button_bg = 2131230840;

    public static int button_normal = 2131230841;

    public static int button_pressed = 2131230842;

    public static int current_location_btn = 2131230864;

    public static int dialog_background = 2131230870;

    public static int fish_place_holder = 2131230871;

    public static int fisheries_logo = 2131230872;

    public static int header_location_background = 2131230875;

    public static int home_text_background = 2131230876;

    public static int ic_add_favourite = 2131230877;

    public static int ic_add_favourite_select = 2131230878;

    public static int ic_arrow_right = 2131230879;

    public static int ic_close = 2131230881;

    public static int ic_closures_restrictions = 2131230882;

    public static int ic_daily_bag_limit = 2131230883;

    public static int ic_daily_limit = 2131230884;

    public static int ic_external_link_svgrepo_com = 2131230885;

    public static int ic_favourite = 2131230886;

    public static int ic_favourite_select = 2131230887;

    public static int ic_fish_handling = 2131230888;

    public static int ic_fish_id = 2131230889;

    public static int ic_fishing_methods = 2131230890;

    public static int ic_get_app = 2131230891;

    public static int ic_home = 2131230892;

    public static int ic_launcher_foreground = 2131230894;

    public static int ic_legal_disclaimer = 2131230895;

    public static int ic_legal_size = 2131230896;

    public static int ic_like = 2131230897;

    public static int ic_measuring_catch = 2131230898;

    public static int ic_menu = 2131230899;

    public static int ic_menu_camera = 2131230900;

    public static int ic_menu_gallery = 2131230901;

    public static int ic_menu_manage = 2131230902;

    public static int ic_menu_send = 2131230903;

    public static int ic_menu_share = 2131230904;

    public static int ic_menu_slideshow = 2131230905;

    public static int ic_news = 2131230910;

    public static int ic_nz_fishing_logo_name = 2131230911;

    public static int ic_play_video = 2131230912;

    public static int ic_region_arrow = 2131230913;

    public static int ic_report_poacher = 2131230914;

    public static int ic_search = 2131230915;

    public static int ic_search_in_app = 2131230916;

    public static int ic_select_region = 2131230917;

    public static int ic_sign_up = 2131230918;

    public static int ic_toxin = 2131230919;

    public static int ic_update = 2131230920;

    public static int icon_closures_restrictions = 2131230922;

    public static int icon_find_fish = 2131230923;

    public static int icon_search_in_app = 2131230924;

    public static int icon_toxin = 2131230925;

    public static int map_overlay = 2131230926;

    public static int map_overlay_bg = 2131230927;

    public static int mapoverlay_1 = 2131230928;

    public static int mapoverlay_2 = 2131230929;

    public static int mapoverlay_3 = 2131230930;

    public static int mapoverlay_4 = 2131230931;

    public static int mapoverlay_5 = 2131230932;

    public static int mapoverlay_6 = 2131230933;

    public static int mapoverlay_7 = 2131230934;

    public static int mapoverlay_8 = 2131230935;

    public static int nz_splash_logo = 2131230969;

    public static int r180131_sna1 = 2131230970;

    public static int right_round_button_bg = 2131230971;

    public static int right_round_button_normal = 2131230972;

    public static int right_round_button_pressed = 2131230973;

    public static int rounded_corner_button = 2131230974;

    public static int rounded_corner_fav_button = 2131230975;

    public static int rounded_text_edit = 2131230976;

    public static int search_app_closures_restrictions = 2131230977;

    public static int search_app_fish = 2131230978;

    public static int search_app_toxin = 2131230979;

    public static int selected_image_border = 2131230980;

    public static int side_nav_bar = 2131230981;

    public static int transperant_bg = 2131230985;

    public static int type_daily_limit = 2131230986;

    public static int type_fish_id = 2131230987;

    public static int type_legal_size = 2131230988;

    public static int unselected_image_border = 2131230989;

    private drawable() {}
  }

  public static final class font {
    public static int andalemo = 2131296256;

    public static int arial = 2131296257;

    public static int arial_black = 2131296258;

    public static int book_antiqua = 2131296259;

    public static int comic_sans_ms3 = 2131296260;

    public static int cour_new = 2131296261;

    public static int ff_poppins = 2131296262;

    public static int ff_poppins_bold = 2131296263;

    public static int georgia = 2131296264;

    public static int helvetica = 2131296265;

    public static int impact = 2131296266;

    public static int open_sans_regular = 2131296267;

    public static int poppins_light = 2131296268;

    public static int poppins_regular = 2131296269;

    public static int poppins_semibold = 2131296270;

    public static int tahoma_regular = 2131296271;

    private font() {}
  }

  public static final class id {
    public static int Heading = 2131361797;

    public static int aboutRegion = 2131361807;

    public static int bottomSheet = 2131361884;

    public static int btPrivacy = 2131361886;

    public static int btnAgree = 2131361887;

    public static int btnClosures = 2131361888;

    public static int btnLocation = 2131361889;

    public static int detail = 2131361935;

    public static int drawer_layout = 2131361949;

    public static int edtSearch = 2131361955;

    public static int edtSearchPlaceHolder = 2131361956;

    public static int flContainer = 2131361973;

    public static int grdFavourite = 2131361983;

    public static int ibAddToFavourite = 2131361992;

    public static int ibPlayVideo = 2131361993;

    public static int imageId = 2131362001;

    public static int imageListView = 2131362002;

    public static int img = 2131362003;

    public static int imgArrow = 2131362004;

    public static int imgBanner = 2131362005;

    public static int imgLocation = 2131362006;

    public static int imgLogo = 2131362007;

    public static int imgMap = 2131362008;

    public static int imgMenuNZLogo = 2131362009;

    public static int imgPopUp = 2131362010;

    public static int ivFishImage = 2131362016;

    public static int ivFlowType = 2131362017;

    public static int ivIcon = 2131362018;

    public static int ivLeft = 2131362019;

    public static int ivRight = 2131362020;

    public static int ivSNA = 2131362021;

    public static int lblDailyLimit = 2131362026;

    public static int lblMinimumSetNet = 2131362027;

    public static int lblNote = 2131362028;

    public static int lblPartOfArea = 2131362029;

    public static int lblSNA = 2131362030;

    public static int lblSizeLimit = 2131362031;

    public static int liLayoutColor = 2131362034;

    public static int linearLayout2 = 2131362039;

    public static int list = 2131362040;

    public static int llBaitFish = 2131362043;

    public static int llCrayFish = 2131362044;

    public static int llFinFish = 2131362045;

    public static int llFishName = 2131362046;

    public static int llFishTypeButtons = 2131362047;

    public static int llFishTypeOption = 2131362048;

    public static int llHeader = 2131362049;

    public static int llLocationHeader = 2131362050;

    public static int llMap = 2131362051;

    public static int llNoteHeader = 2131362052;

    public static int llSNA = 2131362053;

    public static int llSearch = 2131362054;

    public static int llShellFish = 2131362055;

    public static int llTop = 2131362056;

    public static int moreButton = 2131362087;

    public static int nav_bag_limit = 2131362113;

    public static int nav_closures = 2131362114;

    public static int nav_favorite_fish = 2131362115;

    public static int nav_fish_handling = 2131362116;

    public static int nav_fishing_methods = 2131362117;

    public static int nav_fishing_news = 2131362118;

    public static int nav_get_mm_app = 2131362119;

    public static int nav_legal_disclaimer = 2131362120;

    public static int nav_measuring = 2131362121;

    public static int nav_report = 2131362122;

    public static int nav_search_into_app = 2131362123;

    public static int nav_select_region = 2131362124;

    public static int nav_sign_up = 2131362125;

    public static int nav_toxin = 2131362126;

    public static int nav_update = 2131362127;

    public static int nav_view = 2131362128;

    public static int noResultFoundText = 2131362135;

    public static int nosearchMain = 2131362139;

    public static int okButton = 2131362144;

    public static int pager = 2131362149;

    public static int parent_layout = 2131362154;

    public static int regionList = 2131362169;

    public static int textView = 2131362259;

    public static int txtCaption = 2131362285;

    public static int txtDialyLimit = 2131362286;

    public static int txtFlowType = 2131362287;

    public static int txtLoading = 2131362288;

    public static int txtLocation = 2131362289;

    public static int txtMinimumSetNet = 2131362290;

    public static int txtNameHeader = 2131362291;

    public static int txtNoRecords = 2131362292;

    public static int txtNote = 2131362293;

    public static int txtPartOfArea = 2131362294;

    public static int txtPartOfAreaLong = 2131362295;

    public static int txtPrimary = 2131362296;

    public static int txtSNA = 2131362297;

    public static int txtSciName = 2131362298;

    public static int txtSizeLimit = 2131362299;

    public static int txtSubTitle = 2131362300;

    public static int txtTitle = 2131362301;

    public static int vMinimumSetNet = 2131362307;

    public static int vNote = 2131362308;

    public static int vPartOfArea = 2131362309;

    public static int webBagDetail = 2131362316;

    public static int webDetail = 2131362317;

    private id() {}
  }

  public static final class layout {
    public static int activity_home = 2131558428;

    public static int activity_splash = 2131558429;

    public static int app_bar_home = 2131558430;

    public static int bottom_sheet_layout = 2131558431;

    public static int closures_search_header = 2131558432;

    public static int content_home = 2131558433;

    public static int custom_alert = 2131558434;

    public static int favourite_item = 2131558451;

    public static int fish_popup = 2131558452;

    public static int fish_search_header = 2131558453;

    public static int fragment_baglimit = 2131558454;

    public static int fragment_cr_detail = 2131558455;

    public static int fragment_detail = 2131558456;

    public static int fragment_disclaimer = 2131558457;

    public static int fragment_favourite_list = 2131558458;

    public static int fragment_fish_detail = 2131558459;

    public static int fragment_fish_pager = 2131558460;

    public static int fragment_fish_type = 2131558461;

    public static int fragment_list_fish = 2131558462;

    public static int fragment_list_with_note = 2131558463;

    public static int fragment_search_fish = 2131558464;

    public static int fragment_search_from_app = 2131558465;

    public static int fragment_search_on_app_list = 2131558466;

    public static int fragment_select_region = 2131558467;

    public static int header_location = 2131558468;

    public static int header_note = 2131558469;

    public static int header_with_logo = 2131558470;

    public static int header_with_search = 2131558471;

    public static int header_with_title = 2131558472;

    public static int image_list_view = 2131558473;

    public static int list_item = 2131558474;

    public static int list_item_with_arrow = 2131558475;

    public static int list_item_with_image = 2131558476;

    public static int list_item_with_image_arrow = 2131558477;

    public static int nav_header_home = 2131558521;

    public static int region_list_view = 2131558537;

    public static int test_view1 = 2131558553;

    public static int test_view2 = 2131558554;

    public static int toxin_search_header = 2131558560;

    public static int white_header_search = 2131558561;

    private layout() {}
  }

  public static final class menu {
    public static int activity_home_drawer = 2131623936;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;

    private mipmap() {}
  }

  public static final class string {
    public static int action_settings = 2131820571;

    public static int app_name = 2131820572;

    public static int btn_bait_fish = 2131820576;

    public static int btn_cray_fish = 2131820577;

    public static int btn_fin_fish = 2131820578;

    public static int btn_more = 2131820579;

    public static int btn_no = 2131820580;

    public static int btn_ok = 2131820581;

    public static int btn_shell_fish = 2131820582;

    public static int btn_yes = 2131820583;

    public static int checking_update_msg = 2131820587;

    public static int closer_and_Restrictions_msg_home = 2131820590;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820591;

    public static int cr_note = 2131820610;

    public static int daily_cry_shell = 2131820611;

    public static int default_web_client_id = 2131820612;

    public static int err_connection_failed = 2131820613;

    public static int err_download_msg = 2131820614;

    public static int err_download_title = 2131820615;

    public static int err_extract_msg = 2131820616;

    public static int err_extract_title = 2131820617;

    public static int exit_message = 2131820619;

    public static int exit_title = 2131820620;

    public static int facebook_app_id = 2131820624;

    public static int fish_msg_home = 2131820625;

    public static int flurry_id = 2131820626;

    public static int gcm_defaultSenderId = 2131820627;

    public static int google_api_key = 2131820628;

    public static int google_app_id = 2131820629;

    public static int google_crash_reporting_api_key = 2131820630;

    public static int google_storage_bucket = 2131820631;

    public static int hello_blank_fragment = 2131820632;

    public static int hint_find_fish = 2131820634;

    public static int hint_search = 2131820635;

    public static int lbl_SNA = 2131820638;

    public static int lbl_add_fav = 2131820639;

    public static int lbl_agree = 2131820640;

    public static int lbl_click_region = 2131820641;

    public static int lbl_cr = 2131820642;

    public static int lbl_daily_limit = 2131820643;

    public static int lbl_flow_daily_limit = 2131820644;

    public static int lbl_flow_fish_id = 2131820645;

    public static int lbl_flow_legal_size = 2131820646;

    public static int lbl_loading = 2131820647;

    public static int lbl_menu_update = 2131820648;

    public static int lbl_minimum_set_net = 2131820649;

    public static int lbl_no_records = 2131820650;

    public static int lbl_notes = 2131820651;

    public static int lbl_part_of_area_bag_limit = 2131820652;

    public static int lbl_search_by_type = 2131820653;

    public static int lbl_size_limit = 2131820654;

    public static int legal_disclaimer = 2131820655;

    public static int message_remove_favourite = 2131820676;

    public static int msg_region_not_detected = 2131820677;

    public static int nav_bag_limit = 2131820713;

    public static int nav_closures = 2131820714;

    public static int nav_daily_limit = 2131820715;

    public static int nav_education = 2131820716;

    public static int nav_favorite_fish = 2131820717;

    public static int nav_fish_handling = 2131820718;

    public static int nav_fish_id = 2131820719;

    public static int nav_fishing_methods = 2131820720;

    public static int nav_fishing_news = 2131820721;

    public static int nav_general = 2131820722;

    public static int nav_header_desc = 2131820723;

    public static int nav_header_subtitle = 2131820724;

    public static int nav_header_title = 2131820725;

    public static int nav_legal_disclaimer = 2131820726;

    public static int nav_legal_size = 2131820727;

    public static int nav_limit = 2131820728;

    public static int nav_measuring = 2131820729;

    public static int nav_mm_app = 2131820730;

    public static int nav_report = 2131820731;

    public static int nav_search_into_app = 2131820732;

    public static int nav_select_region = 2131820733;

    public static int nav_sign_up = 2131820734;

    public static int nav_toxin = 2131820735;

    public static int nav_update = 2131820736;

    public static int navigation_drawer_close = 2131820737;

    public static int navigation_drawer_open = 2131820738;

    public static int network_error = 2131820739;

    public static int news_url = 2131820740;

    public static int pattern_update_date = 2131820746;

    public static int pm_btn_cancel = 2131820747;

    public static int pm_btn_grant = 2131820748;

    public static int pm_btn_settings = 2131820749;

    public static int pm_fail_location = 2131820750;

    public static int pm_fail_message = 2131820751;

    public static int pm_location_message = 2131820752;

    public static int pm_location_settings_message = 2131820753;

    public static int pm_location_settings_snack_bar = 2131820754;

    public static int pm_location_title = 2131820755;

    public static int pm_settings_message = 2131820756;

    public static int pm_storage_message = 2131820757;

    public static int pm_storage_settings_message = 2131820758;

    public static int pm_title = 2131820759;

    public static int privacy = 2131820760;

    public static int project_id = 2131820761;

    public static int sample_text = 2131820762;

    public static int search_into_app = 2131820763;

    public static int snack_add = 2131820765;

    public static int snack_deleted = 2131820766;

    public static int splash_tag_line = 2131820767;

    public static int ta_note = 2131820769;

    public static int title_activity_home = 2131820770;

    public static int title_cnr = 2131820771;

    public static int title_disclaimer = 2131820772;

    public static int title_fish_details = 2131820773;

    public static int title_fish_handling = 2131820774;

    public static int title_fishing_methods = 2131820775;

    public static int title_fishing_news = 2131820776;

    public static int title_fm_potting = 2131820777;

    public static int title_fm_set_line = 2131820778;

    public static int title_fm_set_net = 2131820779;

    public static int title_handling_checklist = 2131820780;

    public static int title_handling_tips = 2131820781;

    public static int title_measuring_cray = 2131820782;

    public static int title_measuring_fin = 2131820783;

    public static int title_measuring_shell = 2131820784;

    public static int title_measuring_your_catch = 2131820785;

    public static int title_message = 2131820786;

    public static int title_pot_construction = 2131820787;

    public static int title_potting_rules = 2131820788;

    public static int title_region_message = 2131820789;

    public static int title_remove_favourite = 2131820790;

    public static int title_report = 2131820791;

    public static int title_select_bait = 2131820792;

    public static int title_select_cray = 2131820793;

    public static int title_select_fin = 2131820794;

    public static int title_select_region = 2131820795;

    public static int title_select_shell = 2131820796;

    public static int title_selected_region_notice = 2131820797;

    public static int title_set_line_bans = 2131820798;

    public static int title_set_line_options = 2131820799;

    public static int title_set_line_rules = 2131820800;

    public static int title_set_net_rules = 2131820801;

    public static int title_set_net_tips = 2131820802;

    public static int title_signup = 2131820803;

    public static int title_toxin_alerts = 2131820804;

    public static int toast_added_fav = 2131820805;

    public static int toxin_msg_home = 2131820806;

    public static int txt_SNA = 2131820807;

    public static int yes_part_of_area_bag_limit = 2131820808;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131886088;

    public static int AppTheme_AppBarOverlay = 2131886089;

    public static int AppTheme_NoActionBar = 2131886090;

    public static int AppTheme_NoActionBar_AppBarOverlay = 2131886091;

    public static int AppTheme_NoActionBar_PopupOverlay = 2131886092;

    public static int AppTheme_PopupOverlay = 2131886093;

    public static int CustomActionButtonStyle = 2131886324;

    public static int NavigationDrawerTheme = 2131886336;

    public static int Theme_App_Starting = 2131886489;

    public static int btnActive = 2131886825;

    public static int btnRightRoundActive = 2131886826;

    public static int crDetailTitle = 2131886827;

    public static int detailContent = 2131886828;

    public static int detailLabel = 2131886829;

    public static int editStyle = 2131886830;

    public static int fishName = 2131886831;

    public static int fishType = 2131886832;

    public static int footerImage = 2131886833;

    public static int styleListText = 2131886834;

    public static int txtNote = 2131886835;

    public static int txtTitle = 2131886836;

    private style() {}
  }

  public static final class xml {
    public static int global_tracker = 2132017152;

    public static int provider_path = 2132017153;

    private xml() {}
  }
}
