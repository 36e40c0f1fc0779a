/**
 * Decides whether a mahjong hand wins under Nanjing rules and scores it. check_Hu clears the
 * shared static flag array check_Fan and accepts seven pairs directly. For an ordinary hand it
 * runs check_Fan, which sets pattern flags and wind and flower counters from the meld breakdown
 * that GameRule computes. get_Fan turns those flags and counters, plus GameRule's kong totals,
 * into points and a named list for display, and resultScore spreads the points over four seats.
 * All state is static and shared, so the constructor must run before these methods, and each
 * check_Hu call overwrites the previous results.
 */
public class MaJiangNanJing {


    /**
     * Indexed by the TYPE_ constants below: column 0 is the name shown and column 1 the points as
     * text. get_Fan copies both columns into gameFanName but adds points from its own range chain,
     * so editing a number here changes only what is displayed.
     */
    private static final String[][] str_Fan_NanJing_Info = { // 台数
            {"天胡", "320"},

            {"地胡", "280"},

            {"豪华七对", "160"},

            {"七对", "80"},

            {"全球独钓", "60"},
            {"清一色", "60"},

            {"混一色", "40"},
            {"对对胡", "40"},
            {"压绝", "40"},
            {"大杠开花", "40"},

            {"小杠开花", "20"},
            {"门清", "20"},

            {"无花果", "40"},

            {"缺一", "2"},
            {"独占", "2"}, //独张
            {"压档", "2"},
            {"边枝", "2"},
            {"跑20", "20"},
    };


    /**
     * Each constant indexes both check_Fan and str_Fan_NanJing_Info, and get_Fan picks point
     * values by comparing an index against these constants in order, so renumbering them changes
     * scoring.
     */
    private static final byte TYPE_TIANHU = 0; //天胡
    private static final byte TYPE_DIHU = 1; //地胡
    private static final byte TYPE_HAOHUAQIDUI = 2; //豪华七对
    private static final byte TYPE_QIDUI = 3; //七对
    private static final byte TYPE_QUANQIUDUDIAO = 4; //全球独钓

    private static final byte TYPE_QINGYISE = 5; //清一色
    private static final byte TYPE_HUNYISE = 6; //混一色
    private static final byte TYPE_DUIDUIHU = 7; //对对胡
    private static final byte TYPE_YAJUE = 8; //压绝
    private static final byte TYPE_DAGANGKAIHUA = 9; //大杠开花

    private static final byte TYPE_XIAOGANGKAIHUA = 10; //小杠开花
    private static final byte TYPE_MENQING = 11; //门清

    private static final byte TYPE_WUHUAGUO = 12; //无花果

    private static final byte TYPE_QUEYI = 13; //缺一
    private static final byte TYPE_DUZAN = 14; //独张
    private static final byte TYPE_YADANG = 15; //压档
    private static final byte TYPE_BIANZHI = 16; //边枝
    private static final byte TYPE_PAOERSHI = 17; //跑二十


    /**
     * One flag per scoring pattern, indexed by the TYPE_ constants. Only the constructor allocates
     * it (18 entries), so an instance must exist before any static method below reads it.
     */
    public static boolean[] check_Fan = null;

    /**
     * Set by check_Fan to the flower count; get_Fan adds 2 points per flower.
     */
    public static byte check_HuaPai = 0;        //本局胡牌，有几张花牌

    /**
     * Undoubled total from the last get_Fan call; the doubled value is only returned, not stored.
     */
    public static int gameFanNumber = 0;            //翻数
    /**
     * Rows of name and point text built by get_Fan; 30 rows exceed the most it can fill, 18 flags
     * plus 6 extra entries.
     */
    public static String[][] gameFanName;                //最后要弹出窗口显示的信息
    /**
     * Count of filled rows in gameFanName.
     */
    public static byte gameFanNameIndex;

    /**
     * Seat that pays for everyone under the bao rule, or -1; set by resultScore.
     */
    public static byte gameBaoPai = 0;                //本局胡牌，是否包牌，若包牌，应该给谁包
    public static boolean gameBiXiaPan = false;    //本局胡牌，是否要逼下盘

    /**
     * When true, get_Fan returns twice its total.
     */
    public static boolean gameShuangBei = false;     //本局胡牌，是否要双倍

    /**
     * Allocates the shared flag array; the static methods dereference check_Fan, so this must run
     * before them.
     */
    public MaJiangNanJing() {
        check_Fan = new boolean[18];
        for (byte i = 0; i < check_Fan.length; i++) {
            check_Fan[i] = false;
        }
    }

