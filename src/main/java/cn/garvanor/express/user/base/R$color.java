/*
 * Maps color resource names to integer handles that rise by one in declaration order, from
 * 0x7f070000 to 0x7f07000b. The guide_user_0N names here are color handles distinct from the
 * drawables of the same names, which hold other values.
 */
package cn.garvanor.express.user.base;

public final class R$color {
    public static final int background_color=0x7f070000;
    public static final int red_ff0000=0x7f070001;
    public static final int blue_0000ff=0x7f070002;
    public static final int gray_b3b3b3=0x7f070003;
    public static final int orange_ff6d10=0x7f070004;
    public static final int edit_hint_color=0x7f070005;
    public static final int guide_user_01=0x7f070006;
    public static final int guide_user_02=0x7f070007;
    public static final int guide_user_03=0x7f070008;
    public static final int result_view=0x7f070009;
    public static final int viewfinder_mask=0x7f07000a;
    public static final int possible_result_points=0x7f07000b;
    public R$color() {}
}
