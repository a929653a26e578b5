package com.peltavik.activity;

public final class R {

    public static final class drawable {

        public static final int time_bg = 0x7f080301;

        public static final int time_icon = 0x7f080302;

        public static final int time_photo_item_bg = 0x7f080303;

        public static final int time_streaming_del = 0x7f080304;

        public static final int time_streaming_head_bg = 0x7f080305;

        public static final int time_streaming_icon = 0x7f080306;

        public static final int time_streaming_up = 0x7f080307;

        public static final int time_streaming_video_next_bg = 0x7f080308;

        public static final int time_streaming_video_photo_album_bg = 0x7f080309;

        public static final int time_streaming_video_photograph_bg = 0x7f08030a;

        public static final int title_contacts_icon = 0x7f08030b;

        public static final int title_data_icon = 0x7f08030c;

        public static final int title_edit_icon = 0x7f08030d;

        public static final int title_more_icon = 0x7f08030e;

        public static final int title_photo_icon = 0x7f08030f;

        public static final int title_sandian_icon = 0x7f080310;

        public static final int title_school_icon = 0x7f080311;

        public static final int title_share_icon = 0x7f080312;

        public static final int title_students_icon = 0x7f080313;

        public static final int to_top_icon1 = 0x7f080314;

        public static final int to_top_icon2 = 0x7f080315;

        public static final int toggle_btn = 0x7f080316;

        public static final int toggle_btn_checked = 0x7f080317;

        public static final int toggle_btn_unchecked = 0x7f080318;

        public static final int tuesday_icon = 0x7f080319;

        public static final int tuition_icon = 0x7f08031a;

        public static final int u1f004 = 0x7f08031b;

        public static final int u1f30f = 0x7f08031c;

        public static final int u1f319 = 0x7f08031d;

        public static final int u1f332 = 0x7f08031e;

        public static final int u1f339 = 0x7f08031f;

        public static final int u1f33b = 0x7f080320;

        public static final int u1f349 = 0x7f080321;

        public static final int u1f356 = 0x7f080322;

        public static final int u1f35a = 0x7f080323;

        public static final int u1f366 = 0x7f080324;

        public static final int u1f36b = 0x7f080325;

        public static final int u1f377 = 0x7f080326;

        public static final int u1f37b = 0x7f080327;

        public static final int u1f381 = 0x7f080328;

        public static final int u1f382 = 0x7f080329;

        public static final int u1f384 = 0x7f08032a;

        public static final int u1f389 = 0x7f08032b;

        public static final int u1f393 = 0x7f08032c;

        public static final int u1f3a4 = 0x7f08032d;

        public static final int u1f3b2 = 0x7f08032e;

        public static final int u1f3b5 = 0x7f08032f;

        public static final int u1f3c0 = 0x7f080330;

        public static final int u1f3c2 = 0x7f080331;

        public static final int u1f3e1 = 0x7f080332;

        public static final int u1f434 = 0x7f080333;

        public static final int u1f436 = 0x7f080334;

        public static final int u1f437 = 0x7f080335;

        public static final int u1f44a = 0x7f080336;

        public static final int u1f44c = 0x7f080337;

        public static final int u1f44d = 0x7f080338;

        public static final int u1f44e = 0x7f080339;

        public static final int u1f44f = 0x7f08033a;

        public static final int u1f451 = 0x7f08033b;

        public static final int u1f46a = 0x7f08033c;

        public static final int u1f46b = 0x7f08033d;

        public static final int u1f47b = 0x7f08033e;

        public static final int u1f47c = 0x7f08033f;

        public static final int u1f47d = 0x7f080340;

        public static final int u1f47f = 0x7f080341;

        public static final int u1f484 = 0x7f080342;

        public static final int u1f48a = 0x7f080343;

        public static final int u1f48b = 0x7f080344;

        public static final int u1f48d = 0x7f080345;

        public static final int u1f494 = 0x7f080346;

        public static final int u1f4a1 = 0x7f080347;

        public static final int u1f4a2 = 0x7f080348;

        public static final int u1f4a3 = 0x7f080349;

        public static final int u1f4a4 = 0x7f08034a;

        public static final int u1f4a9 = 0x7f08034b;

        public static final int u1f4aa = 0x7f08034c;

        public static final int u1f4b0 = 0x7f08034d;

        public static final int u1f4da = 0x7f08034e;

        public static final int u1f4de = 0x7f08034f;

        public static final int u1f4e2 = 0x7f080350;

