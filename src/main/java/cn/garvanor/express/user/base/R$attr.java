/*
 * Declares integer handles for custom view attributes such as mode, menu offsets, shadow, fade and
 * selector settings. Code and layouts pass these numbers to the resource system in place of the
 * attribute names. The values rise by one in declaration order, from 0x7f010000 for mode to
 * 0x7f01000d for selectorDrawable.
 */
package cn.garvanor.express.user.base;

public final class R$attr {
    /**
         * 模式（LEFT设置左边，RIGHT设置右边，LEFT_RIGHT设置左右两边）
         */
    public static final int mode=0x7f010000;
    /**
         * 图像内容
         */
    public static final int viewAbove=0x7f010001;
    /**
         * 阴影内容
         */
    public static final int viewBehind=0x7f010002;
    /**
         * 菜单滑动展现时还剩下的距离（该值愈小菜单被拖动的愈远）
         */
    public static final int behindOffset=0x7f010003;
    /**
     * behindWidth, behindScrollScale and the two touch-mode handles carry no description, unlike
     * their neighbours.
     */
    public static final int behindWidth=0x7f010004;
    public static final int behindScrollScale=0x7f010005;
    public static final int touchModeAbove=0x7f010006;
    public static final int touchModeBehind=0x7f010007;
    /**
         * 阴影图片内容
         */
    public static final int shadowDrawable=0x7f010008;
    /**
         * 阴影宽度
         */
    public static final int shadowWidth=0x7f010009;
    /**
         * 决定底层图片的颜色是否改变
         */
    public static final int fadeEnabled=0x7f01000a;
    /**
         * 底部颜色渐变值
         */
    public static final int fadeDegree=0x7f01000b;
    /**
         * 决定被选择的项的颜色
         */
    public static final int selectorEnabled=0x7f01000c;
    /**
         * 用来覆盖被选择的项的颜色
         */
    public static final int selectorDrawable=0x7f01000d;
    /**
     * All fields are static, so the public no-argument constructor produces an object with nothing
     * to read.
     */
    public R$attr() {}
}
