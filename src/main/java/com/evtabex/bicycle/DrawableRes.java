/*
 * Holds a flat table of named int constants, one public static final field per name, so other code
 * can refer to each fixed hex value by name instead of by number. The class has no methods, no
 * mutable state and no required call order; its only contents are these fields. Each field is a
 * compile-time constant, so javac copies the literal value into every class that reads it, and a
 * changed value reaches a caller only when that caller is recompiled. Field names are listed in
 * ascending Java string order. Within one long run, the values rise by one per name, and a short
 * second run of nine values sits above it.
 */
package com.evtabex.bicycle;

/**
 * Declared final and holding only static fields, so callers read members as DrawableRes.name and
 * never need an instance. Because every member is a constant int, members can appear wherever Java
 * demands a constant expression, such as switch case labels or annotation values. Two names that
 * shared a value would then produce a duplicate-label compile error in any switch that listed
 * both.
 */
public final class DrawableRes {
  /**
   * Lowest value in the class and the start of the long run: 0x7f020000 is 2130837504 in decimal.
   * That is below 0x80000000, so it and every later value in this run stay positive as a Java int.
   * Log output that prints the decimal form can be matched by subtracting 2130837504 and reading
   * the remainder as the offset into this run.
   */
  public static final int ab_endo__empty_logo=0x7f020000;

  /**
   * Names beginning ab_endo__ keep a double underscore, which Java treats as an ordinary
   * identifier character. It takes part in the name sort like any other character, so it also
   * decides where these entries fall relative to other names.
   */
  public static final int ab_endo__ic_ab_back=0x7f020001;

  public static final int ab_endo__ic_menu_moreoverflow=0x7f020002;

  public static final int ab_endo__list_selectable_background=0x7f020003;

  public static final int ab_endo__list_selected_background=0x7f020004;

  public static final int ab_endo__tab_bg=0x7f020005;

  public static final int ab_endo__tab_pressed=0x7f020006;

  /**
   * Each value here is one above the one before it in name order: ab_endo__tab_pressed is
   * 0x7f020006, so ab_endo__tab_selected is 0x7f020007. This step of one holds throughout the long
   * run, so an entry's offset from 0x7f020000 equals its position in that run.
   */
  public static final int ab_endo__tab_selected=0x7f020007;

  public static final int ab_endo__tab_selected_pressed=0x7f020008;

  public static final int ab_endo__tab_unselected=0x7f020009;

  public static final int ab_endo__title_selectable_background=0x7f02000a;

  public static final int ab_endo__title_selected_background=0x7f02000b;

  /**
   * The ab_icon_ names sort after every ab_endo__ name because 'i' follows 'e' at the fourth
   * character, so this entry continues the run at 0x7f02000c, right after
   * ab_endo__title_selected_background at 0x7f02000b.
   */
  public static final int ab_icon_challenges_white=0x7f02000c;

  /**
   * A plain name and its _white variant are adjacent because the shorter name is a prefix of the
   * longer one and sorts first: ab_icon_friends is 0x7f02000d and ab_icon_friends_white is
   * 0x7f02000e. The same pairing repeats through ab_icon_settings_white at 0x7f020018.
   */
  public static final int ab_icon_friends=0x7f02000d;

  public static final int ab_icon_friends_white=0x7f02000e;

  public static final int ab_icon_history=0x7f02000f;

  public static final int ab_icon_history_white=0x7f020010;

  public static final int ab_icon_home=0x7f020011;

  public static final int ab_icon_home_white=0x7f020012;

  public static final int ab_icon_newsfeed=0x7f020013;

  public static final int ab_icon_newsfeed_white=0x7f020014;

  public static final int ab_icon_routes=0x7f020015;

  public static final int ab_icon_routes_white=0x7f020016;

  public static final int ab_icon_settings=0x7f020017;

  public static final int ab_icon_settings_white=0x7f020018;

  /**
   * The ab_refresh_white and ab_search_white entries follow the ab_icon_ block because "ab_r" and
   * "ab_s" sort after "ab_i". They take 0x7f020019 and 0x7f02001a.
   */
  public static final int ab_refresh_white=0x7f020019;

  public static final int ab_search_white=0x7f02001a;

  /**
   * The abs__ block starts here at 0x7f02001b and runs to
   * abs__textfield_searchview_right_holo_light at 0x7f020089, which is 0x89 - 0x1b + 1 = 111
   * consecutive values. Every ab_ name sorts ahead of these because '_' (code 95) comes before 's'
   * (code 115) at the third character.
   */
  public static final int abs__ab_bottom_solid_dark_holo=0x7f02001b;

  public static final int abs__ab_bottom_solid_inverse_holo=0x7f02001c;

  public static final int abs__ab_bottom_solid_light_holo=0x7f02001d;

  public static final int abs__ab_bottom_transparent_dark_holo=0x7f02001e;

  public static final int abs__ab_bottom_transparent_light_holo=0x7f02001f;

  /**
   * Where a name ends in holo_dark and holo_light, the dark form sorts first because 'd' precedes
   * 'l'. Its value is therefore always the lower of the pair here: abs__ab_share_pack_holo_dark is
   * 0x7f020020 and the light form is 0x7f020021.
   */
  public static final int abs__ab_share_pack_holo_dark=0x7f020020;

  public static final int abs__ab_share_pack_holo_light=0x7f020021;

  public static final int abs__ab_solid_dark_holo=0x7f020022;

  public static final int abs__ab_solid_light_holo=0x7f020023;

  public static final int abs__ab_solid_shadow_holo=0x7f020024;

  public static final int abs__ab_stacked_solid_dark_holo=0x7f020025;

  public static final int abs__ab_stacked_solid_light_holo=0x7f020026;

  public static final int abs__ab_stacked_transparent_dark_holo=0x7f020027;

  public static final int abs__ab_stacked_transparent_light_holo=0x7f020028;

  public static final int abs__ab_transparent_dark_holo=0x7f020029;

  public static final int abs__ab_transparent_light_holo=0x7f02002a;

  public static final int abs__activated_background_holo_dark=0x7f02002b;

  public static final int abs__activated_background_holo_light=0x7f02002c;

  /**
   * The four abs__btn_cab_done_ state names sort alphabetically as default, focused, holo and
   * pressed, not in any press-cycle order. For example, abs__btn_cab_done_default_holo_dark is
   * 0x7f02002d and the pressed dark form is 0x7f020033, six higher.
   */
  public static final int abs__btn_cab_done_default_holo_dark=0x7f02002d;

  public static final int abs__btn_cab_done_default_holo_light=0x7f02002e;

  public static final int abs__btn_cab_done_focused_holo_dark=0x7f02002f;

  public static final int abs__btn_cab_done_focused_holo_light=0x7f020030;

  public static final int abs__btn_cab_done_holo_dark=0x7f020031;

  public static final int abs__btn_cab_done_holo_light=0x7f020032;

  public static final int abs__btn_cab_done_pressed_holo_dark=0x7f020033;

  public static final int abs__btn_cab_done_pressed_holo_light=0x7f020034;

  public static final int abs__cab_background_bottom_holo_dark=0x7f020035;

  public static final int abs__cab_background_bottom_holo_light=0x7f020036;

  public static final int abs__cab_background_top_holo_dark=0x7f020037;

  public static final int abs__cab_background_top_holo_light=0x7f020038;

  public static final int abs__dialog_full_holo_dark=0x7f020039;

  public static final int abs__dialog_full_holo_light=0x7f02003a;

  public static final int abs__ic_ab_back_holo_dark=0x7f02003b;

  public static final int abs__ic_ab_back_holo_light=0x7f02003c;

  public static final int abs__ic_cab_done_holo_dark=0x7f02003d;

  public static final int abs__ic_cab_done_holo_light=0x7f02003e;

  /**
   * The abs__ic_clear names show prefix sorting: abs__ic_clear (0x7f02003f) comes before
   * abs__ic_clear_disabled (0x7f020040), and the _search_api_ forms end at 0x7f020044. Code that
   * needs one of these should name it directly rather than compute it from abs__ic_clear.
   */
  public static final int abs__ic_clear=0x7f02003f;

  public static final int abs__ic_clear_disabled=0x7f020040;

  public static final int abs__ic_clear_holo_light=0x7f020041;

  public static final int abs__ic_clear_normal=0x7f020042;

  public static final int abs__ic_clear_search_api_disabled_holo_light=0x7f020043;

  public static final int abs__ic_clear_search_api_holo_light=0x7f020044;

  public static final int abs__ic_go=0x7f020045;

  public static final int abs__ic_go_search_api_holo_light=0x7f020046;

  public static final int abs__ic_menu_moreoverflow_holo_dark=0x7f020047;

  public static final int abs__ic_menu_moreoverflow_holo_light=0x7f020048;

  public static final int abs__ic_menu_moreoverflow_normal_holo_dark=0x7f020049;

  public static final int abs__ic_menu_moreoverflow_normal_holo_light=0x7f02004a;

  public static final int abs__ic_menu_share_holo_dark=0x7f02004b;

  public static final int abs__ic_menu_share_holo_light=0x7f02004c;

  public static final int abs__ic_search=0x7f02004d;

  public static final int abs__ic_search_api_holo_light=0x7f02004e;

  public static final int abs__ic_voice_search=0x7f02004f;

  public static final int abs__ic_voice_search_api_holo_light=0x7f020050;

  public static final int abs__item_background_holo_dark=0x7f020051;

  public static final int abs__item_background_holo_light=0x7f020052;

  public static final int abs__list_activated_holo=0x7f020053;

  public static final int abs__list_divider_holo_dark=0x7f020054;

  public static final int abs__list_divider_holo_light=0x7f020055;

  public static final int abs__list_focused_holo=0x7f020056;

  public static final int abs__list_longpressed_holo=0x7f020057;

  public static final int abs__list_pressed_holo_dark=0x7f020058;

  public static final int abs__list_pressed_holo_light=0x7f020059;

  /**
   * The long abs__list_selector_ names fall in the run where their text places them, between
   * abs__list_pressed_holo_light (0x7f020059) and abs__list_selector_disabled_holo_dark
   * (0x7f02005c). Length plays no part in the order.
   */
  public static final int abs__list_selector_background_transition_holo_dark=0x7f02005a;

  public static final int abs__list_selector_background_transition_holo_light=0x7f02005b;

  public static final int abs__list_selector_disabled_holo_dark=0x7f02005c;

  public static final int abs__list_selector_disabled_holo_light=0x7f02005d;

  public static final int abs__list_selector_holo_dark=0x7f02005e;

  public static final int abs__list_selector_holo_light=0x7f02005f;

  public static final int abs__menu_dropdown_panel_holo_dark=0x7f020060;

  public static final int abs__menu_dropdown_panel_holo_light=0x7f020061;

  public static final int abs__progress_bg_holo_dark=0x7f020062;

  public static final int abs__progress_bg_holo_light=0x7f020063;

  public static final int abs__progress_horizontal_holo_dark=0x7f020064;

  public static final int abs__progress_horizontal_holo_light=0x7f020065;

  public static final int abs__progress_medium_holo=0x7f020066;

  public static final int abs__progress_primary_holo_dark=0x7f020067;

  public static final int abs__progress_primary_holo_light=0x7f020068;

  public static final int abs__progress_secondary_holo_dark=0x7f020069;

  public static final int abs__progress_secondary_holo_light=0x7f02006a;

  public static final int abs__search_dropdown_dark=0x7f02006b;

  public static final int abs__search_dropdown_light=0x7f02006c;

  /**
   * Digits sort before letters, so abs__spinner_48_inner_holo (0x7f02006d) and
   * abs__spinner_48_outer_holo (0x7f02006e) come before every abs__spinner_ab_ name, which start
   * at 0x7f02006f.
   */
  public static final int abs__spinner_48_inner_holo=0x7f02006d;

  public static final int abs__spinner_48_outer_holo=0x7f02006e;

  public static final int abs__spinner_ab_default_holo_dark=0x7f02006f;

  public static final int abs__spinner_ab_default_holo_light=0x7f020070;

  public static final int abs__spinner_ab_disabled_holo_dark=0x7f020071;

  public static final int abs__spinner_ab_disabled_holo_light=0x7f020072;

  public static final int abs__spinner_ab_focused_holo_dark=0x7f020073;

  public static final int abs__spinner_ab_focused_holo_light=0x7f020074;

  public static final int abs__spinner_ab_holo_dark=0x7f020075;

  public static final int abs__spinner_ab_holo_light=0x7f020076;

  public static final int abs__spinner_ab_pressed_holo_dark=0x7f020077;

  public static final int abs__spinner_ab_pressed_holo_light=0x7f020078;

  /**
   * The abs__tab_ entries run from 0x7f020079 to 0x7f02007d. The selected forms sort before
   * unselected_pressed because 's' precedes 'u'.
   */
  public static final int abs__tab_indicator_ab_holo=0x7f020079;

  public static final int abs__tab_selected_focused_holo=0x7f02007a;

  public static final int abs__tab_selected_holo=0x7f02007b;

  public static final int abs__tab_selected_pressed_holo=0x7f02007c;

  public static final int abs__tab_unselected_pressed_holo=0x7f02007d;

  public static final int abs__textfield_search_default_holo_dark=0x7f02007e;

  public static final int abs__textfield_search_default_holo_light=0x7f02007f;

  public static final int abs__textfield_search_right_default_holo_dark=0x7f020080;

  public static final int abs__textfield_search_right_default_holo_light=0x7f020081;

  public static final int abs__textfield_search_right_selected_holo_dark=0x7f020082;

  public static final int abs__textfield_search_right_selected_holo_light=0x7f020083;

  public static final int abs__textfield_search_selected_holo_dark=0x7f020084;

  public static final int abs__textfield_search_selected_holo_light=0x7f020085;

  public static final int abs__textfield_searchview_holo_dark=0x7f020086;

  public static final int abs__textfield_searchview_holo_light=0x7f020087;

  public static final int abs__textfield_searchview_right_holo_dark=0x7f020088;

  /**
   * This is the last abs__ entry at 0x7f020089. The next value, 0x7f02008a, goes to
   * achievement_container because "ac" sorts after "ab".
   */
  public static final int abs__textfield_searchview_right_holo_light=0x7f020089;

  public static final int achievement_container=0x7f02008a;

  public static final int action_add_friend=0x7f02008b;

  public static final int action_audio_settings=0x7f02008c;

  public static final int action_manual_entry=0x7f02008d;

  public static final int action_map_mode=0x7f02008e;

  public static final int action_music=0x7f02008f;

  /**
   * actionbar_bg sorts after every action_ name because '_' (95) precedes 'b' (98) at the seventh
   * character. It holds 0x7f020090, and actionbar_bg_alpha follows at 0x7f020091.
   */
  public static final int actionbar_bg=0x7f020090;

  public static final int actionbar_bg_alpha=0x7f020091;

  /**
   * The five activities_icon_ entries take 0x7f020092 through 0x7f020096 in alphabetical order:
   * cycling, running, skating, skiing, walking. An index into this list must follow that order,
   * not any other grouping of the activities.
   */
  public static final int activities_icon_cycling=0x7f020092;

  public static final int activities_icon_running=0x7f020093;

  public static final int activities_icon_skating=0x7f020094;

  public static final int activities_icon_skiing=0x7f020095;

  public static final int activities_icon_walking=0x7f020096;

  public static final int activity_nudge_photo=0x7f020097;

  public static final int activity_nudge_place=0x7f020098;

  public static final int activity_nudge_thought=0x7f020099;

  /**
   * The activity_story_color_ names come after the activity_nudge_ names because 's' follows 'n'.
   * They start at 0x7f02009a, directly after activity_nudge_thought at 0x7f020099.
   */
  public static final int activity_story_color_book=0x7f02009a;

  public static final int activity_story_color_movie=0x7f02009b;

  public static final int activity_story_color_music=0x7f02009c;

  public static final int activity_story_color_place=0x7f02009d;

  public static final int activity_story_color_thought=0x7f02009e;

  public static final int activitylist_item=0x7f02009f;

  public static final int add_contacts_create_troop=0x7f0200a0;

  public static final int add_contacts_look_for_similarity=0x7f0200a1;

  public static final int add_contacts_look_for_troop=0x7f0200a2;

  public static final int add_contacts_public_account=0x7f0200a3;

  public static final int add_contacts_scan=0x7f0200a4;

  /**
   * addcontacts_look_for_friend (0x7f0200a5) sorts after every add_contacts_ name because '_' (95)
   * precedes 'c' (99) at the fourth character. So the two spellings do not form one contiguous
   * group by meaning.
   */
  public static final int addcontacts_look_for_friend=0x7f0200a5;

  public static final int addprice_normal=0x7f0200a6;

  public static final int addprice_pannel=0x7f0200a7;

  public static final int addprice_pressed=0x7f0200a8;

  public static final int albumsharemusic_icon=0x7f0200a9;

  public static final int albumsharevideo_icon=0x7f0200aa;

  /**
   * The alert_icon_ block fills 0x7f0200ab through 0x7f0200bb, which is 17 values for the 17 names
   * from alert_icon_accident to alert_icon_traffic_jam_standstill. The base accident name precedes
   * its _major and _minor variants because it is their prefix.
   */
  public static final int alert_icon_accident=0x7f0200ab;

  public static final int alert_icon_accident_major=0x7f0200ac;

  public static final int alert_icon_accident_minor=0x7f0200ad;

  public static final int alert_icon_all=0x7f0200ae;

  public static final int alert_icon_chit_chat=0x7f0200af;

  public static final int alert_icon_hazard=0x7f0200b0;

  public static final int alert_icon_hazard_on_road=0x7f0200b1;

  public static final int alert_icon_hazard_on_shoulder=0x7f0200b2;

  public static final int alert_icon_hazard_weather=0x7f0200b3;

  public static final int alert_icon_other=0x7f0200b4;

  public static final int alert_icon_police=0x7f0200b5;

  public static final int alert_icon_road_construction=0x7f0200b6;

  public static final int alert_icon_traffic_info=0x7f0200b7;

  /**
   * The traffic_jam variants order as the base name, then heavy, light and standstill, by spelling
   * rather than severity. alert_icon_traffic_jam is 0x7f0200b8 and
   * alert_icon_traffic_jam_standstill is 0x7f0200bb.
   */
  public static final int alert_icon_traffic_jam=0x7f0200b8;

  public static final int alert_icon_traffic_jam_heavy=0x7f0200b9;

  public static final int alert_icon_traffic_jam_light=0x7f0200ba;

  public static final int alert_icon_traffic_jam_standstill=0x7f0200bb;

  /**
   * alert_pin_ entries follow the alert_icon_ block directly because "pin" sorts after "icon". The
   * six pins take 0x7f0200bc through 0x7f0200c1.
   */
  public static final int alert_pin_accident=0x7f0200bc;

  public static final int alert_pin_chit_chat=0x7f0200bd;

  public static final int alert_pin_hazard=0x7f0200be;

  public static final int alert_pin_loads=0x7f0200bf;

  public static final int alert_pin_other=0x7f0200c0;

  public static final int alert_pin_police=0x7f0200c1;

  public static final int app_icon=0x7f0200c2;

  public static final int app_msg_item_source_from=0x7f0200c3;

  public static final int app_msg_item_source_from_nor=0x7f0200c4;

  public static final int app_msg_item_source_from_pressed=0x7f0200c5;

  public static final int appitem_del_btn=0x7f0200c6;

  public static final int appitem_del_btn_normal=0x7f0200c7;

  public static final int appitem_del_btn_pressed=0x7f0200c8;

  public static final int apply_reason_pressed=0x7f0200c9;

  /**
   * The arrow names show the prefix rule again: arrow (0x7f0200ca) comes before its colour
   * variants, which end with arrow_white at 0x7f0200cd. arrowlv (0x7f0200ce) comes last because
   * '_' precedes 'l'.
   */
  public static final int arrow=0x7f0200ca;

  public static final int arrow_orange=0x7f0200cb;

  public static final int arrow_red=0x7f0200cc;

  public static final int arrow_white=0x7f0200cd;