        public static final int u1f525 = 0x7f080351;

        public static final int u1f52b = 0x7f080352;

        public static final int u1f556 = 0x7f080353;

        public static final int u1f600 = 0x7f080354;

        public static final int u1f601 = 0x7f080355;

        public static final int u1f602 = 0x7f080356;

        public static final int u1f603 = 0x7f080357;

        public static final int u1f605 = 0x7f080358;

        public static final int u1f606 = 0x7f080359;

        public static final int u1f607 = 0x7f08035a;

        public static final int u1f608 = 0x7f08035b;

        public static final int u1f609 = 0x7f08035c;

        public static final int u1f60a = 0x7f08035d;

        public static final int u1f60b = 0x7f08035e;

        public static final int u1f60c = 0x7f08035f;

        public static final int u1f60d = 0x7f080360;

        public static final int u1f60e = 0x7f080361;

        public static final int u1f60f = 0x7f080362;

        public static final int u1f611 = 0x7f080363;

        public static final int u1f612 = 0x7f080364;

        public static final int u1f613 = 0x7f080365;

        public static final int u1f614 = 0x7f080366;

        public static final int u1f615 = 0x7f080367;

        public static final int u1f616 = 0x7f080368;

        public static final int u1f618 = 0x7f080369;

        public static final int u1f61a = 0x7f08036a;

        public static final int u1f61c = 0x7f08036b;

        public static final int u1f61d = 0x7f08036c;

        public static final int u1f61e = 0x7f08036d;

        public static final int u1f61f = 0x7f08036e;

        public static final int u1f621 = 0x7f08036f;

        public static final int u1f622 = 0x7f080370;

        public static final int u1f623 = 0x7f080371;

        public static final int u1f624 = 0x7f080372;

        public static final int u1f628 = 0x7f080373;

        public static final int u1f629 = 0x7f080374;

        public static final int u1f62a = 0x7f080375;

        public static final int u1f62b = 0x7f080376;

        public static final int u1f62c = 0x7f080377;

        public static final int u1f62d = 0x7f080378;

        public static final int u1f62e = 0x7f080379;

        public static final int u1f62f = 0x7f08037a;

        public static final int u1f630 = 0x7f08037b;

        public static final int u1f631 = 0x7f08037c;

        public static final int u1f632 = 0x7f08037d;

        public static final int u1f633 = 0x7f08037e;

        public static final int u1f634 = 0x7f08037f;

        public static final int u1f635 = 0x7f080380;

        public static final int u1f636 = 0x7f080381;

        public static final int u1f637 = 0x7f080382;

        public static final int u1f648 = 0x7f080383;

        public static final int u1f649 = 0x7f080384;

        public static final int u1f64a = 0x7f080385;

        public static final int u1f64f = 0x7f080386;

        public static final int u1f680 = 0x7f080387;

        public static final int u1f6ab = 0x7f080388;

        public static final int u1f6b2 = 0x7f080389;

        public static final int u1f6bf = 0x7f08038a;

        public static final int u23f0 = 0x7f08038b;

        public static final int u23f3 = 0x7f08038c;

        public static final int u2600 = 0x7f08038d;

        public static final int u2601 = 0x7f08038e;

        public static final int u2614 = 0x7f08038f;

        public static final int u2615 = 0x7f080390;

        public static final int u261d = 0x7f080391;

        public static final int u263a = 0x7f080392;

        public static final int u26a1 = 0x7f080393;

        public static final int u26bd = 0x7f080394;

        public static final int u26c4 = 0x7f080395;

        public static final int u26c5 = 0x7f080396;

        public static final int u270a = 0x7f080397;

        public static final int u270b = 0x7f080398;

        public static final int u270c = 0x7f080399;

        public static final int u270f = 0x7f08039a;

        public static final int u2744 = 0x7f08039b;

        public static final int u2b50 = 0x7f08039c;

        public static final int unselect = 0x7f08039d;

        public static final int up = 0x7f08039e;

        public static final int user_baidu_icon = 0x7f08039f;

        public static final int user_name_icon = 0x7f0803a0;

        public static final int user_pas_icon = 0x7f0803a1;

        public static final int video_back = 0x7f0803a2;

        public static final int video_fillscreen = 0x7f0803a3;

        public static final int video_icon = 0x7f0803a4;

        public static final int video_image = 0x7f0803a5;

        public static final int video_nofillscreen = 0x7f0803a6;

        public static final int video_ok = 0x7f0803a7;

