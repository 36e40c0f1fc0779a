/**
 * Scores Shanghai-rule mahjong hands through static methods and shared static state. check_Hu
 * accepts eight flowers outright. Otherwise it asks MaJiangGuoBiao.check_Hu_Normal for a complete
 * shape and then runs check_Fan, which sets one boolean per fan type in check_Fan and stores
 * flower, wind-set and dragon-set counts in the static counters. get_Fan turns those flags and
 * counters into display rows in gameFanName and a total in gameFanNumber, and resultScore converts
 * that total into per-player score changes. The calls must run in that order, after a constructor
 * call has allocated check_Fan; check_Ting reuses check_Hu, so it overwrites the same flags.
 */
public class MaJiangShangHai
{
    // 麻将上海规则
    private static final String str_Fan_ShangHai_Info[][] = { { "风碰","40" }, {"风一色","20"}, {"清碰","20"},{"八花齐","20"}, {"杠开","10" }, {"混碰","10" }, {"清一色","10" }, {"大吊车","10" }, {"碰碰胡","2" }, {"混一色","2" } };
    
    /**
     * Each TYPE value is both a row of str_Fan_ShangHai_Info and a slot of check_Fan. get_Fan
     * depends on this order: it scores by index range, and treats slots 0 to 7 as the types that
     * suppress flower and kong points.
     */
    private static final byte TYPE_FENGPENG  = 0;
    private static final byte TYPE_FENGYISE  = 1;
    private static final byte TYPE_QINGPENG  = 2;
    private static final byte TYPE_BAHUAQI   = 3;
    private static final byte TYPE_GANGKAI   = 4;
    private static final byte TYPE_HUNPENG   = 5;
    private static final byte TYPE_QINGYISE  = 6;
    private static final byte TYPE_DADIAOCHE = 7;
    private static final byte TYPE_PENGPENGHU = 8;
    private static final byte TYPE_HUNYISE = 9;
    
    /** 花牌数*/
    private static byte huaNum=0;
    /** 风刻子数*/
    private static byte fengKeNum=0;
    /** 风牌暗杠数*/
    private static byte fengAnGangNum=0;
    /** 风牌明杠数*/
    private static byte fengMingGangNum=0;
    /** 元牌刻子数*/
    private static byte yuanKeNum=0;
    /** 元牌暗杠数*/
    private static byte yuanAnGangNum=0;
    /** 元牌明杠数*/
    private static byte yuanMingGangNum=0;
    
    //胡牌基数
    private static final int fan_Amount = 50;
    
    /**
     * Allocated only by the constructor, so the static checks throw NullPointerException if called
     * before any instance exists. Each new instance replaces the array and drops earlier flags.
     */
    public static boolean[] check_Fan; //存储番种的数组
    /**
     * Total fan from the last get_Fan call; resultScore multiplies it by fan_Amount.
     */
    public static int gameFanNumber;
    /**
     * Each filled row is a fan name and its points as a string; rows from gameFanNameIndex on stay
     * null.
     */
    public static String[][] gameFanName; //存储要显示的番名称和每个番名称对应的数值
    public static byte gameFanNameIndex;
    
    
    public MaJiangShangHai() 
    {
        check_Fan = new boolean[10]; //初始化数组

        // 所有番置为假
        for (byte i = 0; i < check_Fan.length; i++)
            check_Fan[i] = false;
    }
    
    /**@target 检查是否听牌
     * @param cards
     * @param state
     * @param ting  该函数成功调用后保存可替换成胡牌的手牌位置
     * @param huaCard
     * @param hua_Num
     * @param tableCard
     * @param tableNum
     * @return
     */
    public static boolean check_Ting(byte[] cards, byte[] state, byte[] ting, byte[] huaCard, byte hua_Num
            , byte[][] tableCard, byte[] tableNum, byte[][] all_playerCards, byte[][] all_playerState, boolean gangkai,boolean huakai)
    {
        boolean b = false;
        byte     tmp_ting_num = 0;
        byte[]  tmp_cards = new byte[cards.length];
        
        //复制手牌，以便将手牌恢复原样
        for (byte i = 0; i < tmp_cards.length; i++)
        { 
            tmp_cards[i] = cards[i];
        }

        // Slots below index are never replaced; only slots from index to the end of the hand are
        // tried.
        byte index = GameRule.search_Index(state); //更新当前手牌的记录数目

        //逐个替换，判断是否为胡牌
        for (byte i = index; i < tmp_cards.length; i++)
        {
            // Tries card codes 0 to 33 in each free slot and records the slot at its first hit.
            // ting needs room for one entry per slot from index up.
            for (byte j = 0; j < 34; j++)
            {
                tmp_cards[i] = j;

                // gangkai is passed as false, so a trial card never counts as 杠开. Each trial call
                // also rewrites the shared check_Fan flags and counters.
                if (check_Hu(tmp_cards, state, huaCard, hua_Num, tableCard, tableNum, all_playerCards, all_playerState,
                		false, huakai))
                {
                	// Entries are packed from position 0, one per slot that can win, in slot
                	// order.
                	ting[tmp_ting_num++] = i;
                    b = true;
                    break;
                }
            }
            // Restoring here keeps each slot's trial independent, so at most one card differs from
            // the real hand at any time.
            tmp_cards[i] = cards[i]; //恢复原来的手牌
        }
        return b;
    }