  public static final int arrowlv=0x7f0200ce;

  public static final int askfriends_normal=0x7f0200cf;

  public static final int attention_checkbox_btn=0x7f0200d0;

  public static final int audio_off=0x7f0200d1;

  public static final int audio_on=0x7f0200d2;

  public static final int audio_play_timer_btn=0x7f0200d3;

  public static final int avatar=0x7f0200d4;

  public static final int avatar_status=0x7f0200d5;

  public static final int background_bottomfloating=0x7f0200d6;

  public static final int background_camera_normal=0x7f0200d7;

  public static final int background_camera_press=0x7f0200d8;

  public static final int background_gsensor=0x7f0200d9;

  public static final int background_home_normal=0x7f0200da;

  public static final int background_home_press=0x7f0200db;

  public static final int background_lock_normal=0x7f0200dc;

  public static final int background_lock_press=0x7f0200dd;

  public static final int background_mapview=0x7f0200de;

  public static final int background_music_normal=0x7f0200df;

  public static final int background_music_press=0x7f0200e0;

  public static final int bank_card=0x7f0200e1;

  public static final int bars=0x7f0200e2;

  public static final int bars_music=0x7f0200e3;

  public static final int base_reg=0x7f0200e4;

  /**
   * The battery_ entries sort alphabetically as empty, full, low and normal (0x7f0200e5 to
   * 0x7f0200e8). Adding a charge level to battery_empty therefore gives the wrong entry:
   * battery_empty + 2 is 0x7f0200e7, which is battery_low, not a middle level.
   */
  public static final int battery_empty=0x7f0200e5;

  public static final int battery_full=0x7f0200e6;

  public static final int battery_low=0x7f0200e7;

  public static final int battery_normal=0x7f0200e8;

  /**
   * The bb_onebutton entries follow the prefix rule: bb_onebutton is 0x7f0200e9, then _pressed at
   * 0x7f0200ea, then _rest at 0x7f0200eb.
   */
  public static final int bb_onebutton=0x7f0200e9;

  public static final int bb_onebutton_pressed=0x7f0200ea;

  public static final int bb_onebutton_rest=0x7f0200eb;

  /**
   * The beem_status_icon entries run from 0x7f0200ec to 0x7f0200f0, with the bare name first. Its
   * state variants follow alphabetically: available, away, busy, gray.
   */
  public static final int beem_status_icon=0x7f0200ec;

  public static final int beem_status_icon_available=0x7f0200ed;

  public static final int beem_status_icon_away=0x7f0200ee;

  public static final int beem_status_icon_busy=0x7f0200ef;

  public static final int beem_status_icon_gray=0x7f0200f0;

  public static final int bg_avatar=0x7f0200f1;

  public static final int bg_bottombar_center_normal=0x7f0200f2;

  public static final int bg_bottombar_center_press=0x7f0200f3;

  /**
   * The bg_card block runs from bg_card at 0x7f0200f4 to bg_card_press at 0x7f020103. The
   * inner_bottom, inner_top, normal and press names interleave purely by spelling, so no fixed
   * offset maps a part name to its _press partner across this block.
   */
  public static final int bg_card=0x7f0200f4;

  public static final int bg_card_full=0x7f0200f5;

  public static final int bg_card_inner_bottom=0x7f0200f6;

  public static final int bg_card_inner_bottom_center=0x7f0200f7;

  public static final int bg_card_inner_bottom_center_press=0x7f0200f8;

  /**
   * Here a name and its _press partner happen to sit one apart: bg_card_inner_bottom_left is
   * 0x7f0200f9 and bg_card_inner_bottom_left_press is 0x7f0200fa. Some other pairs have entries
   * between them, such as bg_card_inner_bottom at 0x7f0200f6 and bg_card_inner_bottom_press at
   * 0x7f0200fc.
   */
  public static final int bg_card_inner_bottom_left=0x7f0200f9;

  public static final int bg_card_inner_bottom_left_press=0x7f0200fa;

  public static final int bg_card_inner_bottom_normal=0x7f0200fb;

  public static final int bg_card_inner_bottom_press=0x7f0200fc;

  public static final int bg_card_inner_bottom_right=0x7f0200fd;

  public static final int bg_card_inner_bottom_right_press=0x7f0200fe;

  public static final int bg_card_inner_top=0x7f0200ff;

  public static final int bg_card_inner_top_normal=0x7f020100;

  public static final int bg_card_inner_top_press=0x7f020101;

  public static final int bg_card_normal=0x7f020102;

  public static final int bg_card_press=0x7f020103;

  /**
   * bg_common_card_ names sort after every bg_card name because 'o' follows 'a' at the fourth
   * character. They fill 0x7f020104 through 0x7f02010c.
   */
  public static final int bg_common_card_bottom=0x7f020104;

  public static final int bg_common_card_bottom_center_press=0x7f020105;

  public static final int bg_common_card_bottom_left_press=0x7f020106;

  public static final int bg_common_card_bottom_right_press=0x7f020107;

  public static final int bg_common_card_full=0x7f020108;

  public static final int bg_common_card_full_press=0x7f020109;

  public static final int bg_common_card_title=0x7f02010a;

  public static final int bg_common_card_top=0x7f02010b;

  public static final int bg_common_card_top_press=0x7f02010c;

  public static final int bg_dropmenu=0x7f02010d;

  public static final int bg_dropmenu_up=0x7f02010e;

  public static final int bg_event_tag_free=0x7f02010f;

  public static final int bg_event_tag_hot=0x7f020110;

  public static final int bg_event_tag_today=0x7f020111;

  public static final int bg_feed_full=0x7f020112;

  public static final int bg_feed_top=0x7f020113;

  public static final int bg_gender_famal=0x7f020114;

  public static final int bg_gender_male=0x7f020115;

  public static final int bg_groupparty_desc=0x7f020116;

  public static final int bg_item_for_shading=0x7f020117;

  public static final int bg_list_item_white_card=0x7f020118;

  public static final int bg_list_item_white_card_clickable=0x7f020119;

  public static final int bg_list_item_white_card_clicked=0x7f02011a;

  public static final int bg_menu_item=0x7f02011b;

  public static final int bg_message_photo=0x7f02011c;

  public static final int bg_msgtip_attention=0x7f02011d;

  public static final int bg_msgtip_tab=0x7f02011e;

  public static final int bg_my_album=0x7f02011f;

  public static final int bg_picture_album_list=0x7f020120;

  public static final int bg_picture_count=0x7f020121;

  public static final int bg_plan_list=0x7f020122;

  public static final int bg_popwindow=0x7f020123;

  public static final int bg_profile_incomplete=0x7f020124;

  public static final int bg_profile_tips=0x7f020125;

  public static final int bg_remark_list_item_btn=0x7f020126;

  public static final int bg_splitbar=0x7f020127;

  public static final int bg_tab_center=0x7f020128;

  public static final int bg_tab_full=0x7f020129;

  public static final int bg_tab_left=0x7f02012a;

  public static final int bg_tab_right=0x7f02012b;

  /**
   * The bg_tabselector2_ block pairs _normal and _select for center, full, left and right, in that
   * order, from 0x7f02012c to 0x7f020133. Within each pair the _select value is the _normal value
   * plus one, for example full_normal at 0x7f02012e and full_select at 0x7f02012f.
   */
  public static final int bg_tabselector2_center_normal=0x7f02012c;

  public static final int bg_tabselector2_center_select=0x7f02012d;

  public static final int bg_tabselector2_full_normal=0x7f02012e;

  public static final int bg_tabselector2_full_select=0x7f02012f;

  public static final int bg_tabselector2_left_normal=0x7f020130;

  public static final int bg_tabselector2_left_select=0x7f020131;

  public static final int bg_tabselector2_right_normal=0x7f020132;

  public static final int bg_tabselector2_right_select=0x7f020133;

  public static final int bg_tb_item_center=0x7f020134;

  public static final int bg_tb_item_right=0x7f020135;

  public static final int bg_tip=0x7f020136;

  public static final int bg_topbar_shadow=0x7f020137;

  public static final int bg_triangle_btn_background=0x7f020138;

  public static final int bg_triangle_btn_foreground=0x7f020139;

  public static final int bg_unlogin_bar=0x7f02013a;

  public static final int bg_user_signature=0x7f02013b;

  public static final int bg_user_signature2_normal=0x7f02013c;

  public static final int bg_user_signature2_press=0x7f02013d;

  /**
   * bg_user_signature_normal (0x7f02013e) comes after bg_user_signature2_press (0x7f02013d)
   * because '2' (50) precedes '_' (95). The unnumbered variants therefore sit above the numbered
   * ones.
   */
  public static final int bg_user_signature_normal=0x7f02013e;

  public static final int bg_user_signature_press=0x7f02013f;

  public static final int bg_userheader_cover=0x7f020140;

  public static final int bg_userheader_cover2=0x7f020141;

  public static final int bg_userheader_cover2_press=0x7f020142;

  public static final int bg_userheader_cover_outerpress=0x7f020143;

  public static final int bg_userpro_press=0x7f020144;

  public static final int bglistitem_selector_feedcomments=0x7f020145;

  public static final int bglistitem_selector_session_select=0x7f020146;

  public static final int bglistitem_selector_user=0x7f020147;

  public static final int bill_list_selected_color=0x7f020148;

  public static final int bill_shopping=0x7f020149;

  public static final int billlist_default=0x7f02014a;

  public static final int bind_qq_icon=0x7f02014b;

  public static final int bkg_picture_album_view_item=0x7f02014c;

  /**
   * black_25 and black_50 take 0x7f02014d and 0x7f02014e. The digits sort as text, which here
   * happens to match their numeric order.
   */
  public static final int black_25=0x7f02014d;

  public static final int black_50=0x7f02014e;

  public static final int bluetooth_btn_normal=0x7f02014f;

  public static final int bluetooth_btn_press=0x7f020150;

  public static final int bottombar=0x7f020151;

  /**
   * btn (0x7f020152) precedes every btn_ name because it is their common prefix. The btn_ entries
   * then continue in spelling order from btn_add at 0x7f020153.
   */
  public static final int btn=0x7f020152;

  public static final int btn_add=0x7f020153;

  public static final int btn_addprice=0x7f020154;

  public static final int btn_backup_contacts=0x7f020155;

  public static final int btn_big_normal_disable=0x7f020156;

  public static final int btn_big_normal_normal=0x7f020157;

  public static final int btn_big_normal_press=0x7f020158;

  public static final int btn_big_submit_disable=0x7f020159;

  public static final int btn_big_submit_normal=0x7f02015a;

  public static final int btn_big_submit_press=0x7f02015b;

  public static final int btn_bottombar=0x7f02015c;

  public static final int btn_bottombar_disable=0x7f02015d;

  public static final int btn_bottombar_normal=0x7f02015e;

  public static final int btn_bottombar_press=0x7f02015f;

  public static final int btn_card=0x7f020160;

  public static final int btn_card_right=0x7f020161;

  /**
   * The btn_check_ entries sort as off_disable, off_normal, on_check, on_disable, on_normal
   * (0x7f020162 to 0x7f020166). The on forms are not the off forms plus a fixed step, because the
   * two groups have different member names.
   */
  public static final int btn_check_off_disable=0x7f020162;

  public static final int btn_check_off_normal=0x7f020163;

  public static final int btn_check_on_check=0x7f020164;

  public static final int btn_check_on_disable=0x7f020165;

  public static final int btn_check_on_normal=0x7f020166;

  public static final int btn_common_card=0x7f020167;

  /**
   * btn_default (0x7f020168) precedes its variants. The dark and holo_dark state names then
   * interleave by spelling up to btn_default_submit at 0x7f020172.
   */
  public static final int btn_default=0x7f020168;

  public static final int btn_default_disabled_dark=0x7f020169;

  public static final int btn_default_disabled_focused_dark=0x7f02016a;

  public static final int btn_default_disabled_holo_dark=0x7f02016b;

  public static final int btn_default_focused_dark=0x7f02016c;

  public static final int btn_default_focused_holo_dark=0x7f02016d;

  public static final int btn_default_normal_dark=0x7f02016e;

  public static final int btn_default_normal_holo_dark=0x7f02016f;

  public static final int btn_default_pressed_dark=0x7f020170;

  public static final int btn_default_pressed_holo_dark=0x7f020171;

  public static final int btn_default_submit=0x7f020172;

  public static final int btn_edit=0x7f020173;

  public static final int btn_edit_normal=0x7f020174;

  public static final int btn_edit_pressed=0x7f020175;

  public static final int btn_green=0x7f020176;

  public static final int btn_green_off=0x7f020177;

  public static final int btn_green_on=0x7f020178;

  public static final int btn_icon_add=0x7f020179;

  public static final int btn_icon_switch=0x7f02017a;

  public static final int btn_nav_tab=0x7f02017b;

  public static final int btn_nav_tab_no=0x7f02017c;

  public static final int btn_nav_tab_normal=0x7f02017d;

  public static final int btn_nav_tab_pressed=0x7f02017e;

  /**
   * The btn_price_*_market entries order as disabled_focused, disabled, focused, normal, pressed
   * (0x7f02017f to 0x7f020183). disabled_focused sorts first because "disabled_" is shorter only
   * up to the '_' vs 'm' comparison, and '_' is lower.
   */
  public static final int btn_price_disabled_focused_market=0x7f02017f;

  public static final int btn_price_disabled_market=0x7f020180;

  public static final int btn_price_focused_market=0x7f020181;

  public static final int btn_price_normal_market=0x7f020182;

  public static final int btn_price_pressed_market=0x7f020183;

  public static final int btn_profile_add_avatar_bg=0x7f020184;

  public static final int btn_profile_bottom_icon_chat=0x7f020185;

  public static final int btn_profile_bottom_icon_follow=0x7f020186;

  public static final int btn_profile_bottom_icon_report=0x7f020187;

  public static final int btn_profile_bottom_icon_unfollow=0x7f020188;

  public static final int btn_prs=0x7f020189;

  public static final int btn_publish=0x7f02018a;

  public static final int btn_publish_normal=0x7f02018b;

  public static final int btn_publish_pressed=0x7f02018c;

  public static final int btn_red=0x7f02018d;

  public static final int btn_search=0x7f02018e;

  public static final int btn_selector=0x7f02018f;

  /**
   * The btn_style_ groups order by the spelled word, not the number it names: five, four, one,
   * three, two, zero. So btn_style_zero is 0x7f0201a2 and btn_style_one is 0x7f020195. Code must
   * never pick a style by adding the spelled number to any base.
   */
  public static final int btn_style_five=0x7f020190;

  public static final int btn_style_five_focused=0x7f020191;

  public static final int btn_style_five_normal=0x7f020192;

  public static final int btn_style_five_pressed=0x7f020193;

  /**
   * btn_style_four_pressed (0x7f020194) has no other btn_style_four entries beside it. It sits
   * between the btn_style_five group ending at 0x7f020193 and btn_style_one at 0x7f020195.
   */
  public static final int btn_style_four_pressed=0x7f020194;

  /**
   * Within a btn_style_ group the bare name comes first and the states follow alphabetically. For
   * btn_style_one that gives disabled at 0x7f020196, focused at 0x7f020197, normal at 0x7f020198
   * and pressed at 0x7f020199, four above the bare name.
   */
  public static final int btn_style_one=0x7f020195;

  public static final int btn_style_one_disabled=0x7f020196;

  public static final int btn_style_one_focused=0x7f020197;

  public static final int btn_style_one_normal=0x7f020198;

  public static final int btn_style_one_pressed=0x7f020199;

  public static final int btn_style_three=0x7f02019a;

  public static final int btn_style_three_focused=0x7f02019b;

  public static final int btn_style_three_normal=0x7f02019c;

  public static final int btn_style_three_pressed=0x7f02019d;

  public static final int btn_style_two=0x7f02019e;

  public static final int btn_style_two_focused=0x7f02019f;

  public static final int btn_style_two_normal=0x7f0201a0;

  public static final int btn_style_two_pressed=0x7f0201a1;

  public static final int btn_style_zero=0x7f0201a2;

  public static final int btn_style_zero_focused=0x7f0201a3;

  public static final int btn_style_zero_normal=0x7f0201a4;

  public static final int btn_style_zero_pressed=0x7f0201a5;

  /**
   * bubble_background is the prefix of bubble_backgroundf and bubble_backgroundn, so it comes
   * first at 0x7f0201a6. The f form follows at 0x7f0201a7 and the n form at 0x7f0201a8, since 'f'
   * precedes 'n'.
   */
  public static final int bubble_background=0x7f0201a6;

  public static final int bubble_backgroundf=0x7f0201a7;

  public static final int bubble_backgroundn=0x7f0201a8;

  public static final int busy_spinner=0x7f0201a9;

  public static final int busy_spinner_small=0x7f0201aa;

  public static final int butten_red_normal=0x7f0201ab;

  public static final int butten_red_press=0x7f0201ac;

  public static final int button_bg_selector=0x7f0201ad;

  public static final int button_bluetooth_connect=0x7f0201ae;

  public static final int button_buy_heartrate=0x7f0201af;

  public static final int button_camera=0x7f0201b0;

  public static final int button_continuesports=0x7f0201b1;

  public static final int button_continuesports_normal=0x7f0201b2;

  public static final int button_continuesports_press=0x7f0201b3;

  /**
   * button_home (0x7f0201b4) precedes its six button_home_ variants, which end with
   * button_home_startplan at 0x7f0201ba.
   */
  public static final int button_home=0x7f0201b4;

  public static final int button_home_activity=0x7f0201b5;

  public static final int button_home_activitynonew=0x7f0201b6;

  public static final int button_home_continueplan=0x7f0201b7;

  public static final int button_home_newsports=0x7f0201b8;

  public static final int button_home_sportrunning=0x7f0201b9;

  public static final int button_home_startplan=0x7f0201ba;

  public static final int button_indicator_next=0x7f0201bb;

  public static final int button_indicator_prev=0x7f0201bc;

  public static final int button_music=0x7f0201bd;

  /**
   * button_normal_1 (0x7f0201bf) follows button_normal (0x7f0201be) directly. The same layout
   * holds for button_press (0x7f0201c3) and button_press_1 (0x7f0201c4).
   */
  public static final int button_normal=0x7f0201be;

  public static final int button_normal_1=0x7f0201bf;

  public static final int button_pausesports=0x7f0201c0;

  public static final int button_pausesports_normal=0x7f0201c1;

  public static final int button_pausesports_press=0x7f0201c2;

  public static final int button_press=0x7f0201c3;

  public static final int button_press_1=0x7f0201c4;

  /**
   * The start, pause, continue and stop sports button names each place the bare name before its
   * _normal and _press forms. For example, button_startsports is 0x7f0201c5, its _normal form
   * 0x7f0201c6 and its _press form 0x7f0201c7.
   */
  public static final int button_startsports=0x7f0201c5;

  public static final int button_startsports_normal=0x7f0201c6;

  public static final int button_startsports_press=0x7f0201c7;

  /**
   * button_stopsports has a fourth variant, and _disabled sorts before _normal. So the stop group
   * spans 0x7f0201c8 to 0x7f0201cb, one wider than the start group.
   */
  public static final int button_stopsports=0x7f0201c8;

  public static final int button_stopsports_disabled=0x7f0201c9;

  public static final int button_stopsports_normal=0x7f0201ca;

  public static final int button_stopsports_press=0x7f0201cb;

  public static final int button_uploadcloud_normal=0x7f0201cc;

  public static final int buy_btn_normal=0x7f0201cd;

  public static final int buy_btn_press=0x7f0201ce;

  public static final int cancel_order_bg=0x7f0201cf;

  public static final int carman=0x7f0201d0;

  public static final int carpool=0x7f0201d1;

  public static final int carwoman=0x7f0201d2;

  public static final int cash=0x7f0201d3;

  /**
   * The challenges_ block runs from 0x7f0201d4 to 0x7f0201ea. A bare name precedes its _pressed
   * and _tab forms, for example challenges_comments at 0x7f0201d6, _pressed at 0x7f0201d7 and _tab
   * at 0x7f0201d8.
   */
  public static final int challenges_active_tab=0x7f0201d4;

