/*
 * Declares integer handles for the app's style and theme resources, one public static final int
 * per style, all held by a single final class that has no methods and no state beyond these
 * constants. Every value shares the top byte 0x7f and the next byte 0x12, so only the low 16 bits
 * differ from one constant to the next. Each field is a compile-time constant, so javac copies the
 * number into any class that reads it; a changed value reaches callers only after they are
 * recompiled too. The fields are listed by name, not by value, so a field's position in the
 * listing does not predict its number.
 */
package com.ralvanix.assist.battery;

/**
 * Marked final so nothing can extend it. With no constructor declared, Java supplies a public
 * no-argument one, but an instance would hold nothing because every member is static, so code
 * reads each value straight off the class. The dollar sign is an ordinary character in the class
 * name, so source refers to the class as R$style.
 */
public final class R$style {
    /**
     * This is the lowest value in the table, with entry index 0x0000. In decimal, 0x7f120000 is
     * 127 × 16777216 + 18 × 65536 = 2131886080, which is how a log or debugger that prints ints in
     * decimal shows this handle. Every other constant here equals that number plus its own low 16
     * bits. Because the top byte is 0x7f, the sign bit is clear, so each value is a positive int.
     */
    public static final int ActivityDialogTheme = 0x7f120000;

    public static final int ActivityTranslucent = 0x7f120001;

    public static final int AdStyle = 0x7f120002;

    public static final int AlertDialog_AppCompat = 0x7f120003;

    public static final int AlertDialog_AppCompat_Light = 0x7f120004;

    public static final int AndroidThemeColorAccentYellow = 0x7f120005;

    public static final int Animation_AppCompat_Dialog = 0x7f120006;

    public static final int Animation_AppCompat_DropDownUp = 0x7f120007;

    public static final int Animation_AppCompat_Tooltip = 0x7f120008;

    public static final int Animation_Design_BottomSheetDialog = 0x7f120009;

    public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f12000a;

    public static final int AnythinkAppTheme = 0x7f12000b;

    public static final int AppBaseTheme = 0x7f12000c;

    /**
     * This starts a run of fields sharing one prefix, valued 0x0d through 0x2d. Numbers inside a
     * run sit close together, so a value far from its neighbours stands out when this block is
     * compared after a change.
     */
    public static final int AppLovinExoMediaButton = 0x7f12000d;

    public static final int AppLovinExoMediaButton_FastForward = 0x7f12000e;

    public static final int AppLovinExoMediaButton_Next = 0x7f12000f;

    public static final int AppLovinExoMediaButton_Pause = 0x7f120010;

    public static final int AppLovinExoMediaButton_Play = 0x7f120011;

    public static final int AppLovinExoMediaButton_Previous = 0x7f120012;

    public static final int AppLovinExoMediaButton_Rewind = 0x7f120013;

    public static final int AppLovinExoMediaButton_VR = 0x7f120014;

    public static final int AppLovinExoStyledControls = 0x7f120015;

    public static final int AppLovinExoStyledControls_Button = 0x7f120016;

    /**
     * This field holds 0x28, yet it is listed above fields holding 0x17–0x27. The listing compares
     * names character by character in ASCII, where 'T' (0x54) sorts before '_' (0x5F), so
     * "ButtonText" comes before "Button_Bottom". The numbers instead give every Button_ variant
     * its slot first, which pushes this field past them.
     */
    public static final int AppLovinExoStyledControls_ButtonText = 0x7f120028;

    public static final int AppLovinExoStyledControls_Button_Bottom = 0x7f120017;

    public static final int AppLovinExoStyledControls_Button_Bottom_AudioTrack = 0x7f120018;

    public static final int AppLovinExoStyledControls_Button_Bottom_CC = 0x7f120019;

    public static final int AppLovinExoStyledControls_Button_Bottom_FullScreen = 0x7f12001a;

    public static final int AppLovinExoStyledControls_Button_Bottom_OverflowHide = 0x7f12001b;

    public static final int AppLovinExoStyledControls_Button_Bottom_OverflowShow = 0x7f12001c;

    public static final int AppLovinExoStyledControls_Button_Bottom_PlaybackSpeed = 0x7f12001d;

    public static final int AppLovinExoStyledControls_Button_Bottom_RepeatToggle = 0x7f12001e;

    public static final int AppLovinExoStyledControls_Button_Bottom_Settings = 0x7f12001f;

    public static final int AppLovinExoStyledControls_Button_Bottom_Shuffle = 0x7f120020;

    public static final int AppLovinExoStyledControls_Button_Bottom_VR = 0x7f120021;

    public static final int AppLovinExoStyledControls_Button_Center = 0x7f120022;

    public static final int AppLovinExoStyledControls_Button_Center_FfwdWithAmount = 0x7f120023;

    public static final int AppLovinExoStyledControls_Button_Center_Next = 0x7f120024;

    public static final int AppLovinExoStyledControls_Button_Center_PlayPause = 0x7f120025;

    public static final int AppLovinExoStyledControls_Button_Center_Previous = 0x7f120026;

    public static final int AppLovinExoStyledControls_Button_Center_RewWithAmount = 0x7f120027;

    public static final int AppLovinExoStyledControls_TimeBar = 0x7f120029;

    /**
     * The TimeText fields run from 0x2a to 0x2d, continuing one step at a time from 0x29.
     */
    public static final int AppLovinExoStyledControls_TimeText = 0x7f12002a;

    public static final int AppLovinExoStyledControls_TimeText_Duration = 0x7f12002b;

    public static final int AppLovinExoStyledControls_TimeText_Position = 0x7f12002c;

    public static final int AppLovinExoStyledControls_TimeText_Separator = 0x7f12002d;

    /**
     * The value is 0x2e, one above the last TimeText field at 0x2d.
     */
    public static final int AppTheme = 0x7f12002e;

    /**
     * By the Android rule that dots in a resource name become underscores in the Java field name,
     * this field can come from a style named AppTheme.NumberPicker or from AppTheme_NumberPicker.
     * The field name alone cannot show which, so search the XML for both spellings before
     * renaming.
     */
    public static final int AppTheme_NumberPicker = 0x7f12002f;

    public static final int Base_AlertDialog_AppCompat = 0x7f120030;

    public static final int Base_AlertDialog_AppCompat_Light = 0x7f120031;

    public static final int Base_Animation_AppCompat_Dialog = 0x7f120032;

    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f120033;

    public static final int Base_Animation_AppCompat_Tooltip = 0x7f120034;

    /**
     * The value 0x35 follows Base_Animation_AppCompat_Tooltip at 0x34.
     */
    public static final int Base_CardView = 0x7f120035;

    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f120037;

    /**
     * The value 0x36 is one below the field listed just above it, as explained there.
     */
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f120036;

