import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Runs the mahjong turn loop as a state machine on byte_Game_State. Seat 0 is the human player and
 * seats 1 to 3 are opponents.
 */
public final class GameEngine {
    static MyGameCanvas canvas;

    GameRule rule;
    Random rnd;

    // GameEngine.java 类变量定义处
    byte byte_Game_State;

    static String[] str_talk_words;

    // GameEngine.java 针对xuanpai状态的成员变量
    byte byte_jingtan_frame = 0;

    // GameEngine.java 针对ting的成员变量
    public static boolean bool_ting_action = false;

    byte byte_hu_frame = 0;

    // GameEngine.java 针对liuju状态的成员变量
    boolean isHaiDi = false;
    byte byte_HaiDi_Num = 0;
    byte byte_LiuJu_Step = 0;
    short short_liuju_posY = -54;

    // 牌的序列
    public byte[] byte_in_cards;
    // 牌的序列的下标
    public short short_in_cards_index;
    // 吃牌的序列
    public byte[] byte_Chi;
    public byte byte_Chi_Count;
    public byte byte_Chi_Index;
    // 杠牌的序列
    public byte[] byte_Gang;
    public byte byte_Gang_Count;
    public byte byte_Gang_Index;
    // 听牌的序列
    public byte[] byte_Ting;
    public byte byte_Ting_Count;
    public byte byte_Ting_Index;
    // 是否听牌标记
    public boolean bool_Ting_Player;

    public byte byte_Current_Player;
    private byte byte_FangPao_Player;
    // 出牌列表，出牌数量，牌是否被吃过的标记
    public byte[][] byte_Player_OutCards;
    public byte[] byte_Player_OutCardNum;
    /**
     * Marks which discards have been taken by a chi.
     */
    public boolean[][] bool_Player_OutCardGet;
    // 手牌的列表，手牌的属性列表
    public byte[][] byte_Player_HandCards;
    public byte[][] byte_Player_HandCardState;
    // 花牌的列表，花牌的数量
    public byte[][] byte_Player_HandHuas;
    public byte[] byte_Player_HandHuaNum;
    // 麻将的类型
    public static byte byte_MaJiang_Type;
    // 拦牌标记：2杠、3听、4胡、5取消
    private boolean bool_Action[];
    // 拦牌文字的位置，选中的拦牌
    private short short_Action_Pos;
    private byte byte_Action_Choose;
    // 当前操作的索引和牌
    private byte byte_XuanPai_Index;
    private byte byte_XuanPai_Pai;

    private byte byte_Cut_Out_Turn;
    private byte byte_Cut_Out_Pai[];

    private boolean bool_Select_Gang_OK, bool_Select_Chi_OK, bool_Select_Ting_OK;
    private byte byte_HuPaiType;
    public boolean bool_ShiyongZiMo;
    /**
     * Despite the name, this is a byte holding a seat number, with -1 for none.
     */
    public byte bool_ShiyongJinZhi;

    private void ctrlSelectGang(int keyCode) {
        switch (keyCode) {
        case 52:
        case -3:
            // Adding the count before % keeps the result non-negative, because Java's % keeps the
            // sign of the left side. With index 0 and count 3 this gives 2. A count of zero would
            // throw ArithmeticException.
            byte_Gang_Index = (byte) ((byte_Gang_Index - 1 + byte_Gang_Count) % byte_Gang_Count);
            break;
        case 54:
        case -4:
            byte_Gang_Index = (byte) ((byte_Gang_Index + 1) % byte_Gang_Count);
            break;
        case 53:
        case -5:
            bool_Select_Gang_OK = true;
            break;
        case -7:
            byte_Game_State = 10;
            break;
        default:
            break;

        }
    }

