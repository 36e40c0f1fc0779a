/**
 * Scores Sichuan-style mahjong hands, using static state that is shared across calls. The
 * constructor sizes and clears check_Fan, with one flag per row of the fan table. check_Hu decides
 * whether a 14-card hand wins, either as seven pairs or as a normal hand, and sets the matching
 * flags. For a normal hand it calls check_Fan, which runs the per-fan checks in a fixed order over
 * GameRule's set analysis. get_Fan turns the set flags into names and a point total in
 * gameFanNumber, and resultScore multiplies that total across four seats. Because all state is
 * static, the calls must run in this order: constructor, check_Hu, get_Fan, resultScore.
 */
public class MaJiangSiChuan {

    // 详细番种
    private static final String[][] str_Fan_SiChuan_Info =
        {
            {"天胡", "8"},
            {"地胡", "8"},
            {"将对", "4"},
            {"清对", "4"},
            {"龙七对", "4"},
            {"暗七对", "3"},
            {"幺九牌", "3"},
            {"清一色", "3"},
            {"抢杠胡", "2"},
            {"大对子", "2"},
            {"平胡", "1"}
    };

    /**
     * These constants index both the rows of str_Fan_SiChuan_Info and check_Fan. get_Fan awards
     * points by index range (below 2, 5, 8 and 10), so reordering the constants or the table
     * changes scores.
     */
    private static final byte TYPE_TIANHU          =  0;
    private static final byte TYPE_DIHU            =  1;
    private static final byte TYPE_JIANGDUI        =  2;
    private static final byte TYPE_QINGDUI         =  3;
    private static final byte TYPE_LONGQIDUI       =  4;
    private static final byte TYPE_ANQIDUI         =  5;
    private static final byte TYPE_YAOJIUPAI       =  6;
    private static final byte TYPE_QINGYISE        =  7;
    private static final byte TYPE_QIANGGANGHU     =  8;
    private static final byte TYPE_DADUIZI         =  9;
    private static final byte TYPE_PINGHU          = 10;

    /**
     * Holds one flag per fan row and stays null until the constructor runs. check_Hu and check_Fan
     * write it, and get_Fan reads it.
     */
    public static boolean[] check_Fan                = null;
    public static byte check_Geng                    = 0;
    public static byte check_Gang                    = 0;
    /**
     * get_Fan writes this total, and resultScore uses it as the multiplier for every seat's score.
     */
    public static int  gameFanNumber                 = 0;
    public static String[][] gameFanName             = null;        // 番种名称及大小
    /**
     * After get_Fan, holds the number of filled rows in gameFanName, which is also the number of
     * fans awarded.
     */
    public static byte gameFanNameIndex              = 0;           // 番种名称及大小

    /**
     * 初始化
     */
    public MaJiangSiChuan()
    {
        // Each construction replaces the shared static array, so flags set through any earlier
        // instance are dropped.
        check_Fan = new boolean[str_Fan_SiChuan_Info.length];

        for (byte i=0; i<check_Fan.length; i++)
        {
            check_Fan[i] = false;
        }

        check_Geng = 0;
        check_Gang = 0;
    }

    /**
     * 判断是否听牌
     */
    public static boolean check_Ting(byte[] cards,      // 手牌
                                     byte[] state,      // 手牌状态
                                     byte[] ting,       // 听牌(多张)
                                     byte[] huaCard,    // 花牌(多张)
                                     byte huaNum,       // 花牌个数
                                     byte[][] tableCard,// 弃牌(多张)
                                     byte[] tableNum)   // 弃牌个数
    {
        boolean b = false;  // 是否听牌

        byte tmp_ting_num = 0;
        // The hand is copied so candidate codes can be written into it without changing the
        // caller's array.
        byte[] tmp_cards = new byte[cards.length];

        for (byte i=0; i<tmp_cards.length; i++)
        {
            tmp_cards[i] = cards[i];
        }

        // Slots before the index returned by GameRule.search_Index(state) are never replaced; only
        // the remaining slots are tried.
        byte index = GameRule.search_Index(state);

        for (byte i=index; i<tmp_cards.length; i++)
        {
            // Each slot from the search_Index position onward is tried with card codes 0 to 33.
            // The first code that wins records the slot number, not the card, in ting and stops
            // that slot. ting therefore needs one entry per slot tried.
            for (byte j=0; j<34; j++)
            {
                tmp_cards[i] = j;

                // check_Hu sets flags in the shared check_Fan as a side effect, so after this loop
                // the flags reflect the last candidate hand tried.
                if (check_Hu(tmp_cards,state,huaCard,huaNum,tableCard,tableNum))
                {

                    ting[tmp_ting_num++] = i;
                    b = true;
                    break;
                }
            }

            // Restoring the slot before moving on keeps every candidate hand one card away from
            // the original.
            tmp_cards[i] = cards[i];
        }

        // Returns true when at least one slot had a winning code. ting then holds tmp_ting_num
        // slot numbers, and entries past that are left as they were.
        return b;
    }

