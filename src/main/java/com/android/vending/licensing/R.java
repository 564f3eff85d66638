package com.android.vending.licensing;

public final class R {
	public static final class attr {
	}

	public static final class array {
		public static final int altas10_0 = 0x7f070028;
		public static final int altas10_1 = 0x7f070027;
		public static final int altas10_2 = 0x7f070024;
		public static final int altas10_3 = 0x7f070025;
		public static final int altas10_4 = 0x7f070026;
		public static final int altas11_0 = 0x7f070029;
		public static final int altas11_1 = 0x7f07002a;
		public static final int altas11_2 = 0x7f07002b;
		public static final int altas12_0 = 0x7f07002c;
		public static final int altas12_1 = 0x7f07002d;
		public static final int altas12_2 = 0x7f07002f;
		public static final int altas12_3 = 0x7f07002e;
		public static final int altas13_0 = 0x7f070031;
		public static final int altas13_1 = 0x7f070030;
		public static final int altas13_2 = 0x7f070032;
		public static final int altas1_anchor = 0x7f070007;
		public static final int altas1_balloon = 0x7f070009;
		public static final int altas1_block = 0x7f07000f;
		public static final int altas1_blueRocket = 0x7f070010;
		public static final int altas1_button_pause = 0x7f07001b;
		public static final int altas1_coin = 0x7f07000e;
		public static final int altas1_enemy = 0x7f07000b;
		public static final int altas1_feather = 0x7f070003;
		public static final int altas1_fly = 0x7f07000d;
		public static final int altas1_hidingcoin = 0x7f070019;
		public static final int altas1_iron = 0x7f070023;
		public static final int altas1_monster_boost = 0x7f070008;
		public static final int altas1_monster_fall = 0x7f070016;
		public static final int altas1_monster_flowup = 0x7f070004;
		public static final int altas1_monster_jump = 0x7f070013;
		public static final int altas1_monster_normal = 0x7f07001f;
		public static final int altas1_monster_steer = 0x7f070017;
		public static final int altas1_monster_tumble = 0x7f070012;
		public static final int altas1_newrecord_icon = 0x7f07000c;
		public static final int altas1_questionmark = 0x7f070021;
		public static final int altas1_redRocket = 0x7f070020;
		public static final int altas1_rocketbase = 0x7f070001;
		public static final int altas1_sparkle = 0x7f07001e;
		public static final int altas1_star = 0x7f070005;
		public static final int altas1_ui_ballchain = 0x7f070014;
		public static final int altas1_ui_balloon = 0x7f070015;
		public static final int altas1_ui_blueRocket = 0x7f07001a;
		public static final int altas1_ui_boots = 0x7f070006;
		public static final int altas1_ui_coincollect = 0x7f07000a;
		public static final int altas1_ui_font_score = 0x7f070000;
		public static final int altas1_ui_magnet = 0x7f070018;
		public static final int altas1_ui_redRocket = 0x7f07001d;
		public static final int altas1_ui_umbrella = 0x7f07001c;
		public static final int altas1_umbrella = 0x7f070022;
		public static final int altas1_whoopsmall = 0x7f070011;
		public static final int altas1_wings = 0x7f070002;
		public static final int altas4_0 = 0x7f070035;
		public static final int altas4_1 = 0x7f070036;
		public static final int altas4_2 = 0x7f070033;
		public static final int altas4_3 = 0x7f070037;
		public static final int altas4_4 = 0x7f070034;
		public static final int altas4_5 = 0x7f070038;
		public static final int altas4_6 = 0x7f070039;
		public static final int altas5_0 = 0x7f07003a;
		public static final int altas5_1 = 0x7f07003b;
		public static final int altas5_2 = 0x7f07003c;
		public static final int altas5_3 = 0x7f07003d;
		public static final int altas7_highscore = 0x7f070040;
		public static final int altas7_moregames = 0x7f070041;
		public static final int altas7_option = 0x7f070042;
		public static final int altas7_start = 0x7f07003f;
		public static final int altas7_title = 0x7f07003e;
		public static final int altas8_button_quit = 0x7f070047;
		public static final int altas8_button_resume = 0x7f070045;
		public static final int altas8_button_retry = 0x7f070043;
		public static final int altas8_button_soundoff = 0x7f070046;
		public static final int altas8_button_soundon = 0x7f070044;
	}