    /**
     * The value 0x38 continues from 0x37, the highest of the two DialogWindowTitle fields.
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f120038;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f120039;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f12003a;

    public static final int Base_TextAppearance_AppCompat = 0x7f12003b;

    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f12003c;

    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f12003d;

    public static final int Base_TextAppearance_AppCompat_Button = 0x7f12003e;

    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f12003f;

    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f120040;

    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f120041;

    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f120042;

    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f120043;

    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f120044;

    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f120045;

    public static final int Base_TextAppearance_AppCompat_Large = 0x7f120046;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f120047;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f120048;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f120049;

    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f12004a;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f12004b;

    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f12004c;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f12004d;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f12004e;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f12004f;

    public static final int Base_TextAppearance_AppCompat_Small = 0x7f120050;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f120051;

    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f120052;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f120053;

    public static final int Base_TextAppearance_AppCompat_Title = 0x7f120054;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f120055;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f120056;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f120057;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f120058;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f120059;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f12005a;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f12005b;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f12005c;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f12005d;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f12005e;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f12005f;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f120060;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f120061;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f120062;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f120063;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f120064;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f120065;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f120066;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f120067;

    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x7f120068;

    public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f120069;

    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f12006a;

    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f12006b;

    /**
     * The value 0x6c follows the MaterialComponents text appearances at 0x68–0x6b, and the run
     * ends at 0x6e two fields later.
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f12006c;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f12006d;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f12006e;

    /**
     * This field is listed before every Base_Theme_ field because 'O' sorts before '_' after the
     * shared text "Base_Theme". Its value, 0x90, is higher than all of them: the Base_Theme_
     * fields fill 0x6f–0x8f, and this ThemeOverlay run follows at 0x90–0x9b.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f120090;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f120091;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f120092;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f120093;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f120094;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f120095;

    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f120096;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f120097;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f120098;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f120099;

    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f12009a;

    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f12009b;

    public static final int Base_Theme_AppCompat = 0x7f12006f;

    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f120070;

    public static final int Base_Theme_AppCompat_Dialog = 0x7f120071;

    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f120075;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f120072;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f120073;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f120074;

    public static final int Base_Theme_AppCompat_Light = 0x7f120076;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f120077;

    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f120078;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f12007c;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f120079;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f12007a;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f12007b;

    /**
     * The value 0x7d continues from 0x7c, so the MaterialComponents base themes start right where
     * the AppCompat Light base themes stop.
     */
    public static final int Base_Theme_MaterialComponents = 0x7f12007d;

    public static final int Base_Theme_MaterialComponents_Bridge = 0x7f12007e;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f12007f;

    public static final int Base_Theme_MaterialComponents_Dialog = 0x7f120080;

    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f120085;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f120081;

    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f120082;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f120083;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f120084;

    public static final int Base_Theme_MaterialComponents_Light = 0x7f120086;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f120087;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f120088;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f120089;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f12008a;

    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f12008f;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f12008b;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f12008c;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f12008d;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f12008e;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f1200a5;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f1200a6;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1200a7;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1200a8;

    public static final int Base_V14_Theme_MaterialComponents = 0x7f12009c;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f12009d;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f12009e;

    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f12009f;

    public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f1200a0;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f1200a1;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f1200a2;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f1200a3;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f1200a4;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f1200b1;

    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f1200b2;

    public static final int Base_V21_Theme_AppCompat = 0x7f1200a9;

    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f1200aa;

    public static final int Base_V21_Theme_AppCompat_Light = 0x7f1200ab;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f1200ac;

    public static final int Base_V21_Theme_MaterialComponents = 0x7f1200ad;

    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f1200ae;

    public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f1200af;

    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f1200b0;

    public static final int Base_V22_Theme_AppCompat = 0x7f1200b3;

    public static final int Base_V22_Theme_AppCompat_Light = 0x7f1200b4;

    public static final int Base_V23_Theme_AppCompat = 0x7f1200b5;

    public static final int Base_V23_Theme_AppCompat_Light = 0x7f1200b6;

    public static final int Base_V26_Theme_AppCompat = 0x7f1200b7;

    public static final int Base_V26_Theme_AppCompat_Light = 0x7f1200b8;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f1200b9;

    /**
     * The V28 themes hold 0xba and 0xbb.
     */
    public static final int Base_V28_Theme_AppCompat = 0x7f1200ba;

    public static final int Base_V28_Theme_AppCompat_Light = 0x7f1200bb;

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1200c0;

    public static final int Base_V7_Theme_AppCompat = 0x7f1200bc;

    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f1200bd;

    public static final int Base_V7_Theme_AppCompat_Light = 0x7f1200be;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f1200bf;

    /**
     * The V7 widgets hold 0xc1–0xc3, after the V7 ThemeOverlay field at 0xc0.
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1200c1;

    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1200c2;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1200c3;

    /**
     * The value 0xc4 starts the Base_Widget_AppCompat run, one above the last V7 widget at 0xc3.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f1200c4;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1200c5;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1200c6;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1200c7;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1200c8;

    public static final int Base_Widget_AppCompat_ActionButton = 0x7f1200c9;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1200ca;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f1200cb;

    public static final int Base_Widget_AppCompat_ActionMode = 0x7f1200cc;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f1200cd;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f1200ce;

    /**
     * The value is 0xcf. The Button_ variants that come next in value (0xd0–0xd4) are listed below
     * the ButtonBar fields rather than directly after this line.
     */
    public static final int Base_Widget_AppCompat_Button = 0x7f1200cf;

    /**
     * ButtonBar is listed before Button_Borderless because 'B' sorts before '_'. Its value, 0xd5,
     * still comes after all five Button_ variants (0xd0 through 0xd4).
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1200d5;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1200d6;

    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1200d0;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1200d1;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1200d2;

    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1200d3;

    public static final int Base_Widget_AppCompat_Button_Small = 0x7f1200d4;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1200d7;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1200d8;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1200d9;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1200da;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1200db;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1200dc;

    public static final int Base_Widget_AppCompat_EditText = 0x7f1200dd;

    public static final int Base_Widget_AppCompat_ImageButton = 0x7f1200de;

    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1200df;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1200e0;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1200e1;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1200e2;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1200e3;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1200e4;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1200e5;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1200e6;

    public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1200e7;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1200e8;

    public static final int Base_Widget_AppCompat_ListView = 0x7f1200e9;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1200eb;

    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1200ec;

    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1200ed;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1200ee;

    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1200ef;

    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1200f0;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1200f1;

    public static final int Base_Widget_AppCompat_RatingBar = 0x7f1200f2;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1200f3;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1200f4;

    public static final int Base_Widget_AppCompat_SearchView = 0x7f1200f5;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1200f6;

    public static final int Base_Widget_AppCompat_SeekBar = 0x7f1200f7;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1200f8;

    public static final int Base_Widget_AppCompat_Spinner = 0x7f1200f9;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1200fa;

    public static final int Base_Widget_AppCompat_TextView = 0x7f1200fb;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1200fc;

    public static final int Base_Widget_AppCompat_Toolbar = 0x7f1200fd;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1200fe;

    /**
     * The value 0xff is the largest value whose low byte fits in two hex digits. The next field
     * rolls over to 0x100, still inside the same 16-bit entry index.
     */
    public static final int Base_Widget_Design_TabLayout = 0x7f1200ff;

    /**
     * The value is 0x100, one above 0xff. The entry index has 16 bits, so up to 0xffff entries fit
     * before a count would spill into the 0x12 byte; this table stops at 0x046a.
     */
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x7f120100;

    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x7f120101;

    public static final int Base_Widget_MaterialComponents_Chip = 0x7f120102;

    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x7f120103;

    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x7f120104;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f120105;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f120106;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x7f120107;

    public static final int Base_Widget_MaterialComponents_Slider = 0x7f120108;

    public static final int Base_Widget_MaterialComponents_Snackbar = 0x7f120109;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f12010a;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f12010b;

    /**
     * This is 0x10c, the highest value among the Base_ fields.
     */
    public static final int Base_Widget_MaterialComponents_TextView = 0x7f12010c;

