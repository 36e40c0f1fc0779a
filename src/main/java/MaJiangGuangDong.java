/**
 * Scores a Guangdong mahjong hand held as 14 tile codes plus a parallel state array. check_Hu and
 * check_Ting test whether the hand wins or can win with one tile changed. check_Fan sets one flag
 * per scoring pattern in the shared static check_Fan array, get_Fan turns the set flags into a
 * point total and a name list, and resultScore uses that total to split score among four players.
 * All state lives in public static fields, so call order matters: construct an instance to
 * allocate the flags, run check_Hu before check_Fan (QingYiSe reads a flag check_Hu sets), and run
 * get_Fan before resultScore.
 */
public class MaJiangGuangDong {

	/** ---------------- 广东麻将胡类型信息 ------------------ */
	/** 可以进行加番的胡牌的类型 */
	private static final String[][] str_Fan_GuangDong_Info = {
			{ "大四喜", "8" }, { "大三元", "8" }, { "九莲宝灯", "8" },
			{ "十三幺", "8" }, { "清幺九", "8" }, { "字一色", "8" },

			{ "小四喜", "7" }, { "小三元", "7" }, { "混幺九", "6" }, { "清碰", "6" },
			{ "清一色", "5" }, { "七对胡", "5" }, { "混碰", "5" }, { "碰碰和", "4" },
			{ "混一色", "3" }, { "平和", "2" }, { "鸡胡", "1" }, { "自摸", "1" }, 
			
			{ "天胡", "8" }, { "地胡", "8" }, { "人胡", "8" } };

	/**
	 * Each TYPE_ value is both an index into check_Fan and the row of str_Fan_GuangDong_Info
	 * holding that pattern's name and point value, so the constants and the 21 table rows must
	 * stay in the same order.
	 */
	private static final byte TYPE_DASIXI = 0x00; /** 大四喜 */
	private static final byte TYPE_DASANYUAN = 0x01; /** 大三元 */
	private static final byte TYPE_JIULIANBAODENG = 0x02; /** 九莲宝灯 */
	private static final byte TYPE_SHISANYAO = 0x03; /** 十三幺 */
	private static final byte TYPE_QINGYAOJIU = 0x04; /** 清幺九 */
	private static final byte TYPE_ZIYISE = 0x05; /** 字一色 */

	private static final byte TYPE_XIAOSIXI = 0x06; /** 小四喜 */
	private static final byte TYPE_XIAOSANYUAN = 0x07; /** 小三元 */
	private static final byte TYPE_HUNYAOJIU = 0x08; /** 混幺九 */
	private static final byte TYPE_QINGPENG = 0x09; /** 清碰 */
	private static final byte TYPE_QINGYISE = 0x0A; /** 清一色 */
	private static final byte TYPE_QIDUIHU = 0x0B; /** 七对胡 */
	private static final byte TYPE_HUNPENG = 0x0C; /** 混碰 */
	private static final byte TYPE_PENGPENGHU = 0x0D; /** 碰碰和 */
	private static final byte TYPE_HUNYISE = 0x0E; /** 混一色 */
	private static final byte TYPE_PINGHU = 0x0F; /** 平和 */
	private static final byte TYPE_JIHU = 0x10; /** 鸡胡 */
	private static final byte TYPE_ZIMO = 0x11; /** 自摸 */

	private static final byte TYPE_TIANHU = 0x12; /** 天胡 */
	private static final byte TYPE_DIHU = 0x13; /** 地胡 */
	private static final byte TYPE_RENHU = 0x14; /** 人胡 */
	
	/** ---------------- 广东麻将 ------------------ */
	public static boolean[] check_Fan;
	public static int gameFanNumber;// 台数

	public static String[][] gameFanName;// 番的类型和倍数
	public static byte gameFanNameIndex;// 番数

	/**
	 * check_Fan is allocated only here, so an instance must be built before any static method
	 * touches the flags; each construction replaces the shared array with all flags false.
	 */
	public MaJiangGuangDong() {
		/** ---------------- 广东麻将番信息 ------------------ */
		check_Fan = new boolean[21];
		for (int i = 0; i < check_Fan.length; i++)
			check_Fan[i] = false;

	}

