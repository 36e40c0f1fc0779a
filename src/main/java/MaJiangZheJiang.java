/**
 * Scores Zhejiang-style mahjong with a wild card whose code is held in byte_card_caishen, using
 * static state shared across calls. check_Hu accepts seven pairs, with the flag chosen by the
 * number of four-of-a-kinds, or a normal hand. For a normal hand, check_Hu_Normal swaps the wild
 * card with code 33 and tries every code for up to three wilds. check_Fan then adds the wild-card
 * fans and their kong upgrades to the flags check_Hu left. get_Fan multiplies the flag values into
 * gameFanNumber, and resultScore scales that by the dealer streak across four seats. The
 * constructor must run first, byte_card_caishen must be set before check_Hu, and get_Fan must run
 * before resultScore.
 */
public class MaJiangZheJiang {

    // 详细番种
    private static final String[][] str_Fan_ZheJiang_Info =
        {
            {"七对",     "2"},
            {"豪华七对", "4"},
            {"两豪华七对","8"},
            {"三豪华七对","16"},
            {"暴头", "2"},
            {"财飘", "4"},
            {"双财飘","8"},
            {"杠开","2"},
            {"杠暴","4"},
            {"杠飘","8"},
            {"飘杠","8"}
    };

    private static final int[][] int_Fan_ZheJiang_Base =
        {
            {6,-2},
            {4,-2,-1},
            {12,-4},
            {6,-4,-1},
            {4,-4},
            {24,-8},
            {10,-8,-1},
            {8,-8}
    };

    /**
     * Holds one flag per fan row and is allocated by the constructor. check_Hu clears and sets it,
     * check_Fan adds to it, and get_Fan reads it.
     */
    public static boolean[] check_Fan       = null;
    public static int gameFanNumber         = 0;                    // 牌型的番数/总番数
    public static String[][] gameFanName    = null;                 // 番种名称及大小
    public static byte gameFanNameIndex     = 0;
    /**
     * Must be set before check_Hu, since check_Hu_Normal and check_Fan compare hand and discard
     * codes against it.
     */
    public static byte byte_card_caishen    = 0;                    // 财神
    /**
     * check_Fan sets this, and get_Fan reads it to add the dealer-streak row.
     */
    public static byte byte_zhuang_times    = 0;                    // 连庄次数

    /**
     * The four seven-pairs constants are 0 to 3, so check_Hu can use the four-of-a-kind count
     * directly as the flag index.
     */
    private static final byte TYPE_QIDUI          =  0;
    private static final byte TYPE_QIDUI_HAOHUA   =  1;
    private static final byte TYPE_QIDUI_SHUANG   =  2;
    private static final byte TYPE_QIDUI_SAN      =  3;
    private static final byte TYPE_BAOTOU         =  4;
    private static final byte TYPE_CAIPIAO        =  5;
    private static final byte TYPE_SHUANGCAI      =  6;
    private static final byte TYPE_GANGKAI        =  7;
    private static final byte TYPE_GANGBAO        =  8;
    private static final byte TYPE_GANGPIAO       =  9;
    private static final byte TYPE_PIAOGANG       = 10;

    /**
     * 初始化
     */
    public MaJiangZheJiang()
    {
        check_Fan = new boolean[str_Fan_ZheJiang_Info.length];

        for (int i=0; i<check_Fan.length; i++)
        {
            check_Fan[i] = false;
        }
    }

    /**
     * 判断是否听牌
     */
    public static boolean check_Ting(byte[] cards,      // 手牌
                                     byte[] state,      // 手牌状态
                                     byte[] ting,       // 听牌(多张)
                                     boolean gangkai)   // 杠开
    {
        boolean b = false;  // 是否听牌

        byte tmp_ting_num = 0;
        // The working copy is always 14 long. Slots from search_Index(state) onward are tried with
        // codes 0 to 33, and the first winning code records the slot number in ting.
        byte[] tmp_cards = new byte[14];

        for (byte i=0; i<tmp_cards.length; i++)
        {
            tmp_cards[i] = cards[i];
        }

        byte index = GameRule.search_Index(state);

        // check_Hu clears and rewrites check_Fan on every winning candidate. The flags are
        // therefore saved here and restored after the search, leaving the caller's flags as they
        // were.
        boolean[] saved_fan = new boolean[check_Fan.length];
        System.arraycopy(check_Fan, 0, saved_fan, 0, saved_fan.length);

        for (byte i=index; i<tmp_cards.length; i++)
        {
            for (byte j=0; j<34; j++)
            {
                tmp_cards[i] = j;

                if (check_Hu(tmp_cards,state,gangkai))
                {

                    ting[tmp_ting_num++] = i;
                    b = true;
                    break;
                }
            }

            tmp_cards[i] = cards[i];
        }

        System.arraycopy(saved_fan, 0, check_Fan, 0, saved_fan.length);

        return b;
    }