    //判断准备听的牌是否正确
    public static boolean check_Ting(byte[] cards, byte[] state, byte[] ting, byte[] huaCard, byte huaNum, byte[][] tableCard, byte[] tableNum,
                                     byte[][] all_playerCards, byte[][] all_playerState, boolean gangkai, boolean huakai) {
        // Tries discarding each free hand card: for each position from search_Index(state) on,
        // every tile value 0 to 30 is put in its place and check_Hu is asked. The first value that
        // wins records that position in ting, and the search moves to the next position. Returns
        // whether any position works. ting needs one slot per free position, and each probe
        // overwrites check_Fan and the other static results.
        boolean b = false;
        byte tmp_ting_num = 0;
        byte[] tmp_cards = new byte[cards.length];
        for (byte i = 0; i < tmp_cards.length; i++) {
            tmp_cards[i] = cards[i];
        }
        // Positions before this index are declared groups and are not discard candidates.
        byte index = GameRule.search_Index(state);
        for (byte i = index; i < tmp_cards.length; i++) {
            for (byte j = 0; j < 31; j++) {
                // Values 0 to 30 cover the codes up to the four winds 27 to 30 used by
                // check_Fan_FengKe.
                tmp_cards[i] = j;
                if (check_Hu(tmp_cards, state, huaCard, huaNum, tableCard, tableNum, all_playerCards, all_playerState, false, false)) {
                    ting[tmp_ting_num++] = i;    //这个牌，确实可以胡牌，那么，i就是要删掉的牌
                    b = true;
                    break;
                }
            }
            // Restore the original card before trying the next position, so only one card is
            // swapped at a time.
            tmp_cards[i] = cards[i];
        }
        return b;
    }

    //判断所有手上牌是否能胡牌（普通麻将、七对）
    public static boolean check_Hu(byte[] cards, byte[] state, byte[] huaCard, byte huaNum, byte[][] tableCard, byte[] tableNum,
                                   byte[][] all_playerCards, byte[][] all_playerState, boolean gangkai, boolean huakai) {

        // Flags from the previous call must not leak into this evaluation.
        for (byte i = 0; i < check_Fan.length; i++) {
            check_Fan[i] = false;
        }
        // These two kong-bloom flags come from the caller's draw context rather than from the
        // cards, and check_Fan does not touch indices 9 and 10, so they count in the qualifying
        // test below.
        check_Fan[9] = gangkai;
        check_Fan[10] = huakai;

        // Seven pairs wins outright and skips check_Fan, so no other pattern flag is set for it.
        if (MaJiangGuoBiao.check_Hu_QiDui(cards, state)) {
            if (MaJiangNanJing.check_Fan_SiGuiYi(cards, state)) {
                System.out.println("MaJiangNanJing -- check_Hu_HaoHuaQiDui");
                MaJiangNanJing.check_Fan[MaJiangNanJing.TYPE_HAOHUAQIDUI] = true;//豪华七对
            } else {
                System.out.println("MaJiangNanJing -- check_Hu_QiDui");
                MaJiangNanJing.check_Fan[MaJiangNanJing.TYPE_QIDUI] = true;//七对
            }
            return true;
        }
        if (MaJiangGuoBiao.check_Hu_Normal(cards, state)) {
            MaJiangNanJing.check_Fan(cards, state, huaCard, huaNum, tableCard, tableNum, all_playerCards, all_playerState);

            //检测到任意一台，就可以胡牌了。
            for (byte i = 0; i < 13; i++) {
                // Only indices 0 to 12 (天胡 through 无花果) qualify a hand; 缺一, 独张, 压档, 边枝 and the
                // always-set 跑20 at 13 to 17 do not.
                if (check_Fan[i] == true) {
                    return true;
                }
            }
            // A normal hand with no qualifying pattern still wins with four or more flowers; for
            // example huaNum 3 with only 缺一 set gives false.
            if (huaNum >= 4) {
                return true;//花牌有4张以上，就可以胡了。
            } else {
                return false;
            }
        }
        return false;
    }

