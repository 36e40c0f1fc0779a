import javax.microedition.lcdui.Graphics;

//这是麻将游戏的引擎类
public final class GameEngine {
    static MyGameCanvas canvas;                   // 游戏画布类
    GameRule rule;                                // 游戏规则类

    byte byte_Game_State;                         // 游戏状态
    /**
     * Score per player ID. The gang code changes it only when byte_MaJiang_Type is 2.
     */
    private static int[] byte_Game_Score;
    static String[] str_talk_words;               // 人物交互信息


    byte byte_xuanpai_frame = 0;                  // 选牌动画帧

    long long_last_time = 0;                      // 记录上次的时间

    public byte[] byte_Chi;                       // 玩家吃牌的方式
    public byte[] byte_Gang;                      // 玩家杠牌的方式
    public byte byte_Gang_Index;                  // 当前杠的索引号
    public byte[] byte_Ting;                      // 听牌标志
    public byte byte_Ting_Count;                  // 听牌数目
    public byte byte_Ting_Index;                  // 听牌索引号
    public boolean bool_Ting_Player;              // 玩家是否听牌了
    /**
     * 0 is the local player: only player 0 gets the action menu, and players above 0 use
     * peida_base[id - 1] and a waiting icon.
     */
    public byte byte_Current_Player;              // 当前的玩家ID

    public byte byte_Player_OutCards[][];         // 记录每个人的出牌
    public byte byte_Player_OutCardNum[];         // 记录每个玩家的出牌数
    public byte byte_Player_HandCards[][];        // 记录每个玩家的手里牌
    public byte byte_Player_HandCardState[][];    // 记录每个玩家手里牌的状态
    public byte byte_Player_HandHuas[][];         // 记录每个玩家的花牌
    public byte byte_Player_HandHuaNum[];         // 记录每个玩家的花牌数
    public byte byte_Player_DownFrom[][];         // 玩家碰、吃、杠牌与玩家对应表
    public byte byte_Player_ToDown;               // 玩家碰、吃、杠给谁 

    public static byte byte_MaJiang_Type;         // 游戏类型 2为记分

    private byte byte_FaPai_Num[];      // 发牌方式

    private byte byte_LiPai_Time;       // 理花次数

    private boolean bool_Action[];      // 玩家操作响应标志量

    private short short_Action_Pos;     // 玩家动作菜单的位置

    private byte byte_Action_Choose;    // 玩家动作菜单的选择

    private byte byte_XuanPai_Index;    // 选择牌的索引

    private byte byte_XuanPai_Pai;      // 选中的牌

    private byte byte_Cut_Out_Pai[];    //  判断最后一张出牌是谁的标志量     

    private boolean bool_Select_Gang_OK;   // 选择处理杠动作是否结束

    private byte byte_HuPaiType; //胡牌类型

    public boolean bool_ShiyongZiMo;   /// 是否使用自摸