    /**
     * 判断是否可胡牌，并将番数存入集合
     */
    public static boolean check_Hu(byte[] cards, byte[] state, boolean gangkai)
    {
        // 判断七对
        if (MaJiangGuoBiao.check_Hu_QiDui(cards,state))
        {
            // In seven pairs at most three codes can be held four times (4+4+4+2 = 14). So tmp is
            // 0 to 3 and selects 七对, 豪华七对, 两豪华七对 or 三豪华七对.
            byte tmp = check_Fan_SiGuiYi(cards, state);

            System.out.println("MaJiangZheJiang -- check_Hu_HaoHuaQiDui");
            // Clearing first drops the flags from any earlier hand, so only the chosen seven-pairs
            // flag remains.
            clear_Fan();
            check_Fan[tmp] = true;

            return true;
        }

        // 平胡
        if (check_Hu_Normal(cards,state))
        {
            System.out.println("MaJiangZheJiang -- check_Hu_Normal");
            // A normal hand starts with only 杠开 possibly set; check_Fan adds the wild-card fans
            // later.
            clear_Fan();
            if (gangkai)
            {
                check_Fan[TYPE_GANGKAI] = true;
            }

            return true;
        }

        return false;
    }

    private static void clear_Fan()
    {
        for (int i=0; i<check_Fan.length; i++)
        {
            check_Fan[i] = false;
        }
    }