    //统计所有台数
    public static int get_Fan() {
        // Rebuilds the list and total from scratch on each call, so resultScore can call it
        // several times and get the same value.
        gameFanNumber = 0;
        gameFanName = new String[30][2];
        for (int i = 0; i < gameFanName.length; i++) {
            gameFanName[i][0] = null;
            gameFanName[i][1] = null;
        }
        gameFanNameIndex = 0;

        for (byte i = 0; i < check_Fan.length; i++) {
            if (check_Fan[i] == true) {
                gameFanName[gameFanNameIndex][0] = str_Fan_NanJing_Info[i][0];
                gameFanName[gameFanNameIndex][1] = str_Fan_NanJing_Info[i][1];
                gameFanNameIndex++;

                // The chain maps index ranges to points matching the table: 0→320, 1→280, 2→160,
                // 3→80, 4–5→60, 6–9→40, 10–11→20, 12→40, 13–16→2, 17→20. Example: 清一色, 对对胡 and 跑20
                // give 60+40+20 = 120.
                if (i < MaJiangNanJing.TYPE_DIHU) {
                    gameFanNumber += 320;
                } else if (i < MaJiangNanJing.TYPE_HAOHUAQIDUI) {
                    gameFanNumber += 280;
                } else if (i < MaJiangNanJing.TYPE_QIDUI) {
                    gameFanNumber += 160;
                } else if (i < MaJiangNanJing.TYPE_QUANQIUDUDIAO) {
                    gameFanNumber += 80;
                } else if (i < MaJiangNanJing.TYPE_HUNYISE) {
                    gameFanNumber += 60;
                } else if (i < MaJiangNanJing.TYPE_XIAOGANGKAIHUA) {
                    gameFanNumber += 40;
                } else if (i < MaJiangNanJing.TYPE_WUHUAGUO) {
                    gameFanNumber += 20;
                } else if (i < MaJiangNanJing.TYPE_QUEYI) {
                    gameFanNumber += 40;
                } else if (i < MaJiangNanJing.TYPE_PAOERSHI) {
                    gameFanNumber += 2;
                } else {
                    gameFanNumber += 20;
                }
            }
        }
        // Each flower is worth 2; with 3 flowers the entry reads 6.
        if (check_HuaPai != 0) {
            gameFanName[gameFanNameIndex][0] = "硬花";
            gameFanName[gameFanNameIndex][1] = "" + (check_HuaPai * 2);
            gameFanNameIndex++;

            gameFanNumber += check_HuaPai * 2;
        }

        // Wind kongs are paid here at 6 or 4, and check_Fan_FengGang already took them out of
        // fengKeNum, so a wind kong is not also paid as a wind triplet.
        if (MaJiangNanJing.fengAnGangNum != 0) {
            gameFanName[gameFanNameIndex][0] = "风暗杠";
            gameFanName[gameFanNameIndex][1] = "" + (MaJiangNanJing.fengAnGangNum * 6);
            gameFanNameIndex++;

            gameFanNumber += (MaJiangNanJing.fengAnGangNum * 6);
        }
        if (MaJiangNanJing.fengMingGangNum != 0) {
            gameFanName[gameFanNameIndex][0] = "风明杠";
            gameFanName[gameFanNameIndex][1] = "" + (MaJiangNanJing.fengMingGangNum * 4);
            gameFanNameIndex++;

            gameFanNumber += (MaJiangNanJing.fengMingGangNum * 4);
        }
        if (MaJiangNanJing.fengKeNum != 0) {
            gameFanName[gameFanNameIndex][0] = "风头对子";
            gameFanName[gameFanNameIndex][1] = "" + (MaJiangNanJing.fengKeNum * 2);
            gameFanNameIndex++;

            gameFanNumber += (MaJiangNanJing.fengKeNum * 2);
        }

        // GameRule's kong totals include wind kongs, so the wind ones are subtracted to avoid
        // paying them twice; e.g. 2 concealed kongs of which 1 is a wind give 1×4 here plus 6
        // above.
        if ((GameRule.gang_an_number - MaJiangNanJing.fengAnGangNum) != 0) {
            gameFanName[gameFanNameIndex][0] = "暗杠";
            gameFanName[gameFanNameIndex][1] = "" + ((GameRule.gang_an_number - MaJiangNanJing.fengAnGangNum) * 4);
            gameFanNameIndex++;

            gameFanNumber += ((GameRule.gang_an_number - MaJiangNanJing.fengAnGangNum) * 4);
        }

        if ((GameRule.gang_ming_number - MaJiangNanJing.fengMingGangNum) > 0) {
            gameFanName[gameFanNameIndex][0] = "明杠";
            gameFanName[gameFanNameIndex][1] = "" + ((GameRule.gang_ming_number - MaJiangNanJing.fengMingGangNum) * 2);
            gameFanNameIndex++;

            gameFanNumber += ((GameRule.gang_ming_number - MaJiangNanJing.fengMingGangNum) * 2);
        }

        // Doubling applies to the returned value only; gameFanNumber and the listed entries stay
        // undoubled.
        if (gameShuangBei) { //双倍结算
            return gameFanNumber * 2;
        } else {
            return gameFanNumber;
        }
    }


