package com.tencent.now.wns;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int coordinatorLayoutStyle = 2130968757;
        public static final int font = 2130968803;
        public static final int fontProviderAuthority = 2130968805;
        public static final int fontProviderCerts = 2130968806;
        public static final int fontProviderFetchStrategy = 2130968807;
        public static final int fontProviderFetchTimeout = 2130968808;
        public static final int fontProviderPackage = 2130968809;
        public static final int fontProviderQuery = 2130968810;
        public static final int fontStyle = 2130968811;
        public static final int fontWeight = 2130968812;
        public static final int keylines = 2130968875;
        public static final int layout_anchor = 2130968879;
        public static final int layout_anchorGravity = 2130968880;
        public static final int layout_behavior = 2130968881;
        public static final int layout_dodgeInsetEdges = 2130968923;
        public static final int layout_insetEdge = 2130968935;
        public static final int layout_keyline = 2130968936;
        public static final int statusBarBackground = 2130969158;
    }

    public static final class bool {

        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        private color() {}

        public static final int notification_action_color_filter = 2131099863;
        public static final int notification_icon_bg_color = 2131099864;
        public static final int notification_material_background_media_default_color = 2131099865;
        public static final int primary_text_default_material_dark = 2131099877;
        public static final int ripple_material_light = 2131099909;
        public static final int secondary_text_default_material_dark = 2131099912;
        public static final int secondary_text_default_material_light = 2131099913;
    }

    public static final class dimen {

        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165348;
        public static final int compat_button_inset_vertical_material = 2131165349;
        public static final int compat_button_padding_horizontal_material = 2131165350;
        public static final int compat_button_padding_vertical_material = 2131165351;
        public static final int compat_control_corner_material = 2131165352;
        public static final int notification_action_icon_size = 2131165474;
        public static final int notification_action_text_size = 2131165475;
        public static final int notification_big_circle_margin = 2131165476;
        public static final int notification_content_margin_start = 2131165477;
        public static final int notification_large_icon_height = 2131165478;
        public static final int notification_large_icon_width = 2131165479;
        public static final int notification_main_column_padding_top = 2131165480;
        public static final int notification_media_narrow_margin = 2131165481;
        public static final int notification_right_icon_size = 2131165482;
        public static final int notification_right_side_padding_top = 2131165483;
        public static final int notification_small_icon_background_padding = 2131165484;
        public static final int notification_small_icon_size_as_large = 2131165485;
        public static final int notification_subtext_size = 2131165486;
        public static final int notification_top_pad = 2131165487;
        public static final int notification_top_pad_large_text = 2131165488;
    }

    public static final class drawable {

        private drawable() {}

        public static final int notification_action_background = 2131232030;
        public static final int notification_bg = 2131232031;
        public static final int notification_bg_low = 2131232032;
        public static final int notification_bg_low_normal = 2131232033;
        public static final int notification_bg_low_pressed = 2131232034;
        public static final int notification_bg_normal = 2131232035;
        public static final int notification_bg_normal_pressed = 2131232036;
        public static final int notification_icon_background = 2131232037;
        public static final int notification_template_icon_bg = 2131232038;
        public static final int notification_template_icon_low_bg = 2131232039;
        public static final int notification_tile_bg = 2131232040;
        public static final int notify_panel_notification_icon_bg = 2131232041;
    }

    public static final class id {

        private id() {}

        public static final int action0 = 2131296292;
        public static final int action_container = 2131296301;
        public static final int action_divider = 2131296303;
        public static final int action_image = 2131296307;
        public static final int action_text = 2131296327;
        public static final int actions = 2131296328;
        public static final int async = 2131296378;
        public static final int blocking = 2131296440;
        public static final int bottom = 2131296444;
        public static final int cancel_action = 2131296511;
        public static final int chronometer = 2131296577;
        public static final int end = 2131296778;
        public static final int end_padder = 2131296779;
        public static final int forever = 2131296884;
        public static final int icon = 2131297013;
        public static final int icon_group = 2131297016;
        public static final int info = 2131297034;
        public static final int italic = 2131297048;
        public static final int left = 2131297149;
        public static final int line1 = 2131297183;
        public static final int line3 = 2131297184;
        public static final int media_actions = 2131297336;
        public static final int none = 2131297590;
        public static final int normal = 2131297591;
        public static final int notification_background = 2131297599;
        public static final int notification_main_column = 2131297601;
        public static final int notification_main_column_container = 2131297602;
        public static final int right = 2131297857;
        public static final int right_icon = 2131297864;
        public static final int right_side = 2131297870;
        public static final int start = 2131298074;
        public static final int status_bar_latest_event_content = 2131298088;
        public static final int tag_transition_group = 2131298135;
        public static final int text = 2131298144;
        public static final int text2 = 2131298145;
        public static final int time = 2131298161;
        public static final int title = 2131298180;
        public static final int top = 2131298206;
    }

    public static final class integer {

        private integer() {}

        public static final int cancel_button_image_alpha = 2131361794;
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class layout {

        private layout() {}

        public static final int notification_action = 2131427799;
        public static final int notification_action_tombstone = 2131427800;
        public static final int notification_media_action = 2131427801;
        public static final int notification_media_cancel_action = 2131427802;
        public static final int notification_template_big_media = 2131427803;
        public static final int notification_template_big_media_custom = 2131427804;
        public static final int notification_template_big_media_narrow = 2131427805;
        public static final int notification_template_big_media_narrow_custom = 2131427806;
        public static final int notification_template_custom_big = 2131427807;
        public static final int notification_template_icon_group = 2131427808;
        public static final int notification_template_lines_media = 2131427809;
        public static final int notification_template_media = 2131427810;
        public static final int notification_template_media_custom = 2131427811;
        public static final int notification_template_part_chronometer = 2131427812;
        public static final int notification_template_part_time = 2131427813;
    }

    public static final class string {

        private string() {}

        public static final int app_name = 2131624001;
        public static final int status_bar_notification_info_overflow = 2131624917;
    }

    public static final class style {

        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131689808;
        public static final int TextAppearance_Compat_Notification_Info = 2131689809;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689810;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689811;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689812;
        public static final int TextAppearance_Compat_Notification_Media = 2131689813;
        public static final int TextAppearance_Compat_Notification_Time = 2131689814;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689815;
        public static final int TextAppearance_Compat_Notification_Title = 2131689816;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689817;
        public static final int Widget_Compat_NotificationActionContainer = 2131689934;
        public static final int Widget_Compat_NotificationActionText = 2131689935;
        public static final int Widget_Support_CoordinatorLayout = 2131689936;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] CoordinatorLayout = {
            2130968875, 2130969158
        };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {
            android.R.attr.layout_gravity, 2130968879, 2130968880,
            2130968881, 2130968923, 2130968935, 2130968936
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {
            2130968805, 2130968806, 2130968807, 2130968808,
            2130968809, 2130968810
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095,
            2130968803, 2130968811, 2130968812
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