    public static final int BatteryDocMainTx = 0x7f12010d;

    /**
     * The value 0xea falls inside the Base_Widget_AppCompat span, between ListView at 0xe9 and
     * ListView_DropDown at 0xeb. This is a case where a field's name gives no hint of its numeric
     * neighbours, so look values up by name and never by position.
     */
    public static final int ButtonProjection = 0x7f1200ea;

    /**
     * The CardView fields run 0x10e, 0x10f and 0x110. No field in this class holds 0x111, so the
     * next field jumps to 0x112.
     */
    public static final int CardView = 0x7f12010e;

    public static final int CardView_Dark = 0x7f12010f;

    public static final int CardView_Light = 0x7f120110;

    /**
     * The value 0x112 comes after a skipped 0x111. Gaps like this mean a constant cannot be
     * derived by adding an offset to a neighbour.
     */
    public static final int CustomDialogStyle = 0x7f120112;

    /**
     * The value is 0x114. 0x113 has no field in this class.
     */
    public static final int DefaultActivityStyle = 0x7f120114;

    public static final int Dialog = 0x7f120115;

    public static final int DialogAnimation = 0x7f120116;

    public static final int DialogContentStyle = 0x7f120117;

    public static final int DialogLeftBtn = 0x7f120118;

    /**
     * The value 0x119 is one above DialogLeftBtn at 0x118.
     */
    public static final int DialogLeftBtn_C3 = 0x7f120119;

    public static final int DialogRightBtn = 0x7f12011a;

    /**
     * The value is 0x11c. The plain DialogRightBtn holds 0x11a, and 0x11b has no field here.
     */
    public static final int DialogRightBtn_C3 = 0x7f12011c;

    /**
     * "DialogTheme" is a prefix of "DialogThemeNoAnim", so it sorts first. The values agree: 0x11d
     * here, 0x11e on the next field.
     */
    public static final int DialogTheme = 0x7f12011d;

    public static final int DialogThemeNoAnim = 0x7f12011e;

    public static final int DialogTitleStyle = 0x7f12011f;

    public static final int EditStyle = 0x7f120120;

    public static final int EmptyTheme = 0x7f120121;

    public static final int FeedBackSelectText = 0x7f120122;

    public static final int FirstCreateViewpagerSubTitleStyle = 0x7f120123;

    public static final int FirstCreateViewpagerTitleStyle = 0x7f120124;

    /**
     * The value is 0x126. 0x125 has no field in this class.
     */
    public static final int HomeFuncImgStyle = 0x7f120126;

    public static final int HomeFuncTvStyle = 0x7f120127;

    /**
     * The value is 0x12a. 0x128 and 0x129 have no field here, so the two fields above (0x126 and
     * 0x127) are not contiguous with this one.
     */
    public static final int HomePicturesStyle = 0x7f12012a;

    /**
     * The value 0x12b follows 0x12a directly.
     */
    public static final int KeepLiveTheme = 0x7f12012b;

    public static final int L6 = 0x7f12012c;

    public static final int L7 = 0x7f12012d;

    /**
     * The value 0x12e sits after the 0x12c and 0x12d of the two fields above it.
     */
    public static final int LargeIconView = 0x7f12012e;

    public static final int MBridgeAppTheme = 0x7f12012f;

    public static final int MaterialAlertDialog_MaterialComponents = 0x7f120133;

    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x7f120134;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f120135;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f120136;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f120137;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f120138;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f120139;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f12013a;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f12013b;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f12013c;

    /**
     * The value is 0x13f. 0x13d and 0x13e have no field in this class.
     */
    public static final int MyTabTextStyle = 0x7f12013f;

    public static final int NavFirstWorldStyle = 0x7f120140;

    public static final int NavHeaderNumStyle = 0x7f120141;

    public static final int NavIconStyle = 0x7f120142;

    public static final int NavItemStyle = 0x7f120143;

    public static final int NavLineStyle = 0x7f120144;

    public static final int NavSecWorldStyle = 0x7f120145;

    /**
     * The value is 0x147. 0x146 has no field here.
     */
    public static final int NoAnimation = 0x7f120147;

    public static final int Platform_AppCompat = 0x7f120149;

    public static final int Platform_AppCompat_Light = 0x7f12014a;

    public static final int Platform_MaterialComponents = 0x7f12014b;

    public static final int Platform_MaterialComponents_Dialog = 0x7f12014c;

    public static final int Platform_MaterialComponents_Light = 0x7f12014d;

    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f12014e;

    public static final int Platform_ThemeOverlay_AppCompat = 0x7f12014f;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f120150;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f120151;

    public static final int Platform_V21_AppCompat = 0x7f120152;

    public static final int Platform_V21_AppCompat_Light = 0x7f120153;

    public static final int Platform_V25_AppCompat = 0x7f120154;

    public static final int Platform_V25_AppCompat_Light = 0x7f120155;

    public static final int Platform_Widget_AppCompat_Spinner = 0x7f120156;

    /**
     * The value is 0x157. The next field, ProgressBarStyle, is at 0x159, with no field here for
     * 0x158.
     */
    public static final int PolicyTextStyle = 0x7f120157;

    public static final int ProgressBarStyle = 0x7f120159;

    public static final int RecyclerViewStyle = 0x7f12015a;

    /**
     * The value 0x15b starts the RtlOverlay run, which covers 0x15b through 0x169.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f12015b;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f12015c;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f12015d;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f12015e;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f12015f;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f120160;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f120161;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f120162;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f120163;

    /**
     * This field is listed before the Search_DropDown fields because 'V' (0x56) sorts before '_'
     * (0x5F) after "Search". Its value, 0x169, is still higher than theirs (0x164 through 0x168),
     * which are listed below it.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f120169;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f120164;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f120165;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f120166;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f120167;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f120168;

    /**
     * The RtlUnderlay fields hold 0x16a and 0x16b.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f12016a;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f12016b;

    public static final int SetpButtonStyle = 0x7f12016e;

    public static final int ShapeAppearanceOverlay = 0x7f120179;

    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x7f12017b;

    public static final int ShapeAppearanceOverlay_BottomRightCut = 0x7f12017c;

    public static final int ShapeAppearanceOverlay_Cut = 0x7f12017d;

    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x7f12017f;

    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x7f120180;

    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x7f120181;

    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f120182;

    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f120183;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f120184;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f120185;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f120186;

    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f120187;

    public static final int ShapeAppearanceOverlay_TopLeftCut = 0x7f120188;

    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x7f120189;

    /**
     * The value is 0x171, the lowest among the ShapeAppearance-prefixed fields, even though it is
     * listed after every ShapeAppearanceOverlay field.
     */
    public static final int ShapeAppearance_MaterialComponents = 0x7f120171;

    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x7f120173;

    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x7f120174;

    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x7f120175;

    public static final int ShapeAppearance_MaterialComponents_Test = 0x7f120176;

    public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x7f120177;

    /**
     * The value is 0x18a. The next field, Splash, holds 0x18c, with no field here for 0x18b.
     */
    public static final int SmallIconView = 0x7f12018a;

    public static final int Splash = 0x7f12018c;

    /**
     * The T-prefixed text style fields are scattered in value. For example, this one holds 0x1b6,
     * the next holds 0x17e, then 0x18e, then 0x16c. Never infer one of these fields from its
     * position.
     */
    public static final int T110TextStyle = 0x7f1201b6;