	public static final class drawable {
		public static final int achievement_finished_icon = 0x7f020000;
		public static final int achievement_locked_icon = 0x7f020001;
		public static final int achievement_points = 0x7f020002;
		public static final int achievement_secret_icon = 0x7f020003;
		public static final int altas1 = 0x7f020004;
		public static final int altas4 = 0x7f020005;
		public static final int altas5 = 0x7f020006;
		public static final int altas7 = 0x7f020007;
		public static final int altas8 = 0x7f020008;
		public static final int background0 = 0x7f020009;
		public static final int background0_icon = 0x7f02000a;
		public static final int background1_icon = 0x7f02000b;
		public static final int background2_icon = 0x7f02000c;
		public static final int backgroundlocked_icon = 0x7f02000d;
		public static final int blackhole = 0x7f02000e;
		public static final int button_accounts = 0x7f02000f;
		public static final int button_accounts0 = 0x7f020010;
		public static final int button_accounts1 = 0x7f020011;
		public static final int button_achievements = 0x7f020012;
		public static final int button_achievements0 = 0x7f020013;
		public static final int button_achievements1 = 0x7f020014;
		public static final int button_moregames = 0x7f020015;
		public static final int button_moregames0 = 0x7f020016;
		public static final int button_moregames1 = 0x7f020017;
		public static final int button_soundoff = 0x7f020018;
		public static final int button_soundon = 0x7f020019;
		public static final int classicmode_icon = 0x7f02001a;
		public static final int divider = 0x7f02001b;
		public static final int gameover = 0x7f02001c;
		public static final int graduated = 0x7f02001d;
		public static final int icon = 0x7f02001e;
		public static final int mainmenu0 = 0x7f02001f;
		public static final int monster1_boost = 0x7f020020;
		public static final int monster1_fall = 0x7f020021;
		public static final int monster1_flowup = 0x7f020022;
		public static final int monster1_icon = 0x7f020023;
		public static final int monster1_jump = 0x7f020024;
		public static final int monster1_normal = 0x7f020025;
		public static final int monster1_steer = 0x7f020026;
		public static final int monster1_tumble = 0x7f020027;
		public static final int monster2_icon = 0x7f020028;
		public static final int monster3_icon = 0x7f020029;
		public static final int monster4_icon = 0x7f02002a;
		public static final int monsterlocked_icon = 0x7f02002b;
		public static final int new_record = 0x7f02002c;
		public static final int normalmode_icon = 0x7f02002d;
		public static final int option_bk = 0x7f02002e;
		public static final int roundcorner = 0x7f02002f;
	}

	public static final class id {
		public static final int accounts_button = 0x7f080015;
		public static final int achievement_list = 0x7f080006;
		public static final int achievement_points = 0x7f080016;
		public static final int achievements_button = 0x7f080012;
		public static final int achivement_notification = 0x7f080009;
		public static final int ads_container = 0x7f080004;
		public static final int button_moregames = 0x7f08000d;
		public static final int current_profile = 0x7f080018;
		public static final int description = 0x7f080001;
		public static final int gallery = 0x7f08000e;
		public static final int gallery_backgrounds = 0x7f080010;
		public static final int gallery_gamemodes = 0x7f080011;
		public static final int gallery_monsters = 0x7f08000f;
		public static final int gl_screen_view = 0x7f080008;
		public static final int global = 0x7f08001d;
		public static final int highscore_type = 0x7f08001b;
		public static final int icon = 0x7f080002;
		public static final int local = 0x7f08001c;
		public static final int main_layout = 0x7f080007;
		public static final int main_profile = 0x7f08000a;
		public static final int name = 0x7f080000;
		public static final int points = 0x7f080003;
		public static final int points_image = 0x7f080017;
		public static final int profiles_list = 0x7f080019;
		public static final int scoreContainer = 0x7f08001e;
		public static final int scoreTableTitle = 0x7f08001f;
		public static final int soundoff_button = 0x7f080013;
		public static final int soundon_button = 0x7f080014;
		public static final int sub_title = 0x7f080005;
		public static final int subwindow_container = 0x7f08001a;
		public static final int textimage_image = 0x7f080020;
		public static final int textimage_text = 0x7f080021;
		public static final int username_edit = 0x7f08000c;
		public static final int username_view = 0x7f08000b;
	}