  public static final int challenges_calories=0x7f0201d5;

  public static final int challenges_comments=0x7f0201d6;

  public static final int challenges_comments_pressed=0x7f0201d7;

  public static final int challenges_comments_tab=0x7f0201d8;

  public static final int challenges_description=0x7f0201d9;

  public static final int challenges_description_pressed=0x7f0201da;

  public static final int challenges_description_tab=0x7f0201db;

  public static final int challenges_distance=0x7f0201dc;

  public static final int challenges_duration=0x7f0201dd;

  public static final int challenges_explore=0x7f0201de;

  public static final int challenges_explore_pressed=0x7f0201df;

  public static final int challenges_explore_tab=0x7f0201e0;

  public static final int challenges_leaderboard=0x7f0201e1;

  public static final int challenges_leaderboard_pressed=0x7f0201e2;

  public static final int challenges_leaderboard_tab=0x7f0201e3;

  /**
   * The medal names sort alphabetically as bronze (0x7f0201e4), gold (0x7f0201e5) and silver
   * (0x7f0201e6). This is not rank order, so a placing must be mapped to a name explicitly.
   */
  public static final int challenges_medal_bronze=0x7f0201e4;

  public static final int challenges_medal_gold=0x7f0201e5;

  public static final int challenges_medal_silver=0x7f0201e6;

  public static final int challenges_members=0x7f0201e7;

  public static final int challenges_muffin=0x7f0201e8;

  public static final int challenges_my_challenges=0x7f0201e9;

  public static final int challenges_my_challenges_pressed=0x7f0201ea;

  public static final int chat_bottombar_btn=0x7f0201eb;

  public static final int chat_bottombar_icon_add=0x7f0201ec;

  public static final int chat_bottombar_icon_add_pressed=0x7f0201ed;

  public static final int chat_bottombar_icon_face=0x7f0201ee;

  public static final int chat_bottombar_icon_face_pressed=0x7f0201ef;

  public static final int chat_bottombar_input=0x7f0201f0;

  public static final int chat_edit=0x7f0201f1;

  public static final int chat_edit_focused=0x7f0201f2;

  public static final int chat_edit_normal=0x7f0201f3;

  public static final int chat_send_btn=0x7f0201f4;

  /**
   * The chatfrom_bg block is long: from chatfrom_bg at 0x7f0201f5 to
   * chatfrom_bg_voiceforward_pressed at 0x7f02020a, with the new_fmessage and voice sub-groups
   * nested by spelling.
   */
  public static final int chatfrom_bg=0x7f0201f5;

  public static final int chatfrom_bg_focused=0x7f0201f6;

  public static final int chatfrom_bg_new_fmessage=0x7f0201f7;

  public static final int chatfrom_bg_new_fmessage_addicon=0x7f0201f8;

  public static final int chatfrom_bg_new_fmessage_bottom=0x7f0201f9;

  public static final int chatfrom_bg_new_fmessage_bottom_normal=0x7f0201fa;

  public static final int chatfrom_bg_new_fmessage_bottom_pressed=0x7f0201fb;

  public static final int chatfrom_bg_new_fmessage_focused=0x7f0201fc;

  public static final int chatfrom_bg_new_fmessage_normal=0x7f0201fd;

  public static final int chatfrom_bg_new_fmessage_pressed=0x7f0201fe;

  public static final int chatfrom_bg_normal=0x7f0201ff;

  public static final int chatfrom_bg_pressed=0x7f020200;

  public static final int chatfrom_bg_voice=0x7f020201;

  public static final int chatfrom_bg_voice_downloading=0x7f020202;

  public static final int chatfrom_bg_voice_downloading_back=0x7f020203;

  public static final int chatfrom_bg_voice_focused=0x7f020204;

  public static final int chatfrom_bg_voice_normal=0x7f020205;

  public static final int chatfrom_bg_voice_playing=0x7f020206;

  public static final int chatfrom_bg_voice_pressed=0x7f020207;

  public static final int chatfrom_bg_voiceforward_focused=0x7f020208;

  public static final int chatfrom_bg_voiceforward_normal=0x7f020209;

  public static final int chatfrom_bg_voiceforward_pressed=0x7f02020a;

  /**
   * chatfrom_voice_playing is 0x7f02020b and its _f1, _f2 and _f3 forms follow at 0x7f02020c to
   * 0x7f02020e. Frame n of this group is the base value plus n; for f3 that is 0x7f02020b + 3 =
   * 0x7f02020e.
   */
  public static final int chatfrom_voice_playing=0x7f02020b;

  public static final int chatfrom_voice_playing_f1=0x7f02020c;

  public static final int chatfrom_voice_playing_f2=0x7f02020d;

  public static final int chatfrom_voice_playing_f3=0x7f02020e;

  public static final int chatrecord_download=0x7f02020f;

  public static final int chatrecord_upload=0x7f020210;

  public static final int chatsystem_bg=0x7f020211;

  /**
   * chatting_footer_switcher_input_selector (0x7f020212) comes before the chatting_setmode_ names
   * because 'f' precedes 's'.
   */
  public static final int chatting_footer_switcher_input_selector=0x7f020212;

  /**
   * Each chatting_setmode_ button has a bare name followed by focused, normal and pressed. The
   * biaoqing group spans 0x7f020213 to 0x7f020216, the keyboard group 0x7f020217 to 0x7f02021a,
   * and the voice group 0x7f02021b to 0x7f02021e.
   */
  public static final int chatting_setmode_biaoqing_btn=0x7f020213;

  public static final int chatting_setmode_biaoqing_btn_focused=0x7f020214;

  public static final int chatting_setmode_biaoqing_btn_normal=0x7f020215;

  public static final int chatting_setmode_biaoqing_btn_pressed=0x7f020216;

  public static final int chatting_setmode_keyboard_btn=0x7f020217;

  public static final int chatting_setmode_keyboard_btn_focused=0x7f020218;

  public static final int chatting_setmode_keyboard_btn_normal=0x7f020219;

  public static final int chatting_setmode_keyboard_btn_pressed=0x7f02021a;

  public static final int chatting_setmode_voice_btn=0x7f02021b;

  public static final int chatting_setmode_voice_btn_focused=0x7f02021c;

  public static final int chatting_setmode_voice_btn_normal=0x7f02021d;

  public static final int chatting_setmode_voice_btn_pressed=0x7f02021e;

  /**
   * The chatto_bg block mirrors chatfrom_bg but is not the same length. It spans 0x7f02021f to
   * 0x7f02022f, so no fixed offset converts a chatfrom_ value into the matching chatto_ value.
   */
  public static final int chatto_bg=0x7f02021f;

  public static final int chatto_bg_focused=0x7f020220;

  public static final int chatto_bg_normal=0x7f020221;

  public static final int chatto_bg_pressed=0x7f020222;

  public static final int chatto_bg_sendding=0x7f020223;

  public static final int chatto_bg_sendding_back=0x7f020224;

  public static final int chatto_bg_voice=0x7f020225;

  public static final int chatto_bg_voice_downloading=0x7f020226;

  public static final int chatto_bg_voice_downloading_back=0x7f020227;

  public static final int chatto_bg_voice_focused=0x7f020228;

  public static final int chatto_bg_voice_forward=0x7f020229;

  public static final int chatto_bg_voice_normal=0x7f02022a;

  public static final int chatto_bg_voice_playing=0x7f02022b;

  public static final int chatto_bg_voice_pressed=0x7f02022c;

  public static final int chatto_bg_voiceforward_focused=0x7f02022d;

  public static final int chatto_bg_voiceforward_normal=0x7f02022e;

  public static final int chatto_bg_voiceforward_pressed=0x7f02022f;

  /**
   * chatto_voice_playing is 0x7f020230, and its frames _f1 to _f3 follow at 0x7f020231 to
   * 0x7f020233. The base-plus-n rule holds here too, for example 0x7f020230 + 2 = 0x7f020232 for
   * f2.
   */
  public static final int chatto_voice_playing=0x7f020230;

  public static final int chatto_voice_playing_f1=0x7f020231;

  public static final int chatto_voice_playing_f2=0x7f020232;

  public static final int chatto_voice_playing_f3=0x7f020233;

  /**
   * checkbox_selected (0x7f020234) and checkbox_selector (0x7f020235) differ only after "select".
   * Here "ed" sorts before "or", and checkbox_up closes the group at 0x7f020238.
   */
  public static final int checkbox_selected=0x7f020234;

  public static final int checkbox_selector=0x7f020235;

  public static final int checkbox_selector_child=0x7f020236;

  public static final int checkbox_selector_parent=0x7f020237;

  public static final int checkbox_up=0x7f020238;

  public static final int child_bg=0x7f020239;

  /**
   * The city_ic_ block runs from 0x7f02023a to 0x7f020255. Names with a _b suffix follow their
   * base directly, for example city_ic_dining at 0x7f020240 and city_ic_dining_b at 0x7f020241.
   */
  public static final int city_ic_abs=0x7f02023a;

  public static final int city_ic_accommodation=0x7f02023b;

  public static final int city_ic_accommodation_b=0x7f02023c;

  public static final int city_ic_around=0x7f02023d;

  public static final int city_ic_attention=0x7f02023e;

  public static final int city_ic_cities=0x7f02023f;

  public static final int city_ic_dining=0x7f020240;

  public static final int city_ic_dining_b=0x7f020241;

  public static final int city_ic_download=0x7f020242;

  public static final int city_ic_downloaded=0x7f020243;

  public static final int city_ic_entertainment=0x7f020244;

  public static final int city_ic_highlight=0x7f020245;

  public static final int city_ic_leave_info=0x7f020246;

  public static final int city_ic_newline=0x7f020247;

  /**
   * The note and pa names have three forms each: normal, normal_b and selected.
   * city_ic_note_normal is 0x7f020248, so city_ic_note_selected is two above it at 0x7f02024a.
   */
  public static final int city_ic_note_normal=0x7f020248;

  public static final int city_ic_note_normal_b=0x7f020249;

  public static final int city_ic_note_selected=0x7f02024a;

  public static final int city_ic_pa_normal=0x7f02024b;

  public static final int city_ic_pa_normal_b=0x7f02024c;

  public static final int city_ic_pa_selected=0x7f02024d;

  public static final int city_ic_pause=0x7f02024e;

  public static final int city_ic_shopping=0x7f02024f;

  public static final int city_ic_shopping_b=0x7f020250;

  public static final int city_ic_ticket=0x7f020251;

  public static final int city_ic_topscene=0x7f020252;

  public static final int city_ic_topscene_b=0x7f020253;

  public static final int city_ic_traffic=0x7f020254;

  public static final int city_ic_trafficremote=0x7f020255;

  public static final int city_raider_item_bg=0x7f020256;

  public static final int clip_detaildefaultphoto=0x7f020257;

  public static final int clock_sportstimesetting=0x7f020258;

  public static final int close=0x7f020259;

  public static final int close_down=0x7f02025a;

  public static final int close_selector=0x7f02025b;

  public static final int collapse=0x7f02025c;

  public static final int come_from_lbs=0x7f02025d;

  public static final int comment_avatar=0x7f02025e;

  public static final int comment_popup_icon=0x7f02025f;

  public static final int comment_popup_icon_disabled=0x7f020260;

  public static final int comment_publisher_bg=0x7f020261;

  public static final int commentlisttalk=0x7f020262;

  /**
   * common_btn (0x7f020263) precedes its one-letter suffixes _d, _n and _p at 0x7f020264 to
   * 0x7f020266. Those suffixes are used here only as they stand.
   */
  public static final int common_btn=0x7f020263;

  public static final int common_btn_d=0x7f020264;

  public static final int common_btn_n=0x7f020265;

  public static final int common_btn_p=0x7f020266;

  public static final int common_list_item_background=0x7f020267;

  public static final int common_strip_setting_top=0x7f020268;

  public static final int common_titlebar_btn_back_white=0x7f020269;

  public static final int common_titlebar_btn_edit_white=0x7f02026a;

  public static final int common_titlebar_btn_share_white=0x7f02026b;

  public static final int con_btn_bg=0x7f02026c;

  public static final int con_btn_bg_selector=0x7f02026d;

  public static final int con_btn_click_bg=0x7f02026e;

  public static final int con_btn_highlight_bg=0x7f02026f;

  public static final int con_comment_bg=0x7f020270;

  public static final int contact_list_buddy_item_bg=0x7f020271;

  public static final int contact_list_item_bg_selector=0x7f020272;

  public static final int contacts_button_normal=0x7f020273;

  public static final int contacts_button_pressed=0x7f020274;

  /**
   * container_btn_bg is 0x7f020275, and _click (0x7f020276) comes before _selector (0x7f020277)
   * alphabetically.
   */
  public static final int container_btn_bg=0x7f020275;

  public static final int container_btn_bg_click=0x7f020276;

  public static final int container_btn_bg_selector=0x7f020277;

  public static final int container_cell=0x7f020278;

  /**
   * countdown_animation is 0x7f020279, and the zero-padded countdown_animation01 to
   * countdown_animation16 follow at 0x7f02027a to 0x7f020289. Because of the padding, frame n is
   * the base value plus n: frame 16 is 0x7f020279 + 16 = 0x7f020289.
   */
  public static final int countdown_animation=0x7f020279;

  public static final int countdown_animation01=0x7f02027a;

  public static final int countdown_animation02=0x7f02027b;

  public static final int countdown_animation03=0x7f02027c;

  public static final int countdown_animation04=0x7f02027d;

  public static final int countdown_animation05=0x7f02027e;

  public static final int countdown_animation06=0x7f02027f;

  public static final int countdown_animation07=0x7f020280;

  public static final int countdown_animation08=0x7f020281;

  public static final int countdown_animation09=0x7f020282;

  /**
   * countdown_animation10 sorts after countdown_animation09 only because both use two digits.
   * Without the padding it would land between frames 1 and 2, as the smiley_ entries below show.
   */
  public static final int countdown_animation10=0x7f020283;

  public static final int countdown_animation11=0x7f020284;

  public static final int countdown_animation12=0x7f020285;

  public static final int countdown_animation13=0x7f020286;

  public static final int countdown_animation14=0x7f020287;

  public static final int countdown_animation15=0x7f020288;

  public static final int countdown_animation16=0x7f020289;

  public static final int countdown_button_pressed=0x7f02028a;

  public static final int countdown_button_rest=0x7f02028b;

  public static final int cover_default=0x7f02028c;

  /**
   * Each coverflow_ activity has three entries in the order bare, _dark, _normal. For cycling they
   * are 0x7f02028d, 0x7f02028e and 0x7f02028f, so within this block the _normal form is always the
   * bare value plus two.
   */
  public static final int coverflow_cycling=0x7f02028d;

  public static final int coverflow_cycling_dark=0x7f02028e;

  public static final int coverflow_cycling_normal=0x7f02028f;

  public static final int coverflow_drive=0x7f020290;

  public static final int coverflow_drive_dark=0x7f020291;

  public static final int coverflow_drive_normal=0x7f020292;

  public static final int coverflow_feed=0x7f020293;

  public static final int coverflow_feed_dark=0x7f020294;

  public static final int coverflow_feed_normal=0x7f020295;

  public static final int coverflow_hiking=0x7f020296;

  public static final int coverflow_hiking_dark=0x7f020297;

  public static final int coverflow_hiking_normal=0x7f020298;

  public static final int coverflow_running=0x7f020299;

  public static final int coverflow_running_dark=0x7f02029a;

  public static final int coverflow_running_normal=0x7f02029b;

  public static final int coverflow_walking=0x7f02029c;

  public static final int coverflow_walking_dark=0x7f02029d;

  public static final int coverflow_walking_normal=0x7f02029e;

  public static final int cs=0x7f02029f;

  public static final int d_button_detail=0x7f0202a0;

  public static final int d_commentreply=0x7f0202a1;

  public static final int d_public=0x7f0202a2;

  public static final int d_return=0x7f0202a3;

  public static final int d_userinfo_button_bg=0x7f0202a4;

  public static final int d_userinfo_item_bg=0x7f0202a5;

  public static final int d_userinfo_tab_bg=0x7f0202a6;

  /**
   * The dashboard_ block runs from 0x7f0202a7 to 0x7f0202c1 and mixes icon and button names by
   * spelling. An icon's value says nothing about whether it is an icon or a button.
   */
  public static final int dashboard_altitude_icon=0x7f0202a7;

  public static final int dashboard_avgheartrate_icon=0x7f0202a8;

  public static final int dashboard_avgpace_icon=0x7f0202a9;

  public static final int dashboard_avgspeed_icon=0x7f0202aa;

  public static final int dashboard_button_camera=0x7f0202ab;

  /**
   * dashboard_button_countdown (0x7f0202ac) precedes dashboard_button_countdown_offset
   * (0x7f0202ad) because it is a prefix of that name.
   */
  public static final int dashboard_button_countdown=0x7f0202ac;

  public static final int dashboard_button_countdown_offset=0x7f0202ad;

  public static final int dashboard_button_green=0x7f0202ae;

  public static final int dashboard_button_grey=0x7f0202af;

  public static final int dashboard_button_map=0x7f0202b0;

  public static final int dashboard_button_map_white=0x7f0202b1;

  public static final int dashboard_button_pause=0x7f0202b2;

  public static final int dashboard_button_red=0x7f0202b3;

  public static final int dashboard_button_start=0x7f0202b4;

  public static final int dashboard_button_stop=0x7f0202b5;

  public static final int dashboard_cadence_icon=0x7f0202b6;

  public static final int dashboard_calories_icon=0x7f0202b7;

  public static final int dashboard_distance_icon=0x7f0202b8;

  public static final int dashboard_duration_icon=0x7f0202b9;

  public static final int dashboard_goal_icon=0x7f0202ba;

  public static final int dashboard_heartrate_icon=0x7f0202bb;

  public static final int dashboard_hydration_icon=0x7f0202bc;

  public static final int dashboard_pace_icon=0x7f0202bd;

  public static final int dashboard_selector=0x7f0202be;

  public static final int dashboard_speed_icon=0x7f0202bf;

  public static final int dashboard_steps_cadence=0x7f0202c0;

  public static final int dashboard_steps_icon=0x7f0202c1;

  /**
   * The db_ colour pairs put _pressed before _rest. For example, db_green_button_pressed is
   * 0x7f0202c2 and db_green_button_rest is 0x7f0202c3; grey and red follow the same layout up to
   * 0x7f0202c7.
   */
  public static final int db_green_button_pressed=0x7f0202c2;

  public static final int db_green_button_rest=0x7f0202c3;

  public static final int db_grey_button_pressed=0x7f0202c4;

  public static final int db_grey_button_rest=0x7f0202c5;

  public static final int db_red_button_pressed=0x7f0202c6;

  public static final int db_red_button_rest=0x7f0202c7;

  public static final int db_selector_pressed=0x7f0202c8;

  public static final int db_selector_rest=0x7f0202c9;

  public static final int default_avatar=0x7f0202ca;

  public static final int default_avatar_shadow=0x7f0202cb;

  public static final int default_ptr_flip=0x7f0202cc;

  public static final int default_ptr_rotate=0x7f0202cd;

  /**
   * The default_user_on_map_ names sort as man, unknown, woman (0x7f0202ce to 0x7f0202d0). unknown
   * sits in the middle, so a two-way choice cannot simply offset from the first entry.
   */
  public static final int default_user_on_map_man=0x7f0202ce;

  public static final int default_user_on_map_unknown=0x7f0202cf;

  public static final int default_user_on_map_woman=0x7f0202d0;

  public static final int defaultphoto=0x7f0202d1;

  public static final int delete_all=0x7f0202d2;

  public static final int detail_bg_1=0x7f0202d3;

  public static final int detail_bg_selector=0x7f0202d4;

  public static final int detail_bottom_bar_bg=0x7f0202d5;

  public static final int detail_button_bg_selector=0x7f0202d6;

  public static final int detail_head_bg=0x7f0202d7;

  public static final int detail_information_bg=0x7f0202d8;