    /**
     * 判断是否可胡牌，并将番数存入集合
     */
    public static boolean check_Hu(byte[] cards, byte[] state,
                                   byte[] huaCard, byte huaNum,
                                   byte[][] tableCard, byte[] tableNum)
    {
        // 抢杠胡 is left as the caller set it.
        for (byte k=0; k<check_Fan.length; k++)
        {
            if (k != TYPE_QIANGGANGHU)
            {
                check_Fan[k] = false;
            }
        }

        // 七对
        if (MaJiangGuoBiao.check_Hu_QiDui(cards, state))
        {
            // check_Fan_SiGuiYi counts the codes held four times. One such code makes the seven
            // pairs 龙七对, and none makes them 暗七对. This path returns without calling check_Fan, so
            // 天胡, 地胡 and the other normal-hand fans stay cleared.
            if (check_Fan_SiGuiYi(cards, state) > 0)
            {
                System.out.println("MaJiangSiChuan -- check_Hu_LongQiDui");
                check_Fan[TYPE_LONGQIDUI] = true;
            }
            else
            {
                System.out.println("MaJiangSiChuan -- check_Hu_QiDui");
                check_Fan[TYPE_ANQIDUI] = true;
            }

            return true;
        }

        if (MaJiangGuoBiao.check_Hu_Normal(cards, state))
        {
            // Runs only for a normal hand, and fills the flags from the hand, GameRule's analysis
            // and the discard counts.
            check_Fan(cards,state,huaCard,huaNum,tableCard,tableNum);
            System.out.println("MaJiangSiChuan -- check_Hu_Normal");
            byte i;
            // A normal hand is accepted only if at least one flag is set. Flags that check_Fan
            // does not touch, such as 抢杠胡, also count here.
            for (i=0; i<check_Fan.length; i++)
            {
                if (check_Fan[i])
                {
                    return true;
                }
            }

            // Example: a normal hand holding all three suits with no other fan gets neither 平胡
            // (which needs exactly two suits) nor 清一色. With 抢杠胡 also unset, every flag is false
            // and the hand is refused.
            return false;
        }

        return false;
    }

    /**
     * 获取番数
     */
    public static int get_Fan()
    {
        gameFanNumber = 0;
        // Fifteen rows exceed the eleven flags, so writing one row per set flag cannot run past
        // the end; unused rows stay null.
        gameFanName = new String[15][2];
        for (int i=0; i<gameFanName.length; i++)
        {
            gameFanName[i][0] = null;
            gameFanName[i][1] = null;
        }
        gameFanNameIndex = 0;
        for (byte i=0; i<check_Fan.length; i++)
        {
            if (check_Fan[i])
            {
                gameFanName[gameFanNameIndex][0] = str_Fan_SiChuan_Info[i][0];
                gameFanName[gameFanNameIndex][1] = str_Fan_SiChuan_Info[i][1];

                gameFanNameIndex++;

                // The hard-coded points follow the second column of the fan table, and the total
                // is a sum. Example: 天胡 and 清对 set give 8 + 4 = 12.
                if (i<2)              // 天胡、地胡
                {
                    gameFanNumber += 8;
                }
                else if (i<5)         // 将对、清对、龙七对
                {
                    gameFanNumber += 4;
                }
                else if (i<8)         // 暗七对、幺九牌、清一色
                {
                    gameFanNumber += 3;
                }
                else if (i<10)        //抢杠胡、大对子
                {
                    gameFanNumber += 2;
                }
                else
                {
                    gameFanNumber += 1;
                }
            }
        }
        return gameFanNumber;
    }

