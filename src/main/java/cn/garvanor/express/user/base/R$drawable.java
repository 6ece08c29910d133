/*
 * Assigns an integer handle to each drawable resource name, covering icons, buttons, backgrounds,
 * rating bars, recording frames and guide images. The handles ascend with the names sorted
 * alphabetically rather than with the order of declaration, so a field's position in this class
 * says nothing about its numeric order. Every field is a static final int set from a literal,
 * which Java inlines into referencing classes, so those classes must be recompiled to see a
 * changed value.
 */
package cn.garvanor.express.user.base;

public final class R$drawable {
    /**
     * ic_launcher (0x7f020043), img_cancel (0x7f020044), loading (0x7f020045) and loading_icon
     * (0x7f020046) are consecutive by name even though they are declared far apart here.
     */
    public static final int ic_launcher=0x7f020043;
    public static final int loading_icon=0x7f020046;
    public static final int view_stroke=0x7f020080;
    /**
     * The four logo_ handles run from 0x7f020047 to 0x7f02004a, directly after loading_icon in
     * sorted order.
     */
    public static final int logo_shortmessage=0x7f020047;
    public static final int logo_sinaweibo=0x7f020048;
    public static final int logo_wechat=0x7f020049;
    public static final int logo_wechatmoments=0x7f02004a;
    /**
     * The btn_ entries open the range at 0x7f020000; btn_cancel_back gets 0x7f020005 because the
     * four btn_big_play_video names sort before it.
     */
    public static final int btn_back_nor=0x7f020000;
    public static final int btn_cancel_back=0x7f020005;
    /**
     * The unsuffixed name sorts ahead of its numbered variants, so btn_big_play_video is
     * 0x7f020001 and variants 1 to 3 follow at 0x7f020002 to 0x7f020004; the small set repeats
     * this pattern from 0x7f020006.
     */
    public static final int btn_big_play_video=0x7f020001;
    public static final int btn_big_play_video1=0x7f020002;
    public static final int btn_big_play_video2=0x7f020003;
    public static final int btn_big_play_video3=0x7f020004;
    public static final int btn_small_play_video=0x7f020006;
    public static final int btn_small_play_video1=0x7f020007;
    public static final int btn_small_play_video2=0x7f020008;
    public static final int btn_small_play_video3=0x7f020009;
    public static final int btn_small_video_icon=0x7f02000a;
    public static final int code_icon=0x7f02000b;
    /**
     * comment_ names sort before common_ because 'e' precedes 'o' after the shared "comm", which
     * places them at 0x7f02000c to 0x7f02000f, ahead of the common_ block.
     */
    public static final int comment_background=0x7f02000c;
    public static final int comment_courier_head=0x7f02000d;
    public static final int comment_phone=0x7f02000e;
    public static final int comment_title_background=0x7f02000f;
    public static final int common_address_icon=0x7f020010;
    public static final int common_back_button=0x7f020011;
    public static final int common_blue_btn_click=0x7f020012;
    public static final int common_blue_corners_off_color=0x7f020013;
    public static final int common_blue_corners_on_color=0x7f020014;
    public static final int common_courier_icon=0x7f020015;
    public static final int common_express_icon=0x7f020016;
    public static final int common_gray_button=0x7f020017;
    public static final int common_keyboard_icon=0x7f020018;
    public static final int common_move_icon=0x7f020019;
    /**
     * common_orange_btn_click (0x7f02001a) comes before common_orange_button_off (0x7f02001b)
     * because 't' sorts before 'u' at the first differing letter.
     */
    public static final int common_orange_btn_click=0x7f02001a;
    public static final int common_orange_button_off=0x7f02001b;
    public static final int common_orange_button_on=0x7f02001c;
    public static final int common_orange_button_selector=0x7f02001d;
    public static final int common_orange_corners_off_color=0x7f02001e;
    public static final int common_orange_corners_on_color=0x7f02001f;
    public static final int common_order_number_icon=0x7f020020;
    public static final int common_order_time_icon=0x7f020021;
    public static final int common_phone_icon=0x7f020022;
    public static final int common_radio_btn_f=0x7f020023;
    public static final int common_radio_btn_n=0x7f020024;
    public static final int common_radio_btn_selector=0x7f020025;
    public static final int common_red_button_off=0x7f020026;
    public static final int common_red_button_on=0x7f020027;
    public static final int common_red_button_selector=0x7f020028;
    public static final int common_red_point=0x7f020029;
    public static final int common_title_background=0x7f02002a;
    public static final int common_title_left_button=0x7f02002b;
    public static final int common_title_right_button=0x7f02002c;
    /**
     * edittext_back is declared before deng_09 yet holds the higher value, 0x7f02002e against
     * 0x7f02002d, which matches their alphabetical order.
     */
    public static final int edittext_back=0x7f02002e;
    public static final int deng_09=0x7f02002d;
    public static final int edittext_background=0x7f02002f;
    public static final int edittext_shape_focused=0x7f020030;
    public static final int edittext_shape_normal=0x7f020031;
    public static final int express_phone=0x7f020032;
    public static final int express_search_ok=0x7f020033;
    public static final int gray_point=0x7f020034;
    /**
     * Each home_ control has off, on and selector handles in three consecutive values, for example
     * 0x7f020039 to 0x7f02003b for the keyboard button.
     */
    public static final int home_input_button=0x7f020038;
    public static final int home_keyboard_button_off=0x7f020039;
    public static final int home_keyboard_button_on=0x7f02003a;
    public static final int home_keyboard_button_selector=0x7f02003b;
    public static final int home_logo=0x7f02003c;
    public static final int home_microphone_button_off=0x7f02003d;
    public static final int home_microphone_button_on=0x7f02003e;
    public static final int home_microphone_button_selector=0x7f02003f;
    public static final int home_recording_button_off=0x7f020040;
    public static final int home_recording_button_on=0x7f020041;
    public static final int home_recording_button_selector=0x7f020042;
    public static final int img_cancel=0x7f020044;
    public static final int loading=0x7f020045;
    public static final int menu_background=0x7f02004b;
    public static final int menu_button=0x7f02004c;
    public static final int menu_express_icon=0x7f02004d;
    public static final int menu_item_bg=0x7f02004e;
    public static final int menu_item_bg_sel=0x7f02004f;
    public static final int menu_line=0x7f020050;
    public static final int menu_my_head=0x7f020051;
    public static final int menu_my_head_background=0x7f020052;
    public static final int menu_order_icon=0x7f020053;
    public static final int menu_search_icon=0x7f020054;
    public static final int menu_setting_icon=0x7f020055;
    public static final int menu_share_icon=0x7f020056;
    public static final int microphone=0x7f020057;
    public static final int microphone_icon=0x7f020058;
    public static final int notification_icon=0x7f020059;
    public static final int order_complete_title=0x7f02005a;
    /**
     * Names with "rating_" sort before "ratingbar_" because the underscore is below lowercase
     * letters in character order, so these three take 0x7f02005b to 0x7f02005d ahead of the
     * ratingbar_ entries.
     */
    public static final int rating_bar_full=0x7f02005b;
    public static final int rating_big_bar_full=0x7f02005c;
    public static final int rating_small_bar_full=0x7f02005d;
    public static final int ratingbar_big_full_empty=0x7f02005e;
    public static final int ratingbar_big_full_filled=0x7f02005f;
    public static final int ratingbar_full_empty=0x7f020060;
    public static final int ratingbar_full_filled=0x7f020061;
    public static final int ratingbar_small_full_empty=0x7f020062;
    public static final int ratingbar_small_full_filled=0x7f020063;
    /**
     * The fourteen record_animate frames hold consecutive handles in frame order, from 0x7f020064
     * for frame 01 up to 0x7f020071 for frame 14.
     */
    public static final int record_animate_01=0x7f020064;
    public static final int record_animate_02=0x7f020065;
    public static final int record_animate_03=0x7f020066;
    public static final int record_animate_04=0x7f020067;
    public static final int record_animate_05=0x7f020068;
    public static final int record_animate_06=0x7f020069;
    public static final int record_animate_07=0x7f02006a;
    public static final int record_animate_08=0x7f02006b;
    public static final int record_animate_09=0x7f02006c;
    public static final int record_animate_10=0x7f02006d;
    public static final int record_animate_11=0x7f02006e;
    public static final int record_animate_12=0x7f02006f;
    public static final int record_animate_13=0x7f020070;
    public static final int record_animate_14=0x7f020071;
    public static final int record_image_background=0x7f020072;
    public static final int record_warning_bg=0x7f020073;
    public static final int record_warning_short_icon=0x7f020074;
    public static final int red_point=0x7f020075;
    public static final int result_edit_icon=0x7f020076;
    public static final int rob_order_detail_phone=0x7f020077;
    public static final int search_gray_button=0x7f020078;
    public static final int shadow=0x7f020079;
    public static final int share_vp_back=0x7f02007a;
    public static final int sound_off=0x7f02007b;
    public static final int sound_on=0x7f02007c;
    public static final int sound_on_of_selector=0x7f02007d;
    public static final int video_waveform_animation_big=0x7f02007e;
    public static final int video_waveform_animation_small=0x7f02007f;
    /**
     * white_point holds the highest handle in the class, 0x7f020081, directly after view_stroke at
     * 0x7f020080.
     */
    public static final int white_point=0x7f020081;
    /**
     * The guide_user images sit at 0x7f020035 to 0x7f020037, between gray_point and
     * home_input_button; the same names in R$color are separate color handles with other values.
     */
    public static final int guide_user_01=0x7f020035;
    public static final int guide_user_02=0x7f020036;
    public static final int guide_user_03=0x7f020037;
    /**
     * The class is final and its constructor sets no state, so the class is used only to read its
     * static handles.
     */
    public R$drawable() {}
}
