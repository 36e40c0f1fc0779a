import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Screen state for a 24-cell ring game: players bet on eight symbols, a marker runs round the
 * ring, and a lucky cell can light three cells at once.
 */
public final class MyGameCanvas extends Canvas implements InfoListener {
    public int game_money_juqing;

    /**
     * Payout multiplier per symbol, indexed by symbol 0..7. Column i of the result area shows
     * entry i under the bet count choose[i].
     */
    private static final byte[] game_shuiguoji_peilv = {50, 30, 20, 20, 10, 5, 2, 1};
    /**
     * The 24 ring cells in cell order. Values 0..7 are symbols that index choose and peilv. 8
     * marks a lucky cell, which here are cells 9 and 21, the same cells that get image 80 in the
     * draw.
     */
    private static final byte[] game_shuiguoji_map = {6, 2, 7, 0, 5, 3, 4, 7, 5, 8, 6, 7, 4, 2, 5, 1, 7, 3, 5, 4, 6, 8, 7, 4};
    /**
     * Bet count per symbol. It has nine slots so that choose[map[x]] stays in range when x is a
     * lucky cell (value 8). Only 0..7 are drawn as columns.
     */
    private byte[] game_shuiguoji_choose = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    private byte game_shuiguoji_curchs = 0;
    private boolean game_shuiguoji_end = false;
    private byte game_shuiguoji_end_frame = 0;
    private short game_shuiguoji_frame = 0;
    private byte game_shuiguoji_frame_pos = 0;
    private byte game_shuiguoji_game = 0;
    private boolean game_shuiguoji_luckshin = false;
    private boolean game_shuiguoji_luckrun = false;
    /**
     * Three ring cells picked by the lucky draw. Each is used as an index into map and as cell*2
     * into pos, so it must stay in 0..23.
     */
    private byte[] game_shuiguoji_luckpos = {0, 0, 0};
    /**
     * Per-marker step counters for the lucky run. They are reduced with % 24 when drawn, so they
     * may run past 23 but must not go negative.
     */
    private byte[] game_shuiguoji_luckframe = {0, 0, 0};
    private boolean game_shuiguoji_luckstart = false;
    private boolean game_shuiguoji_run = false;
    private boolean game_shuiguoji_runslow = false;
    private short game_shuiguoji_runslowframe = 0;
    private short game_shuiguoji_shineframe = 0;
    private byte game_shuiguoji_state = 0;
    private byte game_shuiguoji_times = 0;
    private int game_shuiguoji_yazhu = 0;
    private short game_shuiguoji_yazhubase = 0;
    private byte game_shuiguoji_yazhuchs = 0;
    private int game_shuiguoji_yingqu = 0;

    /**
     * Resets every per-round field to its initial value. game_money_juqing is left as is, so the
     * balance carries across rounds.
     */
    private void gameShuiguojiStart() {
        for (int i = 0; i < game_shuiguoji_choose.length; i++) {
            game_shuiguoji_choose[i] = 0;
        }
        for (int i = 0; i < game_shuiguoji_luckpos.length; i++) {
            game_shuiguoji_luckpos[i] = 0;
        }
        for (int i = 0; i < game_shuiguoji_luckframe.length; i++) {
            game_shuiguoji_luckframe[i] = 0;
        }
        game_shuiguoji_curchs = 0;
        game_shuiguoji_end = false;
        game_shuiguoji_end_frame = 0;
        game_shuiguoji_frame = 0;
        game_shuiguoji_frame_pos = 0;
        game_shuiguoji_game = 0;
        game_shuiguoji_luckshin = false;
        game_shuiguoji_luckrun = false;
        game_shuiguoji_run = false;
        game_shuiguoji_runslow = false;
        game_shuiguoji_runslowframe = 0;
        game_shuiguoji_shineframe = 0;
        game_shuiguoji_state = 0;
        game_shuiguoji_times = 0;
        game_shuiguoji_yazhu = 0;
        game_shuiguoji_yazhubase = 0;
        game_shuiguoji_yazhuchs = 0;
        game_shuiguoji_yingqu = 0;
    }

