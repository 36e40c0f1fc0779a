import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MyGameCanvas extends Canvas implements InfoListener {

	/**
	 * -2 is only the initial value, before any state has been recorded.
	 */
	static byte lastStatus = -2;
	static GameEngine engine;

	MyMessage msg;

	/* 全局变量组 */

	private String[] jieshao_words;

	public static String[][] rongyaotang_words;

	public String[] mingyuaninfo_words;

	boolean game_first_time = false;

	private String[] beijing_words;

	private short beijing_frame = 0;

	static boolean isLoadGame = false;

	public int game_money_juqing;

	public boolean[] game_player_goal;

	/**
	 * One flag per one-time tip, 26 in all.
	 */
	public boolean[] bool_TiShi_Do = new boolean[] { false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false };

	private void ctrlAbout(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 2);
			break;
		}
	}

	private void drawQuit(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
		// Numbers 50, 53 and 56 are the Canvas codes for keys 2, 5 and 8. The negative codes are
		// the device's navigation and soft keys.
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addString((byte) 4, "是否退出游戏", 120, 100, Graphics.TOP
				| Graphics.HCENTER, 0xffffff, 1);
		Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	private void ctrlQuit(int keyCode) {
		switch (keyCode) {
		case -7:
			// Returns to whichever state opened the quit prompt.
			setST(lastStatus);
			break;
		case -6:
			// Progress is written before the app exits, since quitApp ends the program.
			writeRms();
			GameMIDlet.quitApp();
			break;
		}
	}

	public byte moshixuanze_choose = 0;

	private void drawMoshixuanze(Graphics g) {
		Tools.drawBG();
		for (byte i = 0; i < 2; i++) {
			if (i == moshixuanze_choose) {
				Tools.addImage(12, 45, 105 + 74 * i, 20, (byte) 0, 1);
				Tools.addImage(12, 120, 105 + 74 * i, 20, (byte) 1, 1);
				// Sheet 21 stacks menu labels in 24-pixel rows; column 83 is the highlighted
				// version. This menu uses rows 0..1, the story menu rows 2..4 and the free mode
				// rows 5..10.
				Tools.addImage(21, 79, 111 + 74 * i, 83, 24 * i, 83, 24, 20,
						(byte) 0, 1);
			} else {
				Tools.addImage(21, 79, 111 + 74 * i, 0, 24 * i, 83, 24, 20,
						(byte) 0, 1);
			}
		}
		// Locks entry 1 (y = 111 + 74 + 5) until the teaching level, goal 0, is done.
		if (!game_player_goal[0])
			Tools.addImage(127, 64, 190, 20, (byte) 0, 1);
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	private void ctrlMoshixuanze(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 2);
			break;
		case -6:
		case -5:
		case 53:
			if (moshixuanze_choose == 0) {
				// A new player sees the background story (state 21) before the story menu (state
				// 5).
				if (!game_first_time) {
					beijing_frame = 0;
					String[] str = loadTxt("beijing_0");
					beijing_words = new String[str.length];
					// i is a byte, so the text file must stay at or below 127 lines, or the
					// counter wraps negative.
					for (byte i = 0; i < beijing_words.length; i++)
						beijing_words[i] = str[i];
					str = null;
					setST((byte) 21);
				} else {
					setST((byte) 5);
				}
			} else if (moshixuanze_choose == 1) {
				if (game_player_goal[0]) {
					setST((byte) 6);
				} else {
					setTiShi("需要完成剧情教学关卡");
				}
			}
			break;
		case -2:
		case -1:
		case 50:
		case 56:
			moshixuanze_choose++;
			// Only two modes, so up and down both just toggle.
			moshixuanze_choose %= 2;
			break;
		}
	}

	private byte ziyoumoshi_choose = 0;
	char[][] chars;

	private void drawZiyoumoshi(Graphics g) {
		Tools.drawBG();
		for (byte i = 0; i < 6; i++) {
			if (i == ziyoumoshi_choose) {
				Tools.addImage(12, 45, 42 + 39 * i, 20, (byte) 0, 1);
				Tools.addImage(12, 120, 42 + 39 * i, 20, (byte) 1, 1);
				Tools.addImage(21, 79, 48 + 39 * i, 0, 24 * (i + 5), 83, 24,
						20, (byte) 0, 1);
			} else {
				Tools.addImage(21, 79, 48 + 39 * i, 0, 24 * (i + 5), 83, 24,
						20, (byte) 0, 1);
			}
			if (!game_player_goal[3 + i])
				Tools.addImage(127, 64, 53 + 39 * i, 20, (byte) 0, 1);
		}
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	private void ctrlZiyoumoshi(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 3);
			break;
		case -6:
		case -5:
		case 53:
			// Opponents 0..5 are unlocked by goal flags 3..8.
			if (game_player_goal[3 + ziyoumoshi_choose]) {
				// Two empty rows that changeString fills with the wrapped intro text, which state
				// 4 draws.
				chars = new char[2][];
				Tools.changeString(jieshao_words[ziyoumoshi_choose], chars);
				setST((byte) 4);
			} else {
				// Reads every eighth entry, one per opponent: choice 2 reads entry 16.
				setTiShi("需要战胜"
						+ mingyuaninfo_words[ziyoumoshi_choose * 8]);
			}
			break;
		case -2:
		case 56:
			if (ziyoumoshi_choose == 5)
				ziyoumoshi_choose = 0;
			else
				ziyoumoshi_choose++;
			break;
		case -1:
		case 50:
			if (ziyoumoshi_choose == 0)
				ziyoumoshi_choose = 5;
			else
				ziyoumoshi_choose--;
			break;
		}
	}

	private void drawMoshijieshao(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, 240, 320, 0x60000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addChars(chars, 23, 70, 20, 20, 10, 20, 1);
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	private void ctrlMoshijieshao(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 6);
			break;
		case -6:
		case -5:
		case 53:
			setPeidabase(new byte[] { 0, 1, 2 });
			setST((byte) 19);
			Tools.removeAllSinleImage(new int[] {});
			GameSound.stopMusic();
			// The engine takes levels 1..6 for menu choices 0..5.
			engine.initMaJiang((byte) (ziyoumoshi_choose + 1));
			break;
		}
	}

	private byte juqingmoshi_choose = 0;

	private void drawJuqingmoshi(Graphics g) {
		drawCleanScreen(g, 0);
		Tools.drawBG();
		for (byte i = 0; i < 3; i++) {
			if (i == juqingmoshi_choose) {
				Tools.addImage(12, 45, 82 + 60 * i, 20, (byte) 0, 1);
				Tools.addImage(12, 120, 82 + 60 * i, 20, (byte) 1, 1);
				Tools.addImage(21, 79, 88 + 60 * i, 83, 24 * (i + 2), 83, 24,
						20, (byte) 0, 1);
			} else {
				Tools.addImage(21, 79, 88 + 60 * i, 0, 24 * (i + 2), 83, 24,
						20, (byte) 0, 1);
			}
		}
		// Lock icons on entries 1 and 2: y = 88 + 60*i + 5 gives 153 and 213.
		if (!game_player_goal[0]) {
			Tools.addImage(127, 64, 153, 20, (byte) 0, 1);
			Tools.addImage(127, 64, 213, 20, (byte) 0, 1);
		}
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	private void ctrlJuqingmoshi(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 3);
			break;
		case -6:
		case -5:
		case 53:
			switch (juqingmoshi_choose) {
			case 0:
				if (isLoadGame) {
					readDB();
					System.out.println("read");
				}

				// readDB has already run when loading, so game_first_time here reflects the saved
				// data.
				if (!isLoadGame || !game_first_time) {
					if (MyMessage.PPData[0] != 0) {
						beijing_frame = 0;
						String[] str = loadTxt("beijing_0");
						beijing_words = new String[str.length];
						for (byte i = 0; i < beijing_words.length; i++)
							beijing_words[i] = str[i];
						str = null;
						setST((byte) 21);
						// This break leaves only the inner switch, so the intro skips setST(10).
						break;
					}
				}
				setST((byte) 10);

				break;
			case 1:
				if (game_player_goal[0]) {
					// 第一次输入麻雀秘笈
					if (!bool_TiShi_Do[12])
						setInfo2(loadTxt("tishi_7"), (byte) 12);
					setST((byte) 11);
				} else {
					setTiShi("需要完成剧情教学关卡");
				}
				break;
			case 2:
				if (game_player_goal[0]) {
					rongyaotang_pos = 0;
					rongyaotang_type = 0;
					rongyaotang_index = 0;
					// The honor hall opens on row 0 of category 0 with its description preset. The
					// key handler recomputes these lines on the next key press.
					rongyaotang_str[0] = "完成教学关卡";
					rongyaotang_str[1] = "";
					rongyaotang_total = 0;
					// Column 2 must hold a plain integer, or parseInt throws
					// NumberFormatException.
					for (byte i = 0; i < game_player_goal.length; i++)
						if (game_player_goal[i])
							rongyaotang_total += Integer
									.parseInt(rongyaotang_words[i][2]);
					setST((byte) 12);
				} else {
					setTiShi("需要完成剧情教学关卡");
				}
				break;
			}
			break;
		case -2:
		case 56:
			if (juqingmoshi_choose == 2)
				juqingmoshi_choose = 0;
			else
				juqingmoshi_choose++;
			break;
		case -1:
		case 50:
			if (juqingmoshi_choose == 0)
				juqingmoshi_choose = 2;
			else
				juqingmoshi_choose--;
			break;
		}
	}

	/**
	 * Start rows of the four honor categories in rongyaotang_words and game_player_goal: category
	 * t covers rows types[t] up to types[t+1]-1, e.g. category 1 is rows 15..22, so its index runs
	 * 0..7. The trailing 41 closes category 3, so type must stay within 0..3.
	 */
	private static final byte[] rongyaotang_types = { 0, 15, 23, 34, 41 };

	private byte rongyaotang_type;
	private byte rongyaotang_index;
	/**
	 * Which of the three visible rows is highlighted (0..2). index - pos is the first visible row.
	 */
	private byte rongyaotang_pos;

	private String[] rongyaotang_str;
	/**
	 * Sum of column 2 of every achieved row. Held in a short, so it wraps past 32767.
	 */
	private static short rongyaotang_total;

	private byte rongyaotang_frame;

	private void drawRongyaotang(Graphics g) {
		// Cycles 0..3. frame/2 gives a two-phase blink (0,0,1,1); frame%3 steps the soft-key
		// sprite through rows 0,1,2,0.
		rongyaotang_frame++;
		if (rongyaotang_frame >= 4)
			rongyaotang_frame = 0;
		Tools.drawBG();
		Tools.addImage(28, 0, 0, 0, 44, 62, 22, 20, (byte) 0, 1);
		Tools.addImage(22, 16, 28, 0, 0, 104, 43, 20, (byte) 0, 1);
		Tools.addImage(22, 120, 28, 0, 0, 104, 43, 20, (byte) 1, 1);
		Tools.addImage(23, 0, 95, 20, (byte) 0, 1);
		Tools.addImage(23, 120, 95, 20, (byte) 1, 1);
		Tools
				.addImage(205, 0, 300, 54, 19 * (rongyaotang_frame % 3), 54,
						19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
		if (rongyaotang_frame / 2 == 0) {
			if (rongyaotang_index > 0)
				Tools.addImage(27, 61, 103, 15, 0, 15, 15, 20, (byte) 0, 1);
			if (rongyaotang_index < rongyaotang_types[rongyaotang_type + 1]
					- rongyaotang_types[rongyaotang_type] - 1)
				Tools.addImage(27, 61, 217, 15, 0, 15, 15, 20, (byte) 2, 1);
		} else {
			if (rongyaotang_index > 0)
				Tools.addImage(27, 61, 106, 15, 0, 15, 15, 20, (byte) 0, 1);
			if (rongyaotang_index < rongyaotang_types[rongyaotang_type + 1]
					- rongyaotang_types[rongyaotang_type] - 1)
				Tools.addImage(27, 61, 214, 15, 0, 15, 15, 20, (byte) 2, 1);
		}
		Tools.addRect((byte) 1, 14, 236, 212, 48, false, 20, 0xffffff, 1);
		Tools.addARC((byte) 0, 13, 235, 214, 50, 8, 8, false, 20, 0x7c2457, 1);
		Tools.addRect((byte) 1, 15, 237, 211, 47, true, 20, 0xffdaf0, 1);
		for (int i = 0; i < 4; i++) {
			if (i == rongyaotang_type) {
				if (rongyaotang_frame / 2 == 0) {
					Tools.addImage(30, 29 + i * 47, 32, 35, 1 + i * 35, 46, 35,
							20, (byte) 0, 1);
				} else {
					switch (rongyaotang_type) {
					case 0:
						Tools.addImage(30, 29 + i * 47, 32, 81, 0, 46, 35, 20,
								(byte) 0, 1);
						break;
					case 1:
						Tools.addImage(30, 29 + i * 47, 31, 81, 35, 46, 36, 20,
								(byte) 0, 1);
						break;
					case 2:
						Tools.addImage(30, 29 + i * 47, 33, 81, 71, 46, 34, 20,
								(byte) 0, 1);
						break;
					case 3:
						Tools.addImage(30, 29 + i * 47, 31, 81, 105, 46, 36, 20,
								(byte) 0, 1);
						break;
					}
				}
			} else {
				Tools.addImage(29, 29 + i * 47, 40, 29, i * 20, 45, 20, 20,
						(byte) 0, 1);
			}
		}
		for (int i = 0; i < 3; i++) {
			if (i == rongyaotang_pos)
				Tools.addARC((byte) 0, 18, 98 + i * 32 + 26, 102, 24, 4, 4,
						true, 20, 0xed36b4, 1);
			else
				Tools.addARC((byte) 0, 18, 98 + i * 32 + 26, 102, 24, 4, 4,
						true, 20, 0x731441, 1);
		}
		// Three rows are always drawn from tmp_index, so each category needs at least three
		// entries. The current spans are 15, 8, 11 and 7.
		byte tmp_index = (byte) (rongyaotang_index - rongyaotang_pos);
		for (int i = tmp_index; i < tmp_index + 3; i++) {
			if (i == rongyaotang_index)
				Tools.addShandowString((byte) 4,
						rongyaotang_words[i + rongyaotang_types[rongyaotang_type]][0], 69,
						128 + (i - tmp_index) * 32, Graphics.TOP
								| Graphics.HCENTER, 0xfffdd6, 0x6c012c, 1);
			else
				Tools.addString((byte) 4, rongyaotang_words[i
						+ rongyaotang_types[rongyaotang_type]][0], 69,
						128 + (i - tmp_index) * 32, Graphics.TOP
								| Graphics.HCENTER, 0xfffdd6, 1);
			// Goal flags share row numbering with rongyaotang_words, so both are offset by the
			// category start.
			if (!game_player_goal[rongyaotang_types[rongyaotang_type] + i]) {
				Tools.addImage(26, 82, 132 + (i - tmp_index) * 32, 0, 0, 51, 25,
						20, (byte) 0, 1);
			} else
				Tools.addImage(26, 82, 132 + (i - tmp_index) * 32, 0, 25, 51,
						25, 20, (byte) 0, 1);
		}
		Tools.addString((byte) 4, rongyaotang_str[0], 22, 241, 20, 0x7c2449, 1);
		Tools.addString((byte) 4, rongyaotang_str[1], 22, 263, 20, 0x7c2449, 1);
		Tools.addImage(25, 137, 111, 0, 18, 40, 18, 20, (byte) 0, 1);
		Tools.addShandowString((byte) 4, "积分", 160, 138, 20, 0xfff7c8,
				0x7c2449, 1);
		String tmp = ":" + rongyaotang_words[rongyaotang_index + rongyaotang_types[rongyaotang_type]][2];
		Tools.drawNumber(183, 207, 140, tmp, 8, 13);
		Tools.addMask(0, 72, 240, 23, 0x66000000, 1);
		if (rongyaotang_frame / 2 == 0) {
			Tools.addImage(207, 7, 72, 0, 0, 55, 23, 20, (byte) 0, 1);
			Tools.addImage(207, 120, 72, 55, 0, 58, 23, 20, (byte) 0, 1);
		} else {
			Tools.addImage(207, 7, 73, 0, 23, 55, 22, 20, (byte) 0, 1);
			Tools.addImage(207, 120, 73, 55, 23, 58, 23, 20, (byte) 0, 1);
		}
		Tools.drawNumber(33, 85, 77, "" + rongyaotang_total, 8, 13);
		Tools.drawNumber(33, 210, 77, "" + game_money_juqing, 8, 13);
	}

	private void ctrlRongyaotang(int keyCode) {
		switch (keyCode) {
		case -7:
			setST((byte) 5);
			break;
		case -6:
			setST((byte) 27);
			break;
		case -2:
		case 56:
			if (rongyaotang_index < rongyaotang_types[rongyaotang_type + 1]
					- rongyaotang_types[rongyaotang_type] - 1)
				rongyaotang_index++;
			if (rongyaotang_pos < 2)
				rongyaotang_pos++;
			break;
		case -1:
		case 50:
			if (rongyaotang_index > 0)
				rongyaotang_index--;
			if (rongyaotang_pos > 0)
				rongyaotang_pos--;
			break;
		case -4:
		case 54:
			rongyaotang_index = 0;
			rongyaotang_pos = 0;
			rongyaotang_type++;
			if (rongyaotang_type > 3)
				rongyaotang_type = 0;
			break;
		case -3:
		case 52:
			rongyaotang_index = 0;
			rongyaotang_pos = 0;
			rongyaotang_type--;
			if (rongyaotang_type < 0)
				rongyaotang_type = 3;
			break;
		}
		// Runs after every key, including the soft keys, so the two description lines always
		// follow the selected entry.
		rongyaotang_str = Tools.splitStringByNum(rongyaotang_words[rongyaotang_index + rongyaotang_types[rongyaotang_type]][1],(byte)11);
	}

	private static final short[] changjing_pos = { 34, 198, 157, 76, 72, 59, 96,
			134, 0, 32, 6, 122, 160, 200 };
	private static final short[] changjing_shu1 = { 50, 96, 1, 105, 83, 143,
			73, 166, 3, 186, 112, 217, 220, 231, 214, 170, 140, 203, 205, 143,
			136, 111, 133, 60, 165, 56, 151, 62, 220, 64 };
	private static final short[] changjing_shu2 = { 157, 114, 216, 110, 205, 113 };
	public byte changjing_choose = 0;
	byte changjing_frame = 0;

}