    /**
     * 计算得分
     */
    public static int[] resultScore(byte cur_player, byte fangpao_player,byte[] peng_from)
    {
        // Seats are 0 to 3, and each entry holds that seat's score change.
        int[] tmp_s = new int[4];

        for (byte i=0; i<tmp_s.length; i++)
        {
            tmp_s[i] = 0;
        }

        // 自摸
        if (cur_player == fangpao_player)
        {
            // A self-draw is marked by the winner and the discarder being the same seat. The
            // winner takes 300 per fan and each of the other three pays 100 per fan, so the four
            // entries sum to zero. Example: 4 fans give +1200 and three entries of −400.
            for (byte i=0; i<tmp_s.length; i++)
            {
                if (i == cur_player)
                {
                    tmp_s[i] = gameFanNumber*300;
                }
                else
                {
                    tmp_s[i] = gameFanNumber*-100;
                }
            }

            return tmp_s;
        }
        // 放炮
        else
        {
            // On a discard, only the winner (+100 per fan) and the discarder (−100 per fan)
            // change; the other two seats stay 0.
            for (byte i=0; i<tmp_s.length; i++)
            {
                if (i == cur_player)
                {
                    tmp_s[i] = gameFanNumber*100;
                }
                else if (i == fangpao_player)
                {
                    tmp_s[i] = gameFanNumber*-100;
                }
            }

            return tmp_s;
        }
    }

    /**
     * 判断具体番种
     */
    public static void check_Fan(byte[] cards, byte[] state,
                                 byte[] huaCard, byte huaNum,
                                 byte[][] tableCard, byte[] tableNum)
    {
        // Index 0 of each kind counts that kind's cards, and indexes 1 to 9 count each rank. The
        // counts are built from the first 14 entries of cards.
        byte[][] pai = new byte[4][10];    // [花色][0]为该花色张数, 其余为各点数张数
        byte[] tmp_cards = new byte[14];
        byte[] tmp_cards_state = new byte[14];

        byte i, j;
        for (i=0; i<4; i++)
        {
            for (j=0; j<10; j++)
            {
                pai[i][j] = 0;
            }
        }

        for (i=0; i<14; i++)
        {
            tmp_cards[i] = cards[i];
            tmp_cards_state[i] = state[i];

            // The rank index is the card's code minus the first code of its kind, plus 1, using
            // GameEngine's kind tables.
            byte kind = GameEngine.CARD_KIND[cards[i]];
            pai[kind][0]++;
            pai[kind][cards[i]-GameEngine.CARD_KIND_START[kind]+1]++;
        }

        // This runs before any check because the checks read GameRule's shun, peng and jiang
        // counts and cards rather than the hand itself.
        GameRule.analyze_Card_ToCheckFan(tmp_cards, tmp_cards_state);
        // The copies are refilled from cards and state after the analysis, so the checks below
        // receive the original hand.
        for (i=0; i<14; i++)
        {
            tmp_cards[i] = cards[i];
            tmp_cards_state[i] = state[i];
        }

        check_Fan_TianHu(tmp_cards, tmp_cards_state, pai, tableCard, tableNum);

        check_Fan_DiHu(tmp_cards, tmp_cards_state, pai, tableCard, tableNum);

        check_Fan_QingYiSe(tmp_cards, tmp_cards_state, pai);

        check_Fan_DuiDuiHu(tmp_cards, tmp_cards_state, pai);

        // Order matters here. 清对 reads the 清一色 and 大对子 flags set just above and clears both; 将对
        // then reads 大对子. As a result, a one-suit all-pung hand ends as 清对 without 将对.
        check_Fan_QingDui(tmp_cards, tmp_cards_state, pai);

        check_Fan_JiangDui(tmp_cards, tmp_cards_state, pai);

        check_Fan_YaoJiuPai(tmp_cards, tmp_cards_state, pai);

        // 平胡 is set last and depends on the suit count alone, not on the other flags.
        check_Fan_QueYi(tmp_cards, tmp_cards_state, pai);
    }

