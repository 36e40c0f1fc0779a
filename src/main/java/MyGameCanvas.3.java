import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Screen class that draws and handles keys for the menu, settings, sound prompt, help, about and
 * intro screens. Each screen has a drawXxx and a ctrlXxx method.
 */
public final class MyGameCanvas extends Canvas implements InfoListener{
	static byte lastStatus = -2;
	static int gameIndex = 0;
	static GameEngine engine;
	MyMessage msg;
	public static int wordW;

	boolean game_first_time = false;

	public byte moshixuanze_choose = 0;

	private byte ziyoumoshi_choose = 0;

	private byte juqingmoshi_choose = 0;
	private byte rongyaotang_type;
	private byte rongyaotang_index;
	private byte rongyaotang_pos;
	private String[] rongyaotang_str;
	private static short rongyaotang_total;
	private byte rongyaotang_frame;

	/**
	 * Seven (x, y) pairs, one per location. Location i uses image 37+2i as its base and 38+2i as
	 * its highlight.
	 */
	private static final short[] changjing_pos = { 34, 198, 157, 76, 72, 59, 96, 134, 0, 32, 6, 122, 160, 200 };
	/**
	 * Fifteen (x, y) pairs for image 52. Like every map sprite, each y is drawn 22 px higher.
	 */
	private static final short[] changjing_shu1 = { 50, 96, 1, 105, 83, 143, 73, 166, 3, 186, 112, 217, 220, 231,
			214, 170, 140, 203, 205, 143, 136, 111, 133, 60, 165, 56, 151, 62, 220, 64 };
	/**
	 * Three (x, y) pairs for image 53.
	 */
	private static final short[] changjing_shu2 = { 157, 114, 216, 110, 205, 113 };
	public byte changjing_choose = 0;

	public byte byte_changjing_pos = 6;

	private byte yulechang_choose = 0;

	private byte mingyuandian_type = 0;
	private byte mingyuandian_step = 0;
	private byte mingyuandian_index = 0;
	private boolean mingyuandian_buy = false;

	public byte[] peida_base = { -1, -1, -1 };
	private boolean peida_canchs = false;
	private byte peida_player = 0;
	private boolean peida_same = false;
	private boolean peida_move = false;

	private byte mingyuan_choose = 0;

	private byte huanzhuangpart_choose = 0;
	private byte huanzhuangshow_choose = 0;

	private byte huanzhuang_step = 0;

	private byte[] huanzhuang_show = { 0, 0, 0, 0 };

	private boolean huanzhuang_end = false;

	private short huanzhuang_move_player = 0;

	private short pingjia_player_posy = 0;
	private byte pingjia_movestep = 0;
	private byte pingjia_frame = 0;
	private byte pingjia_result = 0;
	public boolean[] game_player_goal;

	public short game_play_times = 0;

	public static boolean game_isMessage = false;

	public static boolean bool_duihua = false;
	public static byte byte_duihua_num = 0;

	char[][] char_talk;

	static boolean bool_info2 = false;

	/**
	 * Resets per-game screen state. The arrays are replaced with new ones, so a reference taken
	 * earlier still sees the old contents.
	 */
	public void initGame() {

		changjing_choose = 0;
		byte_changjing_pos = 6;

		huanzhuang_end = false;
		huanzhuang_move_player = 0;

		huanzhuang_show = new byte[4];
		huanzhuang_show[0] = 0;
		huanzhuang_show[1] = 0;
		huanzhuang_show[2] = 0;
		huanzhuang_show[3] = 0;

		huanzhuang_step = 0;

		huanzhuangpart_choose = 0;
		huanzhuangshow_choose = 0;
		juqingmoshi_choose = 0;
		beijing_frame = 0;
		menu_choose = 0;
		mingyuan_choose = 0;
		mingyuandian_buy = false;
		mingyuandian_index = 0;
		mingyuandian_step = 0;
		mingyuandian_type = 0;
		moshixuanze_choose = 0;
		peida_base = new byte[3];
		peida_base[0] = -1;
		peida_base[1] = -1;
		peida_base[2] = -1;
		peida_canchs = false;
		peida_move = false;
		peida_player = 0;
		peida_same = false;
		pingjia_frame = 0;
		pingjia_movestep = 0;
		pingjia_player_posy = 0;
		pingjia_result = 0;
		rongyaotang_index = 0;
		rongyaotang_pos = 0;
		rongyaotang_type = 0;

		rongyaotang_str = new String[2];
		for (byte i = 0; i < 2; i++) {
			rongyaotang_str[i] = "";
		}
		rongyaotang_total = 0;
		rongyaotang_frame = 0;
		setting_level = 0;
		sound_frame = 0;
		yulechang_choose = 0;
		ziyoumoshi_choose = 0;

	}

	