    //结算，统计分数，只有自摸或者胡牌才会调用本方法
    public static int[] resultScore(byte cur_player, byte fangpao_player, byte[] peng_from) {

        // Seat-indexed score changes: positive for the winner, negative for payers, zero
        // otherwise.
        int[] tmp_s = new int[4];
        for (byte i = 0; i < tmp_s.length; i++) {
            tmp_s[i] = 0;
        }

        //判断是否包牌
        gameBaoPai = -1;    //每一局点炮后，就需要设置本局是否包牌，下一局就不管了
        System.out.println("peng_from == " + peng_from[0] + "--" + peng_from[1] + "--" + peng_from[2] + "--" + peng_from[3]);
        // peng_from holds, for each of four melds, the seat that supplied it, with 4 marking a
        // self-made one; bao is considered only when a fourth meld is recorded.
        if (peng_from[3] != -1) { // 共有4坎，就要判断是否包牌
            // When the first three melds are all self-made and the fourth is not, the fourth's
            // supplier pays; otherwise the first three are scanned.
            if (peng_from[0] != 4 || peng_from[1] != 4 || peng_from[2] != 4 || peng_from[3] == 4) {//自摸是无所谓包不包的。下家谁碰糊都不能算包的。
                // Self-made entries are skipped; the first supplier found becomes the candidate
                // and any different supplier cancels bao. Example: {1,1,4,2} makes seat 1 pay,
                // {1,3,4,2} gives -1. The fourth entry is not compared here.
                for (int i = 0; i < 3; i++) {
                    if (peng_from[i] == 4) {//自摸也是无所谓包不包。
                        continue;
                    }
                    if (gameBaoPai == -1) {
                        gameBaoPai = peng_from[i];
                    } else {
                        if (gameBaoPai != peng_from[i]) {
                            gameBaoPai = -1;
                            break;
                        }
                    }
                }
            } else {
                gameBaoPai = peng_from[3];
            }
        }

        // Self-draw pays the winner 30× the total: each of the three others pays 10×, or the bao
        // seat alone pays 30×, written once per other seat with the same value.
        if (cur_player == fangpao_player) {//自摸
            for (byte i = 0; i < tmp_s.length; i++) {
                if (i == cur_player) {
                    tmp_s[i] = get_Fan() * 30;
                } else {
                    if (gameBaoPai != -1) {
                        tmp_s[gameBaoPai] = get_Fan() * -30;
                    } else {
                        tmp_s[i] = get_Fan() * -10;
                    }

                }
            }
            return tmp_s;
        } else {
            // On a discard win only the discarder, or the bao seat in its place, pays 10× the
            // total; the other two seats stay at 0.
            for (byte i = 0; i < tmp_s.length; i++) {
                if (i == cur_player) {
                    tmp_s[i] = get_Fan() * 10;
                } else if (i == fangpao_player) {
                    if (gameBaoPai != -1) {//包牌
                        tmp_s[gameBaoPai] = get_Fan() * -10;
                    } else {
                        tmp_s[i] = get_Fan() * -10;
                    }
                }

            }
            return tmp_s;

        }
    }


