package androidx.core;

public final class R {

    public static final class attr {
        public static final int alpha = 2130968627;
        public static final int font = 2130968771;
        public static final int fontProviderAuthority = 2130968773;
        public static final int fontProviderCerts = 2130968774;
        public static final int fontProviderFetchStrategy = 2130968775;
        public static final int fontProviderFetchTimeout = 2130968776;
        public static final int fontProviderPackage = 2130968777;
        public static final int fontProviderQuery = 2130968778;
        public static final int fontStyle = 2130968779;
        public static final int fontVariationSettings = 2130968780;
        public static final int fontWeight = 2130968781;
        public static final int ttcIndex = 2130969110;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099836;
        public static final int notification_icon_bg_color = 2131099837;
        public static final int ripple_material_light = 2131099859;
        public static final int secondary_text_default_material_light = 2131099862;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165295;
        public static final int compat_button_inset_vertical_material = 2131165296;
        public static final int compat_button_padding_horizontal_material = 2131165297;
        public static final int compat_button_padding_vertical_material = 2131165298;
        public static final int compat_control_corner_material = 2131165299;
        public static final int compat_notification_large_icon_max_height = 2131165300;
        public static final int compat_notification_large_icon_max_width = 2131165301;
        public static final int notification_action_icon_size = 2131165443;
        public static final int notification_action_text_size = 2131165444;
        public static final int notification_big_circle_margin = 2131165445;
        public static final int notification_content_margin_start = 2131165446;
        public static final int notification_large_icon_height = 2131165447;
        public static final int notification_large_icon_width = 2131165448;
        public static final int notification_main_column_padding_top = 2131165449;
        public static final int notification_media_narrow_margin = 2131165450;
        public static final int notification_right_icon_size = 2131165451;
        public static final int notification_right_side_padding_top = 2131165452;
        public static final int notification_small_icon_background_padding = 2131165453;
        public static final int notification_small_icon_size_as_large = 2131165454;
        public static final int notification_subtext_size = 2131165455;
        public static final int notification_top_pad = 2131165456;
        public static final int notification_top_pad_large_text = 2131165457;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231116;
        public static final int notification_bg = 2131231117;
        public static final int notification_bg_low = 2131231118;
        public static final int notification_bg_low_normal = 2131231119;
        public static final int notification_bg_low_pressed = 2131231120;
        public static final int notification_bg_normal = 2131231121;
        public static final int notification_bg_normal_pressed = 2131231122;
        public static final int notification_icon_background = 2131231123;
        public static final int notification_template_icon_bg = 2131231124;
        public static final int notification_template_icon_low_bg = 2131231125;
        public static final int notification_tile_bg = 2131231126;
        public static final int notify_panel_notification_icon_bg = 2131231127;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361839;
        public static final int action_divider = 2131361841;
        public static final int action_image = 2131361842;
        public static final int action_text = 2131361849;
        public static final int actions = 2131361850;
        public static final int async = 2131361901;
        public static final int blocking = 2131361928;
        public static final int chronometer = 2131362076;
        public static final int forever = 2131362292;
        public static final int icon = 2131362359;
        public static final int icon_group = 2131362361;
        public static final int info = 2131362385;
        public static final int italic = 2131362390;
        public static final int line1 = 2131362418;
        public static final int line3 = 2131362419;
        public static final int normal = 2131362555;
        public static final int notification_background = 2131362561;
        public static final int notification_main_column = 2131362562;
        public static final int notification_main_column_container = 2131362563;
        public static final int right_icon = 2131362766;
        public static final int right_side = 2131362767;
        public static final int tag_transition_group = 2131362919;
        public static final int tag_unhandled_key_event_manager = 2131362920;
        public static final int tag_unhandled_key_listeners = 2131362921;
        public static final int text = 2131362932;
        public static final int text2 = 2131362934;
        public static final int time = 2131362945;
        public static final int title = 2131362950;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427342;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493180;
        public static final int notification_action_tombstone = 2131493181;
        public static final int notification_template_custom_big = 2131493188;
        public static final int notification_template_icon_group = 2131493189;
        public static final int notification_template_part_chronometer = 2131493193;
        public static final int notification_template_part_time = 2131493194;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755903;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820810;
        public static final int TextAppearance_Compat_Notification_Info = 2131820811;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820813;
        public static final int TextAppearance_Compat_Notification_Time = 2131820816;
        public static final int TextAppearance_Compat_Notification_Title = 2131820818;
        public static final int Widget_Compat_NotificationActionContainer = 2131820927;
        public static final int Widget_Compat_NotificationActionText = 2131820928;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968627};
        public static final int[] FontFamily = {2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968771, 2130968779, 2130968780, 2130968781, 2130969110};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    private R() {
    }
}