        public static final int video_play = 0x7f0803a8;

        public static final int video_play_big = 0x7f0803a9;

        public static final int video_play_icon = 0x7f0803aa;

        public static final int video_stop = 0x7f0803ab;

        public static final int wednesday_icon = 0x7f0803ac;

        public static final int week_recipe_activity_listview_item_icon1 = 0x7f0803ad;

        public static final int week_recipe_activity_listview_item_icon2 = 0x7f0803ae;

        public static final int week_recipe_add_img_icon = 0x7f0803af;

        public static final int week_recipe_img_icon = 0x7f0803b0;

        public static final int wheel_bg = 0x7f0803b1;

        public static final int wheel_date_bg = 0x7f0803b2;

        public static final int wheel_date_val = 0x7f0803b3;

        public static final int wheel_val = 0x7f0803b4;

        public static final int white_dot = 0x7f0803b5;

        public static final int work_log_icon = 0x7f0803b6;

        public static final int wuxing = 0x7f0803b7;

        public static final int yellow_icon = 0x7f0803b8;

    }

    public static final class dimen {

        public static final int head_img = 0x7f070000;

        public static final int header_footer_left_right_padding = 0x7f070001;

        public static final int header_footer_top_bottom_padding = 0x7f070002;

        public static final int home_cricle_context = 0x7f070003;

        public static final int home_cricle_great_review = 0x7f070004;

        public static final int home_cricle_nike_name = 0x7f070005;

        public static final int home_cricle_send_again = 0x7f070006;

        public static final int home_cricle_time = 0x7f070007;

        public static final int indicator_corner_radius = 0x7f070008;

        public static final int indicator_internal_padding = 0x7f070009;

        public static final int indicator_right_padding = 0x7f07000a;

        public static final int px_to_dip_0 = 0x7f07000b;

        public static final int px_to_dip_1 = 0x7f07000c;

        public static final int px_to_dip_10 = 0x7f07000d;

        public static final int px_to_dip_100 = 0x7f07000e;

        public static final int px_to_dip_101 = 0x7f07000f;

        public static final int px_to_dip_102 = 0x7f070010;

        public static final int px_to_dip_103 = 0x7f070011;

        public static final int px_to_dip_104 = 0x7f070012;

        public static final int px_to_dip_105 = 0x7f070013;

        public static final int px_to_dip_106 = 0x7f070014;

        public static final int px_to_dip_107 = 0x7f070015;

        public static final int px_to_dip_108 = 0x7f070016;

        public static final int px_to_dip_109 = 0x7f070017;

        public static final int px_to_dip_11 = 0x7f070018;

        public static final int px_to_dip_110 = 0x7f070019;

        public static final int px_to_dip_111 = 0x7f07001a;

        public static final int px_to_dip_112 = 0x7f07001b;

        public static final int px_to_dip_113 = 0x7f07001c;

        public static final int px_to_dip_114 = 0x7f07001d;

        public static final int px_to_dip_115 = 0x7f07001e;

        public static final int px_to_dip_116 = 0x7f07001f;

        public static final int px_to_dip_117 = 0x7f070020;

        public static final int px_to_dip_118 = 0x7f070021;

        public static final int px_to_dip_119 = 0x7f070022;

        public static final int px_to_dip_12 = 0x7f070023;

        public static final int px_to_dip_120 = 0x7f070024;

        public static final int px_to_dip_121 = 0x7f070025;

        public static final int px_to_dip_122 = 0x7f070026;

        public static final int px_to_dip_123 = 0x7f070027;

        public static final int px_to_dip_124 = 0x7f070028;

        public static final int px_to_dip_125 = 0x7f070029;

        public static final int px_to_dip_126 = 0x7f07002a;

        public static final int px_to_dip_127 = 0x7f07002b;

        public static final int px_to_dip_128 = 0x7f07002c;

        public static final int px_to_dip_129 = 0x7f07002d;

        public static final int px_to_dip_13 = 0x7f07002e;

        public static final int px_to_dip_130 = 0x7f07002f;

        public static final int px_to_dip_131 = 0x7f070030;

        public static final int px_to_dip_132 = 0x7f070031;

        public static final int px_to_dip_133 = 0x7f070032;

        public static final int px_to_dip_134 = 0x7f070033;

        public static final int px_to_dip_135 = 0x7f070034;

        public static final int px_to_dip_136 = 0x7f070035;

        public static final int px_to_dip_137 = 0x7f070036;