	private void drawCleanRMS(Graphics g) {
		Tools.drawBG();
		// Every screen draws on layer 1, so the mask's order among these calls sets what it
		// darkens.
		Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addString((byte) 4, "是否清除记录", 120, 130, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	/**
	 * KEY -6 confirms: the records are reset before switching to state 3. KEY -7 returns to state
	 * 2 and keeps them.
	 */
	private void ctrlCleanRMS(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 2);
			break;
		case -6:
			initRmsData();
			setST((byte) 3);
			break;
		}
	}

	

	private byte sound_frame = 0;

	public byte setting_level;

	private String[] beijing_words;

	private void drawSound(Graphics g) {
		drawCleanScreen(g, 0);
		// sound_frame steps 2, 4, 0 and never leaves that cycle.
		sound_frame += 2;
		if (sound_frame == 6)
			sound_frame = 0;
		Tools.addImage(1, 93, 84, 20, (byte) 0, 1);
		Tools.addImage(6, 33, 157, 20, (byte) 0, 1);
		Tools.addImage(4, 145, 99 - sound_frame, 20, (byte) 0, 1);
		// Offset by 2 and taken mod 6, so this icon bobs out of phase with the one above: 4, 0, 2
		// against 2, 4, 0.
		Tools.addImage(4, 167, 78 - (sound_frame + 2) % 6, 20, (byte) 0, 1);
		Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	private void ctrlSound(int keyCode) {
		switch (keyCode) {
		case -7:
			GameSound.isOpen = false;
			// Music is started even when sound is refused. The volume is then set to 0.
			GameSound.playMusic("gamestart", -1);
			GameSound.setVolume(0);
			setST((byte) 2);
			break;
		case -6:
		case -5:
		case 53:
			GameSound.isOpen = true;
			GameSound.playMusic("gamestart", -1);
			setST((byte) 2);
			break;
		}
	}

	private void drawSetting(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addImage(1, 89, 92, 20, (byte) 0, 1);

		Tools.addImage(3, 64, 177, 20, (byte) 0, 1);
		Tools.addImage(3, 120, 177, 20, (byte) 1, 1);
		// The bar is 20 px per level. Level 5 shows 100 px and level 0 shows nothing.
		Tools.addImage(2, 70, 182, 0, 0, 20 * setting_level, 8, 20, (byte) 0, 1);
		Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	private void ctrlSetting(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(lastStatus);
			break;
		case -4:
		case 54:
			// setting_level stays within 0..5. Raising it always reopens sound, and only reaching
			// 0 closes it.
			if (setting_level < 5) {
				setting_level++;
			}
			GameSound.isOpen = true;
			GameSound.playMusic("gamestart", -1);
			GameSound.setVolume(setting_level);
			break;
		case -3:
		case 52:
			if (setting_level > 0) {
				setting_level--;
			}
			if (setting_level == 0) {
				GameSound.isOpen = false;
			}
			GameSound.setVolume(setting_level);
			break;
		}
	}

	private short beijing_frame = 0;

	private void drawBeijingjieshao(Graphics g) {
		// The cover rectangle starts at y = frame + 100 and is 220 - frame tall. It shrinks by 5
		// px a frame and is gone after 44 frames. beijing_words must be loaded before this screen
		// draws, because initGame does not set it.
		beijing_frame += 5;
		if (beijing_frame > 220)
			beijing_frame = 220;
		drawCleanScreen(g, 0);
		for (byte i = 0; i < beijing_words.length; i++) {
			Tools.addString((byte) 4, beijing_words[i], 120, 70 + i * 20, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		}
		Tools.addRect((byte) 1, 0, beijing_frame + 100, 240, 220 - beijing_frame, true, 20, 0, 1);
		Tools.addString((byte) 4, "跳过", 2, 300, 20, 0xffffff, 1);
	}

	boolean jiaoxueIsOver = false;

	private void ctrlBeijingjieshao(int keyCode) {
		if (keyCode == -6 || keyCode == -5) {
			// Only a load on the first run goes to state 10. Every other start opens dialogue
			// duihua_1 with partners 0, 1, 2 and starts mahjong round 0.
			if (isLoadGame && game_first_time) {
				System.out.println("aaaa");
				setST((byte) 10);
			} else {
				setDuiHua(loadTxt("duihua_1"), (byte) 5);
				setPeidabase(new byte[] { 0, 1, 2 });
				GameSound.stopMusic();
				setST((byte) 19);
				Tools.removeAllSinleImage(new int[0]);
				engine.initMaJiang((byte) 0);
			}
		}
	}

	private short jieshao_frame = 0;
	private short jieshao_Step = 0;

	private String jieshao_Str1 = "这间#B酒吧#A看起来不错，说不准能找到性感成熟的美女，";
	private String jieshao_Str2 = "不如先去那撞撞运气。";

	private void drawChangjingjieshao(Graphics g) {

		// The blink counter runs 0..3 and freezes while bool_info2 is set. It also forces dialogue
		// number 0 up to 1.
		if (!bool_info2) {
			if (byte_duihua_num == 0)
				byte_duihua_num = 1;
			jieshao_frame++;
			if (jieshao_frame >= 4)
				jieshao_frame = 0;
		}

		// Dialogue numbers 4, 6 and 8 each select one location, 4 to 6, to highlight.
		if (byte_duihua_num == 4)
			changjing_choose = 4;
		else if (byte_duihua_num == 6)
			changjing_choose = 5;
		else if (byte_duihua_num == 8)
			changjing_choose = 6;
		Tools.drawBG();

		Tools.addImage(51, 0, 10, 20, (byte) 0, 1);

		for (int i = 0; i < 7; i++) {
			Tools.addImage(37 + 2 * i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
		}

		for (int i = 0; i < changjing_shu1.length / 2; i++) {
			Tools.addImage(52, changjing_shu1[i * 2], changjing_shu1[i * 2 + 1] - 22, 20, (byte) 0, 1);
		}

		for (int i = 0; i < changjing_shu2.length / 2; i++) {
			Tools.addImage(53, changjing_shu2[i * 2], changjing_shu2[i * 2 + 1] - 22, 20, (byte) 0, 1);
		}

		// During dialogue 1..3, overlays for locations 4..6 stay under the mask and locations 0..3
		// are redrawn above it. Later, only changjing_choose is lifted above the mask.
		if (byte_duihua_num == 1 || byte_duihua_num == 2 || byte_duihua_num == 3) {
			for (int i = 4; i < 7; i++) {
				Tools.addImage(233 + i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
			}
		} else {
			for (int i = 0; i < 7; i++) {
				if (changjing_choose != i)
					Tools.addImage(233 + i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0,
							1);
			}
		}

		Tools.addMask(0, 0, 240, 320, 0x60000000, 1);
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);

		if (byte_duihua_num == 1 || byte_duihua_num == 2 || byte_duihua_num == 3) {
			for (int i = 0; i < 4; i++) {
				Tools.addImage(37 + 2 * i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
				// The highlight shows on frames 0 and 1 of every 4, so it blinks.
				if (jieshao_frame % 4 < 2)
					Tools.addImage(38 + 2 * i, changjing_pos[i * 2], changjing_pos[i * 2 + 1] - 22, 20, (byte) 0, 1);
			}
		} else if (byte_duihua_num > 3) {
			Tools.addImage(37 + 2 * changjing_choose, changjing_pos[changjing_choose * 2] + 3,
					changjing_pos[changjing_choose * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
			if (jieshao_frame % 4 < 2)
				Tools.addImage(38 + 2 * changjing_choose, changjing_pos[changjing_choose * 2],
						changjing_pos[changjing_choose * 2 + 1] - 22, 20, (byte) 0, 1);
		}

		// The intro steps advance only when no dialogue is showing.
		if (!bool_duihua) {
			if (jieshao_Step == 0) {
				boolean tmp_b = drawCloseEft();
				if (tmp_b) {
					jieshao_Step = 1;
				}
			} else if (jieshao_Step == 1) {
				// changjing_choose is cleared here, so step 2 follows one frame later if it was
				// nonzero. The black rectangle on layer 9999 covers the whole screen meanwhile.
				if (changjing_choose == 0) {
					jieshao_Step = 2;
				}
				changjing_choose = 0;
				Tools.addRect((byte) 1, 0, 0, 240, 320, true, 20, 0, 9999);
			} else if (jieshao_Step == 2) {
				Tools.addImage(215, 125, 17, 20, (byte) 0, 1);
				Tools.addImage(223, 164, 218, 20, (byte) 0, 1);
				Tools.addImage(223, 202, 218, 20, (byte) 1, 1);
				Tools.addShandowString((byte) 4, "孟小非", 202, 223, Graphics.HCENTER | Graphics.TOP, 0xB71002, 0xFFF720,
						1);
				Tools.addImage(190, 0, 243, 20, (byte) 0, 1);
				Tools.addImage(190, 120, 243, 20, (byte) 1, 1);

				char_talk = new char[2][];
				Tools.changeString(jieshao_Str1, char_talk);
				Tools.addChars(char_talk, 5, 252, wordW, 20, 12, 20, 1);

				boolean tmp_b = drawOpenEft();
				if (tmp_b) {
					jieshao_Step = 3;
				}

			} else if (jieshao_Step == 3) {
				Tools.addImage(215, 125, 17, 20, (byte) 0, 1);
				Tools.addImage(223, 164, 218, 20, (byte) 0, 1);
				Tools.addImage(223, 202, 218, 20, (byte) 1, 1);
				Tools.addShandowString((byte) 4, "孟小非", 202, 223, Graphics.HCENTER | Graphics.TOP, 0xB71002, 0xFFF720,
						1);
				Tools.addImage(190, 0, 243, 20, (byte) 0, 1);
				Tools.addImage(190, 120, 243, 20, (byte) 1, 1);
				char_talk = new char[2][];
				Tools.changeString(jieshao_Str1, char_talk);
				Tools.addChars(char_talk, 5, 252, wordW, 20, 12, 20, 1);
			} else if (jieshao_Step == 4) {
				Tools.addImage(215, 125, 17, 20, (byte) 0, 1);
				Tools.addImage(223, 164, 218, 20, (byte) 0, 1);
				Tools.addImage(223, 202, 218, 20, (byte) 1, 1);
				Tools.addShandowString((byte) 4, "孟小非", 202, 223, Graphics.HCENTER | Graphics.TOP, 0xB71002, 0xFFF720,
						1);
				Tools.addImage(190, 0, 243, 20, (byte) 0, 1);
				Tools.addImage(190, 120, 243, 20, (byte) 1, 1);
				char_talk = new char[2][];
				Tools.changeString(jieshao_Str2, char_talk);
				Tools.addChars(char_talk, 5, 252, wordW, 20, 12, 20, 1);
			}
		}
	}

	private byte menu_choose = 0;

	private byte menu_frame = 0;

	private void drawMenu(Graphics g) {
		// menu_frame runs 0..3. The side images shift 2 px between frames 0-1 and 2-3.
		menu_frame++;
		menu_frame %= 4;
		drawCleanScreen(g, 0);
		Tools.addImage(219, 0, 0, 20, (byte) 0, 1);
		if (menu_frame < 2) {
			Tools.addImage(220, 33, 260, 20, (byte) 0, 1);
			Tools.addImage(220, 180, 260, 20, (byte) 1, 1);
			Tools.addImage(222, 162, 202, 0, 0, 56, 48, 20, (byte) 0, 1);
		} else {
			Tools.addImage(220, 35, 260, 20, (byte) 0, 1);
			Tools.addImage(220, 178, 260, 20, (byte) 1, 1);
			Tools.addImage(222, 162, 202, 0, 48, 56, 47, 20, (byte) 0, 1);
		}
		// Each menu entry is an 18 px strip of image 221. Entry 3, for example, is cut from y 54.
		Tools.addImage(221, 120, 270, 0, 18 * menu_choose, 89, 18, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);
	}

	static boolean isFirstGame = false;
	static boolean isLoadGame = false;

	private void ctrlMenu(int keyCode) {
		switch (keyCode) {
		// Digits arrive as their character codes (52 is '4', 54 is '6', and so on). Both prev and
		// next wrap within 0..7.
		case 52:
		case -1:
		case 50:
		case -3:
			menu_choose--;
			if (menu_choose < 0)
				menu_choose = 7;
			break;
		case 54:
		case -2:
		case 56:
		case -4:
			menu_choose++;
			if (menu_choose > 7)
				menu_choose = 0;
			break;
		case 53:
		case -6:
		case -5:
			if (menu_choose == 0) {
				if (isFirstGame && msg.PPData[0] != 0) {
					msg.toSendState(0);
				} else {
					if(readDB())
						setST((byte) 25);	
					else
						setST((byte) 3);
				}
				// Records are written after either branch of choice 0.
				writeRms();
			} else if (menu_choose == 1) {
				System.out.println("game_first_time===" + game_first_time);

				if (isFirstGame && msg.PPData[0] != 0) {
					msg.toSendState(0);
				} else {
					// Loading needs a saved record. game_player_goal must be non-null here. After
					// 3 plays without goal 0 or the message flag, the load is refused and
					// isLoadGame stays unset.
					if (readDB()) {
						if (!game_player_goal[0] || !game_isMessage) {
							if (game_play_times >= 3) {
								msg.toSendState(0);
								return;
							}
						}
						isLoadGame = true;
						setST((byte) 3);
					} else {
						setTiShi("没有游戏记录");	
					}
				}
			} else if (menu_choose == 2) {
				helpBeforeStatus = 2;
				setST((byte) 7);
				Tools.strListOff = 0;
			} else if (menu_choose == 3) {
				setST((byte) 8);
				Tools.strListOff = 0;
			} else if (menu_choose == 4) {
				setting_level = (byte) GameSound.getVolume();
				setST((byte) 20);
			} else if (menu_choose == 5) {					
				GameMIDlet.instance.download();
			} else if (menu_choose == 6) {
				setST((byte)115);
			} else if (menu_choose == 7) {
				setST((byte) 9);
			}
		// Choices fall through to default, which only breaks.
		default:
			break;
		}
	}

	/**
	 * Help and about texts are loaded when the canvas is constructed.
	 */
	String[] helpStr = loadTxt("help");

	private void drawHelp(Graphics g) {
		Tools.drawBG();

		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);

		if (Tools.strListOff != 0) {
			// gameIndex % 4 / 2 toggles every 2 frames, so the arrows bob by 2 px. The up arrow
			// hides at offset 0 and the down arrow at offset 15.
			Tools.addImage(27, 223, gameIndex % 4 / 2 == 0 ? 40 : 42, 15, 0, 15, 15, 20, (byte) 0, 1);
		}
		if (Tools.strListOff != 15) {
			Tools.addImage(27, 223, gameIndex % 4 / 2 == 0 ? 280 : 278, 15, 0, 15, 15, 20, (byte) 2, 1);
		}

		Tools.addString((byte) 4, "帮助", 120, 5, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		// gameIndex % 8 / 4 is 0 or 1. The two title ornaments move apart by 1 px every 4 frames.
		Tools.addImage(27, 74 + gameIndex % 8 / 4, 5, 0, 0, 15, 15, 20, (byte) 0, 1);
		Tools.addImage(27, 151 - gameIndex % 8 / 4, 5, 0, 0, 15, 15, 20, (byte) 1, 1);
		Tools.drawStrList(helpStr, 20, 40, 11, 0xffffff);
	}

	static byte helpBeforeStatus = 0;

	private void ctrlHelp(int keyCode) {
		switch (keyCode) {
		case 50:
		case -1:
			Tools.moveDir = -1;
			break;
		case 56:
		case -2:
			Tools.moveDir = 1;
			break;

		case 52:
		case -3:
			// Left and right both open state 26.
			setST((byte) 26);
			break;
		case 54:
		case -4:
			setST((byte) 26);
			break;
		case -7:
			setST(helpBeforeStatus);
			break;
		}
	}

	String[] aboutStr = loadTxt("about");

	private void drawAbout(Graphics g) {
		Tools.drawBG();

		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
		Tools.addString((byte) 4, "关于", 120, 10, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		Tools.drawStrList(aboutStr, 20, 40, 11, 0xffffff);
	}

	
}
