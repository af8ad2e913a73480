/*
 * Holds integer constants for layout resources, so other code can refer to layouts by name instead
 * of raw numbers. Most are assigned inline. Two are blank finals, which the compiler requires to
 * be assigned exactly once in the static initializer.
 */
package com.rallarel.resourceids;

public final class LayoutIds {
    public static final int colorpickervel_dialog;
    public static final int colorpickervel_pref_widget;
    public static final int notification_action = 2131493013;
    public static final int notification_action_tombstone = 2131493014;
    public static final int notification_media_action = 2131493015;
    public static final int notification_media_cancel_action = 2131493016;
    public static final int notification_template_big_media = 2131493017;
    public static final int notification_template_big_media_custom = 2131493018;
    public static final int notification_template_big_media_narrow = 2131493019;
    public static final int notification_template_big_media_narrow_custom = 2131493020;
    public static final int notification_template_custom_big = 2131493021;
    public static final int notification_template_icon_group = 2131493022;
    public static final int notification_template_lines_media = 2131493023;
    public static final int notification_template_media = 2131493024;
    public static final int notification_template_media_custom = 2131493025;
    public static final int notification_template_part_chronometer = 2131493026;
    public static final int notification_template_part_time = 2131493027;

    static {
        // These values are fixed here when the class is initialized, before any other code can
        // read them.
        colorpickervel_dialog = 2131492918;
        colorpickervel_pref_widget = 2131492919;
    }

}