    /**
     * 获取番数
     */
    public static int get_Fan()
    {
        // Starts at 1 because flag values multiply. Example: 杠开 with 杠飘 gives 1 × 2 × 8 = 16. With
        // no flags set, the result stays 1.
        gameFanNumber = 1;
        // Eighteen rows cover all eleven flags plus one streak row.
        gameFanName = new String[18][2];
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
                gameFanName[gameFanNameIndex][0] = str_Fan_ZheJiang_Info[i][0];
                gameFanName[gameFanNameIndex][1] = str_Fan_ZheJiang_Info[i][1];

                gameFanNameIndex++;

                gameFanNumber *= Integer.parseInt(str_Fan_ZheJiang_Info[i][1]);
            }
        }

        // The streak row is listed, but its value is not multiplied into gameFanNumber;
        // resultScore applies the streak through its shift.
        if (byte_zhuang_times == 1)
        {
            gameFanName[gameFanNameIndex][0] = "平庄";
            gameFanName[gameFanNameIndex][1] = "1";
            gameFanNameIndex++;
        }
        else if (byte_zhuang_times == 2)
        {
            gameFanName[gameFanNameIndex][0] = "二连庄";
            gameFanName[gameFanNameIndex][1] = "2";
            gameFanNameIndex++;
        }
        else if (byte_zhuang_times >= 3)
        {
            gameFanName[gameFanNameIndex][0] = "三连庄";
            gameFanName[gameFanNameIndex][1] = "4";
            gameFanNameIndex++;
        }
        return gameFanNumber;
    }

    /**
     * 计算得分
     */
    public static int[] resultScore(byte cur_player,            // 胡牌者
                                    byte fangpao_player,        // 放炮者
                                    byte zhuang_num,            // 庄家号码
                                    byte zhuang_times)          // 连庄次数
    {
        int[] tmp_s = new int[4];

        // Capping the streak at 3 limits the shift multiplier to 8, and to 24 for the winner of a
        // dealer self-draw.
        if (zhuang_times >= 3)
        {
            zhuang_times = 3;
        }

        // 庄家自摸
        if (cur_player == fangpao_player && cur_player == zhuang_num)
        {
            // Dealer self-draw: the dealer takes 3 × 2^t per fan and each other seat pays 2^t, so
            // the entries sum to zero. Example: t = 1 and 2 fans give +1200 and three entries of
            // −400.
            for (byte i=0; i<tmp_s.length; i++)
            {
                if (i == cur_player)
                {
                    tmp_s[i] = (3<<zhuang_times)*gameFanNumber*100;
                }
                else
                {
                    tmp_s[i] = (1<<zhuang_times)*gameFanNumber*-100;
                }
            }

            return tmp_s;
        }

        // 子家自摸
        else if (cur_player == fangpao_player && cur_player != zhuang_num)
        {
            // Non-dealer self-draw: the winner gets 2^t + 2 per fan, the dealer pays 2^t, and the
            // other two pay 1 each. Example: t = 2 and 1 fan give +600, −400 for the dealer and
            // −100 twice.
            for (byte i=0; i<tmp_s.length; i++)
            {
                if (i == cur_player)
                {
                    tmp_s[i] = ((1<<zhuang_times)+2)*gameFanNumber*100;
                }
                else if (i == zhuang_num)
                {
                    tmp_s[i] = (1<<zhuang_times)*gameFanNumber*-100;
                }
                else
                {
                    tmp_s[i] = -1*gameFanNumber*100;
                }
            }

            return tmp_s;
        }

        else if (cur_player != fangpao_player)
        {
            // Win on a discard: only the winner and the discarder change, by 2^t per fan in each
            // direction, whether or not either is the dealer. The other seats stay 0.
            for (byte i=0; i<tmp_s.length; i++)
            {
                if (i == cur_player)
                {
                    tmp_s[i] = (1<<zhuang_times)*gameFanNumber*100;
                }
                else if (i == fangpao_player)
                {
                    tmp_s[i] = (1<<zhuang_times)*gameFanNumber*-100;
                }
            }

            return tmp_s;
        }

        return tmp_s;
    }

    /**
     * 判断具体番种
     */
    public static void check_Fan(byte[] cards, 
                                 byte[] state,
                                 byte hupai_type,
                                 byte[] tableCard,
                                 byte tableNum,
                                 byte zhuang_times)
    {
        // Stored here because get_Fan reads the streak from this field, not from a parameter.
        byte_zhuang_times = zhuang_times;

        byte[][] pai = new byte[4][10];     // [花色][0]为该花色张数, 其余为各点数张数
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

            byte kind = GameEngine.CARD_KIND[cards[i]];
            pai[kind][0]++;
            pai[kind][cards[i]-GameEngine.CARD_KIND_START[kind]+1]++;
        }

        // Runs before the wild-card tests because they need GameRule.shun_number and peng_number
        // from this analysis.
        GameRule.analyze_Card_ToCheckFan(tmp_cards, tmp_cards_state);
        for (i=0; i<14; i++)
        {
            tmp_cards[i] = cards[i];
            tmp_cards_state[i] = state[i];
        }

        // 双财飘
        if (GameRule.shun_number+GameRule.peng_number == 4 &&
            cards[12] == byte_card_caishen &&
            tableNum >= 2 &&
            tableCard[tableNum-1] == byte_card_caishen &&
            tableCard[tableNum-2] == byte_card_caishen)
        {
            // The tiers are tested from strongest down, so at most one is set. Each needs four
            // sets and the wild card in slot 12. The winner may not have discarded yet, so the 双财飘
            // and 财飘 tests first check that tableNum is at least 2 or 1.
            check_Fan[TYPE_SHUANGCAI] = true;
        }
        // 财飘
        else if (GameRule.shun_number+GameRule.peng_number == 4 &&
                 cards[12] == byte_card_caishen &&
                 tableNum >= 1 &&
                 tableCard[tableNum-1] == byte_card_caishen)
        {
            // 财飘 needs only the latest discard to be the wild card.
            check_Fan[TYPE_CAIPIAO] = true;
        }
        // 暴头
        else if (GameRule.shun_number+GameRule.peng_number == 4 &&
                 cards[12] == byte_card_caishen)
        {
            // 暴头 needs only four sets with the wild card in slot 12; it has no discard condition.
            check_Fan[TYPE_BAOTOU] = true;
        }

        // 杠开
        if (check_Fan[TYPE_GANGKAI])
        {
            // 杠暴
            if (check_Fan[TYPE_BAOTOU])
            {
                // Each upgrade replaces its plain fan but leaves 杠开 set, so get_Fan multiplies
                // both. Example: 杠开 with 暴头 becomes 杠开 with 杠暴, giving 2 × 4 = 8.
                check_Fan[TYPE_GANGBAO] = true;
                check_Fan[TYPE_BAOTOU]  = false;
            }

            // 杠飘
            else if (check_Fan[TYPE_CAIPIAO])
            {
                check_Fan[TYPE_GANGPIAO] = true;
                check_Fan[TYPE_CAIPIAO]  = false;
            }

            // 飘杠
            else if (check_Fan[TYPE_SHUANGCAI])
            {
                check_Fan[TYPE_PIAOGANG] = true;
                check_Fan[TYPE_SHUANGCAI]  = false;
            }
        }

        return;
    }

    /**
     * 判断是否可胡牌
     */
    public static boolean check_Hu_Normal(byte[] cards, byte[] state)
    {
        boolean success = false;

        byte index = GameRule.search_Index(state);

        byte[] tmp_hand_cards = new byte[14];
        for (byte i=0; i<tmp_hand_cards.length; i++)
        {
            tmp_hand_cards[i] = cards[i];
        }

        // The swap lets the normal check treat wild cards as code-33 placeholders and real 33
        // cards as plain tiles of the wild's code. Example: with wild 5, every 5 becomes 33 and
        // every 33 becomes 5. Only slots from index onward are swapped.
        for (byte i=index; i<tmp_hand_cards.length; i++)
        {
            // 替换财神牌
            if (tmp_hand_cards[i] == byte_card_caishen)
            {
                tmp_hand_cards[i] = 33;
            }
            // 替换真普遍牌
            else if (tmp_hand_cards[i] == 33)
            {
                tmp_hand_cards[i] = byte_card_caishen;
            }
        }

        // Up to four wild positions are recorded. Only hands with at most three wild cards from
        // index onward are searched.
        byte[] caishen_pos = new byte[4];       // 财神的位置
        byte caishen_num = 0;                   // 财神的个数

        for (byte i=0; i<caishen_pos.length; i++)
        {
            caishen_pos[i] = -1;
        }

        for (byte i=index; i<tmp_hand_cards.length; i++)
        {
            // 记录财神位置
            if (tmp_hand_cards[i] == 33)
            {
                // Positions are recorded in slot order, starting from index.
                caishen_pos[caishen_num] = i;
                caishen_num++;
            }
        }

        // With no wild card, the swapped hand is checked once directly.
        if (caishen_num == 0)
        {
            success = MaJiangGuoBiao.check_Hu_Normal(tmp_hand_cards,state);
        }
        else if (caishen_num == 1)
        {
            // With one wild, each of the 34 codes is tried in its slot until one wins.
            for (byte i=0; i<34; i++)
            {
                tmp_hand_cards[caishen_pos[0]] = i;
                success = MaJiangGuoBiao.check_Hu_Normal(tmp_hand_cards,state);
                if (success)
                {
                    return success;
                }
            }
        }
        else if (caishen_num == 2)
        {
            // With two wilds, up to 34 × 34 = 1156 checks run. The inner break and the outer test
            // stop both loops on the first win.
            for (byte i=0; i<34; i++)
            {
                tmp_hand_cards[caishen_pos[0]] = i;
                for (byte j=0; j<34; j++)
                {
                    tmp_hand_cards[caishen_pos[1]] = j;
                    success = MaJiangGuoBiao.check_Hu_Normal(tmp_hand_cards,state);
                    if (success)
                    {
                        break;
                    }
                }
                if (success)
                {
                    return success;
                }
            }
        }
        else if (caishen_num == 3)
        {
            // With three wilds, up to 34 × 34 × 34 = 39304 checks run, stopping at the first win.
            for (byte i=0; i<34; i++)
            {
                tmp_hand_cards[caishen_pos[0]] = i;
                for (byte j=0; j<34; j++)
                {
                    tmp_hand_cards[caishen_pos[1]] = j;
                    for (byte k=0; k<34; k++)
                    {
                        tmp_hand_cards[caishen_pos[2]] = k;
                        success = MaJiangGuoBiao.check_Hu_Normal(tmp_hand_cards,state);
                        if (success)
                        {
                            break;
                        }
                    }
                    if (success)
                    {
                        break;
                    }
                }
                if (success)
                {
                    return success;
                }
            }
        }

        // Reached with the direct result when there was no wild card, or with false when no
        // substitution won.
        return success;
    }

    /**
     * 判断是否四归一
     */
    private static byte check_Fan_SiGuiYi(byte[] cards, byte[] state)
    {
        // Returns how many codes appear four times among the 14 cards. Only the first copy of such
        // a code sees three later matches, so each four-of-a-kind counts once. Example: code 9 at
        // slots 2, 5, 6 and 13 yields 1.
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
}
