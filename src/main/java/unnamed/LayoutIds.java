/*
 * Holds int identifiers for layouts as static final constants grouped in the nested Layout class;
 * neither class can be instantiated, as each has only a private constructor.
 */
package unnamed;

public final class LayoutIds {
    /**
     * Private constructor: the class only groups its nested constants.
     */
    private LayoutIds() {
    }

    public static final class Layout {
        public static final int abc_action_bar_title_item = 0x7f0b0000;
        public static final int abc_action_bar_up_container = 0x7f0b0001;
        public static final int abc_action_menu_item_layout = 0x7f0b0002;
        public static final int abc_action_menu_layout = 0x7f0b0003;
        public static final int abc_action_mode_bar = 0x7f0b0004;
        public static final int abc_action_mode_close_item_material = 0x7f0b0005;
        public static final int abc_activity_chooser_view = 0x7f0b0006;
        public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
        public static final int abc_alert_dialog_material = 0x7f0b0009;
        public static final int abc_alert_dialog_title_material = 0x7f0b000a;
        public static final int abc_dialog_title_material = 0x7f0b000b;
        public static final int abc_expanded_menu_layout = 0x7f0b000c;
        public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
        public static final int abc_list_menu_item_icon = 0x7f0b000e;
        public static final int abc_list_menu_item_layout = 0x7f0b000f;
        public static final int abc_list_menu_item_radio = 0x7f0b0010;
        public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
        public static final int abc_popup_menu_item_layout = 0x7f0b0012;
        public static final int abc_screen_content_include = 0x7f0b0013;
        public static final int abc_screen_simple = 0x7f0b0014;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
        public static final int abc_screen_toolbar = 0x7f0b0016;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
        public static final int abc_search_view = 0x7f0b0018;
        public static final int abc_select_dialog_material = 0x7f0b0019;
        public static final int abc_tooltip = 0x7f0b001a;
        public static final int card_input_widget = 0x7f0b0027;
        public static final int design_bottom_navigation_item = 0x7f0b0030;
        public static final int design_bottom_sheet_dialog = 0x7f0b0031;
        public static final int design_layout_snackbar = 0x7f0b0032;
        public static final int design_layout_snackbar_include = 0x7f0b0033;
        public static final int design_layout_tab_icon = 0x7f0b0034;
        public static final int design_layout_tab_text = 0x7f0b0035;
        public static final int design_menu_item_action_area = 0x7f0b0036;
        public static final int design_navigation_item = 0x7f0b0037;
        public static final int design_navigation_item_header = 0x7f0b0038;
        public static final int design_navigation_item_separator = 0x7f0b0039;
        public static final int design_navigation_item_subheader = 0x7f0b003a;
        public static final int design_navigation_menu = 0x7f0b003b;
        public static final int design_navigation_menu_item = 0x7f0b003c;
        public static final int design_text_input_password_icon = 0x7f0b003d;
        public static final int dialog_custom = 0x7f0b0042;
        public static final int notification_action = 0x7f0b0065;
        public static final int notification_action_tombstone = 0x7f0b0066;
        public static final int notification_media_action = 0x7f0b0067;
        public static final int notification_media_cancel_action = 0x7f0b0068;
        public static final int notification_template_big_media = 0x7f0b0069;
        public static final int notification_template_big_media_custom = 0x7f0b006a;
        public static final int notification_template_big_media_narrow = 0x7f0b006b;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b006c;
        public static final int notification_template_custom_big = 0x7f0b006d;
        public static final int notification_template_icon_group = 0x7f0b006e;
        public static final int notification_template_lines_media = 0x7f0b006f;
        public static final int notification_template_media = 0x7f0b0070;
        public static final int notification_template_media_custom = 0x7f0b0071;
        public static final int notification_template_part_chronometer = 0x7f0b0072;
        public static final int notification_template_part_time = 0x7f0b0073;
        public static final int place_autocomplete_fragment = 0x7f0b0077;
        public static final int place_autocomplete_item_powered_by_google = 0x7f0b0078;
        public static final int place_autocomplete_item_prediction = 0x7f0b0079;
        public static final int place_autocomplete_progress = 0x7f0b007a;
        public static final int progress_bar = 0x7f0b007d;
        public static final int progress_layouts_ = 0x7f0b007e;
        /**
         * Declared without a value and set in the static block, so unlike its neighbours it is not
         * a compile-time constant: code reading it loads the field at run time after Layout is
         * initialized instead of copying the value in, and it cannot serve as a switch case label.
         */
        public static final int qup_map_view;
        public static final int select_dialog_item_material = 0x7f0b008f;
        public static final int select_dialog_multichoice_material = 0x7f0b0090;
        public static final int select_dialog_singlechoice_material = 0x7f0b0091;
        public static final int support_simple_spinner_dropdown_item = 0x7f0b0097;
        public static final int transient_notification = 0x7f0b009b;
        public static final int transient_notification_p = 0x7f0b009c;

        static {
            // The only assignment; being final, the field cannot change after this.
            qup_map_view = 0x7f0b0083;
        }

        /**
         * Private constructor: Layout is a holder of constants only.
         */
        private Layout() {
        }
    }
}