        public static final int px_to_dip_138 = 0x7f070037;

        public static final int px_to_dip_139 = 0x7f070038;

        public static final int px_to_dip_14 = 0x7f070039;

        public static final int px_to_dip_140 = 0x7f07003a;

        public static final int px_to_dip_141 = 0x7f07003b;

        public static final int px_to_dip_142 = 0x7f07003c;

        public static final int px_to_dip_143 = 0x7f07003d;

        public static final int px_to_dip_144 = 0x7f07003e;

        public static final int px_to_dip_145 = 0x7f07003f;

        public static final int px_to_dip_146 = 0x7f070040;

        public static final int px_to_dip_147 = 0x7f070041;

        public static final int px_to_dip_148 = 0x7f070042;

        public static final int px_to_dip_149 = 0x7f070043;

        public static final int px_to_dip_15 = 0x7f070044;

        public static final int px_to_dip_150 = 0x7f070045;

        public static final int px_to_dip_151 = 0x7f070046;

        public static final int px_to_dip_152 = 0x7f070047;

        public static final int px_to_dip_153 = 0x7f070048;

        public static final int px_to_dip_154 = 0x7f070049;

        public static final int px_to_dip_155 = 0x7f07004a;

        public static final int px_to_dip_156 = 0x7f07004b;

        public static final int px_to_dip_157 = 0x7f07004c;

        public static final int px_to_dip_158 = 0x7f07004d;

        public static final int px_to_dip_159 = 0x7f07004e;

        public static final int px_to_dip_16 = 0x7f07004f;

        public static final int px_to_dip_160 = 0x7f070050;

        public static final int px_to_dip_161 = 0x7f070051;

        public static final int px_to_dip_162 = 0x7f070052;

        public static final int px_to_dip_163 = 0x7f070053;

        public static final int px_to_dip_164 = 0x7f070054;

        public static final int px_to_dip_165 = 0x7f070055;

        public static final int px_to_dip_166 = 0x7f070056;

        public static final int px_to_dip_167 = 0x7f070057;

        public static final int px_to_dip_168 = 0x7f070058;

        public static final int px_to_dip_169 = 0x7f070059;

        public static final int px_to_dip_17 = 0x7f07005a;

        public static final int px_to_dip_170 = 0x7f07005b;

        public static final int px_to_dip_171 = 0x7f07005c;

        public static final int px_to_dip_172 = 0x7f07005d;

        public static final int px_to_dip_173 = 0x7f07005e;

        public static final int px_to_dip_174 = 0x7f07005f;

        public static final int px_to_dip_175 = 0x7f070060;

        public static final int px_to_dip_176 = 0x7f070061;

        public static final int px_to_dip_177 = 0x7f070062;

        public static final int px_to_dip_178 = 0x7f070063;

        public static final int px_to_dip_179 = 0x7f070064;

        public static final int px_to_dip_18 = 0x7f070065;

        public static final int px_to_dip_180 = 0x7f070066;

        public static final int px_to_dip_181 = 0x7f070067;

        public static final int px_to_dip_182 = 0x7f070068;

        public static final int px_to_dip_183 = 0x7f070069;

        public static final int px_to_dip_184 = 0x7f07006a;

        public static final int px_to_dip_185 = 0x7f07006b;

        public static final int px_to_dip_186 = 0x7f07006c;

        public static final int px_to_dip_187 = 0x7f07006d;

        public static final int px_to_dip_188 = 0x7f07006e;

        public static final int px_to_dip_189 = 0x7f07006f;

        public static final int px_to_dip_19 = 0x7f070070;

        public static final int px_to_dip_190 = 0x7f070071;

        public static final int px_to_dip_191 = 0x7f070072;

        public static final int px_to_dip_192 = 0x7f070073;

        public static final int px_to_dip_193 = 0x7f070074;

        public static final int px_to_dip_194 = 0x7f070075;

        public static final int px_to_dip_195 = 0x7f070076;

        public static final int px_to_dip_196 = 0x7f070077;

        public static final int px_to_dip_197 = 0x7f070078;

        public static final int px_to_dip_198 = 0x7f070079;

        public static final int px_to_dip_199 = 0x7f07007a;

        public static final int px_to_dip_2 = 0x7f07007b;

        public static final int px_to_dip_20 = 0x7f07007c;

        public static final int px_to_dip_200 = 0x7f07007d;

        public static final int px_to_dip_201 = 0x7f07007e;

        public static final int px_to_dip_202 = 0x7f07007f;

