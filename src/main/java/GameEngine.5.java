import javax.microedition.lcdui.Graphics;

public final class GameEngine {

    static MyGameCanvas canvas;
    GameRule rule;

    // 界面引擎 公有对象 属性 begin
    byte byte_jjj_case0_choose = 0;

    byte byte_jjj_case1_step = 0;

    byte byte_jjj_case1_choose1 = 0;

    byte byte_jjj_case1_choose2 = 0;

    byte byte_jjj_case1_choose3 = 0;

    byte byte_jjj_case2_step = 0;

    byte byte_jjj_case2_choose1 = 0;

    byte byte_jjj_case2_choose2 = 0;

    byte byte_jjj_case3_current = 0;

    /**
     * Three picked hand positions, with -1 meaning not yet picked.
     */
    byte byte_jjj_case3_choose[] = {-1, -1, -1 };

    byte byte_jjj_case4_choose = 0;

    // 各玩家手牌与手牌状态，下标0为本家
    public byte[][] byte_Player_HandCards;

    public byte[][] byte_Player_HandCardState;

    // 界面引擎 公有对象 属性 end

    private void paintJJJ(Graphics g, byte kind) {
        // 全屏半透明遮罩
        Tools.addMask(0, 0, 240, 320,
                0x88000000, 1);
        // Each kind has two explanation lines, at kind*2 and kind*2+1. The anchor 16|1 is
        // TOP|HCENTER, so x = 120 centres the text on the 240 px screen.
        Tools.addShandowString((byte) 4, str_shuoming[kind * 2], 120, 40, 16
                | 1, 4590614, 16774944, 1);
        Tools.addShandowString((byte) 4, str_shuoming[kind * 2 + 1], 120, 60,
                16 | 1, 4590614, 16774944, 1);
        byte tmp_index = 0;
        switch (kind) {
        case 0:
            for (byte i = 0; i < 3; i++) {
                Tools.addShandowString(
                        (byte) 4,
                        canvas.mingyuaninfo_words[canvas.peida_base[i] * 8],
                        16,
                        90 + i * 45, 20, 4590614, 16774944, 1);
                paintHandcard(g, byte_Player_HandCards[i + 1],
                        byte_Player_HandCardState[i + 1],
                        (byte) (i + 1), 16, 110 + i
                                * 45);
            }
            // The own hand is drawn as a fourth row at 110 + 3*45 = 245, below the three
            // opponents.
            paintHandcard(g, byte_Player_HandCards[0], byte_Player_HandCardState[0], (byte) 0, 16, 245);
            // The cursor points at the opponent name rows, at 90 + choose*45.
            Tools.addImage(27, 112, 90 + byte_jjj_case0_choose * 45, 15, 0,
                    15, 15, 20, (byte) 2, 1);
            break;
        case 1:
            // The own-hand cursor may not sit left of the index search_Index returns, but it is
            // pulled forward only in step 0, so moving to the opponents' rows keeps the chosen own
            // card.
            tmp_index = GameRule.search_Index(byte_Player_HandCardState[0]);
            if (byte_jjj_case1_choose1 < tmp_index
                    && byte_jjj_case1_step == 0) {
                byte_jjj_case1_choose1 = tmp_index;
            }
            paintHandcard(g, byte_Player_HandCards[0],
                    byte_Player_HandCardState[0], (byte) 0, 16, 100);
            for (byte i = 0; i < 13; i++) {
                if (i != byte_jjj_case1_choose1) {
                    Tools.addMask(16 + 16 * i, 100, 16, 30, 0x88000000,
                            1);
                }
            }
            for (byte i = 0; i < 3; i++) {
                Tools.addShandowString(
                        (byte) 4,
                        canvas.mingyuaninfo_words[canvas.peida_base[i] * 8],
                        16,
                        125 + i * 45, 20, 4590614, 16774944, 1);
                paintHandcard(g, byte_Player_HandCards[i + 1],
                        byte_Player_HandCardState[i + 1],
                        (byte) (i + 1), 16, 145 + i
                                * 45);
                // Every opponent cell stays masked except the single cell (row choose2, column
                // choose3), and that one is uncovered only in step 1.
                for (byte j = 0; j < 13; j++) {
                    if (i != byte_jjj_case1_choose2
                            || j != byte_jjj_case1_choose3
                            || byte_jjj_case1_step != 1) {
                        Tools.addMask(16 + 16 * j, 145 + i * 45, 16, 30,
                                0x88000000, 1);
                    }
                }
            }

            if (byte_jjj_case1_step == 0) {
                Tools.addImage(27, 16 + 16 * byte_jjj_case1_choose1, 80, 15, 0,
                        15, 15, 20, (byte) 2, 1);
            } else {
                // The cursor is drawn 20 px above the selected cell, matching the offset of the y
                // = 80 cursor over the own hand at y = 100.
                Tools.addImage(27, 16 + 16 * byte_jjj_case1_choose3, 125 + byte_jjj_case1_choose2 * 45,
                        15, 0, 15, 15, 20, (byte) 2, 1);
            }

            // The left icon uses source x = 0 and the right icon uses source x = 20. Both are
            // drawn 18 px high at y = 292.
            Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
            break;
        case 2:
            tmp_index = GameRule.search_Index(byte_Player_HandCardState[0]);
            if (byte_jjj_case2_choose1 < tmp_index
                    && byte_jjj_case2_step == 0) {
                byte_jjj_case2_choose1 = tmp_index;
            }
            paintHandcard(g, byte_Player_HandCards[0],
                    byte_Player_HandCardState[0], (byte) 0, 16, 110);

            for (byte i = 0; i < 13; i++) {
                if (i != byte_jjj_case2_choose1) {
                    Tools.addMask(16 + 16 * i, 110, 16, 30, 0x88000000,
                            1);
                }
            }

            // There are 34 entries laid out nine per row, so the last row holds seven. For
            // example, i = 20 lands at x = 32 + 2*20 = 72 and y = 155 + 2*45 = 245.
            for (byte i = 0; i < (9 * 3 + 7); i++) {
                paintMaJiangPai(i, (byte) 3,
                        32 + i % 9 * 20, 155 + i / 9 * 45);
                if (i != byte_jjj_case2_choose2 || byte_jjj_case2_step != 1) {
                    Tools.addMask(32 + i % 9 * 20, 155 + i / 9 * 45, 16, 30,
                            0x88000000, 1);
                }
            }

            if (byte_jjj_case2_step == 0) {
                Tools.addImage(27, 16 + 16 * byte_jjj_case2_choose1, 95, 15, 0,
                        15, 15, 20, (byte) 2, 1);
            } else {
                // Uses the same row and column split as the grid above, minus 20 px so the cursor
                // sits over the tile.
                Tools.addImage(27, 32 + byte_jjj_case2_choose2 % 9 * 20, 135 + byte_jjj_case2_choose2 / 9 * 45, 15, 0,
                        15, 15, 20, (byte) 2, 1);
            }

            Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
            break;
        case 3:
            tmp_index = GameRule.search_Index(byte_Player_HandCardState[0]);
            // Unlike cases 1 and 2, this clamp applies on every paint because there is no step
            // field here.
            if (byte_jjj_case3_current < tmp_index) {
                byte_jjj_case3_current = tmp_index;
            }
            paintHandcard(g, byte_Player_HandCards[0],
                    byte_Player_HandCardState[0], (byte) 0, 16, 110);
            for (byte i = 0; i < 13; i++) {
                // A value of -1 marks an empty slot. Since i is never -1, an empty slot unmasks
                // nothing, so only the picked cards stay lit.
                if (i != byte_jjj_case3_choose[0]
                        && i != byte_jjj_case3_choose[1]
                        && i != byte_jjj_case3_choose[2]) {
                    Tools.addMask(16 + 16 * i, 110, 16, 30, 0x88000000,
                            1);
                }
            }
            Tools.addImage(27, 16 + 16 * byte_jjj_case3_current, 95, 15, 0, 15,
                    15, 20, (byte) 2, 1);
            // 三张牌都选定后才显示确认键
            if (byte_jjj_case3_choose[0] != -1 && byte_jjj_case3_choose[1] != -1 && byte_jjj_case3_choose[2] != -1) {
                Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
            }

            Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
            break;
        case 4:
            Tools.addShandowString((byte) 4, "选择被禁止的对手", 120, 80, 16 | 1,
                    4590614, 16774944, 1);
            for (byte i = 0; i < 3; i++) {
                Tools.addShandowString(
                        (byte) 4,
                        canvas.mingyuaninfo_words[canvas.peida_base[i] * 8],
                        120,
                        130 + i * 45, 16 | 1, 4590614, 16774944, 1);
            }

            Tools.addImage(27, 112, 110 + byte_jjj_case4_choose * 45, 15, 0, 15, 15,
                    20, (byte) 2, 1);
            Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
            break;
        }
    }

}