    private static void check_Fan_QingYiSe(byte[] cards, byte[] state, byte[][] pai)
    {
        // The flag starts true and is cleared if the first card is not of kind 0, 1 or 2, or if
        // any of the 14 cards differs in kind from the first.
        check_Fan[TYPE_QINGYISE] = true;

        int kind = GameEngine.CARD_KIND[cards[0]];

        if (kind != 0 && kind!= 2 && kind != 1)
        {
            check_Fan[TYPE_QINGYISE] = false;
        }

        for (int i=0; i<14; i++)
        {
            if (kind != GameEngine.CARD_KIND[cards[i]])
            {
                check_Fan[TYPE_QINGYISE] = false;
                break;
            }
        }

        return;
    }

    private static void check_Fan_DuiDuiHu(byte[] cards, byte[] state, byte[][] pai)
    {
        // 大对子 needs the analysis to have found four pungs and no chows.
        if (GameRule.shun_number == 0 && GameRule.peng_number == 4)
        {
            check_Fan[TYPE_DADUIZI] = true;
        }
        else
        {
            check_Fan[TYPE_DADUIZI] = false;
        }

        return;
    }

    private static void check_Fan_QingDui(byte[] cards, byte[] state, byte[][] pai)
    {
        // Cleared first so that a result from an earlier hand cannot remain.
        check_Fan[TYPE_QINGDUI] = false;

        if (check_Fan[TYPE_QINGYISE] && check_Fan[TYPE_DADUIZI])
        {
            check_Fan[TYPE_QINGDUI] = true;
            check_Fan[TYPE_QINGYISE] = false;
            check_Fan[TYPE_DADUIZI] = false;
        }

        return;
    }

    private static void check_Fan_JiangDui(byte[] cards, byte[] state, byte[][] pai)
    {
        // 将对 is considered only when 大对子 is set. It replaces 大对子 unless one of the checks below
        // puts 大对子 back.
        if (check_Fan[TYPE_DADUIZI])
        {
            check_Fan[TYPE_JIANGDUI] = true;
            check_Fan[TYPE_DADUIZI] = false;
        }
        else
        {
            check_Fan[TYPE_JIANGDUI] = false;
            return;
        }

        // Every row of peng_cards is scanned, not only the first peng_number rows. A pung of an
        // honour (27 or above) or of a rank other than 2, 5 or 8 (code % 3 not 1) reverts the hand
        // to plain 大对子.
        for (byte i=0; i<GameRule.peng_cards.length; i++)
        {
            // 有字牌碰牌
            if (GameRule.peng_cards[i][0] >= 27 ||
                GameRule.peng_cards[i][0] % 3 != 1)
            {
                check_Fan[TYPE_JIANGDUI] = false;
                check_Fan[TYPE_DADUIZI] = true;

                return;
            }
        }

        // 将牌须为2、5、8
        if (GameRule.jiang_cards[0] >= 27 ||
            GameRule.jiang_cards[0] % 3 != 1)
        {
            // The pair follows the same rule as the pungs. Example: a pair of code 13 passes (13 %
            // 3 = 1), and a pair of 12 fails.
            check_Fan[TYPE_JIANGDUI] = false;
            check_Fan[TYPE_DADUIZI] = true;
        }

        return;
    }

    private static void check_Fan_QueYi(byte[] cards, byte[] state, byte[][] pai)
    {
        // 平胡 is set when exactly two of kinds 0, 1 and 2 hold cards; kind 3 is not checked.
        // Example: counts of 8, 6, 0 pass, while 14, 0, 0 or 6, 4, 4 fail.
        if ((pai[0][0] == 0 && pai[1][0] != 0 && pai[2][0] != 0) ||
            (pai[0][0] != 0 && pai[1][0] == 0 && pai[2][0] != 0) ||
            (pai[0][0] != 0 && pai[1][0] != 0 && pai[2][0] == 0))
        {
            check_Fan[TYPE_PINGHU] = true;
        }
        else
        {
            check_Fan[TYPE_PINGHU] = false;
        }

        return;
    }