  public static final int detail_more=0x7f0202d9;

  /**
   * The detail_operate_button_ entries interleave bare names and _press forms. For example,
   * detail_operate_button_forward is 0x7f0202dc and _forward_press is 0x7f0202dd.
   */
  public static final int detail_operate_button_expression=0x7f0202da;

  public static final int detail_operate_button_focus=0x7f0202db;

  public static final int detail_operate_button_forward=0x7f0202dc;

  public static final int detail_operate_button_forward_press=0x7f0202dd;

  public static final int detail_operate_button_praise=0x7f0202de;

  public static final int detail_operate_button_praise_press=0x7f0202df;

  public static final int detail_operate_buttonbg=0x7f0202e0;

  public static final int detail_operate_buttonbg_press=0x7f0202e1;

  public static final int detail_operate_commentbg=0x7f0202e2;

  public static final int detail_operatebg=0x7f0202e3;

  public static final int detail_photo_description_bg=0x7f0202e4;

  public static final int detail_photo_speedbar=0x7f0202e5;

  public static final int detail_photo_speedbar_bg=0x7f0202e6;

  public static final int detail_picture_default=0x7f0202e7;

  public static final int detail_picture_default_refreshabove=0x7f0202e8;

  public static final int detail_press_bg=0x7f0202e9;

  public static final int detail_progress_line=0x7f0202ea;

  public static final int detail_reply_button=0x7f0202eb;

  public static final int detail_reply_button_comment=0x7f0202ec;

  public static final int detail_reply_button_selected=0x7f0202ed;

  public static final int detail_reply_press_button=0x7f0202ee;

  public static final int detail_reply_press_button_comment=0x7f0202ef;

  public static final int detail_seekbar_bg=0x7f0202f0;

  public static final int detail_seekbar_progress_bg=0x7f0202f1;

  public static final int detail_seekbar_thumb=0x7f0202f2;

  public static final int detail_text_split=0x7f0202f3;

  public static final int details_page_buy_button=0x7f0202f4;

  public static final int details_page_regular_button=0x7f0202f5;

  public static final int dislike_blueish=0x7f0202f6;

  public static final int dislike_gray=0x7f0202f7;

  public static final int distance=0x7f0202f8;

  public static final int divider_land_solid=0x7f0202f9;

  public static final int divider_land_solid_patch=0x7f0202fa;

  public static final int edit_icon=0x7f0202fb;

  public static final int edittext_default=0x7f0202fc;

  public static final int edittext_normal_focus=0x7f0202fd;

  public static final int edittext_normal_normal=0x7f0202fe;

  public static final int edittext_normal_press=0x7f0202ff;

  /**
   * The editview_bg_ pair (0x7f020300 and 0x7f020301) follows the edittext_ block (0x7f0202fc to
   * 0x7f0202ff) because "editv" sorts after "editt".
   */
  public static final int editview_bg_normal=0x7f020300;

  public static final int editview_bg_pressed=0x7f020301;

  public static final int emo_bg=0x7f020302;

  public static final int emotion_picker_icn_delete=0x7f020303;

  public static final int endo_account=0x7f020304;

  public static final int endo_listselector=0x7f020305;

  public static final int endo_menu_icon=0x7f020306;

  public static final int endriding_live=0x7f020307;

  public static final int expand_all_bg=0x7f020308;

  public static final int expanded=0x7f020309;

  public static final int expander_ic_minimized=0x7f02030a;

  public static final int extension_qrcode_more=0x7f02030b;

  public static final int favorite_star=0x7f02030c;

  public static final int feed_comment_bg=0x7f02030d;

  public static final int feed_img_failure=0x7f02030e;

  public static final int feed_img_loading=0x7f02030f;

  public static final int feed_item_bg=0x7f020310;

  public static final int feed_location_icon=0x7f020311;

  public static final int feed_main_player_bg=0x7f020312;

  /**
   * feed_main_player_pause is 0x7f020313, and _anim1 to _anim3 follow at 0x7f020314 to 0x7f020316.
   * So frame n equals the pause value plus n, and feed_main_player_play comes after at 0x7f020317.
   */
  public static final int feed_main_player_pause=0x7f020313;

  public static final int feed_main_player_pause_anim1=0x7f020314;

  public static final int feed_main_player_pause_anim2=0x7f020315;

  public static final int feed_main_player_pause_anim3=0x7f020316;

  public static final int feed_main_player_play=0x7f020317;

  public static final int feed_manypicture_left_default=0x7f020318;

  public static final int feed_manypicture_right_default=0x7f020319;

  public static final int feed_operate=0x7f02031a;

  public static final int feed_operate_bg=0x7f02031b;

  public static final int feed_operate_button_bg=0x7f02031c;

  public static final int feed_operate_button_expression=0x7f02031d;

  public static final int feed_operate_button_focus=0x7f02031e;

  public static final int feed_operate_button_forward=0x7f02031f;

  public static final int feed_operate_button_praise=0x7f020320;

  public static final int feed_operate_button_praised=0x7f020321;

  public static final int feed_operate_buttonbg=0x7f020322;

  public static final int feed_operate_buttonbg_press=0x7f020323;

  public static final int feed_operate_commentbg=0x7f020324;

  public static final int feed_operate_forward=0x7f020325;

  public static final int feed_operate_praise=0x7f020326;

  public static final int feed_operate_press=0x7f020327;

  public static final int feed_operate_review=0x7f020328;

  public static final int feed_operate_up_bg=0x7f020329;

  public static final int feed_photo_bg=0x7f02032a;

  public static final int feed_picture_default=0x7f02032b;

  public static final int feed_post_add_normal=0x7f02032c;

  public static final int feed_source_content_line=0x7f02032d;

  public static final int feed_tail_icon=0x7f02032e;

  public static final int feed_timeline_foot=0x7f02032f;

  public static final int feed_title_screening_icon_down=0x7f020330;

  public static final int feed_title_screening_icon_up=0x7f020331;

  public static final int feed_title_timefeed_icon=0x7f020332;

  /**
   * The field_ names follow the prefix rule: field at 0x7f020333, then bottom, middle and top.
   * field_top_left and field_top_right come last at 0x7f020337 and 0x7f020338.
   */
  public static final int field=0x7f020333;

  public static final int field_bottom=0x7f020334;

  public static final int field_middle=0x7f020335;

  public static final int field_top=0x7f020336;

  public static final int field_top_left=0x7f020337;

  public static final int field_top_right=0x7f020338;

  public static final int find_more_friend_star_icon=0x7f020339;

  public static final int finger=0x7f02033a;

  /**
   * The flag_ block holds 24 names from 0x7f02033b to 0x7f020352, in alphabetical order. Regional
   * variants follow their base language, for example flag_english_au, _uk and _us at 0x7f02033e to
   * 0x7f020340.
   */
  public static final int flag_czech=0x7f02033b;

  public static final int flag_danish=0x7f02033c;

  public static final int flag_dutch=0x7f02033d;

  public static final int flag_english_au=0x7f02033e;

  public static final int flag_english_uk=0x7f02033f;

  public static final int flag_english_us=0x7f020340;

  public static final int flag_finnish=0x7f020341;

  public static final int flag_french=0x7f020342;

  public static final int flag_french_canadian=0x7f020343;

  public static final int flag_german=0x7f020344;

  /**
   * flag_it_popup (0x7f020345) sits between flag_german (0x7f020344) and flag_italian (0x7f020346)
   * because after "flag_it" the '_' (95) sorts before 'a' (97).
   */
  public static final int flag_it_popup=0x7f020345;

  public static final int flag_italian=0x7f020346;

  public static final int flag_japanese=0x7f020347;

  public static final int flag_korean=0x7f020348;

  public static final int flag_norwegian=0x7f020349;

  public static final int flag_polish=0x7f02034a;

  public static final int flag_portugese=0x7f02034b;

  public static final int flag_portugese_brazilian=0x7f02034c;

  public static final int flag_russian=0x7f02034d;

  public static final int flag_spanish=0x7f02034e;

  public static final int flag_spanish_european=0x7f02034f;

  public static final int flag_spanish_mexican=0x7f020350;

  public static final int flag_swedish=0x7f020351;

  public static final int flag_zho_chn=0x7f020352;

  public static final int focus_comment=0x7f020353;

  public static final int friend_feed_operate=0x7f020354;

  public static final int friendactivity_newnotice=0x7f020355;

  public static final int friendlist_icon=0x7f020356;

  public static final int gallery_item_bg=0x7f020357;

  public static final int gallery_picture_bg=0x7f020358;

  /**
   * This value belongs to the upper run, not the main one. gif_bkcolor is 0x7f0208a4 even though
   * its neighbours by name are gallery_picture_bg at 0x7f020358 and gift_1 at 0x7f020359. The main
   * run skips over this name without leaving a gap.
   */
  public static final int gif_bkcolor=0x7f0208a4;

  /**
   * gift_1 to gift_4 take 0x7f020359 to 0x7f02035c. So gift_n is 0x7f020358 + n; for gift_3 that
   * is 0x7f02035b.
   */
  public static final int gift_1=0x7f020359;

  public static final int gift_2=0x7f02035a;

  public static final int gift_3=0x7f02035b;

  public static final int gift_4=0x7f02035c;

  /**
   * The gps_ states sort as improvement, moderat, off, ok, searching (0x7f02035d to 0x7f020361).
   * The spelling moderat is kept as written, and it decides where the name falls.
   */
  public static final int gps_improvement=0x7f02035d;

  public static final int gps_moderat=0x7f02035e;

  public static final int gps_off=0x7f02035f;

  public static final int gps_ok=0x7f020360;

  public static final int gps_searching=0x7f020361;

  public static final int graph_icon_hare=0x7f020362;

  public static final int graph_icon_turtle=0x7f020363;

  public static final int graph_mode_button=0x7f020364;

  public static final int graphs=0x7f020365;

  public static final int graphs_background_pressed=0x7f020366;

  public static final int graphs_background_rest=0x7f020367;

  /**
   * gray and gray_fornight are in the upper run at 0x7f0208a2 and 0x7f0208a3. They sit above
   * zebra_ic_loc_group_pressed, the highest main-run value, even though their names sort among the
   * g entries.
   */
  public static final int gray=0x7f0208a2;

  public static final int gray_fornight=0x7f0208a3;

  /**
   * green is 0x7f0208a8, the highest value in the class. The next name, green_like_route, is back
   * in the main run at 0x7f020368, one above graphs_background_rest at 0x7f020367.
   */
  public static final int green=0x7f0208a8;

  public static final int green_like_route=0x7f020368;

  public static final int grey_triangle=0x7f020369;

  public static final int group_header_action_normal=0x7f02036a;

  public static final int group_header_action_press=0x7f02036b;

  public static final int group_header_action_selector=0x7f02036c;

  public static final int group_header_bg=0x7f02036d;

  public static final int group_header_title_bg=0x7f02036e;

  public static final int groups=0x7f02036f;

  public static final int guide_scene_wanted=0x7f020370;

  public static final int head=0x7f020371;

  public static final int head_grey=0x7f020372;

  public static final int header_divider=0x7f020373;

  /**
   * The heart_ states sort as connected, connecting, not_connected (0x7f020374 to 0x7f020376).
   * "connected" precedes "connecting" because 'e' precedes 'i' at the eighth character.
   */
  public static final int heart_connected=0x7f020374;

  public static final int heart_connecting=0x7f020375;

  public static final int heart_not_connected=0x7f020376;

  public static final int heartico=0x7f020377;

  public static final int heartrate_adv=0x7f020378;

  public static final int heartrate_bg=0x7f020379;

  public static final int heartrate_left=0x7f02037a;

  public static final int heartrate_right=0x7f02037b;

  public static final int holo_edit_style_bg=0x7f02037c;

  public static final int home_activity_normal=0x7f02037d;

  public static final int home_activity_press=0x7f02037e;

  public static final int home_activitynonew_normal=0x7f02037f;

  public static final int home_activitynonew_press=0x7f020380;

  public static final int home_bg_cover=0x7f020381;

  public static final int home_bg_glass=0x7f020382;

  public static final int home_bg_glass_pressed=0x7f020383;

  public static final int home_continueplan_normal=0x7f020384;

  public static final int home_continueplan_press=0x7f020385;

  public static final int home_ic_cityaround_normal=0x7f020386;

  public static final int home_ic_cityaround_pressed=0x7f020387;

  public static final int home_ic_compose_remark_normal=0x7f020388;

  public static final int home_ic_compose_remark_pressed=0x7f020389;

  public static final int home_ic_go=0x7f02038a;

  public static final int home_ic_go_pressed=0x7f02038b;

  public static final int home_ic_guide_normal=0x7f02038c;

  public static final int home_ic_guide_pressed=0x7f02038d;

  public static final int home_ic_nearby_normal=0x7f02038e;

  public static final int home_ic_nearby_pressed=0x7f02038f;

  public static final int home_ic_plan_normal=0x7f020390;

  public static final int home_ic_plan_pressed=0x7f020391;

  public static final int home_ic_search=0x7f020392;

  public static final int home_ic_search_pressed=0x7f020393;

  public static final int home_ic_send_picture_album_normal=0x7f020394;

  public static final int home_ic_send_picture_album_pressed=0x7f020395;

  public static final int home_ic_setting=0x7f020396;

  public static final int home_ic_setting_pressed=0x7f020397;

  public static final int home_img_default_avatar=0x7f020398;

  public static final int home_img_place_holder=0x7f020399;

  public static final int home_newsports_normal=0x7f02039a;

  public static final int home_newsports_press=0x7f02039b;

  public static final int home_sportsrunning_normal=0x7f02039c;

  public static final int home_sportsrunning_press=0x7f02039d;

  public static final int home_startplan_normal=0x7f02039e;

  public static final int home_startplan_press=0x7f02039f;

  public static final int hot_scene_item_cover=0x7f0203a0;

  public static final int htc_header_button_add=0x7f0203a1;

  public static final int htc_header_button_map=0x7f0203a2;

  public static final int htc_two_color_list_divider=0x7f0203a3;

  public static final int ic_actionmenu_triangle_black=0x7f0203a4;

  public static final int ic_actionmenu_triangle_blue=0x7f0203a5;

  public static final int ic_album=0x7f0203a6;

  public static final int ic_arrow_dwon=0x7f0203a7;

  public static final int ic_chat_des_bike=0x7f0203a8;

  public static final int ic_chat_des_car=0x7f0203a9;

  public static final int ic_chat_des_et=0x7f0203aa;

  public static final int ic_chat_des_foot=0x7f0203ab;

  public static final int ic_chat_des_plane=0x7f0203ac;

  public static final int ic_chat_des_rocket=0x7f0203ad;

  public static final int ic_chat_des_train=0x7f0203ae;

  /**
   * ic_chat_dis_1 to ic_chat_dis_6 take 0x7f0203af to 0x7f0203b4. So ic_chat_dis_n is 0x7f0203ae +
   * n, and ic_chat_dis_f1 follows at 0x7f0203b5 because digits sort before letters.
   */
  public static final int ic_chat_dis_1=0x7f0203af;

  public static final int ic_chat_dis_2=0x7f0203b0;

  public static final int ic_chat_dis_3=0x7f0203b1;

  public static final int ic_chat_dis_4=0x7f0203b2;

  public static final int ic_chat_dis_5=0x7f0203b3;

  public static final int ic_chat_dis_6=0x7f0203b4;

  public static final int ic_chat_dis_f1=0x7f0203b5;

  public static final int ic_chat_plusbar_camera_normal=0x7f0203b6;

  public static final int ic_date_time=0x7f0203b7;

  public static final int ic_dropmenu_selector=0x7f0203b8;

  public static final int ic_edit=0x7f0203b9;

  public static final int ic_edit_disable=0x7f0203ba;

  public static final int ic_edit_normal=0x7f0203bb;

  public static final int ic_empty_msg=0x7f0203bc;

  public static final int ic_event_address=0x7f0203bd;

  public static final int ic_event_fee=0x7f0203be;

  public static final int ic_event_subject=0x7f0203bf;

  public static final int ic_feed_comment=0x7f0203c0;

  public static final int ic_feed_comment_highlight=0x7f0203c1;

  public static final int ic_feed_comment_white=0x7f0203c2;

  public static final int ic_hotel_distance=0x7f0203c3;

  public static final int ic_index_totaluser=0x7f0203c4;

  public static final int ic_launcher_logo=0x7f0203c5;

  public static final int ic_listitem_arrow=0x7f0203c6;

  public static final int ic_local_city_cancel=0x7f0203c7;

  public static final int ic_local_city_search=0x7f0203c8;

  public static final int ic_local_guide_act=0x7f0203c9;

  public static final int ic_local_guide_cafe=0x7f0203ca;

  public static final int ic_local_guide_cityaround=0x7f0203cb;

  public static final int ic_local_guide_hotel=0x7f0203cc;

  public static final int ic_local_guide_private=0x7f0203cd;

  public static final int ic_local_guide_scene=0x7f0203ce;

  public static final int ic_local_guide_shop=0x7f0203cf;

  public static final int ic_local_guide_ticket=0x7f0203d0;

  public static final int ic_local_guide_tip=0x7f0203d1;

  public static final int ic_local_guide_traffic=0x7f0203d2;

  public static final int ic_local_guide_unmissable=0x7f0203d3;

  public static final int ic_local_hotel_calendar=0x7f0203d4;

  public static final int ic_local_hotel_calendar_press=0x7f0203d5;

  public static final int ic_local_hotel_location=0x7f0203d6;

  public static final int ic_local_hotel_price=0x7f0203d7;

  public static final int ic_local_hotel_safeguard=0x7f0203d8;

  public static final int ic_menu_add=0x7f0203d9;

  public static final int ic_menu_blocked_user=0x7f0203da;

  public static final int ic_menu_chat_dashboard=0x7f0203db;

  public static final int ic_menu_close_clear_cancel=0x7f0203dc;

  public static final int ic_menu_end_conversation=0x7f0203dd;

  public static final int ic_menu_friendslist=0x7f0203de;

  public static final int ic_menu_invite=0x7f0203df;

  public static final int ic_menu_login=0x7f0203e0;

  /**
   * The ic_menu_ block runs from ic_menu_add at 0x7f0203d9 to ic_menu_share_pressed at 0x7f0203e9.
   * permission, search and share each have a bare name followed by state variants.
   */
  public static final int ic_menu_manage=0x7f0203e1;

  public static final int ic_menu_permission=0x7f0203e2;

  public static final int ic_menu_permission_normal=0x7f0203e3;

  public static final int ic_menu_permission_pressed=0x7f0203e4;

  public static final int ic_menu_search=0x7f0203e5;

  public static final int ic_menu_search_selected=0x7f0203e6;

  public static final int ic_menu_share=0x7f0203e7;

  public static final int ic_menu_share_normal=0x7f0203e8;

  public static final int ic_menu_share_pressed=0x7f0203e9;

  public static final int ic_note_downloaded=0x7f0203ea;

  public static final int ic_note_good=0x7f0203eb;

  public static final int ic_note_praised=0x7f0203ec;

  public static final int ic_note_set_guide=0x7f0203ed;

  public static final int ic_note_start_time=0x7f0203ee;

  public static final int ic_notes=0x7f0203ef;

  public static final int ic_picture_selected=0x7f0203f0;

  /**
   * The ic_preference_ names pair _normal with _pressed for first, last, one, sayhi, single and
   * top. The bare ic_preference_normal (0x7f0203f5) and ic_preference_pressed (0x7f0203f8) are
   * split apart by the one pair sorting between them.
   */
  public static final int ic_preference_first_normal=0x7f0203f1;

  public static final int ic_preference_first_pressed=0x7f0203f2;

  public static final int ic_preference_last_normal=0x7f0203f3;

  public static final int ic_preference_last_pressed=0x7f0203f4;

  public static final int ic_preference_normal=0x7f0203f5;

  public static final int ic_preference_one_normal=0x7f0203f6;

  public static final int ic_preference_one_pressed=0x7f0203f7;

  public static final int ic_preference_pressed=0x7f0203f8;