    public static final int T112TextStyle = 0x7f12017e;

    /**
     * The value 0x18e follows Splash at 0x18c. This T field and the next one (0x18f) sit just
     * after it, with 0x18d unused here.
     */
    public static final int T113TextStyle = 0x7f12018e;

    public static final int T114TextStyle = 0x7f12016c;

    /**
     * The value 0x172 lies between ShapeAppearance_MaterialComponents at 0x171 and its
     * LargeComponent variant at 0x173.
     */
    public static final int T116TextStyle = 0x7f120172;

    public static final int T117TextStyle = 0x7f12018f;

    public static final int T118BoldTitleStyle = 0x7f120191;

    public static final int T118TextStyle = 0x7f120192;

    public static final int T118TitleStyle = 0x7f120194;

    public static final int T120TextStyle = 0x7f120195;

    public static final int T122TextStyle = 0x7f120196;

    public static final int T124TextStyle = 0x7f120197;

    public static final int T132TextStyle = 0x7f1201a8;

    public static final int T150BoldTextStyle = 0x7f120198;

    public static final int T18TextStyle = 0x7f120199;

    public static final int T19TextStyle = 0x7f12019a;

    /**
     * The value 0x178 lies between ShapeAppearance_MaterialComponents_Tooltip at 0x177 and
     * ShapeAppearanceOverlay at 0x179.
     */
    public static final int T210TextStyle = 0x7f120178;

    public static final int T212TextStyle = 0x7f12019b;

    /**
     * The value is 0x190. It lies between T117TextStyle at 0x18f and T118BoldTitleStyle at 0x191.
     */
    public static final int T214TextStyle = 0x7f120190;

    public static final int T216TextStyle = 0x7f12019c;

    public static final int T310TextStyle = 0x7f12019d;

    public static final int T312TextStyle = 0x7f12019e;

    /**
     * The value is 0x193. It lies between T118TextStyle at 0x192 and T118TitleStyle at 0x194, even
     * though it is listed much later.
     */
    public static final int T314TextStyle = 0x7f120193;

    public static final int T316TextStyle = 0x7f12019f;

    public static final int T318TextStyle = 0x7f1201a0;

    public static final int T320TextStyle = 0x7f1201a1;

    public static final int T340BoldTextStyle = 0x7f1201a2;

    public static final int T340TextStyle = 0x7f1201a3;

    public static final int T410TextStyle = 0x7f1201cc;

    public static final int T412SubTitleStyle = 0x7f1201a4;

    /**
     * The value 0x17a lies between ShapeAppearanceOverlay at 0x179 and its
     * BottomLeftDifferentCornerSize variant at 0x17b.
     */
    public static final int T412TextStyle = 0x7f12017a;

    public static final int T414SubTitleStyle = 0x7f1201a5;

    public static final int T416SubTitleStyle = 0x7f1201a6;

    /**
     * The value 0x1a7 continues the main T sequence after T416SubTitleStyle at 0x1a6.
     */
    public static final int T510TextStyle = 0x7f1201a7;

    public static final int T511TextStyle = 0x7f1201a9;

    public static final int T512TextStyle = 0x7f1201aa;

    public static final int T513TextStyle = 0x7f1201ab;

    public static final int T514TextStyle = 0x7f1201ac;

    /**
     * The value is 0x1ae. 0x1ad has no field in this class, so the T51x fields are not a gap-free
     * run.
     */
    public static final int T516TextStyle = 0x7f1201ae;

    public static final int T518TextStyle = 0x7f1201af;

    public static final int T520TextBlodStyle = 0x7f1201b0;

    public static final int T524BoldTextStyle = 0x7f1201b1;

    public static final int T526TextStyle = 0x7f1201b2;

    public static final int T610TextStyle = 0x7f1201b3;

    public static final int T612TextStyle = 0x7f1201b4;

    public static final int T614TextStyle = 0x7f1201b5;

    public static final int T616TextStyle = 0x7f1201b7;

    public static final int T618TextStyle = 0x7f1201b8;

    public static final int T624BoldTextStyle = 0x7f1201b9;

    public static final int T630TextStyle = 0x7f1201ba;

    public static final int T650BoldTextStyle = 0x7f1201bb;

    public static final int T710TextStyle = 0x7f1201bc;

    public static final int T712TextStyle = 0x7f1201bd;

    public static final int T714TextStyle = 0x7f1201be;

    public static final int T716TextStyle = 0x7f1201bf;

    public static final int T718TextStyle = 0x7f1201c0;

    public static final int T810TextStyle = 0x7f1201c1;

    public static final int T812TextStyle = 0x7f1201c2;

    public static final int TestStyleWithLineHeight = 0x7f1201c8;

    public static final int TestStyleWithLineHeightAppearance = 0x7f1201c9;

    public static final int TestStyleWithThemeLineHeightAttribute = 0x7f1201ca;

    public static final int TestStyleWithoutLineHeight = 0x7f1201cb;

    public static final int TestThemeWithLineHeight = 0x7f1201cd;

    public static final int TestThemeWithLineHeightDisabled = 0x7f1201ce;

    /**
     * The Test_ fields are listed after TestThemeWithLineHeightDisabled because 'T' sorts before
     * '_' after "Test". Their values, 0x1c3 through 0x1c7, sit below the TestStyle fields instead.
     */
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f1201c3;

    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x7f1201c4;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x7f1201c5;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x7f1201c6;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f1201c7;

    public static final int TextAppearance_AppCompat = 0x7f1201cf;

    public static final int TextAppearance_AppCompat_Body1 = 0x7f1201d0;

    public static final int TextAppearance_AppCompat_Body2 = 0x7f1201d1;

    public static final int TextAppearance_AppCompat_Button = 0x7f1201d2;

    public static final int TextAppearance_AppCompat_Caption = 0x7f1201d3;

    public static final int TextAppearance_AppCompat_Display1 = 0x7f1201d4;

    public static final int TextAppearance_AppCompat_Display2 = 0x7f1201d5;

    public static final int TextAppearance_AppCompat_Display3 = 0x7f1201d6;

    public static final int TextAppearance_AppCompat_Display4 = 0x7f1201d7;

    public static final int TextAppearance_AppCompat_Headline = 0x7f1201d8;

    public static final int TextAppearance_AppCompat_Inverse = 0x7f1201d9;

    public static final int TextAppearance_AppCompat_Large = 0x7f1201da;

    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f1201db;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f1201dc;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f1201dd;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f1201de;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f1201df;

    public static final int TextAppearance_AppCompat_Medium = 0x7f1201e0;

    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f1201e1;

    public static final int TextAppearance_AppCompat_Menu = 0x7f1201e2;

    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f1201e3;

    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f1201e4;

    public static final int TextAppearance_AppCompat_Small = 0x7f1201e5;

    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f1201e6;

    public static final int TextAppearance_AppCompat_Subhead = 0x7f1201e7;

    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f1201e8;

    public static final int TextAppearance_AppCompat_Title = 0x7f1201e9;

    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f1201ea;

    public static final int TextAppearance_AppCompat_Tooltip = 0x7f1201eb;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f1201ec;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f1201ed;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f1201ee;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f1201ef;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f1201f0;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f1201f1;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f1201f2;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f1201f3;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f1201f4;

    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f1201f5;

    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f1201f6;

    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f1201f7;

    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f1201f8;

    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f1201f9;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f1201fa;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f1201fb;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f1201fc;

    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f1201fd;

    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f1201fe;