    private static byte check_Fan_SiGuiYi(byte[] cards, byte[] state)
    {
        // For each slot i below 11, counts the later slots with the same code. The count reaches 3
        // only from the first copy of a four-of-a-kind, so each such code adds 1 once. Example:
        // code 5 in slots 0 to 3 gives 3 at i=0 and 2 at i=1, so the result is 1.
        byte count = 0;
        byte bool_4_1 = 0;

        for (int i=0;i < 11;i++)
        {
            count = 0;

            for (int j=i+1;j < 14;j++)
            {
                if (cards[j] == cards[i])
                {
                    count++;

                    if (count == 3)
                    {
                        bool_4_1++;
                    }
                }
            }
        }

        return bool_4_1;
    }

    private static void check_Fan_TianHu(byte[] cards, byte[] state, byte[][] pai,
                                         byte[][] tableCard, byte[] tableNum)
    {
        byte index = GameRule.search_Index(state);

        System.out.println(tableNum[0]+"---"+tableNum[1]+"---"+tableNum[2]+"---"+tableNum[3]+"---"+index);
        // 天胡 needs zero discards at all four tables and search_Index(state) equal to 0.
        if (tableNum[0] == 0 && tableNum[1] == 0 && tableNum[2] == 0 && tableNum[3] == 0 && index == 0)
        {
            System.out.println("TYPE_TIANHU---TRUE");
            check_Fan[TYPE_TIANHU] = true;
        }
        else
        {
            System.out.println("TYPE_TIANHU---FALSE");
            check_Fan[TYPE_TIANHU] = false;
        }

        return;
    }

    private static void check_Fan_DiHu(byte[] cards, byte[] state, byte[][] pai,
                                       byte[][] tableCard,byte[] tableNum)
    {
        byte index = GameRule.search_Index(state);

        System.out.println(tableNum[0]+"---"+tableNum[1]+"---"+tableNum[2]+"---"+tableNum[3]);
        // 地胡 allows exactly one discard in total across the four tables, again with
        // search_Index(state) equal to 0.
        if (tableNum[0]+tableNum[1]+tableNum[2]+tableNum[3] == 1 && index == 0)
        {
            check_Fan[TYPE_DIHU] = true;
        }
        else
        {
            check_Fan[TYPE_DIHU] = false;
        }

        return;
    }

    private static void check_Fan_YaoJiuPai(byte[] cards, byte[] state, byte[][] pai)
    {
        // The flag starts set and any disqualifying set clears it. A pung or the pair needs a code
        // below 27 with code % 9 equal to 0 or 8. Example: 17 passes (17 % 9 = 8), 13 fails.
        check_Fan[TYPE_YAOJIUPAI] = true;

        // Only the first peng_number rows of peng_cards are read here.
        for (byte i=0; i<GameRule.peng_number; i++)
        {
            if (GameRule.peng_cards[i][0] >= 27 ||
              (GameRule.peng_cards[i][0] % 9 != 0 &&
               GameRule.peng_cards[i][0] % 9 != 8))
            {
                check_Fan[TYPE_YAOJIUPAI] = false;
            }
        }

        // Chows are judged by their first code, which must have code % 9 equal to 0 or 6. Example:
        // 24 passes (24 % 9 = 6), and 3 fails.
        for (byte i=0; i<GameRule.shun_number; i++)
        {
            // 顺子须为123或789
            if (GameRule.shun_cards[i][0] % 9 != 0 &&
                GameRule.shun_cards[i][0] % 9 != 6)
            {
                check_Fan[TYPE_YAOJIUPAI] = false;
            }
        }

        if (GameRule.jiang_cards[0] >= 27 ||
          (GameRule.jiang_cards[0] % 9 != 0 &&
           GameRule.jiang_cards[0] % 9 != 8))
        {
            check_Fan[TYPE_YAOJIUPAI] = false;
        }

        return;
    }
}