    private void runSelectChi() {

        if (!bool_Select_Chi_OK) {
            return;
        }
        // 执行吃牌
        if (!doDongHua((byte) 0, (byte) 0, byte_XuanPai_Pai,
                byte_Player_HandCards[0][byte_Chi[byte_Chi_Index * 2]],
                byte_Player_HandCards[0][byte_Chi[byte_Chi_Index * 2 + 1]])) {
            return;
        }
        // 轮换到出牌的玩家
        System.out.println("玩家" + byte_Current_Player + "打出");
        // The claimed tile came from the current player, so the turn passes to the next seat,
        // which makes the chi.
        byte_Current_Player = (byte) ((byte_Current_Player + 1) % 4);
        System.out.println("玩家" + byte_Current_Player + "吃牌");
        // 吃牌整理
        rule.dispose_Chipai(byte_Player_HandCards[byte_Current_Player], byte_Player_HandCardState[byte_Current_Player],
                byte_XuanPai_Pai, byte_Chi_Index);
        if (!canvas.bool_TiShi_Do[19]) {
            MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
        }
        // 拦牌处理
        for (byte i = 0; i < bool_Action.length; i++) {
            bool_Action[i] = false;
        }
        if (!bool_Ting_Player
                && rule.checkAnGang(byte_Player_HandCards[byte_Current_Player],
                        byte_Player_HandCardState[byte_Current_Player])
                && (byte_Current_Player == 0)) {
            if (!bool_Ting_Player) {
                bool_Action[2] = true;
                bool_Action[5] = true;
            } else if (rule.checkAnGangTing(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[0]], byte_Player_HandHuas[byte_Current_Player],
                    byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards, byte_Player_OutCardNum,
                    byte_Player_HandCards, byte_Player_HandCardState)) {
                bool_Action[2] = true;
                bool_Action[5] = true;
            }
        }
        if ((byte_Current_Player == 0) && (!bool_Ting_Player)) {
            for (byte i = 0; i < byte_Ting.length; i++) {
                byte_Ting[i] = -1;
            }
            byte_Ting_Count = 0;
            byte_Ting_Index = 0;
            if (rule.checkTing(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player], byte_Player_HandHuas[byte_Current_Player],
                    byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards, byte_Player_OutCardNum,
                    byte_Player_HandCards, byte_Player_HandCardState)) {
                bool_Action[3] = true;
                bool_Action[5] = true;
            }
        }
        if ((canvas.game_player_goal[0]) || (byte_Current_Player == 0)) {
            if (rule.checkHu(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player], byte_Player_HandHuas[byte_Current_Player],
                    byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards, byte_Player_OutCardNum,
                    byte_Player_HandCards, byte_Player_HandCardState)) {
                byte_HuPaiType = 0;
                if (byte_Current_Player == 0) {
                    bool_Action[4] = true;
                    bool_Action[5] = true;
                }
            }
        }
        // 判断无限自摸状态
        if (bool_ShiyongZiMo) {
            // In unlimited self-draw, an available win clears every other option, so only the win
            // is offered.
            if (bool_Action[4]) {
                for (byte i = 0; i < bool_Action.length; i++) {
                    bool_Action[i] = false;
                }
                bool_Action[4] = true;
            }
        }
        // 拦牌处理
        for (byte i = 0; i < bool_Action.length; i++) {
            if (bool_Action[i]) {
                short_Action_Pos = 700;
                byte_Action_Choose = i;
                byte_Game_State = 10;
                break;
            }
        }

        // When nothing is offered, play moves to discard selection (state 4) with the cursor on
        // slot 13.
        if (byte_Game_State != 10) {
            // 如果杠听胡全部不处理，则进入选牌出牌
            long_last_time = System.currentTimeMillis();
            byte_Game_State = 4;
            byte_xuanpai_frame = 0;
            byte_XuanPai_Index = 13;
        }
    }

    private void runSelectTing() {
        if (!bool_Select_Ting_OK) {
            return;
        }
        // Both animations must finish before the listen discard happens, so this runs again every
        // frame until then.
        if (!Tools.doDongHuaTing()) {
            return;
        }
        if (!doDongHua((byte) 3, (byte) 0, (byte) 0, (byte) 0, (byte) 0)) {
            return;
        }

        bool_ting_action = false;

        // byte_Ting holds hand slot indices, not tile values.
        byte_XuanPai_Pai = byte_Player_HandCards[0][byte_Ting[byte_Ting_Index]];
        byte_Cut_Out_Turn = 0;
        byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

        // The slot is set to -1 so clean_Pai can close the gap. The free part of the hand is then
        // sorted from search_Index through slot 12.
        byte_Player_HandCards[0][byte_Ting[byte_Ting_Index]] = -1;
        rule.clean_Pai(byte_Player_HandCards[0], byte_Player_HandCardState[0]);
        byte_XuanPai_Index = 13;

        byte i = GameRule.search_Index(byte_Player_HandCardState[0]);
        // Sorts 13 - i tiles starting at i. If i is 4, that is slots 4 to 12.
        rule.card_Sort(byte_Player_HandCards[0], i, (byte) (13 - i));

        bool_Ting_Player = true;
        byte_Game_State = 5;
        bool_Select_Ting_OK = false;
    }

    private void ctrlSelectTing(int keyCode) {
        switch (keyCode) {
        case 52:
        case -3:
            byte_Ting_Index = (byte) ((byte_Ting_Index - 1 + byte_Ting_Count) % byte_Ting_Count);
            break;
        case 54:
        case -4:
            byte_Ting_Index = (byte) ((byte_Ting_Index + 1) % byte_Ting_Count);
            break;
        case 53:
        case -5:
            bool_Select_Ting_OK = true;
            break;
        case -7:
            byte_Game_State = 10;
            break;
        default:
            break;
        }

    }

    private void ctrlSelectChi(int keyCode) {
        // Once a chi is confirmed, keys are ignored until runSelectChi finishes it.
        if (bool_Select_Chi_OK) {
            return;
        }
        switch (keyCode) {
        case 52:
        case -3:
            byte_Chi_Index = (byte) ((byte_Chi_Index - 1 + byte_Chi_Count) % byte_Chi_Count);
            break;
        case 54:
        case -4:
            byte_Chi_Index = (byte) ((byte_Chi_Index + 1) % byte_Chi_Count);
            break;
        case 53:
        case -5:
            // byte_Current_Player is still the discarder here, so this marks that player's latest
            // discard as taken. runSelectChi moves the turn on only after the animation.
            bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
            bool_Select_Chi_OK = true;
            break;
        case -7:
            // Cancel from the chi choice goes to state 12, while gang and listen cancel to the
            // action menu (state 10).
            byte_Game_State = 12;
            break;
        default:
            break;

        }
    }

    boolean bool_hua_donghua = false;
    byte byte_hua_donghua = 0;

    private void runMoPai() {
        // (current + 3) % 4 is the previous player. When that is an opponent, the draw waits while
        // its role is talking. Opponent p uses peida_base[p - 1], so current 2 gives previous 1
        // and peida_base[0].
        if (((byte_Current_Player + 3) % 4 != 0)
                && (canvas.role[canvas.peida_base[(byte_Current_Player + 3) % 4 - 1]].bool_duihua)) {
            return;
        }
        // 摸牌结束判断
        if (short_in_cards_index == 144) {
            System.out.println("GAME_LIUJU");
            isHaiDi = false;
            byte_HaiDi_Num = 0;
            byte_LiuJu_Step = 0;
            short_liuju_posY = -54;
            byte_Game_State = 16;
            if (!canvas.bool_TiShi_Do[21] && byte_MaJiang_Type == 0) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_17"), (byte) 21);
            }
            return;
        }
        // 被禁止摸牌的玩家跳过，轮到下家
        if (bool_ShiyongJinZhi == byte_Current_Player) {
            byte_Current_Player = (byte) ((byte_Current_Player + 1) % 4);
            byte_Game_State = 3;
            long_last_time = System.currentTimeMillis();

            Tools.byte_MoPai_Frame = 0;
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            bool_ShiyongJinZhi = -1;
        }
        // The tile is read here but the wall index only advances further down, after the delay and
        // the listening animation pass. Until then each call puts the same tile into slot 13
        // again.
        byte tmp_next_card = byte_in_cards[short_in_cards_index];
        // 摸牌
        byte_Player_HandCards[byte_Current_Player][13] = tmp_next_card;
        byte_FangPao_Player = byte_Current_Player;
        // 无限自摸：找一张能胡的牌放入手牌
        if (bool_ShiyongZiMo) {
            if (byte_Current_Player == 0) {
                // Tries tile values 0 to 33 in slot 13 until checkHu accepts one. The wall tile is
                // consumed below either way.
                for (byte i = 0; i < 34; i++) {
                    byte_Player_HandCards[byte_Current_Player][13] = i;
                    if (rule.checkHu(byte_Player_HandCards[byte_Current_Player],
                            byte_Player_HandCardState[byte_Current_Player], byte_Player_HandHuas[byte_Current_Player],
                            byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards, byte_Player_OutCardNum,
                            byte_Player_HandCards, byte_Player_HandCardState)) {
                        byte_Player_HandCards[byte_Current_Player][13] = i;
                        break;
                    }
                }
            }
        }
        long_cur_time = System.currentTimeMillis();
        // Opponents wait at least 400 ms after long_last_time before drawing.
        if ((long_cur_time - long_last_time < 400) && (byte_Current_Player != 0)) {
            return;
        }
        if (byte_Current_Player == 0 && !Tools.doMoTingPai(bool_Ting_Player)) {
            return;
        }
        short_in_cards_index++;

        // A result of 1 is a flower replacement and 2 is a flower gang-kai. Both return early so
        // the flower animation runs and the drawn slot is filled again on a later call.
        byte hua_type = rule.doMoHua(byte_Current_Player, tmp_next_card);

        if (hua_type == 1) {
            // 补花
            GameRule.bool_gangkai = false;
            GameRule.bool_huakai = true;
            Tools.byte_MoPai_Frame = 0;

            bool_hua_donghua = true;
            byte_hua_donghua = 0;
            return;
        } else if (hua_type == 2) {
            // 补花杠开
            GameRule.bool_gangkai = true;
            GameRule.bool_huakai = false;

            Tools.byte_MoPai_Frame = 0;

            bool_hua_donghua = true;
            byte_hua_donghua = 0;
            return;
        }

        // 拦牌处理
        for (byte i = 0; i < bool_Action.length; i++) {
            bool_Action[i] = false;
        }
        if (!bool_Ting_Player) {
            if (rule.checkAnGang(byte_Player_HandCards[byte_Current_Player], byte_Player_HandCardState[byte_Current_Player]) && (byte_Current_Player == 0)){
                if (!bool_Ting_Player) {
                    bool_Action[2] = true;
                    bool_Action[5] = true;
                } else if (rule.checkAnGangTing(byte_Player_HandCards[byte_Current_Player],
                        byte_Player_HandCardState[byte_Current_Player],
                        byte_Player_HandCards[byte_Current_Player][byte_Gang[0]],
                        byte_Player_HandHuas[byte_Current_Player], byte_Player_HandHuaNum[byte_Current_Player],
                        byte_Player_OutCards, byte_Player_OutCardNum, byte_Player_HandCards,
                        byte_Player_HandCardState)) {
                    bool_Action[2] = true;
                    bool_Action[5] = true;
                }
            }
        }
        if ((byte_Current_Player == 0) && (!bool_Ting_Player)) {
            for (byte i = 0; i < byte_Ting.length; i++) {
                byte_Ting[i] = -1;
            }
            byte_Ting_Count = 0;
            byte_Ting_Index = 0;
            if (rule.checkTing(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player], byte_Player_HandHuas[byte_Current_Player],
                    byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards, byte_Player_OutCardNum,
                    byte_Player_HandCards, byte_Player_HandCardState)) {
                bool_Action[3] = true;
                bool_Action[5] = true;
            }
        }
        if (canvas.game_player_goal[0] || (byte_Current_Player == 0)) {
            if (rule.checkHu(byte_Player_HandCards[byte_Current_Player], byte_Player_HandCardState[byte_Current_Player],
                    byte_Player_HandHuas[byte_Current_Player], byte_Player_HandHuaNum[byte_Current_Player],
                    byte_Player_OutCards, byte_Player_OutCardNum, byte_Player_HandCards,
                    byte_Player_HandCardState)) {
                byte_HuPaiType = 0;

                if (byte_Current_Player == 0) {
                    bool_Action[4] = true;
                    bool_Action[5] = true;
                } else {
                    // An opponent's win goes straight to the win state. Opponents never set action
                    // flags, so the menu loop below cannot override this.
                    byte_Game_State = 15;
                    byte_hu_frame = 0;
                }
            }
        }
        // 判断无限自摸状态
        if (bool_ShiyongZiMo) {
            if (bool_Action[4]) {
                for (byte i = 0; i < bool_Action.length; i++) {
                    bool_Action[i] = false;
                }
                bool_Action[4] = true;
            }
        }

        // 拦牌处理
        for (byte i = 0; i < bool_Action.length; i++) {
            if (bool_Action[i]) {
                short_Action_Pos = 700;
                byte_Action_Choose = i;
                byte_Game_State = 10;
                break;
            }
        }
        // The state is still 3 only when no win or menu was triggered. Then the flower-kong flag
        // is dropped and the turn moves on to discarding.
        if (byte_Game_State == 3) {
            GameRule.bool_huakai = false;
            // A listening player discards the drawn tile at once, without a selection step.
            if (byte_Current_Player == 0 && bool_Ting_Player) {
                // 听牌后自动打出摸到的牌
                byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][13];
                byte_Cut_Out_Turn = byte_Current_Player;
                byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

                byte_Player_HandCards[byte_Current_Player][13] = -1;

                byte_Game_State = 5;
            } else {
                byte_XuanPai_Index = 13;
                byte_Game_State = 4;
                byte_xuanpai_frame = 0;
            }
        }
    }

    private void paintXuanPai(Graphics g) {
        paintJieMian(g);
        paintMaJiangZhuoMian(g, false);
        paintDaPai(g);
        if (byte_Current_Player == 0) {
            paintXuanZe(g);
        }
    }

    private void ctrlXuanPai(int keyCode) {
        if (byte_Current_Player != 0) {
            return;
        }
        switch (keyCode) {
        case 52:
        case -3:
            GameSound.playMusic("fapai", 1);
            byte_XuanPai_Index--;
            // Moving left past slot 0 or onto a slot whose state is not 0 wraps the cursor to slot
            // 13.
            if ((byte_XuanPai_Index < 0) || (byte_Player_HandCardState[0][byte_XuanPai_Index] != 0)) {
                byte_XuanPai_Index = 13;
            }
            break;
        case 54:
        case -4:
            GameSound.playMusic("fapai", 1);
            byte_XuanPai_Index++;
            if (byte_XuanPai_Index > 13) {
                // Moving right past slot 13 wraps to search_Index, the leftmost slot the cursor
                // can reach.
                byte_XuanPai_Index = (byte) rule.search_Index(byte_Player_HandCardState[0]);
            }
            break;
        case 53:
        case -5:
            byte_XuanPai_Pai = byte_Player_HandCards[0][byte_XuanPai_Index];
            byte_Cut_Out_Turn = 0;
            byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

            byte_Player_HandCards[0][byte_XuanPai_Index] = -1;
            rule.clean_Pai(byte_Player_HandCards[0], byte_Player_HandCardState[0]);
            byte_XuanPai_Index = 13;

            byte i = GameRule.search_Index(byte_Player_HandCardState[0]);
            rule.card_Sort(byte_Player_HandCards[0], i, (byte) (13 - i));

            byte_Game_State = 5;
            break;
        default:
            break;
        }

    }

    byte byte_xuanpai_frame = 0;

    private void runXuanPai() {
        if (byte_Current_Player == 0) {
            byte_xuanpai_frame++;
            // Every 100 frames of the human player's turn, a random opponent from 0 to 2 says a
            // line from str_talk_words starting at 24.
            if (byte_xuanpai_frame == 100) {
                byte_xuanpai_frame = 0;
                byte tmp = (byte) (Math.abs(rnd.nextInt()) % 3);
                canvas.role[canvas.peida_base[tmp]].setDuihua(str_talk_words[24 + canvas.peida_base[tmp]], (byte) 40,
                        70746, 16740596);
            }
            return;
        }
        long_cur_time = System.currentTimeMillis();
        // Opponents discard only after 800 ms.
        if ((long_cur_time - long_last_time < 800) && (byte_Current_Player != 0)) {
            return;
        }
        long_last_time = System.currentTimeMillis();
        // check_Has_Angang returns a tile or -1. The AI discards when it is listening or has no
        // concealed kong; otherwise play goes to state 8.
        byte_XuanPai_Pai = rule.check_Has_Angang(byte_Player_HandCards[byte_Current_Player],
                byte_Player_HandCardState[byte_Current_Player]);
        if (bool_Ting_Player || byte_XuanPai_Pai == -1) {
            // 出牌AI
            byte index = rule.xuanpai_AI(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player]);

            // If the discard AI returns -1, the drawn tile in slot 13 is discarded.
            if (index == -1) {
                index = (byte) 13;
            }
            byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][index];
            byte_Cut_Out_Turn = byte_Current_Player;

            byte_Player_HandCards[byte_Current_Player][index] = -1;
            rule.clean_Pai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player]);
            byte i = GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]);
            rule.card_Sort(byte_Player_HandCards[byte_Current_Player], i, (byte) (13 - i));

            byte_Game_State = 5;
            if (byte_Current_Player > 0) {
                // Opponents announce the discarded tile by its PAI name.
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(PAI[byte_XuanPai_Pai], (byte) 24,
                        19790, 10288896);
            }
        } else {

            byte_Game_State = 8;
            byte_jingtan_frame = 0;
        }
    }

    long long_last_time = 0;
    long long_cur_time = 0;
}