    /**
     * The value is 0x1ff. The next field crosses to 0x200; the low 16 bits simply carry, so the
     * type byte 0x12 is unaffected.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f1201ff;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f120200;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f120201;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120202;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f120203;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f120204;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f120205;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f120206;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f120207;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f120208;

    /**
     * The Design text appearance fields hold 0x209 to 0x213.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f120209;

    public static final int TextAppearance_Design_Counter = 0x7f12020a;

    public static final int TextAppearance_Design_Counter_Overflow = 0x7f12020b;

    public static final int TextAppearance_Design_Error = 0x7f12020c;

    public static final int TextAppearance_Design_HelperText = 0x7f12020d;

    public static final int TextAppearance_Design_Hint = 0x7f12020e;

    public static final int TextAppearance_Design_Placeholder = 0x7f12020f;

    public static final int TextAppearance_Design_Prefix = 0x7f120210;

    public static final int TextAppearance_Design_Snackbar_Message = 0x7f120211;

    public static final int TextAppearance_Design_Suffix = 0x7f120212;

    public static final int TextAppearance_Design_Tab = 0x7f120213;

    /**
     * The MaterialComponents text appearance fields hold 0x214 to 0x224, and the Widget_AppCompat
     * text appearances follow at 0x225–0x227.
     */
    public static final int TextAppearance_MaterialComponents_Badge = 0x7f120214;

    public static final int TextAppearance_MaterialComponents_Body1 = 0x7f120215;

    public static final int TextAppearance_MaterialComponents_Body2 = 0x7f120216;

    public static final int TextAppearance_MaterialComponents_Button = 0x7f120217;

    public static final int TextAppearance_MaterialComponents_Caption = 0x7f120218;

    public static final int TextAppearance_MaterialComponents_Chip = 0x7f120219;

    public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f12021a;

    public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f12021b;

    public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f12021c;

    public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f12021d;

    public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f12021e;

    public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f12021f;

    public static final int TextAppearance_MaterialComponents_Overline = 0x7f120220;

    public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f120221;

    public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f120222;

    public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x7f120223;

    public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f120224;

    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f120225;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f120226;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f120227;

    /**
     * The value 0x228 starts the TextStyle_ fields, which leave several unused indices between
     * them.
     */
    public static final int TextStyle_Color_Black = 0x7f120228;

    public static final int TextStyle_T1 = 0x7f120229;

    public static final int TextStyle_T2_12 = 0x7f12022a;

    public static final int TextStyle_T2_14 = 0x7f12022b;

    /**
     * The value is 0x22d. 0x22c has no field here, so TextStyle_T2_14 at 0x22b is two steps below
     * this field.
     */
    public static final int TextStyle_T3_18 = 0x7f12022d;

    /**
     * The value is 0x231. The three indices 0x22e through 0x230 have no field in this class.
     */
    public static final int TextStyle_T5 = 0x7f120231;

    public static final int TextStyle_T5_12 = 0x7f120232;

    public static final int TextStyle_T5_14 = 0x7f120233;

    public static final int TextStyle_T5_16 = 0x7f120234;

    public static final int TextStyle_T5_18 = 0x7f120235;

    /**
     * The value is 0x237. 0x236 has no field here.
     */
    public static final int TextStyle_T6_18_bold = 0x7f120237;

    public static final int TextStyle_T7_12 = 0x7f120238;

    public static final int TextStyle_T7_14 = 0x7f120239;

    /**
     * This field is listed before the ThemeOverlay_ fields because 'C' sorts before '_'. Its
     * value, 0x2b9, comes after all of theirs (0x289 through 0x2b8).
     */
    public static final int ThemeOverlayColorAccentRed = 0x7f1202b9;

    public static final int ThemeOverlay_AppCompat = 0x7f120289;

    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f12028a;

    public static final int ThemeOverlay_AppCompat_Dark = 0x7f12028b;

    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f12028c;

    public static final int ThemeOverlay_AppCompat_DayNight = 0x7f12028d;

    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f12028e;

    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f12028f;

    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f120290;

    public static final int ThemeOverlay_AppCompat_Light = 0x7f120291;

    public static final int ThemeOverlay_Design_TextInputEditText = 0x7f120292;

    public static final int ThemeOverlay_MaterialComponents = 0x7f120293;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f120294;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f120295;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f120296;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f120297;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f120298;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f120299;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f12029a;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f12029b;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f12029c;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f12029d;

    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f12029e;

    public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f12029f;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f1202a0;

    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f1202a1;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f1202a2;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1202a3;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f1202a4;

    public static final int ThemeOverlay_MaterialComponents_Light = 0x7f1202a5;

    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f1202a6;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1202a7;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f1202a8;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f1202a9;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f1202aa;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f1202ab;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f1202ac;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f1202ad;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f1202ae;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f1202af;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f1202b0;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f1202b1;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1202b2;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1202b3;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1202b4;

    public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x7f1202b5;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x7f1202b6;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f1202b7;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f1202b8;

    public static final int Theme_AppCompat = 0x7f12023a;

    public static final int Theme_AppCompat_CompactMenu = 0x7f12023b;

    public static final int Theme_AppCompat_DayNight = 0x7f12023c;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f12023d;

    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f12023e;

    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f120241;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f12023f;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f120240;

    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f120242;

    public static final int Theme_AppCompat_Dialog = 0x7f120243;

    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f120246;

    public static final int Theme_AppCompat_Dialog_Alert = 0x7f120244;

    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f120245;

    public static final int Theme_AppCompat_Empty = 0x7f120247;

    public static final int Theme_AppCompat_Light = 0x7f120248;

    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f120249;

    public static final int Theme_AppCompat_Light_Dialog = 0x7f12024a;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f12024d;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f12024b;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f12024c;

    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f12024e;

    public static final int Theme_AppCompat_NoActionBar = 0x7f12024f;

    public static final int Theme_Design = 0x7f120250;

    public static final int Theme_Design_BottomSheetDialog = 0x7f120251;

    public static final int Theme_Design_Light = 0x7f120252;

    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f120253;

    public static final int Theme_Design_Light_NoActionBar = 0x7f120254;

    public static final int Theme_Design_NoActionBar = 0x7f120255;

    /**
     * The value 0x256 lies between Theme_Design_NoActionBar at 0x255 and Theme_MaterialComponents
     * at 0x257.
     */
    public static final int Theme_IAPTheme = 0x7f120256;

    public static final int Theme_MaterialComponents = 0x7f120257;

    public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f120258;

    public static final int Theme_MaterialComponents_Bridge = 0x7f120259;

    public static final int Theme_MaterialComponents_CompactMenu = 0x7f12025a;

    public static final int Theme_MaterialComponents_DayNight = 0x7f12025b;

    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f12025c;

    public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f12025d;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f12025e;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f12025f;

    public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f120260;

