/*
 * Stand-in: not the ad SDK's R class. The app's code reaches its own layouts, animations and
 * drawables under these borrowed field names; each field is the id of one of this app's own
 * resources in com.os11.controlcenter.R.
 */
package com.appsflyer.sdk.v2;

import com.os11.controlcenter.R.anim;
import com.os11.controlcenter.R.drawable;
import com.os11.controlcenter.R.layout;

public final class R {
    /** Layouts. */
    public static final class color {
        public static final int background_material_light = layout.activity_favorite_application;
        public static final int bright_foreground_disabled_material_dark = layout.activity_handle_settings;
        public static final int bright_foreground_inverse_material_dark = layout.activity_main;
        public static final int bright_foreground_inverse_material_light = layout.activity_music_control;
        public static final int button_material_light = layout.activity_app_list;
        public static final int dim_foreground_disabled_material_dark = layout.control_center;
        public static final int material_grey_800 = layout.dialog_exit;
        public static final int material_grey_850 = layout.music_expanded_disabled;
        public static final int material_grey_900 = layout.flash_expanded;
        public static final int primary_dark_material_light = layout.music_expanded;
    }

    /** Animations. */
    public static final class dimen {
        public static final int abc_action_bar_stacked_tab_max_width = anim.exit_to_bottom;
        public static final int abc_action_bar_subtitle_top_margin_material = anim.exit_to_left;
        public static final int abc_action_button_min_width_material = anim.exit_to_right;
        public static final int abc_config_prefDialogWidth = anim.screen_hold;
        public static final int abc_control_corner_material = anim.tile_pulse;
        public static final int abc_dialog_fixed_height_major = anim.tile_fade;
        public static final int abc_dialog_fixed_height_minor = anim.exit_fade;
        public static final int abc_dialog_list_padding_bottom_no_buttons = anim.screen_slide_out;
        public static final int abc_dialog_min_width_major = anim.screen_slide_in;
    }

    /** Drawables. */
    public static final class attr {
        public static final int dialogTheme = drawable.ic_flash_off;
        public static final int divider = drawable.ic_flash_on;
        public static final int iconifiedByDefault = drawable.bg_tile_on;
        public static final int indeterminateProgressStyle = drawable.bg_tile_off;
        public static final int listMenuViewStyle = drawable.ic_app_fallback;
        public static final int spanCount = drawable.ic_volume_vibrate;
        public static final int spinnerDropDownItemStyle = drawable.ic_volume_3;
        public static final int spinnerStyle = drawable.ic_volume_0;
        public static final int splitTrack = drawable.ic_volume_1;
        public static final int srcCompat = drawable.ic_volume_2;
    }
}