	/**
	 * 广东麻将-听牌检查
	 * 
	 * @param cards
	 *            存放手里牌的数组
	 * @param state
	 *            牌数组的对应状态
	 * @param ting
	 *            存放检查听牌的结果
	 * @return 是否可以听牌，如果可以，在ting[]中把可替换成胡牌的牌位置下标塞进去
	 */
	public static boolean check_Ting(byte[] cards, byte[] state, byte[] ting) {
		boolean bCanHu = false;/* 是否可以听牌 */
		byte tmp_ting_num = 0;/* ting[]数组下标 */
		byte[] tmp_cards = new byte[14];/* 检查用临时牌数组 */
		boolean[] saved_Fan = new boolean[check_Fan.length];
		System.arraycopy(check_Fan, 0, saved_Fan, 0, check_Fan.length);

		/* 拷贝牌数组 并设置检查开始位置 */
		byte index = GameRule.search_Index(state);
		for (byte i = 0; i < 14; i++)
			tmp_cards[i] = cards[i];

		byte tmp_card;
		// Positions from index up to 13 are probed, and each is set in turn to every tile code
		// 0..33; for index 10 that is positions 10–13, at most 4 × 34 = 136 calls to check_Hu.
		for (byte i = index; i < 14; i++) {
			// 每一次循环都要重置tmp_cards[]
			for (byte j = 0; j < 34; j++) {
				tmp_card = j;
				tmp_cards[i] = tmp_card;

				// check_Hu sets check_Fan flags as a side effect, so the flags are saved above
				// and restored after probing.
				if (check_Hu(tmp_cards, state)) {
					// ting receives the position that can be swapped, not the tile code, and the
					// break stops at the first winning code, so each position appears at most once
					// and ting needs room for 14 − index entries.
					ting[tmp_ting_num] = i;
					tmp_ting_num++;

					bCanHu = true;
					break;
				}
			}
			// Restoring the original tile before the next position keeps every probe to a single
			// changed slot.
			tmp_cards[i] = cards[i];
		}

		System.arraycopy(saved_Fan, 0, check_Fan, 0, check_Fan.length);
		return bCanHu;
	}

	/**
	 * 广东麻将-胡牌检查
	 * 
	 * @param cards
	 *            存放手里牌的数组
	 * @param state
	 *            牌数组的对应状态
	 * @return 是否胡牌
	 */
	public static boolean check_Hu(byte[] cards, byte[] state) {
		/** 七对 */
		if (MaJiangGuoBiao.check_Hu_QiDui(cards, state)) {
			System.out.println("MaJiangGuangDong -- check_Hu_QiDui");
			check_Fan[TYPE_QIDUIHU] = true;
			return true;
		}

		/** 十三幺 */
		if (MaJiangGuoBiao.check_Hu_ShiSanYao(cards, state)) {
			System.out.println("MaJiangGuangDong -- check_Hu_ShiSanYao");
			check_Fan[TYPE_SHISANYAO] = true;
			return true;
		}

		/** 九莲宝灯 */
		if (MaJiangGuoBiao.check_Hu_JiuBaoLianDeng(cards, state)) {
			System.out.println("MaJiangGuangDong -- check_Hu_JiuBaoLianDeng");
			check_Fan[TYPE_JIULIANBAODENG] = true;
			return true;
		}

		// The checks run in a fixed order and the first match returns, so a hand passing QiDui
		// never sets the later flags; a normal win sets no flag, and flags already set stay set
		// because this method never clears any.
		if (MaJiangGuoBiao.check_Hu_Normal(cards, state)) {
			System.out.println("MaJiangGuangDong -- check_Hu_Normal");
			return true;
		}

		return false;
	}