    /**
     * This field holds 0x268 because the eight Dialog_ variants listed after it take 0x260 through
     * 0x267 first.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f120268;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f120261;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f120262;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f120263;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f120264;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f120265;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f120266;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f120267;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f120269;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f12026a;

    public static final int Theme_MaterialComponents_Dialog = 0x7f12026b;

    public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f120273;

    public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f12026c;

    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f12026d;

    public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f12026e;

    public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f12026f;

    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f120270;

    public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f120271;

    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f120272;

    public static final int Theme_MaterialComponents_Light = 0x7f120274;

    public static final int Theme_MaterialComponents_Light_BarSize = 0x7f120275;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f120276;

    public static final int Theme_MaterialComponents_Light_Bridge = 0x7f120277;

    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f120278;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f120279;

    public static final int Theme_MaterialComponents_Light_Dialog = 0x7f12027a;

    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f120282;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f12027b;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f12027c;

    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f12027d;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f12027e;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f12027f;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f120280;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f120281;

    public static final int Theme_MaterialComponents_Light_LargeTouch = 0x7f120283;

    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f120284;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f120285;

    public static final int Theme_MaterialComponents_NoActionBar = 0x7f120286;

    /**
     * The value is 0x287. 0x288 has no field in this class, and the ThemeOverlay_ run continues at
     * 0x289.
     */
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f120287;

    public static final int TitleBarTextStyle = 0x7f1202ba;

    public static final int ToolBarStyle = 0x7f1202bb;

    public static final int ToolbarTitleStyle1 = 0x7f1202bc;

    public static final int ToolbarTitleStyle2 = 0x7f1202bd;

    /**
     * The two Translucent fields hold 0x2be and 0x2bf, and the Widget_ fields start directly after
     * them at 0x2c0.
     */
    public static final int TranslucentActivityStyle = 0x7f1202be;

    public static final int TranslucentStyle = 0x7f1202bf;

    /**
     * The value 0x2c0 starts the Widget_AppCompat run.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f1202c0;

    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f1202c1;

    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f1202c2;

    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f1202c3;

    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f1202c4;

    public static final int Widget_AppCompat_ActionButton = 0x7f1202c5;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f1202c6;

    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f1202c7;

    public static final int Widget_AppCompat_ActionMode = 0x7f1202c8;

    public static final int Widget_AppCompat_ActivityChooserView = 0x7f1202c9;

    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f1202ca;

    public static final int Widget_AppCompat_Button = 0x7f1202cb;

    public static final int Widget_AppCompat_ButtonBar = 0x7f1202d1;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1202d2;

    public static final int Widget_AppCompat_Button_Borderless = 0x7f1202cc;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1202cd;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1202ce;

    public static final int Widget_AppCompat_Button_Colored = 0x7f1202cf;

    public static final int Widget_AppCompat_Button_Small = 0x7f1202d0;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1202d3;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1202d4;

    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1202d5;

    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f1202d6;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f1202d7;

    public static final int Widget_AppCompat_EditText = 0x7f1202d8;

    public static final int Widget_AppCompat_ImageButton = 0x7f1202d9;

    public static final int Widget_AppCompat_Light_ActionBar = 0x7f1202da;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f1202db;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f1202dc;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1202dd;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1202de;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1202df;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1202e0;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1202e1;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1202e2;

    public static final int Widget_AppCompat_Light_ActionButton = 0x7f1202e3;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1202e4;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1202e5;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1202e6;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1202e7;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1202e8;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1202e9;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1202ea;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1202eb;

    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1202ec;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1202ed;

    public static final int Widget_AppCompat_Light_SearchView = 0x7f1202ee;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1202ef;

    public static final int Widget_AppCompat_ListMenuView = 0x7f1202f0;

    public static final int Widget_AppCompat_ListPopupWindow = 0x7f1202f1;

    public static final int Widget_AppCompat_ListView = 0x7f1202f2;

    public static final int Widget_AppCompat_ListView_DropDown = 0x7f1202f3;

    public static final int Widget_AppCompat_ListView_Menu = 0x7f1202f4;

    public static final int Widget_AppCompat_PopupMenu = 0x7f1202f5;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1202f6;

    public static final int Widget_AppCompat_PopupWindow = 0x7f1202f7;

    public static final int Widget_AppCompat_ProgressBar = 0x7f1202f8;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1202f9;

    public static final int Widget_AppCompat_RatingBar = 0x7f1202fa;

    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1202fb;

    public static final int Widget_AppCompat_RatingBar_Small = 0x7f1202fc;

    public static final int Widget_AppCompat_SearchView = 0x7f1202fd;

    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f1202fe;

    public static final int Widget_AppCompat_SeekBar = 0x7f1202ff;

    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f120300;

    public static final int Widget_AppCompat_Spinner = 0x7f120301;

    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f120302;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f120303;

    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f120304;

    public static final int Widget_AppCompat_TextView = 0x7f120305;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f120306;

    public static final int Widget_AppCompat_Toolbar = 0x7f120307;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f120308;

    /**
     * The Widget_Compat fields hold 0x309 and 0x30a.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f120309;

    public static final int Widget_Compat_NotificationActionText = 0x7f12030a;

    /**
     * The value 0x30b starts the Widget_Design fields, which climb to 0x315.
     */
    public static final int Widget_Design_AppBarLayout = 0x7f12030b;

    public static final int Widget_Design_BottomNavigationView = 0x7f12030c;

    public static final int Widget_Design_BottomSheet_Modal = 0x7f12030d;

    public static final int Widget_Design_CollapsingToolbar = 0x7f12030e;

    public static final int Widget_Design_FloatingActionButton = 0x7f12030f;

    public static final int Widget_Design_NavigationView = 0x7f120310;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f120311;

    public static final int Widget_Design_Snackbar = 0x7f120312;

    public static final int Widget_Design_TabLayout = 0x7f120313;

    public static final int Widget_Design_TextInputEditText = 0x7f120314;

    public static final int Widget_Design_TextInputLayout = 0x7f120315;

    public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f120316;

    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f120317;

    public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f120318;

    public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f120319;

    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f12031a;

    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f12031b;

    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f12031c;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f12031d;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f12031e;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f12031f;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f120320;

    public static final int Widget_MaterialComponents_Badge = 0x7f120321;

    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f120322;

    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f120323;

    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f120324;

    public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f120325;

    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f120326;

    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f120327;

    public static final int Widget_MaterialComponents_BottomSheet = 0x7f120328;

    public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f120329;

    public static final int Widget_MaterialComponents_Button = 0x7f12032a;

    public static final int Widget_MaterialComponents_Button_Icon = 0x7f12032b;

    public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f12032c;

    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f12032d;

    public static final int Widget_MaterialComponents_Button_TextButton = 0x7f12032e;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f12032f;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f120330;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f120331;

    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f120332;

    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f120333;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f120334;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f120335;

    public static final int Widget_MaterialComponents_CardView = 0x7f120336;

    public static final int Widget_MaterialComponents_CheckedTextView = 0x7f120337;