  public static final int ic_preference_sayhi_normal=0x7f0203f9;

  public static final int ic_preference_sayhi_pressed=0x7f0203fa;

  public static final int ic_preference_single_normal=0x7f0203fb;

  public static final int ic_preference_single_pressed=0x7f0203fc;

  public static final int ic_preference_top_normal=0x7f0203fd;

  public static final int ic_preference_top_pressed=0x7f0203fe;

  public static final int ic_profilebar_chat_normal=0x7f0203ff;

  public static final int ic_profilebar_follow_normal=0x7f020400;

  public static final int ic_profilebar_forbid_normal=0x7f020401;

  public static final int ic_profilebar_unfollow_normal=0x7f020402;

  public static final int ic_publish=0x7f020403;

  public static final int ic_publish_camera=0x7f020404;

  public static final int ic_publish_disable=0x7f020405;

  public static final int ic_publish_normal=0x7f020406;

  public static final int ic_read=0x7f020407;

  public static final int ic_remark_list_item_delete=0x7f020408;

  public static final int ic_remark_list_item_reply=0x7f020409;

  public static final int ic_remark_list_item_share=0x7f02040a;

  public static final int ic_remark_list_item_upload=0x7f02040b;

  public static final int ic_remark_list_item_zan=0x7f02040c;

  public static final int ic_remark_list_item_zan_normal=0x7f02040d;

  public static final int ic_remark_list_item_zan_selected=0x7f02040e;

  public static final int ic_shareboard_friend=0x7f02040f;

  public static final int ic_site_address=0x7f020410;

  public static final int ic_tieba_add=0x7f020411;

  public static final int ic_title_bar=0x7f020412;

  public static final int ic_topbar_adduser=0x7f020413;

  public static final int ic_topbar_back_normal=0x7f020414;

  public static final int ic_topbar_cancel=0x7f020415;

  public static final int ic_topbar_confirm=0x7f020416;

  public static final int ic_topbar_setting=0x7f020417;

  /**
   * The gendered icons keep the spelling famale, and that spelling is what places them:
   * ic_user_famale, famale2 and famale3 at 0x7f020418 to 0x7f02041a come before ic_user_location.
   * The male forms sit later at 0x7f02041d to 0x7f02041f.
   */
  public static final int ic_user_famale=0x7f020418;

  public static final int ic_user_famale2=0x7f020419;

  public static final int ic_user_famale3=0x7f02041a;

  public static final int ic_user_location=0x7f02041b;

  public static final int ic_user_loctime=0x7f02041c;

  public static final int ic_user_male=0x7f02041d;

  public static final int ic_user_male2=0x7f02041e;

  public static final int ic_user_male3=0x7f02041f;

  public static final int ic_user_person=0x7f020420;

  public static final int ic_user_person_white=0x7f020421;

  public static final int ic_useredit_add_normal=0x7f020422;

  public static final int ic_userinfo_android=0x7f020423;

  public static final int ic_userinfo_apple=0x7f020424;

  public static final int ic_userinfo_bothfollow=0x7f020425;

  public static final int ic_userinfo_coach=0x7f020426;

  public static final int ic_userinfo_device_bike=0x7f020427;

  public static final int ic_userinfo_device_car=0x7f020428;

  public static final int ic_userinfo_device_motor=0x7f020429;

  public static final int ic_userinfo_multipic=0x7f02042a;

  public static final int ic_userinfo_recommend=0x7f02042b;

  public static final int ic_userpro_bind_press=0x7f02042c;

  public static final int ic_userpro_email_normal=0x7f02042d;

  public static final int ic_userpro_email_unbind=0x7f02042e;

  public static final int ic_userpro_mobile_normal=0x7f02042f;

  public static final int ic_userpro_mobile_unbind=0x7f020430;

  /**
   * The ic_userpro_ pairs put _normal before _unbind for email, mobile, renren and sina, each one
   * apart. For example, ic_userpro_sina_normal is 0x7f020433 and _unbind is 0x7f020434.
   */
  public static final int ic_userpro_renren_normal=0x7f020431;

  public static final int ic_userpro_renren_unbind=0x7f020432;

  public static final int ic_userpro_sina_normal=0x7f020433;

  public static final int ic_userpro_sina_unbind=0x7f020434;

  public static final int ic_widget_count=0x7f020435;

  public static final int ic_widget_cover=0x7f020436;

  public static final int ic_widget_distance=0x7f020437;

  /**
   * ic_widget_glass is 0x7f020438, with _o and _t after it at 0x7f020439 and 0x7f02043a. The
   * one-letter suffixes are used only as written.
   */
  public static final int ic_widget_glass=0x7f020438;

  public static final int ic_widget_glass_o=0x7f020439;

  public static final int ic_widget_glass_t=0x7f02043a;

  /**
   * The five ic_widget_go_ suffixes b, d, h, r and w take 0x7f02043b to 0x7f02043f in that letter
   * order.
   */
  public static final int ic_widget_go_b=0x7f02043b;

  public static final int ic_widget_go_d=0x7f02043c;

  public static final int ic_widget_go_h=0x7f02043d;

  public static final int ic_widget_go_r=0x7f02043e;

  public static final int ic_widget_go_w=0x7f02043f;

  public static final int ic_widget_pause=0x7f020440;

  public static final int ic_widget_speed=0x7f020441;

  public static final int ic_widget_start=0x7f020442;

  public static final int ic_widget_stop=0x7f020443;

  public static final int ic_widget_time=0x7f020444;

  public static final int icn_delete_normal=0x7f020445;

  public static final int icn_delete_pressed=0x7f020446;

  public static final int ico_cycling=0x7f020447;

  public static final int ico_drivce=0x7f020448;

  public static final int ico_hiking=0x7f020449;

  public static final int ico_photo=0x7f02044a;

  public static final int ico_running=0x7f02044b;

  public static final int ico_topic=0x7f02044c;

  public static final int ico_walking=0x7f02044d;

  /**
   * icon (0x7f02044e) precedes every icon_ name as their prefix. icons_bg (0x7f020494) comes only
   * after icon_yellow_time (0x7f020493), because '_' (95) sorts before 's' (115).
   */
  public static final int icon=0x7f02044e;

  public static final int icon_altitude=0x7f02044f;

  public static final int icon_camera_fake=0x7f020450;

  public static final int icon_camera_redlight=0x7f020451;

  public static final int icon_camera_speed=0x7f020452;

  public static final int icon_category_all=0x7f020453;

  public static final int icon_category_dinner=0x7f020454;

  public static final int icon_category_entertainment=0x7f020455;

  public static final int icon_category_female=0x7f020456;

  public static final int icon_category_hotel=0x7f020457;

  public static final int icon_category_life=0x7f020458;

  public static final int icon_category_lottery=0x7f020459;

  public static final int icon_category_movie=0x7f02045a;

  public static final int icon_category_travel=0x7f02045b;

  public static final int icon_date=0x7f02045c;

  public static final int icon_download=0x7f02045d;

  public static final int icon_goto_heartrate=0x7f02045e;

  public static final int icon_has_photo=0x7f02045f;

  public static final int icon_home_averagespeed=0x7f020460;

  public static final int icon_home_nohistory=0x7f020461;

  public static final int icon_join=0x7f020462;

  public static final int icon_loc_topic=0x7f020463;

  public static final int icon_locate=0x7f020464;

  public static final int icon_locate_click=0x7f020465;

  public static final int icon_location_white=0x7f020466;

  public static final int icon_map_enlarge=0x7f020467;

  public static final int icon_move_down=0x7f020468;

  public static final int icon_move_up=0x7f020469;

  public static final int icon_nav_start=0x7f02046a;

  public static final int icon_navi_poi_gas=0x7f02046b;

  public static final int icon_navi_poi_parking=0x7f02046c;

  public static final int icon_navi_poi_service=0x7f02046d;

  public static final int icon_navi_poi_toilet=0x7f02046e;

  public static final int icon_praise_selector=0x7f02046f;

  public static final int icon_report_accident=0x7f020470;

  public static final int icon_report_checkin=0x7f020471;

  public static final int icon_report_gas=0x7f020472;

  public static final int icon_report_hazard=0x7f020473;

  public static final int icon_report_police=0x7f020474;

  public static final int icon_report_police_hidden=0x7f020475;

  public static final int icon_report_speedcam=0x7f020476;

  public static final int icon_report_traffic=0x7f020477;

  public static final int icon_run=0x7f020478;

  public static final int icon_save_normal=0x7f020479;

  public static final int icon_saved_press=0x7f02047a;

  public static final int icon_search=0x7f02047b;

  public static final int icon_share_normal=0x7f02047c;

  public static final int icon_slidingmenu_destination=0x7f02047d;

  public static final int icon_slidingmenu_destination_pressed=0x7f02047e;

  public static final int icon_speed=0x7f02047f;

  public static final int icon_sponsor=0x7f020480;

  public static final int icon_sport_averagespeed=0x7f020481;

  public static final int icon_sport_burncal=0x7f020482;

  public static final int icon_sport_distance=0x7f020483;

  public static final int icon_sport_stepspeed=0x7f020484;

  /**
   * The icon_sports_ levels sort as mild, moderation, over, speed (0x7f020485 to 0x7f020488),
   * which is spelling order rather than intensity order.
   */
  public static final int icon_sports_mild=0x7f020485;

  public static final int icon_sports_moderation=0x7f020486;

  public static final int icon_sports_over=0x7f020487;

  public static final int icon_sports_speed=0x7f020488;

  public static final int icon_spot=0x7f020489;

  public static final int icon_unins=0x7f02048a;

  public static final int icon_unread=0x7f02048b;

  public static final int icon_weather_black=0x7f02048c;

  public static final int icon_weather_white=0x7f02048d;

  /**
   * The icon_yellow_ group runs from burn at 0x7f02048e to time at 0x7f020493. It is the last
   * icon_ group before icons_bg.
   */
  public static final int icon_yellow_burn=0x7f02048e;

  public static final int icon_yellow_count=0x7f02048f;

  public static final int icon_yellow_distance=0x7f020490;

  public static final int icon_yellow_point=0x7f020491;

  public static final int icon_yellow_run=0x7f020492;

  public static final int icon_yellow_time=0x7f020493;

  public static final int icons_bg=0x7f020494;

  public static final int icons_bg_normal=0x7f020495;

  public static final int icons_bg_press=0x7f020496;

  public static final int icons_bg_selected=0x7f020497;

  public static final int image_bg=0x7f020498;

  public static final int image_delete=0x7f020499;

  public static final int image_detail_bg_bottom_bar=0x7f02049a;

  public static final int image_detail_bg_top_bar=0x7f02049b;

  /**
   * The image_detail_ic_ names mostly pair _normal with _pressed, but like uses _normal and
   * _selected. So image_detail_ic_like_selected (0x7f0204a3) sits where a _pressed form would
   * otherwise be.
   */
  public static final int image_detail_ic_back_normal=0x7f02049c;

  public static final int image_detail_ic_back_pressed=0x7f02049d;

  public static final int image_detail_ic_comment_normal=0x7f02049e;

  public static final int image_detail_ic_comment_pressed=0x7f02049f;

  public static final int image_detail_ic_edit_normal=0x7f0204a0;

  public static final int image_detail_ic_edit_pressed=0x7f0204a1;

  public static final int image_detail_ic_like_normal=0x7f0204a2;

  public static final int image_detail_ic_like_selected=0x7f0204a3;

  public static final int image_detail_ic_location_normal=0x7f0204a4;

  public static final int image_detail_ic_location_pressed=0x7f0204a5;

  public static final int image_detail_ic_save_normal=0x7f0204a6;

  public static final int image_detail_ic_save_pressed=0x7f0204a7;

  public static final int image_detail_ic_share_normal=0x7f0204a8;

  public static final int image_detail_ic_share_pressed=0x7f0204a9;

  public static final int image_loading=0x7f0204aa;

  public static final int img_avatar_shadow=0x7f0204ab;

  public static final int img_down_action=0x7f0204ac;

  public static final int img_home_backline=0x7f0204ad;

  public static final int img_icon_comment=0x7f0204ae;

  public static final int img_icon_praise=0x7f0204af;

  /**
   * img_icon_praise_click (0x7f0204b0) and img_icon_praise_clicked (0x7f0204b1) differ only by a
   * trailing "ed". The shorter name comes first as a prefix.
   */
  public static final int img_icon_praise_click=0x7f0204b0;

  public static final int img_icon_praise_clicked=0x7f0204b1;

  public static final int img_up_action=0x7f0204b2;

  public static final int index_background=0x7f0204b3;

  public static final int indicator_arrow=0x7f0204b4;

  public static final int indicator_bg_bottom=0x7f0204b5;

  public static final int indicator_bg_top=0x7f0204b6;

  public static final int indicator_discovery_normal=0x7f0204b7;

  public static final int indicator_discovery_selected=0x7f0204b8;

  public static final int indicator_expanded=0x7f0204b9;

  public static final int indicator_next_arrow=0x7f0204ba;

  public static final int indicator_prev_arrow=0x7f0204bb;

  public static final int indicator_unexpanded=0x7f0204bc;

  /**
   * The intensity_ names sort as high, low, medium (0x7f0204bd to 0x7f0204bf). Code that orders by
   * strength must map names explicitly, because intensity_high + 1 is intensity_low.
   */
  public static final int intensity_high=0x7f0204bd;

  public static final int intensity_low=0x7f0204be;

  public static final int intensity_medium=0x7f0204bf;

  public static final int internal_changepict=0x7f0204c0;

  public static final int internal_changepict_ls=0x7f0204c1;

  /**
   * The lane names each have _ls and _uk variants after the base. internal_mylane is 0x7f0204c2,
   * _ls is 0x7f0204c3 and _uk is 0x7f0204c4, and internal_opplane repeats the layout at 0x7f0204c5
   * to 0x7f0204c7.
   */
  public static final int internal_mylane=0x7f0204c2;

  public static final int internal_mylane_ls=0x7f0204c3;

  public static final int internal_mylane_uk=0x7f0204c4;

  public static final int internal_opplane=0x7f0204c5;

  public static final int internal_opplane_ls=0x7f0204c6;

  public static final int internal_opplane_uk=0x7f0204c7;

  /**
   * internal_takepict_disabled (0x7f0204c9) and internal_takepict_disabled_ls (0x7f0204ca) come
   * before internal_takepict_ls (0x7f0204cb) because 'd' precedes 'l'.
   */
  public static final int internal_takepict=0x7f0204c8;

  public static final int internal_takepict_disabled=0x7f0204c9;

  public static final int internal_takepict_disabled_ls=0x7f0204ca;

  public static final int internal_takepict_ls=0x7f0204cb;

  public static final int interval_three=0x7f0204cc;

  public static final int interval_two_three=0x7f0204cd;

  public static final int kong=0x7f0204ce;

  public static final int lbs_grid_item_bg=0x7f0204cf;

  /**
   * lbs_grid_item_selected is 0x7f0208a1, in the upper run. Its neighbours by name,
   * lbs_grid_item_bg at 0x7f0204cf and lbs_popup_location_selected at 0x7f0204d0, are consecutive
   * in the main run.
   */
  public static final int lbs_grid_item_selected=0x7f0208a1;

  public static final int lbs_popup_location_selected=0x7f0204d0;

  public static final int lbs_user_edit=0x7f0204d1;

  public static final int lcpbar_comment_count=0x7f0204d2;

  public static final int lcpbar_like_count=0x7f0204d3;

  public static final int lcpbar_peptalk_count=0x7f0204d4;

  public static final int like_blueish=0x7f0204d5;

  public static final int like_gray=0x7f0204d6;

  public static final int list_avater_bg=0x7f0204d7;

  public static final int list_bg=0x7f0204d8;

  public static final int list_conversation=0x7f0204d9;

  public static final int list_conversation_end=0x7f0204da;

  public static final int list_conversation_end_pressed=0x7f0204db;

  public static final int list_conversation_pressed=0x7f0204dc;

  public static final int list_go_icon=0x7f0204dd;

  public static final int list_group_item_background=0x7f0204de;

  public static final int list_group_item_background_selected=0x7f0204df;

  public static final int list_group_item_background_unselected=0x7f0204e0;

  public static final int list_grouphead_normal=0x7f0204e1;

  public static final int list_item=0x7f0204e2;

  public static final int list_item_bg=0x7f0204e3;

  public static final int list_item_normal=0x7f0204e4;

  public static final int list_item_pressed=0x7f0204e5;

  public static final int list_newmessage=0x7f0204e6;

  public static final int list_seek_individuation=0x7f0204e7;

  public static final int list_seek_neighbour=0x7f0204e8;

  public static final int list_selector_background=0x7f0204e9;

  public static final int listitem_text_color=0x7f0204ea;

  public static final int livelisttimeline=0x7f0204eb;

  public static final int local_hotel_rate_progress=0x7f0204ec;

  /**
   * The localmap_citylist_download_btn base is 0x7f0204ed, and its _disabled and _enabled forms
   * follow at 0x7f0204ee and 0x7f0204ef.
   */
  public static final int localmap_citylist_download_btn=0x7f0204ed;

  public static final int localmap_citylist_download_btn_disabled=0x7f0204ee;

  public static final int localmap_citylist_download_btn_enabled=0x7f0204ef;

  public static final int location_arrows=0x7f0204f0;

  public static final int location_arrows_shadow=0x7f0204f1;

  public static final int location_msg=0x7f0204f2;

  /**
   * The logo_ names sort as encryption, qq, qzone, renren, sinaweibo, tencentweibo, wechat
   * (0x7f0204f3 to 0x7f0204f9). "qq" precedes "qzone" because 'q' (113) precedes 'z' (122).
   */
  public static final int logo_encryption=0x7f0204f3;

  public static final int logo_qq=0x7f0204f4;

  public static final int logo_qzone=0x7f0204f5;

  public static final int logo_renren=0x7f0204f6;

  public static final int logo_sinaweibo=0x7f0204f7;

  public static final int logo_tencentweibo=0x7f0204f8;

  public static final int logo_wechat=0x7f0204f9;

  public static final int logout_white=0x7f0204fa;

  public static final int lvt_gps_off=0x7f0204fb;

  public static final int lvt_gps_ok=0x7f0204fc;

  public static final int mailgray=0x7f0204fd;

  public static final int main_bg=0x7f0204fe;

  public static final int manual_change_start_time=0x7f0204ff;

  public static final int map_button_pause=0x7f020500;

  public static final int map_button_start=0x7f020501;

  public static final int map_measure_item=0x7f020502;

  public static final int map_menu_localmap=0x7f020503;

  public static final int map_overlay_map_mode=0x7f020504;

  public static final int mark_photo_flag_img=0x7f020505;

  public static final int marker=0x7f020506;

  public static final int marker_up=0x7f020507;

  public static final int members_normal=0x7f020508;

  public static final int members_pressed=0x7f020509;

  public static final int menu_addfriend=0x7f02050a;

  public static final int menu_exit_icon=0x7f02050b;

  public static final int menu_logout_icon=0x7f02050c;

  public static final int menu_speak_off=0x7f02050d;

  public static final int menu_speak_on=0x7f02050e;

  public static final int mileline=0x7f02050f;

  public static final int mini_avatar=0x7f020510;

  public static final int mini_avatar_shadow=0x7f020511;

  public static final int minus=0x7f020512;

  public static final int minus_pressed=0x7f020513;

  public static final int mm_btn_text=0x7f020514;

  /**
   * mm_chat_listitem is 0x7f020515, with its focused, normal and pressed forms at 0x7f020516 to
   * 0x7f020518. The mm_ block overall spans 0x7f020514 to 0x7f02053d.
   */
  public static final int mm_chat_listitem=0x7f020515;

  public static final int mm_chat_listitem_focused=0x7f020516;

  public static final int mm_chat_listitem_normal=0x7f020517;

  public static final int mm_chat_listitem_pressed=0x7f020518;

  public static final int mm_checkbox_btn=0x7f020519;

  public static final int mm_edit=0x7f02051a;

  public static final int mm_edit_focused=0x7f02051b;

  public static final int mm_edit_normal=0x7f02051c;

