package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 0x7f0300dd;
        public static final int fontProviderAuthority = 0x7f0300df;
        public static final int fontProviderCerts = 0x7f0300e0;
        public static final int fontProviderFetchStrategy = 0x7f0300e1;
        public static final int fontProviderFetchTimeout = 0x7f0300e2;
        public static final int fontProviderPackage = 0x7f0300e3;
        public static final int fontProviderQuery = 0x7f0300e4;
        public static final int fontStyle = 0x7f0300e5;
        public static final int fontWeight = 0x7f0300e7;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050092;
        public static final int notification_icon_bg_color = 0x7f050093;
        public static final int ripple_material_light = 0x7f05009f;
        public static final int secondary_text_default_material_light = 0x7f0500a1;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f0602e2;
        public static final int compat_button_inset_vertical_material = 0x7f0602e3;
        public static final int compat_button_padding_horizontal_material = 0x7f0602e4;
        public static final int compat_button_padding_vertical_material = 0x7f0602e5;
        public static final int compat_control_corner_material = 0x7f0602e6;
        public static final int notification_action_icon_size = 0x7f06035c;
        public static final int notification_action_text_size = 0x7f06035d;
        public static final int notification_big_circle_margin = 0x7f06035e;
        public static final int notification_content_margin_start = 0x7f06035f;
        public static final int notification_large_icon_height = 0x7f060360;
        public static final int notification_large_icon_width = 0x7f060361;
        public static final int notification_main_column_padding_top = 0x7f060362;
        public static final int notification_media_narrow_margin = 0x7f060363;
        public static final int notification_right_icon_size = 0x7f060364;
        public static final int notification_right_side_padding_top = 0x7f060365;
        public static final int notification_small_icon_background_padding = 0x7f060366;
        public static final int notification_small_icon_size_as_large = 0x7f060367;
        public static final int notification_subtext_size = 0x7f060368;
        public static final int notification_top_pad = 0x7f060369;
        public static final int notification_top_pad_large_text = 0x7f06036a;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0700a4;
        public static final int notification_bg = 0x7f0700a5;
        public static final int notification_bg_low = 0x7f0700a6;
        public static final int notification_bg_low_normal = 0x7f0700a7;
        public static final int notification_bg_low_pressed = 0x7f0700a8;
        public static final int notification_bg_normal = 0x7f0700a9;
        public static final int notification_bg_normal_pressed = 0x7f0700aa;
        public static final int notification_icon_background = 0x7f0700ab;
        public static final int notification_template_icon_bg = 0x7f0700ac;
        public static final int notification_template_icon_low_bg = 0x7f0700ad;
        public static final int notification_tile_bg = 0x7f0700ae;
        public static final int notify_panel_notification_icon_bg = 0x7f0700af;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 0x7f09001e;
        public static final int action_divider = 0x7f090020;
        public static final int action_image = 0x7f090021;
        public static final int action_text = 0x7f090027;
        public static final int actions = 0x7f090028;
        public static final int async = 0x7f090033;
        public static final int blocking = 0x7f090038;
        public static final int chronometer = 0x7f090050;
        public static final int dataBinding;
        public static final int forever = 0x7f0900a7;
        public static final int icon = 0x7f0900b4;
        public static final int icon_group = 0x7f0900b5;
        public static final int info = 0x7f0900c3;
        public static final int italic = 0x7f0900c5;
        public static final int line1 = 0x7f0900db;
        public static final int line3 = 0x7f0900dc;
        public static final int normal = 0x7f0900ff;
        public static final int notification_background = 0x7f090100;
        public static final int notification_main_column = 0x7f090101;
        public static final int notification_main_column_container = 0x7f090102;
        public static final int right_icon = 0x7f090118;
        public static final int right_side = 0x7f090119;
        public static final int text = 0x7f090158;
        public static final int text2 = 0x7f09015a;
        public static final int time = 0x7f090163;
        public static final int title = 0x7f090164;

        static {
            dataBinding = 0x7f090064;
        }

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a000f;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c006a;
        public static final int notification_action_tombstone = 0x7f0c006b;
        public static final int notification_template_custom_big = 0x7f0c0072;
        public static final int notification_template_icon_group = 0x7f0c0073;
        public static final int notification_template_part_chronometer = 0x7f0c0077;
        public static final int notification_template_part_time = 0x7f0c0078;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0f00ed;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f10011f;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100120;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100122;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100125;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f100127;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001ce;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001cf;

        private style() {}
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;

        private styleable() {}

        public static final int[] FontFamily = {
            0x7f0300df, 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3, 0x7f0300e4
        };

        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300dd,
            0x7f0300e5, 0x7f0300e6, 0x7f0300e7, 0x7f03022d
        };
    }
}