    /**
     * ChipGroup is listed before the Chip_ variants because 'G' sorts before '_'. It holds 0x33c,
     * after their 0x338 through 0x33b.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f12033c;

    public static final int Widget_MaterialComponents_Chip_Action = 0x7f120338;

    public static final int Widget_MaterialComponents_Chip_Choice = 0x7f120339;

    public static final int Widget_MaterialComponents_Chip_Entry = 0x7f12033a;

    public static final int Widget_MaterialComponents_Chip_Filter = 0x7f12033b;

    public static final int Widget_MaterialComponents_CircularProgressIndicator = 0x7f12033d;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f12033e;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f12033f;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f120340;

    public static final int Widget_MaterialComponents_CollapsingToolbar = 0x7f120341;

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f120342;

    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f120343;

    public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f120344;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f120345;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f120346;

    public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f120347;

    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f120348;

    public static final int Widget_MaterialComponents_LinearProgressIndicator = 0x7f120349;

    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f12034a;

    public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f12034b;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f12034c;

    /**
     * This field is listed before the Day_ variants but holds 0x350, after their 0x34d through
     * 0x34f.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f120350;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f12034d;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f12034e;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f12034f;

    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f120351;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f120352;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f120353;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f120354;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f120355;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f120356;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f120357;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f120358;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f120359;

    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f12035a;

    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f12035b;

    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f12035c;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f12035d;

    /**
     * The value 0x360 comes after the Year_Selected and Year_Today fields at 0x35e and 0x35f,
     * which are listed below it.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f120360;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f12035e;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f12035f;

    public static final int Widget_MaterialComponents_NavigationRailView = 0x7f120361;

    public static final int Widget_MaterialComponents_NavigationRailView_Colored = 0x7f120362;

    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 0x7f120363;

    public static final int Widget_MaterialComponents_NavigationRailView_Compact = 0x7f120364;

    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 0x7f120365;

    public static final int Widget_MaterialComponents_NavigationView = 0x7f120366;

    public static final int Widget_MaterialComponents_PopupMenu = 0x7f120367;

    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f120368;

    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f120369;

    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f12036a;

    public static final int Widget_MaterialComponents_ProgressIndicator = 0x7f12036b;

    public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f12036c;

    public static final int Widget_MaterialComponents_Slider = 0x7f12036d;

    public static final int Widget_MaterialComponents_Snackbar = 0x7f12036e;

    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f12036f;

    public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f120370;

    public static final int Widget_MaterialComponents_TabLayout = 0x7f120371;

    public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f120372;

    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f120373;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f120374;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f120375;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f120376;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f120377;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f120378;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f120379;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f12037a;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f12037b;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f12037c;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f12037d;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f12037e;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f12037f;

    public static final int Widget_MaterialComponents_TextView = 0x7f120380;

    public static final int Widget_MaterialComponents_TimePicker = 0x7f120381;

    public static final int Widget_MaterialComponents_TimePicker_Button = 0x7f120382;

    public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f120383;

    public static final int Widget_MaterialComponents_TimePicker_Display = 0x7f120384;

    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f120385;

    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x7f120386;

    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f120387;

    public static final int Widget_MaterialComponents_Toolbar = 0x7f120388;

    public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f120389;

    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f12038a;

    public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f12038b;

    public static final int Widget_MaterialComponents_Tooltip = 0x7f12038c;

    /**
     * The value is 0x38d, the highest value among fields whose names start with an uppercase
     * letter.
     */
    public static final int Widget_Support_CoordinatorLayout = 0x7f12038d;

    public static final int anythink_myoffer_banner_close_view = 0x7f12038e;

    public static final int anythink_myoffer_banner_privacy_text_style = 0x7f12038f;

    public static final int anythink_myoffer_banner_versionname_text_style = 0x7f120390;

    public static final int anythink_myoffer_feedback_dialog = 0x7f120391;

    public static final int anythink_myoffer_feedback_textview_style = 0x7f120392;

    public static final int anythink_myoffer_feedback_textview_style_land = 0x7f120394;

    public static final int anythink_myoffer_half_screen = 0x7f120396;

    public static final int anythink_myoffer_half_screen_fit_by_o = 0x7f120398;

    public static final int anythink_myoffer_single_line = 0x7f120399;

    public static final int anythink_myoffer_single_line_nofontpadding = 0x7f12039a;

    public static final int anythink_reward_theme = 0x7f12039b;

    public static final int anythink_style_full_screen_translucent_dialog = 0x7f12039c;

    public static final int anythink_transparent_theme = 0x7f12039d;

    public static final int b1Style = 0x7f120393;

    public static final int b1_1 = 0x7f12039e;

    public static final int b2Style = 0x7f12039f;

    public static final int b2_1Style = 0x7f1203a0;

    public static final int b2_1WhiteStyle = 0x7f1203a1;

    public static final int b2_1greenStyle = 0x7f1203a2;

    public static final int b3Style = 0x7f1203a3;

    public static final int b4GrayStyle = 0x7f1203a4;

    public static final int b4Style = 0x7f120397;

    public static final int b53Style = 0x7f1203a5;

    public static final int b5Style = 0x7f1203a6;

    public static final int b6Style = 0x7f1203a7;

    /**
     * The value is 0x3ac. The indices 0x3a8 through 0x3ab have no field in this class.
     */
    public static final int com_applovin_creative_CreativeDebuggerActivity_ActionBar = 0x7f1203ac;

    public static final int com_applovin_creative_CreativeDebuggerActivity_ActionBar_TitleTextStyle = 0x7f1203ad;

    public static final int com_applovin_creative_CreativeDebuggerActivity_Theme = 0x7f1203ae;

    public static final int com_applovin_creative_debugger_ui_DisplayedAdActivity_ReportAdButton = 0x7f1203af;

    public static final int com_applovin_mediation_ConsentFlow_BodyTextView = 0x7f1203b0;

    public static final int com_applovin_mediation_ConsentFlow_NeutralButton = 0x7f1203b1;

    public static final int com_applovin_mediation_ConsentFlow_PositiveButton = 0x7f1203b2;

    public static final int com_applovin_mediation_ConsentFlow_TitleTextView = 0x7f1203b3;

    public static final int com_applovin_mediation_MaxDebuggerActivity_ActionBar = 0x7f1203b4;

    public static final int com_applovin_mediation_MaxDebuggerActivity_ActionBar_Live = 0x7f1203b5;

    public static final int com_applovin_mediation_MaxDebuggerActivity_ActionBar_TitleTextStyle = 0x7f1203b6;

    public static final int com_applovin_mediation_MaxDebuggerActivity_Theme = 0x7f1203b7;

    public static final int com_applovin_mediation_MaxDebuggerActivity_Theme_Live = 0x7f1203b8;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_AdBadgeTextView = 0x7f1203b9;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_AutoScrollingTextView = 0x7f1203ba;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_CTAButton = 0x7f1203bb;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeAdBadgeTextView = 0x7f1203bc;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeScrollingBodyTextView = 0x7f1203bd;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeScrollingTitleTextView = 0x7f1203be;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeVerticalBodyTextSize = 0x7f1203bf;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeVerticalTitleTextSize = 0x7f1203c0;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_ScrollingTitleTextView = 0x7f1203c1;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallAdBadgeTextView = 0x7f1203c2;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallScrollingBodyTextView = 0x7f1203c3;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallScrollingTitleTextView = 0x7f1203c4;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallVerticalBodyTextSize = 0x7f1203c5;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallVerticalTitleTextSize = 0x7f1203c6;

    public static final int com_applovin_mediation_nativeAds_MaxNativeAdView_TitleTextStyle = 0x7f1203c7;

    public static final int common_btn_style_b3_2 = 0x7f1203c8;

    /**
     * The value is 0x3ca. 0x3c9 has no field here.
     */
    public static final int dialogBtnStyle = 0x7f1203ca;

    public static final int dialogTextStyle = 0x7f1203cb;

    /**
     * This field lists after "dialogBtnStyle" and "dialogTextStyle" because 'B' and 'T' sort
     * before '_'. Its value, 0x3cc, agrees with that order.
     */
    public static final int dialog_button_style = 0x7f1203cc;

    public static final int dialog_button_style_minor = 0x7f1203cd;

    public static final int dialog_button_style_minor_nocorner = 0x7f1203ce;

