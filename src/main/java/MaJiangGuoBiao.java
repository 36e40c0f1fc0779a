/**
 * Scores a finished 14-card mahjong hand. check_Hu and its shape checks (seven pairs, the
 * thirteen-card set, the nine-card pattern, and four groups plus a pair) decide whether a hand
 * wins, and check_Ting uses check_Hu to find positions that can be swapped to make a win.
 * check_Fan tallies the cards per kind, runs GameRule.analyze_Card_ToCheckFan, and then calls one
 * detector per pattern in a fixed order; each detector writes one entry of the shared static
 * check_Fan array. get_Fan turns those flags into name/value rows and a point total, and
 * resultScore splits that total across four seats. The constructor must run first to allocate
 * check_Fan, and check_Fan must run before get_Fan, which must run before resultScore, because
 * each step reads static fields the one before it filled.
 */
public class MaJiangGuoBiao
{
	/**
	 * 算国标麻将的类
	 */
	
	public static final String[][] str_Fan_GuoBiao_Info = 
	{
		{"大四喜","88"},
		{"大三元","88"},
		{"绿一色","88"},
		{"九莲宝灯","88"},
		
		{"四杠","88"},
		{"连七对","88"},
		{"十三幺","88"},

		{"清幺九","64"},
		{"小四喜","64"},
		{"小三元","64"},
		{"字一色","64"},
		{"四暗刻","64"},
		{"一色双龙会","64"},
		
		{"一色四同顺","48"},
		{"一色四节高","48"},
		
		{"一色四步高","32"},
		{"三杠","32"},
		{"混幺九","32"},
		
		{"七对","24"},
		{"七星不靠","24"},
		{"全双刻","24"},
		{"清一色","24"},
		{"一色三同顺","24"},
		{"一色三节高","24"},
		{"全大","24"},
		{"全中","24"},
		{"全小","24"},
		
		{"清龙","16"},
		{"三色双龙会","16"},
		{"一色三步高","16"},
		{"全带五","16"},
		{"三同刻","16"},
		{"三暗刻","16"},
		
		{"全不靠","12"},
		{"组合龙","12"},
		{"大于五","12"},
		{"小于五","12"},
		{"三风刻","12"},
		
		{"花龙","8"},
		{"推不倒","8"},
		{"三色三同顺","8"},
		{"三色三节高","8"},
		{"无番和","8"},
		{"妙手回春","8"},
		{"海底捞月","8"},
		{"杠上开花","8"},
		{"抢杠和","8"},
		
		{"碰碰和","6"},
		{"混一色","6"},
		{"三色三步高","6"},
		{"五门齐","6"},
		{"全求人","6"},
		{"双暗杠","6"},
		{"双箭刻","6"},
		
		{"全带幺","4"},
		{"不求人","4"},
		{"双明杠","4"},
		{"和绝张","4"},
		
		{"箭刻","2"},
		{"圈风刻","2"},
		{"门风刻","2"},
		{"门前清","2"},
		{"平和","2"},
		{"四归一","2"},
		{"双同刻","2"},
		{"双暗刻","2"},
		{"暗杠","2"},
		{"断幺","2"},
		
		{"一般高","1"},
		{"喜相逢","1"},
		{"连六","1"},
		{"老少副","1"},
		{"幺九刻","1"},
		{"明杠","1"},
		{"缺一门","1"},
		{"无字","1"},
		{"边张","1"},
		{"坎张","1"},
		{"单钓将","1"},
		{"自摸","1"},
	};
	
	/**
	 * Each TYPE_ value indexes both check_Fan and str_Fan_GuoBiao_Info, so the constants must stay
	 * in table order; for example, TYPE_QIDUI = 18 picks the row {"七对","24"}. get_Fan's score
	 * bands (88 below 7, 64 below 13, and so on) also depend on this ordering.
	 */
	private static final byte TYPE_DASIXI 					= 0;
	private static final byte TYPE_DASANYUAN 				= 1;
	private static final byte TYPE_LVYISE 					= 2;
	private static final byte TYPE_JIULIANBAODENG 			= 3;
	
	private static final byte TYPE_SIGANG 					= 4;
	private static final byte TYPE_LIANQIDUI 				= 5;
	private static final byte TYPE_SHISANYAO 				= 6;
	
	private static final byte TYPE_QINGYAOJIU 				= 7;
	private static final byte TYPE_XIAOSIXI 				= 8;
	private static final byte TYPE_XIAOSANYUAN 				= 9;
	private static final byte TYPE_ZIYISE 					= 10;
	private static final byte TYPE_SIANKE 					= 11;
	private static final byte TYPE_YISESHUANGLONGHUI 		= 12;
	
	private static final byte TYPE_YISESITONGSHUN 			= 13;
	private static final byte TYPE_YISESIJIEGAO 			= 14;
	
	private static final byte TYPE_YISESIBUGAO 				= 15;
	private static final byte TYPE_SANGANG 					= 16;
	private static final byte TYPE_HUNYAOJIU 				= 17;
	
	private static final byte TYPE_QIDUI 					= 18;
	private static final byte TYPE_QIXINGBUKAO 				= 19;
	private static final byte TYPE_QUANSHUANGKE 			= 20;
	private static final byte TYPE_QINGYISE 				= 21;
	private static final byte TYPE_YISESANTONGSHUN 			= 22;
	private static final byte TYPE_YISESANJIEGAO 			= 23;
	
	private static final byte TYPE_QUANDA 					= 24;
	private static final byte TYPE_QUANZHONG 				= 25;
	private static final byte TYPE_QUANXIAO 				= 26;
	
	private static final byte TYPE_QINGLONG 					= 27;
	private static final byte TYPE_SANSESHUANGLONGHHUI 			= 28;
	private static final byte TYPE_YISESANBUGAO 				= 29;
	private static final byte TYPE_QUANDAIWU 					= 30;
	private static final byte TYPE_SANTONGKE 					= 31;
	private static final byte TYPE_SANANKE 						= 32;
	
	private static final byte TYPE_QUANBUKAO 					= 33;
	private static final byte TYPE_ZUHELONG 					= 34;
	private static final byte TYPE_DAYUWU 						= 35;
	private static final byte TYPE_XIAOYUWU 					= 36;
	private static final byte TYPE_SANFENGKE 					= 37;
	
	private static final byte TYPE_HUALONG 						= 38;
	private static final byte TYPE_TUIBUDAO 					= 39;
	private static final byte TYPE_SANSESANTONGSHUN 			= 40;
	private static final byte TYPE_SANSESANJIEGAO 				= 41;
	private static final byte TYPE_WUFANHU 						= 42;
	private static final byte TYPE_MIAOSHOUHUICHUN 				= 43;
	private static final byte TYPE_HAIDILAOYUE 					= 44;
	private static final byte TYPE_GANGSHANGKAIHUA 				= 45;
	private static final byte TYPE_QIANGGANGHU 					= 46;
	
	private static final byte TYPE_PENGPENGHU 					= 47;
	
	private static final byte TYPE_HUNYISE 						= 48;
	private static final byte TYPE_SANSESANBUGAO 				= 49;
	private static final byte TYPE_WUMENQI 						= 50;
	private static final byte TYPE_QUANQIUREN 					= 51;
	private static final byte TYPE_SHUANGANGANG 				= 52;
	private static final byte TYPE_SHUANGJIANKE 				= 53;
	
	private static final byte TYPE_QUANDAIYAO 					= 54;
	private static final byte TYPE_BUQIUREN 					= 55;
	private static final byte TYPE_SHUANGMINGGANG 				= 56;
	private static final byte TYPE_HUJUEZHANG 					= 57;
	
	private static final byte TYPE_JIANKE 						= 58;
	private static final byte TYPE_QUANFENGKE 					= 59;
	private static final byte TYPE_MENFENGKE 					= 60;
	private static final byte TYPE_MENQIANQING 					= 61;
	private static final byte TYPE_PINGHU 						= 62;
	private static final byte TYPE_SIGUIYI 						= 63;
	
	private static final byte TYPE_SHUANGTONGKE 				= 64;
	private static final byte TYPE_SHUANGANKE 					= 65;
	private static final byte TYPE_ANGANG 						= 66;
	private static final byte TYPE_DUANYAO 						= 67;
	private static final byte TYPE_YIBANGAO 					= 68;
	private static final byte TYPE_XIXIANGFENG 					= 69;
	
	private static final byte TYPE_LIANLIU 						= 70;
	private static final byte TYPE_LAOSHAOFU 					= 71;
	private static final byte TYPE_YAOJIUKE 					= 72;
	private static final byte TYPE_MINGGANG 					= 73;
	private static final byte TYPE_QUEYIMEN 					= 74;
	
	private static final byte TYPE_WUZI 						= 75;
	private static final byte TYPE_BIANZHANG 					= 76;
	private static final byte TYPE_KANZHANG 					= 77;
	private static final byte TYPE_DANDIAOJIANG 				= 78;
	
	private static final byte TYPE_ZIMO 						= 79;
	
	/**
	 * One flag per TYPE_ index, 80 in all. The detectors set each flag to true or false on every
	 * call.
	 */
	public static boolean[] check_Fan;
	
	/**
	 * Flower count copied from huaNum at the end of check_Fan; get_Fan adds it to the total as one
	 * point per flower and lists it as its own row.
	 */
	public static byte check_HuaPai;
	/**
	 * Total written by get_Fan and read by resultScore, so resultScore returns zeros for every
	 * seat unless get_Fan has run first.
	 */
	public static int gameFanNumber;
	/**
	 * Filled by get_Fan with {name, value-as-text} rows in flag order; rows at or past
	 * gameFanNameIndex stay null.
	 */
	public static String[][] gameFanName;
	/**
	 * Number of rows get_Fan wrote into gameFanName, which is also the bound of its print loop.
	 */
	public static byte gameFanNameIndex;
	
	public MaJiangGuoBiao()
	{
		// The array is static, so each construction replaces the flags every other method shares;
		// until this runs, check_Hu skips its flag writes and check_Fan and get_Fan cannot index
		// the array.
		check_Fan = new boolean[80];
		for(int i = 0; i < check_Fan.length; i++)
		{
			check_Fan[i] = false;
		}
	}
	/**
	 * 听牌检测
	 * 
	 * @param cards
	 * @param state
	 * @param ting
	 *            记录打出后可以听牌的牌位置
	 * @return 是否可以听牌
	 */
	public static boolean check_Ting(byte[] cards, byte[] state, byte[] ting)
	{
		// Copies all 14 cards so only one position differs from the real hand at a time. For each
		// position from search_Index(state) onward, the same starting point check_Hu_Normal uses
		// for the cards it tallies, it tries card values 0 to 33 in turn. ting receives the
		// position on the first value that wins. For example, if putting any value at position 5
		// makes a winning hand, ting[0] becomes 5 and the search moves on to position 6. ting
		// needs room for one entry per position tested.
		boolean b = false;
		byte index;
		byte tmp_ting_num = 0;
		byte[] tmp_cards = new byte[14];
		for(byte i = 0; i < tmp_cards.length; i++)
		{
			tmp_cards[i] = cards[i];
		}
		index = GameRule.search_Index(state);
		for(byte i = index; i < tmp_cards.length; i++)
		{
			for(byte j = 0; j < 34; j++)
			{
				tmp_cards[i] = j;
				// Calling check_Hu here also rewrites the shape flags in check_Fan when that array
				// exists, so after check_Ting they describe the last winning trial, not the real
				// hand.
				if(check_Hu(tmp_cards,state))
				{
					ting[tmp_ting_num] = i;
					tmp_ting_num++;
					b = true;
					// Stops after the first winning value, so each position is recorded at most
					// once however many values would win there.
					break;
				}
			}
			// Restores the real card before the next position; without this, a trial value would
			// stay in the hand and change the later tests.
			tmp_cards[i] = cards[i];
		}
		return b;
	}

