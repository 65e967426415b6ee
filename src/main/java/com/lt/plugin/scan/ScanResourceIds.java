/*
 * Holds integer identifiers as public constants, one per name, with nothing else in the class.
 * Names run in alphabetical order and values strictly increase down the list, so no two constants
 * share a value; keep both orders when adding one. Each field is a constant variable with a
 * literal initializer, so the Java compiler copies the number into every class that reads it, and
 * a changed value only takes effect in callers that are recompiled. Runs of consecutive values
 * alternate with gaps, so the values do not form one dense range.
 */
package com.lt.plugin.scan;

/**
 * Being final, the class cannot be subclassed; with no declared constructor Java still gives it a
 * public no-argument one.
 */
public final class ScanResourceIds {
    /**
     * The 27 abc_ constants are consecutive, from 2131820829 to 2131820855 (2131820855 -
     * 2131820829 + 1 = 27), so each one is its predecessor plus one.
     */
    public static final int abc_action_bar_home_description = 2131820829;
    public static final int abc_action_bar_up_description = 2131820830;
    public static final int abc_action_menu_overflow_description = 2131820831;
    public static final int abc_action_mode_done = 2131820832;
    public static final int abc_activity_chooser_view_see_all = 2131820833;
    public static final int abc_activitychooserview_choose_application = 2131820834;
    public static final int abc_capital_off = 2131820835;
    public static final int abc_capital_on = 2131820836;
    public static final int abc_menu_alt_shortcut_label = 2131820837;
    public static final int abc_menu_ctrl_shortcut_label = 2131820838;
    public static final int abc_menu_delete_shortcut_label = 2131820839;
    public static final int abc_menu_enter_shortcut_label = 2131820840;
    public static final int abc_menu_function_shortcut_label = 2131820841;
    public static final int abc_menu_meta_shortcut_label = 2131820842;
    public static final int abc_menu_shift_shortcut_label = 2131820843;
    public static final int abc_menu_space_shortcut_label = 2131820844;
    public static final int abc_menu_sym_shortcut_label = 2131820845;
    public static final int abc_prepend_shortcut_label = 2131820846;
    public static final int abc_search_hint = 2131820847;
    public static final int abc_searchview_description_clear = 2131820848;
    public static final int abc_searchview_description_query = 2131820849;
    public static final int abc_searchview_description_search = 2131820850;
    public static final int abc_searchview_description_submit = 2131820851;
    public static final int abc_searchview_description_voice = 2131820852;
    public static final int abc_shareactionprovider_share_with = 2131820853;
    public static final int abc_shareactionprovider_share_with_application = 2131820854;
    public static final int abc_toolbar_collapse_description = 2131820855;
    /**
     * The values jump by 23 here (2131820855 to 2131820878), the first gap in the sequence.
     */
    public static final int app_name = 2131820878;
    public static final int appbar_scrolling_view_behavior = 2131820879;
    public static final int bottom_sheet_behavior = 2131820882;
    public static final int bottomsheet_action_expand_halfway = 2131820883;
    public static final int character_counter_content_description = 2131820886;
    public static final int character_counter_overflowed_content_description = 2131820887;
    public static final int character_counter_pattern = 2131820888;
    public static final int chip_text = 2131820889;
    public static final int clear_text_end_icon_content_description = 2131820890;
    /**
     * Another jump, of 57, from 2131820890 to 2131820947.
     */
    public static final int error_icon_content_description = 2131820947;
    public static final int exposed_dropdown_menu_content_description = 2131820962;
    public static final int fab_transformation_scrim_behavior = 2131820963;
    public static final int fab_transformation_sheet_behavior = 2131820964;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820986;
    public static final int icon_content_description = 2131820987;
    public static final int item_view_role_description = 2131820988;
    /**
     * The 25 m3_ constants run without a break from 2131821005 to 2131821029.
     */
    public static final int m3_ref_typeface_brand_display_regular = 2131821005;
    public static final int m3_ref_typeface_brand_medium = 2131821006;
    public static final int m3_ref_typeface_brand_regular = 2131821007;
    public static final int m3_ref_typeface_plain_medium = 2131821008;
    public static final int m3_ref_typeface_plain_regular = 2131821009;
    public static final int m3_sys_motion_easing_accelerated = 2131821010;
    public static final int m3_sys_motion_easing_decelerated = 2131821011;
    public static final int m3_sys_motion_easing_emphasized = 2131821012;
    public static final int m3_sys_motion_easing_linear = 2131821013;
    public static final int m3_sys_motion_easing_standard = 2131821014;
    public static final int m3_sys_typescale_body_large_font = 2131821015;
    public static final int m3_sys_typescale_body_medium_font = 2131821016;
    public static final int m3_sys_typescale_body_small_font = 2131821017;
    public static final int m3_sys_typescale_display_large_font = 2131821018;
    public static final int m3_sys_typescale_display_medium_font = 2131821019;
    public static final int m3_sys_typescale_display_small_font = 2131821020;
    public static final int m3_sys_typescale_headline_large_font = 2131821021;
    public static final int m3_sys_typescale_headline_medium_font = 2131821022;
    public static final int m3_sys_typescale_headline_small_font = 2131821023;
    public static final int m3_sys_typescale_label_large_font = 2131821024;
    public static final int m3_sys_typescale_label_medium_font = 2131821025;
    public static final int m3_sys_typescale_label_small_font = 2131821026;
    public static final int m3_sys_typescale_title_large_font = 2131821027;
    public static final int m3_sys_typescale_title_medium_font = 2131821028;
    public static final int m3_sys_typescale_title_small_font = 2131821029;
    /**
     * The 20 material_ constants are consecutive from 2131821032 to 2131821051, after a gap of 3
     * from 2131821029.
     */
    public static final int material_clock_display_divider = 2131821032;
    public static final int material_clock_toggle_content_description = 2131821033;
    public static final int material_hour_selection = 2131821034;
    public static final int material_hour_suffix = 2131821035;
    public static final int material_minute_selection = 2131821036;
    public static final int material_minute_suffix = 2131821037;
    public static final int material_motion_easing_accelerated = 2131821038;
    public static final int material_motion_easing_decelerated = 2131821039;
    public static final int material_motion_easing_emphasized = 2131821040;
    public static final int material_motion_easing_linear = 2131821041;
    public static final int material_motion_easing_standard = 2131821042;
    public static final int material_slider_range_end = 2131821043;
    public static final int material_slider_range_start = 2131821044;
    public static final int material_timepicker_am = 2131821045;
    public static final int material_timepicker_clock_mode_description = 2131821046;
    public static final int material_timepicker_hour = 2131821047;
    public static final int material_timepicker_minute = 2131821048;
    public static final int material_timepicker_pm = 2131821049;
    public static final int material_timepicker_select_time = 2131821050;
    public static final int material_timepicker_text_input_mode_description = 2131821051;
    /**
     * The 36 mtrl_ constants run unbroken from 2131821053 to 2131821088.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821053;
    public static final int mtrl_chip_close_icon_content_description = 2131821054;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821055;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821056;
    public static final int mtrl_picker_a11y_next_month = 2131821057;
    public static final int mtrl_picker_a11y_prev_month = 2131821058;
    public static final int mtrl_picker_announce_current_selection = 2131821059;
    public static final int mtrl_picker_cancel = 2131821060;
    public static final int mtrl_picker_confirm = 2131821061;
    public static final int mtrl_picker_date_header_selected = 2131821062;
    public static final int mtrl_picker_date_header_title = 2131821063;
    public static final int mtrl_picker_date_header_unselected = 2131821064;
    public static final int mtrl_picker_day_of_week_column_header = 2131821065;
    public static final int mtrl_picker_invalid_format = 2131821066;
    public static final int mtrl_picker_invalid_format_example = 2131821067;
    public static final int mtrl_picker_invalid_format_use = 2131821068;
    public static final int mtrl_picker_invalid_range = 2131821069;
    public static final int mtrl_picker_navigate_to_year_description = 2131821070;
    public static final int mtrl_picker_out_of_range = 2131821071;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821072;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821073;
    public static final int mtrl_picker_range_header_selected = 2131821074;
    public static final int mtrl_picker_range_header_title = 2131821075;
    public static final int mtrl_picker_range_header_unselected = 2131821076;
    public static final int mtrl_picker_save = 2131821077;
    public static final int mtrl_picker_text_input_date_hint = 2131821078;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821079;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821080;
    public static final int mtrl_picker_text_input_day_abbr = 2131821081;
    public static final int mtrl_picker_text_input_month_abbr = 2131821082;
    public static final int mtrl_picker_text_input_year_abbr = 2131821083;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821084;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821085;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821086;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821087;
    public static final int mtrl_timepicker_confirm = 2131821088;
    /**
     * The values jump by 24 here, from 2131821088 to 2131821112.
     */
    public static final int password_toggle_content_description = 2131821112;
    public static final int path_password_eye = 2131821113;
    public static final int path_password_eye_mask_strike_through = 2131821114;
    public static final int path_password_eye_mask_visible = 2131821115;
    public static final int path_password_strike_through = 2131821116;
    /**
     * The plugin_ constants are not consecutive: 2131821123 is followed by 2131821134 (a gap of
     * 11), and plugin_request_perm_setting at 2131821147 comes 5 after plugin_not_pur at
     * 2131821142, so these values cannot be treated as a range.
     */
    public static final int plugin_cancel = 2131821123;
    public static final int plugin_go_setting = 2131821134;
    public static final int plugin_m_n = 2131821135;
    public static final int plugin_m_n2 = 2131821136;
    public static final int plugin_no_perm = 2131821137;
    public static final int plugin_no_perm_file = 2131821138;
    public static final int plugin_not_packaged = 2131821139;
    public static final int plugin_not_packaged2 = 2131821140;
    public static final int plugin_not_pkg = 2131821141;
    public static final int plugin_not_pur = 2131821142;
    public static final int plugin_request_perm_setting = 2131821147;
    public static final int rationale_ask = 2131821149;
    public static final int rationale_ask_again = 2131821150;
    /**
     * This constant and the 12 scankit_ constants after the blank line form one unbroken run from
     * 2131821154 to 2131821166; the blank line groups them by name only and leaves no gap in the
     * values.
     */
    public static final int scan_qr_error = 2131821154;

    public static final int scankit_confirm = 2131821155;
    public static final int scankit_light = 2131821156;
    public static final int scankit_light_off = 2131821157;
    public static final int scankit_no_code_tip = 2131821158;
    public static final int scankit_scan_tip = 2131821159;
    public static final int scankit_talkback_back = 2131821160;
    public static final int scankit_talkback_photo = 2131821161;
    public static final int scankit_title = 2131821162;
    public static final int scankit_title_all = 2131821163;
    public static final int scankit_title_all_level_two = 2131821164;
    public static final int scankit_title_qr = 2131821165;
    public static final int scankit_title_qr_level_two = 2131821166;
    /**
     * The last three values step by 2 (2131821166 to 2131821168), then by 21 (to 2131821189), then
     * by 2 (to 2131821191), which is the largest value in the class.
     */
    public static final int search_menu_title = 2131821168;
    public static final int status_bar_notification_info_overflow = 2131821189;
    public static final int title_settings_dialog = 2131821191;
}