	public static final class layout {
		public static final int achievement_item = 0x7f030000;
		public static final int achievement_view = 0x7f030001;
		public static final int glview = 0x7f030002;
		public static final int inputusername = 0x7f030003;
		public static final int options_view = 0x7f030004;
		public static final int profile_item = 0x7f030005;
		public static final int profiles_view = 0x7f030006;
		public static final int scorelist = 0x7f030007;
		public static final int textimage = 0x7f030008;
	}
	public static final class raw {
		public static final int balloon = 0x7f050000;
		public static final int black_whole = 0x7f050001;
		public static final int block = 0x7f050002;
		public static final int bootsjump = 0x7f050003;
		public static final int button = 0x7f050004;
		public static final int die = 0x7f050005;
		public static final int eat = 0x7f050006;
		public static final int gameover = 0x7f050007;
		public static final int hidingmoney = 0x7f050008;
		public static final int hurt = 0x7f050009;
		public static final int iron = 0x7f05000a;
		public static final int new_record = 0x7f05000b;
		public static final int openning = 0x7f05000c;
		public static final int random = 0x7f05000d;
		public static final int red_rocket = 0x7f05000e;
		public static final int starjump = 0x7f05000f;
		public static final int superrocket = 0x7f050010;
		public static final int tone1 = 0x7f050011;
		public static final int tone2 = 0x7f050012;
		public static final int tone3 = 0x7f050013;
		public static final int tone4 = 0x7f050014;
		public static final int tone5 = 0x7f050015;
		public static final int tone6 = 0x7f050016;
		public static final int tone7 = 0x7f050017;
		public static final int tone8 = 0x7f050018;
	}
	public static final class string {
		public static final int achievements = 0x7f060002;
		public static final int allow = 0x7f060015;
		public static final int app_name = 0x7f060001;
		public static final int application_error = 0x7f060016;
		public static final int buy_button = 0x7f060019;
		public static final int check_license = 0x7f060012;
		public static final int checking_license = 0x7f060013;
		public static final int confirm_delete = 0x7f06000d;
		public static final int delete = 0x7f06000c;
		public static final int digit_name = 0x7f060004;
		public static final int dont_allow = 0x7f060014;
		public static final int edit = 0x7f06000a;
		public static final int hello = 0x7f060000;
		public static final int install = 0x7f06001d;
		public static final int more_games_link = 0x7f060003;
		public static final int no_levels = 0x7f06001b;
		public static final int no_levels_message = 0x7f06001c;
		public static final int no_network = 0x7f060005;
		public static final int out_of_service = 0x7f060006;
		public static final int profileview_allacounts = 0x7f06000e;
		public static final int profileview_createprofile = 0x7f060011;
		public static final int profileview_subtile = 0x7f060010;
		public static final int profileview_tile = 0x7f06000f;
		public static final int quit_button = 0x7f06001a;
		public static final int ranking_name = 0x7f060009;
		public static final int ranking_submit = 0x7f060008;
		public static final int ranking_title = 0x7f060007;
		public static final int select = 0x7f06000b;
		public static final int unlicensed_dialog_body = 0x7f060018;
		public static final int unlicensed_dialog_title = 0x7f060017;
	}
	public static final class styleable {
		public static final int Gallery_android_galleryItemBackground = 0;
		public static final int[] Gallery = {
			android.R.attr.galleryItemBackground
		};
	}

	public static final class xml {
		public static final int achievements = 0x7f040000;
		public static final int level_arrow = 0x7f040001;
		public static final int level_cross = 0x7f040002;
		public static final int level_cross2 = 0x7f040003;
		public static final int level_cross3 = 0x7f040004;
		public static final int level_cross4 = 0x7f040005;
		public static final int level_diagonal = 0x7f040006;
		public static final int level_diagonal2 = 0x7f040007;
		public static final int level_doubleline = 0x7f040008;
		public static final int level_hiding = 0x7f040009;
		public static final int level_hiding2 = 0x7f04000a;
		public static final int level_hiding3 = 0x7f04000b;
		public static final int level_line = 0x7f04000c;
		public static final int level_line2 = 0x7f04000d;
		public static final int level_line3 = 0x7f04000e;
		public static final int level_matrix = 0x7f04000f;
		public static final int level_matrix2 = 0x7f040010;
		public static final int level_matrix3 = 0x7f040011;
		public static final int level_monster = 0x7f040012;
		public static final int level_square = 0x7f040013;
		public static final int level_square2 = 0x7f040014;
		public static final int level_v = 0x7f040015;
		public static final int level_v2 = 0x7f040016;
		public static final int level_v3 = 0x7f040017;
	}
}
