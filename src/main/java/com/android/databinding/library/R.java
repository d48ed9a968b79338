package com.android.databinding.library;

public final class R
{
	private R()
	{
	}
	
	public static final class styleable
	{
		public static final int[] FontFamily;
		public static final int[] FontFamilyFont;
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
		
		static
		{
			FontFamily = new int[] { 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244 };
			FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903236, 2130903245, 2130903246, 2130903247, 2130903563 };
		}
		
		private styleable()
		{
		}
	}
	
	public static final class style
	{
		public static final int TextAppearance_Compat_Notification = 2131558647;
		public static final int TextAppearance_Compat_Notification_Info = 2131558648;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558649;
		public static final int TextAppearance_Compat_Notification_Time = 2131558650;
		public static final int TextAppearance_Compat_Notification_Title = 2131558651;
		public static final int Widget_Compat_NotificationActionContainer = 2131558755;
		public static final int Widget_Compat_NotificationActionText = 2131558756;
		
		private style()
		{
		}
	}
	
	public static final class string
	{
		public static final int status_bar_notification_info_overflow = 2131493108;
		
		private string()
		{
		}
	}
	
	public static final class layout
	{
		public static final int notification_action = 2131361868;
		public static final int notification_action_tombstone = 2131361869;
		public static final int notification_template_custom_big = 2131361870;
		public static final int notification_template_icon_group = 2131361871;
		public static final int notification_template_part_chronometer = 2131361872;
		public static final int notification_template_part_time = 2131361873;
		
		private layout()
		{
		}
	}
	
	public static final class integer
	{
		public static final int status_bar_notification_info_maxnum = 2131296261;
		
		private integer()
		{
		}
	}
	
	public static final class id
	{
		public static final int action_container = 2131230734;
		public static final int action_divider = 2131230736;
		public static final int action_image = 2131230737;
		public static final int action_text = 2131230743;
		public static final int actions = 2131230744;
		public static final int async = 2131230759;
		public static final int blocking = 2131230763;
		public static final int chronometer = 2131230780;
		public static final int dataBinding;
		public static final int forever = 2131230825;
		public static final int icon = 2131230834;
		public static final int icon_group = 2131230835;
		public static final int info = 2131230839;
		public static final int italic = 2131230844;
		public static final int line1 = 2131230856;
		public static final int line3 = 2131230857;
		public static final int normal = 2131230893;
		public static final int notification_background = 2131230894;
		public static final int notification_main_column = 2131230895;
		public static final int notification_main_column_container = 2131230896;
		public static final int right_icon = 2131230920;
		public static final int right_side = 2131230921;
		public static final int text = 2131230968;
		public static final int text2 = 2131230969;
		public static final int time = 2131230975;
		public static final int title = 2131230976;
		
		static
		{
			dataBinding = 2131230797;
		}
		
		private id()
		{
		}
	}
	
	public static final class drawable
	{
		public static final int notification_action_background = 2131165329;
		public static final int notification_bg = 2131165330;
		public static final int notification_bg_low = 2131165331;
		public static final int notification_bg_low_normal = 2131165332;
		public static final int notification_bg_low_pressed = 2131165333;
		public static final int notification_bg_normal = 2131165334;
		public static final int notification_bg_normal_pressed = 2131165335;
		public static final int notification_icon_background = 2131165336;
		public static final int notification_template_icon_bg = 2131165337;
		public static final int notification_template_icon_low_bg = 2131165338;
		public static final int notification_tile_bg = 2131165339;
		public static final int notify_panel_notification_icon_bg = 2131165340;
		
		private drawable()
		{
		}
	}
	
	public static final class dimen
	{
		public static final int compat_button_inset_horizontal_material = 2131099729;
		public static final int compat_button_inset_vertical_material = 2131099730;
		public static final int compat_button_padding_horizontal_material = 2131099731;
		public static final int compat_button_padding_vertical_material = 2131099732;
		public static final int compat_control_corner_material = 2131099733;
		public static final int notification_action_icon_size = 2131099804;
		public static final int notification_action_text_size = 2131099805;
		public static final int notification_big_circle_margin = 2131099806;
		public static final int notification_content_margin_start = 2131099807;
		public static final int notification_large_icon_height = 2131099808;
		public static final int notification_large_icon_width = 2131099809;
		public static final int notification_main_column_padding_top = 2131099810;
		public static final int notification_media_narrow_margin = 2131099811;
		public static final int notification_right_icon_size = 2131099812;
		public static final int notification_right_side_padding_top = 2131099813;
		public static final int notification_small_icon_background_padding = 2131099814;
		public static final int notification_small_icon_size_as_large = 2131099815;
		public static final int notification_subtext_size = 2131099816;
		public static final int notification_top_pad = 2131099817;
		public static final int notification_top_pad_large_text = 2131099818;
		
		private dimen()
		{
		}
	}
	
	public static final class color
	{
		public static final int notification_action_color_filter = 2131034202;
		public static final int notification_icon_bg_color = 2131034203;
		public static final int ripple_material_light = 2131034216;
		public static final int secondary_text_default_material_light = 2131034221;
		
		private color()
		{
		}
	}
	
	public static final class bool
	{
		public static final int abc_action_bar_embed_tabs = 2130968576;
		
		private bool()
		{
		}
	}
	
	public static final class attr
	{
		public static final int font = 2130903236;
		public static final int fontProviderAuthority = 2130903239;
		public static final int fontProviderCerts = 2130903240;
		public static final int fontProviderFetchStrategy = 2130903241;
		public static final int fontProviderFetchTimeout = 2130903242;
		public static final int fontProviderPackage = 2130903243;
		public static final int fontProviderQuery = 2130903244;
		public static final int fontStyle = 2130903245;
		public static final int fontWeight = 2130903247;
		
		private attr()
		{
		}
	}
}