    /**
     * State 0 draws the bet-size picker, state 2 the out-of-money notice, and any other value the
     * board.
     */
    private void gameShuiguojiDraw(Graphics g) {
        Tools.drawBG();

        if(game_shuiguoji_state == 0) {
            Tools.addMask(0, 0, 240, 320, -1879048192, 1);
            Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
            Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
            Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
            // The picker rows are 60 px apart, so yazhuchs 0, 1 and 2 put the frame at y 82, 142
            // and 202, around the labels drawn 7 px lower.
            Tools.addImage(12, 45, 82+60*game_shuiguoji_yazhuchs, 20, (byte) 0, 1);
            Tools.addImage(12, 120, 82+60*game_shuiguoji_yazhuchs, 20, (byte) 1, 1);
            Tools.drawNumber(70, 120, 89, "100", 13, 22);
            Tools.drawNumber(70, 120, 149, "500", 13, 22);
            Tools.drawNumber(70, 120, 209, "1000", 13, 22);
            Tools.addImage(196, 5, 20, 20, (byte) 0, 1);
        } else if(game_shuiguoji_state == 2) {
            Tools.addMask(0, 0, 240, 320, -1879048192, 1);
            Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
            Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
            Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addShandowString((byte) 4, "金钱不足，无法游戏", 120, 110, 0x10 | 1, 16777215, 0, 1);
        } else {
            //背景
            Tools.addImage(62, 0, 0, 20, (byte) 0, 1);

            Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
            Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
            // Shows the balance minus the current stake, clamped so it never shows a value below
            // zero.
            if(game_money_juqing - game_shuiguoji_yazhu < 0) {
                Tools.drawNumber(33, 192, 6, "0", 8, 13);
            }else {
                Tools.drawNumber(33, 192, 6, ""+(game_money_juqing - game_shuiguoji_yazhu), 8, 13);
            }
            Tools.drawNumber(33, 94, 6, ""+ game_shuiguoji_yingqu, 8, 13);

            Tools.addImage(58, 0, 40, 0, 0, 20, 144, 20, (byte) 0, 1);
            Tools.addImage(58, 220, 40, 0, 0, 20, 144, 20, (byte) 0, 1);
            // end_frame cycles 0..3 in gameShuiguojiRun, so the win bars are lit on frames 0 and 1
            // and dark on 2 and 3.
            if(game_shuiguoji_end && game_shuiguoji_end_frame < 2) {
                // A lucky cell pays through its three luckpos cells, so the bars light if any of
                // them lands on a symbol with a bet.
                if(game_shuiguoji_map[game_shuiguoji_game] == 8) {
                    for(int i=0;i<3;i++) {
                        if(game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_luckpos[i]]] != 0 ) {
                            Tools.addImage(58, 0, 40, 20, 0, 20, 144, 20, (byte) 0, 1);
                            Tools.addImage(58, 220, 40, 20, 0, 20, 144, 20, (byte) 0, 1);
                            break;
                        }
                    }
                }else if(game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_game]] != 0) {
                    Tools.addImage(58, 0, 40, 20, 0, 20, 144, 20, (byte) 0, 1);
                    Tools.addImage(58, 220, 40, 20, 0, 20, 144, 20, (byte) 0, 1);
                }
            }

            Tools.addImage(59, 0, 193, 20, (byte) 0, 1);
            Tools.addImage(59, 120, 193, 20, (byte) 1, 1);

            //结果区域
            for(int i=0;i<8;i++) {
                Tools.addRect((byte) 1, 10+28*i, 236, 24, 17, true, 20, 3735587, 1);
                Tools.addRect((byte) 1, 9+28*i, 254, 25, 45, false, 20, 3735587, 1);
                Tools.addRect((byte) 1, 10+28*i, 255, 24, 44, true, 20, 8201289, 1);
                Tools.addImage(81, 14+28*i, 258, 16, 1, 16, 24, 20, (byte) 0, 1);

                // Columns 0..2 take sheet offsets 48, 60 and 72. Columns 3..6 take 0, 12, 24 and
                // 36. Column 7 uses a separate image.
                if(i<3) {
                    Tools.addImage(92, 16+28*i, 260, 48+i*12, 0, 12, 15, 20, (byte) 0, 1);
                } else if(i<7) {
                    Tools.addImage(92, 16+28*i, 260, i*12-36, 0, 12, 15, 20, (byte) 0, 1);
                } else {
                    Tools.addImage(90, 17+28*i, 259, 0, 0, 11, 17, 20, (byte) 0, 1);
                }

                Tools.drawNumber(33, 22+28*i, 238, ""+game_shuiguoji_choose[i], 8, 13);
                Tools.drawNumber(71, 22+28*i, 286, ""+game_shuiguoji_peilv[i], 10, 12);
            }

            //框图
            Tools.addRect((byte) 1, 17, 25, 206, 206, true, 20, 1118481, 1);
            Tools.addRect((byte) 1, 18, 26, 204, 204, true, 20, 8734966, 1);
            Tools.addRect((byte) 1, 19, 27, 202, 202, true, 20, 3801517, 1);
            Tools.addRect((byte) 1, 20, 28, 200, 200, true, 20, 524368, 1);

            Tools.addImage(31, 17, 25, 0, 15, 46, 11, 20, (byte) 2, 1);
            Tools.addImage(31, 177, 25, 0, 15, 46, 11, 20, (byte) 3, 1);
            Tools.addImage(31, 17, 220, 0, 15, 46, 11, 20, (byte) 0, 1);
            Tools.addImage(31, 177, 220, 0, 15, 46, 11, 20, (byte) 1, 1);
            Tools.addImage(73, 58, 66, 20, (byte) 0, 1);

            Tools.addImage(19, 0, 301, 0, 76, 54, 19, 20, (byte) 0, 1);
            Tools.addImage(19, 186, 301, 0, 19, 54, 19, 20, (byte) 0, 1);

            //元素
            for(int i=0;i< 24;i++) {
                if(i == 1 || i == 7 || i == 14 || i == 17 || i == 20 || i == 23) {
                    Tools.addImage(74, game_shuiguoji_pos[i*2], game_shuiguoji_pos[i*2+1], 72, 0, 24, 24, 20, (byte) 0, 1);
                }else {
                    Tools.addImage(74, game_shuiguoji_pos[i*2], game_shuiguoji_pos[i*2+1], (i%3)*24, 0, 24, 24, 20, (byte) 0, 1);
                }

                // Symbol icon offsets: 0..2 map to 44, 55 and 66 in image 17, and 3..6 map to 0,
                // 11, 22 and 33 (map*11-33). 7 and 8 use their own images.
                if(game_shuiguoji_map[i] == 8) {
                    Tools.addImage(74, game_shuiguoji_pos[i*2], game_shuiguoji_pos[i*2+1], 96, 0, 24, 24, 20, (byte) 0, 1);
                    Tools.addImage(75, game_shuiguoji_pos[i*2]-5, game_shuiguoji_pos[i*2+1]+5, 20, (byte) 0, 1);
                } else if(game_shuiguoji_map[i] == 7) {
                    Tools.addImage(16, game_shuiguoji_pos[i*2]+6, game_shuiguoji_pos[i*2+1]+1, 0, 0, 11, 13, 20, (byte) 0, 1);
                }else if(game_shuiguoji_map[i] < 3) {
                    Tools.addImage(17, game_shuiguoji_pos[i*2]+6, game_shuiguoji_pos[i*2+1]+1, 44+game_shuiguoji_map[i]*11, 0, 11, 13, 20, (byte) 0, 1);
                }else {
                    Tools.addImage(17, game_shuiguoji_pos[i*2]+6, game_shuiguoji_pos[i*2+1]+1, game_shuiguoji_map[i]*11-33, 0, 11, 13, 20, (byte) 0, 1);
                }

                // pos holds x,y pairs, so indices 6/7, 30/31, 18/19 and 42/43 are cells 3, 15, 9
                // and 21.
                Tools.addImage(78, game_shuiguoji_pos[6]-5, game_shuiguoji_pos[7]-5, 0, 0, 34, 42, 20, (byte) 0, 1);
                Tools.addImage(79, game_shuiguoji_pos[30]-5, game_shuiguoji_pos[31]-5, 0, 0, 34, 42, 20, (byte) 0, 1);

                Tools.addImage(80, game_shuiguoji_pos[18]-8, game_shuiguoji_pos[19]-4, 0, 0, 40, 31, 20, (byte) 0, 1);
                Tools.addImage(80, game_shuiguoji_pos[42]-8, game_shuiguoji_pos[43]-4, 0, 0, 40, 31, 20, (byte) 0, 1);
            }

            // 转动中，闪烁显示当前位置
            if(game_shuiguoji_run && game_shuiguoji_shineframe % 4 < 2) {
                if(game_shuiguoji_luckrun) {
                    for(int i=0;i<3;i++) {
                        // % 24 wraps each lucky marker's counter back onto the ring.
                        Tools.addImage(68, game_shuiguoji_pos[(game_shuiguoji_luckframe[i] % 24)*2]-2, game_shuiguoji_pos[(game_shuiguoji_luckframe[i] % 24)*2+1]-2, 52, 0, 14, 28, 20, (byte) 0, 1);
                        Tools.addImage(68, game_shuiguoji_pos[(game_shuiguoji_luckframe[i] % 24)*2]+12, game_shuiguoji_pos[(game_shuiguoji_luckframe[i] % 24)*2+1]-2, 52, 0, 14, 28, 20, (byte) 1, 1);
                    }
                }else {
                    Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_frame_pos*2]-2, game_shuiguoji_pos[game_shuiguoji_frame_pos*2+1]-2, 52, 0, 14, 28, 20, (byte) 0, 1);
                    Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_frame_pos*2]+12, game_shuiguoji_pos[game_shuiguoji_frame_pos*2+1]-2, 52, 0, 14, 28, 20, (byte) 1, 1);
                    if(game_shuiguoji_luckshin) {
                        Tools.addImage(80, game_shuiguoji_pos[18]-8, game_shuiguoji_pos[19]-4, 0, 31, 40, 31, 20, (byte) 0, 1);
                        Tools.addImage(80, game_shuiguoji_pos[42]-8, game_shuiguoji_pos[43]-4, 0, 31, 40, 31, 20, (byte) 0, 1);
                        Tools.addImage(58, 0, 40, 20, 0, 20, 144, 20, (byte) 0, 1);
                        Tools.addImage(58, 220, 40, 20, 0, 20, 144, 20, (byte) 0, 1);
                    }
                }
                // While the marker is shown, the return skips the result highlight and the bet
                // cursor.
                return;
            }

            //选中元素
            if(game_shuiguoji_end) {
                if(game_shuiguoji_map[game_shuiguoji_game] == 8) {
                    for(int i=0;i<3;i++) {
                        if(game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_luckpos[i]]] != 0) {
                            if(game_shuiguoji_end_frame < 2) {
                                Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2]-2, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2+1]-2, 52, 0, 14, 28, 20, (byte) 0, 1);
                                Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2]+12, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2+1]-2, 52, 0, 14, 28, 20, (byte) 1, 1);

                                if(game_shuiguoji_luckpos[i] == 3) {
                                    Tools.addImage(78, game_shuiguoji_pos[6]-5, game_shuiguoji_pos[7]-5, 34, 0, 34, 42, 20, (byte) 0, 1);
                                } else if(game_shuiguoji_luckpos[i] == 15) {
                                    Tools.addImage(79, game_shuiguoji_pos[30]-5, game_shuiguoji_pos[31]-5, 34, 0, 34, 42, 20, (byte) 0, 1);
                                }
                            }
                            // The box x is 7 + 28 * symbol, which lines it up with the column for
                            // that symbol.
                            Tools.drawXuanze(67, 7+28*game_shuiguoji_map[game_shuiguoji_luckpos[i]], 234, 28, 67);
                        }else {
                            Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2]-2, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2+1]-2, 52, 0, 14, 28, 20, (byte) 0, 1);
                            Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2]+12, game_shuiguoji_pos[game_shuiguoji_luckpos[i]*2+1]-2, 52, 0, 14, 28, 20, (byte) 1, 1);
                        }
                    }
                }else {
                    if(game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_game]] != 0) {
                        if(game_shuiguoji_end_frame < 2) {
                            Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_game*2]-2, game_shuiguoji_pos[game_shuiguoji_game*2+1]-2, 52, 0, 14, 28, 20, (byte) 0, 1);
                            Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_game*2]+12, game_shuiguoji_pos[game_shuiguoji_game*2+1]-2, 52, 0, 14, 28, 20, (byte) 1, 1);
                            if(game_shuiguoji_game == 3) {
                                Tools.addImage(78, game_shuiguoji_pos[6]-5, game_shuiguoji_pos[7]-5, 34, 0, 34, 42, 20, (byte) 0, 1);
                            } else if(game_shuiguoji_game == 15) {
                                Tools.addImage(79, game_shuiguoji_pos[30]-5, game_shuiguoji_pos[31]-5, 34, 0, 34, 42, 20, (byte) 0, 1);
                            }
                        }
                        Tools.drawXuanze(67, 7+28*game_shuiguoji_map[game_shuiguoji_game], 234, 28, 67);
                    }else {
                        Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_game*2]-2, game_shuiguoji_pos[game_shuiguoji_game*2+1]-2, 52, 0, 14, 28, 20, (byte) 0, 1);
                        Tools.addImage(68, game_shuiguoji_pos[game_shuiguoji_game*2]+12, game_shuiguoji_pos[game_shuiguoji_game*2+1]-2, 52, 0, 14, 28, 20, (byte) 1, 1);
                    }
                }
                return;
            }

            // 当前押注选择框
            if(!game_shuiguoji_run && !game_shuiguoji_end) {
                Tools.addImage(67, 7+28*game_shuiguoji_curchs, 234, 56, 0, 14, 67, 20, (byte) 0, 1);
                Tools.addImage(67, 21+28*game_shuiguoji_curchs, 234, 56, 0, 14, 67, 20, (byte) 1, 1);
            }
        }
    }

    /**
     * Advances one tick. While running, it either waits out the lucky intro or steps the marker.
     * After the end, it only drives the result blink.
     */
    private void gameShuiguojiRun() {
        if(game_shuiguoji_run) {
            if(game_shuiguoji_luckrun) {
                if(game_shuiguoji_luckstart) {
                    gameShuiguojiRunluck();
                }else {
                    game_shuiguoji_shineframe++;
                    // The lucky run starts after 16 ticks of blinking. shineframe is reset here so
                    // the blink phase restarts at 0.
                    if(game_shuiguoji_shineframe == 16) {
                        game_shuiguoji_luckstart = true;
                        game_shuiguoji_shineframe = 0;
                    }
                }
            }else {
                gameShuiguojiRungame();
            }
        } else if(game_shuiguoji_end) {
            game_shuiguoji_end_frame++;
            // Wraps end_frame to 0..3 so the draw's end_frame < 2 check gives an even on/off
            // blink.
            if(game_shuiguoji_end_frame == 4) {
                game_shuiguoji_end_frame = 0;
            }
        }
    }
}