	/**
	 * 广东麻将-算番
	 */
	public static int get_Fan() {
		// Totals and names are rebuilt from scratch on every call, so they reflect only the flags
		// set at this moment.
		gameFanNumber = 0;
		gameFanName = new String[18][2];
		for (int i = 0; i < gameFanName.length; i++) {
			gameFanName[i][0] = null;
			gameFanName[i][1] = null;
		}
		gameFanNameIndex = 0;

		for (int i = 0; i < check_Fan.length; i++) {
			/** 番数累积 */
			if (check_Fan[i]) {
				gameFanName[gameFanNameIndex][0] = str_Fan_GuangDong_Info[i][0];
				gameFanName[gameFanNameIndex][1] = str_Fan_GuangDong_Info[i][1];
				gameFanNameIndex++;
				// The index ranges mirror the second column of str_Fan_GuangDong_Info: 0–5 add 8,
				// 6–7 add 7, 8–9 add 6, 10–12 add 5, 13 adds 4, 14 adds 3, 15 adds 2, 18–20 add 8,
				// and 16 and 17 fall through to 1.
				if (i < 6)
					gameFanNumber += 8;
				else if (i < 8)
					gameFanNumber += 7;
				else if (i < 10)
					gameFanNumber += 6;
				else if (i < 13)
					gameFanNumber += 5;
				else if (i < 14)
					gameFanNumber += 4;
				else if (i < 15)
					gameFanNumber += 3;
				else if (i < 16)
					gameFanNumber += 2;
				else if (i == TYPE_TIANHU)
					gameFanNumber += 8;
				else if (i == TYPE_DIHU)
					gameFanNumber += 8;
				else if (i == TYPE_RENHU)
					gameFanNumber += 8;
				else
					gameFanNumber += 1;

			}
		}

		for (byte i = 0; i < gameFanNameIndex; i++)
			System.out.println(gameFanName[i][0] + " --- " + gameFanName[i][1]);
		System.out.println("gameFanNumber == " + gameFanNumber + "!!!!!!!!!!!!!!!!!");
		System.out.println("(2 << gameFanNumber) == " + (2 << gameFanNumber) + "!!!!!!!!!!!!!!!!!");

		// The return value is 2 to the power total + 1; for example QingYiSe (5) plus ZiMo (1)
		// gives total 6 and returns 2 << 6 = 128, while gameFanNumber keeps the raw 6.
		return 2 << (gameFanNumber);
	}

	/**
	 * 广东麻将-结算
	 * @param cur_player 当前player下标
	 * @param fangpao_player 放炮的player下标
	 * @return tmp_s[0]~tmp_s[3] 分别四个player分数
	 */
	public static int[] resultScore(byte cur_player, byte fangpao_player) {
		int[] tmp_s = new int[4];/* 四个人的分数 */

		for (byte i = 0; i < tmp_s.length; i++)
			tmp_s[i] = 0;

		// Uses gameFanNumber from the latest get_Fan, with a unit of 1 << gameFanNumber, which is
		// half of what get_Fan returns.
		if (cur_player == fangpao_player) {/* 自摸 */
			// Self-draw: the winner takes 30 units and each of the other three pays 10, so the
			// scores sum to zero; with total 3 the unit is 8, giving 240 and −80 each.
			for (byte i = 0; i < tmp_s.length; i++) {
				if (i == cur_player)
					tmp_s[i] = (1 << gameFanNumber) * 30;
				else
					tmp_s[i] = (1 << gameFanNumber) * -10;
			}
		} else {/* 点炮 */
			// Discard win: only the winner (+10 units) and the discarder (−10 units) change, and
			// the other two stay at 0.
			for (byte i = 0; i < tmp_s.length; i++) {
				if (i == cur_player)
					tmp_s[i] = (1 << gameFanNumber) * 10;
				else if (i == fangpao_player)
					tmp_s[i] = (1 << gameFanNumber) * -10;
			}
		}
		return tmp_s;
	}

