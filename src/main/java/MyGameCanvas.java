import com.tencent.mbox.cp.InfoListener;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MyGameCanvas extends Canvas implements InfoListener {
    static boolean isLoadGame = false;
    public int game_money_juqing;
    public int[][] game_money_ziyou;
    public boolean[] game_player_goal;
    public int[] game_player_item;
    public boolean[] game_show_locked;
    public boolean[] game_player_locked;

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

    public static boolean game_isMessage = false;
    /**
     * Four values per role for six roles. Role i uses entries i*4 to i*4+3, e.g. role 1 gets 5, 1,
     * 5, 2.
     */
    private static final byte[] game_player_show_base = {2, 2, 3, 0, 5, 1, 5, 2, 4, 0, 4, 1, 1, 4, 1, 4, 3, 5, 2, 5, 0,
        3, 0, 3};
    /**
     * One starting amount per role, indexed like role[].
     */
    private static final int[] game_player_money_base = {10000, 20000, 20000, 50000, 100000, 200000};

    // 提示，一共26个
    public boolean[] bool_TiShi_Do = {false, false, false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    public static boolean bool_tishi;
    public static String[] str_tishi_all;
    public static byte byte_tishi_index;
    // 成就
    public static boolean bool_chengjiu;
    public static String[] str_chengjiu_all;
    public static byte byte_chengjiu_index;
    public static boolean[] bool_isRenwu;

    // 对话
    public static boolean bool_duihua = false;
    public static byte byte_duihua_num = 0;
    public static String[] str_duihua;

    int gameGongsiGetOut = 0;
    int gameGongSiGet = 0;
    int gameGongsiGetOutNum = 0;

    static boolean bool_info2 = false;
    // 画布参数
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 320;

    protected static final Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected static final Font FONT_MEDIUM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    protected static final Font FONT_LARGE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    // 按键值
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;
    public static final int KEY_LS = -6;
    public static final int KEY_RS = -7;
    public static final int KEY_OK = -5;
    public static final int KEY_BACK = -11;

    public static final byte KEY_0 = 48;
    public static final byte KEY_1 = 49;
    public static final byte KEY_2 = 50;
    public static final byte KEY_3 = 51;
    public static final byte KEY_4 = 52;
    public static final byte KEY_5 = 53;
    public static final byte KEY_6 = 54;
    public static final byte KEY_7 = 55;
    public static final byte KEY_8 = 56;
    public static final byte KEY_9 = 57;
    // 游戏状态
    protected static final byte ST_M = -3;
    protected static final byte ST_SP = -2;
    protected static final byte ST_CP = -1;
    protected static final byte ST_MIDMENU = 0;
    protected static final byte ST_SOUND = 1;
    protected static final byte ST_MENU = 2;
    protected static final byte ST_MOSHIXUANZE = 3;
    protected static final byte ST_MOSHIJIESHAO = 4;
    protected static final byte ST_JUQINGMOSHI = 5;
    protected static final byte ST_ZIYOUMOSHI = 6;
    protected static final byte ST_HELP = 7;
    protected static final byte ST_ABOUT = 8;
    protected static final byte ST_QUIT = 9;
    protected static final byte ST_CHANGJING = 10;
    protected static final byte ST_MINGYUAN = 11;
    protected static final byte ST_RONGYAOTANG = 12;
    protected static final byte ST_YULECHANG = 13;
    protected static final byte ST_MINGYUANDIAN = 14;
    protected static final byte ST_XIAOYOUXI = 15;
    protected static final byte ST_PEIDA = 16;
    protected static final byte ST_HUANZHUANG = 17;
    protected static final byte ST_PINGJIA = 18;
    protected static final byte ST_PLAY = 19;
    protected static final byte ST_SETTING = 20;
    protected static final byte ST_BEIJINGGUSHI = 21;
    protected static final byte ST_JIESHAO = 22;
    protected static final byte ST_GONGSI = 23;
    protected static final byte ST_CLEANRMS = 25;
    protected static final byte ST_GUIZE = 26;
    protected static final byte ST_SHANGCHUAN = 27;
    protected static final byte ST_PP = 28;

    protected static final byte ST_MOREGAME = 115;
    protected static final byte ST_PAUSE = 100;

    static byte gameStatus = ST_SP;
    static byte lastStatus = ST_SP;
    static int gameIndex = 0;
    static MyGameCanvas me;
    static GameEngine engine;
    static GameRule rule;
    static Random rnd;
    static Runtime runtime;
    MyMessage msg;
    GameRole[] role;
    public long StartTime = 0;

    private String[] jieshao_words;
    public static String[][] rongyaotang_words;
    private String[] changjing_shuoming;
    public String[] mingyuaninfo_words;
    public String[] mingyuandian_words;
    public String[] guize_words;
    public static char[][][] guize_chars;
    public static int[] guize_length;
    public static int wordW;
    public static int wordH;
    public static byte byte_shanshuo_frame = 0;
    public static boolean bool_buy_money = false;

    boolean game_first_time = false;

    public void initRmsData() {

        bool_TiShi_Do = new boolean[26];
        for (byte i = 0; i < bool_TiShi_Do.length; i++) {
            bool_TiShi_Do[i] = false;
        }

        // Story-mode money starts at 5000 plus GameEngine.buyMoneyNum.
        game_money_juqing = 5000 + GameEngine.buyMoneyNum;
        // Six rows of four, each starting at 20000.
        game_money_ziyou = new int[6][4];
        for (byte i = 0; i < game_money_ziyou.length; i++) {
            for (byte j = 0; j < game_money_ziyou[0].length; j++) {
                game_money_ziyou[i][j] = 20000;
            }
        }

        game_player_goal = new boolean[41];
        for (byte i = 0; i < game_player_goal.length; i++) {
            game_player_goal[i] = false;
        }

        game_player_item = new int[18];
        // game_player_item must be allocated before readDB() so the read can fill it. With no
        // stored data every item is 0 and items 13 and 14 start at 2. With stored data, items 13
        // and 14 are raised to at least 2.
        if (!readDB()) {
            for (byte i = 0; i < game_player_item.length; i++) {
                game_player_item[i] = 0;
            }
            game_player_item[8] = 0;
            game_player_item[12] = 0;
            game_player_item[13] = 2;
            game_player_item[14] = 2;
        } else {
            if (game_player_item[13] < 2) {
                game_player_item[13] = 2;
            }
            if (game_player_item[14] < 2) {
                game_player_item[14] = 2;
            }
        }

        game_show_locked = new boolean[24];
        for (byte i = 0; i < game_show_locked.length; i++) {
            game_show_locked[i] = false;
        }
        game_player_locked = new boolean[6];
        for (byte i = 0; i < game_player_locked.length; i++) {
            // i / 3 == 0 holds for indices 0 to 2, so only the first three entries start true.
            if (i / 3 == 0) {
                game_player_locked[i] = true;
            } else {
                game_player_locked[i] = false;
            }
        }
        game_play_times = 0;

        game_xiaoyouxi1_times = 0;
        game_xiaoyouxi2_times = 0;
        game_xiaoyouxi3_times = 0;
        game_xiaoyouxi4_times = 0;

        game_win_jq = 0;
        game_win_gb = 0;
        game_win_gz = 0;
        game_win_sc = 0;
        game_win_zj = 0;
        game_win_nj = 0;
        game_win_sh = 0;

        gameGongsiGetOut = 0;

        gameGongsiGetOutNum = 0;

        // Play-time minutes in paint() are measured from this moment.
        StartTime = System.currentTimeMillis();
    }

    public MyGameCanvas() {
        System.out.println("MyGameCanvas()");
        // Text layout uses the width of one CJK character as the cell width.
        wordW = FONT_SMALL.charWidth('字');
        wordH = FONT_SMALL.getHeight();
        initRmsData();
        role = new GameRole[6];
        for (byte i = 0; i < role.length; i++) {
            role[i] = new GameRole();
            role[i].initGameRole(i, game_player_show_base[i * 4 + 0], game_player_show_base[i * 4 + 1],
                    game_player_show_base[i * 4 + 2], game_player_show_base[i * 4 + 3], game_player_money_base[i]);
        }
        msg = new MyMessage();

        // readDB() runs again after initRmsData() has filled in defaults, so anything read here
        // replaces those defaults.
        readDB();
        System.out.println("game_isMessage =============================== " + game_isMessage);
        setFullScreenMode(true);
        runtime = Runtime.getRuntime();
        me = this;
        rnd = new Random();
        engine = new GameEngine();
        rule = new GameRule();
        initGame();
        Initial();
        bool_buy_money = false;
        bool_tishi = false;
        str_tishi_all = new String[30];
        for (byte i = 0; i < str_tishi_all.length; i++) {
            str_tishi_all[i] = "";
        }
        byte_tishi_index = 0;
        bool_chengjiu = false;
        bool_isRenwu = new boolean[30];
        for (byte i = 0; i < bool_isRenwu.length; i++) {
            bool_isRenwu[i] = true;
        }
        str_chengjiu_all = new String[30];
        for (byte i = 0; i < str_chengjiu_all.length; i++) {
            str_chengjiu_all[i] = "";
        }
        byte_chengjiu_index = 0;

        // Line 0 of each loaded text is skipped. Lines 1 and onward become the entries, so a
        // one-line file gives an empty array.
        String[] str = loadTxt("word_2");
        jieshao_words = new String[str.length - 1];
        for (byte i = 0; i < jieshao_words.length; i++) {
            jieshao_words[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("word_3");
        // After the first line, the file is read in groups of three lines per entry. Integer
        // division drops a trailing incomplete group, e.g. 11 lines give (11 - 1) / 3 = 3 entries
        // using lines 1 to 9.
        rongyaotang_words = new String[(str.length - 1) / 3][3];
        for (byte i = 0; i < rongyaotang_words.length; i++) {
            rongyaotang_words[i][0] = str[i * 3 + 1];
            rongyaotang_words[i][1] = str[i * 3 + 2];
            rongyaotang_words[i][2] = str[i * 3 + 3];
        }

        str = null;
        str = loadTxt("word_4");
        changjing_shuoming = new String[str.length - 1];
        for (byte i = 0; i < changjing_shuoming.length; i++) {
            changjing_shuoming[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("word_5");
        mingyuaninfo_words = new String[str.length - 1];
        for (byte i = 0; i < mingyuaninfo_words.length; i++) {
            mingyuaninfo_words[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("word_7");
        mingyuandian_words = new String[str.length - 1];
        for (byte i = 0; i < mingyuandian_words.length; i++) {
            mingyuandian_words[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("rule_0");
        guize_words = new String[str.length - 1];
        // This loop uses an int counter while the others use byte. A byte counter wraps after 127,
        // so the byte loops only work for arrays of at most 127 entries.
        for (int i = 0; i < guize_words.length; i++) {
            guize_words[i] = str[i + 1];
        }

        // Each rule string is split into up to three char rows with 10 as the width argument. The
        // strings are then dropped, and only the char form is kept.
        guize_chars = new char[guize_words.length][3][];
        guize_length = new int[guize_words.length];
        Tools.changeStringWithRule(guize_words, guize_chars, guize_length, 10);
        guize_words = null;
        str = null;
        byte_shanshuo_frame = 0;
    }

    /**
     * Every state change resets the per-state frame counter and records the previous state.
     * Entering the menu clears isLoadGame and, when volume is above 0, calls playMusic with -1.
     */
    public static void setST(byte st) {
        if (st == ST_MENU) {
            isLoadGame = false;
        }
        if (st == ST_MENU && GameSound.volume > 0) {
            GameSound.playMusic("gamestart", -1);
        }
        gameIndex = 0;
        lastStatus = gameStatus;
        gameStatus = st;
    }

    public void drawCleanScreen(Graphics g, int c) {
        g.setColor(c);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    private void drawAll(Graphics g) {
        // Sort, draw, then empty the queue so the next frame starts with no objects.
        sort();
        for (int i = 0; i < Tools.max_obj; i++) {
            Tools.drawMe(g, Tools.drawObj[i]);
        }
        Tools.max_obj = 0;
    }

    /**
     * Stable insertion sort of the queued draw objects by ascending drawLevel. Lower levels are
     * drawn first and end up underneath. The strict "<" keeps objects of equal level in the order
     * they were queued.
     */
    private void sort() {
        int cout = 0;
        for (int i = 1; i < Tools.max_obj; i++) {
            // 如果当前元素小于前一个元素 
            if (Tools.drawLevel[Tools.drawObj[i]] < Tools.drawLevel[Tools.drawObj[i
                    - 1]]) {
                // 记住当前元素,其他元素向后移动一位 
                int temp = Tools.drawObj[i];
                int j = i - 1;
                // A do-while is used because the element is already known to be smaller than its
                // left neighbour, so at least one shift is always needed.
                do {
                    Tools.drawObj[j + 1] = Tools.drawObj[j];
                } while (--j >= 0 && Tools.drawLevel[temp] < Tools.drawLevel[Tools.drawObj[j]]);
                // 填空位 
                Tools.drawObj[j + 1] = temp;
            }
        }
    }

    static String[] gamename = {"暗黑破坏-魔神传说", "台球高手-花式竞标赛", "拳王2009-南拳北腿"};
    static String[] gameInfo = {
        "未知命运，神秘美女，激爽打斗，全新换装，武器锻造、魔物收集尽在其中。",
        "台球高手，高手之间的对决",
        "豪情万丈，南北功夫尽在雷霆之间"
    };

    int index = 0;
    byte moreTimeIndex;
    Image logo;
    static boolean keyPressed;

    public void moreGameDraw(Graphics g, int x, int y) {
        drawCleanScreen(g, 0);
        // With index 0 to 2, this picks images 229 to 231. Images 226 to 228 are the arrow,
        // progress frame and a further image drawn below.
        Tools.addImage(226 + (index + 3),
                x + 32, y + 30, 20, (byte) 0, 1);
        Tools.addString((byte) 4,
                gamename[index], x + MyGameCanvas.SCREEN_WIDTH / 2, y + 110,
                33, 0xffffff, 1);
        String[] info = Tools.changeString(gameInfo[index], 10);
        for (int i = 0; i < info.length; i++) {
            Tools.addString((byte) 4,
                    info[i], x + MyGameCanvas.SCREEN_WIDTH / 2, y + 130 + i * 20,
                    33, 0xffffff, 1);
        }

        Tools.addImage(228,
                x + 40, y + 30 + 165 + 10, 20, (byte) 0, 1);
        Tools.addImage(227,
                x + 67, y + 255, 20, (byte) 0, 1); // 进度条
        Tools.addRect((byte) 1, x + 70, y + 258,
                moreTimeIndex * 2, 3, true,
                Graphics.TOP | Graphics.LEFT, 0xff0000, 1); // 进度

        // Each arrow moves 1 px outward when gameIndex % 4 is 2 or 3, so it jitters every two
        // frames.
        Tools.addImage(226,
                x + 3 + (gameIndex % 4 < 2 ? 0 : -1), y + 220, 20, (byte) 0, 1); // 左箭头
        Tools.addImage(226,
                x + MyGameCanvas.SCREEN_WIDTH - 18 + (gameIndex % 4 < 2 ? 0 : 1),
                y + 220, 20, (byte) 1, 1); // 右箭头

        // moreTimeIndex runs 0 to 50 while drawn, so the bar above is 0 to 100 px wide. On the
        // 51st increment the list advances and wraps to the first game.
        if (++moreTimeIndex > 50) {
            moreTimeIndex = 0;
            index = (index == gamename.length - 1) ? 0 : index + 1;
        }
        drawYesNo("免费下载", "返回菜单");
    }

    public void drawYesNo(String str1, String str2) {
        if (str1 != null) {
            // A null label is skipped. Both labels sit at the bottom corners, shifted by the map
            // offset.
            Tools.addString((byte) 4,
                    str1, GameMap.setOffX + 2, MyGameCanvas.SCREEN_HEIGHT + GameMap.setOffY
                    - 2, Graphics.BOTTOM | Graphics.LEFT, 0xfff8a9,
                    500
            );
        }

        if (str2 != null) {
            Tools.addString((byte) 4,
                    str2,
                    GameMap.setOffX + MyGameCanvas.SCREEN_WIDTH - 2, MyGameCanvas.SCREEN_HEIGHT
                    + GameMap.setOffY - 2,
                    Graphics.BOTTOM | Graphics.RIGHT, 0xfff8a9,
                    500
            );
        }
    }

    void moreGameCtrl(int key) {
        switch (key) {
            case MyGameCanvas.KEY_RS: {
                setST(ST_MENU);
            }
            break;
            case MyGameCanvas.KEY_LS: {
                GameMIDlet.instance.download(index);
            }
            break;
            case MyGameCanvas.KEY_RIGHT: {
                // Switching games by hand restarts the auto-advance timer, so the new entry gets
                // the full interval.
                moreTimeIndex = 0;
                index = (index == gamename.length - 1) ? 0 : index + 1;
            }
            break;
            case MyGameCanvas.KEY_LEFT: {
                moreTimeIndex = 0;
                index = (index == 0) ? gamename.length - 1 : index - 1;
            }
            break;
        }
    }

    private void drawLogo(Graphics g, int type) {
        drawCleanScreen(g, 0);
        switch (type) {
            case ST_SP: {
                if (logo == null) {
                    logo = Tools.createImage("sp");
                }
                if (logo != null) {
                    g.drawImage(logo, MyGameCanvas.SCREEN_WIDTH / 2,
                            MyGameCanvas.SCREEN_HEIGHT / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                // paint() also increments gameIndex before calling drawLogo, and setST() resets it
                // to 0, so the counter rises by 2 per paint. The logo is therefore shown for 10
                // paints, not 20. Clearing logo makes the next state load its own image.
                if (++gameIndex >= 20) {
                    setST(ST_CP);
                    logo = null;
                }
            }
            break;
            case ST_CP: {
                if (logo == null) {
                    logo = Tools.createImage("cp");
                }
                if (logo != null) {
                    g.drawImage(logo, MyGameCanvas.SCREEN_WIDTH / 2,
                            MyGameCanvas.SCREEN_HEIGHT / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                if (++gameIndex >= 20) {
                    setST(ST_SOUND);
                    logo = null;
                }
            }
            break;
        }
    }

    protected void paint(Graphics g) {
        // Play time is only updated in states 10 to 19 and 21 to 23, so ST_SETTING (20) is
        // excluded.
        if (gameStatus >= ST_CHANGJING && gameStatus <= ST_PLAY
                || gameStatus >= ST_BEIJINGGUSHI && gameStatus <= ST_GONGSI) {
            long curTime = System.currentTimeMillis();
            long playTime = curTime - StartTime;

            // Whole minutes since StartTime, e.g. 150000 ms gives 2.
            gameGongSiGet = (int) (playTime / 60000L);
        }
        // gameIndex wraps at 100. The blink and jitter checks (% 3, % 4) and the logo threshold of
        // 20 all stay within that range.
        gameIndex++;
        if (gameIndex > 100) {
            gameIndex = 0;
        }
        drawQQCenter();
        Tools.runFrame();
        g.setFont(FONT_SMALL);
        switch (gameStatus) {
            // drawLogo() only handles ST_SP and ST_CP, so this state just clears the screen to
            // black.
            case ST_M: {
                drawLogo(g, gameStatus);
            }
            break;
            case ST_SP:
            case ST_CP:
                drawLogo(g, gameStatus);
                break;
            case ST_SOUND:
                drawSound(g);
                break;
            case ST_MENU:
                drawMenu(g);
                break;
            case ST_MOSHIXUANZE:
                drawMoshixuanze(g);
                break;
            case ST_MOSHIJIESHAO:
                drawMoshijieshao(g);
                break;
            case ST_JUQINGMOSHI:
                drawJuqingmoshi(g);
                break;
            case ST_ZIYOUMOSHI:
                drawZiyoumoshi(g);
                break;
            case ST_HELP:
                drawHelp(g);
                break;
            case ST_ABOUT:
                drawAbout(g);
                break;
            case ST_QUIT:
                drawQuit(g);
                break;
            case ST_CHANGJING:
                // Every threshold is checked on each frame in this state, so passing several at
                // once awards each of them. The goal flag keeps getChengJiu() from being called
                // for a goal already reached.
                if (game_money_juqing >= 10000) {
                    if (!game_player_goal[19]) {
                        getChengJiu((byte) 19);
                    }
                }
                if (game_money_juqing >= 50000) {
                    if (!game_player_goal[20]) {
                        getChengJiu((byte) 20);
                    }
                }
                if (game_money_juqing >= 200000) {
                    if (!game_player_goal[21]) {
                        getChengJiu((byte) 21);
                    }
                }
                if (game_money_juqing >= 1000000) {
                    if (!game_player_goal[22]) {
                        getChengJiu((byte) 22);
                    }
                }
                drawChangjing(g);
                break;
            case ST_MINGYUAN:
                drawMingyuan(g);
                break;
            case ST_RONGYAOTANG:
                drawRongyaotang(g);
                break;
            case ST_YULECHANG:
                drawYulechang(g);
                break;
            case ST_MINGYUANDIAN:
                drawMingyuandian(g);
                break;
            case ST_XIAOYOUXI:
                drawXiaoyouxi(g);
                break;
            case ST_PEIDA:
                drawPeida(g);
                break;
            case ST_HUANZHUANG:
                drawHuanzhuang(g);
                break;
            case ST_PINGJIA:
                drawPingjia(g);
                break;
            case ST_PLAY:
                engine.paintMaJiang(g);
                // The board is still painted under a hint, dialog, achievement or info2 popup, but
                // mahjong logic only advances when none of them is open.
                if (!bool_tishi && !bool_duihua && !bool_chengjiu && !bool_info2) {
                    engine.runMaJiang();
                }
                break;
            case ST_SETTING:
                drawSetting(g);
                break;
            case ST_BEIJINGGUSHI:
                drawBeijingjieshao(g);
                break;
            case ST_JIESHAO:
                drawChangjingjieshao(g);
                break;
            case ST_CLEANRMS:
                drawCleanRMS(g);
                break;
            case ST_GUIZE:
                drawGuiZe(g);
                break;
            case ST_SHANGCHUAN:
                uploadDraw();
                break;
            case ST_PP:
                msg.drawPP(g, 0, 0);
                break;
            case ST_PAUSE: {
                g.setColor(0x000000);
                g.fillRect(0, 0, 240, 320);
                g.setColor((gameIndex % 3 == 0) ? 0xff0000 : 0xffffff);
                g.drawString("暂 停", MyGameCanvas.SCREEN_WIDTH / 2,
                        MyGameCanvas.SCREEN_HEIGHT / 2,
                        Graphics.TOP | Graphics.HCENTER);

                g.drawString("按右软键返回",
                        MyGameCanvas.SCREEN_WIDTH / 2,
                        MyGameCanvas.SCREEN_HEIGHT / 2 + 20,
                        Graphics.TOP | Graphics.HCENTER);
            }
            break;
            case ST_MOREGAME:
                moreGameDraw(g, 0, 0);
                break;
        }

        //---------------信息层--------

        if (gameStatus == ST_PAUSE) {
            return;
        }
        // Only one of hint, achievement or dialog is shown per frame, in that priority. bool_info2
        // is drawn independently of them.
        if (bool_tishi) {
            Tools.paintTishi(g);
        } else if (bool_chengjiu) {
            Tools.paintChengjiu(g, bool_isRenwu[0]);
        } else if (bool_duihua) {
            // In ST_JIESHAO the dialog is drawn with 20 as its last argument, not 0.
            if (gameStatus == ST_JIESHAO) {
                paintDuiHua(g, str_duihua, byte_duihua_num, 20);
            } else {
                paintDuiHua(g, str_duihua, byte_duihua_num, 0);
            }
        }

        if (bool_info2) {
            drawInfo2();
        }

        // Setting byte_shanshuo_frame to 2 gives one white-masked frame, then one black-masked
        // frame, then none, because it counts down by one per paint.
        if (byte_shanshuo_frame == 2) {
            Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xBBFFFFFF, 1);
        } else if (byte_shanshuo_frame == 1) {
            Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xBB000000, 1);
        }
        if (byte_shanshuo_frame > 0) {
            byte_shanshuo_frame--;
        }

        // The buy request is sent once, and the flag is cleared so it is not repeated next frame.
        if (bool_buy_money) {
            msg.toSendState(1);
            bool_buy_money = false;
        }

        // Drawing last lets state content and overlays queued this frame be sorted together by
        // level.
        drawAll(g);
    }
}