	/**
	 * The special shapes are checked before the normal four-groups-plus-pair shape, and the first
	 * match wins. A hand that is both 七对 and a normal win is flagged only as 七对. Each call first
	 * clears these three flags and then sets the matching one, only when check_Fan has been allocated.
	 */
	public static boolean check_Hu(byte[] cards, byte[] state)
	{
		if(check_Fan!=null)
		{
			check_Fan[TYPE_QIDUI] = false;
			check_Fan[TYPE_SHISANYAO] = false;
			check_Fan[TYPE_JIULIANBAODENG] = false;
		}
		if(check_Hu_QiDui(cards,state))
		{
				if(check_Fan!=null)
				{
					check_Fan[TYPE_QIDUI] = true;
				}
			return true;
		}
		else if(check_Hu_ShiSanYao(cards,state))
		{
				if(check_Fan!=null)
				{
					check_Fan[TYPE_SHISANYAO] = true;
				}
			return true;
		}
		else if(check_Hu_JiuBaoLianDeng(cards,state))
		{
				if(check_Fan!=null)
				{
					check_Fan[TYPE_JIULIANBAODENG] = true;
				}
			return true;
		}
		else if(check_Hu_Normal(cards,state))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public static int get_Fan()
	{
		// Clears the previous result: the rows, the row count and the total all start over, so
		// calling it twice on the same flags gives the same answer.
		gameFanNumber=0;
		gameFanName = new String[80][2];
		for(int i = 0; i < gameFanName.length; i++)
		{
			gameFanName[i][0] = null;
			gameFanName[i][1] = null;
		}
		gameFanNameIndex = 0;
		boolean skipped = false;
		// Walks the flags in index order, copies the matching table row, and adds points by index
		// band rather than by parsing the table's value text. For example, flags 21 (清一色) and 79
		// (自摸) alone give 24 + 1 = 25 and two rows. A change to the table's values must be matched
		// in these band limits.
		for(int i = 0; i < check_Fan.length; i++)
		{
			if(check_Fan[i])
			{
				gameFanName[gameFanNameIndex][0] = str_Fan_GuoBiao_Info[i][0];
				gameFanName[gameFanNameIndex][1] = str_Fan_GuoBiao_Info[i][1];
				gameFanNameIndex++;
				if(i<7)
				{
					gameFanNumber += 88;
				}
				else if (i<13)
				{
					gameFanNumber += 64;
				}
				else if (i<15)
				{
					gameFanNumber += 48;
				}
				else if (i<18)
				{
					gameFanNumber += 32;
				}
				else if (i<27)
				{
					gameFanNumber += 24;
				}
				else if (i<33)
				{
					gameFanNumber += 16;
				}
				else if (i<38)
				{
					gameFanNumber += 12;
				}
				else if (i<47)
				{
					gameFanNumber += 8;
				}
				else if (i<54)
				{
					gameFanNumber += 6;
				}
				else if (i<58)
				{
					gameFanNumber += 4;
				}
				else if (i<68)
				{
					gameFanNumber += 2;
				}
				else
				{
					gameFanNumber += 1;
				}
			}
			// 已有48番以上的番种时，其余番种只再检查自摸
			if( i==14 && gameFanNumber>0)
			{
				i =check_Fan.length - 2;
				skipped = true;
			}
		}
		// Index 44 is 海底捞月 and 45 is 杠上开花, each worth 8. They are added here only when the loop
		// jumped past them.
		if (check_Fan[44] && skipped)
		{
			gameFanName[gameFanNameIndex][0] = str_Fan_GuoBiao_Info[44][0];
			gameFanName[gameFanNameIndex][1] = str_Fan_GuoBiao_Info[44][1];
			gameFanNameIndex++;
			gameFanNumber += 8;
		}
		if (check_Fan[45] && skipped)
		{
			gameFanName[gameFanNameIndex][0] = str_Fan_GuoBiao_Info[45][0];
			gameFanName[gameFanNameIndex][1] = str_Fan_GuoBiao_Info[45][1];
			gameFanNameIndex++;
			gameFanNumber += 8;
		}
		// Flowers are listed and counted even when the scan was cut short; the row's value is the
		// count turned to text, for example "3", and it adds 3 to the total.
		if (check_HuaPai!=0)
		{
			gameFanName[gameFanNameIndex][0] = "花牌";
			gameFanName[gameFanNameIndex][1] = check_HuaPai + "";
			gameFanNameIndex++;
			gameFanNumber += check_HuaPai;
		}
		// When no flag and no flower produced a row, the hand still gets one 无番和 row worth 8, so
		// such a hand totals 8 rather than 0.
		if (gameFanNameIndex == 0)
		{
			gameFanName[gameFanNameIndex][0] = str_Fan_GuoBiao_Info[42][0];
			gameFanName[gameFanNameIndex][1] = str_Fan_GuoBiao_Info[42][1];
			gameFanNameIndex++;
			gameFanNumber += 8;
		}
		// Prints each row and then the total to standard output; the returned value is the same
		// number left in gameFanNumber.
		for (byte i = 0; i < gameFanNameIndex; i++)
		{
			System.out.println(gameFanName[i][0] + " --- " + gameFanName[i][1]);
		}
		System.out.println("gameFanNumber"+gameFanNumber+"!!!!!!!!!!!!!!!!!");
		return gameFanNumber;
	}

	// 返回的是在固定 大厅四人麻将 的情况下结算积分（ 自摸／点炮 ）
	public static int[] resultScore(byte cur_player, byte fangpao_player)
	{
		// The result has one entry per seat, 0 to 3, and in both branches it sums to zero. With
		// gameFanNumber = 10 and a self-draw by seat 2, seat 2 gets 1500 and seats 0, 1 and 3 get
		// -500 each. With a win on seat 1's discard, seat 2 gets 500, seat 1 gets -500 and the
		// other two get 0.
		int[] tmp_s = new int[4];
		for(byte i = 0; i < tmp_s.length; i++)
		{
			tmp_s[i] = 0;
		}
		// Equal seats mean the winner drew the card, so all three other seats pay.
		if(cur_player == fangpao_player)
		{
			/** 自摸 */
			// 底分为50，其余三家各付50*番数
			for(byte i = 0; i < tmp_s.length; i++)
			{
				if(i == cur_player)
				{
					tmp_s[i] = gameFanNumber * 50 * 3;
				}
				else
				{
					tmp_s[i] = gameFanNumber * -50;
				}
			}
			return tmp_s;
		}
		else
		{
			/** 点炮 */
			// 底分为50，点炮者付50*番数
			for(byte i = 0; i < tmp_s.length; i++)
			{
				if(i == cur_player)
				{
					tmp_s[i] = gameFanNumber * 50;
				}
				else if(i == fangpao_player)
				{
					tmp_s[i] = gameFanNumber * -50;
				}
			}
			return tmp_s;
		}
	}

	public static void check_Fan(byte[] cards, byte[] state, byte[] huaCard, byte huaNum, byte[][] tableCard, byte[] tableNum, short card_index, byte hupai_type, boolean[] suanfan_donghua)
	{
		// 国标麻将算番
		byte[][] pai = new byte[4][10];
		byte[] tmp_cards = new byte[14];
		byte[] tmp_cards_state = new byte[14];
		byte kind;
		byte i, j;
		for(i = 0; i < 4; i++)
		{
			for(j = 0; j < 10; j++)
			{
				pai[i][j] = 0;
			}
		}
		for(i = 0; i < 14; i++)
		{
			tmp_cards[i] = cards[i];
			tmp_cards_state[i] = state[i];
			kind = GameEngine.CARD_KIND[cards[i]];
			pai[kind][0]++;
			pai[kind][cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
		}

		// Runs before every detector that reads GameRule's peng_, shun_, jiang_ and gang_
		// counters, so those readings come from this hand.
		GameRule.analyze_Card_ToCheckFan(tmp_cards, tmp_cards_state);
		// Copies the hand and states again from the caller's arrays so every detector below starts
		// from the real hand, whatever the analysis did to the temporary copies.
		for(i = 0; i < 14; i++)
		{
			tmp_cards[i] = cards[i];
			tmp_cards_state[i] = state[i];
		}
		// hupai_type 0 means self-drawn. This flag must be set before 四暗刻, 不求人 and 妙手回春 read it. The
		// call order below also matters in other places: 小四喜, 小三元, 混幺九, 一色三同顺 and 一色三节高 each read
		// a flag set by an earlier detector.
		check_Fan[TYPE_ZIMO] = (hupai_type == 0);
		// 大四喜
		check_Fan_DaSiXi(tmp_cards, tmp_cards_state, pai);
		// 大三元
		check_Fan_DaSanYuan(tmp_cards, tmp_cards_state, pai);
		// 绿一色
		check_Fan_LvYiSe(tmp_cards, tmp_cards_state, pai);
		// 四杠
		check_Fan_SiGang(tmp_cards, tmp_cards_state, pai);
		// 清幺九
		check_Fan_QingYaoJiu(tmp_cards, tmp_cards_state, pai);
		// 小四喜
		check_Fan_XiaoSiXi(tmp_cards, tmp_cards_state, pai);
		// 小三元
		check_Fan_XiaoSanYuan(tmp_cards, tmp_cards_state, pai);
		// 字一色
		check_Fan_ZiYiSe(tmp_cards, tmp_cards_state, pai);
		//四暗刻
		check_Fan_SiAnKe(tmp_cards, tmp_cards_state, pai);
		//一色双龙会检测流程开始
		check_Fan_YiSeShuangLongHui(tmp_cards, tmp_cards_state, pai);
		//一色四同顺检测流程开始
		check_Fan_YiSeSiTongShun(tmp_cards, tmp_cards_state, pai);
		//一色四节高检测流程开始
		check_Fan_YiSeSiJieGao(tmp_cards, tmp_cards_state, pai);
		//一色四步高检测流程开始
		check_Fan_YiSeSiBuGao(tmp_cards, tmp_cards_state, pai);
		//三杠
		check_Fan_SanGang(tmp_cards, tmp_cards_state, pai);
		//混幺九检测流程开始
		check_Fan_HunYaoJiu(tmp_cards, tmp_cards_state, pai);
		//全双刻：全部由2、4、6、8的刻子( 包括杠 ) 组成的胡牌
		check_Fan_QuanShuangKe(tmp_cards, tmp_cards_state, pai);
		//清一色：由一种花色的序数牌组成的
		check_Fan_QingYiSe(tmp_cards, tmp_cards_state, pai);
		//一色三同顺：一种花色组成的3组序数牌为同数字的顺子（ 包括杠 ）
		check_Fan_YiSeSanTongShun(tmp_cards, tmp_cards_state, pai);
		//一色三节高：一种花色的3组依次递增一位数字的刻子
		check_Fan_YiSeSanJieGao(tmp_cards, tmp_cards_state, pai);
		//全大：由序数牌7～9组成的4组面子和将牌组成的胡牌
		check_Fan_QuanDa(tmp_cards, tmp_cards_state, pai);
		//全中：由序数牌4～6组成的4组面子及将牌组成的和牌
		check_Fan_QuanZhong(tmp_cards, tmp_cards_state, pai);
		//全小：由序数牌1～3组成的4组面子和将牌组成的和牌
		check_Fan_QuanXiao(tmp_cards, tmp_cards_state, pai);
		
		//清龙：和牌时,有一种花色的1-9相连接的序数牌（ 不包括杠牌）
		check_Fan_QingLong(tmp_cards, tmp_cards_state, pai);
		//三色双龙会：两种花色的123和789顺子，另一种花色的5作将
		check_Fan_SanSeShuangLongHhui(tmp_cards, tmp_cards_state, pai);
		//一色三步高：由一种花色的3组依次递增的顺子组成的和牌
		check_Fan_YiSeSanBuGao(tmp_cards, tmp_cards_state, pai);
		//全带五：每副牌（ 包括将牌，不包括杠牌） 都有5的序数牌组成的和牌
		check_Fan_QuanDaiWu(tmp_cards, tmp_cards_state, pai);
		//三同刻：和牌时， 有3个序数牌相同的刻子
		check_Fan_SanTongKE(tmp_cards, tmp_cards_state, pai);
		//三暗刻:和牌时，有3个暗刻
		check_Fan_SanAnKe(tmp_cards, tmp_cards_state, pai);
		
		//大于五：由6～9的序数牌组成的和牌；小于五：由1～4的序数牌组成的和牌
		check_Fan_DaYuWu(tmp_cards, tmp_cards_state, pai);
		check_Fan_XiaoYuWu(tmp_cards, tmp_cards_state, pai);
		//三风刻：有3副风刻
		check_Fan_SanFengKe(tmp_cards, tmp_cards_state, pai);
		
		//花龙：3种花色的3副顺子，且它们的序数相连接。如123筒、456条、789万组成的和牌
		check_Fan_HuaLong(tmp_cards, tmp_cards_state, pai);
		//推不倒：由牌面图形没有上下区别的牌组成的和牌
		check_Fan_TuiBuDao(tmp_cards, tmp_cards_state, pai);
		//三色三同顺：和牌时,有3组序数相同而花色不同的顺子
		check_Fan_SanSeSanTongShun(tmp_cards, tmp_cards_state, pai);
		//妙手回春：自摸牌墙牌的最后一张牌和牌
		check_Fan_MiaoShouHuiChun(tmp_cards, tmp_cards_state, pai, card_index);
		//海底捞月：和最后一张牌
		check_Fan_HaiDiLaoYue(tmp_cards, tmp_cards_state, pai, card_index);
		
		//碰碰和:由4副刻子( 或杠) 、将牌组成的胡牌
		check_Fan_PengPengHu(tmp_cards, tmp_cards_state, pai);
		//混一色：由一种花色的序数牌和字牌组成
		check_Fan_HunYiSe(tmp_cards, tmp_cards_state, pai);
		//五门齐：和牌时， 有“ 万、筒、条、风、箭” 齐全
		check_Fan_WuMenQi(tmp_cards, tmp_cards_state, pai);
		//全求人：和牌时，全靠吃牌、碰牌、单吊别人打出的牌和拼和的牌和牌
		check_Fan_QuanQiuRen(tmp_cards, tmp_cards_state, pai);
		//双暗杠:和牌时，有两个暗杠
		check_Fan_ShuangAnGang(tmp_cards, tmp_cards_state, pai);
		//双箭刻:和牌时，有两个箭刻。
		check_Fan_ShuangJianKe(tmp_cards, tmp_cards_state, pai);
		
		//全带幺：和牌时，每组牌（ 包括将牌）  都有1、9的序数牌和字牌组成
		check_Fan_QuanDaiYao(tmp_cards, tmp_cards_state, pai);
		//不求人：和牌时，没有吃牌、碰牌、明杠，自摸和牌。暗杠除外。
		check_Fan_BuQiuRen(tmp_cards, tmp_cards_state, pai);
		//双明杠:和牌时， 有2个明杠。
		check_Fan_ShuangMingGang(tmp_cards, tmp_cards_state, pai);
		//和绝张：和牌池，墙内及自己暗埋的杠中已无该牌；和绝张时, 必须是胡别人所打的牌才成和。
		check_Fan_HuJueZhang(tmp_cards, tmp_cards_state, tableCard, tableNum, pai);
		//箭刻：中、发、白的刻子
		check_Fan_JianKe(tmp_cards, tmp_cards_state, pai);
		//门前清：和牌时没有吃牌、碰牌、明杠
		check_Fan_MenQianQing(tmp_cards, tmp_cards_state, pai);
		//平和：4组顺子和将牌
		check_Fan_PingHu(tmp_cards, tmp_cards_state, pai);
		//四归一：4张相同的牌归于一家的牌
		check_Fan_SiGuiYi(tmp_cards, tmp_cards_state, pai);
		//双同刻：和牌时，具有序数牌相同而花色不同的2副刻子
		check_Fan_ShuangTongKe(tmp_cards, tmp_cards_state, pai);
		//双暗刻：和牌时, 含有2个暗刻
		check_Fan_ShuangAnKe(tmp_cards, tmp_cards_state, pai);
		//暗杠:手上有所杠的牌的四张
		check_Fan_AnGang(tmp_cards, tmp_cards_state, pai);
		//断幺：和牌时，没有1、9的序数牌及字牌
		check_Fan_DuanYao(tmp_cards, tmp_cards_state, pai);
		//一般高：和牌时， 4组顺子中，具有2组花色相同数目相同的顺牌
		check_Fan_YiBanGao(tmp_cards, tmp_cards_state, pai);
		//喜相逢：和牌时，具有2组序数相同而花色不同的顺子
		check_Fan_XiXiangFeng(tmp_cards, tmp_cards_state, pai);
		//连六：和牌时，同一花色的6张相连接的序数牌（ 不包括杠牌）
		check_Fan_LianLiu(tmp_cards, tmp_cards_state, pai);
		//老少副：和牌时，有一种花色123和789的顺子（ 不包括杠）
		check_Fan_LaoShaoFu(tmp_cards, tmp_cards_state, pai);
		//幺九刻：和牌时，具有序数牌在一和九的刻子。
		check_Fan_YaoJiuKe(tmp_cards, tmp_cards_state, pai);
		//明杠：和牌时，有上明杠算一份
		check_Fan_MingGang(tmp_cards, tmp_cards_state, pai);
		//缺一门：和牌时， “ 万、筒、条” 缺一门
		check_Fan_QueYiMen(tmp_cards, tmp_cards_state, pai);
		//无字：和牌时没有字牌
		check_Fan_WuZi(tmp_cards, tmp_cards_state, pai);
		//边张：和序数顺子123的3、序数顺子789的7，并且没有4-6的内张
		check_Fan_BianZhang(tmp_cards, tmp_cards_state, pai);
		//坎张：和顺子中间的一张牌
		check_Fan_KanZhang(tmp_cards, tmp_cards_state, pai);
		//单钓将：和牌时，有一对单独吊的将牌
		check_Fan_DanDiaoJiang(tmp_cards, tmp_cards_state, pai);
		//花牌：每张花牌计1番
		check_HuaPai = huaNum;
		// 出现对应的高番番种时播放算番动画
		if (check_Fan[0])
		{
			// The animation slots are filled from flags 0, 6, 1, 7, 2, 8, 3, 9, 4, 10, 5 and 11 in
			// slot order 0 to 11. Entries are only ever set to true, so a slot set on an earlier
			// hand stays true unless the caller clears the array.
			suanfan_donghua[0] = true;
		}
		if (check_Fan[6])
		{
			suanfan_donghua[1] = true;
		}
		if (check_Fan[1])
		{
			suanfan_donghua[2] = true;
		}
		if (check_Fan[7])
		{
			suanfan_donghua[3] = true;
		}
		if (check_Fan[2])
		{
			suanfan_donghua[4] = true;
		}
		if (check_Fan[8])
		{
			suanfan_donghua[5] = true;
		}
		if (check_Fan[3])
		{
			suanfan_donghua[6] = true;
		}
		if (check_Fan[9])
		{
			suanfan_donghua[7] = true;
		}
		if (check_Fan[4])
		{
			suanfan_donghua[8] = true;
		}
		if (check_Fan[10])
		{
			suanfan_donghua[9] = true;
		}
		if (check_Fan[5])
		{
			suanfan_donghua[10] = true;
		}
		if(check_Fan[11])
		{
			suanfan_donghua[11] = true;
		}
	}

	// 大四喜检测流程开始
	private static void check_Fan_DaSiXi(byte[] cards, byte[] state, byte[][] pai)
	{
		// Each of card ids 27 to 30 must either appear exactly three times in pai[3][1..4] or be
		// found as a triplet by GameRule.check_Has_Ke; all four must pass for the flag.
		if((pai[3][1] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)27)) || 
				(pai[3][2] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)28)) || 
							(pai[3][3] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)29)) || 
									(pai[3][4] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)30)))
		{
			check_Fan[TYPE_DASIXI] = false;
		}
		else
		{
			check_Fan[TYPE_DASIXI] = true;
		}
	}
	// 大四喜检测流程结束
	// 大三元检测流程开始
	private static void check_Fan_DaSanYuan(byte[] cards, byte[] state, byte[][] pai)
	{
		// The same test over card ids 31 to 33 and pai[3][5..7]; all three must be triplets for
		// the flag.
		if((pai[3][5] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)31)) || 
				(pai[3][6] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)32)) || 
						(pai[3][7] != 3 && !GameRule.check_Has_Ke(cards,state,(byte)33)))
		{
			check_Fan[TYPE_DASANYUAN] = false;
		}
		else
		{
			check_Fan[TYPE_DASANYUAN] = true;
		}
	}
	// 大三元检测流程结束

	// 绿一色检测流程开始
	private static void check_Fan_LvYiSe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Kinds 0 and 1 must be absent, kind 2 may not hold ranks 1, 5, 7 or 9, and honour slots 1
		// to 5 and 7 must be empty. That leaves kind 2 ranks 2, 3, 4, 6 and 8 and honour slot 6 as
		// the only cards allowed.
		if(pai[0][0] != 0 || pai[1][0] != 0)
		{
			check_Fan[TYPE_LVYISE] = false;
		}
		else
		{
			if(pai[2][1] != 0 || pai[2][5] != 0 || pai[2][7] != 0 || pai[2][9] != 0)
			{
				check_Fan[TYPE_LVYISE] = false;
			}
			else
			{
				if(pai[3][1] != 0 || pai[3][2] != 0 || pai[3][3] != 0 || pai[3][4] != 0
						|| pai[3][5] != 0 || pai[3][7] != 0)
				{
					check_Fan[TYPE_LVYISE] = false;
				}
				else
				{
					check_Fan[TYPE_LVYISE] = true;
				}
			}
		}
	}

	// 绿一色检测流程结束
	// 四杠检测流程开始
	private static void check_Fan_SiGang(byte[] cards, byte[] state, byte[][] pai)
	{
		// Passes only when each of the first 12 positions has state 3, 4 or 5. 三杠 runs the same
		// test over the first 9 positions, so a four-kong hand sets both flags; get_Fan's cut at
		// index 14 then keeps 三杠 out of the total.
		check_Fan[TYPE_SIGANG] = true;
		for (int i = 0; i < 12; i++)
		{
			if (state[i] == 3 || state[i] == 4 || state[i] == 5)
			{
				continue;
			}
			else
			{
				check_Fan[TYPE_SIGANG] = false;
				break;
			}
		}
	}

	// 四杠检测流程结束
	// 清幺九检测流程开始
	private static void check_Fan_QingYaoJiu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Every one of the 14 cards must be in GameEngine.CARD_YAOJIUPAI; one card outside that
		// table clears the flag.
		check_Fan[TYPE_QINGYAOJIU] = true;
		for(int i = 0; i < 14; i++)
		{
			if(!GameEngine.CARD_YAOJIUPAI[cards[i]])
			{
				check_Fan[TYPE_QINGYAOJIU] = false;
			}
		}
	}

	// 清幺九检测流程结束
	// 小四喜检测流程开始
	private static void check_Fan_XiaoSiXi(byte[] cards, byte[] state, byte[][] pai)
	{
		
		// Copies the counts and adds one to the first wind, in the order 27, 28, 29, 30, whose
		// triplet check_Has_Ke does not find. All four wind counts must then read 3. With three
		// wind triplets and a pair of 30, pai[3][4] goes from 2 to 3 and the flag is set. Because
		// only one slot is raised, two missing triplets cannot both reach 3. 大四喜 excludes this
		// flag, so check_Fan_DaSiXi must run first.
		boolean b_dong,b_nan,b_xi,b_bei;
		b_dong = GameRule.check_Has_Ke(cards, state, (byte)27);
		b_nan = GameRule.check_Has_Ke(cards, state, (byte)28);
		b_xi = GameRule.check_Has_Ke(cards, state, (byte)29);
		b_bei = GameRule.check_Has_Ke(cards, state, (byte)30);
		byte[][] tmp_pai = new byte[4][10];
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				tmp_pai[i][j] = pai[i][j];
			}
		}
		if (!b_dong)
		{
			tmp_pai[3][1]++;
		}
		else if (!b_nan)
		{
			tmp_pai[3][2]++;
		}
		else if (!b_xi)
		{
			tmp_pai[3][3]++;
		}
		else if (!b_bei)
		{
			tmp_pai[3][4]++;
		}
		if ((tmp_pai[3][1] == 3) && (tmp_pai[3][2] == 3) && (tmp_pai[3][3] == 3) && (tmp_pai[3][4] == 3) && !check_Fan[TYPE_DASIXI])
		{
			check_Fan[TYPE_XIAOSIXI] = true;
		}
		else
		{
			check_Fan[TYPE_XIAOSIXI] = false;
		}
	}

	// 小四喜检测流程结束
	// 小三元检测流程开始
	private static void check_Fan_XiaoSanYuan(byte[] cards, byte[] state, byte[][] pai)
	{
		// Same method as the four-wind version over ids 31 to 33: the first missing triplet's
		// count is raised by one, all three counts must then be 3, and 大三元 (set earlier) excludes
		// the flag.
		boolean b_zhong,b_fa,b_bai;
		b_zhong = GameRule.check_Has_Ke(cards, state, (byte)31);
		b_fa = GameRule.check_Has_Ke(cards, state, (byte)32);
		b_bai = GameRule.check_Has_Ke(cards, state, (byte)33);
		byte[][] tmp_pai = new byte[4][10];
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				tmp_pai[i][j] = pai[i][j];
			}
		}
		if (!b_zhong)
		{
			tmp_pai[3][5]++;
		}
		else if (!b_fa)
		{
			tmp_pai[3][6]++;
		}
		else if (!b_bai)
		{
			tmp_pai[3][7]++;
		}
		if ((tmp_pai[3][5] == 3) && (tmp_pai[3][6] == 3) && (tmp_pai[3][7] == 3) && !check_Fan[TYPE_DASANYUAN])
		{
			check_Fan[TYPE_XIAOSANYUAN] = true;
		}
		else
		{
			check_Fan[TYPE_XIAOSANYUAN] = false;
		}
	}

	// 小三元检测流程结束
	// 字一色检测流程开始
	private static void check_Fan_ZiYiSe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Every card must be in GameEngine.CARD_ZIPAI; the first card outside it ends the loop
		// with the flag false.
		check_Fan[TYPE_ZIYISE] = true;
		for (int i = 0; i < 14; i++)
		{
			if (!GameEngine.CARD_ZIPAI[cards[i]])
			{
				check_Fan[TYPE_ZIYISE] = false;
				break;
			}
		}
	}

	// 字一色检测流程结束
	// 四暗刻检测流程开始
	private static void check_Fan_SiAnKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Starts from four triplets in the analysis. It clears the flag when the winning card
		// cards[13] is part of a triplet and the win was not self-drawn, because that triplet was
		// completed from a discard. TYPE_ZIMO must therefore be set before this runs. Any non-zero
		// state among positions 0 to 12 also clears it.
		if (GameRule.peng_number == 4)
		{
			check_Fan[TYPE_SIANKE] = true;
		}
		else
		{
			check_Fan[TYPE_SIANKE] = false;
		}
		
		if (GameRule.check_Has_Ke(cards, state, cards[13]) && !check_Fan[TYPE_ZIMO])
		{
			check_Fan[TYPE_SIANKE] = false;
		}
		for(int i = 0; i < 13; i++)
		{
			if(state[i] != 0)
			{
				check_Fan[TYPE_SIANKE] = false;
				break;
			}
		}
	}

	// 四暗刻检测流程结束
	// 一色双龙会检测流程开始
	private static void check_Fan_YiSeShuangLongHui(byte[] cards, byte[] state, byte[][] pai)
	{
		// Calls check_Fan_QingYiSe, which recomputes the 清一色 flag as a side effect, and needs it
		// set. In the kind of cards[0], ranks 1, 2, 3, 5, 7, 8 and 9 must each appear exactly
		// twice: 7 × 2 = 14 cards, which is two 123 runs, two 789 runs and a pair of 5.
		check_Fan[TYPE_YISESHUANGLONGHUI] = true;
		check_Fan_QingYiSe(cards, state, pai);
		if(!check_Fan[TYPE_QINGYISE])
		{
			check_Fan[TYPE_YISESHUANGLONGHUI] = false;
		}
		int kind = GameEngine.CARD_KIND[cards[0]];
		
		if (pai[kind][1] != 2 || pai[kind][2] != 2 || pai[kind][3] != 2 
				|| pai[kind][7] != 2 || pai[kind][8] != 2 || pai[kind][9] != 2
				|| pai[kind][5] != 2) 
		{
			check_Fan[TYPE_YISESHUANGLONGHUI] = false;
		}
		
	}

	// 一色双龙会检测流程结束
	// 一色四同顺检测流程开始
	private static void check_Fan_YiSeSiTongShun(byte[] cards, byte[] state, byte[][] pai)
	{
		// Looks for three consecutive ranks, i to i+2 with i from 1 to 7, each held four times: 12
		// cards forming four identical runs, with the pair elsewhere. A one-kind hand is also
		// required.
		check_Fan[TYPE_YISESITONGSHUN] = false;
		boolean b_SiTongShun = false;
		check_Fan_QingYiSe(cards, state, pai);
		int kind = GameEngine.CARD_KIND[cards[0]];
		for (int i = 1; i < 8; i++)
		{
			if (pai[kind][i] == 4 && pai[kind][i + 1] == 4 && pai[kind][i + 2] == 4) 
			{
				b_SiTongShun = true;
			}
		}
		
		if (check_Fan[TYPE_QINGYISE] && b_SiTongShun) 
		{
			check_Fan[TYPE_YISESITONGSHUN] = true;
		}
	}

	// 一色四同顺检测流程结束
	// 一色四节高检测流程开始
	private static void check_Fan_YiSeSiJieGao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs four consecutive ranks, i to i+3 with i from 1 to 6, each held exactly three times
		// (four stepping triplets, 12 cards) in a one-kind hand.
		check_Fan[TYPE_YISESIJIEGAO] = false;
		boolean b_SiJieGao = false;
		check_Fan_QingYiSe(cards, state, pai);
		int kind = GameEngine.CARD_KIND[cards[0]];
		
		for (int i = 1; i < 7; i++)
		{
			if (pai[kind][i] == 3 && pai[kind][i + 1] == 3 && pai[kind][i + 2] == 3 && pai[kind][i + 3] == 3) 
			{
				b_SiJieGao = true;
			}
		}
		if (check_Fan[TYPE_QINGYISE] && b_SiJieGao)
		{
			check_Fan[TYPE_YISESIJIEGAO] = true;
		}
	}

	// 一色四节高检测流程结束
	// 一色四步高检测流程开始
	private static void check_Fan_YiSeSiBuGao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Four runs each one rank higher give counts 1, 2, 3, 3, 2, 1 over six ranks; for example
		// 123, 234, 345 and 456 with i = 1. The test accepts at least those counts (exactly 3 in
		// the middle two) for i from 1 to 4, in a one-kind hand.
		check_Fan[TYPE_YISESIBUGAO] = false;
		boolean b_SiBuGao = false;
		check_Fan_QingYiSe(cards, state, pai);
		int kind = GameEngine.CARD_KIND[cards[0]];
		
		for (int i = 1; i < 5; i++)
		{
			if (pai[kind][i] >= 1 && pai[kind][i + 1] >= 2 && pai[kind][i + 2] == 3 && pai[kind][i + 3] == 3 && pai[kind][i + 4] >= 2 && pai[kind][i + 5] >= 1) 
			{
				b_SiBuGao = true;
			}
		}
		
		if (check_Fan[TYPE_QINGYISE] && b_SiBuGao) 
		{
			check_Fan[TYPE_YISESIBUGAO] = true;
		}
	}

	// 一色四步高检测流程结束
	// 三杠检测流程开始
	private static void check_Fan_SanGang(byte[] cards, byte[] state, byte[][] pai)
	{
		// Same state test as 四杠 over the first 9 positions only, so it passes whenever the first 9
		// positions all have state 3, 4 or 5.
		check_Fan[TYPE_SANGANG] = true;
		for (int i = 0; i < 9; i++)
		{
			if (state[i] == 3 || state[i] == 4 || state[i] == 5)
			{
				continue;
			}
			else
			{
				check_Fan[TYPE_SANGANG] = false;
				break;
			}
		}
	}

	// 三杠检测流程结束
	// 混幺九检测流程开始
	private static void check_Fan_HunYaoJiu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Each card must be in CARD_YAOJIUPAI or be of kind 3. A hand that already has 清幺九 is
		// refused here, so this must run after check_Fan_QingYaoJiu.
		check_Fan[TYPE_HUNYAOJIU] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_YAOJIUPAI[cards[i]] == false && GameEngine.CARD_KIND[cards[i]] != 3) 
			{
				check_Fan[TYPE_HUNYAOJIU] = false;
				break;
			}
		}
		if (check_Fan[TYPE_QINGYAOJIU])
		{
			check_Fan[TYPE_HUNYAOJIU] = false;
		}
	}

	// 混幺九检测流程结束
	// 全双刻检测流程开始
	private static void check_Fan_QuanShuangKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Rejects any kind-3 card and any odd rank (1, 3, 5, 7, 9) in kinds 0 to 2; it reads only
		// the card ranks and counts.
		check_Fan[TYPE_QUANSHUANGKE] = true;
		for (int i = 0; i < 14; i++) 
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3) 
			{
				check_Fan[TYPE_QUANSHUANGKE] = false; 
				break;
			}
		}
		for (int i = 0; i < 3; i++) 
		{
			if (pai[i][1] != 0 || pai[i][3] != 0 || pai[i][5] != 0 || pai[i][7] != 0 || pai[i][9] != 0) 
			{
				check_Fan[TYPE_QUANSHUANGKE] = false;
				break;
			}
		}
	}

	// 全双刻检测流程结束
	// 清一色检测流程开始
	private static void check_Fan_QingYiSe(byte[] cards, byte[] state, byte[][] pai)
	{
		// cards[0] must be of kind 0, 1 or 2, and every card must share its kind. The flag is then
		// cleared when check_Hu marked the hand as 九莲宝灯. Several detectors call this method again,
		// so the flag is recomputed from the same hand each time.
		check_Fan[TYPE_QINGYISE] = true;
		
		int kind = GameEngine.CARD_KIND[cards[0]];
		
		if (kind != 0 && kind != 2 && kind != 1)
		{
			check_Fan[TYPE_QINGYISE] = false;
		}
		
		for (int i = 0; i < 14; i++)
		{
			if (kind != GameEngine.CARD_KIND[cards[i]])
			{
				check_Fan[TYPE_QINGYISE] = false;
				break;
			}
		}
		
		if (check_Fan[TYPE_JIULIANBAODENG])
		{
			check_Fan[TYPE_QINGYISE] = false;
		}
	}

	// 清一色检测流程结束
	// 一色三同顺检测流程开始
	private static void check_Fan_YiSeSanTongShun(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs three consecutive ranks each held at least three times in a one-kind hand; a hand
		// already flagged 一色四同顺 is excluded, so that detector must run first.
		check_Fan[TYPE_YISESANTONGSHUN] = false;
		boolean b_SanTongShun = false;
		check_Fan_QingYiSe(cards, state, pai);
		int kind = GameEngine.CARD_KIND[cards[0]];
		for (int i = 1; i < 8; i++)
		{
			if (pai[kind][i] >= 3 && pai[kind][i + 1] >= 3 && pai[kind][i + 2] >= 3) 
			{
				b_SanTongShun = true;
			}
		}

		if (check_Fan[TYPE_QINGYISE] && b_SanTongShun && !check_Fan[TYPE_YISESITONGSHUN])
		{
			check_Fan[TYPE_YISESANTONGSHUN] = true;
		}
	}

	// 一色三同顺检测流程结束
	// 一色三节高检测流程开始
	private static void check_Fan_YiSeSanJieGao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs three consecutive ranks each held exactly three times in a one-kind hand; 一色四节高,
		// set earlier, excludes it.
		check_Fan[TYPE_YISESANJIEGAO] = false;
		boolean b_SanJieGao = false;
		check_Fan_QingYiSe(cards, state, pai);
		int kind = GameEngine.CARD_KIND[cards[0]];
		for (int i = 1; i < 8; i++)
		{
			if (pai[kind][i] == 3 && pai[kind][i + 1] == 3 && pai[kind][i + 2] == 3)
			{
				b_SanJieGao = true;
			}
		}
		if (check_Fan[TYPE_QINGYISE] && b_SanJieGao && !check_Fan[TYPE_YISESIJIEGAO])
		{
			check_Fan[TYPE_YISESANJIEGAO] = true;
		}
	}

	// 一色三节高检测流程结束
	// 全大检测流程开始
	private static void check_Fan_QuanDa(byte[] cards, byte[] state, byte[][] pai)
	{
		// The card value modulo 9 gives a 0-based rank, so values of 6 or more are ranks 7 to 9.
		// For example, card 15 gives 15 % 9 = 6 and passes, while card 14 gives 5 and fails. Any
		// kind-3 card also fails.
		check_Fan[TYPE_QUANDA] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_QUANDA] = false;
				break;
			}
			if (cards[i] % 9 < 6)
			{
				check_Fan[TYPE_QUANDA] = false;
				break;
			}
		}
	}

	// 全大检测流程结束
	// 全中检测流程开始
	private static void check_Fan_QuanZhong(byte[] cards, byte[] state, byte[][] pai)
	{
		// Passes ranks 4 to 6 only, that is, values modulo 9 from 3 to 5, and no kind-3 cards.
		check_Fan[TYPE_QUANZHONG] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_QUANZHONG] = false;
				break;
			}
			if (cards[i] % 9 > 5 || cards[i] % 9 < 3) 
			{
				check_Fan[TYPE_QUANZHONG] = false; 
				break;
			}
		}
	}

	// 全中检测流程结束
	// 全小检测流程开始
	private static void check_Fan_QuanXiao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Passes ranks 1 to 3 only (values modulo 9 at most 2) and no kind-3 cards.
		check_Fan[TYPE_QUANXIAO] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_QUANXIAO] = false;
				break;
			}
			if (cards[i] % 9 > 2) 
			{
				check_Fan[TYPE_QUANXIAO] = false;
				break;
			}
		}
	}

	// 全小检测流程结束
	// 清龙检测流程开始
	private static void check_Fan_QingLong(byte[] cards, byte[] state, byte[][] pai)
	{
		// Works on a copy so the shared counts stay intact. A kind with at least nine cards is
		// needed, and one of each rank 1 to 9 is removed from it; a missing rank clears the flag.
		// The rest is passed to GameRule.chou_Pai and then to GameRule.chou_Pai_Ex, which returns
		// isDui. The flag stays only when all four kind totals end at zero and isDui is true.
		check_Fan[TYPE_QINGLONG] = true;
		boolean isDui = false;
		byte[][] tmp_pai = new byte[4][10];
		for(int i = 0; i < 4; i++)
		{
			for(int j = 0; j < 10; j++)
			{
				tmp_pai[i][j] = pai[i][j];
			}
		}
		if(tmp_pai[0][0] < 9 && tmp_pai[1][0] < 9 && tmp_pai[2][0] < 9)
		{
			check_Fan[TYPE_QINGLONG] = false;
		}
		else
		{
			for(int i = 0; i < 3; i++)
			{
				if(tmp_pai[i][0] >= 9)
				{
					for(int j = 1; j < 10; j++)
					{
						if(tmp_pai[i][j] < 1)
						{
							check_Fan[TYPE_QINGLONG] = false;
							break;
						}
						else
						{
							tmp_pai[i][j]--;
							tmp_pai[i][0]--;
						}
					}
				}
			}
			if(check_Fan[TYPE_QINGLONG])
			{
				for(int i = 0; i < 4; i++)
				{
					if(i < 3)
					{
						GameRule.chou_Pai(tmp_pai[i], false, 1);
					}
					else
					{
						GameRule.chou_Pai(tmp_pai[i],true, 1);
					}
				}
				for(int i = 0; i < 4; i++)
				{
					if(i < 3)
					{
						isDui = GameRule.chou_Pai_Ex(tmp_pai[i], false, 1,isDui);
					}
					else
					{
						isDui = GameRule.chou_Pai_Ex(tmp_pai[i], true, 1,isDui);
					}
				}
				if(tmp_pai[0][0] + tmp_pai[1][0] + tmp_pai[2][0] + tmp_pai[3][0] != 0 || !isDui)
				{
					check_Fan[TYPE_QINGLONG] = false;
				}
			}
		}
	}

	// 清龙检测流程结束
	// 三色双龙会检测流程开始
	private static void check_Fan_SanSeShuangLongHhui(byte[] cards, byte[] state, byte[][] pai)
	{
		// No kind-3 card is allowed. Each of kinds 0 to 2 must hold either exactly two cards, both
		// rank 5, or exactly six cards, ranks 1, 2, 3, 7, 8 and 9 once each. Only 2 + 6 + 6 fills
		// 14 cards, so one kind gives the pair and two give the runs.
		check_Fan[TYPE_SANSESHUANGLONGHHUI] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_SANSESHUANGLONGHHUI] = false;
				break;
			}
		}
		for (int i = 0; i < 3; i++)
		{
			if ((pai[i][0] == 2 && pai[i][5] == 2) || (pai[i][0] == 6 && pai[i][1] == 1 && pai[i][2] 
					== 1 && pai[i][3] == 1 && pai[i][7] == 1 && pai[i][8] == 1 && pai[i][9] == 1)) 
			{
				continue;
			}
			else
			{
				check_Fan[TYPE_SANSESHUANGLONGHHUI] = false;
				break;
			}
		}
	}

	// 三色双龙会检测流程结束
	// 一色三步高检测流程开始
	private static void check_Fan_YiSeSanBuGao(byte[] cards, byte[] state, byte[][] pai)
	{
		// For a one-kind hand, tests five consecutive ranks starting at 1 to 5 for counts of at
		// least 1, at least 2, exactly 3, exactly 3 and at least 1.
		check_Fan[TYPE_YISESANBUGAO] = false;
		boolean b_SanBuGao = false;
		check_Fan_QingYiSe(cards, state, pai);
		int kind = GameEngine.CARD_KIND[cards[0]];
		
		for (int i = 1; i < 6; i++) 
		{
			if (pai[kind][i] >= 1 && pai[kind][i + 1] >= 2 && pai[kind][i + 2] == 3 && pai[kind][i + 3] == 3 && pai[kind][i + 4] >= 1) 
			{
				b_SanBuGao = true;
			}
		}
		if (check_Fan[TYPE_QINGYISE] && b_SanBuGao)
		{
			check_Fan[TYPE_YISESANBUGAO] = true;
		}
	}

	// 一色三步高检测流程结束
	// 全带五检测流程开始
	private static void check_Fan_QuanDaiWu(byte[] cards, byte[] state, byte[][] pai)
	{
		 // Reads the analysis: jiang_cards[0] of -1 means no pair was found. The pair and every
		 // triplet must be a non-honour rank 5 (value modulo 9 equal to 4). Every run must start
		 // at rank index 2, 3 or 4 (the runs 345, 456 and 567), so each group holds a 5.
		 check_Fan[TYPE_QUANDAIWU] = true;
		 if (GameRule.jiang_cards[0] == -1)
		 {
			 check_Fan[TYPE_QUANDAIWU] = false;
			 return;
		 }
		 if (GameEngine.CARD_KIND[GameRule.jiang_cards[0]] == 3 || GameRule.jiang_cards[0] % 9 != 4)
		 {
			 check_Fan[TYPE_QUANDAIWU] = false;
			 return;
		 }
		 for (int i = 0; i < GameRule.peng_number; i++) 
		 {
			if(GameEngine.CARD_KIND[GameRule.peng_cards[i][0]] == 3 || GameRule.peng_cards[i][0] % 9 != 4) 
			{
				check_Fan[TYPE_QUANDAIWU] = false;
				return;
			}
		 }
		 for (int i = 0; i < GameRule.shun_number; i++) 
		 {
			if(GameRule.shun_cards[i][0] % 9 != 4 && GameRule.shun_cards[i][0] % 9 != 3 && 
					GameRule.shun_cards[i][0] % 9 != 2) 
			{
				check_Fan[TYPE_QUANDAIWU] = false;
				return;
			}
		 }
	}

	// 全带五检测流程结束
	// 三同刻检测流程开始
	private static void check_Fan_SanTongKE(byte[] cards, byte[] state, byte[][] pai)
	{
		// With three triplets, all three must share a rank (value modulo 9) and none may be of
		// kind 3. With four, the non-honour triplets are counted per rank in times, and exactly
		// three of one rank sets the flag. Any other triplet count prints a message and clears the
		// flag.
		byte[] times = {0,0,0,0,0,0,0,0,0};
		if (GameRule.peng_number < 3)
		{
			check_Fan[TYPE_SANTONGKE] = false;
		}
		else if (GameRule.peng_number == 3)
		{
			if (GameRule.peng_cards[0][0] % 9 == GameRule.peng_cards[1][0] % 9 
					&& GameRule.peng_cards[0][0] % 9 == GameRule.peng_cards[2][0] % 9
					&& GameEngine.CARD_KIND[GameRule.peng_cards[0][0]] != 3 
					&& GameEngine.CARD_KIND[GameRule.peng_cards[1][0]] != 3 
					&& GameEngine.CARD_KIND[GameRule.peng_cards[2][0]] != 3)
			{
				check_Fan[TYPE_SANTONGKE] = true;
			}
			else
			{
				check_Fan[TYPE_SANTONGKE] = false;
			}
		}
		else if(GameRule.peng_number == 4)
		{
			for (int i = 0; i < 4; i++)
			{
				if (GameEngine.CARD_KIND[GameRule.peng_cards[i][0]] == 3)
				{
					continue;
				}
				times[GameRule.peng_cards[i][0] % 9]++;
			}
			check_Fan[TYPE_SANTONGKE] = false;
			for (int i = 0; i < 9; i++)
			{
				if (times[i] == 3)
				{
					check_Fan[TYPE_SANTONGKE] = true;
					break;
				}
			}
		}
		else
		{
			check_Fan[TYPE_SANTONGKE] = false;
			System.out.println("peng_number error");
		}
	}

	// 三同刻检测流程结束
	// 三暗刻检测流程开始
	private static void check_Fan_SanAnKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Concealed triplets are the total triplets minus the exposed ones; exactly 3 sets the
		// flag, so a hand with 4 concealed triplets does not get it.
		if(GameRule.peng_number - GameRule.peng_ming_number != 3) 
		{
			check_Fan[TYPE_SANANKE] = false;
		}
		else
		{
			check_Fan[TYPE_SANANKE] = true;
		}
	}

	// 三暗刻检测流程结束
	// 大于五检测流程开始
	private static void check_Fan_DaYuWu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs ranks 6 to 9 (value modulo 9 of at least 5) and no kind-3 cards.
		check_Fan[TYPE_DAYUWU] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_DAYUWU] = false;
				break;
			}
			if (cards[i] % 9 < 5)
			{
				check_Fan[TYPE_DAYUWU] = false;
				break;
			}
		}
	}

	// 大于五检测流程结束
	// 小于五检测流程开始
	private static void check_Fan_XiaoYuWu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs ranks 1 to 4 (value modulo 9 at most 3) and no kind-3 cards.
		check_Fan[TYPE_XIAOYUWU] = true;
		for (int i = 0; i < 14; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_XIAOYUWU] = false;
				break;
			}
			if (cards[i] % 9 > 3)
			{
				check_Fan[TYPE_XIAOYUWU] = false;
				break;
			}
		}
	}

	// 小于五检测流程结束
	// 三风刻检测流程开始
	private static void check_Fan_SanFengKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Counts how many of ids 27 to 30 check_Has_Ke finds as triplets; exactly 3 sets the flag,
		// so a hand with all four leaves it false.
		check_Fan[TYPE_SANFENGKE] = false;
		byte fengKeNum = 0;
		for(int i = 0; i < 4; i++)
		{
			if(GameRule.check_Has_Ke(cards, state, (byte)(27+i)))
			{
				fengKeNum++;
			}
		}
		if(fengKeNum == 3)
		{
			check_Fan[TYPE_SANFENGKE] = true;
		}
	}

	// 三风刻检测流程结束
	// 花龙检测流程开始
	private static void check_Fan_HuaLong(byte[] cards, byte[] state, byte[][] pai)
	{
		// Kind here is the card value divided by 9, not CARD_KIND. It finds a run starting at rank
		// index 0, then one starting at index 3 in another kind, then one starting at index 6 in a
		// third kind. For runs starting at 0, 12 and 24, the kinds are 0, 1, 2 and the indices 0,
		// 3, 6, so the flag stays. When several runs match a step, the last one found is kept.
		check_Fan[TYPE_HUALONG] = true;
		if (GameRule.shun_number < 2) 
		{ 
			check_Fan[TYPE_HUALONG] = false; 
			return;
		}
		byte kind = -1;
		byte kind1 = -1;
		byte kind2 = -1;
		byte kind3 = -1;
		for (int i = 0; i < GameRule.shun_number; i++) 
		{
			if (GameRule.shun_cards[i][0] % 9 == 0) 
			{ 
				kind1 = (byte) (GameRule.shun_cards[i][0] / 9); 
			}
		}
		
		if (kind1 == -1)
		{
			check_Fan[TYPE_HUALONG] = false;
			return;
		}
		
		for (int i = 0; i < GameRule.shun_number; i++) 
		{
			kind =  (byte) (GameRule.shun_cards[i][0] / 9);
			if (GameRule.shun_cards[i][0] % 9 == 3 && kind != kind1) 
			{ 
				kind2 = kind; 
			}
		}
		
		if (kind2 == -1)
		{
			check_Fan[TYPE_HUALONG] = false;
			return;
		}
		for (int i = 0; i < GameRule.shun_number; i++) 
		{
			kind = (byte) (GameRule.shun_cards[i][0] / 9);
			if (GameRule.shun_cards[i][0] % 9 == 6 && kind!= kind1 && kind != kind2)
			{ 
				kind3 = kind; 
			}
		}
		
		if (kind3 == -1) 
		{
			check_Fan[TYPE_HUALONG] = false;
		}
	}

	// 花龙检测流程结束
	// 推不倒检测流程开始
	private static void check_Fan_TuiBuDao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Allowed cards: kind 1 without ranks 6 and 7, kind 2 without ranks 1, 3 and 7, and honour
		// slot 7 (白) only. Kind 0 must be absent.
		if(pai[0][0] != 0)
		{
			check_Fan[TYPE_TUIBUDAO] = false;
		}
		else
		{
			if(pai[1][6] != 0 || pai[1][7] != 0)
			{
				check_Fan[TYPE_TUIBUDAO] = false;
			}
			else
			{
				if(pai[2][1] != 0 || pai[2][3] != 0 || pai[2][7] != 0
						 )
				{
					check_Fan[TYPE_TUIBUDAO] = false;
				}
				else
				{
					if(pai[3][1] != 0 || pai[3][2] != 0 || pai[3][3] != 0
							|| pai[3][4] != 0 || pai[3][5] != 0 || pai[3][6] != 0)
					{
						check_Fan[TYPE_TUIBUDAO] = false;
					}
					else
					{
						check_Fan[TYPE_TUIBUDAO] = true;
					}
				}
			}
		}
	}

	// 推不倒检测流程结束
	// 三色三同顺检测流程开始
	private static void check_Fan_SanSeSanTongShun(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs at least two runs in the analysis, then scans counts only: some three-rank window
		// i to i+2 must be present at least once in each of kinds 0, 1 and 2.
		if (GameRule.shun_number < 2) 
		{ 
			check_Fan[TYPE_SANSESANTONGSHUN] = false; 
			return;
		}
		check_Fan[TYPE_SANSESANTONGSHUN] = false;
		for(int i = 1; i < 8; i++)
		{
			if(pai[0][i] >= 1 && pai[0][i+1] >= 1 && pai[0][i+2] >= 1 &&
				pai[1][i] >= 1 && pai[1][i+1] >= 1 && pai[1][i+2] >= 1 &&
				pai[2][i] >= 1 && pai[2][i+1] >= 1 && pai[2][i+2] >= 1)
			{
				check_Fan[TYPE_SANSESANTONGSHUN] = true;
			}
		}
	}

	// 三色三同顺检测流程结束
	// 妙手回春检测流程开始
	private static void check_Fan_MiaoShouHuiChun(byte[] cards, byte[] state, byte[][] pai, short cardIndex)
	{
		// The same card_index value of 144 is split by TYPE_ZIMO: a self-drawn win sets 妙手回春 here,
		// and a win on a discard sets 海底捞月 below, so the two never both hold.
		check_Fan[TYPE_MIAOSHOUHUICHUN] = false;
		if (cardIndex == 144 && check_Fan[TYPE_ZIMO])
		{
			check_Fan[TYPE_MIAOSHOUHUICHUN] = true;
		}
	}

	// 妙手回春检测流程结束
	// 海底捞月检测流程开始
	private static void check_Fan_HaiDiLaoYue(byte[] cards, byte[] state, byte[][] pai, short cardIndex)
	{
		check_Fan[TYPE_HAIDILAOYUE] = false;
		if (cardIndex == 144 && !check_Fan[TYPE_ZIMO])
		{
			check_Fan[TYPE_HAIDILAOYUE] = true;
		}
	}

	// 海底捞月检测流程结束
	// 碰碰和检测流程开始
	private static void check_Fan_PengPengHu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs exactly four triplets and no runs in GameRule's analysis.
		if (GameRule.shun_number == 0 && GameRule.peng_number == 4)
		{
			check_Fan[TYPE_PENGPENGHU] = true;
		}
		else
		{
			check_Fan[TYPE_PENGPENGHU] = false;
		}
	}

	// 碰碰和检测流程结束
	// 混一色检测流程开始
	private static void check_Fan_HunYiSe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Honours are skipped; the first non-honour card fixes kind, and any other non-honour kind
		// clears the flag. At least one kind-3 card is required. A hand of honours only keeps kind
		// at -1 and passes this test.
		byte kind = -1;
		boolean zi = false;
		check_Fan[TYPE_HUNYISE] = true;
		for (int i = 0; i < cards.length; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				zi = true;
				continue;
			}
			else if (kind == -1)
			{
				kind = GameEngine.CARD_KIND[cards[i]];
			}
			else
			{
				if (GameEngine.CARD_KIND[cards[i]] != kind)
				{
					check_Fan[TYPE_HUNYISE] = false;
					break;
				}
			}
		}
		if (!zi)
		{
			check_Fan[TYPE_HUNYISE] = false;
		}
	}

	// 混一色检测流程结束
	// 五门齐检测流程开始
	private static void check_Fan_WuMenQi(byte[] cards, byte[] state, byte[][] pai)
	{
		// Kinds 0, 1 and 2 must each be present, plus at least one card in honour slots 1 to 4 and
		// one in slots 5 to 7.
		check_Fan[TYPE_WUMENQI] = true;
		if (pai[0][0] == 0 || pai[1][0] == 0 || pai[2][0] == 0)
		{
			check_Fan[TYPE_WUMENQI] = false;
		}
		else if (pai[3][1] == 0 && pai[3][2] == 0 && pai[3][3] == 0 && pai[3][4] == 0)
		{
			check_Fan[TYPE_WUMENQI] = false;
		}
		else if (pai[3][5] == 0 && pai[3][6] == 0 && pai[3][7] == 0)
		{
			check_Fan[TYPE_WUMENQI] = false;
		}
	}

	// 五门齐检测流程结束
	// 全求人检测流程开始
	private static void check_Fan_QuanQiuRen(byte[] cards, byte[] state, byte[][] pai)
	{
		// Passes only when search_Index returns 12, which leaves two hand positions after the
		// melded ones.
		byte index = GameRule.search_Index(state);
		if (index == 12)
		{
			check_Fan[TYPE_QUANQIUREN] = true;
		}
		else
		{
			check_Fan[TYPE_QUANQIUREN] = false;
		}
	}

	// 全求人检测流程结束
	// 双暗杠检测流程开始
	private static void check_Fan_ShuangAnGang(byte[] cards, byte[] state, byte[][] pai)
	{
		// Exactly two concealed kongs by GameRule's count; 暗杠 below requires exactly one, so at
		// most one of the two is set.
		if(GameRule.gang_an_number == 2)
		{
			check_Fan[TYPE_SHUANGANGANG] = true;
		}
		else
		{
			check_Fan[TYPE_SHUANGANGANG] = false;
		}
	}

	// 双暗杠检测流程结束
	// 双箭刻检测流程开始
	private static void check_Fan_ShuangJianKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Exactly two of ids 31 to 33 found as triplets; 箭刻 requires exactly one, so at most one
		// of the two is set.
		byte jianKeNum = 0;
		for(int i = 0; i < 3; i++)
		{
			if(GameRule.check_Has_Ke(cards, state, (byte)(31+i)))
			{
				jianKeNum++;
			}
		}
		if(jianKeNum == 2)
		{
			check_Fan[TYPE_SHUANGJIANKE] = true;
		}
		else
		{
			check_Fan[TYPE_SHUANGJIANKE] = false;
		}
	}

	// 双箭刻检测流程结束
	// 全带幺检测流程开始
	private static void check_Fan_QuanDaiYao(byte[] cards, byte[] state, byte[][] pai)
	{
		// The pair and every triplet must start at card 0, 8, 9, 17, 18 or 26 (rank 1 or 9 in
		// kinds 0 to 2), and every run must start at 0, 6, 9, 15, 18 or 24 (a 123 or 789 run).
		// Honour ids are not in these lists, so an honour pair or triplet clears the flag.
		check_Fan[TYPE_QUANDAIYAO] = true;
		if (!(GameRule.jiang_cards[0] == 0 || GameRule.jiang_cards[0] == 8 || GameRule.jiang_cards[0] == 9 || GameRule.jiang_cards[0] == 17 || GameRule.jiang_cards[0] == 18 || GameRule.jiang_cards[0] == 26))
		{
			check_Fan[TYPE_QUANDAIYAO] = false;
		}
		for (int i = 0; i < GameRule.peng_number; i++)
		{
			if (!(GameRule.peng_cards[i][0] == 0 || GameRule.peng_cards[i][0] == 8 || GameRule.peng_cards[i][0] == 9 || GameRule.peng_cards[i][0] == 17 || GameRule.peng_cards[i][0] == 18 || GameRule.peng_cards[i][0] == 26)) 
			{
				check_Fan[TYPE_QUANDAIYAO] = false;
			}
		}
		for (int i = 0; i < GameRule.shun_number; i++) 
		{
			if (!(GameRule.shun_cards[i][0] == 0 || GameRule.shun_cards[i][0] == 6 || GameRule.shun_cards[i][0] == 9 || GameRule.shun_cards[i][0] == 15 || GameRule.shun_cards[i][0] == 18 || GameRule.shun_cards[i][0] == 24)) 
			{
				check_Fan[TYPE_QUANDAIYAO] = false;
			}
		}
	}

	// 全带幺检测流程结束
	// 不求人检测流程开始
	private static void check_Fan_BuQiuRen(byte[] cards, byte[] state, byte[][] pai)
	{
		// Starts from the self-draw flag. Each position before search_Index must have state 5, the
		// same state that 门前清 also accepts; with no melded positions, self-draw alone decides.
		byte index = GameRule.search_Index(state);
		check_Fan[TYPE_BUQIUREN] = check_Fan[TYPE_ZIMO];
		if (index != 0)
		{
			for (int i = 0; i < index; i++)
			{
				if (state[i] != 5)
				{
					check_Fan[TYPE_BUQIUREN] = false;
				}
			}
		}
	}

	// 不求人检测流程结束
	// 双明杠检测流程开始
	private static void check_Fan_ShuangMingGang(byte[] cards, byte[] state, byte[][] pai)
	{
		// Exactly two exposed kongs by GameRule's count; 明杠 needs exactly one.
		if(GameRule.gang_ming_number == 2)
		{
			check_Fan[TYPE_SHUANGMINGGANG] = true;
		}
		else
		{
			check_Fan[TYPE_SHUANGMINGGANG] = false;
		}
	}

	// 双明杠检测流程结束
	// 和绝张检测流程开始
	private static void check_Fan_HuJueZhang(byte[] cards, byte[] state, byte[][] tableCard, byte[] tableNum, byte[][] pai)
	{
		// Counts copies of the winning card cards[13] among the first tableNum[i] entries of each
		// of the four seats' tableCard rows; exactly three copies sets the flag.
		byte tmp_num = 0;
		check_Fan[TYPE_HUJUEZHANG] = false;
		for(byte i = 0; i < 4; i++)
		{
			for(byte j = 0; j < tableNum[i]; j++)
			{
				if(cards[13] == tableCard[i][j])
				{
					tmp_num++;
				}
			}
		}
		if(tmp_num == 3)
		{
			check_Fan[TYPE_HUJUEZHANG] = true;
		}
	}

	// 和绝张检测流程结束
	// 箭刻检测流程开始
	private static void check_Fan_JianKe(byte[] cards, byte[] state, byte[][] pai)
	{
		byte jianKeNum = 0;
		for(int i = 0; i < 3; i++)
		{
			if(GameRule.check_Has_Ke(cards, state, (byte)(31+i)))
			{
				jianKeNum++;
			}
		}
		if(jianKeNum == 1)
		{
			check_Fan[TYPE_JIANKE] = true;
		}
		else
		{
			check_Fan[TYPE_JIANKE] = false;
		}
	}

	// 箭刻检测流程结束
	// 门前清检测流程开始
	private static void check_Fan_MenQianQing(byte[] cards, byte[] state, byte[][] pai)
	{
		// When state[0] is 0 the flag is set at once. Otherwise every position before search_Index
		// must have state 0 or 5, and any other state clears it.
		if (state[0] != 0)
		{
			check_Fan[TYPE_MENQIANQING] = true;
			byte index = GameRule.search_Index(state);
			for (byte i = 0; i < index; i++)
			{
				if (state[i] == 0 || state[i] == 5)
				{
				}
				else
				{
					check_Fan[TYPE_MENQIANQING] = false;
					continue;
				}
			}
		}
		else
		{
			check_Fan[TYPE_MENQIANQING] = true;
		}
	}

	// 门前清检测流程结束
	// 平和检测流程开始
	private static void check_Fan_PingHu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Needs four runs and no triplets in GameRule's analysis.
		if (GameRule.shun_number == 4 && GameRule.peng_number == 0) 
		{
			check_Fan[TYPE_PINGHU] = true;
		}
		else
		{
			check_Fan[TYPE_PINGHU] = false;
		}
	}

	// 平和检测流程结束
	// 四归一检测流程开始
	public static void check_Fan_SiGuiYi(byte[] cards, byte[] state, byte[][] pai)
	{
		// Counts, for each of positions 0 to 10, how many of the 14 cards equal it; a count of 4
		// sets the flag. Four copies take four positions, so the first of them is always at
		// position 10 or earlier, and checking 11 positions is enough.
		byte count = 0;
		check_Fan[TYPE_SIGUIYI] = false;
		for (int i = 0; i < 11; i++) 
		{
			count = 0;
			for (int j = 0; j < 14; j++) 
			{
				if (cards[j] == cards[i]) 
				{
					count++;
					if (count == 4) 
					{
						check_Fan[TYPE_SIGUIYI] = true;
					}
				}
			}
		}
	}

	// 四归一检测流程结束
	// 双同刻检测流程开始
	private static void check_Fan_ShuangTongKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Any two triplets with the same value modulo 9, both below 27 so neither is an honour,
		// set the flag; the break leaves only the inner loop.
		check_Fan[TYPE_SHUANGTONGKE] = false;
		for (byte i = 0; i < GameRule.peng_number; i++)
		{
			for (byte j = (byte)(i + 1); j < GameRule.peng_number; j++) 
			{
				if ((GameRule.peng_cards[i][0] % 9 == GameRule.peng_cards[j][0] % 9) && GameRule.peng_cards[i][0] < 27 &&
						GameRule.peng_cards[j][0] < 27)
				{
					check_Fan[TYPE_SHUANGTONGKE] = true;
					break;
				}
			}
		}
	}

	// 双同刻检测流程结束
	// 双暗刻检测流程开始
	private static void check_Fan_ShuangAnKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Exactly two concealed triplets (total minus exposed).
		if(GameRule.peng_number - GameRule.peng_ming_number != 2) 
		{
			check_Fan[TYPE_SHUANGANKE] = false;
		}
		else
		{
			check_Fan[TYPE_SHUANGANKE] = true;
		}
	}

	// 双暗刻检测流程结束
	// 暗杠检测流程开始
	private static void check_Fan_AnGang(byte[] cards, byte[] state, byte[][] pai)
	{
		if(GameRule.gang_an_number == 1)
		{
			check_Fan[TYPE_ANGANG] = true;
		}
		else
		{
			check_Fan[TYPE_ANGANG] = false;
		}
	}

	// 暗杠检测流程结束
	// 断幺检测流程开始
	private static void check_Fan_DuanYao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Any card in CARD_YAOJIUPAI or CARD_ZIPAI clears the flag.
		check_Fan[TYPE_DUANYAO] = true;
		for(int i = 0; i < 14; i++)
		{
			if(GameEngine.CARD_YAOJIUPAI[cards[i]])
			{
				check_Fan[TYPE_DUANYAO] = false;
			}
			else if(GameEngine.CARD_ZIPAI[cards[i]])
			{
				check_Fan[TYPE_DUANYAO] = false;
			}
		}
	}

	// 断幺检测流程结束
	// 一般高检测流程开始
	private static void check_Fan_YiBanGao(byte[] cards, byte[] state, byte[][] pai)
	{
		// Two runs with the same first card, and so the same kind and rank, set the flag.
		check_Fan[TYPE_YIBANGAO] = false;
		for (byte i = 0; i < GameRule.shun_number; i++)
		{
			for (byte j = (byte)(i + 1); j < GameRule.shun_number; j++)
			{
				if (GameRule.shun_cards[i][0] == GameRule.shun_cards[j][0])
				{
					check_Fan[TYPE_YIBANGAO] = true;
					break;
				}
			}
		}
	}

	// 一般高检测流程结束
	// 喜相逢检测流程开始
	private static void check_Fan_XiXiangFeng(byte[] cards, byte[] state, byte[][] pai)
	{
		// Two runs with the same value modulo 9 but different first cards, so the same rank in
		// different kinds, set the flag.
		check_Fan[TYPE_XIXIANGFENG] = false;
		for (byte i = 0; i < GameRule.shun_number; i++)
		{
			for (byte j = (byte)(i + 1); j < GameRule.shun_number; j++)
			{
				if (GameRule.shun_cards[i][0] % 9 == GameRule.shun_cards[j][0] % 9 && GameRule.shun_cards[i][0] != GameRule.shun_cards[j][0])
				{
					check_Fan[TYPE_XIXIANGFENG] = true;
					break;
				}
			}
		}
	}

	// 喜相逢检测流程结束
	// 连六检测流程开始
	private static void check_Fan_LianLiu(byte[] cards, byte[] state, byte[][] pai)
	{
		// In some kind from 0 to 2, six consecutive ranks starting at 1 to 4 must each be present
		// at least once; only counts are read, not how the runs are grouped.
		check_Fan[TYPE_LIANLIU] = false;
		for (int i = 0; i < 3; i++)
		{
			for (int j = 1; j < 5; j++)
			{
				if (pai[i][j] > 0 && pai[i][j + 1] > 0 && pai[i][j + 2] > 0 && pai[i][j + 3] > 0 && pai[i][j + 4] > 0 && pai[i][j + 5] > 0)
				{
					check_Fan[TYPE_LIANLIU] = true;
				}
			}
		}
	}

	// 连六检测流程结束
	// 老少副检测流程开始
	private static void check_Fan_LaoShaoFu(byte[] cards, byte[] state, byte[][] pai)
	{
		// Each flag pair marks a run starting at rank index 0 and one starting at rank index 6 in
		// the same kind (0 with 6, 9 with 15, 18 with 24). Both runs of one kind set the flag.
		boolean bs1 = false;
		boolean bs2 = false;
		boolean bs3 = false;
		boolean be1 = false;
		boolean be2 = false;
		boolean be3 = false;
		check_Fan[TYPE_LAOSHAOFU] = false;
		if (GameRule.shun_number < 2) 
		{ 
			return; 
		}
		else 
		{
			for (int i = 0; i < GameRule.shun_number; i++)
			{
				if(GameRule.shun_cards[i][0] == 0)
				{
					bs1 = true;
				}
				else if (GameRule.shun_cards[i][0] == 9)
				{
					bs2 = true;
				}
				else if (GameRule.shun_cards[i][0] == 18)
				{
					bs3 = true;
				}
				else if (GameRule.shun_cards[i][0] == 6)
				{
					be1 = true;
				}
				else if(GameRule.shun_cards[i][0] == 15)
				{
					be2 = true;
				}
				else if(GameRule.shun_cards[i][0] == 24)
				{
					be3 = true;
				}
			}
			if ((bs1 && be1) || (bs2 && be2) || (bs3 && be3))
			{
				check_Fan[TYPE_LAOSHAOFU] = true;
			}
		}
	}

	// 老少副检测流程结束
	// 幺九刻检测流程开始
	private static void check_Fan_YaoJiuKe(byte[] cards, byte[] state, byte[][] pai)
	{
		// Any triplet found at card 0, 8, 9, 17, 18 or 26 sets the flag.
		if (!(GameRule.check_Has_Ke(cards, state, (byte)0) || GameRule.check_Has_Ke(cards, state, (byte)8) || GameRule.check_Has_Ke(cards, state, (byte)9) 
				|| GameRule.check_Has_Ke(cards, state, (byte)17) || GameRule.check_Has_Ke(cards, state, (byte)18) || GameRule.check_Has_Ke(cards, state, (byte)26)))
		{
			check_Fan[TYPE_YAOJIUKE] = false;
		}
		else
		{
			check_Fan[TYPE_YAOJIUKE] = true;
		}
	}

	// 幺九刻检测流程结束
	// 明杠检测流程开始
	private static void check_Fan_MingGang(byte[] cards, byte[] state, byte[][] pai)
	{
		if(GameRule.gang_ming_number == 1)
		{
			check_Fan[TYPE_MINGGANG] = true;
		}
		else
		{
			check_Fan[TYPE_MINGGANG] = false;
		}
	}

	// 明杠检测流程结束
	// 缺一门检测流程开始
	private static void check_Fan_QueYiMen(byte[] cards, byte[] state, byte[][] pai)
	{
		// Exactly one of kinds 0 to 2 must be empty; none empty or two empty leaves it false.
		if ((pai[0][0] == 0 && pai[1][0] != 0 && pai[2][0] != 0) || (pai[0][0] != 0 && pai[1][0] == 0 && pai[2][0] != 0) || (pai[0][0] != 0 && pai[1][0] != 0 && pai[2][0] == 0)) 
		{
			check_Fan[TYPE_QUEYIMEN] = true;
		}
		else 
		{
			check_Fan[TYPE_QUEYIMEN] = false;
		}
	}

	// 缺一门检测流程结束
	// 无字检测流程开始
	private static void check_Fan_WuZi(byte[] cards, byte[] state, byte[][] pai)
	{
		// Any kind-3 card clears the flag.
		check_Fan[TYPE_WUZI] = true;
		for (int i = 0; i < cards.length; i++)
		{
			if (GameEngine.CARD_KIND[cards[i]] == 3)
			{
				check_Fan[TYPE_WUZI] = false;
				break;
			}
		}
	}

	// 无字检测流程结束
	// 边张检测流程开始
	private static void check_Fan_BianZhang(byte[] cards, byte[] state, byte[][] pai)
	{
		check_Fan[TYPE_BIANZHANG] = false;
		// The winning card cards[13] must be 2, 11 or 20 (rank 3) or 6, 15 or 24 (rank 7). The
		// first pass sets the flag when a rank-3 winner ends a run or a rank-7 winner starts one.
		// For example, run 0,1,2 with winner 2 sets it.
		if (cards[13] != 2 && cards[13] != 11 && cards[13] != 20 && cards[13] != 6 && cards[13] != 15 && cards[13] != 24)
		{
			return;
		}
		for (int i = 0; i < GameRule.shun_number; i++)
		{
			if (GameRule.shun_cards[i][0] == cards[13] && cards[13] % 9 == 6)
			{
				check_Fan[TYPE_BIANZHANG] = true;
			}
			else if (GameRule.shun_cards[i][2] == cards[13] && cards[13] % 9 == 2)
			{
				check_Fan[TYPE_BIANZHANG] = true;
			}
		}
		// Clears the flag when the winner also fits another way: the middle of any run, the start
		// of a run for rank 3, or the end of a run for rank 7. Adding run 2,3,4 to the example
		// above clears it.
		for (int i = 0; i < GameRule.shun_number; i++)
		{
			if (GameRule.shun_cards[i][1] == cards[13])
			{
				check_Fan[TYPE_BIANZHANG] = false;
			}
			else if (GameRule.shun_cards[i][0] == cards[13] && cards[13] % 9 == 2)
			{
				check_Fan[TYPE_BIANZHANG] = false;
			}
			else if (GameRule.shun_cards[i][2] == cards[13] && cards[13] % 9 == 6)
			{
				check_Fan[TYPE_BIANZHANG] = false;
			}
		}
		
	}

	// 边张检测流程结束
	// 坎张检测流程开始
	private static void check_Fan_KanZhang(byte[] cards, byte[] state, byte[][] pai)
	{
		// Set when the winner is the middle card of some run, then cleared if it is also the first
		// or last card of any run.
		check_Fan[TYPE_KANZHANG] = false;
		for (int i = 0; i < GameRule.shun_number; i++)
		{
			if (GameRule.shun_cards[i][1] == cards[13])
			{
				check_Fan[TYPE_KANZHANG] = true;
			}
		}
		for (int i = 0; i < GameRule.shun_number; i++)
		{
			if (GameRule.shun_cards[i][0] == cards[13] || GameRule.shun_cards[i][2] == cards[13])
			{
				check_Fan[TYPE_KANZHANG] = false;
			}
		}
	}

	// 坎张检测流程结束
	// 单钓将检测流程开始
	private static void check_Fan_DanDiaoJiang(byte[] cards, byte[] state, byte[][] pai)
	{
		// Requires the pair to be the winning card. It is then cleared if the winner is in any
		// run, one below a run's first card (when that run does not start at rank 1), or one above
		// its last card (when the run starts below rank index 6). In those cases the winner could
		// also have completed a run.
		check_Fan[TYPE_DANDIAOJIANG] = true;
		if (GameRule.jiang_cards[0] == cards[13])
		{
			for (int i = 0; i < GameRule.shun_number; i++)
			{
				if (GameRule.shun_cards[i][0] == cards[13] || GameRule.shun_cards[i][1] == cards[13] || GameRule.shun_cards[i][2] == cards[13])
				{
					check_Fan[TYPE_DANDIAOJIANG] = false;
					return;
				}
				else if (GameRule.shun_cards[i][0] % 9 > 0)
				{
					if ((byte)(GameRule.shun_cards[i][0] - 1) == cards[13])
					{
						check_Fan[TYPE_DANDIAOJIANG] = false;
					}
				}
				if (GameRule.shun_cards[i][0] % 9 < 6)
				{
					if ((byte)(GameRule.shun_cards[i][2] + 1) == cards[13])
					{
						check_Fan[TYPE_DANDIAOJIANG] = false;
					}
				}
			}
		}
		else
		{
			check_Fan[TYPE_DANDIAOJIANG] = false;
		}
	}

	// 单钓将检测流程结束
	public static boolean check_Hu_ShiSanYao(byte[] cards, byte[] state)
	{
		// Any exposed meld rejects the hand. A sorted copy is walked against the 13 cards of
		// GameEngine.SHISANYAO_CARDS, matching each in turn. At most one position may fail to
		// match; that is the duplicate card, and a second failure rejects the hand. If the
		// duplicate sorts to the end, the loop stops at 13 matches and it is taken to be position
		// 13. The duplicate must itself be one of the 13 cards.
		if(state[0] != 0)
		{
			return false;
		}
		byte[] tmp_hand_cards = new byte[14];
		for(byte i = 0; i < 14; i++)
		{
			tmp_hand_cards[i] = cards[i];
		}
		byte same_num = 0;
		byte other_index = -1;
		GameRule.card_Sort(tmp_hand_cards, (byte)14);
		byte j = 0;
		for(byte i = 0; i < 14 && same_num != 13; i++)
		{
			if(tmp_hand_cards[i] == GameEngine.SHISANYAO_CARDS[j])
			{
				same_num++;
				j++;
			}
			else
			{
				if(other_index == -1)
				{
					other_index = i;
				}
				else
				{
					return false;
				}
			}
		}
		if(other_index == -1)
		{
			other_index = 13;
		}
		if(same_num != 13)
		{
			return false;
		}
		boolean b = false;
		for(byte i = 0; i < 13; i++)
		{
			if(tmp_hand_cards[other_index] == GameEngine.SHISANYAO_CARDS[i])
			{
				b = true;
				break;
			}
		}
		return b;
	}

	public static boolean check_Hu_JiuBaoLianDeng(byte[] cards, byte[] state)
	{
		// GameRule.check_Cards_Kind on the sorted copy must not return -1 or 3. The copy is walked
		// against the 13-card template for that kind, and other_index holds the latest position
		// that did not match; once all 13 match, the loop stops. That extra card must be one of
		// the template's cards.
		if(state[0] != 0)
		{
			return false;
		}
		byte[] tmp_hand_cards = new byte[14];
		for(byte i = 0; i < 14; i++)
		{
			tmp_hand_cards[i] = cards[i];
		}
		GameRule.card_Sort(tmp_hand_cards, (byte)14);
		byte kind;
		kind = GameRule.check_Cards_Kind(tmp_hand_cards);
		if(kind == -1 || kind == 3)
		{
			return false;
		}
		byte same_num = 0;
		byte other_index = 0;
		byte j = 0;
		for(byte i = 0; i < 14; i++)
		{
			if(tmp_hand_cards[i] == GameEngine.JIUBAOLIANDENG_CARDS[kind][j])
			{
				same_num++;
				j++;
				if(j == 13)
				{
					other_index = 13;
					break;
				}
			}
			else
			{
				other_index = i;
			}
		}
		if(same_num != 13)
		{
			return false;
		}
		boolean b = false;
		for(byte i = 0; i < 13; i++)
		{
			if(tmp_hand_cards[other_index] == GameEngine.JIUBAOLIANDENG_CARDS[kind][i])
			{
				b = true;
				break;
			}
		}
		return b;
	}

	public static boolean check_Hu_QiDui(byte[] cards, byte[] state)
	{
		// After sorting, positions 2k and 2k+1 must be equal for k from 0 to 6. Four identical
		// cards therefore count as two pairs: 5,5,5,5 passes.
		if(state[0] != 0)
		{
			return false;
		}
		byte[] tmp_cards = new byte[14];
		for(byte i = 0; i < 14; i++)
		{
			tmp_cards[i] = cards[i];
		}
		GameRule.card_Sort(tmp_cards, (byte)14);
		for(byte i = 0; i < 7; i++)
		{
			if(tmp_cards[i * 2] != tmp_cards[i * 2 + 1])
			{
				return false;
			}
		}
		return true;

	}

	/**
	 * Only positions from search_Index(state) onward are tallied per kind. Each kind's total
	 * modulo 3 must be 0, except for one kind with remainder 2, which holds the pair; a remainder
	 * of 1 or a second remainder of 2 fails at once. For example, totals of 5, 3, 6 and 0 put the
	 * pair in kind 0, since 5 % 3 = 2. Every other kind must split into groups through
	 * GameRule.analyze, where the flag is true only for kind 3.
	 */
	public static boolean check_Hu_Normal(byte[] cards, byte[] state)
	{
		/************** 普通牌的可胡牌检测 ****************/
		byte i, j, kind;
		byte jiangPos = 0, yuShu = 0;
		boolean jiangExisted = false;
		boolean success = false;
		byte[] shunKe = new byte[2];
		// 前4行按花色统计牌数，第5行记录顺刻数、将牌花色和将牌位置
		byte[][] pai = new byte[5][10];
		byte[] tmp_hand_cards = new byte[14];
		for(i = 0; i < 14; i++)
		{
			tmp_hand_cards[i] = cards[i];
		}
		for(i = 0; i < 5; i++)
		{
			for(j = 0; j < 10; j++)
				pai[i][j] = 0;
		}
		shunKe[0] = 0;
		shunKe[1] = 0;
		byte index;
		index = GameRule.search_Index(state);
		for(i = index; i < 14; i++)
		{
			kind = GameEngine.CARD_KIND[tmp_hand_cards[i]];
			pai[kind][0]++;
			pai[kind][tmp_hand_cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
		}
		for(i = 0; i < 4; i++)
		{
			yuShu = (byte)(pai[i][0] % 3);
			if(yuShu == 1)
			{
				return false;
			}
			if(yuShu == 2)
			{
				if(jiangExisted)
				{
					return false;
				}
				jiangPos = i;
				jiangExisted = true;
			}
		}
		pai[4][2] = jiangPos;
		for(i = 0; i < 4; i++)
		{
			if(i != jiangPos)
			{
				if(!GameRule.analyze(pai[i], (i == 3), shunKe))
				{
					return false;
				}
			}
		}
		pai[4][0] = shunKe[0];
		pai[4][1] = shunKe[1];
		// Tries each rank in the pair's kind that has at least two copies. It takes two away,
		// resets shunKe so only this attempt's groups are added, and asks GameRule.analyze whether
		// the rest splits into groups. The counts are put back before the next rank is tried, and
		// the first success records its groups and pair rank in pai[4].
		for(j = 1; j < 10; j++)
		{
			if(pai[jiangPos][j] >= 2)
			{
				pai[jiangPos][j] -= 2;
				pai[jiangPos][0] -= 2;
				shunKe[0] = 0;
				shunKe[1] = 0;
				if(GameRule.analyze(pai[jiangPos], (jiangPos == 3), shunKe))
				{
					success = true;
				}
				pai[jiangPos][j] += 2;
				pai[jiangPos][0] += 2;
				if(success)
				{
					pai[4][0] += shunKe[0];
					pai[4][1] += shunKe[1];
					pai[4][3] = j;
					break;
				}
			}
		}
		return success;
	}
}
