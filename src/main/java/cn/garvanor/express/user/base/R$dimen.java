/*
 * Gives integer handles for dimension resources such as margins, heights, widths and text sizes
 * used across layouts. Each constant is a static final int set from a literal, so Java copies the
 * value into every class that reads it. A changed value only reaches those classes once they are
 * recompiled.
 */
package cn.garvanor.express.user.base;

public final class R$dimen {
    /**
         * 默认间距
         */
    public static final int common_margin_left_right=0x7f080003;
    public static final int common_margin_top=0x7f080004;
    public static final int common_corners=0x7f080005;
    public static final int common_title_icon_size=0x7f080006;
    public static final int common_title_icon_margin_left=0x7f080007;
    public static final int dialog_margin_space=0x7f080008;
    public static final int common_button_height=0x7f080009;
    public static final int common_edittext_height=0x7f08000a;
    public static final int common_button_text_size=0x7f08000b;
    public static final int common_edittex_text_size=0x7f08000c;
    public static final int common_edittex_padding_left=0x7f08000d;
    /**
     * The width handle here is numerically after the height handle, 0x7f08000f against 0x7f08000e,
     * so the values cannot be assumed to follow declaration order.
     */
    public static final int common_back_button_width=0x7f08000f;
    public static final int common_back_button_height=0x7f08000e;
    public static final int common_content_line_height=0x7f080010;
    public static final int common_content_line_margin_top=0x7f080011;
    public static final int common_content_line_margin_left=0x7f080012;
    public static final int common_bootom_button_height=0x7f080013;
    /**
     * Same reversal as the back button pair: width is 0x7f080017 while height is 0x7f080016.
     */
    public static final int common_move_icon_width=0x7f080017;
    public static final int common_move_icon_height=0x7f080016;
    public static final int radio_button_width=0x7f080014;
    public static final int radio_button_height=0x7f080015;
    public static final int common_radio_button_width=0x7f08001b;
    public static final int common_radio_button_height=0x7f08001a;
    public static final int sliding_menu_offset=0x7f080018;
    public static final int shadow_width=0x7f080019;
    /**
     * The three title dimensions declared last hold the lowest handles in the class, 0x7f080000 to
     * 0x7f080002.
     */
    public static final int common_title_text_size=0x7f080001;
    public static final int common_title_line_height=0x7f080002;
    public static final int common_title_height=0x7f080000;
    public R$dimen() {}
}
