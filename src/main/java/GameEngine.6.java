import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class GameEngine {

	/**
	 * ================================================ 游戏逻辑相关
	 */
	static MyGameCanvas canvas; // 主类引用
	GameRule rule; // 游戏规则引用
	Random rnd; // 随机数

	// 主状态机
	byte byte_Game_State;

	boolean bool_erjicaidai = false; // 二级菜单标志
	byte byte_erjiqueren = 0; // 二级菜单确认

	// 道具: 移形换影
	byte byte_jjj_case0_choose = 0; // 要交换的玩家

	// 道具: 顺手牵羊
	byte byte_jjj_case1_step = 0; // 第一步：自己，第二步：别人
	byte byte_jjj_case1_choose1 = 0; // 自己牌选择
	byte byte_jjj_case1_choose2 = 0; // 别人选择
	byte byte_jjj_case1_choose3 = 0; // 别人牌选择

	// 道具: 偷天换日
	byte byte_jjj_case2_step = 0; // 第一步选择自己的牌，第二步选择稍后摸的牌
	byte byte_jjj_case2_choose1 = 0; // 要交换的自己的牌
	byte byte_jjj_case2_choose2 = 0; // 要换成的另一张牌

	// 道具: 浑水摸鱼
	byte byte_jjj_case3_current = 0; // 当前光标所在的牌
	byte[] byte_jjj_case3_choose = { -1, -1, -1 }; // 选中要交换的三张牌

	// 道具: 乐不思蜀
	byte byte_jjj_case4_choose = 0; // 选择的禁止对象

	// 手牌数据区
	public byte[] byte_in_cards; // 剩余的牌
	public short short_in_cards_index; // 剩余牌的计数器
	public byte[][] byte_Player_HandCards; // 牌
	public byte[][] byte_Player_HandCardState; // 牌的状态
	// 发牌动画相关
	private byte[] byte_FaPai_Num; // 四家发牌到几张
	private byte byte_FaPai_Index; // 发牌位置
	private byte byte_FaPai_Time; // 发牌周期
	private byte byte_FaPai_Dui; // 移动到第几堆
	private byte byte_FaPai_Dengdai; // 等待几个周期才开始发牌动画
	// 选择道具相关
	private boolean bool_DaoJu; // 使用道具标志
	private boolean bool_jjj_xuanze; // 选择道具对象
	public byte bool_ShiyongJinZhi; // 乐不思蜀选择的禁止对象

	// 道具使用的按键处理
	// 按键码: 50/-1 上, 56/-2 下, 52/-3 左, 54/-4 右, 53/-5 确定, -6 左软键, -7 右软键
	private void ctrlJJJ(int keyCode, byte type) {
		byte tmp = 0;

		// 打开二级确认菜单
		if (keyCode == -7) {
			bool_erjicaidai = true;
			byte_erjiqueren = 0;
			bool_jjj_xuanze = false;
		}

		switch (type) {
			// 0-移形换影
			case 0:
				// 选择对象
				if ((keyCode == 56)
					|| (keyCode == -2)) {
					// 通用选择检测
					byte_jjj_case0_choose++;
					if (byte_jjj_case0_choose > 2) {
						byte_jjj_case0_choose = 0;
					}
				} else if ((keyCode == 50)
					|| (keyCode == -1)) {
					// 通用选择检测
					byte_jjj_case0_choose--;
					if (byte_jjj_case0_choose < 0) {
						byte_jjj_case0_choose = 2;
					}
				} else if ((keyCode == -5)
					|| (keyCode == 53)
					|| (keyCode == -6)) {
					// 使用道具
					for (byte i = 0; i < 13; i++) {
						// Choice 0 to 2 maps to players 1 to 3, and row 0 is the own hand. All 13
						// cards and their states are swapped.
						tmp = byte_Player_HandCards[byte_jjj_case0_choose + 1][i];
						byte_Player_HandCards[byte_jjj_case0_choose + 1][i] = byte_Player_HandCards[0][i];
						byte_Player_HandCards[0][i] = tmp;

						tmp = byte_Player_HandCardState[byte_jjj_case0_choose + 1][i];
						byte_Player_HandCardState[byte_jjj_case0_choose + 1][i] = byte_Player_HandCardState[0][i];
						byte_Player_HandCardState[0][i] = tmp;
					}
					bool_DaoJu = false;
					bool_jjj_xuanze = false;
					canvas.game_player_item[type]--;
					canvas.byte_shanshuo_frame = 2;
					canvas.setTiShi("使用道具移形换影");
				}
				break;
			// 1-顺手牵羊
			case 1:
				if (byte_jjj_case1_step == 0) {
					// 第一步，选择自己要交换的牌
					byte tmp_index = rule.search_Index(byte_Player_HandCardState[0]);
					// The cursor never goes below the value from search_Index. paintHandcard
					// treats that value as the first concealed slot, so melded cards cannot be
					// picked.
					if (byte_jjj_case1_choose1 < tmp_index) {
						byte_jjj_case1_choose1 = tmp_index;
					}
					if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						byte_jjj_case1_choose1++;
						if (byte_jjj_case1_choose1 > 12) {
							byte_jjj_case1_choose1 = 12;
						}
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						byte_jjj_case1_choose1--;
						if (byte_jjj_case1_choose1 < tmp_index) {
							byte_jjj_case1_choose1 = tmp_index;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 跳到第二步
						byte_jjj_case1_step = 1;
						// Entering step 2 moves the cursor to the chosen player's first concealed
						// card.
						byte_jjj_case1_choose3 = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					}
				} else if (byte_jjj_case1_step == 1) {
					// 第二步，选择别人要交换的牌
					byte tmp_index = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					if ((keyCode == 56)
						|| (keyCode == -2)) {
						// 通用选择检测
						byte_jjj_case1_choose2++;
						if (byte_jjj_case1_choose2 > 2) {
							byte_jjj_case1_choose2 = 0;
						}
						// Changing player resets the card cursor, because each hand has a
						// different number of melded cards.
						byte_jjj_case1_choose3 = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					} else if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						byte_jjj_case1_choose3++;
						if (byte_jjj_case1_choose3 > 12) {
							byte_jjj_case1_choose3 = 12;
						}
					} else if ((keyCode == 50)
						|| (keyCode == -1)) {
						// 通用选择检测
						byte_jjj_case1_choose2--;
						if (byte_jjj_case1_choose2 < 0) {
							byte_jjj_case1_choose2 = 2;
						}
						byte_jjj_case1_choose3 = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						byte_jjj_case1_choose3--;
						if (byte_jjj_case1_choose3 < tmp_index) {
							byte_jjj_case1_choose3 = tmp_index;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 使用道具
						tmp = byte_Player_HandCards[byte_jjj_case1_choose2 + 1][byte_jjj_case1_choose3];
						// Only the card values trade places. Each slot keeps its own state.
						byte_Player_HandCards[byte_jjj_case1_choose2 + 1][byte_jjj_case1_choose3] = byte_Player_HandCards[0][byte_jjj_case1_choose1];
						byte_Player_HandCards[0][byte_jjj_case1_choose1] = tmp;
						bool_DaoJu = false;
						bool_jjj_xuanze = false;
						canvas.game_player_item[type]--;
						canvas.byte_shanshuo_frame = 2;
						canvas.setTiShi("使用道具顺手牵羊");
					}
				}
				break;
			// 2-偷天换日
			case 2:
				if (byte_jjj_case2_step == 0) {
					// 第一步，选择自己要交换的牌
					byte tmp_index = rule.search_Index(byte_Player_HandCardState[0]);
					if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						byte_jjj_case2_choose1++;
						if (byte_jjj_case2_choose1 > 12) {
							byte_jjj_case2_choose1 = 12;
						}
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						byte_jjj_case2_choose1--;
						if (byte_jjj_case2_choose1 < tmp_index) {
							byte_jjj_case2_choose1 = tmp_index;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 跳到第二步
						byte_jjj_case2_step = 1;
					}
				} else if (byte_jjj_case2_step == 1) {
					// 第二步，选择稍后摸的牌
					if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 < 33) {
							byte_jjj_case2_choose2++;
						}
					} else if ((keyCode == 50)
						|| (keyCode == -1)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 > 8) {
							byte_jjj_case2_choose2 -= 9;
						}
					} else if ((keyCode == 56)
						|| (keyCode == -2)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 < 25) {
							// Down moves one row. It is only allowed below 25, so the result is at
							// most 33 (24 + 9).
							byte_jjj_case2_choose2 += 9;
						}
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 > 0) {
							byte_jjj_case2_choose2--;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 使用道具
						// 搜索该牌
						int x; // 牌堆中该牌位置下标
						// Only slots from short_in_cards_index to 143 are still undrawn, so cards
						// already drawn can never be chosen.
						for (x = short_in_cards_index; x < 144; x++) {
							if (byte_jjj_case2_choose2 == byte_in_cards[x]) {
								// 交换牌
								byte_in_cards[x] = byte_Player_HandCards[0][byte_jjj_case2_choose1];
								byte_Player_HandCards[0][byte_jjj_case2_choose1] = byte_jjj_case2_choose2;
								// 设置开始显示道具动画
								bool_DaoJu = false;
								bool_jjj_xuanze = false;
								canvas.game_player_item[type]--;
								canvas.byte_shanshuo_frame = 2;
								canvas.setTiShi("使用道具偷天换日");
								break;
							}
							// 该牌被摸了
							if (x == 143) {
								canvas.setTiShi("剩余牌堆中没有此牌");
							}
						}
					}
				}
				break;
			// 3-浑水摸鱼
			case 3:
				byte tmp_index = rule.search_Index(byte_Player_HandCardState[0]);
				if ((keyCode == 54)
					|| (keyCode == -4)) {
					// 通用选择检测
					byte_jjj_case3_current++;
					if (byte_jjj_case3_current > 12) {
						byte_jjj_case3_current = 12;
					}
				} else if ((keyCode == 52)
					|| (keyCode == -3)) {
					// 通用选择检测
					byte_jjj_case3_current--;
					if (byte_jjj_case3_current < tmp_index) {
						byte_jjj_case3_current = tmp_index;
					}
				} else if ((keyCode == 53) || (keyCode == -5))
				{
					// 检测是否被选中
					if (byte_jjj_case3_current == byte_jjj_case3_choose[0]) {
						byte_jjj_case3_choose[0] = -1;
					} else if (byte_jjj_case3_current == byte_jjj_case3_choose[1]) {
						byte_jjj_case3_choose[1] = -1;
					} else if (byte_jjj_case3_current == byte_jjj_case3_choose[2]) {
						byte_jjj_case3_choose[2] = -1;
					} else {
						for (byte i = 0; i < 3; i++) {
							if (byte_jjj_case3_choose[i] == -1) {
								byte_jjj_case3_choose[i] = byte_jjj_case3_current;
								break;
							}
						}
					}
				} else if (keyCode == -6)
				{
					// 使用道具
					if ((byte_jjj_case3_choose[0] != -1) && (byte_jjj_case3_choose[1] != -1) && (byte_jjj_case3_choose[2] != -1)) {
						for (byte i = 0; i < 3; i++) {
							// 剩余牌堆分成三段，每段随机取一张
							short range = (short) ((144 - short_in_cards_index) / 3);
							// The remaining pile, from short_in_cards_index to 143, is cut into
							// three equal parts, and card i comes from part i. For example, with
							// index 60: range = 84 / 3 = 28, so card 1 is taken from slots 88 to
							// 115.
							short index = (short) (range * i + Math.abs(rnd.nextInt()) % range + short_in_cards_index);
							// Pile values 34 and 35 are never swapped in. That hand card stays as
							// it is, but the item is still used up below.
							if ((byte_in_cards[index] != 34) && (byte_in_cards[index] != 35)) {
								byte temp = byte_Player_HandCards[0][byte_jjj_case3_choose[i]];
								byte_Player_HandCards[0][byte_jjj_case3_choose[i]] = byte_in_cards[index];
								byte_in_cards[index] = temp;
							}
						}
						// 设置开始显示道具动画
						bool_DaoJu = false;
						bool_jjj_xuanze = false;
						canvas.game_player_item[type]--;
						canvas.byte_shanshuo_frame = 2;
						canvas.setTiShi("使用道具浑水摸鱼");
					}
				}
				break;
			// 4-乐不思蜀
			case 4:
				if ((keyCode == 56)
					|| (keyCode == -2)) {
					// 通用选择检测
					byte_jjj_case4_choose++;
					if (byte_jjj_case4_choose > 2) {
						byte_jjj_case4_choose = 0;
					}
				} else if ((keyCode == 50)
					|| (keyCode == -1)) {
					// 通用选择检测
					byte_jjj_case4_choose--;
					if (byte_jjj_case4_choose < 0) {
						byte_jjj_case4_choose = 2;
					}
				} else if ((keyCode == 53)
					|| (keyCode == -5)
					|| (keyCode == -6)) {
					// 使用道具
					bool_ShiyongJinZhi = (byte) (byte_jjj_case4_choose + 1);
					bool_DaoJu = false;
					bool_jjj_xuanze = false;
					canvas.game_player_item[type]--;
					canvas.byte_shanshuo_frame = 2;
					canvas.setTiShi("使用道具乐不思蜀");
				}
				break;
		}
	}

	// 单个玩家牌的绘制
	// x,y:绘制位置
	// num: 0-正面,其他-反面
	private void paintHandcard(Graphics g, byte[] card, byte[] state, byte num, int x, int y) {
		byte index = rule.search_Index(state);
		// 明牌
		for (int i = 0; i < index; i++) {
			if (state[i] != 5) {
				paintMaJiangPai(card[i], (byte) 3, x + 16 * i, y);
			} else { // 暗杠背面
				Tools.addImage(81, x + 16 * i, y + 5, 32, 1, 16, 24, 20, (byte) 0, 1);
			}
		}
		// 杠牌的第四张叠在上面
		for (int i = 0; i < index; i += 3) {
			if ((state[i] == 5)
				|| (state[i] == 3)
				|| (state[i] == 4)) {
				paintMaJiangPai(card[i], (byte) 3, x + 6 + 16 * i, y);
			}
		}
		// 暗牌
		for (int i = index; (i < 13) && (card[i] != (byte) -1); i++) {
			if (num == 0) {
				paintMaJiangPai(card[i], (byte) 3, x + 16 * i, y);
			} else { // 绘制背面
				Tools.addImage(81, x + 16 * i, y, 32, 1, 16, 24, 20, (byte) 0, 1);
			}
		}
	}

	// 发牌各堆的x,y位置
	private static final short[][] byte_FaPai_DuiPos = {
		{ 107, 251 },
		{ 189, 211 },
		{ 107, 174 },
		{ 25, 211 }
	};

	// 发牌动画
	private void paintFaPai(Graphics g) {
		paintJieMian(g);
		// 等待几帧
		if (byte_FaPai_Dengdai < 10) {
			return;
		}

		paintFaPaiZhuoMian(g);

		// 发牌动画
		paintFaPaiDui(g);
	}

	// 发牌动画
	private void runFaPai() {

		// 等待几帧
		byte_FaPai_Dengdai++;
		if (byte_FaPai_Dengdai < 10) {
			return;
		}

		if (byte_FaPai_Dui == (byte) 4) {
			byte_FaPai_Dui--;
		}

		if ((byte_FaPai_Num[0] == byte_FaPai_Num[1])
			&& (byte_FaPai_Num[0] == byte_FaPai_Num[2])
			&& (byte_FaPai_Num[0] == byte_FaPai_Num[3])) {
			// All four counts are equal at the start of each round, so the stack counter goes back
			// to 4.
			byte_FaPai_Dui = 4;
		}
		// 发牌动画
		byte_FaPai_Time++;
		// One seat is dealt every third frame.
		if (byte_FaPai_Time == 3) {

			// 播放一个声音
			GameSound.playMusic("fapai", 1);

			byte_FaPai_Time = 0;
			// Each deal gives 4 cards, capped at 13, so four rounds give 4, 8, 12, then 13.
			byte_FaPai_Num[byte_FaPai_Index] += 4;
			if (byte_FaPai_Num[byte_FaPai_Index] > 13) {
				byte_FaPai_Num[byte_FaPai_Index] = 13;
			}
			byte_FaPai_Index = (byte) ((byte_FaPai_Index + 1) % 4);
			// 发完牌直接进入状态2
			if ((byte_FaPai_Num[0] == 13) && (byte_FaPai_Num[1] == 13) && (byte_FaPai_Num[2] == 13) && (byte_FaPai_Num[3] == 13)) {
				// Dealing ends only when every seat holds 13 cards.
				byte_Game_State = 2;
			}
			byte_FaPai_Dui--;
		}
	}
}