        public static final int px_to_dip_203 = 0x7f070080;

        public static final int px_to_dip_204 = 0x7f070081;

        public static final int px_to_dip_205 = 0x7f070082;

        public static final int px_to_dip_206 = 0x7f070083;

        public static final int px_to_dip_207 = 0x7f070084;

        public static final int px_to_dip_208 = 0x7f070085;

        public static final int px_to_dip_209 = 0x7f070086;

        public static final int px_to_dip_21 = 0x7f070087;

        public static final int px_to_dip_210 = 0x7f070088;

        public static final int px_to_dip_211 = 0x7f070089;

        public static final int px_to_dip_212 = 0x7f07008a;

        public static final int px_to_dip_213 = 0x7f07008b;

        public static final int px_to_dip_214 = 0x7f07008c;

        public static final int px_to_dip_215 = 0x7f07008d;

        public static final int px_to_dip_216 = 0x7f07008e;

        public static final int px_to_dip_217 = 0x7f07008f;

        public static final int px_to_dip_218 = 0x7f070090;

        public static final int px_to_dip_219 = 0x7f070091;

        public static final int px_to_dip_22 = 0x7f070092;

        public static final int px_to_dip_220 = 0x7f070093;

        public static final int px_to_dip_221 = 0x7f070094;

        public static final int px_to_dip_222 = 0x7f070095;

        public static final int px_to_dip_223 = 0x7f070096;

        public static final int px_to_dip_224 = 0x7f070097;

        public static final int px_to_dip_225 = 0x7f070098;

        public static final int px_to_dip_226 = 0x7f070099;

        public static final int px_to_dip_227 = 0x7f07009a;

        public static final int px_to_dip_228 = 0x7f07009b;

        public static final int px_to_dip_229 = 0x7f07009c;

        public static final int px_to_dip_23 = 0x7f07009d;

        public static final int px_to_dip_230 = 0x7f07009e;

        public static final int px_to_dip_231 = 0x7f07009f;

        public static final int px_to_dip_232 = 0x7f0700a0;

        public static final int px_to_dip_233 = 0x7f0700a1;

        public static final int px_to_dip_234 = 0x7f0700a2;

        public static final int px_to_dip_235 = 0x7f0700a3;

        public static final int px_to_dip_236 = 0x7f0700a4;

        public static final int px_to_dip_237 = 0x7f0700a5;

        public static final int px_to_dip_238 = 0x7f0700a6;

        public static final int px_to_dip_239 = 0x7f0700a7;

        public static final int px_to_dip_24 = 0x7f0700a8;

        public static final int px_to_dip_240 = 0x7f0700a9;

        public static final int px_to_dip_241 = 0x7f0700aa;

        public static final int px_to_dip_242 = 0x7f0700ab;

        public static final int px_to_dip_243 = 0x7f0700ac;

        public static final int px_to_dip_244 = 0x7f0700ad;

        public static final int px_to_dip_245 = 0x7f0700ae;

        public static final int px_to_dip_246 = 0x7f0700af;

        public static final int px_to_dip_247 = 0x7f0700b0;

        public static final int px_to_dip_248 = 0x7f0700b1;

        public static final int px_to_dip_249 = 0x7f0700b2;

        public static final int px_to_dip_25 = 0x7f0700b3;

        public static final int px_to_dip_250 = 0x7f0700b4;

        public static final int px_to_dip_251 = 0x7f0700b5;

        public static final int px_to_dip_252 = 0x7f0700b6;

        public static final int px_to_dip_253 = 0x7f0700b7;

        public static final int px_to_dip_254 = 0x7f0700b8;

        public static final int px_to_dip_255 = 0x7f0700b9;

        public static final int px_to_dip_256 = 0x7f0700ba;

        public static final int px_to_dip_257 = 0x7f0700bb;

        public static final int px_to_dip_258 = 0x7f0700bc;

        public static final int px_to_dip_259 = 0x7f0700bd;

        public static final int px_to_dip_26 = 0x7f0700be;

        public static final int px_to_dip_260 = 0x7f0700bf;

        public static final int px_to_dip_261 = 0x7f0700c0;

        public static final int px_to_dip_262 = 0x7f0700c1;

        public static final int px_to_dip_263 = 0x7f0700c2;

        public static final int px_to_dip_264 = 0x7f0700c3;

        public static final int px_to_dip_265 = 0x7f0700c4;

        public static final int px_to_dip_266 = 0x7f0700c5;