    public static final int dialog_button_style_minor_vertical = 0x7f1203cf;

    public static final int dialog_button_style_primary = 0x7f1203d0;

    public static final int dialog_button_style_primary_nocorner = 0x7f1203d1;

    public static final int dialog_content_style = 0x7f1203d2;

    public static final int dialog_custom_layout_style = 0x7f1203d3;

    public static final int dialog_title_style = 0x7f1203d4;

    public static final int fix_ll_tv_item = 0x7f1203d5;

    /**
     * The value is 0x3d8. 0x3d6 and 0x3d7 have no field in this class.
     */
    public static final int gnt_txt_white2_12sp = 0x7f1203d8;

    public static final int gnt_txt_white_12sp = 0x7f1203d9;

    public static final int gnt_txt_white_14sp = 0x7f1203da;

    /**
     * The value is 0x3e0. The indices 0x3db through 0x3df have no field here.
     */
    public static final int i4AppNameStyle = 0x7f1203e0;

    public static final int i5TextStyle = 0x7f1203e1;

    public static final int i6 = 0x7f1203e2;

    public static final int i6CountStyle = 0x7f1203e3;

    public static final int i6HomeTextViewStyle = 0x7f1203e4;

    public static final int i6IconStyle = 0x7f1203e5;

    public static final int i6RlayoutStyle = 0x7f1203e6;

    public static final int i6Style = 0x7f1203e7;

    public static final int i6TextViewStyle = 0x7f1203e8;

    public static final int i7Style = 0x7f1203e9;

    public static final int i8Style = 0x7f1203ea;

    /**
     * The value is 0x3f3.
     */
    public static final int line_set = 0x7f1203f3;

    /**
     * The value 0x3f5 skips 0x3f4. The list-prefixed fields then climb one at a time through
     * 0x428.
     */
    public static final int list01_bg = 0x7f1203f5;

    public static final int list01_icon = 0x7f1203f6;

    public static final int list01_subtitle = 0x7f1203f7;

    public static final int list01_title = 0x7f1203f8;

    public static final int list02_bg = 0x7f1203f9;

    public static final int list02_num = 0x7f1203fa;

    public static final int list02_subtitle = 0x7f1203fb;

    public static final int list02_title = 0x7f1203fc;

    public static final int list03_bg = 0x7f1203fd;

    public static final int list03_icon = 0x7f1203fe;

    public static final int list03_subtitle = 0x7f1203ff;

    public static final int list03_title = 0x7f120400;

    public static final int list04_bg = 0x7f120401;

    public static final int list04_content = 0x7f120402;

    public static final int list04_icon = 0x7f120403;

    public static final int list04_subtitle = 0x7f120404;

    public static final int list04_title = 0x7f120405;

    public static final int list05_bg = 0x7f120406;

    public static final int list05_icon = 0x7f120407;

    public static final int list05_num = 0x7f120408;

    public static final int list05_title = 0x7f120409;

    public static final int list06_bg = 0x7f12040a;

    public static final int list06_icon = 0x7f12040b;

    public static final int list06_subtitle = 0x7f12040c;

    public static final int list06_title = 0x7f12040d;

    public static final int list07_bg = 0x7f12040e;

    public static final int list07_icon = 0x7f12040f;

    public static final int list07_num = 0x7f120410;

    public static final int list07_subtitle = 0x7f120411;

    public static final int list07_title = 0x7f120412;

    public static final int list08_bg = 0x7f120413;

    public static final int list08_icon = 0x7f120414;

    public static final int list08_subtitle = 0x7f120415;

    public static final int list08_thirdtitle = 0x7f120416;

    public static final int list08_title = 0x7f120417;

    public static final int list09_bg = 0x7f120418;

    public static final int list09_title = 0x7f120419;

    public static final int list10_bg = 0x7f12041a;

    public static final int list10_icon = 0x7f12041b;

    public static final int list10_title = 0x7f12041c;

    public static final int list_arrow = 0x7f12041d;

    public static final int list_checkbox = 0x7f12041e;

    public static final int list_loading = 0x7f12041f;

    public static final int list_loading_sys = 0x7f120420;

    public static final int list_title_01_bg = 0x7f120421;

    public static final int list_title_01_title = 0x7f120422;

    public static final int list_title_02_bg = 0x7f120423;

    public static final int list_title_02_title = 0x7f120424;

    public static final int list_title_03_bg = 0x7f120425;

    public static final int list_title_03_title = 0x7f120426;

    public static final int list_title_icon = 0x7f120427;

    public static final int list_title_num = 0x7f120428;

    /**
     * The value is 0x42a. 0x429 has no field in this class.
     */
    public static final int list_title_title = 0x7f12042a;

    public static final int mbridge_common_activity_style = 0x7f12042c;

    public static final int mbridge_reward_theme = 0x7f12042d;

    public static final int mbridge_transparent_common_activity_style = 0x7f12042e;

    public static final int mbridge_transparent_theme = 0x7f12042f;

    public static final int myDialog = 0x7f120431;

    public static final int permission_PermissionActivity = 0x7f120433;

    /**
     * The four redot fields hold 0x438 through 0x43b.
     */
    public static final int redot_new = 0x7f120438;

    public static final int redot_num = 0x7f120439;

    public static final int redot_small = 0x7f12043a;

    public static final int redot_text = 0x7f12043b;

    public static final int senior_item_icon_style = 0x7f12043d;

    /**
     * The value is 0x441, and the next three fields climb to 0x445 with one gap at 0x443.
     */
    public static final int switch_b2 = 0x7f120441;

    public static final int t6BtnSuccessStyle = 0x7f120442;

    public static final int toast_p4 = 0x7f120444;

    public static final int transparentActivity = 0x7f120445;

    public static final int tt_EditTextStyle = 0x7f12044c;

    public static final int tt_Widget_ProgressBar_Horizontal = 0x7f12044d;

    public static final int tt_animation = 0x7f12044e;

    public static final int tt_app_open_ad_no_animation = 0x7f12044f;

    public static final int tt_back_view = 0x7f120450;

    public static final int tt_custom_dialog = 0x7f120451;

    public static final int tt_dislikeDialog = 0x7f120452;

    public static final int tt_dislikeDialogAnimation = 0x7f120453;

    public static final int tt_dislikeDialog_new = 0x7f120454;

    public static final int tt_full_screen = 0x7f120455;

    public static final int tt_full_screen_interaction = 0x7f120456;

    public static final int tt_full_screen_new = 0x7f120457;

    public static final int tt_landing_page = 0x7f120458;

    public static final int tt_privacy_dialogTheme = 0x7f120459;

    public static final int tt_privacy_dialog_theme_ad_report = 0x7f12045a;

    public static final int tt_privacy_landing_page = 0x7f12045b;

    public static final int tt_ss_popup_toast_anim = 0x7f12045c;

    public static final int tt_wg_insert_dialog = 0x7f12045d;

    public static final int tt_widget_gifView = 0x7f12045e;

    /**
     * This is the highest value in the table, with entry index 0x46a = 4 × 256 + 6 × 16 + 10 =
     * 1130, so 2131886080 + 1130 = 2131887210 in decimal. The class declares 1053 fields, while
     * indices 0 through 1130 give 1131 slots. So at least 78 indices in that range have no field
     * here, which is why neighbours cannot be computed by counting.
     */
    public static final int txt_notification = 0x7f12046a;
}