	/**
	 * 广东麻将-检查每个番
	 * 
	 * @param cards
	 *            用于检查的牌
	 * @param state
	 *            用于检查的牌的状态
	 * @param tableCard
	 *            场上的牌(用于天胡、地胡) [0,0]-[0,31] [1,0]-[1,31] [2,0]-[2,31] [3,0]-[3,31]
	 * @param tableNum
	 *            每个人打出的牌的个数[0]~[3]
	 */
	public static void check_Fan(byte[] cards, byte[] state, byte hupai_type, byte[][] tableCard, byte[] tableNum,
			boolean[] suanfan_donghua) {
		byte pai[][] = new byte[4][10];/* 算番用分类计数：[种类][0]为该种类总数，[种类][n]为第n张的个数 */
		byte tmp_cards[] = new byte[14];/* 算番用临时牌数组 */
		byte tmp_cards_state[] = new byte[14];/* 算番用临时牌数组 */

		/* 清空分类计数 */
		byte i = 0;
		for (i = 0; i < 4; i++) {
			for (byte j = 0; j < 10; j++) {
				pai[i][j] = 0;
			}
		}

		/* 拷贝牌数组及状态 并统计分类 */
		for (i = 0; i < 14; i++) {
			tmp_cards[i] = cards[i];
			tmp_cards_state[i] = state[i];

			byte kind = GameEngine.CARD_KIND[cards[i]];
			pai[kind][0]++;
			// The slot is the card's offset from its kind's start plus one, leaving slot 0 for the
			// kind total; a code equal to CARD_KIND_START[kind] + 2 lands in slot 3.
			pai[kind][cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
		}
		/* 麻将牌数组分类 */
		GameRule.analyze_Card_ToCheckFan(tmp_cards, tmp_cards_state);

		// The copies are reloaded from cards and state after the analysis, so the pattern checks
		// do not depend on whatever that call did to its arrays.
		for (i = 0; i < 14; i++) {
			tmp_cards[i] = cards[i];
			tmp_cards_state[i] = state[i];
		}

		// hupai_type 0 marks a self-drawn win; this flag is only set here, never cleared.
		if (hupai_type == 0)
			check_Fan[TYPE_ZIMO] = true;

		// Order is required: the Xiao checks read the DaSiXi and DaSanYuan flags, HunYaoJiu reads
		// QingYaoJiu, JiHu reads every flag below index 16, and QingPeng and HunPeng merge flags
		// set just before them.
		check_Fan_TianHu(tmp_cards, tmp_cards_state, pai, tableCard, tableNum);
		check_Fan_DiHu(tmp_cards, tmp_cards_state, pai, tableCard, tableNum);
		check_Fan_RenHu(tmp_cards, tmp_cards_state, pai, tableCard, tableNum);
		check_Fan_DaSiXi(tmp_cards, tmp_cards_state, pai);
		check_Fan_DaSanYuan(tmp_cards, tmp_cards_state, pai);
		check_Fan_QingYaoJiu(tmp_cards, tmp_cards_state, pai);
		check_Fan_XiaoSiXi(tmp_cards, tmp_cards_state, pai);
		check_Fan_XiaoSanYuan(tmp_cards, tmp_cards_state, pai);
		check_Fan_ZiYiSe(tmp_cards, tmp_cards_state, pai);
		check_Fan_HunYaoJiu(tmp_cards, tmp_cards_state, pai);
		check_Fan_QingYiSe(tmp_cards, tmp_cards_state, pai);
		// PengPengHu and PingHu read the shared counters GameRule.shun_number and peng_number
		// rather than the hand, so those counters must describe this hand when check_Fan runs.
		check_Fan_PengPengHu(tmp_cards, tmp_cards_state, pai);
		check_Fan_HunYiSe(tmp_cards, tmp_cards_state, pai);
		check_Fan_PingHu(tmp_cards, tmp_cards_state, pai);
		check_Fan_JiHu(tmp_cards, tmp_cards_state, pai);

		check_Fan_QingPeng(tmp_cards, tmp_cards_state, pai);
		check_Fan_HunPeng(tmp_cards, tmp_cards_state, pai);
	}

	/* 番检查-天胡 */
	private static void check_Fan_TianHu(byte[] cards, byte[] state, byte[][] pai, byte[][] tableCard, byte[] tableNum) {
		// At most one of TianHu, RenHu and DiHu is set, and only when search_Index returns 0: zero
		// discards across all four tableNum entries gives TianHu, exactly one gives RenHu, two or
		// three give DiHu, and four or more set none.
		byte index = GameRule.search_Index(state);
		/* 天胡 */
		if (tableNum[0] == 0 && tableNum[1] == 0 && tableNum[2] == 0 && tableNum[3] == 0 && index == 0)
			check_Fan[TYPE_TIANHU] = true;
		else
			check_Fan[TYPE_TIANHU] = false;

	}

	/* 番检查-人胡 */
	private static void check_Fan_RenHu(byte[] cards, byte[] state, byte[][] pai, byte[][] tableCard, byte[] tableNum) {
		byte index = GameRule.search_Index(state);
		/* 人胡 */
		if ((tableNum[0] + tableNum[1] + tableNum[2] + tableNum[3]) == 1 && index == 0)
			check_Fan[TYPE_RENHU] = true;
		else
			check_Fan[TYPE_RENHU] = false;

	}

	/* 番检查-地胡 */
	private static void check_Fan_DiHu(byte[] cards, byte[] state, byte[][] pai, byte[][] tableCard, byte[] tableNum) {
		byte index = GameRule.search_Index(state);
		/* 地胡 */
		if ((tableNum[0] + tableNum[1] + tableNum[2] + tableNum[3]) > 1
				&& (tableNum[0] + tableNum[1] + tableNum[2] + tableNum[3]) < 4 && index == 0)
			check_Fan[TYPE_DIHU] = true;
		else
			check_Fan[TYPE_DIHU] = false;

	}

	/* 番检查-大四喜 */
	private static void check_Fan_DaSiXi(byte[] cards, byte[] state, byte[][] pai) {
		// Each of codes 27–30 must either have exactly three copies in the counts, with pai[3][n]
		// compared against code 26 + n, or have a Ke reported by check_Has_Ke.
		if ((pai[3][1] == 3 || GameRule.check_Has_Ke(cards, state, (byte) 27))
				&& (pai[3][2] == 3
						|| GameRule.check_Has_Ke(cards, state, (byte) 28))
				&& (pai[3][3] == 3
						|| GameRule.check_Has_Ke(cards, state, (byte) 29))
				&& (pai[3][4] == 3
						|| GameRule.check_Has_Ke(cards, state, (byte) 30)))
			check_Fan[TYPE_DASIXI] = true;
		else
			check_Fan[TYPE_DASIXI] = false;
	}

	/* 番检查-大三元 */
	private static void check_Fan_DaSanYuan(byte[] cards, byte[] state, byte[][] pai) {
		// Same rule for codes 31–33 against pai[3][5] to pai[3][7].
		if ((pai[3][5] == 3 || GameRule.check_Has_Ke(cards, state, (byte) 31))
				&& (pai[3][6] == 3
						|| GameRule.check_Has_Ke(cards, state, (byte) 32))
				&& (pai[3][7] == 3
						|| GameRule.check_Has_Ke(cards, state, (byte) 33)))
			check_Fan[TYPE_DASANYUAN] = true;
		else
			check_Fan[TYPE_DASANYUAN] = false;

	}

	/* 番检查-清幺九 */
	private static void check_Fan_QingYaoJiu(byte[] cards, byte[] state, byte[][] pai) {
		// Starts true and is cleared by any card outside CARD_YAOJIUPAI; the loop keeps running
		// after a miss, but the result is the same.
		check_Fan[TYPE_QINGYAOJIU] = true;
		for (int i = 0; i < 14; i++) {
			if (!GameEngine.CARD_YAOJIUPAI[cards[i]]) {
				check_Fan[TYPE_QINGYAOJIU] = false;
			}
		}
	}

	/* 番检查-小四喜 */
	private static void check_Fan_XiaoSiXi(byte[] cards, byte[] state, byte[][] pai) {
		boolean b_dong = GameRule.check_Has_Ke(cards, state, (byte) 27);
		boolean b_nan = GameRule.check_Has_Ke(cards, state, (byte) 28);
		boolean b_xi = GameRule.check_Has_Ke(cards, state, (byte) 29);
		boolean b_bei = GameRule.check_Has_Ke(cards, state, (byte) 30);
		byte[][] tmp_pai = new byte[4][10];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 10; j++)
				tmp_pai[i][j] = pai[i][j];
		}