        public static final int px_to_dip_267 = 0x7f0700c6;

        public static final int px_to_dip_268 = 0x7f0700c7;

        public static final int px_to_dip_269 = 0x7f0700c8;

        public static final int px_to_dip_27 = 0x7f0700c9;

        public static final int px_to_dip_270 = 0x7f0700ca;

        public static final int px_to_dip_271 = 0x7f0700cb;

        public static final int px_to_dip_272 = 0x7f0700cc;

        public static final int px_to_dip_273 = 0x7f0700cd;

        public static final int px_to_dip_274 = 0x7f0700ce;

        public static final int px_to_dip_275 = 0x7f0700cf;

        public static final int px_to_dip_276 = 0x7f0700d0;

        public static final int px_to_dip_277 = 0x7f0700d1;

        public static final int px_to_dip_278 = 0x7f0700d2;

        public static final int px_to_dip_279 = 0x7f0700d3;

        public static final int px_to_dip_28 = 0x7f0700d4;

        public static final int px_to_dip_280 = 0x7f0700d5;

        public static final int px_to_dip_281 = 0x7f0700d6;

        public static final int px_to_dip_282 = 0x7f0700d7;

        public static final int px_to_dip_283 = 0x7f0700d8;

        public static final int px_to_dip_284 = 0x7f0700d9;

        public static final int px_to_dip_285 = 0x7f0700da;

        public static final int px_to_dip_286 = 0x7f0700db;

        public static final int px_to_dip_287 = 0x7f0700dc;

        public static final int px_to_dip_288 = 0x7f0700dd;

        public static final int px_to_dip_289 = 0x7f0700de;

        public static final int px_to_dip_29 = 0x7f0700df;

        public static final int px_to_dip_290 = 0x7f0700e0;

        public static final int px_to_dip_291 = 0x7f0700e1;

        public static final int px_to_dip_292 = 0x7f0700e2;

        public static final int px_to_dip_293 = 0x7f0700e3;

        public static final int px_to_dip_294 = 0x7f0700e4;

        public static final int px_to_dip_295 = 0x7f0700e5;

        public static final int px_to_dip_296 = 0x7f0700e6;

        public static final int px_to_dip_297 = 0x7f0700e7;

        public static final int px_to_dip_298 = 0x7f0700e8;

        public static final int px_to_dip_299 = 0x7f0700e9;

        public static final int px_to_dip_3 = 0x7f0700ea;

        public static final int px_to_dip_30 = 0x7f0700eb;

        public static final int px_to_dip_300 = 0x7f0700ec;

        public static final int px_to_dip_301 = 0x7f0700ed;

        public static final int px_to_dip_302 = 0x7f0700ee;

        public static final int px_to_dip_303 = 0x7f0700ef;

        public static final int px_to_dip_304 = 0x7f0700f0;

        public static final int px_to_dip_305 = 0x7f0700f1;

        public static final int px_to_dip_306 = 0x7f0700f2;

        public static final int px_to_dip_307 = 0x7f0700f3;

        public static final int px_to_dip_308 = 0x7f0700f4;

        public static final int px_to_dip_309 = 0x7f0700f5;

        public static final int px_to_dip_31 = 0x7f0700f6;

        public static final int px_to_dip_310 = 0x7f0700f7;

        public static final int px_to_dip_311 = 0x7f0700f8;

        public static final int px_to_dip_312 = 0x7f0700f9;

        public static final int px_to_dip_313 = 0x7f0700fa;

        public static final int px_to_dip_314 = 0x7f0700fb;

        public static final int px_to_dip_315 = 0x7f0700fc;

        public static final int px_to_dip_316 = 0x7f0700fd;

        public static final int px_to_dip_317 = 0x7f0700fe;

        public static final int px_to_dip_318 = 0x7f0700ff;

        public static final int px_to_dip_319 = 0x7f070100;

        public static final int px_to_dip_32 = 0x7f070101;

        public static final int px_to_dip_320 = 0x7f070102;

        public static final int px_to_dip_321 = 0x7f070103;

        public static final int px_to_dip_322 = 0x7f070104;

        public static final int px_to_dip_323 = 0x7f070105;

        public static final int px_to_dip_324 = 0x7f070106;

        public static final int px_to_dip_325 = 0x7f070107;

        public static final int px_to_dip_326 = 0x7f070108;

        public static final int px_to_dip_327 = 0x7f070109;

        public static final int px_to_dip_328 = 0x7f07010a;
    }
}
