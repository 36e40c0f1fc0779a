import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MyGameCanvas extends Canvas implements InfoListener {

    GameRole[] role;

    //当前选中的名媛
    private byte mingyuan_choose = 0;

    //各提示是否已经显示过
    public boolean[] bool_TiShi_Do = {false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

    //=======================环装画面START===========================    
    private void ctrlMingyuan(int key) {
        switch (key) {
            case KEY_NUM6:
            case -4:
                //右移
                mingyuan_choose++;
                if (mingyuan_choose > 5) {
                    mingyuan_choose = 0;
                } else {
                    // true in game_player_locked means unlocked. Stepping onto a locked girl wraps
                    // straight back to girl 0 rather than skipping ahead.
                    if (!game_player_locked[mingyuan_choose]) {
                        mingyuan_choose = 0;
                    }
                }
                break;
            case KEY_NUM5:
            case -6:
            case -5:
                // Tip 13 is shown only if it has not been shown yet.
                if (!bool_TiShi_Do[13]) {
                    setInfo2(loadTxt("tishi_8"), (byte) 13);
                }
                setST((byte) 17);
                huanzhuangpart_choose = 0;
                huanzhuangshow_choose = 0;
                huanzhuangshow_pos = 0;
                huanzhuang_step = 0;
                huanzhuang_end = false;
                huanzhuang_move_player = 0;
                huanzhuang_frame = 0;
                huanzhuang_base_x = 45;
                huanzhuang_base_y = 30;
                huanzhuang_move_type = 0;
                // The editor starts from the girl's current outfit, one entry per part in the
                // order head, top, trousers, shoes.
                huanzhuang_show[0] = role[mingyuan_choose].byte_toushi;
                huanzhuang_show[1] = role[mingyuan_choose].byte_shangyi;
                huanzhuang_show[2] = role[mingyuan_choose].byte_kuzi;
                huanzhuang_show[3] = role[mingyuan_choose].byte_xiezi;
                break;
            case KEY_NUM4:
            case -3: {
                //左移
                mingyuan_choose--;
                if (mingyuan_choose < 0) {
                    //回到最后一个已解锁的名媛，没有则回到第一个
                    mingyuan_choose = 0;
                    for (byte i = 5; i > 0; i--) {
                        if (game_player_locked[i]) {
                            mingyuan_choose = i;
                            break;
                        }
                    }
                }
                break;
            }
            case -7:
                setST((byte) 5);
                break;
        }
    }
    private byte huanzhuangpart_choose = 0;
    private byte huanzhuangshow_choose = 0;
    private byte huanzhuangshow_pos = 0;
    private byte huanzhuang_step = 0;
    private byte[] huanzhuang_show = {0, 0, 0, 0};
    private boolean huanzhuang_end = false;
    private short huanzhuang_move_player = 0;
    private byte huanzhuang_frame = 0;
    private byte huanzhuang_base_x = 45;
    private short huanzhuang_base_y = 30;
    private short huanzhuang_move_type = 0;

    private void drawHuanzhuang(Graphics g) {
        huanzhuang_frame++;
        if (huanzhuang_frame == 4) {
            huanzhuang_frame = 0;
        }
        // Logic advances once per paint, before drawing, so animation speed follows the frame
        // rate.
        runHuanzhuang();
        Tools.drawBG();
        role[mingyuan_choose].paintPlayer(g, huanzhuang_base_x + huanzhuang_move_player, huanzhuang_base_y, (byte) 0);
        if (!huanzhuang_end) {
            Tools.addImage(210, 0, 0, 20, (byte) 0, 1);
            Tools.addImage(30, 19, 255, 0, 5 + huanzhuangpart_choose * 33, 35, 33, 20, (byte) 0, 1);
            Tools.addImage(19, 0, 300, 0, 152, 54, 19, 20, (byte) 0, 1);
            Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
            //服饰列表，未解锁的加遮罩
            for (byte i = 0; i < 4; i++) {
                Tools.addImage(211, 173, 33 + i * 61, 56 * huanzhuangpart_choose, 59 * (i + huanzhuangshow_pos), 56, 59,
                        20, (byte) 0, 1);
                // false means the item is not owned yet; it is greyed out and given an overlay
                // icon.
                if (!game_show_locked[huanzhuangpart_choose + (i + huanzhuangshow_pos) * 4]) {
                    Tools.addMask(173, 33 + i * 61, 56, 59, 1711276032, 1);
                    Tools.addImage(127, 194, 55 + i * 61, 20, (byte) 0, 1);
                }
            }
            //箭头
            Tools.addImage(27, huanzhuang_frame / 2 == 0 ? 4 : 2, 263, 0, 0, 15, 15, 20, (byte) 0, 1);
            Tools.addImage(27, huanzhuang_frame / 2 == 0 ? 54 : 56, 263, 0, 0, 15, 15, 20, (byte) 1, 1);
            // Up and down arrows only appear when there is more list above item 0 or below item 5.
            if (huanzhuangshow_choose + huanzhuangshow_pos > 0) {
                Tools.addImage(27, 195, huanzhuang_frame / 2 == 0 ? 20 : 18, 15, 0, 15, 15, 20, (byte) 0, 1);
            }
            if (huanzhuangshow_choose + huanzhuangshow_pos < 5) {
                Tools.addImage(27, 195, huanzhuang_frame / 2 == 0 ? 270 : 272, 15, 0, 15, 15, 20, (byte) 2, 1);
            }
            Tools.drawSelect(173, 33 + huanzhuangshow_choose * 61);
            return;
        }
    }

    private void runHuanzhuang() {
        // Once dressing is confirmed, part is forced to 1 and the player slides right 5 per frame,
        // clamped at 18. That is 0,5,10,15, then 20 clamped to 18 on the fourth frame. At that
        // point it switches to state 18 and the rating starts from the current base_y.
        if (huanzhuang_end) {
            //换装结束，人物移动后进入评价
            huanzhuangpart_choose = 1;
            huanzhuang_move_player += 5;
            if (huanzhuang_move_player > 18) {
                huanzhuang_move_player = 18;
            }
            if (huanzhuang_move_player == 18) {
                setST((byte) 18);
                pingjia_player_posy = huanzhuang_base_y;
                pingjia_movestep = 0;
                pingjia_frame = 0;
            }
        }
        // Scrolls the view so the chosen clothing part is on screen. The resting base_y is 30 for
        // parts 0 and 1, -30 for part 2 and -150 for part 3. Move type 1 raises y and move type 2
        // lowers it, 10 per frame.
        if (huanzhuang_move_type == 1) {
            //下移
            huanzhuang_base_y += 10;
            if (huanzhuangpart_choose != 1 && huanzhuangpart_choose != 0) {
                if (huanzhuangpart_choose == 2) {
                    // Part 2 moves 20 per frame in this direction: 10 from above plus 10 here.
                    huanzhuang_base_y += 10;
                    if (huanzhuang_base_y >= -30) {
                        huanzhuang_base_y = -30;
                        huanzhuang_move_type = 0;
                    }
                }
            } else if (huanzhuang_base_y >= 30) {
                huanzhuang_base_y = 30;
                huanzhuang_move_type = 0;
            }
        } else if (huanzhuang_move_type == 2) {
            //上移
            huanzhuang_base_y -= 10;
            if (huanzhuangpart_choose == 1) {
                if (huanzhuang_base_y <= 30) {
                    huanzhuang_base_y = 30;
                    huanzhuang_move_type = 0;
                }
            } else if (huanzhuangpart_choose == 2) {
                if (huanzhuang_base_y <= -30) {
                    huanzhuang_base_y = -30;
                    huanzhuang_move_type = 0;
                }
            } else if (huanzhuangpart_choose == 3 && huanzhuang_base_y <= -150) {
                huanzhuang_base_y = -150;
                huanzhuang_move_type = 0;
            }
        }
    }

    private void ctrlHuanzhuang(int key) {
        switch (key) {
            case KEY_NUM6:
            case -4:
                //右移
                huanzhuangshow_choose = 0;
                huanzhuangshow_pos = 0;
                // Moving to a lower body part scrolls up (type 2). Wrapping from 3 back to 0
                // scrolls down (type 1) instead. Left does the reverse.
                huanzhuangpart_choose++;
                huanzhuang_move_type = 2;
                if (huanzhuangpart_choose > 3) {
                    huanzhuangpart_choose = 0;
                    huanzhuang_move_type = 1;
                }
                break;
            case KEY_NUM4:
            case -3:
                //左移
                huanzhuangshow_choose = 0;
                huanzhuangshow_pos = 0;
                // mingyuan_choose and the part index are signed bytes, so decrementing 0 gives -1,
                // which the check below catches.
                huanzhuangpart_choose--;
                huanzhuang_move_type = 1;
                if (huanzhuangpart_choose < 0) {
                    huanzhuangpart_choose = 3;
                    huanzhuang_move_type = 2;
                }
                break;
            case KEY_NUM8:
            case -2:
                //下移
                huanzhuangshow_choose++;
                // Four slots are visible. The cursor stays in 0..3 and the window offset in 0..2,
                // so the item index choose+pos is always 0..5.
                if (huanzhuangshow_choose > 3) {
                    huanzhuangshow_choose = 3;
                    huanzhuangshow_pos++;
                    if (huanzhuangshow_pos > 2) {
                        huanzhuangshow_pos = 2;
                    }
                }
                break;
            case KEY_NUM2:
            case -1:
                //上移
                huanzhuangshow_choose--;
                if (huanzhuangshow_choose < 0) {
                    huanzhuangshow_choose = 0;
                    huanzhuangshow_pos--;
                    if (huanzhuangshow_pos < 0) {
                        huanzhuangshow_pos = 0;
                    }
                }
                break;
            case -6:
                if (!huanzhuang_end) {
                    huanzhuang_end = true;
                    // Scoring rule, with the favourite item taken from game_player_show_win for
                    // this girl. Result 0 means all four parts are the same item and it is her
                    // favourite. Result 1 means all four match some other item, or the mix
                    // contains her favourite at least once. Result 2 means no part is her
                    // favourite. For example, favourite 2 with items {2,2,2,2} gives 0, {1,1,1,1}
                    // gives 1, {2,0,0,0} gives 1 and {0,1,3,4} gives 2.
                    if (huanzhuang_show[0] == huanzhuang_show[1] && huanzhuang_show[0] == huanzhuang_show[2] && huanzhuang_show[0] == huanzhuang_show[3]) {
                        if (huanzhuang_show[0] == game_player_show_win[mingyuan_choose]) {
                            pingjia_result = 0;
                        } else {
                            pingjia_result = 1;
                        }
                    } else {
                        if (((huanzhuang_show[0] != game_player_show_win[mingyuan_choose])
                                && (huanzhuang_show[1] != game_player_show_win[mingyuan_choose])
                                && (huanzhuang_show[2] != game_player_show_win[mingyuan_choose])
                                && (huanzhuang_show[3] != game_player_show_win[mingyuan_choose]))) {
                            pingjia_result = 2;
                        } else {
                            pingjia_result = 1;
                        }
                    }
                }
                break;
            case KEY_NUM5:
            case -5:
                // Items are stored part-major with four parts per item: flag index = part +
                // item*4. For example, part 2 with item 3 is index 14. Item runs 0..5, so flags
                // 0..23 are read.
                if (game_show_locked[huanzhuangpart_choose + (huanzhuangshow_choose + huanzhuangshow_pos) * 4]) {

                    // Only owned items can be worn. The choice is written to both huanzhuang_show
                    // and the role.
                    huanzhuang_show[huanzhuangpart_choose] = (byte) (huanzhuangshow_choose + huanzhuangshow_pos);
                    switch (huanzhuangpart_choose) {
                        case 0:
                            role[mingyuan_choose].setToushi(huanzhuang_show[0]);
                            break;
                        case 1:
                            role[mingyuan_choose].setShangyi(huanzhuang_show[1]);
                            break;
                        case 2:
                            role[mingyuan_choose].setKuzi(huanzhuang_show[2]);
                            break;
                        case 3:
                            role[mingyuan_choose].setXiezi(huanzhuang_show[3]);
                            break;
                    }
                } else {
                    setTiShi("请先进入商店购买！");
                }
                break;
            case -7:
                setST((byte) 11);
                // Progress is saved on leaving the dressing screen.
                writeRms();
                break;
        }
    }
    //闪光位置：每行为 [大闪光数, 小闪光数, x, y, x, y, ...]
    private static final short[][] pingjia_shanguang_pos = {
        {2, 3, 51, 3, 48, 148, 150, 26, 121, 110, 60, 54},
        {4, 3, 38, 98, 96, 68, 159, 72, 129, 211, 53, 53, 133, 11, 136, 75},
        {4, 3, 33, 129, 62, 33, 96, 68, 112, 70, 187, 177, 121, 47, 136, 75}
    };
    private short pingjia_player_posy = 0;
    private byte pingjia_movestep = 0;
    private byte pingjia_frame = 0;
    private byte pingjia_result = 0;
    private byte pingjia_movetype = 0;

    private void drawPingjia(Graphics g) {
        runPingjia();
        Tools.drawBG();
        Tools.addImage(119, 0, 0, 20, (byte) 0, 1);
        Tools.addImage(119, 120, 0, 20, (byte) 1, 1);
        Tools.addImage(206, 0, 370 + pingjia_player_posy, 20, (byte) 0, 1);
        role[mingyuan_choose].paintPlayer(g, 63, pingjia_player_posy, (byte) 0);
        if (pingjia_movestep == 2) {
            if (pingjia_frame == 0) {
                Tools.addMask(0, 0, 240, 320, -1862270977, 1);
            } else {
                Tools.addImage(115, 11, 201, 20, (byte) 0, 1);
                if (pingjia_frame > 4) {
                    // Images 116..118 are picked by pingjia_result 0..2.
                    Tools.addImage(116 + pingjia_result, 92, 207, 20, (byte) 0, 1);
                }
                // Frames 1..12 loop the sparkle rows. Each cycle of four draws rows 0, 1 and 2,
                // then a flash mask when tmp is 0. The result image appears only after frame 4.
                // Frame 13 hands over to step 3.
                byte tmp = (byte) ((pingjia_frame - 1) % 4);
                if (tmp != 0) {
                    for (short i = 0; i < pingjia_shanguang_pos[tmp - 1][0]; i++) {
                        Tools.addImage(120, pingjia_shanguang_pos[tmp - 1][2 + i * 2],
                                pingjia_shanguang_pos[tmp - 1][3 + i * 2], 0, 1, 38, 43, 20, (byte) 0, 1);
                    }
                    for (short i = pingjia_shanguang_pos[tmp - 1][0]; i
                            < pingjia_shanguang_pos[tmp - 1][0] + pingjia_shanguang_pos[tmp - 1][1]; i++) {
                        Tools.addImage(120, pingjia_shanguang_pos[tmp - 1][2 + i * 2],
                                pingjia_shanguang_pos[tmp - 1][3 + i * 2], 39, 7, 34, 34, 20, (byte) 0, 1);
                    }
                } else {
                    Tools.addMask(0, 0, 240, 320, 1627389951, 1);
                }
            }
        } else if (pingjia_movestep == 3) {
            Tools.addImage(115, 11, 201, 20, (byte) 0, 1);
            Tools.addImage(116 + pingjia_result, 92, 207, 20, (byte) 0, 1);
            // In step 3 the frame cycles 0..11, so the same pattern is offset by one frame
            // compared with step 2.
            byte tmp = (byte) (pingjia_frame % 4);
            if (tmp != 0) {
                for (short i = 0; i < pingjia_shanguang_pos[tmp - 1][0]; i++) {
                    Tools.addImage(120, pingjia_shanguang_pos[tmp - 1][2 + i * 2],
                            pingjia_shanguang_pos[tmp - 1][3 + i * 2], 0, 1, 38, 43, 20, (byte) 0, 1);
                }
                for (short i = pingjia_shanguang_pos[tmp - 1][0]; i
                        < pingjia_shanguang_pos[tmp - 1][0] + pingjia_shanguang_pos[tmp - 1][1]; i++) {
                    Tools.addImage(120, pingjia_shanguang_pos[tmp - 1][2 + i * 2],
                            pingjia_shanguang_pos[tmp - 1][3 + i * 2], 39, 7, 34, 34, 20, (byte) 0, 1);
                }
            } else {
                Tools.addMask(0, 0, 240, 320, 1627389951, 1);
            }
            Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
            if (pingjia_result == 0) {
                Tools.paintLihua();
            }
        }
    }

    private void runPingjia() {
        if (pingjia_movestep == 0) {
            //人物上移
            pingjia_player_posy -= 5;
            if (pingjia_player_posy < -120) {
                pingjia_movestep = 1;
            }
        } else if (pingjia_movestep == 1) {
            //人物下移
            pingjia_player_posy += 5;
            // Equality test, not a range test, so pingjia_player_posy must stay a multiple of 5.
            // Starting from 30 it falls by 5 to -125, then climbs back to exactly 10. An odd
            // starting value would never hit 10.
            if (pingjia_player_posy == 10) {
                pingjia_movestep = 2;
                pingjia_frame = 0;
            }
        } else if (pingjia_movestep == 2) {
            pingjia_frame++;
            if (pingjia_frame == 13) {
                pingjia_movestep = 3;
            }
        } else {
            pingjia_frame++;
            if (pingjia_frame >= 12) {
                pingjia_frame = 0;
            }
            // After the rating, the up and down keys scroll the player between -120 and 50.
            if (pingjia_movetype == 1) {
                pingjia_player_posy -= 10;
                if (pingjia_player_posy < -120) {
                    pingjia_player_posy = -120;
                }
            } else if (pingjia_movetype == 2) {
                pingjia_player_posy += 10;
                if (pingjia_player_posy > 50) {
                    pingjia_player_posy = 50;
                }
            }
        }
    }

    private void ctrlPingjia(int key) {
        // Keys act only once the rating animation has reached step 3. Leaving clears the dressing
        // state so the next visit starts fresh.
        if (pingjia_movestep == 3 && key == -6) {
            setST((byte) 11);
            huanzhuang_end = false;
            huanzhuang_move_player = 0;
            huanzhuang_step = 0;
            huanzhuangpart_choose = 0;
            huanzhuangshow_choose = 0;
        } else if (pingjia_movestep == 3 && key == -1) {
            pingjia_movetype = 1;
        } else if (pingjia_movestep == 3 && key == -2) {
            pingjia_movetype = 2;
        }
    }
    //=======================环装画面END==============================

    //=======================黄金面具游戏=============================
    //黄金面具金币
    public int game_money_juqing = 0;
    //名媛金币
    public int[][] game_money_ziyou = null;
    //目标完成
    public boolean[] game_player_goal = null;
    //剧情点
    public int[] game_player_item = null;
    //形象包
    public boolean[] game_show_locked;
    //名媛包
    public boolean[] game_player_locked;
    //游戏次数统计
    public short game_play_times = 0;
    public short game_xiaoyouxi1_times = 0;
    public short game_xiaoyouxi2_times = 0;
    public short game_xiaoyouxi3_times = 0;
    public short game_xiaoyouxi4_times = 0;
    public int game_win_jq = 0;
    public int game_win_gb = 0;
    public int game_win_gz = 0;
    public int game_win_sc = 0;
    public int game_win_zj = 0;
    public int game_win_nj = 0;
    public int game_win_sh = 0;
    //短信
    public static boolean game_isMessage = false;
    //形象出现
    private static final byte[] game_player_show_base = {
        2, 2, 3, 0,
        5, 1, 5, 2,
        4, 0, 4, 1,
        1, 4, 1, 4,
        3, 5, 2, 5,
        0, 3, 0, 3
    };
    //名媛喜欢的形象
    private static final byte[] game_player_show_win = {1, 2, 3, 5, 0, 4};
    //名媛初始金钱
    private static final int[] game_player_money_base = {10000, 20000, 20000, 50000, 100000, 200000};
    public boolean isJuqingDuihua;
    //精彩剧情剧情连升
    public short game_juqing_liansheng = 0;

    //呀表游戏
    //8种图案的赔率  金黄星  蓝色表  彩色表   金钱  物品   扇子   爱心   表
    private static final short[] game_laba_peilv = {100, 50, 30, 20, 10, 5, 2, 1};
    private boolean game_laba_end = false;
    private byte game_laba_end_frame = 0;
    private byte[] game_laba_game = {0, 0, 0};
    private boolean game_laba_start = false;
    private short game_laba_start_frame = 0;
    private byte game_laba_state = 0;
    private byte game_laba_result = -1;
    private int game_laba_yazhu = 100;
    private short game_laba_yazhubase = 100;
    private byte game_laba_yazhuchs = 0;
    private int game_laba_yingqu = 0;
    private byte game_laba_change_frame = 0;
    private int game_laba_change_num = 0;

    //呀表游戏开始
    private void gameLabaStart() {
        game_laba_end = false;
        game_laba_end_frame = 0;
        game_laba_game[0] = 0;
        game_laba_game[1] = 0;
        game_laba_game[2] = 0;
        game_laba_start = false;
        game_laba_start_frame = 0;
        game_laba_state = 0;
        game_laba_result = -1;
        game_laba_yazhu = 100;
        game_laba_yazhubase = 100;
        game_laba_yazhuchs = 0;
        game_laba_yingqu = 0;
        game_laba_change_frame = 0;
        game_laba_change_num = 0;
    }
    //=======================================================
}