  public static final int mm_listitem_conv=0x7f02051d;

  public static final int mm_listitem_disable=0x7f02051e;

  public static final int mm_listitem_grey_normal=0x7f02051f;

  public static final int mm_listitem_normal=0x7f020520;

  public static final int mm_listitem_pressed=0x7f020521;

  public static final int mm_listitem_simple=0x7f020522;

  public static final int mm_listitem_unread=0x7f020523;

  /**
   * mm_sendbtn is 0x7f020524, followed by disabled, focused, normal and pressed at 0x7f020525 to
   * 0x7f020528. pressed is four above the bare name here, as with btn_style_one.
   */
  public static final int mm_sendbtn=0x7f020524;

  public static final int mm_sendbtn_disabled=0x7f020525;

  public static final int mm_sendbtn_focused=0x7f020526;

  public static final int mm_sendbtn_normal=0x7f020527;

  public static final int mm_sendbtn_pressed=0x7f020528;

  public static final int mm_submenu=0x7f020529;

  public static final int mm_submenu_down=0x7f02052a;

  public static final int mm_submenu_down_normal=0x7f02052b;

  public static final int mm_submenu_down_pressed=0x7f02052c;

  public static final int mm_submenu_normal=0x7f02052d;

  public static final int mm_submenu_pressed=0x7f02052e;

  public static final int mm_title_btn_add_contact_normal=0x7f02052f;

  public static final int mm_title_btn_album=0x7f020530;

  public static final int mm_title_btn_delete_normal=0x7f020531;

  public static final int mm_title_btn_function_normal=0x7f020532;

  public static final int mm_title_btn_groupcontact_normal=0x7f020533;

  public static final int mm_title_btn_normal=0x7f020534;

  public static final int mm_title_btn_pressed=0x7f020535;

  public static final int mm_title_btn_qqlist_normal=0x7f020536;

  public static final int mm_title_btn_right=0x7f020537;

  public static final int mm_trans=0x7f020538;

  public static final int mmfooter_bg=0x7f020539;

  public static final int mmfooter_bg_white=0x7f02053a;

  public static final int mmfooter_listtotext_line2=0x7f02053b;

  public static final int mmfooter_texttolisticon_normal=0x7f02053c;

  public static final int mmfooter_texttolisticon_pressed=0x7f02053d;

  public static final int mmtitle_bg=0x7f02053e;

  public static final int mmtitle_bg_alpha=0x7f02053f;

  public static final int more=0x7f020540;

  /**
   * The motivation_icon_ block runs from 0x7f020541 to 0x7f020552. _pro variants follow their
   * base, for example motivation_icon_goal_time at 0x7f020549 and _pro at 0x7f02054a.
   */
  public static final int motivation_icon_basic=0x7f020541;

  public static final int motivation_icon_beat_a_friend=0x7f020542;

  public static final int motivation_icon_beat_yourself=0x7f020543;

  public static final int motivation_icon_beat_yourself_pro=0x7f020544;

  public static final int motivation_icon_goal=0x7f020545;

  public static final int motivation_icon_goal_calorie=0x7f020546;

  public static final int motivation_icon_goal_calorie_pro=0x7f020547;

  public static final int motivation_icon_goal_distance=0x7f020548;

  public static final int motivation_icon_goal_time=0x7f020549;

  public static final int motivation_icon_goal_time_pro=0x7f02054a;

  public static final int motivation_icon_interval_training=0x7f02054b;

  public static final int motivation_icon_interval_training_pro=0x7f02054c;

  public static final int motivation_icon_intervals_pro=0x7f02054d;

  public static final int motivation_icon_manual_entry=0x7f02054e;

  public static final int motivation_icon_pb_distance=0x7f02054f;

  public static final int motivation_icon_pb_time=0x7f020550;

  public static final int motivation_icon_route=0x7f020551;

  public static final int motivation_icon_running_test=0x7f020552;

  /**
   * The msg_state_ names sort as fail_resend, fail_resend_pressed, failed, failed_resend, sending.
   * "fail_" precedes "faile" because '_' (95) precedes 'e' (101), so the values run from
   * 0x7f020553 to 0x7f020557.
   */
  public static final int msg_state_fail_resend=0x7f020553;

  public static final int msg_state_fail_resend_pressed=0x7f020554;

  public static final int msg_state_failed=0x7f020555;

  public static final int msg_state_failed_resend=0x7f020556;

  public static final int msg_state_sending=0x7f020557;

  public static final int music_hare=0x7f020558;

  public static final int music_note=0x7f020559;

  public static final int music_player_icon=0x7f02055a;

  public static final int music_turtle=0x7f02055b;

  public static final int my_feed_operate=0x7f02055c;

  public static final int my_location_normal=0x7f02055d;

  public static final int my_location_pressed=0x7f02055e;

  public static final int myhome_addfriend=0x7f02055f;

  public static final int myhome_cover=0x7f020560;

  public static final int myhome_coverbar=0x7f020561;

  public static final int myhome_coverbar_center=0x7f020562;

  public static final int myhome_coverbar_left=0x7f020563;

  public static final int myhome_coverbar_right=0x7f020564;

  public static final int myhome_default=0x7f020565;

  public static final int myhome_feed=0x7f020566;

  public static final int myhome_groupbg=0x7f020567;

  public static final int myhome_head=0x7f020568;

  public static final int myhome_mini=0x7f020569;

  public static final int myhome_sex_female=0x7f02056a;

  public static final int myhome_sex_male=0x7f02056b;

  public static final int myhome_sign=0x7f02056c;

  public static final int myhome_tab_press=0x7f02056d;

  public static final int myhome_visitor_number=0x7f02056e;

  public static final int mylocation=0x7f02056f;

  public static final int mylocation_icon=0x7f020570;

  public static final int mypage_album_pic_list=0x7f020571;

  /**
   * Each nav_ item with states lists the bare name, then _normal, then a _press or _pressed form.
   * For example, nav_map is 0x7f02057b, nav_map_normal 0x7f02057c and nav_map_press 0x7f02057d.
   */
  public static final int nav_add_bg=0x7f020572;

  public static final int nav_add_bg_normal=0x7f020573;

  public static final int nav_add_bg_pressed=0x7f020574;

  public static final int nav_calories=0x7f020575;

  public static final int nav_calories_normal=0x7f020576;

  public static final int nav_calories_press=0x7f020577;

  public static final int nav_heartrate=0x7f020578;

  public static final int nav_heartrate_normal=0x7f020579;

  public static final int nav_heartrate_press=0x7f02057a;

  public static final int nav_map=0x7f02057b;

  public static final int nav_map_normal=0x7f02057c;

  public static final int nav_map_press=0x7f02057d;

  public static final int nav_normal=0x7f02057e;

  public static final int nav_page=0x7f02057f;

  public static final int nav_permile=0x7f020580;

  public static final int nav_permile_normal=0x7f020581;

  public static final int nav_permile_press=0x7f020582;

  public static final int nav_pressed=0x7f020583;

  public static final int nav_route_result_end_point=0x7f020584;

  public static final int nav_route_result_start_point=0x7f020585;

  public static final int nav_search_bg=0x7f020586;

  public static final int nav_speed=0x7f020587;

  public static final int nav_speed_normal=0x7f020588;

  public static final int nav_speed_press=0x7f020589;

  public static final int nav_switch_bg=0x7f02058a;

  public static final int nav_switch_bg_normal=0x7f02058b;

  public static final int nav_switch_bg_pressed=0x7f02058c;

  /**
   * The nav_turn_ block holds 43 names from 0x7f02058d to 0x7f0205b7. Most names are followed
   * directly by an _s variant, so in those pairs the _s value is the base plus one, for example
   * nav_turn_back at 0x7f02058d and nav_turn_back_s at 0x7f02058e.
   */
  public static final int nav_turn_back=0x7f02058d;

  public static final int nav_turn_back_s=0x7f02058e;

  public static final int nav_turn_branch_center=0x7f02058f;

  public static final int nav_turn_branch_center_s=0x7f020590;

  public static final int nav_turn_branch_left=0x7f020591;

  public static final int nav_turn_branch_left_s=0x7f020592;

  public static final int nav_turn_branch_left_straight=0x7f020593;

  public static final int nav_turn_branch_left_straight_s=0x7f020594;

  public static final int nav_turn_branch_right=0x7f020595;

  public static final int nav_turn_branch_right_s=0x7f020596;

  public static final int nav_turn_branch_right_straight=0x7f020597;

  public static final int nav_turn_branch_right_straight_s=0x7f020598;

  /**
   * nav_turn_dest (0x7f020599) has no _s partner, so the base-plus-one pairing shifts here.
   * nav_turn_front starts a fresh pair at 0x7f02059a.
   */
  public static final int nav_turn_dest=0x7f020599;

  public static final int nav_turn_front=0x7f02059a;

  public static final int nav_turn_front_s=0x7f02059b;

  /**
   * nav_turn_left_s (0x7f0205a1) is not nav_turn_left (0x7f02059c) plus one. The _back and _front
   * sub-names sort between them, so the base-plus-one rule fails for this name.
   */
  public static final int nav_turn_left=0x7f02059c;

  public static final int nav_turn_left_back=0x7f02059d;

  public static final int nav_turn_left_back_s=0x7f02059e;

  public static final int nav_turn_left_front=0x7f02059f;

  public static final int nav_turn_left_front_s=0x7f0205a0;

  public static final int nav_turn_left_s=0x7f0205a1;

  public static final int nav_turn_left_side=0x7f0205a2;

  public static final int nav_turn_left_side_ic=0x7f0205a3;

  public static final int nav_turn_left_side_ic_s=0x7f0205a4;

  public static final int nav_turn_left_side_main=0x7f0205a5;

  public static final int nav_turn_left_side_main_s=0x7f0205a6;

  public static final int nav_turn_left_side_s=0x7f0205a7;

  public static final int nav_turn_right=0x7f0205a8;

  public static final int nav_turn_right_back=0x7f0205a9;

  public static final int nav_turn_right_back_s=0x7f0205aa;

  public static final int nav_turn_right_front=0x7f0205ab;

  public static final int nav_turn_right_front_s=0x7f0205ac;

  public static final int nav_turn_right_s=0x7f0205ad;

  public static final int nav_turn_right_side=0x7f0205ae;

  public static final int nav_turn_right_side_ic=0x7f0205af;

  public static final int nav_turn_right_side_ic_s=0x7f0205b0;

  public static final int nav_turn_right_side_main=0x7f0205b1;

  public static final int nav_turn_right_side_main_s=0x7f0205b2;

  public static final int nav_turn_right_side_s=0x7f0205b3;

  public static final int nav_turn_ring=0x7f0205b4;

  public static final int nav_turn_ring_out=0x7f0205b5;

  public static final int nav_turn_ring_out_s=0x7f0205b6;

  public static final int nav_turn_ring_s=0x7f0205b7;

  /**
   * nearby_star is 0x7f0205b8, and nearby_star_0 to nearby_star_5 follow at 0x7f0205b9 to
   * 0x7f0205be. A count k from 0 to 5 gives nearby_star_0 + k, for example k = 5 gives 0x7f0205be.
   * Single digits keep this in order; a value of 10 or more would not follow the same rule.
   */
  public static final int nearby_star=0x7f0205b8;

  public static final int nearby_star_0=0x7f0205b9;

  public static final int nearby_star_1=0x7f0205ba;

  public static final int nearby_star_2=0x7f0205bb;

  public static final int nearby_star_3=0x7f0205bc;

  public static final int nearby_star_4=0x7f0205bd;

  public static final int nearby_star_5=0x7f0205be;

  /**
   * nearby_star_empty (0x7f0205bf) and nearby_star_level (0x7f0205c0) sort after the digit names
   * because digits precede letters. So nearby_star_0 + 6 lands on empty, not on a sixth star.
   */
  public static final int nearby_star_empty=0x7f0205bf;

  public static final int nearby_star_level=0x7f0205c0;

  /**
   * net_warn_background is 0x7f0205c1, and _click follows at 0x7f0205c2. The net_warn_btn group
   * then runs from 0x7f0205c3 to 0x7f0205c5.
   */
  public static final int net_warn_background=0x7f0205c1;

  public static final int net_warn_background_click=0x7f0205c2;

  public static final int net_warn_btn=0x7f0205c3;

  public static final int net_warn_btn_normal=0x7f0205c4;

  public static final int net_warn_btn_pressed=0x7f0205c5;

  public static final int net_warn_detail_btn=0x7f0205c6;

  public static final int net_warn_icon=0x7f0205c7;

  public static final int newsports_text_color=0x7f0205c8;

  public static final int not_in_the_roster=0x7f0205c9;

  public static final int note_days_icon=0x7f0205ca;

  public static final int note_item_bottom_cover=0x7f0205cb;

  public static final int note_user_default_album=0x7f0205cc;

  public static final int notice_bg=0x7f0205cd;

  public static final int notification_icon=0x7f0205ce;

  public static final int on_focus_checkbox=0x7f0205cf;

  public static final int open_image_btn=0x7f0205d0;

  public static final int open_image_btn_normal=0x7f0205d1;

  public static final int open_image_btn_pressed=0x7f0205d2;

  public static final int order=0x7f0205d3;

  public static final int page_empty=0x7f0205d4;

  public static final int page_indicator_focused=0x7f0205d5;

  public static final int page_indicator_unfocused=0x7f0205d6;

  public static final int pager_indicator_header_bg=0x7f0205d7;

  public static final int password=0x7f0205d8;

  public static final int pause_big_pressed=0x7f0205d9;

  public static final int pause_big_rest=0x7f0205da;

  public static final int pause_small_pressed=0x7f0205db;

  public static final int pause_small_rest=0x7f0205dc;

  public static final int pay_in=0x7f0205dd;

  public static final int pay_out=0x7f0205de;

  public static final int pay_password=0x7f0205df;

  public static final int peoplelist_icon=0x7f0205e0;

  /**
   * The personactivity_bigphoto_button block spans 0x7f0205e1 to 0x7f0205ec. The commendicon and
   * likeicon names each have _normal and _pressed forms placed after the bare name.
   */
  public static final int personactivity_bigphoto_button=0x7f0205e1;

  public static final int personactivity_bigphoto_button_bg=0x7f0205e2;

  public static final int personactivity_bigphoto_button_commendicon=0x7f0205e3;

  public static final int personactivity_bigphoto_button_commendicon_normal=0x7f0205e4;

  public static final int personactivity_bigphoto_button_commendicon_pressed=0x7f0205e5;

  public static final int personactivity_bigphoto_button_failicon=0x7f0205e6;

  public static final int personactivity_bigphoto_button_keyicon=0x7f0205e7;

  public static final int personactivity_bigphoto_button_likeicon=0x7f0205e8;

  public static final int personactivity_bigphoto_button_likeicon_normal=0x7f0205e9;

  public static final int personactivity_bigphoto_button_likeicon_pressed=0x7f0205ea;

  public static final int personactivity_bigphoto_button_normal=0x7f0205eb;

  public static final int personactivity_bigphoto_button_pressed=0x7f0205ec;

  public static final int photo_bg_uploadbg=0x7f0205ed;

  public static final int photo_btn_add=0x7f0205ee;

  public static final int photo_btn_add_click=0x7f0205ef;

  public static final int photo_btn_add_selector=0x7f0205f0;

  public static final int photo_waikuang=0x7f0205f1;

  public static final int photocornerframe=0x7f0205f2;

  public static final int pic_bg=0x7f0205f3;

  public static final int picture_album_view_btn_jd=0x7f0205f4;

  public static final int picture_album_view_ic_day=0x7f0205f5;

  public static final int picture_album_view_ic_jindian=0x7f0205f6;

  public static final int picture_album_view_ic_jingpin=0x7f0205f7;

  public static final int picture_album_view_ic_time=0x7f0205f8;

  public static final int pin_marker_map=0x7f0205f9;

  public static final int pins=0x7f0205fa;

  /**
   * plain_button (0x7f0205fb) precedes plain_button_grey and its pressed and rest forms
   * (0x7f0205fc to 0x7f0205fe). The plain_button_pressed and _rest forms come after them at
   * 0x7f0205ff and 0x7f020600.
   */
  public static final int plain_button=0x7f0205fb;

  public static final int plain_button_grey=0x7f0205fc;

  public static final int plain_button_grey_pressed=0x7f0205fd;

  public static final int plain_button_grey_rest=0x7f0205fe;

  public static final int plain_button_pressed=0x7f0205ff;

  public static final int plain_button_rest=0x7f020600;

  public static final int play_control_backward=0x7f020601;

  public static final int play_control_bg=0x7f020602;

  public static final int play_control_forward=0x7f020603;

  /**
   * Each play_control_ toggle has a _selected form one above it, for example
   * play_control_forward_single_repeat at 0x7f020604 and _selected at 0x7f020605.
   */
  public static final int play_control_forward_single_repeat=0x7f020604;

  public static final int play_control_forward_single_repeat_selected=0x7f020605;

  public static final int play_control_forward_timer=0x7f020606;

  public static final int play_control_forward_timer_selected=0x7f020607;

  public static final int play_control_list=0x7f020608;

  public static final int play_control_receiver=0x7f020609;

  public static final int play_control_speaker=0x7f02060a;

  public static final int plus=0x7f02060b;

  /**
   * The plusminus_ names pair a base with a _trans form, one apart: plusminus_pressed at
   * 0x7f02060e and plusminus_pressed_trans at 0x7f02060f, and likewise for _rest at 0x7f020610 and
   * 0x7f020611.
   */
  public static final int plusminus_button=0x7f02060c;

  public static final int plusminus_button_trans=0x7f02060d;

  public static final int plusminus_pressed=0x7f02060e;

  public static final int plusminus_pressed_trans=0x7f02060f;

  public static final int plusminus_rest=0x7f020610;

  public static final int plusminus_rest_trans=0x7f020611;

  public static final int pm25_icon=0x7f020612;

  public static final int pm_down=0x7f020613;

  public static final int pm_up=0x7f020614;

  public static final int poid_item_click_bg=0x7f020615;

  public static final int point_start=0x7f020616;

  public static final int pointer_sausage=0x7f020617;

  public static final int pop_btn_face_selector=0x7f020618;

  public static final int pop_btn_selector=0x7f020619;

  public static final int popup_bg=0x7f02061a;

  public static final int popup_bg2=0x7f02061b;

  public static final int popup_btn=0x7f02061c;

  public static final int popup_btn_pressed=0x7f02061d;

  public static final int popup_button=0x7f02061e;

  public static final int popup_v=0x7f02061f;

  public static final int preference_first_item=0x7f020620;

  public static final int preference_item=0x7f020621;

  public static final int preference_last_item=0x7f020622;

  public static final int preference_one_item=0x7f020623;

  public static final int preference_sayhi_bg=0x7f020624;

  public static final int preference_single_item=0x7f020625;

  public static final int preference_top_item=0x7f020626;

  public static final int premium_heart_rate_zones=0x7f020627;

  public static final int profile_avater_cover=0x7f020628;

  public static final int profile_background=0x7f020629;

  public static final int profile_background_bg=0x7f02062a;

  public static final int profile_btn_bg_normal=0x7f02062b;

  public static final int profile_btn_bg_pressed=0x7f02062c;

  public static final int profile_btn_follow=0x7f02062d;

  public static final int profile_btn_follow_eachother=0x7f02062e;

  public static final int profile_btn_seperator=0x7f02062f;

  public static final int profile_btn_setting=0x7f020630;

  public static final int profile_seperator_line=0x7f020631;

  public static final int profile_silhouette_large=0x7f020632;

  public static final int profile_silhouette_small=0x7f020633;

  public static final int profile_silhuette=0x7f020634;

  public static final int profile_silhuette2=0x7f020635;

  public static final int profile_silhuette3=0x7f020636;

  public static final int profiles_avatar_bg=0x7f020637;

  public static final int profiles_avatar_bg_circle=0x7f020638;

  public static final int profiles_avatar_mask=0x7f020639;