    /**@target 检测胡牌
     * @param cards
     * @param state
     * @param huaCard
     * @param hua_Num
     * @param tableCard
     * @param tableNum
     * @return
     */
    public static boolean check_Hu(byte[] cards, byte[] state, byte[] huaCard, byte hua_Num, byte[][] tableCard,
            byte[] tableNum, byte[][] all_playerCards, byte[][] all_playerState, boolean gangkai,boolean huakai)
    {
        // Eight flowers win whatever the hand holds. This return skips check_Fan, so the other
        // flags and counters keep whatever an earlier call left.
        if (hua_Num == 8) // 八花齐
        {
            check_Fan[TYPE_BAHUAQI] = true;
            System.out.println("MaJiangShangHai -- check_Hu_BaHuaQi");
            return true;
        }

        if (MaJiangGuoBiao.check_Hu_Normal(cards, state)) // 普通胡牌
        {
            // 计算胡了多少番
            check_Fan(cards, state, huaCard, hua_Num, tableCard, tableNum, all_playerCards, all_playerState);
            // Cleared because a normal win can follow an earlier eight-flower call that left the
            // flag set. gangkai is copied in after check_Fan, since no detector sets that slot.
            check_Fan[TYPE_BAHUAQI] = false;
            check_Fan[TYPE_GANGKAI] = gangkai;
            System.out.println("MaJiangShangHai -- check_Hu_Normal");
            // A complete shape with no fan type set is not a win, e.g. a mixed-suit hand with
            // chows and gangkai false returns false.
            for (byte i = 0; i < check_Fan.length; i++)
            {
                if (check_Fan[i])
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * @target 计算番数
     *        返回 0 没有胡牌番种 非 0 为胡牌
     */
    public static int get_Fan()
    {
        gameFanNumber = 0;
        // Reset on every call. The 25 rows exceed the most that can be filled: at most ten fan
        // rows, or two fan rows plus nine bonus rows.
        gameFanName = new String[25][2]; // 初始化数组
        for(int i=0;i<gameFanName.length;i++)
        {
        	gameFanName[i][0]=null;
        	gameFanName[i][1]=null;
        }
        gameFanNameIndex = 0;

        for (byte i = 0; i < check_Fan.length; i++)
        {
            if (check_Fan[i] == true)
            {
                // 存储要显示的番名称，每个番名称对应的数值
                gameFanName[gameFanNameIndex][0] = str_Fan_ShangHai_Info[i][0];
                gameFanName[gameFanNameIndex][1] = str_Fan_ShangHai_Info[i][1];
                gameFanNameIndex++;
                
                // Points follow the index: slot 0 gives 40, slots 1 to 3 give 20, slots 4 to 7
                // give 10, and slots 8 and 9 give 2, matching the table's strings. For example, 混碰
                // plus 杠开 gives 10 + 10 = 20, and this path applies no cap.
                if(i<1)
        			{gameFanNumber += 40;}
        		else if(i<4)
        			{gameFanNumber += 20;}
        		else if(i<8)
        			{gameFanNumber += 10;}
        		else
        			{gameFanNumber += 2;}
            }
        }
        
        // The loop breaks at the first set slot among 0 to 7, so the bonus block runs only when
        // all eight are false, on the pass where i equals 7. It then adds flower and kong points
        // and caps the total at 10.
        for (byte i = 0; i < 8; i++)
            if (check_Fan[i])
            {break;}
            else if (i == 7)
            {
                /******************* 花这张特殊牌 **********************************/
                gameFanName[gameFanNameIndex][0] = "花分"; // 花这张特殊牌
                // Each flower is worth one point, e.g. huaNum 3 adds 3.
                gameFanName[gameFanNameIndex][1] = "" + huaNum;
                gameFanNameIndex++;
                gameFanNumber += huaNum;

                // 只有在前八种番都没有的时候才计算花分和杠分
                if (fengAnGangNum != 0) /************** 风头暗杠 ***************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "风暗杠";
                    // Points per set: wind concealed kong 3, wind exposed kong 2, wind set 1,
                    // dragon concealed kong 4, dragon exposed kong 3, dragon set 2. For example,
                    // one wind concealed kong and one dragon set add 3 + 2 = 5.
                    gameFanName[gameFanNameIndex][1] = ""  + fengAnGangNum * 3;
                    gameFanNameIndex++;
                    gameFanNumber += fengAnGangNum * 3;
                }
                if (fengMingGangNum != 0) /*********风头明杠********************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "风明杠";
                    gameFanName[gameFanNameIndex][1] = "" +fengMingGangNum * 2;
                    gameFanNameIndex++;
                    gameFanNumber += fengMingGangNum * 2;
                }
                if (fengKeNum != 0) /*************************风头牌刻子
                 *****************************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "风头对子";
                    gameFanName[gameFanNameIndex][1] = "" + fengKeNum;
                    gameFanNameIndex++;
                    gameFanNumber += fengKeNum;
                }
                if (yuanAnGangNum != 0) /*******************
                 * 三元暗杠 ***************************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "三元暗杠";
                    gameFanName[gameFanNameIndex][1] = "" + yuanAnGangNum * 4;
                    gameFanNameIndex++;
                    gameFanNumber += yuanAnGangNum * 4;
                }
                if (yuanMingGangNum != 0) /************* 三元明杠
                 *************************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "三元明杠";
                    gameFanName[gameFanNameIndex][1] = "" + yuanMingGangNum * 3;
                    gameFanNameIndex++;
                    gameFanNumber += yuanMingGangNum * 3;
                }
                if (yuanKeNum != 0) /************************三元牌刻子**********************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "三元对子";
                    gameFanName[gameFanNameIndex][1] = "" + yuanKeNum * 2;
                    gameFanNameIndex++;
                    gameFanNumber += yuanKeNum * 2;
                }
                // Plain concealed kongs are the GameRule total minus the wind and dragon ones
                // already scored, worth 2 each. For example, a total of 2 with one wind concealed
                // kong leaves 1, which adds 2.
                if (GameRule.gang_an_number - fengAnGangNum - yuanAnGangNum != 0) /***************暗杠********************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "暗杠";
                    gameFanName[gameFanNameIndex][1] = ""
                            + (GameRule.gang_an_number - fengAnGangNum - yuanAnGangNum) * 2;
                    gameFanNameIndex++;
                    gameFanNumber += (GameRule.gang_an_number - fengAnGangNum - yuanAnGangNum) * 2;
                }
                // Plain exposed kongs work the same way at 1 point each. The > 0 test skips the
                // row when winds and dragons account for all of them.
                if (GameRule.gang_ming_number - fengMingGangNum - yuanMingGangNum > 0) /******************明杠**********************************/
                {
                    // 存储要显示的番名称，每个番名称对应的数值
                    gameFanName[gameFanNameIndex][0] = "明杠";
                    gameFanName[gameFanNameIndex][1] = ""
                            + (GameRule.gang_ming_number - fengMingGangNum - yuanMingGangNum);
                    gameFanNameIndex++;
                    gameFanNumber += GameRule.gang_ming_number - fengMingGangNum - yuanMingGangNum;
                }

                // 所有番加起来最多10，超过10按10算
                if (gameFanNumber > 10)
                    gameFanNumber = 10;

                break;
            }
        return gameFanNumber;
    }

    /** @target 获取番数并换算成分数，返回得分数组
     * @param cur_player 当前胡牌的人
     * @param fangpao_player 放炮的人,如果与胡牌的人相同，表示自摸
     */
    public static int[] resultScore(byte cur_player, byte fangpao_player, byte peng_from[])
    {
    	int[] tmp_s=new int[4];
    	for(byte i=0;i<tmp_s.length;i++)
    	{tmp_s[i]=0;}

        // Self-draw: the winner gains three times what each other player loses. For example, 10
        // fan gives +1500 to the winner and -500 to each of the three others, summing to zero.
        if (cur_player == fangpao_player)// 自摸
        {
            for (byte i = 0; i < tmp_s.length; i++)
            {
                if (i == cur_player)
                    tmp_s[i] = gameFanNumber * 3 * fan_Amount;
                else
                    tmp_s[i] = gameFanNumber* (-1) * fan_Amount;
            }
        }
        else
        {
            // Discard win: only the winner and the discarder change, by the same amount, e.g. 4
            // fan gives +200 and -200; the other players stay at 0. Player indices must be 0 to 3
            // to fit the four-slot array.
            for (byte i = 0; i < tmp_s.length; i++)
            {
                if (i == cur_player)
                    tmp_s[i] = gameFanNumber * fan_Amount;
                else if (i == fangpao_player)
                    tmp_s[i] = gameFanNumber *  (-1) * fan_Amount;
            }
        }

        return tmp_s;
    }

    /** @target 检测番种
     * @param cards
     * @param state
     * @param huaCard
     * @param tableNum
     * @param tableCard
     */
    public static void check_Fan(byte[] cards, byte[] state, byte[] huaCard, byte hua_Num, byte[][] tableCard,
            byte[] tableNum, byte[][] all_playerCards, byte[][] all_playerState)
    {
        // pai[kind][0] counts the cards of each kind, and pai[kind][n] counts rank n, taken as the
        // offset from CARD_KIND_START plus 1. For example, a card two above its kind's start goes
        // to pai[kind][3].
        byte[][]  pai = new byte[4][10];       
        byte[]  tmp_cards = new byte[14];
        byte[]  tmp_cards_state = new byte[14];

        // 初始化数组
        for (byte i = 0; i < 4; i++)
            for (byte j = 0; j < 10; j++)
                pai[i][j] = 0;

        // Exactly 14 cards are read, so cards and state must hold at least 14 entries.
        for (byte i = 0; i < 14; i++)
        {
            tmp_cards[i] = cards[i];
            tmp_cards_state[i] = state[i];

            // 归类排序
            byte kind = GameEngine.CARD_KIND[cards[i]];
            pai[kind][0]++;
            pai[kind][cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
        }
        
        // 分析手牌，供番种检测使用
        GameRule.analyze_Card_ToCheckFan(tmp_cards, tmp_cards_state);
        
        // 恢复手牌和状态
        for (byte i = 0; i < 14; i++)
        {
        	// The analysis call receives the copies, which are reset here so the detectors see the
        	// hand exactly as it was passed in.
        	tmp_cards[i] = cards[i];
        	tmp_cards_state[i] = state[i];
        }

        // Order matters. Each combined type (清碰, 风碰, 混碰) reads its two base flags and, on a match,
        // clears them, so a hand never scores both a combination and its parts. Once 清碰 clears
        // 碰碰胡, the flag is no longer available to 风碰 or 混碰.
        check_Fan_PengPengHu(tmp_cards, tmp_cards_state, pai);
        check_Fan_QingYiSe(tmp_cards, tmp_cards_state, pai);
        check_Fan_QingPeng(tmp_cards, tmp_cards_state, pai);
        check_Fan_FengYiSe(tmp_cards, tmp_cards_state, pai);
        check_Fan_FengPeng(tmp_cards, tmp_cards_state, pai);
        check_Fan_HunYiSe(tmp_cards, tmp_cards_state, pai);
        check_Fan_HunPeng(tmp_cards, tmp_cards_state, pai);
        check_Fan_QuanQiuRen(tmp_cards, tmp_cards_state, pai);

        // Stored for get_Fan, which scores it only when no type in slots 0 to 7 is set.
        huaNum = hua_Num;
        // Each set count runs before its kong count. The kong count returns at once when there are
        // no sets, and otherwise moves kongs out of the set count.
        check_Fan_FengKe(tmp_cards, tmp_cards_state, pai);
        check_Fan_FengGang(tmp_cards, tmp_cards_state, pai);
        check_Fan_YuanKe(tmp_cards, tmp_cards_state, pai);
        check_Fan_YuanGang(tmp_cards, tmp_cards_state, pai);

    }

    /* 番种检测 */

    /**
     * @target 碰碰胡 所有牌都是碰牌，没有顺牌，可以有杠牌，一对将牌
     */
    private static void check_Fan_PengPengHu(byte[] cards, byte[] state, byte[][] pai)
    {
        // 这个可以通过因素来判断是不是碰碰胡
        if(GameRule.shun_number==0&&GameRule.peng_number==4)
            check_Fan[TYPE_PENGPENGHU] = true;
        else
        	check_Fan[TYPE_PENGPENGHU] = false;
    }

    /**
     * @target 清一色 全部的牌都是一种花色(万，条，饼) 字牌不能做清一色
     */
    private static void check_Fan_QingYiSe(byte[] cards, byte[] state, byte[][] pai)
    {
    	// Starts true and is cleared on any failure. The first card fixes the kind, which must be
    	// 0, 1 or 2, and all 14 cards must share it.
    	check_Fan[TYPE_QINGYISE] = true;
        int  kind = GameEngine.CARD_KIND[cards[0]];

        if (kind != 0
                && kind != 2
                && kind != 1)
        {
        	check_Fan[TYPE_QINGYISE] = false;
        }

        for (int i = 0; i < 14; i++)
        {
            if (kind != GameEngine.CARD_KIND[(int) cards[i]])
            {
            	check_Fan[TYPE_QINGYISE] = false;
                break;
            }
        }
    }

    /**
     * @target 清碰 清一色 碰碰胡
     */
    private static void check_Fan_QingPeng(byte[] cards, byte[] state, byte[][] pai)
    {
    	// Reset first because check_Fan is shared across calls and may hold a flag from an earlier
    	// hand.
    	check_Fan[TYPE_QINGPENG] = false;

        if (check_Fan[TYPE_QINGYISE] && check_Fan[TYPE_PENGPENGHU])
        {
        	check_Fan[TYPE_QINGPENG] = true;
            check_Fan[TYPE_QINGYISE] = false;
            check_Fan[TYPE_PENGPENGHU] = false;
        }
    }

    /**
     * @target 风一色 所有手牌都是风牌
     */
    private static void check_Fan_FengYiSe(byte[] cards, byte[] state, byte[][] pai)
    {
    	// Any code below 27 clears the flag, so codes 27 and up all pass, including the 31 to 33
    	// range counted by the dragon checks. Unlike 清一色, this scans the whole array length.
    	check_Fan[TYPE_FENGYISE] = true;
        for (byte i = 0; i < cards.length; i++)
        {
            if (cards[i] < 27)
            {
            	check_Fan[TYPE_FENGYISE] = false;
                break;
            }
        }

    }

    /**
     * @target 风碰 风一色 碰碰胡
     */
    private static void check_Fan_FengPeng(byte[] cards, byte[] state, byte[][] pai)
    {
        check_Fan[TYPE_FENGPENG] = false;

        if (check_Fan[TYPE_FENGYISE] && check_Fan[TYPE_PENGPENGHU])
        {
            check_Fan[TYPE_FENGPENG] = true;
            check_Fan[TYPE_FENGYISE] = false;
            check_Fan[TYPE_PENGPENGHU] = false;
        }
    }

    /**
     * @target 混一色 除字牌外都是同一花色，且必须有字牌
     */
    private static void check_Fan_HunYiSe(byte[] cards, byte[] state, byte[][] pai)
    {
        byte kind = -1;// 非字牌的花色，-1 表示尚未确定
        boolean zi = false;// 有字牌
        check_Fan[TYPE_HUNYISE]=true;

        // 先判断何种花色
        for (int i = 0; i < cards.length; i++)
        {
            // Kind 3 counts as the honour group. The first non-honour card fixes kind, and any
            // card of another suit clears the flag.
            if (GameEngine.CARD_KIND[cards[i]] == 3)
            {
                zi = true;
            }
            else
            {
                if (kind == -1)
                    kind = GameEngine.CARD_KIND[cards[i]];

                if (GameEngine.CARD_KIND[cards[i]] != kind)
                {
                	check_Fan[TYPE_HUNYISE]=false;
                    break;
                }
            }
        }

        // An all-honour hand leaves kind at -1, so it does not count as 混一色.
        if (zi == false || kind == -1)
        	check_Fan[TYPE_HUNYISE]=false;
    }

    /**
     * @target 混碰 混一色 碰碰胡
     */
    private static void check_Fan_HunPeng(byte[] cards, byte[] state, byte[][] pai)
    {
        check_Fan[TYPE_HUNPENG] = false;

        if (check_Fan[TYPE_HUNYISE] && check_Fan[TYPE_PENGPENGHU])
        {
            check_Fan[TYPE_HUNPENG] = true;
            check_Fan[TYPE_HUNYISE] = false;
            check_Fan[TYPE_PENGPENGHU] = false;
        }
    }

    /**
     * @target 大吊车 手中只剩将牌
     */
    private static void check_Fan_QuanQiuRen(byte[] cards, byte[] state, byte[][] pai)
    {
        // The result of search_Index alone decides this: a value of 12 sets 大吊车, and any other
        // value clears it.
        byte i = GameRule.search_Index(state);
        
        //只能有将牌，不能有顺、刻
        if (i == 12)
        	check_Fan[TYPE_DADIAOCHE] = true;
        else 
        	check_Fan[TYPE_DADIAOCHE] = false;
    }

    /**
     * @target 风头牌刻子（包括杠牌）
     */
    private static void check_Fan_FengKe(byte[] cards, byte[] state, byte[][] pai)
    {
        fengKeNum = 0;
        for (int i = 0; i < 4; i++)
        {
            // Tests one set for each wind code from 27 to 30, so fengKeNum ranges from 0 to 4.
            if(GameRule.check_Has_Ke(cards,state,(byte)(27+i)))
            {
                fengKeNum++;
            }
        }
    }

    /**
     * @target 风头杠 风头明暗杠
     */
    private static void check_Fan_FengGang(byte[] cards, byte[] state, byte[][] pai)
    {
        fengAnGangNum = 0;
        fengMingGangNum = 0;
        
        // With no wind sets there are no wind kongs to move, so both kong counts stay 0.
        if(fengKeNum==0)
        {return;}

        byte index = GameRule.search_Index(state);
        // Only the first card of each three-slot group before index is examined. For example, two
        // wind sets of which one is a concealed kong end as fengKeNum 1 and fengAnGangNum 1,
        // scored 1 + 3 = 4 in get_Fan.
        for (int i = 0; i < index; i += 3)
        {
        	if (cards[i] == 27 || cards[i] == 28
        			|| cards[i] == 29 || cards[i] == 30)
        	{
        		// 5：暗杠   3、4：明杠    
        		if (state[i] == 5)
        		{ 
        			fengAnGangNum++;
        			//对于暗杠来说，这里减了，在暗杠数那里一起加上
        			fengKeNum--;            
        		}
        		// 明杠
        		else if (state[i] == 3
        				|| state[i] == 4)
        		{ 
        			fengMingGangNum++;
        			//刻子数减了，在明杠数那里一起加上
        			fengKeNum--;         
        		}
        	}
        }
    }

    /**
     * @target 元牌刻子（包括杠牌）
     */
    private static void check_Fan_YuanKe(byte[] cards, byte[] state, byte[][] pai)
    {
        yuanKeNum = 0;
        for (int i = 0; i < 3; i++)
        {
        	// Dragon codes 31 to 33 give yuanKeNum from 0 to 3.
        	if(GameRule.check_Has_Ke(cards, state, (byte)(31+i)))
        	{
                yuanKeNum++;
            }
        }
    }

    /**
     * @target 三元杠 三元明暗杠
     */
    private static void check_Fan_YuanGang(byte[] cards, byte[] state, byte[][] pai)
    {
        yuanAnGangNum = 0;
        yuanMingGangNum = 0;
        
        if(yuanKeNum==0)
        {return;}

        byte index = GameRule.search_Index(state);
        // Same walk as the wind version, over the dragon codes. For example, one dragon exposed
        // kong and no other dragon set end as yuanKeNum 0 and yuanMingGangNum 1, scored 3 in
        // get_Fan.
        for (int i = 0; i < index; i += 3)
        {
	       	if (cards[i] == 31 || cards[i] == 32
	       			|| cards[i] == 33)
        	{
        		// 5：暗杠   3、4：明杠    
        		if (state[i] == 5)
        		{ 
        			yuanAnGangNum++;
        			//对于暗杠来说，这里减了，在暗杠数那里一起加上
        			yuanKeNum--;            
        		}
        		// 明杠
        		else if (state[i] == 3
        				|| state[i] == 4)
        		{ 
        			yuanMingGangNum++;
        			//刻子数减了，在明杠数那里一起加上
        			yuanKeNum--;         
        		}
        	}
        }
    }
}
