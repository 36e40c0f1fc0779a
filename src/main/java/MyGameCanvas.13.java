import com.tencent.mbox.MBoxClient;
import com.tencent.mbox.cp.InfoListener;
import com.tencent.mbox.cp.ResponseInfo;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MyGameCanvas extends Canvas implements InfoListener {

	static byte lastStatus = -2;

	static MyGameCanvas me;

	static Random rnd;

	public static boolean bool_buy_money = false;

	static RecordStore db;

	public int game_money_juqing;

	public short game_xiaoyouxi4_times = 0;

	// 麻将
	private byte[] game_tingpai_map; // 麻将进入摇待和牌图的麻将
	private boolean[] game_tingpai_choose; // 麻将牌 选择状态(点数组对应的true表示选中)
	private boolean[] game_tingpai_result; // 麻将牌 正解麻将牌组
	private boolean game_tingpai_shin; // 麻将 是否确认结果
	private byte game_tingpai_shinframe; // 麻将 确认结果时的颜色变化帧
	// 游戏
	private byte game_tingpai_level; // 游戏 麻将的难度等级
	private byte game_tingpai_state; // 游戏 当前麻将的状态
	private byte game_tingpai_curchs; // 麻将 当前选择项指向
	private byte game_tingpai_curchsframe; // 麻将 当前选择项闪烁帧
	private short game_tingpai_base; // 麻将 最小和牌基数
	private byte game_tingpai_basekind; // 麻将 最小和牌基数代号
	private int game_tingpai_yingqu; // 麻将 赢取的筹码数
	// 计时
	private long game_tingpai_starttime = 0; // 麻将 计时用开始时刻

	private void gameTingpaiCtrl(int keyCode) {
		if (game_tingpai_state == 0) { // 选择底注界面
			if (keyCode == 50 || keyCode == -1) {
				game_tingpai_basekind--;
				if (game_tingpai_basekind < 0) {
					game_tingpai_basekind = 2;
				}
			} else if (keyCode == 56 || keyCode == -2) {
				game_tingpai_basekind++;
				if (game_tingpai_basekind > 2) {
					game_tingpai_basekind = 0;
				}
			} else if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				if (game_tingpai_basekind == 0) {
					game_tingpai_base = 100;
				} else if (game_tingpai_basekind == 1) {
					game_tingpai_base = 500;
				} else {
					game_tingpai_base = 1000;
				}
				if (game_money_juqing >= game_tingpai_base) {
					game_tingpai_state = 2;
				} else {
					game_tingpai_state = 4;
				}
			} else if (keyCode == -7) {
				setST((byte) 13);
			}
		} else if (game_tingpai_state == 1) { // 开始界面
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				if (game_money_juqing >= game_tingpai_base) {
					// 成就 小游戏次数
					game_xiaoyouxi4_times++;
					// The check is == 100, so it fires only on the step to 100.
					if (game_xiaoyouxi4_times == 100
							&& game_player_goal[13] == false) {
						getChengJiu((byte) 13);
					}
					// The stake is deducted only after the balance check passes, so the money
					// never goes below zero here.
					game_money_juqing -= game_tingpai_base;
					gameTingpaiInitgame();
					game_tingpai_state = 7;
					game_tingpai_starttime = System.currentTimeMillis(); // 记录当前开始的时刻
				} else {
					game_tingpai_state = 4; // 进去提示充值的界面
				}
			} else if (keyCode == -7) {
				// Leaving credits the accumulated winnings back to the money.
				game_money_juqing += game_tingpai_yingqu;
				setST((byte) 13);
			}
		} else if (game_tingpai_state == 2) { // 选择注码结果
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				game_tingpai_state = 1;
			} else if (keyCode == -7) {
				setST((byte) 13);
			}
		} else if (game_tingpai_state == 4) { // 金钱不足结果
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				game_money_juqing += game_tingpai_yingqu;
				setST((byte) 13);
				bool_buy_money = true;
			}
		} else if (game_tingpai_state == 5) { // 回答错误结果
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				gameTingpaiStart();
				game_tingpai_state = 1;
			} else if (keyCode == -7) {
				setST((byte) 13);
			}
		} else if (game_tingpai_state == 6) {
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				setST((byte) 13);
			} else if (keyCode == -7) {
				/* 继续之前的答题 */
				game_tingpai_state = 3;
			}
		} else if (game_tingpai_state == 3) {
			if (game_tingpai_shin) {
				// Input is ignored while the confirm animation runs; the answer is judged only
				// when the frame count reaches 35.
				if (game_tingpai_shinframe == 35) {
					byte i = 0;
					for (i = 0; i < 9; i++) {
						if (game_tingpai_choose[i] == game_tingpai_result[i]) {
						} else {
							break;
						}
					}
					if (i == 9) {
						// 结果正确
						game_tingpai_level++;
						// Example: with base 500, a level that becomes 2 adds 2 * 500 * 2 = 2000
						// to the winnings.
						game_tingpai_yingqu += (game_tingpai_level
								* game_tingpai_base * 2);
						game_tingpai_state = 1;
					} else { // 结果错误
						game_tingpai_state = 5;
					}
					return;
				}
				return;
			}

			switch (keyCode) {
			case 52:
			case -3:
				game_tingpai_curchsframe = 0;
				game_tingpai_curchs--;
				if (game_tingpai_curchs < 0) {
					game_tingpai_curchs = 8;
				}
				break;
			case 54:
			case -4:
				game_tingpai_curchsframe = 0;
				game_tingpai_curchs++;
				if (game_tingpai_curchs > 8) {
					game_tingpai_curchs = 0;
				}
				break;
			case -5:
			case 53:
				game_tingpai_choose[game_tingpai_curchs] = !game_tingpai_choose[game_tingpai_curchs];
				break;
			case -6:
				// In this state only -6 confirms; -5 and 53 toggle the tile under the cursor
				// instead.
				game_tingpai_shin = true;
				break;
			case -7:
				game_tingpai_state = 6;
				break;
			default:
				break;
			}
		}
	}

	private void gameTingpaiSort(byte[] arr) {
		byte t;
		byte minPos;
		// This is an in-place ascending selection sort. Byte indices limit it to arrays of at most
		// 127 elements.
		for (byte i = 0; i < arr.length - 1; i++) {
			minPos = i;
			for (byte j = (byte) (i + 1); j < arr.length; j++)
				if (arr[minPos] > arr[j])
					minPos = j;
			/* 在arr[i...n-1]中选择最小的元素 */
			if (minPos != i) {
				t = arr[i];
				arr[i] = arr[minPos];
				arr[minPos] = t; /* 将找到的最小值和i位置所在的值进行交换 */
			}
		}
	}

	private void gameTingpaiSet(byte num) { // 生成听牌牌型 num为期望的听牌张数，0表示不限
		byte tmp_num = 0; // 用来存储随机生成的牌型数字
		byte tmp_kind = 0; // 0为刻子，1为顺子
		boolean tmp_b = false; // 判断生成的随机数字是否为未生成合法的数据 true为合法数据
		byte tmp_times = 0; // 相同数字出现的次数统计
		boolean tmp_num_ok = true; // 标签，听牌情况是否满足期望
		byte tmp_num_ting = 0; // 能和的麻将牌数量
		// Repeats until at least one of 0–8 completes the hand and, when num is nonzero, exactly
		// num of them do. A num that is never reached keeps this loop running.
		while (tmp_num_ok) {
			tmp_num_ting = 0;
			for (byte i = 0; i < 4; i++) { // 选取4组牌型，每组随机为刻子或顺子
				tmp_num = (byte) (Math.abs(rnd.nextInt()) % 9); // 生成0-8之间的数值
				tmp_kind = (byte) (Math.abs(rnd.nextInt()) % 2); // 随机生成0-1之间的数
				tmp_b = false;
				if (tmp_kind == 0) {// 当随机数为0时，则选择刻子
					while (!tmp_b) {
						tmp_times = 0;
						// The scan covers all twelve group slots, including ones not yet rewritten
						// in this pass, so values left from the previous layout also count.
						// game_tingpai_map needs at least 14 entries.
						for (byte j = 0; j < 12; j++) {// 判断该刻子选择的麻将，
														// 在数组中出现次数须少于2次
							if (tmp_num == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times < 2) {
							tmp_b = true;
						} else {
							tmp_num++;
							tmp_num %= 9;
						}
					}
					game_tingpai_map[i * 3] = tmp_num;
					game_tingpai_map[i * 3 + 1] = tmp_num;
					game_tingpai_map[i * 3 + 2] = tmp_num;
				} else {// 当随机数为1时，则选择顺子
					while (!tmp_b) {
						// Keeping the start at 0–6 lets start + 2 stay within 0–8. A start bumped
						// past 6 wraps back here on the next pass.
						tmp_num %= 7;
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) { // 统计该顺子中的第一张麻将
														// 在数组中出现的次数
							if (tmp_num == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times == 4) { // 已有4张则换下一张
							tmp_num++;
							continue;
						}
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) { // 统计该顺子中的第二张麻将
														// 在数组中出现的次数
							if (tmp_num + 1 == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times == 4) { // 已有4张则换下一张
							tmp_num++;
							continue;
						}
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) { // 统计该顺子中的第三张麻将
														// 在数组中出现的次数
							if (tmp_num + 2 == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times == 4) { // 已有4张则换下一张
							tmp_num++;
							continue;
						}
						tmp_b = true;
					}
					game_tingpai_map[i * 3] = tmp_num;
					game_tingpai_map[i * 3 + 1] = (byte) (tmp_num + 1);
					game_tingpai_map[i * 3 + 2] = (byte) (tmp_num + 2);
				}
			}
			tmp_num = (byte) (Math.abs(rnd.nextInt()) % 9); // 随机生成一组麻将作为将
			tmp_b = false;
			// 判断该将中的麻将 在数组中重现次数不能超过2次
			while (!tmp_b) {
				tmp_times = 0;
				for (byte i = 0; i < 12; i++) { // 判断该将的第一张麻将
												// 在数组中重现次数不能超过2次
					if (tmp_num == game_tingpai_map[i]) {
						tmp_times++;
					}
				}
				// The pair may use a value already present at most twice, so with both pair tiles
				// it reaches at most four.
				if (tmp_times < 3) { // 确保将牌存在的次数小于3次
					tmp_b = true;
				} else { // 大于2次，将该牌变为另一张牌
					tmp_num++;
					tmp_num %= 9;
				}
			}
			game_tingpai_map[12] = game_tingpai_map[13] = tmp_num;
			// Slot 13 is rewritten with every value 0–8 in the loop below, so after this method it
			// always holds 8. A 27 placed there, or the second pair tile, does not survive; only
			// slots 0–12 keep it.
			game_tingpai_map[Math.abs(rnd.nextInt()) % 14] = 27; // 产生用来摸取的麻将
			for (byte i = 0; i < 9; i++) { // 测试当前了多少麻将能和牌
				game_tingpai_map[13] = i;
				if (gameTingpaiCheck(game_tingpai_map)) {
					tmp_num_ting++;
				}
			}
			if (tmp_num_ting == 0) { // 无牌能和，麻将结果出错，重新随机麻将
				tmp_num_ok = true;
			} else if (num == 0 || tmp_num_ting == num) { // 期望能和张数设置为0，则不受听牌张数控制
															// ||
															// 期望听牌张数等于当前能够和牌的张数
				tmp_num_ok = false;
			}
		}
	}

	private boolean gameTingpaiCheck(byte[] map) {
		boolean success = false; /* 牌型测试结果 */
		byte tmp_timess = 0; // 相同数字出现的次数统计
		byte i = 0;
		/* 计算当前的摸牌是否超过四张 */
		for (i = 0; i < 13; i++) {
			// A candidate already held four times in the first 13 slots would be a fifth copy, so
			// it never counts as a win.
			if (map[i] == map[13]) {
				tmp_timess++;
			}
		}
		if (tmp_timess >= 4) {/* 大于四张 不予考虑 直接返回false */
			return false;
		}
		byte[] guoBiao_src = new byte[14];
		for (i = 0; i < 14; i++) {
			guoBiao_src[i] = 0;
		}
		success = MaJiangGuoBiao.check_Hu(map, guoBiao_src);
		return success;
	}

	/**
	 * Recursive check over a count table: index 0 holds the total and indexes 1–9 hold the count
	 * of each kind. Index 0 must equal the sum of 1–9; otherwise the search below runs to j = 10
	 * and reads past the kinds.
	 */
	private boolean gameTingpaiAnalyze(byte[] guoBiao_src, boolean bColor,
			byte[] bKz) {
		boolean success;
		byte j;
		if (guoBiao_src[0] == 0) {
			return true;
		} /* 麻将的数量为0时表示 所有组由满足规定的刻子与顺子组成 */
		for (j = 1; j < 10; j++) { // 确定第一种剩余麻将的位置
			/*
			 * guoBiao_src[0]表示所有的麻将数量 guoBiao_src[j]表示第j种麻将有多少张
			 */
			if (guoBiao_src[j] != 0) {
				break;
			}
		}
		/* 刻子的寻找 */
		if (guoBiao_src[j] >= 3) { /* 存在三张或者4张 以3张为一组 */
			guoBiao_src[j] -= 3; /* 减去3张 */
			guoBiao_src[0] -= 3; /* guoBiao_src[0]数量相应的减少三张 */
			bKz[1]++; /* 刻子数量加一 */
			success = gameTingpaiAnalyze(guoBiao_src, bColor, bKz);
			guoBiao_src[j] += 3;
			guoBiao_src[0] += 3;
			return success;
		}
		/* 顺子 bKz[0] 顺子的数量 bKz[1] 刻子的数量 */
		if (!bColor && j < 8 && guoBiao_src[j + 1] > 0 && guoBiao_src[j + 2] > 0) {
			guoBiao_src[j]--; /* 三个连续的麻将都减少一张 */
			guoBiao_src[j + 1]--;
			guoBiao_src[j + 2]--;
			guoBiao_src[0] -= 3;
			bKz[0]++; /* 这一组麻将 存在顺子 */
			success = gameTingpaiAnalyze(guoBiao_src, bColor, bKz);
			guoBiao_src[j]++;
			guoBiao_src[j + 1]++;
			guoBiao_src[j + 2]++;
			guoBiao_src[0] += 3;
			return success;
		}
		return false;
	}

	/* 记录提示的显示顺序 */
	public boolean[] bool_TiShi_Do = { false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false, false, false };

	// 显示,计数
	public static boolean bool_tishi;
	public static String[] str_tishi_all;
	public static byte byte_tishi_index;

	// 成就提示
	public static boolean bool_chengjiu;
	public static String[] str_chengjiu_all;
	public static byte byte_chengjiu_index;
	public static boolean[] bool_isRenwu;

	public static String[] loadTxt(String fileName) {
		String[] result;
		String s = Tools.loadTxt("/" + fileName + ".txt");
		// Line 0 is kept untrimmed; setDuiHua likewise skips text[0].
		result = Tools.splitString(s, "\n");
		String s2 = null;
		for (int i = 1; i < result.length; i++) {
			s2 = result[i].trim();
			result[i] = s2;
		}
		return result;
	}

	public static void setTiShi(String tishi) {
		bool_tishi = true;
		// There is no bounds check: str_tishi_all must be longer than the count of calls, and the
		// byte index wraps after 127.
		str_tishi_all[byte_tishi_index] = tishi;
		byte_tishi_index++;
	}

	public static void setChengjiu(String chengjiuText, boolean isRenwu) {
		// bool_isRenwu and str_chengjiu_all share one index and must both be long enough.
		bool_isRenwu[byte_chengjiu_index] = isRenwu;
		str_chengjiu_all[byte_chengjiu_index] = chengjiuText;
		byte_chengjiu_index++;
		bool_chengjiu = true;
	}

	public static String[][] rongyaotang_words;
	public boolean[] game_player_goal;

	// 成就获取
	public void getChengJiu(byte b) {
		game_player_goal[b] = true;
		setChengjiu(rongyaotang_words[b][1], true);
		// The achievement is saved to the record store as soon as it is granted.
		writeRms();
	}

	int index = 0;

	public static boolean bool_duihua = false; // 使其对话标志True ,触发对话窗口
	public static byte byte_duihua_num = 0; // 对话语句计数
	public static String[] str_duihua; // 对话内容
	public static byte byte_duihua_part = 0;

	public static void setDuiHua(String[] text, byte part) {
		bool_duihua = true;
		// text must hold at least one element, or the array size is negative and this throws.
		str_duihua = new String[text.length - 1];
		for (byte i = 0; i < str_duihua.length; i++) {
			str_duihua[i] = text[i + 1];
		}
		byte_duihua_num = 0;
		byte_duihua_part = part;
	}

	int gameGongsiGetOut;
	int gameGongSiGet;
	int gameGongsiGetOutNum;
	int gameGongSiLeftTime;

	MBoxClient mbox;

	static int isPass = 0;

	public void Initial() {
		// The soft key codes -6 and -7 given here match the keys handled in uploadCtrl.
		mbox = new MBoxClient(GameMIDlet.instance,
				Display.getDisplay(GameMIDlet.instance), this, this,
				getWidth(), getHeight(), -6,
				-7, 143, 83, "Z600");

	}

	int tempIndex;

	static boolean isInit;
	int qqIndex;
	static int qqScores = 40;
	static String qqString = "1:富甲天下";

	public static final int CHARGE_关卡开启 = 0;
	public static final int CHARGE_购买金钱 = 1;
	public static final int CHARGE_起手听牌 = 2;
	public static final int CHARGE_大四喜 = 3;
	public static final int CHARGE_十三幺 = 4;
	public static final int CHARGE_绿一色 = 5;
	public static final int CHARGE_九宝莲灯 = 6;
	public static final int CHARGE_大三元 = 7;
	public static final int CHARGE_所有牌型 = 8;
	public static final int CHARGE_雀神降临 = 9;

	char[][] char_talk;

	static byte messageState;

	static String qqInfo;

	static void upDataScore(int scores, String str) {
		isInit = true;
		qqScores = scores;
		qqString = str;
	}

	static String rankInfoTemp;

	static boolean isUpload;

	public void notify(int i, ResponseInfo info) {
		// Only callback type 3 is handled. Codes other than 0 and -1 leave messageState unchanged.
		if (i == 3) { // code发起后端返回的
			int j = info.getCode();
			if (j == 0) {
				String rankInfo = info.getMessage();
				rankInfoTemp = rankInfo;
				messageState = 1;
			} else if (j == -1) { // code网络超时
				messageState = 2;
			}

		}
	}

	void drawQQCenter() {
		// isInit is set only by upDataScore, so this draws nothing until a score is armed.
		if (!isInit) {
			return;
		}
		String[] textz = { "正在上传" };
		int color = 0xffffff;
		Tools.addRect((byte) 1, 0, 0, 240, 320, true, 20, 0, 9990);
		Tools.addString((byte) 4, textz[0], 240 / 2, 320 / 2, 33, color, 9999);

		// When not logged in, the pending upload is dropped; upDataScore must be called again.
		if (!mbox.isLogin()) {
			mbox.startMBox(1, 10);
			qqIndex = 0;
			isInit = false;
		} else {
			switch (qqIndex) {
			case 0:
				mbox.requestData(1001);
				qqIndex++;
				break;
			case 2:
				// Step 8 reads getUserInfo() without a null check, so this step loops back to 0
				// until user info exists.
				if (mbox.getUserInfo() == null) {
					qqIndex = 0;
				} else {
					qqIndex++;
				}

				break;
			case 4:
				mbox.requestData(1002);

				break;
			case 6:
				mbox.getOppUserInfo();
				qqIndex++;
				break;
			case 8:
				String opuid;
				if (mbox.getOppUserInfo() == null) {
					opuid = "";
				} else {
					opuid = mbox.getOppUserInfo().uid;
				}
				int oppscore = 0;
				if (mbox.getOppUserInfo() != null) {
					oppscore = mbox.getOppUserInfo().score;
				}
				String key, value;
				// With a zero score, empty key and value are sent and getUserInfo() is not read.
				if (qqScores == 0) {
					key = "";
					value = "";
				} else {
					key = mbox.getUserInfo().dataKey;
					value = mbox.getUserInfo().dataValue;
				}
				mbox.uploadUserData(qqScores, opuid, oppscore, 0, key, value,
						qqString);
				// Clearing isInit makes the upload run once per upDataScore call.
				qqScores = 0;
				qqString = null;
				isInit = false;
				isUpload = true;
				qqIndex = 0;
				tempIndex = 0;
				break;

			}
			// This runs in the same frame as the step above. If messageState is already 1 or 2
			// from an earlier reply, the odd wait step is skipped at once. With 0, each wait lasts
			// 50 frames.
			switch (messageState) {
			case 0:
				if (++tempIndex >= 50) {
					qqIndex++;
					tempIndex = 0;
				}
				break;
			case 2:
			case 1:
				qqIndex++;
				tempIndex = 0;
				break;
			}
		}
	}

	public static void uploadDraw() {
		int color = 0xffffff;
		int x = 0;
		int y = 0;
		Tools.drawBG();// 绘制游戏背景
		if (isUpload) {
			// After an upload, state 0 means no reply has arrived.
			if (messageState == 0) {
				Tools.addString((byte) 4, "连接超时", x + 240 / 2, y + 320 / 2 + 10,
						33, color, 10000);
			} else if (messageState == 2) {
				Tools.addString((byte) 4, "上传失败", x + 240 / 2, y + 320 / 2 + 10,
						33, color, 10000);
			} else if (messageState == 1) {
				String[] str = {
						rankInfoTemp == null ? "" : rankInfoTemp,
						"是否进入QQ社区？"
				};
				Tools.drawStrList(str, 20, 40, 10, color);
			}
		} else {
			String[] str = {
					"",
					"你获得的积分为",
					"",
					"上传积分即可保存至社区并与其他QQ玩家分享！",
					"是否免费上传？"
			};
			str[2] = rongyaotang_total + "";
			Tools.drawStrList(str, 20, 40, 10, color);// 绘制数字
		}
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1); // 绘制左软键
		Tools.addImage(19, 240 - 14 - 40, 300, 0, 19, 54, 19, 20, (byte) 0, 1); // 绘制右软键
	}

	public static void uploadCtrl(int keyType) {
		switch (keyType) {
		case -2:
			Tools.moveDir = 1;
			break;

		case -1:
			Tools.moveDir = -1;
			break;
		case -6:
			if (isUpload) {
				System.out.println("bbbb");
				me.mbox.startMBox(1, 10);
				// lastStatus starts at -2, so it must be recorded before this screen is entered.
				setST(lastStatus);
				isUpload = false;
			} else {
				System.out.println("11111");
				upDataScore(rongyaotang_total, "");
			}
			break;
		case -7:
			setST(lastStatus);
			isUpload = false;
			break;

		}
	}

	private static short rongyaotang_total;

	public static void writeSmsDB() {
		/* 打开短信数据库 */
		openDB();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.write(MyMessage.PPData);
			byte data[] = baos.toByteArray();
			// Record 3 is overwritten. If it does not exist, addRecord appends a record whose id
			// is the store's next id, not necessarily 3.
			db.setRecord(3, data, 0, data.length);
			baos.close();
			dos.close();
		} catch (InvalidRecordIDException ire) {
			try {
				db.addRecord(MyMessage.PPData, 0, MyMessage.PPData.length);
			} catch (RecordStoreException ex) {
				System.out.println("writeSmsDB addRecord error!");
			}
		} catch (Exception ex) {
		} finally {
			try {
				// Each openDB is paired with this close. Exceptions other than a missing record
				// are dropped without a message.
				db.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
