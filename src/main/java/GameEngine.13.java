import javax.microedition.lcdui.Graphics;

/**
 * Draws the mahjong table and keeps the hand, action and score state; canvas is static so the
 * static Buy* methods can reach it.
 */
public final class GameEngine
{
	static MyGameCanvas canvas = null;
	GameRule rule = null;
	// 游戏场景
	byte byte_Game_State; // 游戏状态

	// 胡牌动画
	byte byte_jingtan_frame = 0;

	// 玩家动作
	public byte[] byte_Chi;
	/**
	 * byte_Chi holds two hand slots per choice, read at byte_Chi_Index * 2 and * 2 + 1.
	 */
	public byte byte_Chi_Index;
	/**
	 * byte_Gang holds four hand slots per choice, read at byte_Gang_Index * 4 through * 4 + 3.
	 */
	public byte[] byte_Gang;
	public byte byte_Gang_Index;
	/**
	 * byte_Ting holds one hand slot per choice.
	 */
	public byte[] byte_Ting;
	public byte byte_Ting_Index;
	public boolean bool_Ting_Player;
	private byte byte_Ting_Frame;

	public byte byte_Current_Player;
	public byte[][] byte_Player_HandCards;
	public byte[][] byte_Player_HandCardState;
	/**
	 * Slot 0 is the player and slots 1 to 3 are the opponents, as saveScore reads them.
	 */
	private static int[] byte_Game_Score;
	public byte byte_Player_ToDown;

	// 麻将类型： 0-剧情 1至6-自由模式
	public static byte byte_MaJiang_Type;

	// 道具
	private static boolean bool_DaoJu_Buy = false;

	/************************************ 基本动画 ***************************************/

	private byte byte_XuanPai_Index; // 选牌索引
	private byte byte_Cut_Out_Turn; // 出牌回合
	private byte[] byte_Cut_Out_Pai; // 出牌

	// 显示打牌文字
	private static final byte[][] byte_WordClip =
	{
	{ 99, 16, 11, 16, 2, 7 },
	{ 126, 17, 14, 17, 1, 6 },
	{ 99, 17, 11, 17, 2, 6 },
	{ 96, 15, 12, 15, 2, 7 },
	{ 126, 19, 14, 19, 4, 10 } };

	/** 显示选择打出牌 */
	private void paintXuanZe(Graphics g)
	{
		// 81 + changjing_choose % 4 picks one of four scene tile sheets, so any changjing_choose
		// value maps into range.
		Tools.addImage(81 + canvas.changjing_choose % 4, 4 + 16 * byte_XuanPai_Index, 230, 0, 25, 22, 32, 20, (byte) 0, 1);
		paintDaPaiWord(g, byte_Player_HandCards[0][byte_XuanPai_Index], 3 + 16 * byte_XuanPai_Index, 230);
	}