  /**
   * The profiles_ block runs from 0x7f020637 to 0x7f020647. The follower and following count
   * groups each list _bg, _normal and _pressed.
   */
  public static final int profiles_btn_bg=0x7f02063a;

  public static final int profiles_follower_count_bg=0x7f02063b;

  public static final int profiles_follower_count_normal=0x7f02063c;

  public static final int profiles_follower_count_pressed=0x7f02063d;

  public static final int profiles_following_count_bg=0x7f02063e;

  public static final int profiles_following_count_normal=0x7f02063f;

  public static final int profiles_following_count_pressed=0x7f020640;

  public static final int profiles_info_bg=0x7f020641;

  public static final int profiles_papa_account_verified=0x7f020642;

  public static final int profiles_papa_account_verified_small=0x7f020643;

  public static final int profiles_papa_account_verify=0x7f020644;

  public static final int profiles_played_count_bg=0x7f020645;

  public static final int profiles_qqweibo_v=0x7f020646;

  public static final int profiles_sina_v=0x7f020647;

  public static final int progress_background=0x7f020648;

  public static final int progress_horizontal=0x7f020649;

  public static final int progress_primary=0x7f02064a;

  public static final int progressbar_drawable_default=0x7f02064b;

  public static final int publisher_divider_shadow=0x7f02064c;

  public static final int publisher_sync_hint=0x7f02064d;

  /**
   * Each publisher_sync_ service has a base and a _select form one apart. The services sort as
   * qqspace, qqweibo, renren, sina, weixin, from 0x7f02064e to 0x7f020657.
   */
  public static final int publisher_sync_qqspace=0x7f02064e;

  public static final int publisher_sync_qqspace_select=0x7f02064f;

  public static final int publisher_sync_qqweibo=0x7f020650;

  public static final int publisher_sync_qqweibo_select=0x7f020651;

  public static final int publisher_sync_renren=0x7f020652;

  public static final int publisher_sync_renren_select=0x7f020653;

  public static final int publisher_sync_sina=0x7f020654;

  public static final int publisher_sync_sina_select=0x7f020655;

  public static final int publisher_sync_weixin=0x7f020656;

  public static final int publisher_sync_weixin_select=0x7f020657;

  public static final int pulldownrefresh_arrow_down_new=0x7f020658;

  public static final int pulldownrefresh_arrow_up_new=0x7f020659;

  public static final int qa_icn_friends=0x7f02065a;

  /**
   * The radio_ block runs from 0x7f02065b to 0x7f020669. The high, low and medium levels each have
   * _checked and _checked_disabled forms, which interleave with the left, middle, right and
   * vertical names by spelling.
   */
  public static final int radio_high_checked=0x7f02065b;

  public static final int radio_high_checked_disabled=0x7f02065c;

  public static final int radio_left_checked=0x7f02065d;

  public static final int radio_left_unchecked=0x7f02065e;

  public static final int radio_low_checked=0x7f02065f;

  public static final int radio_low_checked_disabled=0x7f020660;

  public static final int radio_medium_checked=0x7f020661;

  public static final int radio_medium_checked_disabled=0x7f020662;

  public static final int radio_middle_checked=0x7f020663;

  public static final int radio_middle_unchecked=0x7f020664;

  public static final int radio_right_checked=0x7f020665;

  public static final int radio_right_unchecked=0x7f020666;

  public static final int radio_unchecked=0x7f020667;

  public static final int radio_vertical_checked=0x7f020668;

  public static final int radio_vertical_unchecked=0x7f020669;

  public static final int ratingbar=0x7f02066a;

  public static final int ratingbar_readonly=0x7f02066b;

  public static final int recessed_table_bg=0x7f02066c;

  public static final int recessed_table_top_bg=0x7f02066d;

  /**
   * record_animate_01 to record_animate_14 are zero-padded and take 0x7f02066e to 0x7f02067b.
   * Frame n is 0x7f02066d + n, so frame 14 is 0x7f02067b.
   */
  public static final int record_animate_01=0x7f02066e;

  public static final int record_animate_02=0x7f02066f;

  public static final int record_animate_03=0x7f020670;

  public static final int record_animate_04=0x7f020671;

  public static final int record_animate_05=0x7f020672;

  public static final int record_animate_06=0x7f020673;

  public static final int record_animate_07=0x7f020674;

  public static final int record_animate_08=0x7f020675;

  public static final int record_animate_09=0x7f020676;

  public static final int record_animate_10=0x7f020677;

  public static final int record_animate_11=0x7f020678;

  public static final int record_animate_12=0x7f020679;

  public static final int record_animate_13=0x7f02067a;

  public static final int record_animate_14=0x7f02067b;

  public static final int record_bg=0x7f02067c;

  public static final int recording_bt_done=0x7f02067d;

  public static final int recording_bt_idle=0x7f02067e;

  /**
   * refresh1 to refresh4 take 0x7f02067f to 0x7f020682, so refreshN is 0x7f02067e + N.
   * refresh_success follows at 0x7f020683 because digits sort before '_'.
   */
  public static final int refresh1=0x7f02067f;

  public static final int refresh2=0x7f020680;

  public static final int refresh3=0x7f020681;

  public static final int refresh4=0x7f020682;

  public static final int refresh_success=0x7f020683;

  public static final int reply_nonsend=0x7f020684;

  public static final int reply_send=0x7f020685;

  public static final int reply_send_press=0x7f020686;

  public static final int request_corner=0x7f020687;

  public static final int restaurant_hotel_item_bg_selector=0x7f020688;

  public static final int retry_button=0x7f020689;

  public static final int returnback_background=0x7f02068a;

  /**
   * returnback_normal (0x7f02068b) and returnback_press (0x7f02068c) follow returnback_background
   * (0x7f02068a), since 'b' precedes 'n' and 'p'.
   */
  public static final int returnback_normal=0x7f02068b;

  public static final int returnback_press=0x7f02068c;

  public static final int right_arrow=0x7f02068d;

  public static final int rightbtn=0x7f02068e;

  public static final int rightbtn_press=0x7f02068f;

  public static final int roominfo_add_btn=0x7f020690;

  public static final int roominfo_add_btn_normal=0x7f020691;

  public static final int roominfo_add_btn_pressed=0x7f020692;

  public static final int route_normal=0x7f020693;

  public static final int route_pressed=0x7f020694;

  public static final int route_trophy=0x7f020695;

  public static final int save_icon=0x7f020696;

  public static final int scroll_bar_search_icon=0x7f020697;

  public static final int scrollbar=0x7f020698;

  public static final int scrollbar_night=0x7f020699;

  public static final int scrollbar_vertical_thumb=0x7f02069a;

  public static final int scrollbar_vertical_track=0x7f02069b;

  public static final int search_bar_bg=0x7f02069c;

  public static final int search_bar_edit_bg=0x7f02069d;

  public static final int search_bar_edit_normal=0x7f02069e;

  public static final int search_bar_edit_pressed=0x7f02069f;

  public static final int search_bar_icon_normal=0x7f0206a0;

  public static final int search_box=0x7f0206a1;

  public static final int search_clear=0x7f0206a2;

  public static final int search_clear_normal=0x7f0206a3;

  public static final int search_clear_pressed=0x7f0206a4;

  /**
   * The selector_ block runs from 0x7f0206a5 to 0x7f0206bd. selector_btn_home_ names are listed by
   * their suffix, from cityaround at 0x7f0206aa to setting at 0x7f0206b2.
   */
  public static final int selector_background=0x7f0206a5;

  public static final int selector_bg=0x7f0206a6;

  public static final int selector_bg_home_glass=0x7f0206a7;

  public static final int selector_bg_home_local_glass=0x7f0206a8;

  public static final int selector_btn_bg=0x7f0206a9;

  public static final int selector_btn_home_cityaround=0x7f0206aa;

  public static final int selector_btn_home_go=0x7f0206ab;

  public static final int selector_btn_home_guide=0x7f0206ac;

  public static final int selector_btn_home_nearby=0x7f0206ad;

  public static final int selector_btn_home_picture_album=0x7f0206ae;

  public static final int selector_btn_home_plan=0x7f0206af;

  public static final int selector_btn_home_remark=0x7f0206b0;

  public static final int selector_btn_home_search=0x7f0206b1;

  public static final int selector_btn_home_setting=0x7f0206b2;

  public static final int selector_group=0x7f0206b3;

  public static final int selector_image_detail_ic_comment=0x7f0206b4;

  public static final int selector_image_detail_ic_like=0x7f0206b5;

  public static final int selector_image_detail_ic_location=0x7f0206b6;

  public static final int selector_image_detail_ic_save=0x7f0206b7;

  public static final int selector_item=0x7f0206b8;

  public static final int selector_mask_left=0x7f0206b9;

  public static final int selector_mask_right=0x7f0206ba;

  public static final int selector_parent_background=0x7f0206bb;

  public static final int selector_parent_not_selected=0x7f0206bc;

  public static final int selector_parent_selected=0x7f0206bd;

  public static final int self_info_more_icon=0x7f0206be;

  public static final int semi_transparent=0x7f0206bf;

  public static final int separator_all=0x7f0206c0;

  public static final int separator_all_black=0x7f0206c1;

  public static final int seperator2_horizontal=0x7f0206c2;

  public static final int seperator_horizontal=0x7f0206c3;

  public static final int seperator_vertical=0x7f0206c4;

  public static final int sepline=0x7f0206c5;

  public static final int setting_about=0x7f0206c6;

  public static final int setting_account=0x7f0206c7;

  public static final int setting_audio=0x7f0206c8;

  public static final int setting_biggrouppermission=0x7f0206c9;

  public static final int setting_connect=0x7f0206ca;

  public static final int setting_devices=0x7f0206cb;

  public static final int setting_fund=0x7f0206cc;

  public static final int setting_gps=0x7f0206cd;

  public static final int setting_locmap=0x7f0206ce;

  public static final int setting_notification=0x7f0206cf;

  public static final int setting_point=0x7f0206d0;

  public static final int setting_privacy=0x7f0206d1;

  public static final int setting_records=0x7f0206d2;

  public static final int setting_workout=0x7f0206d3;

  public static final int settings_button_audio_install=0x7f0206d4;

  public static final int settings_button_audio_install_disabled=0x7f0206d5;

  public static final int settings_button_audio_install_pressed=0x7f0206d6;

  public static final int settings_button_audio_install_rest=0x7f0206d7;

  public static final int shape_border_green=0x7f0206d8;

  public static final int share_button_bg_selector=0x7f0206d9;

  public static final int share_normal=0x7f0206da;

  public static final int share_pressed=0x7f0206db;

  public static final int show_more=0x7f0206dc;

  public static final int shutter=0x7f0206dd;

  public static final int shutter_button=0x7f0206de;

  public static final int shutter_pressed=0x7f0206df;

  public static final int sidebar_setting=0x7f0206e0;

  public static final int signature_bg=0x7f0206e1;

  public static final int skin_list_item_normal=0x7f0206e2;

  public static final int skin_list_item_pressed=0x7f0206e3;

  public static final int skin_list_item_unread=0x7f0206e4;

  public static final int skin_setting_strip_top_pressed=0x7f0206e5;

  public static final int skin_setting_strip_top_unpressed=0x7f0206e6;

  /**
   * The smiley_ numbered names run from smiley_0 at 0x7f0206e7 to smiley_99 at 0x7f02074f, which
   * is 105 values for 0 through 104. They are in string order, not numeric order, so the value of
   * smiley_n cannot be computed as smiley_0 + n.
   */
  public static final int smiley_0=0x7f0206e7;

  public static final int smiley_1=0x7f0206e8;

  /**
   * String order puts smiley_10 directly after smiley_1. So smiley_0 + 2 is 0x7f0206e9, which is
   * smiley_10, while smiley_2 is really 0x7f0206f8.
   */
  public static final int smiley_10=0x7f0206e9;

  /**
   * Three-digit names sort inside the two-digit ones: smiley_100 to smiley_104 take 0x7f0206ea to
   * 0x7f0206ee, between smiley_10 and smiley_11.
   */
  public static final int smiley_100=0x7f0206ea;

  public static final int smiley_101=0x7f0206eb;

  public static final int smiley_102=0x7f0206ec;

  public static final int smiley_103=0x7f0206ed;

  public static final int smiley_104=0x7f0206ee;

  public static final int smiley_11=0x7f0206ef;

  public static final int smiley_12=0x7f0206f0;

  public static final int smiley_13=0x7f0206f1;

  public static final int smiley_14=0x7f0206f2;

  public static final int smiley_15=0x7f0206f3;

  public static final int smiley_16=0x7f0206f4;

  public static final int smiley_17=0x7f0206f5;

  public static final int smiley_18=0x7f0206f6;

  public static final int smiley_19=0x7f0206f7;

  /**
   * smiley_2 (0x7f0206f8) comes right after smiley_19 (0x7f0206f7), as '1' precedes '2' in the
   * first digit. Every numbered smiley_ lookup must go by name or by an explicit table.
   */
  public static final int smiley_2=0x7f0206f8;

  public static final int smiley_20=0x7f0206f9;

  public static final int smiley_21=0x7f0206fa;

  public static final int smiley_22=0x7f0206fb;

  public static final int smiley_23=0x7f0206fc;

  public static final int smiley_24=0x7f0206fd;

  public static final int smiley_25=0x7f0206fe;

  public static final int smiley_26=0x7f0206ff;

  public static final int smiley_27=0x7f020700;

  public static final int smiley_28=0x7f020701;

  public static final int smiley_29=0x7f020702;

  public static final int smiley_3=0x7f020703;

  public static final int smiley_30=0x7f020704;

  public static final int smiley_31=0x7f020705;

  public static final int smiley_32=0x7f020706;

  public static final int smiley_33=0x7f020707;

  public static final int smiley_34=0x7f020708;

  public static final int smiley_35=0x7f020709;

  public static final int smiley_36=0x7f02070a;

  public static final int smiley_37=0x7f02070b;

  public static final int smiley_38=0x7f02070c;

  public static final int smiley_39=0x7f02070d;

  public static final int smiley_4=0x7f02070e;

  public static final int smiley_40=0x7f02070f;

  public static final int smiley_41=0x7f020710;

  public static final int smiley_42=0x7f020711;

  public static final int smiley_43=0x7f020712;

  public static final int smiley_44=0x7f020713;

  public static final int smiley_45=0x7f020714;

  public static final int smiley_46=0x7f020715;

  public static final int smiley_47=0x7f020716;

  public static final int smiley_48=0x7f020717;

  public static final int smiley_49=0x7f020718;

  public static final int smiley_5=0x7f020719;

  public static final int smiley_50=0x7f02071a;

  public static final int smiley_51=0x7f02071b;

  public static final int smiley_52=0x7f02071c;

  public static final int smiley_53=0x7f02071d;

  public static final int smiley_54=0x7f02071e;

  public static final int smiley_55=0x7f02071f;

  public static final int smiley_56=0x7f020720;

  public static final int smiley_57=0x7f020721;

  public static final int smiley_58=0x7f020722;

  public static final int smiley_59=0x7f020723;

  public static final int smiley_6=0x7f020724;

  public static final int smiley_60=0x7f020725;

  public static final int smiley_61=0x7f020726;

  public static final int smiley_62=0x7f020727;

  public static final int smiley_63=0x7f020728;

  public static final int smiley_64=0x7f020729;

  public static final int smiley_65=0x7f02072a;

  public static final int smiley_66=0x7f02072b;

  public static final int smiley_67=0x7f02072c;

  public static final int smiley_68=0x7f02072d;

  public static final int smiley_69=0x7f02072e;

  public static final int smiley_7=0x7f02072f;

  public static final int smiley_70=0x7f020730;

  public static final int smiley_71=0x7f020731;

  public static final int smiley_72=0x7f020732;

  public static final int smiley_73=0x7f020733;

  public static final int smiley_74=0x7f020734;

  public static final int smiley_75=0x7f020735;

  public static final int smiley_76=0x7f020736;

  public static final int smiley_77=0x7f020737;

  public static final int smiley_78=0x7f020738;

  public static final int smiley_79=0x7f020739;

  public static final int smiley_8=0x7f02073a;

  public static final int smiley_80=0x7f02073b;

  public static final int smiley_81=0x7f02073c;

  public static final int smiley_82=0x7f02073d;

  public static final int smiley_83=0x7f02073e;

  public static final int smiley_84=0x7f02073f;

  public static final int smiley_85=0x7f020740;

  public static final int smiley_86=0x7f020741;

  public static final int smiley_87=0x7f020742;

  public static final int smiley_88=0x7f020743;

  public static final int smiley_89=0x7f020744;

  /**
   * smiley_9 (0x7f020745) comes before smiley_90 to smiley_99 (0x7f020746 to 0x7f02074f) as their
   * prefix. That makes smiley_99 the last numbered entry.
   */
  public static final int smiley_9=0x7f020745;

  public static final int smiley_90=0x7f020746;

  public static final int smiley_91=0x7f020747;

  public static final int smiley_92=0x7f020748;

  public static final int smiley_93=0x7f020749;

  public static final int smiley_94=0x7f02074a;

  public static final int smiley_95=0x7f02074b;

  public static final int smiley_96=0x7f02074c;

  public static final int smiley_97=0x7f02074d;

  public static final int smiley_98=0x7f02074e;

  public static final int smiley_99=0x7f02074f;

  /**
   * The named smiley_ entries follow the numbered ones because digits sort before letters. They
   * start with smiley_add_btn at 0x7f020750 and end with smiley_tab_pressed at 0x7f02075e.
   */
  public static final int smiley_add_btn=0x7f020750;

  public static final int smiley_add_btn_nor=0x7f020751;

  public static final int smiley_add_btn_pressed=0x7f020752;

  public static final int smiley_item_bg=0x7f020753;

  public static final int smiley_item_bg2=0x7f020754;

  public static final int smiley_item_bg_nor=0x7f020755;

  public static final int smiley_item_bg_press=0x7f020756;

  public static final int smiley_item_bg_press_s=0x7f020757;

  public static final int smiley_item_bg_s=0x7f020758;

  public static final int smiley_panel_bg=0x7f020759;

  public static final int smiley_tab_bg=0x7f02075a;

  public static final int smiley_tab_bg_right=0x7f02075b;

  public static final int smiley_tab_group_bg=0x7f02075c;

  public static final int smiley_tab_nor=0x7f02075d;

  public static final int smiley_tab_pressed=0x7f02075e;

  public static final int snack_image_default=0x7f02075f;

  public static final int snack_tag=0x7f020760;

  public static final int sns_like_btn=0x7f020761;

  public static final int sns_shoot_location_normal=0x7f020762;

  public static final int sns_shoot_location_pressed=0x7f020763;

  public static final int sound_indication=0x7f020764;

  public static final int spinner=0x7f020765;

  public static final int spinner_btn=0x7f020766;

  public static final int spinner_btn_down=0x7f020767;

  public static final int spinner_separator=0x7f020768;

  public static final int split_line=0x7f020769;

  /**
   * The sport_ block runs from sport_aerobics at 0x7f02076a to sport_yoga at 0x7f0207b0, which is
   * 71 values, in alphabetical order by sport name.
   */
  public static final int sport_aerobics=0x7f02076a;

  public static final int sport_american_football=0x7f02076b;

  public static final int sport_archery=0x7f02076c;

  public static final int sport_athletics_jumps=0x7f02076d;

  public static final int sport_athletics_throws=0x7f02076e;

  /**
   * The four sport_background_ names sit inside the sport_ block between sport_athletics_throws
   * (0x7f02076e) and sport_badminton (0x7f020773), because "bac" sorts before "bad".
   */
  public static final int sport_background_cycling=0x7f02076f;

  public static final int sport_background_other=0x7f020770;

  public static final int sport_background_running=0x7f020771;

  public static final int sport_background_walking=0x7f020772;

  public static final int sport_badminton=0x7f020773;

  public static final int sport_baseball=0x7f020774;

  public static final int sport_basketball=0x7f020775;

  public static final int sport_beach_volley=0x7f020776;

  public static final int sport_blank=0x7f020777;

  public static final int sport_bowling=0x7f020778;