		// Works on a copy so pai stays intact for later checks. One copy is added to the first of
		// codes 27, 28, 29, 30 that check_Has_Ke did not report; counts 3,3,3,2 with a Ke found
		// only for 27–29 lift the last count to 3, so all four read 3.
		if (!b_dong) {
			tmp_pai[3][1]++;
		} else if (!b_nan) {
			tmp_pai[3][2]++;
		} else if (!b_xi) {
			tmp_pai[3][3]++;
		} else if (!b_bei) {
			tmp_pai[3][4]++;
		}

		// The pattern is refused when DaSiXi is already set, which is why DaSiXi must be checked
		// first.
		if (tmp_pai[3][1] == 3 && tmp_pai[3][2] == 3
				&& tmp_pai[3][3] == 3 && tmp_pai[3][4] == 3
				&& !check_Fan[TYPE_DASIXI])
			check_Fan[TYPE_XIAOSIXI] = true;
		else
			check_Fan[TYPE_XIAOSIXI] = false;
	}

	/* 番检查-小三元 */
	private static void check_Fan_XiaoSanYuan(byte[] cards, byte[] state, byte[][] pai) {
		boolean b_zhong = GameRule.check_Has_Ke(cards, state, (byte) 31);
		boolean b_fa = GameRule.check_Has_Ke(cards, state, (byte) 32);
		boolean b_bai = GameRule.check_Has_Ke(cards, state, (byte) 33);
		byte[][] tmp_pai = new byte[4][10];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 10; j++)
				tmp_pai[i][j] = pai[i][j];
		}

		// Same one-tile lift as in XiaoSiXi, applied to codes 31–33 and refused when DaSanYuan is
		// set.
		if (!b_zhong) {
			tmp_pai[3][5]++;
		} else if (!b_fa) {
			tmp_pai[3][6]++;
		} else if (!b_bai) {
			tmp_pai[3][7]++;
		}

		if (tmp_pai[3][5] == 3 && tmp_pai[3][6] == 3
				&& tmp_pai[3][7] == 3 && !check_Fan[TYPE_DASANYUAN])
			check_Fan[TYPE_XIAOSANYUAN] = true;
		else
			check_Fan[TYPE_XIAOSANYUAN] = false;
	}

	/* 番检查-字一色 */
	private static void check_Fan_ZiYiSe(byte[] cards, byte[] state, byte[][] pai) {
		// True only if all 14 cards are in CARD_ZIPAI.
		check_Fan[TYPE_ZIYISE] = true;
		for (int i = 0; i < 14; i++) {
			if (!GameEngine.CARD_ZIPAI[cards[i]]) {
				check_Fan[TYPE_ZIYISE] = false;
				break;
			}
		}
	}

	/* 番检查-混幺九 */
	private static void check_Fan_HunYaoJiu(byte[] cards, byte[] state, byte[][] pai) {
		check_Fan[TYPE_HUNYAOJIU] = true;
		for (int i = 0; i < 14; i++) {
			// A card passes if it is in CARD_YAOJIUPAI or is of kind 3.
			if (!GameEngine.CARD_YAOJIUPAI[cards[i]] && GameEngine.CARD_KIND[cards[i]] != 3) {
				check_Fan[TYPE_HUNYAOJIU] = false;
				break;
			}
		}
		// Cleared when QingYaoJiu holds, so the two never both score.
		if (check_Fan[TYPE_QINGYAOJIU])
			check_Fan[TYPE_HUNYAOJIU] = false;
	}

	/* 番检查-清一色 */
	private static void check_Fan_QingYiSe(byte[] cards, byte[] state, byte[][] pai) {
		check_Fan[TYPE_QINGYISE] = true;
		// The kind of cards[0] must be 0, 1 or 2, and every card must share it.
		int kind = GameEngine.CARD_KIND[cards[0]];
		if (kind != 0 && kind != 2 && kind != 1) {
			check_Fan[TYPE_QINGYISE] = false;
		}
		for (int i = 0; i < 14; i++) {
			if (kind != GameEngine.CARD_KIND[cards[i]]) {
				check_Fan[TYPE_QINGYISE] = false;
				break;
			}
		}

		// A JiuLianBaoDeng flag left by check_Hu suppresses QingYiSe.
		if (check_Fan[TYPE_JIULIANBAODENG]) {
			check_Fan[TYPE_QINGYISE] = false;
		}
	}

	/* 番检查-碰碰和 */
	private static void check_Fan_PengPengHu(byte[] cards, byte[] state, byte[][] pai) {
		// Four pungs and no sequences; PingHu below is the mirror case of four sequences and no
		// pungs.
		if (GameRule.shun_number == 0 && GameRule.peng_number == 4) {
			check_Fan[TYPE_PENGPENGHU] = true;
		} else {
			check_Fan[TYPE_PENGPENGHU] = false;
		}
	}

	/* 番检查-混一色 */
	private static void check_Fan_HunYiSe(byte[] cards, byte[] state, byte[][] pai) {
		byte kind = -1;
		boolean zi = false;
		check_Fan[TYPE_HUNYISE] = true;
		// Kind-3 cards only set zi, and every other card must share the first non-3 kind seen. At
		// least one kind-3 card is required, and a hand made only of kind-3 cards also passes
		// because kind stays −1.
		for (int i = 0; i < cards.length; i++) {
			if (GameEngine.CARD_KIND[cards[i]] == 3) {
				zi = true;
			} else {
				if (kind == -1) {
					kind = GameEngine.CARD_KIND[cards[i]];
				} else if (GameEngine.CARD_KIND[cards[i]] != kind) {
					check_Fan[TYPE_HUNYISE] = false;
					break;
				}
			}
		}

		if (!zi)
			check_Fan[TYPE_HUNYISE] = false;
	}

	/* 番检查-平和 */
	private static void check_Fan_PingHu(byte[] cards, byte[] state, byte[][] pai) {
		if (GameRule.shun_number == 4 && GameRule.peng_number == 0) {
			check_Fan[TYPE_PINGHU] = true;
		} else {
			check_Fan[TYPE_PINGHU] = false;
		}
	}

	/* 番检查-鸡胡 */
	private static void check_Fan_JiHu(byte[] cards, byte[] state, byte[][] pai) {
		check_Fan[TYPE_JIHU] = true;
		// Only indices 0–15 are scanned, so ZiMo (17) and TianHu, DiHu and RenHu (18–20) do not
		// block it; with only ZiMo set, JiHu is set and get_Fan totals 2, returning 8.
		for (byte i = 0; i < TYPE_JIHU; i++) {
			if (check_Fan[i]) {
				check_Fan[TYPE_JIHU] = false;
				break;
			}
		}
	}

	/* 番检查-清碰 */
	private static void check_Fan_QingPeng(byte[] cards, byte[] state, byte[][] pai) {
		// Replaces the pair with one pattern, turning 5 + 4 = 9 points into 6; running after JiHu
		// is harmless because both flags already blocked it and index 9 is also below 16.
		if (check_Fan[TYPE_QINGYISE] && check_Fan[TYPE_PENGPENGHU]) {
			check_Fan[TYPE_QINGPENG] = true;
			check_Fan[TYPE_QINGYISE] = false;
			check_Fan[TYPE_PENGPENGHU] = false;
		}
	}

	/* 番检查-混碰 */
	private static void check_Fan_HunPeng(byte[] cards, byte[] state, byte[][] pai) {
		// Likewise merges HunYiSe and PengPengHu, turning 3 + 4 = 7 points into 5.
		if (check_Fan[TYPE_HUNYISE] && check_Fan[TYPE_PENGPENGHU]) {
			check_Fan[TYPE_HUNPENG] = true;
			check_Fan[TYPE_HUNYISE] = false;
			check_Fan[TYPE_PENGPENGHU] = false;
		}
	}
}