    /**
     * While byte_LiPai_Time is below 4, draws the tiles being dealt on top of the table. Index 0
     * and index 2 give the tile counts of the two rows. Index 3 and index 1 give the left and
     * right stacks, which grow at 4, 8, 12 and 13 tiles.
     */
    private void paintLiPai(Graphics g) {
        paintJieMian(g);
        if (byte_LiPai_Time < 4) // 四次动画
        {
            //理花动画
            for (int i = 0; i < byte_FaPai_Num[2]; i++) {
                // The image ID 81 + changjing_choose % 4 is always one of 81..84.
                Tools.addImage(81 + canvas.changjing_choose % 4, 50 + 10 * i, 183, 42, 28, 10, 14, 20, (byte) 0, 1);
            }
            for (int i = 0; i < byte_FaPai_Num[0]; i++) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 7 + 16 * i, 274, 32, 0, 16, 25, 20, (byte) 0, 1);
            }
            if (byte_FaPai_Num[3] == 13) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 55, 189, 108, 35, 15, 21, 20, (byte) 0, 1);
            }
            if (byte_FaPai_Num[3] >= 12) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 41, 201, 88, 33, 19, 24, 20, (byte) 0, 1);
            }
            if (byte_FaPai_Num[3] >= 8) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 25, 215, 101, 0, 23, 28, 20, (byte) 0, 1);
            }
            if (byte_FaPai_Num[3] >= 4) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 7, 231, 74, 0, 27, 33, 20, (byte) 0, 1);
            }
            Tools.addImage(81 + canvas.changjing_choose % 4, 1, 251, 53, 35, 16, 20, 20, (byte) 0, 1);

            if (byte_FaPai_Num[1] == 13) {
                // Same pieces as the left stack, but mirrored by the flag 1 and placed at the
                // right edge.
                Tools.addImage(81 + canvas.changjing_choose % 4, 170, 189, 108, 35, 15, 21, 20, (byte) 1, 1);
            }
            if (byte_FaPai_Num[1] >= 12) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 180, 201, 88, 33, 19, 24, 20, (byte) 1, 1);
            }
            if (byte_FaPai_Num[1] >= 8) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 192, 215, 101, 0, 23, 28, 20, (byte) 1, 1);
            }
            if (byte_FaPai_Num[1] >= 4) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 206, 231, 74, 0, 27, 33, 20, (byte) 1, 1);
            }
            Tools.addImage(81 + canvas.changjing_choose % 4, 223, 251, 53, 35, 16, 20, 20, (byte) 1, 1);
        } else {//这是进入发牌状态
            paintFaPaiZhuoMian(g);
        }
    }

    /**
     * Runs once per tick. Only the tick that makes the count exactly 4 does the work, so it never
     * runs twice.
     */
    private void runLiPai() {
        //理牌动画
        byte_LiPai_Time++;
        if (byte_LiPai_Time == 4) //四次动画
        {
            for (byte i = 0; i < 4; i++) {
                boolean tmp_lipai = true;
                // Loops until doLiHua returns false, so a player whose replacement tile is again a
                // flower keeps replacing.
                while (tmp_lipai) {
                    tmp_lipai = rule.doLiHua(i);
                }
            }
            // Sorts only after all flower replacements, and only the first 13 slots of each hand.
            for (byte i = 0; i < 4; i++) {
                GameRule.card_Sort(byte_Player_HandCards[i], (byte) 13);
            }
            // Moves to state 3 and restarts the draw animation frame, so the draw starts at its
            // first frame.
            byte_Game_State = 3;
            long_last_time = System.currentTimeMillis();
            Tools.byte_MoPai_Frame = 0;
        }
    }
    /**
     * Shared by the claim states. The run methods only increase or clamp it, so it must be back at
     * 0 before one of those states starts.
     */
    byte byte_jingtan_frame = 0;                       // 等待其他家动作帧数
    /**
     * Screen x,y pairs indexed by player ID, so player p uses entries 2p and 2p+1 (player 2 is at
     * 80,30). The pair for player 0 is never read, because the icon is drawn only when the ID is
     * above 0.
     */
    private int[] jingtan_pos = {0, 0, 175, 50, 80, 30, 40, 50};          // 戳等待图标的位置


    private void runPengPai() {
        //精灵画计数
        byte_jingtan_frame++;
        // For 14 ticks a player above 0 shows the waiting icon. Player 0 skips ahead at once.
        if (byte_jingtan_frame < 15) {
            //画精灵动画
            if (byte_Current_Player > 0) {
                Tools.addImage(246, jingtan_pos[byte_Current_Player * 2], jingtan_pos[byte_Current_Player * 2 + 1], 20, (byte) 0, 1);
            } else if (byte_Current_Player == 0) {
                byte_jingtan_frame = 15;
            }
            return;
        }
        //碰牌动画计数
        byte_jingtan_frame = 15;
        if (byte_Current_Player > 0) {
            if (!canvas.role[canvas.peida_base[byte_Current_Player - 1]].bool_duihua) {
                // Peng lines are entries 3..5. The ID % 3 maps players 1, 2, 3 to offsets 1, 2, 0,
                // so player 3 says entry 3.
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[3 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            // A player above 0 waits until the dialogue frame reaches 17 before the meld animation
            // starts.
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        // doDongHua returns true only once the animation has ended. Until then this state repeats
        // on each tick.
        if (doDongHua((byte) 1, byte_Current_Player, byte_XuanPai_Pai, byte_XuanPai_Pai, byte_XuanPai_Pai)) {
            System.out.println("玩家" + byte_Current_Player + "碰牌");
            // Read before dispose_Pengpai rewrites the state array. Dividing by 3 turns the index
            // into a DownFrom slot, so 6 gives slot 1.
            byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
            byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = byte_Player_ToDown;    //记录碰牌的来源
            rule.dispose_Pengpai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player],
                    byte_XuanPai_Pai);    // 调用碰牌方法，输出碰牌后的牌状态
            if (!canvas.bool_TiShi_Do[19]) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
            }
            // Clears this player's last-discard mark after claiming.
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            // All actions are cleared, so the menu below holds only options that arise from this
            // peng.
            for (byte i = 0; i < bool_Action.length; i++) {
                bool_Action[i] = false;
            }
            if (!bool_Ting_Player && rule.checkAnGang(byte_Player_HandCards[byte_Current_Player], byte_Player_HandCardState[byte_Current_Player]) && byte_Current_Player == 0) {
                if (!bool_Ting_Player) {
                    bool_Action[2] = true;
                    bool_Action[5] = true;
                } else // 检查听牌后暗刚决定操作菜单是否会出现
                {
                    if (rule.checkAnGangTing(byte_Player_HandCards[byte_Current_Player], byte_Player_HandCardState[byte_Current_Player],
                            byte_Player_HandCards[byte_Current_Player][byte_Gang[0]], byte_Player_HandHuas[byte_Current_Player],
                            byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards,
                            byte_Player_OutCardNum, byte_Player_HandCards, byte_Player_HandCardState)) {
                        bool_Action[2] = true;
                        bool_Action[5] = true;
                    }
                }
            }
            //检查听牌
            if (byte_Current_Player == 0 && !bool_Ting_Player) {
                // 清空byte_Ting，然后再存数据
                for (byte i = 0; i < byte_Ting.length; i++) {
                    byte_Ting[i] = -1;
                }
                byte_Ting_Count = 0;
                byte_Ting_Index = 0;
                if (rule.checkTing(byte_Player_HandCards[byte_Current_Player], byte_Player_HandCardState[byte_Current_Player],
                        byte_Player_HandHuas[byte_Current_Player], byte_Player_HandHuaNum[byte_Current_Player],
                        byte_Player_OutCards, byte_Player_OutCardNum,
                        byte_Player_HandCards, byte_Player_HandCardState)) {
                    bool_Action[3] = true;
                    bool_Action[5] = true;
                }
            }
            //胡碰牌
            if ((canvas.game_player_goal[0] || byte_Current_Player == 0)
                    && rule.checkHu(byte_Player_HandCards[byte_Current_Player],
                            byte_Player_HandCardState[byte_Current_Player],
                            byte_Player_HandHuas[byte_Current_Player],
                            byte_Player_HandHuaNum[byte_Current_Player],
                            byte_Player_OutCards,
                            byte_Player_OutCardNum,
                            byte_Player_HandCards,
                            byte_Player_HandCardState)) {
                byte_HuPaiType = 0;
                if (byte_Current_Player == 0) {
                    bool_Action[4] = true;
                    bool_Action[5] = true;
                }
            }

            // 使用自摸时能胡就只保留胡的操作
            if (bool_ShiyongZiMo) {
                if (bool_Action[4]) {
                    for (byte i = 0; i < bool_Action.length; i++) {
                        bool_Action[i] = false;
                    }
                    bool_Action[4] = true;
                }
            }
            //检查玩家是否需要动作选择
            for (byte i = 0; i < bool_Action.length; i++) {
                if (bool_Action[i]) {
                    short_Action_Pos = 700;
                    byte_Action_Choose = i;
                    byte_Game_State = 10;
                    break;
                }
            }
            // With no action to offer, play goes to state 4 to discard, and the selection starts
            // at hand index 13.
            if (byte_Game_State != 10) {
                //改变状态
                long_last_time = System.currentTimeMillis();
                byte_Game_State = 4;
                byte_xuanpai_frame = 0;
                byte_XuanPai_Index = 13;
            }
        }
    }

    private void runChiPai() {
        byte_jingtan_frame++;
        if (byte_jingtan_frame < 20) {
            //画精灵动画
            if (byte_jingtan_frame % 2 == 0 && byte_Current_Player > 0) {
                Tools.addImage(246, jingtan_pos[byte_Current_Player * 2], jingtan_pos[byte_Current_Player * 2 + 1], 20, (byte) 0, 1);
            } else if (byte_Current_Player == 0) {
                byte_jingtan_frame = 20;
            }
            return;
        }
        byte_jingtan_frame = 20;
        if (byte_Current_Player > 0) {
            if (!canvas.role[canvas.peida_base[byte_Current_Player - 1]].bool_duihua) {
                // Chi lines are entries 0..2, picked the same way as in the peng state.
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[0 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        // A chi shows the claimed tile together with the two tiles held in byte_Chi.
        if (doDongHua((byte) 0, byte_Current_Player, byte_XuanPai_Pai, byte_Chi[0], byte_Chi[1])) {
            System.out.println("玩家" + byte_Current_Player + "吃牌");
            //修改牌的状态
            byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
            byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = byte_Player_ToDown;    //记录吃牌的来源
            rule.dispose_Chipai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player],
                    byte_XuanPai_Pai, (byte) 0);
            if (!canvas.bool_TiShi_Do[19]) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
            }
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            //改变状态
            long_last_time = System.currentTimeMillis();
            byte_Game_State = 4;
            byte_xuanpai_frame = 0;
            byte_XuanPai_Index = 13;
        }
    }

    private void runGangPai() {
        //精灵画计数
        byte_jingtan_frame++;
        if (byte_jingtan_frame < 20) {
            //画精灵动画
            if (byte_jingtan_frame % 2 == 0 && byte_Current_Player > 0) {
                Tools.addImage(246, jingtan_pos[byte_Current_Player * 2], jingtan_pos[byte_Current_Player * 2 + 1], 20, (byte) 0, 1);
            } else if (byte_Current_Player == 0) {
                byte_jingtan_frame = 20;
            }
            return;
        }
        //杠牌动画计数
        byte_jingtan_frame = 20;
        if (byte_Current_Player > 0) {
            if (!canvas.role[canvas.peida_base[byte_Current_Player - 1]].bool_duihua) {
                // Gang lines are entries 6..8.
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[6 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        if (doDongHua((byte) 2, byte_Current_Player, byte_XuanPai_Pai, byte_XuanPai_Pai, byte_XuanPai_Pai)) {
            // After any gang the state goes to 3 for a replacement draw, not to 4 for a discard.
            GameRule.bool_gangkai = true;
            System.out.println("玩家" + byte_Current_Player + "明杠牌");
            byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
            byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = byte_Player_ToDown;    //记录杠牌的来源
            rule.dispose_Gangpai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player], byte_XuanPai_Pai);
            if (!canvas.bool_TiShi_Do[19]) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
            }
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            if (byte_MaJiang_Type == 2) {
                for (byte i = 0; i < 4; i++) {
                    if (i == byte_Current_Player) {
                        // An exposed gang is paid only by the discarder: +60 and -60 keep the
                        // total at zero.
                        byte_Game_Score[i] += 60;
                    } else if (i == byte_Player_ToDown) {
                        byte_Game_Score[i] -= 60;
                    }
                }
            }
            //改变状态
            byte_Game_State = 3;
            long_last_time = System.currentTimeMillis();
            byte_XuanPai_Index = 13;
            Tools.byte_MoPai_Frame = 0;
        }
    }

    private void runAnGangPai() {
        byte_jingtan_frame++;
        if (byte_jingtan_frame < 20) {
            //画精灵动画
            if (byte_jingtan_frame % 2 == 0 && byte_Current_Player > 0) {
                Tools.addImage(246, jingtan_pos[byte_Current_Player * 2], jingtan_pos[byte_Current_Player * 2 + 1], 20, (byte) 0, 1);
            } else if (byte_Current_Player == 0) {
                byte_jingtan_frame = 20;
            }
            return;
        }
        byte_jingtan_frame = 20;
        if (byte_Current_Player > 0) {
            if (!canvas.role[canvas.peida_base[byte_Current_Player - 1]].bool_duihua) {
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[6 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        if (doDongHua((byte) 2, byte_Current_Player,
                byte_Player_HandCards[byte_Current_Player][byte_Gang[0]],
                byte_Player_HandCards[byte_Current_Player][byte_Gang[0]],
                byte_Player_HandCards[byte_Current_Player][byte_Gang[0]])) {
            GameRule.bool_gangkai = true;
            System.out.println("玩家" + byte_Current_Player + "暗杠牌");
            byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
            // Source 4 is past every player ID 0..3, so it marks a concealed gang.
            byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = 4;    //记录杠牌的来源
            rule.dispose_Angangpai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player], byte_Player_HandCards[byte_Current_Player][byte_Gang[0]]);
            if (!canvas.bool_TiShi_Do[19]) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
            }
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            if (byte_MaJiang_Type == 2) {
                for (byte i = 0; i < 4; i++) {
                    if (i == byte_Current_Player) {
                        // A concealed gang is paid by all three others: 90 = 3 * 30, so the total
                        // stays at zero.
                        byte_Game_Score[i] += 90;
                    } else {
                        byte_Game_Score[i] -= 30;
                    }
                }
            }
            byte_Game_State = 3;
            long_last_time = System.currentTimeMillis();
            byte_XuanPai_Index = 13;
            Tools.byte_MoPai_Frame = 0;
        }
    }

    private void runSelectGang() {
        // Players above 0 go straight to the gang. Player 0 uses the gang picked in the menu by
        // byte_Gang_Index.
        if (byte_Current_Player > 0) {
            if (!canvas.role[canvas.peida_base[byte_Current_Player - 1]].bool_duihua) {
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[6 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
            if (doDongHua((byte) 2, byte_Current_Player,
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[0]],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[0]],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[0]])) {
                GameRule.bool_gangkai = true;
                System.out.println("玩家" + byte_Current_Player + "加明杠牌");
                rule.dispose_Angangpai(byte_Player_HandCards[byte_Current_Player],
                        byte_Player_HandCardState[byte_Current_Player], byte_Player_HandCards[byte_Current_Player][byte_Gang[0]]);
                if (!canvas.bool_TiShi_Do[19]) {
                    MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
                }
                byte_Cut_Out_Pai[byte_Current_Player] = -1;
                if (byte_MaJiang_Type == 2) {
                    for (byte i = 0; i < 4; i++) {
                        if (i == byte_Current_Player) {
                            byte_Game_Score[i] += 60;
                        } else if (i == byte_Player_ToDown) {
                            byte_Game_Score[i] -= 60;
                        }
                    }
                }
                byte_Game_State = 3;
                long_last_time = System.currentTimeMillis();
                byte_XuanPai_Index = 13;
                Tools.byte_MoPai_Frame = 0;
            }
        } else //判断操作结束
        {
            // Waits until the player has finished picking which gang to make.
            if (!bool_Select_Gang_OK) {
                return;
            }
            if (doDongHua((byte) 2, byte_Current_Player,
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]])) {
                GameRule.bool_gangkai = true;
                System.out.println("玩家" + byte_Current_Player + "暗杠牌");
                byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
                // Writes only slots 0..3 of the DownFrom row.
                if (tmp_downindex < 4) {
                    byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = 4;    //记录杠牌的来源
                }
                rule.dispose_Angangpai(byte_Player_HandCards[byte_Current_Player],
                        byte_Player_HandCardState[byte_Current_Player], byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]]);
                if (!canvas.bool_TiShi_Do[19]) {
                    MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
                }
                byte_Cut_Out_Pai[byte_Current_Player] = -1;
                // Resets the choice so the next gang selection starts from the first option.
                byte_Gang_Index = 0;
                if (byte_MaJiang_Type == 2) {
                    for (byte i = 0; i < 4; i++) {
                        if (i == byte_Current_Player) {
                            byte_Game_Score[i] += 90;
                        } else {
                            byte_Game_Score[i] -= 30;
                        }
                    }
                }
                byte_Game_State = 3;
                long_last_time = System.currentTimeMillis();
                byte_XuanPai_Index = 13;
                Tools.byte_MoPai_Frame = 0;
            }
        }
    }
}