  public static final int sport_boxing=0x7f020779;

  public static final int sport_car=0x7f02077a;

  public static final int sport_cricket=0x7f02077b;

  public static final int sport_cross_training=0x7f02077c;

  /**
   * sport_cycling_sport (0x7f02077d) and sport_cycling_transportation (0x7f02077e) are adjacent
   * because they share the sport_cycling_ prefix and 's' precedes 't'.
   */
  public static final int sport_cycling_sport=0x7f02077d;

  public static final int sport_cycling_transportation=0x7f02077e;

  public static final int sport_dancing=0x7f02077f;

  public static final int sport_fencing=0x7f020780;

  public static final int sport_fitness_walking=0x7f020781;

  public static final int sport_floor_ball=0x7f020782;

  public static final int sport_gardening=0x7f020783;

  public static final int sport_golfing=0x7f020784;

  public static final int sport_gymnastics=0x7f020785;

  public static final int sport_handball=0x7f020786;

  public static final int sport_hiking=0x7f020787;

  public static final int sport_hockey=0x7f020788;

  public static final int sport_household=0x7f020789;

  public static final int sport_jumping_rope=0x7f02078a;

  public static final int sport_kayaking=0x7f02078b;

  public static final int sport_kite_surfing=0x7f02078c;

  public static final int sport_martial_arts=0x7f02078d;

  public static final int sport_motor=0x7f02078e;

  public static final int sport_mountain_biking=0x7f02078f;

  public static final int sport_orienteering=0x7f020790;

  public static final int sport_other=0x7f020791;

  public static final int sport_pilates=0x7f020792;

  public static final int sport_polo=0x7f020793;

  public static final int sport_riding=0x7f020794;

  public static final int sport_rock_climbing=0x7f020795;

  public static final int sport_roller_skating=0x7f020796;

  public static final int sport_roller_skiing=0x7f020797;

  public static final int sport_rowing=0x7f020798;

  public static final int sport_rugby=0x7f020799;

  public static final int sport_running=0x7f02079a;

  public static final int sport_sailing=0x7f02079b;

  public static final int sport_scuba_diving=0x7f02079c;

  public static final int sport_shooting=0x7f02079d;

  public static final int sport_skiing_cross_country=0x7f02079e;

  public static final int sport_skiing_downhill=0x7f02079f;

  public static final int sport_snowboarding=0x7f0207a0;

  public static final int sport_soccer=0x7f0207a1;

  public static final int sport_softball=0x7f0207a2;

  public static final int sport_spinning=0x7f0207a3;

  public static final int sport_squash=0x7f0207a4;

  public static final int sport_stair_climbing=0x7f0207a5;

  public static final int sport_stepcounter=0x7f0207a6;

  public static final int sport_swimming=0x7f0207a7;

  public static final int sport_table_tennis=0x7f0207a8;

  public static final int sport_tennis=0x7f0207a9;

  public static final int sport_triathlon=0x7f0207aa;

  public static final int sport_ultimate_frisbee=0x7f0207ab;

  public static final int sport_volleyball=0x7f0207ac;

  public static final int sport_walking=0x7f0207ad;

  public static final int sport_weight_training=0x7f0207ae;

  public static final int sport_windsurfing=0x7f0207af;

  public static final int sport_yoga=0x7f0207b0;

  public static final int sports_heartrate=0x7f0207b1;

  public static final int sports_horizontalline=0x7f0207b2;

  /**
   * The start_ and pause_ names pair _pressed before _rest for big and small sizes. For example,
   * start_big_pressed is 0x7f0207b3 and start_big_rest is 0x7f0207b4.
   */
  public static final int start_big_pressed=0x7f0207b3;

  public static final int start_big_rest=0x7f0207b4;

  public static final int start_small_pressed=0x7f0207b5;

  public static final int start_small_rest=0x7f0207b6;

  /**
   * The status_ block runs from 0x7f0207b7 to 0x7f0207cb, in spelling order. status_online_btn and
   * status_online_btn_2 follow status_online at 0x7f0207c7 and 0x7f0207c8.
   */
  public static final int status_accountkey=0x7f0207b7;

  public static final int status_accountunkey=0x7f0207b8;

  public static final int status_available=0x7f0207b9;

  public static final int status_away=0x7f0207ba;

  public static final int status_blocked=0x7f0207bb;

  public static final int status_disable=0x7f0207bc;

  public static final int status_dnd=0x7f0207bd;

  public static final int status_enable=0x7f0207be;

  public static final int status_error=0x7f0207bf;

  public static final int status_icon=0x7f0207c0;

  public static final int status_idle=0x7f0207c1;

  public static final int status_invisible=0x7f0207c2;

  public static final int status_leave=0x7f0207c3;

  public static final int status_new_message=0x7f0207c4;

  public static final int status_offline=0x7f0207c5;

  public static final int status_online=0x7f0207c6;

  public static final int status_online_btn=0x7f0207c7;

  public static final int status_online_btn_2=0x7f0207c8;

  public static final int status_requested=0x7f0207c9;

  public static final int status_shield=0x7f0207ca;

  public static final int status_typing=0x7f0207cb;

  public static final int stop_pressed=0x7f0207cc;

  public static final int stop_rest=0x7f0207cd;

  /**
   * The summary_ block runs from summary_default_map at 0x7f0207ce to summary_tab_laps_rest at
   * 0x7f0207ef. summary_icon_ names come first, and summary_tab_ pairs then list _pressed before
   * _rest.
   */
  public static final int summary_default_map=0x7f0207ce;

  public static final int summary_icon_altitude=0x7f0207cf;

  public static final int summary_icon_avg_grade=0x7f0207d0;

  public static final int summary_icon_avgheartrate=0x7f0207d1;

  public static final int summary_icon_avgpace=0x7f0207d2;

  public static final int summary_icon_avgspeed=0x7f0207d3;

  public static final int summary_icon_best_time=0x7f0207d4;

  public static final int summary_icon_cadence=0x7f0207d5;

  public static final int summary_icon_calories=0x7f0207d6;

  public static final int summary_icon_comments=0x7f0207d7;

  public static final int summary_icon_dist_to_route=0x7f0207d8;

  public static final int summary_icon_distance=0x7f0207d9;

  public static final int summary_icon_duration=0x7f0207da;

  public static final int summary_icon_elevation_gain=0x7f0207db;

  public static final int summary_icon_goal=0x7f0207dc;

  public static final int summary_icon_heartrate=0x7f0207dd;

  public static final int summary_icon_humidity=0x7f0207de;

  public static final int summary_icon_hydration=0x7f0207df;

  public static final int summary_icon_likes=0x7f0207e0;

  public static final int summary_icon_maxheartrate=0x7f0207e1;

  public static final int summary_icon_maxspeed=0x7f0207e2;

  public static final int summary_icon_pace=0x7f0207e3;

  public static final int summary_icon_peptalks=0x7f0207e4;

  public static final int summary_icon_speed=0x7f0207e5;

  public static final int summary_icon_steps=0x7f0207e6;

  public static final int summary_icon_steps_cadence=0x7f0207e7;

  public static final int summary_icon_temperature=0x7f0207e8;

  public static final int summary_icon_wind=0x7f0207e9;

  public static final int summary_tab_comments_pressed=0x7f0207ea;

  public static final int summary_tab_comments_rest=0x7f0207eb;

  public static final int summary_tab_heart_rate_pressed=0x7f0207ec;

  public static final int summary_tab_heart_rate_rest=0x7f0207ed;

  public static final int summary_tab_laps_pressed=0x7f0207ee;

  public static final int summary_tab_laps_rest=0x7f0207ef;

  public static final int superqq_icon=0x7f0207f0;

  public static final int sw_cancel=0x7f0207f1;

  public static final int sw_cancel_n=0x7f0207f2;

  /**
   * Each tab_ item with states lists the bare name, then _normal, then its press form. For
   * example, tab_address is 0x7f0207f3, _normal is 0x7f0207f4 and _pressed is 0x7f0207f5.
   */
  public static final int tab_address=0x7f0207f3;

  public static final int tab_address_normal=0x7f0207f4;

  public static final int tab_address_pressed=0x7f0207f5;

  public static final int tab_bar_asset_normal=0x7f0207f6;

  public static final int tab_bar_asset_pressed=0x7f0207f7;

  public static final int tab_bg=0x7f0207f8;

  public static final int tab_bg_checked=0x7f0207f9;

  public static final int tab_bg_halo=0x7f0207fa;

  public static final int tab_chart=0x7f0207fb;

  public static final int tab_chart_normal=0x7f0207fc;

  public static final int tab_chart_press=0x7f0207fd;

  /**
   * tab_delete has four entries in spelling order: the bare name, then normal, opacity and press,
   * at 0x7f0207fe to 0x7f020801.
   */
  public static final int tab_delete=0x7f0207fe;

  public static final int tab_delete_normal=0x7f0207ff;

  public static final int tab_delete_opacity=0x7f020800;

  public static final int tab_delete_press=0x7f020801;

  public static final int tab_feedback_opacity=0x7f020802;

  public static final int tab_find_frd=0x7f020803;

  public static final int tab_find_frd_normal=0x7f020804;

  public static final int tab_find_frd_pressed=0x7f020805;

  public static final int tab_hit=0x7f020806;

  public static final int tab_home=0x7f020807;

  public static final int tab_home_normal=0x7f020808;

  public static final int tab_home_pressed=0x7f020809;

  public static final int tab_icon_home_white=0x7f02080a;

  public static final int tab_myzone=0x7f02080b;

  public static final int tab_myzone_opacity=0x7f02080c;

  public static final int tab_percent=0x7f02080d;

  public static final int tab_percent_normal=0x7f02080e;

  public static final int tab_percent_press=0x7f02080f;

  public static final int tab_settings=0x7f020810;

  public static final int tab_settings_normal=0x7f020811;

  public static final int tab_settings_pressed=0x7f020812;

  public static final int tab_share=0x7f020813;

  public static final int tab_share_opacity=0x7f020814;

  public static final int tab_timefeed_opacity=0x7f020815;

  public static final int tab_unread_bg=0x7f020816;

  public static final int take_photo_footer_bg=0x7f020817;

  public static final int talk_room_avatar_fg=0x7f020818;

  public static final int text_box=0x7f020819;

  public static final int text_btn_edit=0x7f02081a;

  public static final int text_btn_publish=0x7f02081b;

  public static final int text_tabbar_button=0x7f02081c;

  public static final int thanks_popup_icon=0x7f02081d;

  public static final int thanks_popup_icon_disabled=0x7f02081e;

  public static final int the_drop=0x7f02081f;

  public static final int timeline_bg=0x7f020820;

  public static final int timeline_footer=0x7f020821;

  public static final int timeline_less_bg=0x7f020822;

  public static final int timeline_less_footer=0x7f020823;

  public static final int timeline_like_arrow_left=0x7f020824;

  public static final int timeline_like_arrow_right=0x7f020825;

  public static final int timeline_top=0x7f020826;

  /**
   * The timepicker_ block runs from 0x7f020827 to 0x7f020837 in three groups. Within the down,
   * input and up groups, the states follow the group's base name in spelling order.
   */
  public static final int timepicker_down_btn=0x7f020827;

  public static final int timepicker_down_disabled=0x7f020828;

  public static final int timepicker_down_disabled_focused=0x7f020829;

  public static final int timepicker_down_normal=0x7f02082a;

  public static final int timepicker_down_pressed=0x7f02082b;

  public static final int timepicker_down_selected=0x7f02082c;

  public static final int timepicker_input=0x7f02082d;

  public static final int timepicker_input_disabled=0x7f02082e;

  public static final int timepicker_input_normal=0x7f02082f;

  public static final int timepicker_input_pressed=0x7f020830;

  public static final int timepicker_input_selected=0x7f020831;

  public static final int timepicker_up_btn=0x7f020832;

  public static final int timepicker_up_disabled=0x7f020833;

  public static final int timepicker_up_disabled_focused=0x7f020834;

  public static final int timepicker_up_normal=0x7f020835;

  public static final int timepicker_up_pressed=0x7f020836;

  public static final int timepicker_up_selected=0x7f020837;

  public static final int title_back=0x7f020838;

  public static final int title_button=0x7f020839;

  public static final int title_button_left=0x7f02083a;

  public static final int title_button_selector_left=0x7f02083b;

  public static final int title_button_selector_right=0x7f02083c;

  public static final int title_more=0x7f02083d;

  public static final int title_press=0x7f02083e;

  public static final int title_press_left=0x7f02083f;

  public static final int title_refresh=0x7f020840;

  public static final int title_right_btn=0x7f020841;

  public static final int toolbar_bg=0x7f020842;

  public static final int toolbar_plus=0x7f020843;

  public static final int toolbar_plusback=0x7f020844;

  public static final int toolbar_write_bg=0x7f020845;

  public static final int tooltip_tail=0x7f020846;

  public static final int tooltip_time=0x7f020847;

  public static final int tooltip_top=0x7f020848;

  public static final int track_finish_marker=0x7f020849;

  public static final int track_map_grid=0x7f02084a;

  public static final int track_map_grip_pattern=0x7f02084b;

  public static final int track_start_marker=0x7f02084c;

  public static final int trade_list_empty=0x7f02084d;

  public static final int trade_record_all=0x7f02084e;

  public static final int trade_record_in=0x7f02084f;

  public static final int trade_record_out=0x7f020850;

  /**
   * trans is 0x7f0208a0, the lowest value of the upper run and one above the main run's top value
   * of 0x7f02089f. Its name neighbours, trade_record_out at 0x7f020850 and transfer at 0x7f020851,
   * are consecutive in the main run.
   */
  public static final int trans=0x7f0208a0;

  public static final int transfer=0x7f020851;

  /**
   * transparent (0x7f0208a6) has a higher value than transparent_2 (0x7f0208a5) even though it
   * sorts first by name. So the upper run does not follow name order.
   */
  public static final int transparent=0x7f0208a6;

  public static final int transparent_2=0x7f0208a5;

  /**
   * The main run picks up here at 0x7f020852, one above transfer, with the travel_ names.
   */
  public static final int travel_add_picture_normal=0x7f020852;

  public static final int travel_add_picture_pressed=0x7f020853;

  public static final int travel_album_btn_add_picture=0x7f020854;

  public static final int travel_album_cover_bg=0x7f020855;

  public static final int travel_album_create=0x7f020856;

  public static final int triangle_green=0x7f020857;

  public static final int triangle_grey=0x7f020858;

  public static final int triangle_white=0x7f020859;

  public static final int type_select_btn=0x7f02085a;

  public static final int type_select_btn_focused=0x7f02085b;

  public static final int type_select_btn_nor=0x7f02085c;

  public static final int type_select_btn_pressed=0x7f02085d;

  public static final int userback=0x7f02085e;

  public static final int userbg=0x7f02085f;

  public static final int usericon=0x7f020860;

  public static final int usericonbg=0x7f020861;

  /**
   * The v5_ block runs from 0x7f020862 to 0x7f020875. Because '5' sorts after every other
   * character used so far in these names but before the letters, v5_ sorts before vertical_divider
   * at 0x7f020876.
   */
  public static final int v5_bottom_bar_top_line_light=0x7f020862;

  public static final int v5_btn_bg_first_normal_light=0x7f020863;

  public static final int v5_btn_bg_first_pressed_light=0x7f020864;

  public static final int v5_btn_bg_last_normal_light=0x7f020865;

  public static final int v5_btn_bg_last_pressed_light=0x7f020866;

  public static final int v5_btn_bg_main_action_disabled_light=0x7f020867;

  public static final int v5_btn_bg_main_action_light=0x7f020868;

  public static final int v5_btn_bg_main_action_normal_light=0x7f020869;

  public static final int v5_btn_bg_main_action_pressed_light=0x7f02086a;

  public static final int v5_btn_bg_positive_warn_single_normal_light=0x7f02086b;

  public static final int v5_btn_bg_positive_warn_single_pressed_light=0x7f02086c;

  public static final int v5_btn_bg_single_normal_light=0x7f02086d;

  public static final int v5_btn_bg_single_pressed_light=0x7f02086e;

  public static final int v5_left_btn=0x7f02086f;

  public static final int v5_rate_star_big_off=0x7f020870;

  public static final int v5_rate_star_big_on=0x7f020871;

  public static final int v5_rate_star_small_off_normal=0x7f020872;

  public static final int v5_rate_star_small_on_normal=0x7f020873;

  public static final int v5_right_btn=0x7f020874;

  public static final int v5_single_button=0x7f020875;

  public static final int vertical_divider=0x7f020876;

  public static final int vertical_divider_ls=0x7f020877;

  public static final int vertical_line=0x7f020878;

  public static final int vip=0x7f020879;

  public static final int visitedlist_icon=0x7f02087a;

  public static final int voice_rcd_btn_disable=0x7f02087b;

  public static final int voice_rcd_btn_nor=0x7f02087c;

  public static final int voice_rcd_btn_pressed=0x7f02087d;

  public static final int voice_remind_del_btn=0x7f02087e;

  public static final int voice_remind_item_bg=0x7f02087f;

  public static final int voice_remind_pause_btn=0x7f020880;

  public static final int voice_remind_play_btn=0x7f020881;

  public static final int voice_remind_stop_btn=0x7f020882;

  /**
   * The voiceassistant_ names pair _nor with _pressed, one apart: voiceassistant_bg_nor at
   * 0x7f020884 and _pressed at 0x7f020885. The same holds for the cancelbtn, playbtn and stopbtn
   * groups.
   */
  public static final int voice_to_short=0x7f020883;

  public static final int voiceassistant_bg_nor=0x7f020884;

  public static final int voiceassistant_bg_pressed=0x7f020885;

  public static final int voiceassistant_cancelbtn_nor=0x7f020886;

  public static final int voiceassistant_cancelbtn_pressed=0x7f020887;

  public static final int voiceassistant_playbtn_nor=0x7f020888;

  public static final int voiceassistant_playbtn_pressed=0x7f020889;

  public static final int voiceassistant_remind_icon=0x7f02088a;

  public static final int voiceassistant_stopbtn_nor=0x7f02088b;

  public static final int voiceassistant_stopbtn_pressed=0x7f02088c;

  public static final int voicesearch_enter_btn=0x7f02088d;

  public static final int voicesearch_enter_btn_normal=0x7f02088e;

  public static final int voicesearch_enter_btn_pressed=0x7f02088f;

  public static final int voip_receiverwitch_normal=0x7f020890;

  public static final int voip_receiverwitch_pressed=0x7f020891;

  public static final int voip_speaker_phone=0x7f020892;

  public static final int voip_speaker_phone_btn=0x7f020893;

  public static final int voip_speaker_phone_pressed=0x7f020894;

  public static final int wallet_checkbox_checked=0x7f020895;

  public static final int wallet_checkbox_normal=0x7f020896;

  public static final int wazer_bg=0x7f020897;

  public static final int whatsnew_fornew_03=0x7f020898;

  /**
   * white is 0x7f0208a7 in the upper run. Its name neighbours, whatsnew_fornew_03 at 0x7f020898
   * and widget_list_pressed at 0x7f020899, are consecutive in the main run.
   */
  public static final int white=0x7f0208a7;

  public static final int widget_list_pressed=0x7f020899;

  public static final int widget_listitem_background=0x7f02089a;

  public static final int widget_preview=0x7f02089b;

  /**
   * z_arrow_down (0x7f02089c) sorts before the zebra_ names because '_' (95) precedes 'e' (101) at
   * the second character.
   */
  public static final int z_arrow_down=0x7f02089c;

  public static final int zebra_ic_loc_group=0x7f02089d;

  public static final int zebra_ic_loc_group_normal=0x7f02089e;

  /**
   * This is the top of the main run, 0x7f02089f, or 2130839711 in decimal. The upper run continues
   * from 0x7f0208a0 (trans) to 0x7f0208a8 (green). A value added after this entry must avoid those
   * nine, and since each value is inlined into callers when they compile, any caller built against
   * an old value keeps it until rebuilt.
   */
  public static final int zebra_ic_loc_group_pressed=0x7f02089f;

}
