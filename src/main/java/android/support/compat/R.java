package android.support.compat;

/**
 * Only static int constants, grouped into nested classes. Because each is a compile-time constant,
 * code compiled against these fields holds copies of the numbers, so changing a value here does
 * not update code that is already compiled.
 */
public final class R {

    public static final class styleable {

        /**
         * These indices select entries of the three-element FontFamilyFont array below. Each must
         * stay within 0..2 and match that array's order.
         */
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        /**
         * These indices select entries of the six-element FontFamily array below. For example,
         * FontFamily_fontProviderCerts = 3 reads its fourth entry, 2130772306. Reordering the
         * array without renumbering these reads the wrong attribute.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Element order is what the FontFamily_* indices rely on, so the length must stay 6.
         */
        public static final int FontFamily[] = {
            2130772303, 2130772304, 2130772305, 2130772306, 2130772307, 2130772308
        };
        /**
         * Element order is what the FontFamilyFont_* indices rely on, so the length must stay 3.
         */
        public static final int FontFamilyFont[] = {
            2130772309, 2130772310, 2130772311
        };
    }

    /**
     * Like the other nested classes here, this holds only int constants and is never instantiated.
     */
    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131230747;
    }

    public static final class layout {

        public static final int notification_action = 2130903096;
        public static final int notification_action_tombstone = 2130903097;
        public static final int notification_template_custom_big = 2130903104;
        public static final int notification_template_icon_group = 2130903105;
        public static final int notification_template_part_chronometer = 2130903109;
        public static final int notification_template_part_time = 2130903110;
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131558410;
    }

    public static final class id {

        /**
         * Field order here is not numeric order, so callers must use the names rather than assume
         * neighbouring fields have adjacent values.
         */
        public static final int action_container = 2131689722;
        public static final int action_divider = 2131689729;
        public static final int action_image = 2131689723;
        public static final int action_text = 2131689724;
        public static final int actions = 2131689738;
        public static final int async = 2131689599;
        public static final int blocking = 2131689600;
        public static final int chronometer = 2131689734;
        public static final int forever = 2131689601;
        public static final int icon = 2131689633;
        public static final int icon_group = 2131689739;
        public static final int info = 2131689735;
        public static final int italic = 2131689602;
        public static final int line1 = 2131689499;
        public static final int line3 = 2131689500;
        public static final int normal = 2131689565;
        public static final int notification_background = 2131689737;
        public static final int notification_main_column = 2131689731;
        public static final int notification_main_column_container = 2131689730;
        public static final int right_icon = 2131689736;
        public static final int right_side = 2131689732;
        public static final int text = 2131689516;
        public static final int text2 = 2131689517;
        public static final int time = 2131689733;
        public static final int title = 2131689521;
    }

    public static final class drawable {

        public static final int notification_action_background = 2130837640;
        public static final int notification_bg = 2130837641;
        public static final int notification_bg_low = 2130837642;
        public static final int notification_bg_low_normal = 2130837643;
        public static final int notification_bg_low_pressed = 2130837644;
        public static final int notification_bg_normal = 2130837645;
        public static final int notification_bg_normal_pressed = 2130837646;
        public static final int notification_icon_background = 2130837647;
        public static final int notification_tile_bg = 2130837648;
        public static final int notify_panel_notification_icon_bg = 2130837649;
        public static final int notification_template_icon_bg = 2130837666;
        public static final int notification_template_icon_low_bg = 2130837667;
    }

    public static final class dimen {

        public static final int notification_action_icon_size = 2131361965;
        public static final int notification_action_text_size = 2131361966;
        public static final int notification_big_circle_margin = 2131361967;
        public static final int notification_large_icon_width = 2131361969;
        public static final int notification_right_icon_size = 2131361970;
        public static final int notification_small_icon_background_padding = 2131361971;
        public static final int notification_small_icon_size_as_large = 2131361972;
        public static final int notification_subtext_size = 2131361973;
        public static final int notification_top_pad = 2131361974;
        public static final int notification_top_pad_large_text = 2131361975;
        public static final int compat_button_inset_horizontal_material = 2131361899;
        public static final int compat_button_inset_vertical_material = 2131361900;
        public static final int compat_button_padding_horizontal_material = 2131361901;
        public static final int compat_button_padding_vertical_material = 2131361902;
        public static final int compat_control_corner_material = 2131361903;
        public static final int notification_large_icon_height = 2131361968;
        public static final int notification_content_margin_start = 2131361820;
        public static final int notification_main_column_padding_top = 2131361821;
        public static final int notification_media_narrow_margin = 2131361822;
        public static final int notification_right_side_padding_top = 2131361818;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131623936;
        public static final int ripple_material_light = 2131624231;
        public static final int secondary_text_default_material_light = 2131624233;
        public static final int notification_icon_bg_color = 2131624163;
    }

}