    public static void check_Fan(byte[] cards, byte[] state, byte[] huaCard, byte huaNum, byte[][] tableCard, byte[] tableNum, byte[][] all_playerCards, byte[][] all_playerState) {
        // pai[kind][0] counts tiles of a kind and pai[kind][r] counts each rank r within it, where
        // r is the code minus the kind's start plus one.
        byte[][] pai = new byte[4][10];        //保存数牌信息，按照类型

        //按照类型保存每项牌的个数
        byte[] tmp_cards = new byte[14];
        byte[] tmp_cards_state = new byte[14];

        for (byte i = 0; i < 4; i++) {
            for (byte j = 0; j < 10; j++) {
                pai[i][j] = 0;
            }
        }
        // Expects at least 14 cards; the checks below treat cards[13] as the winning tile.
        for (byte i = 0; i < 14; i++) {
            tmp_cards[i] = cards[i];        //预处理数组
            tmp_cards_state[i] = state[i];        //预处理数组

            byte kind = GameEngine.CARD_KIND[cards[i]];
            pai[kind][0]++;
            pai[kind][cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
        }

        // Fills the GameRule shun, peng and jiang fields that the pattern checks read; it gets
        // copies, which are reset afterwards because the analysis may reorder them.
        GameRule.analyze_Card_ToCheckFan(tmp_cards, tmp_cards_state);
        //再赋值，恢复analyze之前的原始牌
        for (byte i = 0; i < 14; i++) {
            tmp_cards[i] = cards[i];        //预处理数组
            tmp_cards_state[i] = state[i];        //预处理数组
        }

        // Order matters: 压档 must be set before 压绝 reads and may clear it, and 无花果 reads flags 0 to
        // 11, so it runs after those.
        check_Fan_TianHu(tmp_cards, tmp_cards_state, pai, tableCard, tableNum);//天胡
        check_Fan_QuanQiuDuDiao(tmp_cards, tmp_cards_state, pai);//全球独钓
        check_Fan_QingYiSe(tmp_cards, tmp_cards_state, pai);//清一色
        check_Fan_HunYiSe(tmp_cards, tmp_cards_state, pai);//混一色
        check_Fan_DuiDuiHu(tmp_cards, tmp_cards_state, pai);//对对胡
        check_Fan_YaDang(tmp_cards, tmp_cards_state, pai);//压档
        check_Fan_YaJue(tmp_cards, tmp_cards_state, pai, all_playerCards, all_playerState, huaNum);//压绝
        check_Fan_MenQing(tmp_cards, tmp_cards_state, pai);//门清
        check_Fan_WuHuaGuo(tmp_cards, tmp_cards_state, pai, huaCard, huaNum);//无花果
        check_Fan_QueYi(tmp_cards, tmp_cards_state, pai);//缺一
        check_Fan_DuZan(tmp_cards, tmp_cards_state, pai);//独张
        check_Fan_BianZhi(tmp_cards, tmp_cards_state, pai);//边枝
        // 跑20 is awarded to every hand that reaches this method.
        check_Fan[MaJiangNanJing.TYPE_PAOERSHI] = true;

        check_HuaPai = huaNum;        //硬花,使用花牌张数来进行统计.

        //风刻子，风杠
        check_Fan_FengKe(tmp_cards, tmp_cards_state, pai);//风头对子，要判断有没有杠，有的话，就不能当成对子翻番了
        // Must follow check_Fan_FengKe, since it subtracts wind kongs from fengKeNum and skips its
        // scan when that count is zero.
        check_Fan_FengGang(tmp_cards, tmp_cards_state, pai);//风杠
    }

    /*
     * 清一色：当胡牌时，所有的牌均是来自同一种花色（即：只由万、同、索其中的一个组成）则为清一色。
     */
    private static void check_Fan_QingYiSe(byte[] cards, byte[] state, byte[][] pai) {
        // Starts true and is cleared if cards[0] is of the honor kind or any of the 14 cards
        // differs in kind from cards[0], so an all-honor hand never counts.
        check_Fan[MaJiangNanJing.TYPE_QINGYISE] = true;
        int kind = GameEngine.CARD_KIND[cards[0]];
        if (kind == 0 || kind == 2 || kind == 1) {
            //这里避免，既有风，也有混一色的情况。
        } else {
            check_Fan[MaJiangNanJing.TYPE_QINGYISE] = false;
        }
        for (int i = 0; i < 14; i++) {
            if (kind != GameEngine.CARD_KIND[cards[i]]) {
                check_Fan[MaJiangNanJing.TYPE_QINGYISE] = false;
                break;
            }
        }
    }


    /*
     * 对对胡：当胡牌时，所有的牌组成碰，杠、单吊，即每副牌由四个对子和一对当头组成。
     */
    private static void check_Fan_DuiDuiHu(byte[] cards, byte[] state, byte[][] pai) {
        // Relies on the counters left by analyze_Card_ToCheckFan: four triplet groups and no
        // sequences.
        if (GameRule.shun_number == 0 && GameRule.peng_number == 4) {
            check_Fan[MaJiangNanJing.TYPE_DUIDUIHU] = true;
        } else {
            check_Fan[MaJiangNanJing.TYPE_DUIDUIHU] = false;
        }
    }


    /*
     * 混一色：当胡牌时，牌由一种花色的牌和字牌组成，即牌中风字牌，可以和万、同、索组成一副完整的牌，称为混一色
     */
    private static void check_Fan_HunYiSe(byte[] cards, byte[] state, byte[][] pai) {
        // kind stays -1 until the first suited card fixes it; a second suit clears the flag, and a
        // hand with no honor card (kind 3) is cleared after the loop. A hand of honors only leaves
        // kind at -1 with zi true, so it is flagged too.
        byte kind = -1;
        boolean zi = false;
        check_Fan[MaJiangNanJing.TYPE_HUNYISE] = true;
        for (int i = 0; i < cards.length; i++) {
            if (GameEngine.CARD_KIND[cards[i]] == 3) {
                zi = true;
            } else if (kind == -1) {
                kind = GameEngine.CARD_KIND[cards[i]];
            } else {
                if (GameEngine.CARD_KIND[cards[i]] != kind) {
                    check_Fan[MaJiangNanJing.TYPE_HUNYISE] = false;
                    break;
                }
            }
        }

        if (zi == false) {
            check_Fan[MaJiangNanJing.TYPE_HUNYISE] = false;
        }
    }


    /*
     * 全球独钓：将牌全部为需要胡的那一张，而其它组成均为对子或刻子；
     * 因为只需要一张，所以意外拿到4张的情况不会发生。
     */
    private static void check_Fan_QuanQiuDuDiao(byte[] cards, byte[] state, byte[][] pai) {
        // Flagged only when search_Index reports 12, i.e. four declared groups of three fill
        // positions 0 to 11 and only the pair is left in hand.
        byte index = GameRule.search_Index(state);
        if (index == 12) {
            check_Fan[MaJiangNanJing.TYPE_QUANQIUDUDIAO] = true;
        } else {
            check_Fan[MaJiangNanJing.TYPE_QUANQIUDUDIAO] = false;
        }
    }


    /*
     * 门清：又称为门前清，也就是说自已的手牌和吃，碰，杠均没有关系。
     */
    private static void check_Fan_MenQing(byte[] cards, byte[] state, byte[][] pai) {
        // Starts true; with no declared groups the early return keeps it.
        byte index = GameRule.search_Index(state);
        check_Fan[MaJiangNanJing.TYPE_MENQING] = true;
        if (index != 0) {//有碰，或者明杠,或者吃，就不叫门前清
            //其实不用这么麻烦，没有上面三项内容，肯定就是门前清了
            for (int i = 0; i < index; i++) {
                // States 1 to 4 break 门清; a concealed kong (state 5) keeps it.
                if (state[i] == 1 || state[i] == 2 || state[i] == 3 || state[i] == 4) {
                    check_Fan[MaJiangNanJing.TYPE_MENQING] = false;
                }
            }
        } else {
            //自摸自己胡的内容，也算小门清。
            return;
        }
    }

    /*
     * 压绝：【最后一张牌为绝牌，并且是胡断张的牌才能算压绝】
     */
    private static void check_Fan_YaJue(byte[] cards, byte[] state, byte[][] pai, byte[][] all_playerCards, byte[][] all_playerState, byte huaNum) {
        // Scans every seat's declared groups in steps of three for one with state 2 whose first
        // card equals the winning tile.
        boolean bool_YaJue = false;
        //我、1、2、3家，都有声明过碰、杠
        for (byte i = 0; i < 4; i++) {
            byte index = GameRule.search_Index(all_playerState[i]);
            for (byte j = 0; j < index; j += 3) {
                if (all_playerState[i][j] == 2 && all_playerCards[i][j] == cards[13]) {
                    bool_YaJue = true;
                }
            }
        }
        // Needs 压档 already set and four or more flowers; when it applies it replaces 压档, so the
        // hand gets 40 rather than 40 plus 2.
        if (check_Fan[MaJiangNanJing.TYPE_YADANG] == true && bool_YaJue == true && huaNum >= 4) {
            check_Fan[MaJiangNanJing.TYPE_YAJUE] = true;
            check_Fan[MaJiangNanJing.TYPE_YADANG] = false;
        } else {
            check_Fan[MaJiangNanJing.TYPE_YAJUE] = false;
        }

    }

    /*
     * 无花果：当没有一个花时胡牌，且已有其它台数。
     */
    private static void check_Fan_WuHuaGuo(byte[] cards, byte[] state, byte[][] pai, byte[] huaCard, byte huaNum) {
        // Set only with zero flowers and at least one of flags 0 to 11 already true; flags 12 to
        // 17 are not consulted.
        check_Fan[MaJiangNanJing.TYPE_WUHUAGUO] = false;
        for (byte i = 0; i < 12; i++) {
            if (check_Fan[i] == true && huaNum == 0) {
                check_Fan[MaJiangNanJing.TYPE_WUHUAGUO] = true;
            }
        }
    }

    /*
     * 缺一：胡牌时，万、条、筒三种花色中正好缺一种。
     */
    private static void check_Fan_QueYi(byte[] cards, byte[] state, byte[][] pai) {
        // Uses the per-kind totals in pai: exactly one of kinds 0, 1, 2 must be empty. With two
        // suits missing or none missing the flag is false; honors do not matter.
        if ((pai[0][0] == 0 && pai[1][0] != 0 && pai[2][0] != 0)
                || (pai[0][0] != 0 && pai[1][0] == 0 && pai[2][0] != 0)
                || (pai[0][0] != 0 && pai[1][0] != 0 && pai[2][0] == 0)) {
            check_Fan[MaJiangNanJing.TYPE_QUEYI] = true;
        } else {
            check_Fan[MaJiangNanJing.TYPE_QUEYI] = false;
        }
    }

    /*
     * 边枝：用手里的1、2胡3，或用8、9胡7，且胡的牌不能组成别的顺子。
     */
    private static void check_Fan_BianZhi(byte[] cards, byte[] state, byte[][] pai) {
        // Only rank-3 codes (2, 11, 20) and rank-7 codes (6, 15, 24) can qualify, taking rank as
        // code % 9 plus one.
        check_Fan[MaJiangNanJing.TYPE_BIANZHI] = false;
        if (cards[13] != 2 && cards[13] != 11 && cards[13] != 20 && cards[13] != 6 && cards[13] != 15 && cards[13] != 24) {
            return;
        }
        // A rank-7 tile heading a sequence (7-8-9) or a rank-3 tile ending one (1-2-3) sets the
        // flag.
        for (int i = 0; i < GameRule.shun_number; i++) {
            if (GameRule.shun_cards[i][0] == cards[13] && (cards[13] % 9) == 6) {
                check_Fan[MaJiangNanJing.TYPE_BIANZHI] = true;
            } else if (GameRule.shun_cards[i][2] == cards[13] && (cards[13] % 9) == 2) {
                check_Fan[MaJiangNanJing.TYPE_BIANZHI] = true;
            }
        }
        // Any other reading of the same tile, as a middle card, as the start of 3-4-5 or the end
        // of 5-6-7, clears it again. Example: winning on 3 with both 1-2-3 and 3-4-5 present gives
        // false.
        for (int i = 0; i < GameRule.shun_number; i++) {
            //用手里一坎详牌胡出来的牌,两边有可能构成一坎顺子
            if (GameRule.shun_cards[i][1] == cards[13]) {
                check_Fan[MaJiangNanJing.TYPE_BIANZHI] = false;
            } else if (GameRule.shun_cards[i][0] == cards[13] && (cards[13] % 9) == 2) {
                check_Fan[MaJiangNanJing.TYPE_BIANZHI] = false;
            } else if (GameRule.shun_cards[i][2] == cards[13] && (cards[13] % 9) == 6) {
                check_Fan[MaJiangNanJing.TYPE_BIANZHI] = false;
            }
        }
    }

    /*
     * 压档：即胡牌时张数是嵌的牌(坎了中间的一张)，两边没有牌，如：只手里只有三万、五万，胡四万，即为压档
     */
    private static void check_Fan_YaDang(byte[] cards, byte[] state, byte[][] pai) {
        // Set when some sequence has the winning tile in the middle, then cleared if any sequence
        // has it at either end. Example: 3-4-5 won on 4 gives true; adding 4-5-6 makes it false.
        check_Fan[MaJiangNanJing.TYPE_YADANG] = false;
        for (int i = 0; i < GameRule.shun_number; i++) {
            //用手里一坎详牌胡出来的牌,两边有可能构成一坎顺子
            if (GameRule.shun_cards[i][1] == cards[13]) {
                check_Fan[MaJiangNanJing.TYPE_YADANG] = true;
            }
        }
        for (int i = 0; i < GameRule.shun_number; i++) {//两边有可能构成一坎顺子
            if (GameRule.shun_cards[i][0] == cards[13] || GameRule.shun_cards[i][2] == cards[13]) {
                check_Fan[MaJiangNanJing.TYPE_YADANG] = false;
            }
        }
    }

    /*
     * 独张：胡牌时，如果手里只有1张牌当将单吊胡牌。
     */
    private static void check_Fan_DuZan(byte[] cards, byte[] state, byte[][] pai) {
        // Starts true but survives only if the pair is the winning tile.
        check_Fan[MaJiangNanJing.TYPE_DUZAN] = true;
        //判断有没有所胡的牌，和其他 详、刻、杠、将 原来的牌。
        if (GameRule.jiang_cards[0] == cards[13]) {
            for (int i = 0; i < GameRule.shun_number; i++) {
                // If that tile also sits in a sequence the win reads another way, so the flag is
                // cleared and the method returns at once.
                if (GameRule.shun_cards[i][0] == cards[13] || GameRule.shun_cards[i][1] == cards[13] || GameRule.shun_cards[i][2] == cards[13]) {
                    check_Fan[MaJiangNanJing.TYPE_DUZAN] = false;
                    return;
                }
                // Also cleared when the tile lies one below a sequence's first card (rank above 1)
                // or one above its last (rank below 9); e.g. a pair of 5 with 6-7-8 gives false.
                if (GameRule.shun_cards[i][0] % 9 > 0 && (byte) (GameRule.shun_cards[i][0] - 1) == cards[13]) {
                    //用手里一坎详牌胡出来的牌,两边有可能构成一坎顺子
                    check_Fan[MaJiangNanJing.TYPE_DUZAN] = false;
                }
                if (GameRule.shun_cards[i][2] % 9 < 8 && (byte) (GameRule.shun_cards[i][2] + 1) == cards[13]) {
                    //用手里一坎详牌胡出来的牌,两边有可能构成一坎顺子
                    check_Fan[MaJiangNanJing.TYPE_DUZAN] = false;
                }
            }
        } else {
            check_Fan[MaJiangNanJing.TYPE_DUZAN] = false;
        }
    }

    //判断是不是4个一样的情况，豪华七对
    private static boolean check_Fan_SiGuiYi(byte[] cards, byte[] state) {
        // Returns true if any tile has four copies among the 14. Scanning positions 0 to 10 is
        // enough: four copies cannot all fit in positions 11 to 13, so one copy is always reached.
        byte count = 0;
        boolean bool_4_1 = false;

        for (int i = 0; i < 11; i++) { //前11张手牌
            //统计每张牌的数量
            count = 0;
            for (int j = 0; j < 14; j++) { //14张手牌
                if (cards[j] == cards[i]) {
                    count++;
                    if (count == 4) {
                        bool_4_1 = true;
                    }
                }
            }
        }
        return bool_4_1;
    }

    /*
     * 天胡：开局庄闲抓完牌后，抓到第一张牌既胡。
     */
    private static void check_Fan_TianHu(byte[] cards, byte[] state, byte[][] pai, byte[][] tableCard, byte[] tableNum) {
        // True only when all four tableNum counts are zero and no group is declared.
        byte index = GameRule.search_Index(state);
        if (tableNum[0] == 0 && tableNum[1] == 0 && tableNum[2] == 0 && tableNum[3] == 0 &&
                index == 0) {
            check_Fan[MaJiangNanJing.TYPE_TIANHU] = true;
        } else {
            check_Fan[MaJiangNanJing.TYPE_TIANHU] = false;
        }
    }

    /**
     * Wind counters set by check_Fan_FengKe and check_Fan_FengGang and read by get_Fan; fengKeNum
     * ends as wind triplets that are not kongs.
     */
    private static byte fengKeNum = 0;
    private static byte fengAnGangNum = 0;
    private static byte fengMingGangNum = 0;

    //风头对子（东南西北，风刻子）
    private static void check_Fan_FengKe(byte[] cards, byte[] state, byte[][] pai) {
        // Counts wind codes 27 to 30 for which GameRule.check_Has_Ke finds a triplet; kongs among
        // them are taken back out by check_Fan_FengGang.
        fengKeNum = 0;
        for (int i = 0; i < 4; i++) {
            if (GameRule.check_Has_Ke(cards, state, (byte) (27 + i))) {
                fengKeNum++;
            }
        }
    }

    //风杠（风暗杠、风明杠），从风刻子中扣除
    private static void check_Fan_FengGang(byte[] cards, byte[] state, byte[][] pai) {
        fengAnGangNum = 0;
        fengMingGangNum = 0;
        if (fengKeNum == 0) {
            return;
        }

        // Declared groups sit in steps of three before index; state 5 marks a concealed kong and 3
        // or 4 an exposed one, and each is moved from fengKeNum to its kong counter. Example: a
        // concealed east kong plus a south triplet leave fengKeNum 1 and fengAnGangNum 1.
        byte index = GameRule.search_Index(state);
        for (int i = 0; i < index; i += 3) {
            if (cards[i] == 27 || cards[i] == 28 || cards[i] == 29 || cards[i] == 30) {
                if (state[i] == 5) {//暗杠的标识。
                    fengAnGangNum++;
                    fengKeNum--;
                } else if (state[i] == 3 || state[i] == 4) {
                    fengMingGangNum++;
                    fengKeNum--;
                }
            }
        }
    }

};
