/*
 * Maps each custom view attribute group to an int array of IDs and to index constants that point
 * into that array. Each int[] field near the end holds one group's IDs in ascending order. Each
 * Group_attr field above gives the zero-based position of one attribute in the array whose name
 * matches its prefix. An index and its array have to be used as a pair, because the same ID can
 * sit at different positions in different arrays.
 */
package com.lorlezo.shared;

/**
 * Every field is a public static int or int[] with an initializer, so all values are fixed when
 * the class initializes and nothing here computes them.
 */
public final class R$styleable {
    /**
     * Positions 0 to 6 into the seven-entry CatalogueView array; for example CatalogueView_text =
     * 5 selects CatalogueView[5], which is 2130904230, and an index of 7 or more would fall
     * outside the array.
     */
    public static int CatalogueView_arrowIcon = 0;
    public static int CatalogueView_hiddenArrowIcon = 1;
    public static int CatalogueView_hiddenUnderline = 2;
    public static int CatalogueView_icon = 3;
    public static int CatalogueView_remark = 4;
    public static int CatalogueView_text = 5;
    public static int CatalogueView_textColor = 6;
    /**
     * Positions 0 to 31 into the 32-entry CommonTabLayout array, following its ascending ID order;
     * tl_divider_color is 0 here but 3 in SegmentTabLayout, so an index taken from one group picks
     * the wrong entry, or runs past the end, in another group's array.
     */
    public static int CommonTabLayout_tl_divider_color = 0;
    public static int CommonTabLayout_tl_divider_padding = 1;
    public static int CommonTabLayout_tl_divider_width = 2;
    public static int CommonTabLayout_tl_iconGravity = 3;
    public static int CommonTabLayout_tl_iconHeight = 4;
    public static int CommonTabLayout_tl_iconMargin = 5;
    public static int CommonTabLayout_tl_iconVisible = 6;
    public static int CommonTabLayout_tl_iconWidth = 7;
    /**
     * Indices stay consecutive even where IDs skip: index 9 is 2130904345 and index 10 is
     * 2130904348, so tl_indicator_bounce_enable is 10 although the two IDs in between are absent
     * from this group.
     */
    public static int CommonTabLayout_tl_indicator_anim_duration = 8;
    public static int CommonTabLayout_tl_indicator_anim_enable = 9;
    public static int CommonTabLayout_tl_indicator_bounce_enable = 10;
    public static int CommonTabLayout_tl_indicator_color = 11;
    public static int CommonTabLayout_tl_indicator_corner_radius = 12;
    public static int CommonTabLayout_tl_indicator_gravity = 13;
    public static int CommonTabLayout_tl_indicator_height = 14;
    public static int CommonTabLayout_tl_indicator_margin_bottom = 15;
    public static int CommonTabLayout_tl_indicator_margin_left = 16;
    public static int CommonTabLayout_tl_indicator_margin_right = 17;
    public static int CommonTabLayout_tl_indicator_margin_top = 18;
    public static int CommonTabLayout_tl_indicator_style = 19;
    public static int CommonTabLayout_tl_indicator_width = 20;
    public static int CommonTabLayout_tl_tab_padding = 21;
    public static int CommonTabLayout_tl_tab_space_equal = 22;
    public static int CommonTabLayout_tl_tab_width = 23;
    public static int CommonTabLayout_tl_textAllCaps = 24;
    public static int CommonTabLayout_tl_textBold = 25;
    public static int CommonTabLayout_tl_textSelectColor = 26;
    public static int CommonTabLayout_tl_textUnselectColor = 27;
    public static int CommonTabLayout_tl_textsize = 28;
    public static int CommonTabLayout_tl_underline_color = 29;
    public static int CommonTabLayout_tl_underline_gravity = 30;
    public static int CommonTabLayout_tl_underline_height = 31;
    /**
     * Two positions into the two-entry CurveView array: radius = 0 picks 2130903980 and unit = 1
     * picks 2130904403.
     */
    public static int CurveView_radius = 0;
    public static int CurveView_unit = 1;
    /**
     * Positions 0 to 2 into DotTextView, matching its three IDs in the order listed.
     */
    public static int DotTextView_dotColor = 0;
    public static int DotTextView_dotRadius = 1;
    public static int DotTextView_dotStyle = 2;
    /**
     * Positions 0 to 7 into IndicatorView; its eight IDs are consecutive, so index n is the first
     * ID plus n, e.g. index 4 is 2130903044.
     */
    public static int IndicatorView_IndicatorColor = 0;
    public static int IndicatorView_IndicatorDiaDimension = 1;
    public static int IndicatorView_IndicatorIsAnimation = 2;
    public static int IndicatorView_IndicatorIsShadow = 3;
    public static int IndicatorView_IndicatorSelectedWidthDimension = 4;
    public static int IndicatorView_IndicatorShadowColor = 5;
    public static int IndicatorView_IndicatorShadowRadiusDimension = 6;
    public static int IndicatorView_IndicatorSpaceDimension = 7;
    /**
     * Positions 0 to 19 into the 20-entry MNPasswordEditText array; its IDs are also consecutive,
     * so psw_mode = 16 picks 2130903952 + 16 = 2130903968.
     */
    public static int MNPasswordEditText_psw_background_color = 0;
    public static int MNPasswordEditText_psw_border_color = 1;
    public static int MNPasswordEditText_psw_border_radius = 2;
    public static int MNPasswordEditText_psw_border_selected_color = 3;
    public static int MNPasswordEditText_psw_border_width = 4;
    public static int MNPasswordEditText_psw_cover_bitmap_id = 5;
    public static int MNPasswordEditText_psw_cover_bitmap_width = 6;
    public static int MNPasswordEditText_psw_cover_circle_color = 7;
    public static int MNPasswordEditText_psw_cover_circle_radius = 8;
    public static int MNPasswordEditText_psw_cover_text = 9;
    public static int MNPasswordEditText_psw_cursor_color = 10;
    public static int MNPasswordEditText_psw_cursor_corner_radius = 11;
    public static int MNPasswordEditText_psw_cursor_height = 12;
    public static int MNPasswordEditText_psw_cursor_width = 13;
    public static int MNPasswordEditText_psw_error_border_color = 14;
    public static int MNPasswordEditText_psw_item_margin = 15;
    public static int MNPasswordEditText_psw_mode = 16;
    public static int MNPasswordEditText_psw_show_cursor = 17;
    public static int MNPasswordEditText_psw_style = 18;
    public static int MNPasswordEditText_psw_text_color = 19;
    /**
     * Positions 0 to 9 into MaterialEditText; its IDs are not evenly spaced, so strokeWidth = 9
     * picks the last entry, 2130904175, and a position cannot be worked out from the size of the
     * ID.
     */
    public static int MaterialEditText_errorStrokeColor = 0;
    public static int MaterialEditText_errorTextBottomOffset = 1;
    public static int MaterialEditText_errorTextColor = 2;
    public static int MaterialEditText_errorTextLeftOffset = 3;
    public static int MaterialEditText_errorTextRightOffset = 4;
    public static int MaterialEditText_errorTextSize = 5;
    public static int MaterialEditText_errorTextTopOffset = 6;
    public static int MaterialEditText_focusStrokeColor = 7;
    public static int MaterialEditText_normalStrokeColor = 8;
    public static int MaterialEditText_strokeWidth = 9;
    /**
     * Positions 0 to 5 into the six-entry MsgView array, in the same order as its ascending IDs.
     */
    public static int MsgView_mv_backgroundColor = 0;
    public static int MsgView_mv_cornerRadius = 1;
    public static int MsgView_mv_isRadiusHalfHeight = 2;
    public static int MsgView_mv_isWidthHeightEqual = 3;
    public static int MsgView_mv_strokeColor = 4;
    public static int MsgView_mv_strokeWidth = 5;
    /**
     * Positions 0 to 4 into NavigationToolbar; title = 2 selects 2130904318, the third entry.
     */
    public static int NavigationToolbar_backResource = 0;
    public static int NavigationToolbar_menuResource = 1;
    public static int NavigationToolbar_title = 2;
    public static int NavigationToolbar_titleTextColor = 3;
    public static int NavigationToolbar_titleTextSize = 4;
    /**
     * Positions 0 to 24 into the 25-entry SegmentBorderTabLayout array; its first eight IDs match
     * SegmentTabLayout's, so the indices from tl_bar_color through tl_indicator_anim_enable agree
     * between the two groups.
     */
    public static int SegmentBorderTabLayout_tl_bar_color = 0;
    public static int SegmentBorderTabLayout_tl_bar_stroke_color = 1;
    public static int SegmentBorderTabLayout_tl_bar_stroke_width = 2;
    public static int SegmentBorderTabLayout_tl_divider_color = 3;
    public static int SegmentBorderTabLayout_tl_divider_padding = 4;
    public static int SegmentBorderTabLayout_tl_divider_width = 5;
    public static int SegmentBorderTabLayout_tl_indicator_anim_duration = 6;
    public static int SegmentBorderTabLayout_tl_indicator_anim_enable = 7;
    /**
     * The border attributes at 8 and 9 have no counterpart in SegmentTabLayout, so the indices
     * from tl_indicator_bounce_enable to tl_indicator_margin_top are two higher here:
     * bounce_enable is 10 here and 8 there, yet both select 2130904348.
     */
    public static int SegmentBorderTabLayout_tl_indicator_border_color = 8;
    public static int SegmentBorderTabLayout_tl_indicator_border_width = 9;
    public static int SegmentBorderTabLayout_tl_indicator_bounce_enable = 10;
    public static int SegmentBorderTabLayout_tl_indicator_color = 11;
    public static int SegmentBorderTabLayout_tl_indicator_corner_radius = 12;
    public static int SegmentBorderTabLayout_tl_indicator_height = 13;
    public static int SegmentBorderTabLayout_tl_indicator_margin_bottom = 14;
    public static int SegmentBorderTabLayout_tl_indicator_margin_left = 15;
    public static int SegmentBorderTabLayout_tl_indicator_margin_right = 16;
    public static int SegmentBorderTabLayout_tl_indicator_margin_top = 17;
    public static int SegmentBorderTabLayout_tl_tab_space_equal = 18;
    public static int SegmentBorderTabLayout_tl_tab_width = 19;
    public static int SegmentBorderTabLayout_tl_textAllCaps = 20;
    public static int SegmentBorderTabLayout_tl_textBold = 21;
    public static int SegmentBorderTabLayout_tl_textSelectColor = 22;
    public static int SegmentBorderTabLayout_tl_textUnselectColor = 23;
    public static int SegmentBorderTabLayout_tl_textsize = 24;
    /**
     * Positions 0 to 23 into the 24-entry SegmentTabLayout array; compared with
     * SegmentBorderTabLayout it lacks the two border IDs but adds tl_tab_padding at 16, so from
     * tl_tab_space_equal onward its indices are one lower than there.
     */
    public static int SegmentTabLayout_tl_bar_color = 0;
    public static int SegmentTabLayout_tl_bar_stroke_color = 1;
    public static int SegmentTabLayout_tl_bar_stroke_width = 2;
    public static int SegmentTabLayout_tl_divider_color = 3;
    public static int SegmentTabLayout_tl_divider_padding = 4;
    public static int SegmentTabLayout_tl_divider_width = 5;
    public static int SegmentTabLayout_tl_indicator_anim_duration = 6;
    public static int SegmentTabLayout_tl_indicator_anim_enable = 7;
    public static int SegmentTabLayout_tl_indicator_bounce_enable = 8;
    public static int SegmentTabLayout_tl_indicator_color = 9;
    public static int SegmentTabLayout_tl_indicator_corner_radius = 10;
    public static int SegmentTabLayout_tl_indicator_height = 11;
    public static int SegmentTabLayout_tl_indicator_margin_bottom = 12;
    public static int SegmentTabLayout_tl_indicator_margin_left = 13;
    public static int SegmentTabLayout_tl_indicator_margin_right = 14;
    public static int SegmentTabLayout_tl_indicator_margin_top = 15;
    public static int SegmentTabLayout_tl_tab_padding = 16;
    public static int SegmentTabLayout_tl_tab_space_equal = 17;
    public static int SegmentTabLayout_tl_tab_width = 18;
    public static int SegmentTabLayout_tl_textAllCaps = 19;
    public static int SegmentTabLayout_tl_textBold = 20;
    public static int SegmentTabLayout_tl_textSelectColor = 21;
    public static int SegmentTabLayout_tl_textUnselectColor = 22;
    public static int SegmentTabLayout_tl_textsize = 23;
    /**
     * Positions 0 to 24 into SlidingTabLayout; it shares tl_divider_color = 0 through
     * tl_divider_width = 2 with CommonTabLayout but then skips the icon and animation attributes,
     * so tl_indicator_color is 3 here and 11 there, both selecting 2130904349.
     */
    public static int SlidingTabLayout_tl_divider_color = 0;
    public static int SlidingTabLayout_tl_divider_padding = 1;
    public static int SlidingTabLayout_tl_divider_width = 2;
    public static int SlidingTabLayout_tl_indicator_color = 3;
    public static int SlidingTabLayout_tl_indicator_corner_radius = 4;
    public static int SlidingTabLayout_tl_indicator_gravity = 5;
    public static int SlidingTabLayout_tl_indicator_height = 6;
    public static int SlidingTabLayout_tl_indicator_margin_bottom = 7;
    public static int SlidingTabLayout_tl_indicator_margin_left = 8;
    public static int SlidingTabLayout_tl_indicator_margin_right = 9;
    public static int SlidingTabLayout_tl_indicator_margin_top = 10;
    public static int SlidingTabLayout_tl_indicator_style = 11;
    public static int SlidingTabLayout_tl_indicator_width = 12;
    /**
     * Selects 2130904359, an ID that appears in no other array in this class; CommonTabLayout goes
     * straight from 2130904358 to 2130904360.
     */
    public static int SlidingTabLayout_tl_indicator_width_equal_title = 13;
    public static int SlidingTabLayout_tl_tab_padding = 14;
    public static int SlidingTabLayout_tl_tab_space_equal = 15;
    public static int SlidingTabLayout_tl_tab_width = 16;
    public static int SlidingTabLayout_tl_textAllCaps = 17;
    public static int SlidingTabLayout_tl_textBold = 18;
    public static int SlidingTabLayout_tl_textSelectColor = 19;
    public static int SlidingTabLayout_tl_textUnselectColor = 20;
    public static int SlidingTabLayout_tl_textsize = 21;
    public static int SlidingTabLayout_tl_underline_color = 22;
    public static int SlidingTabLayout_tl_underline_gravity = 23;
    public static int SlidingTabLayout_tl_underline_height = 24;
    /**
     * Positions 0 to 14 into the 15 consecutive SmartShapeButton IDs, so ss_topRight = 14 picks
     * 2130904143 + 14 = 2130904157.
     */
    public static int SmartShapeButton_ss_bottomLeft = 0;
    public static int SmartShapeButton_ss_bottomRight = 1;
    public static int SmartShapeButton_ss_disabledColor = 2;
    public static int SmartShapeButton_ss_disabledStrokeColor = 3;
    public static int SmartShapeButton_ss_isFullCapsule = 4;
    public static int SmartShapeButton_ss_normalColor = 5;
    public static int SmartShapeButton_ss_normalStrokeColor = 6;
    public static int SmartShapeButton_ss_pressedColor = 7;
    public static int SmartShapeButton_ss_pressedStrokeColor = 8;
    public static int SmartShapeButton_ss_strokeWidth = 9;
    public static int SmartShapeButton_ss_textDisabledColor = 10;
    public static int SmartShapeButton_ss_textNormalColor = 11;
    public static int SmartShapeButton_ss_textPressedColor = 12;
    public static int SmartShapeButton_ss_topLeft = 13;
    public static int SmartShapeButton_ss_topRight = 14;
    /**
     * Positions 0 to 8 into UIProgressBar; textColor is declared first but holds 1 because indices
     * follow the array's ascending ID order, where 16842901 at index 0 (textSize) precedes
     * 16842904 at index 1 (textColor), and the order of the names plays no part.
     */
    public static int UIProgressBar_android_textColor = 1;
    public static int UIProgressBar_android_textSize = 0;
    public static int UIProgressBar_background_color = 2;
    public static int UIProgressBar_max_value = 3;
    public static int UIProgressBar_progress_color = 4;
    public static int UIProgressBar_stroke_round_cap = 5;
    public static int UIProgressBar_stroke_width = 6;
    public static int UIProgressBar_type = 7;
    public static int UIProgressBar_value = 8;
    /**
     * Each array lists one group's IDs sorted ascending, and its length equals the number of index
     * constants for that group; the constants stay in range only while the two are kept in step.
     */
    public static int[] CatalogueView = {2130903104, 2130903564, 2130903565, 2130903579, 2130903994, 2130904230, 2130904274};
    /**
     * 32 entries; positions 0 to 9 hold 2130904336 to 2130904345, then the run resumes at
     * 2130904348.
     */
    public static int[] CommonTabLayout = {2130904336, 2130904337, 2130904338, 2130904339, 2130904340, 2130904341, 2130904342, 2130904343, 2130904344, 2130904345, 2130904348, 2130904349, 2130904350, 2130904351, 2130904352, 2130904353, 2130904354, 2130904355, 2130904356, 2130904357, 2130904358, 2130904360, 2130904361, 2130904362, 2130904363, 2130904364, 2130904365, 2130904366, 2130904367, 2130904368, 2130904369, 2130904370};
    public static int[] CurveView = {2130903980, 2130904403};
    public static int[] DotTextView = {2130903420, 2130903421, 2130903422};
    public static int[] IndicatorView = {2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047};
    public static int[] MNPasswordEditText = {2130903952, 2130903953, 2130903954, 2130903955, 2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130903971};
    public static int[] MaterialEditText = {2130903466, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903536, 2130903871, 2130904175};
    public static int[] MsgView = {2130903856, 2130903857, 2130903858, 2130903859, 2130903860, 2130903861};
    public static int[] NavigationToolbar = {2130903116, 2130903813, 2130904318, 2130904330, 2130904331};
    /**
     * Zero entries, and no index constant pairs with it, so any index into it would be out of
     * range.
     */
    public static int[] SecurityEditText = new int[0];
    /**
     * 25 entries, the same values as SegmentTabLayout below except that 2130904346 and 2130904347
     * appear here in place of 2130904360.
     */
    public static int[] SegmentBorderTabLayout = {2130904333, 2130904334, 2130904335, 2130904336, 2130904337, 2130904338, 2130904344, 2130904345, 2130904346, 2130904347, 2130904348, 2130904349, 2130904350, 2130904352, 2130904353, 2130904354, 2130904355, 2130904356, 2130904361, 2130904362, 2130904363, 2130904364, 2130904365, 2130904366, 2130904367};
    public static int[] SegmentTabLayout = {2130904333, 2130904334, 2130904335, 2130904336, 2130904337, 2130904338, 2130904344, 2130904345, 2130904348, 2130904349, 2130904350, 2130904352, 2130904353, 2130904354, 2130904355, 2130904356, 2130904360, 2130904361, 2130904362, 2130904363, 2130904364, 2130904365, 2130904366, 2130904367};
    /**
     * 25 entries overlapping CommonTabLayout from 2130904336 on, but without 2130904339 to
     * 2130904345 and 2130904348, and with 2130904359 added.
     */
    public static int[] SlidingTabLayout = {2130904336, 2130904337, 2130904338, 2130904349, 2130904350, 2130904351, 2130904352, 2130904353, 2130904354, 2130904355, 2130904356, 2130904357, 2130904358, 2130904359, 2130904360, 2130904361, 2130904362, 2130904363, 2130904364, 2130904365, 2130904366, 2130904367, 2130904368, 2130904369, 2130904370};
    public static int[] SmartShapeButton = {2130904143, 2130904144, 2130904145, 2130904146, 2130904147, 2130904148, 2130904149, 2130904150, 2130904151, 2130904152, 2130904153, 2130904154, 2130904155, 2130904156, 2130904157};
    /**
     * Nine entries; the two smallest values come first and are the ones
     * UIProgressBar_android_textSize and UIProgressBar_android_textColor select.
     */
    public static int[] UIProgressBar = {16842901, 16842904, 2130903128, 2130903809, 2130903943, 2130904176, 2130904177, 2130904402, 2130904407};

    /**
     * Private and empty, so other classes cannot create instances and reach the data only through
     * the static fields.
     */
    private R$styleable() {
    }
}
