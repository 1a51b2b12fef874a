/*
 * Stand-in: not the Facebook SDK's R class. The app's code reaches its own strings and drawables
 * under these borrowed field names; each field is the id of one of this app's own resources in
 * com.os11.controlcenter.R.
 */
package com.facebook;

import com.os11.controlcenter.R.string;

public final class R {
    /** Drawables. */
    public static final class drawable {
        public static final int com_facebook_button_login_silver_background = com.os11.controlcenter.R.drawable.ic_rotate_locked;
        public static final int com_facebook_button_send_icon_white = com.os11.controlcenter.R.drawable.ic_rotate_auto;
        public static final int notification_bg_low_normal = com.os11.controlcenter.R.drawable.ic_drawer_menu;
    }

    /** Strings. */
    public static final class style {
        public static final int Base_TextAppearance_AppCompat_Button = string.share_subject;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = string.share_chooser_title;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = string.error_message;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = string.app_title;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = string.exit_dialog_title;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = string.exit_dialog_yes;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = string.exit_dialog_message;
        public static final int TextAppearance_AppCompat_Notification = string.exit_dialog_no;
    }
}