	/** ************************************ 打牌特效 ****************************************** */
	private void paintXuanActionPai(Graphics g)
	{
		// The first index slots are melded tiles; the rest of the 14 slots are the free hand.
		byte index = GameRule.search_Index(byte_Player_HandCardState[0]);
		for (int i = 0; i < index; i++)
		{
			// 正面
			if (byte_Player_HandCardState[0][i] != 5)
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, 5 + 16 * i, 272, 16, 1, 16, 24, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], 5 + 16 * i, 268);
			}
			else // 背面
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, 5 + 16 * i, 272, 32, 1, 16, 24, 20, (byte) 0, 1);
			}
		}

		/************************** ***** 动作牌显示 ****************************/
		int tmp_x = 0;
		// Melds take three slots, so only the first slot of each group gets the raised tile.
		for (int i = 0; i < index; i = i + 3)
		{
			if (byte_Player_HandCardState[0][i] == 5 || byte_Player_HandCardState[0][i] == 3 || byte_Player_HandCardState[0][i] == 4)
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, 13 + 16 * i, 267, 16, 1, 16, 24, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], 13 + 16 * i, 262);
			}
		}
		// 普通牌及被选中牌(带动画)
		for (int i = index; i < 14; i++)
		{
			// -1 marks an empty slot, and the hand is packed, so nothing follows it.
			if (byte_Player_HandCards[0][i] == -1)
				break;
			// Slot 13, the freshly drawn tile, gets 3px extra gap: 10 + 16 * 13 = 218 against 215.
			if (i == 13)
			{
				tmp_x = 10 + 16 * i;
			}
			else
			{
				tmp_x = 7 + 16 * i;
			}
			// Tiles in the current chi, gang or ting choice are drawn at y 265, 4px above the rest
			// at 269.
			if (byte_Game_State == 13 && (byte_Chi[byte_Chi_Index * 2] == i || byte_Chi[byte_Chi_Index * 2 + 1] == i))
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 265, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 265);
			}
			else if (byte_Game_State == 11 && (byte_Gang[byte_Gang_Index * 4] == i || byte_Gang[byte_Gang_Index * 4 + 1] == i || byte_Gang[byte_Gang_Index * 4 + 2] == i || byte_Gang[byte_Gang_Index * 4 + 3] == i))
			{// 暗杠时
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 265, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 265);
			}
			else if (byte_Game_State == 14 && byte_Ting[byte_Ting_Index] == i)
			{// 听牌动画
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 265, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 265);
			}
			else
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 269, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 269);
			}
		}
	}

	/**
	 * Tiles 0-8, 9-17 and 18-26 map to sheets 85, 87 and 89, and every higher index to 91.
	 */
	private void paintDaPaiWord(Graphics g, int index, int x, int y)
	{
		short imgIndex;
		if (index < 9)
			imgIndex = 85;
		else
			if (index < 18)
				imgIndex = 87;
			else
				if (index < 27)
					imgIndex = 89;
				else
					imgIndex = 91;

		// The source x steps by the glyph width, so index 12 uses sheet 87 at x 14 * 3 = 42.
		Tools.addImage(imgIndex, x + byte_WordClip[4][4], y + byte_WordClip[4][5], byte_WordClip[4][2] * (index % 9), 0, byte_WordClip[4][2], byte_WordClip[4][3], 20, (byte) 0, 1);
	}

	// 听牌位置
	public static final int[][] pos___ =
	{
	{ 33, 243 },
	{ 34, 243 },
	{ 34, 244 },
	{ 33, 244 } };

	byte byte_Dapai_Frame = 0;

	private void paintDaPai(Graphics g)
	{
		// Cycles 0..7; frames 0-3 hide the blinking tile and 4-7 show it.
		byte_Dapai_Frame++;
		byte_Dapai_Frame %= 8;
		for (int i = 0; i < 4; i++)
		{
			// In state 12 the current player's discard blinks; in states 6, 7 and 9 the target
			// player's tile blinks only while byte_jingtan_frame < 15.
			if (byte_Game_State == 12 && byte_Dapai_Frame < 4 && i == byte_Current_Player)
			{
				continue;
			}
			else
				if ((byte_Game_State == 9 || byte_Game_State == 6 || byte_Game_State == 7) && byte_Dapai_Frame < 4 && i == byte_Player_ToDown && byte_jingtan_frame < 15)
				{
					continue;
				}
			// 出的牌（加动画）
			if (byte_Cut_Out_Turn != -1 && byte_Cut_Out_Pai[i] != -1)
			{
				paintMaJiangPai(byte_Cut_Out_Pai[i], (byte) 2, short_Out_Card_Pos[i][0], short_Out_Card_Pos[i][1]);
			}
		}

		if (bool_Ting_Player)
		{
			// Cycles 0..11: / 3 picks a row of pos___ (0..3) and % 3 picks one of three 50px strip
			// rows.
			byte_Ting_Frame++;
			byte_Ting_Frame %= 12;
			Tools.addImage(178, 1, 251, 0, 50 * (byte_Ting_Frame % 3), 110, 50, 20, (byte) 0, 1);
			Tools.addImage(178, 111, 251, 0, 50 * (byte_Ting_Frame % 3), 110, 50, 20, (byte) 1, 1);
			Tools.addImage(173, pos___[byte_Ting_Frame / 3][0], pos___[byte_Ting_Frame / 3][1], 93, 24, 31, 31, 20, (byte) 0, 1);
			if (byte_MaJiang_Type == 0 && canvas.game_player_goal[0])
			{
				// 瞪眼
				Tools.addImage(232, 195, 318 - byte_Ting_Frame % 4 / 2, 36, (byte) 0, 1);
			}
		}
	}

	/**
	 * Indexed by player 0 to 3 as {x, y}.
	 */
	private static final short[][] short_Out_Card_Pos =
	{
	{ 110, 232 },
	{ 160, 218 },
	{ 110, 199 },
	{ 60, 218 } };// 打出牌位置

	/** 庄家图片在绘图时的坐标位置 */
	private static final short[] short_Zhuang_Pos =
	{
	117, 304,
	207, 215,
	144, 175,
	8, 215 };

	/**
	 * ********************************** 选择 动作牌显示 *****************************
	 */
	byte byte_ActionChoosePai_Frame = 0;

	private void paintActionChoosePai(Graphics g)
	{
		// Frame 0..3, so / 2 * 3 is 0 or 3: the arrow bobs between y 261 and 258, two calls per
		// pose.
		byte_ActionChoosePai_Frame++;
		byte_ActionChoosePai_Frame %= 4;
		// 箭头
		if (byte_Game_State == 13)
		{
			// 显示动画
			Tools.addImage(173, 12 + 16 * byte_Chi[byte_Chi_Index * 2], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
			Tools.addImage(173, 12 + 16 * byte_Chi[byte_Chi_Index * 2 + 1], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
		}
		else
			if (byte_Game_State == 11)
			{
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4 + 1], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4 + 2], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4 + 3], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
			}
			else
				if (byte_Game_State == 14)
				{
					Tools.addImage(173, 12 + 16 * byte_Ting[byte_Ting_Index], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				}
	}

	/**
	 * Story mode counts plays, and the else-if grants at most one achievement per call, at exactly
	 * 10 or 100 plays.
	 */
	void saveScore()
	{
		switch (byte_MaJiang_Type)
		{
		case 0:
			canvas.game_play_times++;
			if (!canvas.game_player_goal[1] && canvas.game_play_times == 10)
			{
				canvas.getChengJiu((byte) 1);
			}
			else
				if (!canvas.game_player_goal[2] && canvas.game_play_times == 100)
				{
					canvas.getChengJiu((byte) 2);
				}
			// 保存玩家分数
			canvas.game_money_juqing = byte_Game_Score[0];
			// Opponents whose money is 0 are left at 0 rather than given the round score.
			if (canvas.role[canvas.peida_base[0]].int_jinqian != 0)
				canvas.role[canvas.peida_base[0]].int_jinqian = byte_Game_Score[1];
			if (canvas.role[canvas.peida_base[1]].int_jinqian != 0)
				canvas.role[canvas.peida_base[1]].int_jinqian = byte_Game_Score[2];
			if (canvas.role[canvas.peida_base[2]].int_jinqian != 0)
				canvas.role[canvas.peida_base[2]].int_jinqian = byte_Game_Score[3];
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// Free modes 1 to 6 store into row type - 1; any other type saves nothing.
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][0] = byte_Game_Score[0];
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][1] = byte_Game_Score[1];
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][2] = byte_Game_Score[2];
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][3] = byte_Game_Score[3];
			break;
		}
	}

	static int buyMoneyNum = 0;

	public static void BuyMoney()
	{
		bool_DaoJu_Buy = false;
		// Raises both the live round score and the story money, so byte_Game_Score must already be
		// allocated.
		byte_Game_Score[0] += 50000;
		canvas.game_money_juqing = canvas.game_money_juqing + 50000;
		buyMoneyNum += 50000;
		MyGameCanvas.setTiShi("购买道具恭喜发财");
		if (!canvas.game_player_goal[18])
		{
			canvas.getChengJiu((byte) 18);
		}
	}

	/**
	 * Adds two of each item 12 to 17.
	 */
	public static void BuyAll()
	{
		bool_DaoJu_Buy = false;
		canvas.game_player_item[12] += 2;
		canvas.game_player_item[13] += 2;
		canvas.game_player_item[14] += 2;
		canvas.game_player_item[15] += 2;
		canvas.game_player_item[16] += 2;
		canvas.game_player_item[17] += 2;
		MyGameCanvas.setTiShi("购买道具超级礼包");
		if (!canvas.game_player_goal[17])
		{
			canvas.getChengJiu((byte) 17);
		}
	}

	public static void BuyItem8()
	{
		canvas.game_player_item[8] += 10;
		bool_DaoJu_Buy = false;
		if (!canvas.game_player_goal[16])
		{
			canvas.getChengJiu((byte) 16);
		}
	}

	public static void BuyItem12()
	{
		canvas.game_player_item[12] += 5;
		bool_DaoJu_Buy = false;
	}

	/**
	 * num must be a valid index into game_player_item.
	 */
	public static void BuyItems(int num)
	{
		canvas.game_player_item[num] += 5;
		bool_DaoJu_Buy = false;
	}

	/** ***************************** 绘制麻将牌 *********************************** */
	/**
	 * type 绘制牌类型 index 牌索引 x 绘制x坐标 y 绘制y坐标
	 */
	private void paintMaJiangPai(byte index, byte type, int x, int y)
	{
		// type 0/5 are small faces on sheet 13, 1/3 big faces, 2 the discard tile, 4 a back only.
		switch (type)
		{
		case 0:
			Tools.addImage(13, x, y, 0, 0, 13, 18, 20, (byte) 0, 1);
			Tools.addImage(14 + index / 9, x + 1, y + 1, 11 * (index % 9), 0, 11, 13, 20, (byte) 0, 1);
			break;
		case 1:
			Tools.addImage(81 + canvas.changjing_choose % 4, x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
			// The row index / 9 of byte_WordClip gives the glyph size and offset, so index must
			// stay below 45.
			Tools.addImage(86 + index / 9 * 2, x + byte_WordClip[index / 9][4], y + byte_WordClip[index / 9][5], byte_WordClip[index / 9][2] * (index % 9), 0, byte_WordClip[index / 9][2], byte_WordClip[index / 9][3], 20, (byte) 0, 1);
			break;
		case 2: // 小牌
			Tools.addImage(81 + canvas.changjing_choose % 4, x, y, 22, 26, 20, 30, 20, (byte) 0, 1);
			// Small tiles always use row 4 of byte_WordClip, whatever the suit.
			Tools.addImage(85 + index / 9 * 2, x - 2 + byte_WordClip[4][4], y - 8 + byte_WordClip[4][5], byte_WordClip[4][2] * (index % 9), 0, byte_WordClip[4][2], byte_WordClip[4][3], 20, (byte) 0, 1);
			break;
		case 3:
			Tools.addImage(81 + canvas.changjing_choose % 4, x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
			Tools.addImage(86 + index / 9 * 2, x + byte_WordClip[index / 9][4], y - 4 + byte_WordClip[index / 9][5], byte_WordClip[index / 9][2] * (index % 9), 0, byte_WordClip[index / 9][2], byte_WordClip[index / 9][3], 20, (byte) 0, 1);
			break;
		case 4:
			Tools.addImage(13, x, y, 13, 0, 13, 18, 20, (byte) 0, 1);
			break;
		case 5:
			Tools.addImage(13, x, y, 26, 0, 13, 18, 20, (byte) 0, 1);
			Tools.addImage(14 + index / 9, x + 1, y + 1, 11 * (index % 9), 0, 11, 13, 20, (byte) 0, 1);
			break;
		}
	}

	/**
	 * Rows are {x, y, w, h} in sheet 175, one per type 0 to 3.
	 */
	private static final short[][] short_DongHuaZiPos =
	{
	{ 0, 0, 74, 79 },
	{ 74, 0, 83, 74 },
	{ 157, 1, 80, 72 },
	{ 223, 73, 82, 78 } };

	byte byte_DongHua_Frame = 0;

	/**
	 * 吃碰杠听动画 type 0吃 1碰 2杠 3听 curP 当前玩家 a，b，c 牌
	 */
	private boolean doDongHua(byte type, byte curP, byte a, byte b, byte c)
	{
		// Covers the full 240x320 screen before the animation draws on top.
		Tools.addRect((byte) 1, 0, 0, 240, 320, true, 20, 0, 1);
		byte_DongHua_Frame++;
		// Each pose lasts two calls; the sound plays only on the first call, when the counter is
		// 1.
		byte tmp_frame = (byte) (byte_DongHua_Frame / 2);
		if (tmp_frame == 0)
		{
			if (curP != 0)
			{// 其他人播放声音
				switch (type)
				{
				case 0:
					GameSound.playMusic("chi", 1);
					break;
				case 1:
					GameSound.playMusic("peng", 1);
					break;
				case 2:
					GameSound.playMusic("gang", 1);
					break;
				}
			}
			else
			{
				switch (type)
				{
				case 0:
					GameSound.playMusic("chi1", 1);
					break;
				case 1:
					GameSound.playMusic("peng1", 1);
					break;
				case 2:
					GameSound.playMusic("gang1", 1);
					break;
				case 3:
					GameSound.playMusic("ting1", 1);
					break;
				}
			}
			Tools.addImage(174, 54, 118, 0, 0, 127, 115, 20, (byte) 0, 1);
		}
		else
			if (tmp_frame == 1)
			{
				Tools.addImage(174, 54, 53, 0, 0, 127, 115, 20, (byte) 0, 1);
				Tools.addImage(176, 85, 95, 20, (byte) 0, 1);
				Tools.addImage(176, 64, 114, 20, (byte) 1, 1);
			}
			else
				if (tmp_frame == 2)
				{
					Tools.addImage(174, 62, 49, 127, 0, 105, 61, 20, (byte) 0, 1);
					Tools.addImage(176, 81, 84, 20, (byte) 3, 1);
					Tools.addImage(176, 51, 104, 20, (byte) 0, 1);
					Tools.addImage(176, 90, 124, 20, (byte) 2, 1);
					Tools.addImage(176, 71, 134, 20, (byte) 1, 1);
					// Centres the word: type 0 gives x (240 - 74) / 2 = 83 and y (320 - 79) / 2 -
					// 15 = 105.
					Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 15, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
				}
				else
					if (tmp_frame == 3)
					{
						Tools.addImage(174, 62, 45, 127, 61, 105, 54, 20, (byte) 0, 1);
						Tools.addImage(176, 81, 82, 20, (byte) 3, 1);
						Tools.addImage(176, 51, 102, 20, (byte) 0, 1);
						Tools.addImage(176, 90, 122, 20, (byte) 2, 1);
						Tools.addImage(176, 71, 132, 20, (byte) 1, 1);
						Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 17, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
					}
					else
						if (tmp_frame == 4)
						{
							Tools.addImage(176, 81, 86, 20, (byte) 3, 1);
							Tools.addImage(176, 51, 106, 20, (byte) 0, 1);
							Tools.addImage(176, 90, 126, 20, (byte) 2, 1);
							Tools.addImage(176, 71, 136, 20, (byte) 1, 1);
							Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 15, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
						}
						else
							if (tmp_frame == 5 || tmp_frame == 7 || tmp_frame == 9 || tmp_frame == 11 || tmp_frame == 13 || tmp_frame == 15 || tmp_frame == 17 || tmp_frame == 19)
							{
								Tools.addImage(176, 81, 83, 20, (byte) 3, 1);
								Tools.addImage(176, 51, 103, 20, (byte) 0, 1);
								Tools.addImage(176, 90, 123, 20, (byte) 2, 1);
								Tools.addImage(176, 71, 133, 20, (byte) 1, 1);
								Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 16, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
							}
							else
								if (tmp_frame == 6 || tmp_frame == 8 || tmp_frame == 10 || tmp_frame == 12 || tmp_frame == 14 || tmp_frame == 16 || tmp_frame == 18 || tmp_frame == 20)
								{
									Tools.addImage(176, 81, 86, 20, (byte) 3, 1);
									Tools.addImage(176, 51, 106, 20, (byte) 0, 1);
									Tools.addImage(176, 90, 126, 20, (byte) 2, 1);
									Tools.addImage(176, 71, 136, 20, (byte) 1, 1);
									Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 15, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
								}
								else
									if (tmp_frame >= 21)
									{
										// Reached after 42 calls; the counter resets so the next
										// animation starts fresh.
										byte_DongHua_Frame = 0;
										return true;
									}

		// 小牌抖动
		if (tmp_frame > 7)
		{
			if (type == 3)
			{
				// Ting ends early: the next call reaches 43, tmp_frame 21, and returns true.
				byte_DongHua_Frame = 42;
			}
			// Past pose 7 the tiles are drawn only on even poses, so they flicker.
			if (tmp_frame % 2 == 0)
			{
				if (type < 2)
				{
					paintMaJiangPai(a, (byte) 2, 110, 185);
					paintMaJiangPai(b, (byte) 2, 80, 185);
					paintMaJiangPai(c, (byte) 2, 140, 185);
				}
				else
					if (type == 2)
					{
						paintMaJiangPai(a, (byte) 2, 74, 185);
						paintMaJiangPai(b, (byte) 2, 98, 185);
						paintMaJiangPai(c, (byte) 2, 122, 185);
						// Only three tiles are passed, so the fourth gang tile reuses c.
						paintMaJiangPai(c, (byte) 2, 144, 185);
					}
			}
		}
		else
			if (tmp_frame > 3)
			{
				if (type < 2)
				{
					// Tiles slide in 10px a pose: at pose 4 b is at x 50, and at pose 7 a reaches
					// y 185, b x 80 and c x 140, the resting spots used above.
					paintMaJiangPai(a, (byte) 2, 110, 135 + (tmp_frame - 2) * 10);
					paintMaJiangPai(b, (byte) 2, 30 + (tmp_frame - 2) * 10, 185);
					paintMaJiangPai(c, (byte) 2, 190 - (tmp_frame - 2) * 10, 185);
				}
				else
					if (type == 2)
					{
						paintMaJiangPai(a, (byte) 2, 24 + (tmp_frame - 2) * 10, 185);
						paintMaJiangPai(b, (byte) 2, 98, 135 + (tmp_frame - 2) * 10);
						paintMaJiangPai(c, (byte) 2, 122, 135 + (tmp_frame - 2) * 10);
						paintMaJiangPai(c, (byte) 2, 194 - (tmp_frame - 2) * 10, 185);
					}
			}
		return false;
	}
}
