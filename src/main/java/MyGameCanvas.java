/*
 * Runs a mahjong-themed game on one 240×320 MIDP canvas. paint() and keyPressed() switch on the
 * static gameStatus; each screen has a draw method that queues images, text and masks into Tools,
 * and a ctrl method that handles keys and calls setST to change screens. Every frame ends in
 * drawAll, which insertion-sorts the queue by draw level and renders it, so anything drawn
 * straight to Graphics lies underneath. Tip, achievement, dialogue and scrolling-info overlays
 * live in static queues, are painted after the current screen and see each key first. Progress is
 * kept in instance fields that writeDB and readDB copy, in one fixed order, to record 1 of the
 * "MaJiang" record store, while the shop, outfits, company income and four mini-games all spend
 * from or pay into game_money_juqing.
 */
import com.tencent.mbox.cp.InfoListener;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import com.tencent.mbox.MBoxClient;
import com.tencent.mbox.cp.ResponseInfo;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.InvalidRecordIDException;

/**
 * The constructor stores the instance in the static me, and much screen state is static, so static
 * helpers such as setTiShi, setInfo2 and uploadCtrl can reach it. As the InfoListener handed to
 * MBoxClient in Initial, it receives server replies through notify.
 */
public final class MyGameCanvas extends Canvas implements InfoListener {
    /**
     * Set only by the main menu's continue entry after readDB succeeds, and cleared by setST
     * whenever the main menu is entered. When true, ST_JUQINGMOSHI entry 0 rereads the save, and
     * ctrlBeijingjieshao can jump straight to the scene map once game_first_time is also set.
     */
    static boolean isLoadGame = false;
    /**
     * Coin balance shared by the scene map, shop, company income and all four mini-games. It
     * starts at 5000 plus GameEngine.buyMoneyNum, gates scenes 1 to 3 at 10000, 50000 and 100000,
     * and paint grants goals 19 to 22 at 10000, 50000, 200000 and 1000000.
     */
    public int game_money_juqing;
    /**
     * Six rows of four ints, each 20000 by default; writeDB and readDB copy it row by row, using
     * the length of row 0 for every row.
     */
    public int[][] game_money_ziyou;
    /**
     * 41 goal flags, indexed like the rows of rongyaotang_words. Goal 0 opens ST_ZIYOUMOSHI, the
     * role, ST_RONGYAOTANG, shop and ST_YULECHANG screens; goals 3 to 8 open the six ST_ZIYOUMOSHI
     * tables and goals 3, 5 and 7 the mini-games; goals 10 to 14 and 19 to 22 come from play
     * counts, company payouts and coin totals.
     */
    public boolean[] game_player_goal;
    /**
     * 18 saved ints; entries 13 and 14 are raised to at least 2 every time the save is loaded or
     * defaulted.
     */
    public int[] game_player_item;
    /**
     * 24 purchase flags at index part + item × 4, for four parts and six items. True means the
     * item was bought: the shop dims it and refuses to sell it again, and the outfit screen lets
     * it be worn.
     */
    public boolean[] game_show_locked;
    /**
     * One flag per role; true means the role may be picked on the role and partner screens. Only
     * roles 0 to 2 start true.
     */
    public boolean[] game_player_locked;

    /**
     * Saved count read by the main menu's continue entry: at three or more, with goal 0 or
     * game_isMessage unset, continuing calls msg.toSendState(0) instead.
     */
    public short game_play_times = 0;

    /**
     * Play counts for the four mini-games in ST_YULECHANG order; each is compared with exactly 100
     * right after incrementing, to grant goals 10, 11, 12 and 13.
     */
    public short game_xiaoyouxi1_times = 0;
    public short game_xiaoyouxi2_times = 0;
    public short game_xiaoyouxi3_times = 0;
    public short game_xiaoyouxi4_times = 0;

    /**
     * Win counters reset by initRmsData and carried through the save as ints in this order.
     */
    public int game_win_jq = 0;
    public int game_win_gb = 0;
    public int game_win_gz = 0;
    public int game_win_sc = 0;
    public int game_win_zj = 0;
    public int game_win_nj = 0;
    public int game_win_sh = 0;

    /**
     * Saved flag; the continue entry treats it like goal 0 when deciding whether three plays lead
     * to msg.toSendState(0).
     */
    public static boolean game_isMessage = false;
    /**
     * Four bytes per role, passed in order as arguments to GameRole.initGameRole; role i reads
     * indexes i*4 to i*4+3.
     */
    private static final byte[] game_player_show_base = {2, 2, 3, 0, 5, 1, 5, 2, 4, 0, 4, 1, 1, 4, 1, 4, 3, 5, 2, 5, 0,
        3, 0, 3};
    /**
     * Last argument to initGameRole for each of the six roles.
     */
    private static final int[] game_player_money_base = {10000, 20000, 20000, 50000, 100000, 200000};

    // 提示，一共26个
    public boolean[] bool_TiShi_Do = {false, false, false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    /**
     * True while the tip queue has entries; keyPressed removes one tip per key and clears this
     * when the queue empties.
     */
    public static boolean bool_tishi;
    /**
     * Queue of pending tip texts with room for 30; the tip painted is always entry 0.
     */
    public static String[] str_tishi_all;
    /**
     * Number of queued tips; setTiShi writes at this index and then increments it.
     */
    public static byte byte_tishi_index;
    // 成就
    public static boolean bool_chengjiu;
    /**
     * Queued achievement texts, parallel to bool_isRenwu; entry 0 is the one painted and compared
     * in keyPressed.
     */
    public static String[] str_chengjiu_all;
    /**
     * Count of queued achievements; setChengjiu appends at this index.
     */
    public static byte byte_chengjiu_index;
    /**
     * Per-entry flag passed to Tools.paintChengjiu for the entry shown; the constructor fills all
     * 30 slots with true.
     */
    public static boolean[] bool_isRenwu;

    // 对话
    public static boolean bool_duihua = false;
    /**
     * Index of the dialogue line shown, advanced by the select keys in keyPressed.
     */
    public static byte byte_duihua_num = 0;
    /**
     * Dialogue lines without the file's first line, filled by setDuiHua.
     */
    public static String[] str_duihua;

    /**
     * Income minutes already paid out. The claimable amount is (gameGongSiGet - gameGongsiGetOut)
     * × 100 coins.
     */
    int gameGongsiGetOut = 0;
    /**
     * Whole minutes since StartTime, recomputed in paint only while a scene-related state is
     * active.
     */
    int gameGongSiGet = 0;
    /**
     * Total coins ever collected from the company; goal 14 is granted once it reaches 500000.
     */
    int gameGongsiGetOutNum = 0;

    /**
     * True while the scrolling box from setInfo2 is open; it holds back engine.runMaJiang and
     * takes every key.
     */
    static boolean bool_info2 = false;
    // 画布参数
    public static final int SCREEN_WIDTH = 240;
    /**
     * Fixed layout size used for every coordinate and full-screen mask, whatever getWidth and
     * getHeight report.
     */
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

    /**
     * Digit keys arrive as their character codes 48 to 57, so KEY_2, Canvas.KEY_NUM2 and the case
     * label '2' all equal 50.
     */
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
    /**
     * Screen states; negative values are the opening logo screens. keyPressed switches on the same
     * values written as literals, so renumbering a constant means changing both switches.
     */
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

    /**
     * Like ST_PAUSE this lies outside 0..28; showNotify and hideNotify pause any positive state
     * other than pause, ST_PP and ST_SHANGCHUAN.
     */
    protected static final byte ST_MOREGAME = 115;
    protected static final byte ST_PAUSE = 100;

    /**
     * The game starts on the first logo. lastStatus holds the state left by the latest setST and
     * is the target of the back keys in the setting, quit and upload screens.
     */
    static byte gameStatus = ST_SP;
    static byte lastStatus = ST_SP;
    /**
     * Per-state frame counter: setST zeroes it, paint increments it and wraps it to 0 after 100,
     * and blinking uses it modulo 3, 4 or 8.
     */
    static int gameIndex = 0;
    /**
     * Static handle to the canvas, used by static code such as uploadCtrl to reach mbox.
     */
    static MyGameCanvas me;
    static GameEngine engine;
    static GameRule rule;
    static Random rnd;
    static Runtime runtime;
    /**
     * Created in the constructor after initRmsData; its PPData bytes are saved near the start of
     * the record and checked before new and continued games.
     */
    MyMessage msg;
    /**
     * Six roles whose outfit bytes and money writeDB saves per role.
     */
    GameRole[] role;
    /**
     * Epoch milliseconds from which company income minutes are counted. It is saved and restored,
     * so income keeps growing while the game is closed.
     */
    public long StartTime = 0;

    private String[] jieshao_words;
    /**
     * Rows of [name, description, score] loaded from word_3; the row index equals the goal index,
     * and the score column is parsed with Integer.parseInt.
     */
    public static String[][] rongyaotang_words;
    private String[] changjing_shuoming;
    public String[] mingyuaninfo_words;
    public String[] mingyuandian_words;
    public String[] guize_words;
    /**
     * Rule paragraphs converted once in the constructor into char rows of 10 characters;
     * guize_length receives per-paragraph counts from the same call.
     */
    public static char[][][] guize_chars;
    public static int[] guize_length;
    /**
     * Pixel width of one full-width character and the line height of FONT_SMALL, used as spacing
     * by addChars.
     */
    public static int wordW;
    public static int wordH;
    /**
     * Full-screen flash countdown: value 2 queues a light mask, 1 a dark one, and paint decrements
     * it each frame until 0.
     */
    public static byte byte_shanshuo_frame = 0;
    /**
     * Request flag set by shop and mini-game shortage paths; paint consumes it once, calling
     * msg.toSendState(1) and clearing it.
     */
    public static boolean bool_buy_money = false;

    /**
     * Saved flag set when a dialogue closes while GameEngine.isJuqing is true. Once set, mode 0
     * skips the background story and goes to the scene map.
     */
    boolean game_first_time = false;

    /**
     * Resets the save fields to defaults, letting readDB fill them from the record partway
     * through. Fields assigned after the readDB call (show and role flags, counters, StartTime)
     * are reset whatever it returns. Inside the constructor readDB runs before role and
     * game_show_locked exist, so there it always returns false; the constructor's own later readDB
     * loads the full record.
     */
    public void initRmsData() {

        bool_TiShi_Do = new boolean[26];
        for (byte i = 0; i < bool_TiShi_Do.length; i++) {
            bool_TiShi_Do[i] = false;
        }

        // Uses the buyMoneyNum in memory before readDB can replace it; with 3000 bought the
        // default balance is 8000.
        game_money_juqing = 5000 + GameEngine.buyMoneyNum;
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
        // On a missing or unreadable record the items take defaults; otherwise entries 13 and 14
        // are raised to at least 2.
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
            // i / 3 is 0 for i = 0, 1 and 2, so only the first three roles are available by
            // default.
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

        // Restarts the company income clock; a later successful readDB restores the saved value.
        StartTime = System.currentTimeMillis();
    }

    /**
     * Order matters: roles and msg are created before the second readDB because it writes role
     * outfits and PPData into them, and the static singletons are set before the text tables are
     * loaded.
     */
    public MyGameCanvas() {
        System.out.println("MyGameCanvas()");
        // Width of one full-width character in the small font; addChars uses it as the column step
        // for dialogue and scene text.
        wordW = FONT_SMALL.charWidth('字');
        wordH = FONT_SMALL.getHeight();
        initRmsData();
        role = new GameRole[6];
        for (byte i = 0; i < role.length; i++) {
            role[i] = new GameRole();
            // Each role takes four consecutive bytes: role 2 reads indexes 8 to 11 and gets base
            // money 20000.
            role[i].initGameRole(i, game_player_show_base[i * 4 + 0], game_player_show_base[i * 4 + 1],
                    game_player_show_base[i * 4 + 2], game_player_show_base[i * 4 + 3], game_player_money_base[i]);
        }
        msg = new MyMessage();

        // Second load, now that role and msg exist, so outfits and role money are restored; items
        // 13 and 14 are floored at 2 again.
        if (readDB()) {
            if (game_player_item[13] < 2) {
                game_player_item[13] = 2;
            }
            if (game_player_item[14] < 2) {
                game_player_item[14] = 2;
            }
        }
        System.out.println("game_isMessage =============================== " + game_isMessage);
        // Hides the system title and soft-key areas so the canvas covers the display used by the
        // fixed layout.
        setFullScreenMode(true);
        runtime = Runtime.getRuntime();
        me = this;
        rnd = new Random();
        engine = new GameEngine();
        rule = new GameRule();
        // initGame clears all screen cursors; Initial builds the MBox client, which takes this
        // canvas as display target and listener.
        initGame();
        Initial();
        bool_buy_money = false;
        bool_tishi = false;
        // Overlay queues are static and rebuilt here with room for 30 entries each.
        str_tishi_all = new String[30];
        for (byte i = 0; i < str_tishi_all.length; i++) {
            str_tishi_all[i] = "";
        }
        byte_tishi_index = 0;
        bool_chengjiu = false;
        // Default flag for every achievement slot; setChengjiu overwrites the slot it fills.
        bool_isRenwu = new boolean[30];
        for (byte i = 0; i < bool_isRenwu.length; i++) {
            bool_isRenwu[i] = true;
        }
        str_chengjiu_all = new String[30];
        for (byte i = 0; i < str_chengjiu_all.length; i++) {
            str_chengjiu_all[i] = "";
        }
        byte_chengjiu_index = 0;

        String[] str = loadTxt("word_2");
        jieshao_words = new String[str.length - 1];
        for (byte i = 0; i < jieshao_words.length; i++) {
            jieshao_words[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("word_3");
        // Three lines per row; a file of 124 lines gives (124 - 1) / 3 = 41 rows, matching the 41
        // goal flags that index it.
        rongyaotang_words = new String[(str.length - 1) / 3][3];
        for (byte i = 0; i < rongyaotang_words.length; i++) {
            rongyaotang_words[i][0] = str[i * 3 + 1];
            rongyaotang_words[i][1] = str[i * 3 + 2];
            rongyaotang_words[i][2] = str[i * 3 + 3];
        }

        str = null;
        str = loadTxt("word_4");
        // One description per scene 0 to 6, shown under the scene map.
        changjing_shuoming = new String[str.length - 1];
        for (byte i = 0; i < changjing_shuoming.length; i++) {
            changjing_shuoming[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("word_5");
        // Eight lines per role: entry role*8 names the role in unlock tips, and entries role*8+1
        // to +7 fill the info panel.
        mingyuaninfo_words = new String[str.length - 1];
        for (byte i = 0; i < mingyuaninfo_words.length; i++) {
            mingyuaninfo_words[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("word_7");
        // Two lines per shop item, name then price, at (type*6 + index)*2; the price line is
        // parsed as an int when buying.
        mingyuandian_words = new String[str.length - 1];
        for (byte i = 0; i < mingyuandian_words.length; i++) {
            mingyuandian_words[i] = str[i + 1];
        }

        str = null;
        str = loadTxt("rule_0");
        guize_words = new String[str.length - 1];
        for (int i = 0; i < guize_words.length; i++) {
            guize_words[i] = str[i + 1];
        }

        guize_chars = new char[guize_words.length][3][];
        guize_length = new int[guize_words.length];
        // Wraps each paragraph at 10 characters into guize_chars, whose second dimension leaves
        // room for three char arrays per paragraph.
        Tools.changeStringWithRule(guize_words, guize_chars, guize_length, 10);
        // The source strings are dropped once converted; only guize_chars and guize_length are
        // used to paint the rules.
        guize_words = null;
        str = null;
        byte_shanshuo_frame = 0;
    }

    /**
     * Every state change goes through here except pause and resume, which set gameStatus directly.
     * Entering the menu clears isLoadGame and restarts the menu track when volume is above 0, and
     * gameIndex restarts at 0 so timed screens begin fresh.
     */
    public static void setST(byte st) {
        if (st == ST_MENU) {
            isLoadGame = false;
        }
        if (st == ST_MENU && GameSound.volume > 0) {
            GameSound.playMusic("gamestart", -1);
        }
        gameIndex = 0;
        // lastStatus becomes the state being left, so setST(lastStatus) goes back one step; two
        // such calls in a row return to where they started.
        lastStatus = gameStatus;
        gameStatus = st;
    }

    /**
     * Draws straight to Graphics, not into the Tools queue, so it lies beneath everything queued
     * this frame.
     */
    public void drawCleanScreen(Graphics g, int c) {
        g.setColor(c);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Sorts and renders everything queued this frame, then empties the queue by resetting
     * Tools.max_obj.
     */
    private void drawAll(Graphics g) {
        sort();
        for (int i = 0; i < Tools.max_obj; i++) {
            Tools.drawMe(g, Tools.drawObj[i]);
        }
        Tools.max_obj = 0;
    }

    /**
     * Insertion sort of Tools.drawObj by Tools.drawLevel. The strict < keeps equal levels in queue
     * order, so a later-queued item of the same level draws on top. Example: levels [1, 9999, 1]
     * become [1, 1, 9999].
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
                // The first shift needs no test because the if above already found temp's level
                // below its left neighbour; the loop stops at index 0 or at a level not above
                // temp's.
                do {
                    Tools.drawObj[j + 1] = Tools.drawObj[j];
                } while (--j >= 0 && Tools.drawLevel[temp] < Tools.drawLevel[Tools.drawObj[j]]);
                // 填空位 
                Tools.drawObj[j + 1] = temp;
            }
        }
    }

    /**
     * Entries for the more-games page; index selects one, and gameInfo must have as many entries
     * as gamename.
     */
    static String[] gamename = {"暗黑破坏-魔神传说", "台球高手-花式竞标赛", "拳王2009-南拳北腿"};
    static String[] gameInfo = {
        "未知命运，神秘美女，激爽打斗，全新换装，武器锻造、魔物收集尽在其中。",
        "台球高手，高手之间的对决",
        "豪情万丈，南北功夫尽在雷霆之间"
    };

    int index = 0;
    /**
     * Frames the current entry has been shown; it sets the progress bar width (two pixels per
     * frame) and rotates the entry after 51 frames.
     */
    byte moreTimeIndex;
    /**
     * Logo image held only while its logo state lasts.
     */
    Image logo;
    /**
     * Static hold flag set by keyPressed and cleared by keyReleased.
     */
    static boolean keyPressed;

    /**
     * The entry image id is 226 + index + 3, so entries 0 to 2 use images 229 to 231; 226 is the
     * arrow image and 227 the progress bar frame.
     */
    public void moreGameDraw(Graphics g, int x, int y) {
        drawCleanScreen(g, 0);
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

        // The arrows move one pixel outward when gameIndex % 4 is 2 or 3, a two-frame wobble.
        Tools.addImage(226,
                x + 3 + (gameIndex % 4 < 2 ? 0 : -1), y + 220, 20, (byte) 0, 1); // 左箭头
        Tools.addImage(226,
                x + MyGameCanvas.SCREEN_WIDTH - 18 + (gameIndex % 4 < 2 ? 0 : 1),
                y + 220, 20, (byte) 1, 1); // 右箭头

        // After 51 frames the counter restarts and the page moves to the next entry, wrapping past
        // the last.
        if (++moreTimeIndex > 50) {
            moreTimeIndex = 0;
            index = (index == gamename.length - 1) ? 0 : index + 1;
        }
        drawYesNo("免费下载", "返回菜单");
    }

    /**
     * Queues soft-key labels at the bottom corners, shifted by GameMap.setOffX and setOffY, at
     * level 500 so they sort above ordinary level-1 items; a null argument skips that side.
     */
    public void drawYesNo(String str1, String str2) {
        if (str1 != null) {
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

    /**
     * Left soft key downloads the entry shown; left and right step with wraparound and restart the
     * rotation timer.
     */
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

    /**
     * Each logo is loaded on first use and dropped when its time is up. paint increments gameIndex
     * before this method increments it again, so reaching 20 takes 10 frames. ST_M gets only the
     * black clear; keyPressed sends it to ST_SOUND on any key.
     */
    private void drawLogo(Graphics g, int type) {
        drawCleanScreen(g, 0);
        switch (type) {
            case ST_SP: {
                if (logo == null) {
                    // If the image cannot be created only the black screen shows, and the timer
                    // still runs.
                    logo = Tools.createImage("sp");
                }
                if (logo != null) {
                    g.drawImage(logo, MyGameCanvas.SCREEN_WIDTH / 2,
                            MyGameCanvas.SCREEN_HEIGHT / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
                }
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

    /**
     * Frame order: update the company-income clock, advance gameIndex, step the upload client, run
     * Tools frame logic, queue the current screen, queue overlays and the flash mask, start a
     * pending purchase, then sort and draw the queue.
     */
    protected void paint(Graphics g) {
        // && binds tighter than ||, so this covers states 10 to 19 and 21 to 23; ST_SETTING (20)
        // is excluded.
        if (gameStatus >= ST_CHANGJING && gameStatus <= ST_PLAY
                || gameStatus >= ST_BEIJINGGUSHI && gameStatus <= ST_GONGSI) {
            long curTime = System.currentTimeMillis();
            long playTime = curTime - StartTime;

            // Whole minutes only: 185000 ms since StartTime gives 3.
            gameGongSiGet = (int) (playTime / 60000L);
        }
        // Wraps after 100, so 100 and 0 are consecutive values with the same remainder modulo 4.
        gameIndex++;
        if (gameIndex > 100) {
            gameIndex = 0;
        }
        // Runs before the screen is queued; while an upload is pending it covers the screen with a
        // black rectangle at level 9990.
        drawQQCenter();
        Tools.runFrame();
        g.setFont(FONT_SMALL);
        switch (gameStatus) {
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
                // Coin goals are checked every frame on the scene map; each is granted once
                // because getChengJiu sets its flag.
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
                // The table is painted every frame, but its logic only advances while no tip,
                // achievement, dialogue or info box is open.
                engine.paintMaJiang(g);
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
            // The pause screen is drawn directly to Graphics; paint returns right after, so no
            // overlay and no queued item is drawn in this state.
            case ST_PAUSE: {
                g.setColor(0x000000);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                // The title turns red on every third gameIndex value.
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
        // At most one of tip, achievement or dialogue is drawn per frame, in the same priority
        // order keyPressed uses for keys.
        if (bool_tishi) {
            Tools.paintTishi(g);
        } else if (bool_chengjiu) {
            Tools.paintChengjiu(g, bool_isRenwu[0]);
        } else if (bool_duihua) {
            // The dialogue sits 20 px higher on the ST_JIESHAO screen.
            if (gameStatus == ST_JIESHAO) {
                paintDuiHua(g, str_duihua, byte_duihua_num, 20);
            } else {
                paintDuiHua(g, str_duihua, byte_duihua_num, 0);
            }
        }

        // The info box is drawn in addition to any overlay above it.
        if (bool_info2) {
            drawInfo2();
        }

        // Light mask for value 2, dark for 1; setting the countdown to 2 gives a two-frame flash.
        if (byte_shanshuo_frame == 2) {
            Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xBBFFFFFF, 1);
        } else if (byte_shanshuo_frame == 1) {
            Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xBB000000, 1);
        }
        if (byte_shanshuo_frame > 0) {
            byte_shanshuo_frame--;
        }

        // The purchase request runs once and is cleared, so each shortage key press triggers one
        // call.
        if (bool_buy_money) {
            msg.toSendState(1);
            bool_buy_money = false;
        }

        // Everything queued this frame is sorted and drawn over what was painted directly.
        drawAll(g);
    }

	
	
 
	
		
	
	
	
	//荣耀堂的具体内容
	
//规则的具体内容，从txt文本中获取
	 //规则内容的所有文字
	 //规则的负责，用于记录每一段的字数
	
	//是否第一次进入星极 
	
	/**用于判断滚屏按下的类别***/
	
	
	//帮助时的上一个介绍
	static byte helpBeforeStatus = 0;
	//评价中的移动方向
	private byte pingjia_movetype = 0;
	
	
	
	/**此处数组模式[场景0 ][0 白金 1 黄金 2 白银 3 黑铁]**/
	 
	/**0 投石卫,1 上衣,2 裤,3 鞋,4 从亲密度开始**/
	
//	**0 投石卫,1 上衣,2 裤,3 鞋,4 徽章4,5 徽章5,6 徽章6,7 徽章7,8 徽章8**
	
	//9个商品的显示、解锁状况
	
	/**玩家掌握的项目**/
	
	
	//玩家游戏次数记录
	
	//小游戏玩过次数
	
	
	
	
	//赢过局次数
	
	
	
	
	
	
	
	
	

	 
	
	
	
	 //传送过来的提示
	 //提示队列的大小
	
	
	
	
	/**对话是否出现标识**/
	
	/**现在对话的序列号**/
	
	/**传送过来的对话**/
	
	/**保存要传送的标志**/
	public static byte byte_duihua_part = 0;
	
	/**
	 * Step of the ST_JIESHAO script: 0 closing wipe, 1 a black frame, 2 the first line with the
	 * opening wipe, 3 and 4 waiting for keys on the two lines.
	 */
	private short jieshao_Step = 0;
	
	/**
	 * Saved flag; together with msg.PPData[0] != 0 it sends new and continued games to
	 * msg.toSendState(0).
	 */
	static boolean isFirstGame = false;

	/**滚动提示框的状态**/
	
	static byte byte_info2_part = 0;
	/**
	 * Total text rows of the info box and its scroll position in rows.
	 */
	static int height_info2;
	static byte byte_Info2_StartY = 0;
	
	boolean isBreak = false;
	
	/**
	 * State restored when the pause screen is left.
	 */
	byte pauseSt;
	
	/**
	 * One handle shared by the main store and the SMS store; each open method assigns it and each
	 * caller closes what it opened.
	 */
	static RecordStore db;
	
	
	/**
	 * Outside pause, an open info box takes the key first, then the tip queue, then achievements,
	 * each returning so the screen never sees it. A dialogue takes only select keys and lets
	 * others fall through. Remaining keys reach the state switch.
	 */
	public void keyPressed(int keyCode) {
		keyPressed = true;
		if (gameStatus != ST_PAUSE) {
			if(bool_info2){
				// Each key scrolls 9 rows while more than 10 rows remain from the top; then only
				// the left soft key closes. Example: 25 rows scroll to 9, then 18, after which 18
				// + 10 ≥ 25 and -6 closes, marks the box's part as seen and saves.
				if(byte_Info2_StartY+10<height_info2)
					byte_Info2_StartY+=9;
				else if(keyCode == -6){
					bool_info2 = false;
					bool_TiShi_Do[byte_info2_part] = true;
					writeRms();
				}
				return;
			}
			if(bool_tishi){
				Tools.byte_Tishi_Frame = 0;
				// The tip shown is entry 0; removing it shifts the rest left, and the overlay
				// stays open while any remain.
				byte_tishi_index--;
				if(byte_tishi_index != 0){
					for(byte i = 0;i<byte_tishi_index;i++)
						str_tishi_all[i] = str_tishi_all[i+1];
					return  ;
				}
				bool_tishi = false;
				return;
				
			}
			
			if(bool_chengjiu){
				// Compares the achievement shown with the description column of goals 0 and 3 to
				// 8, and for those queues an unlock notice as info box part 24.
				Tools.byte_Chengjiu_Frame = 0;
				byte_chengjiu_index--;
				if(MyGameCanvas.rongyaotang_words[0][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X名模档案#Z开启", "#X娱乐城#Z开启", "#X商店#Z开启"}, (byte)24);
				}else if(MyGameCanvas.rongyaotang_words[3][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X国标麻将#Z开启"}, (byte)24);
				}else if(MyGameCanvas.rongyaotang_words[4][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X南京麻将#Z开启"}, (byte)24);
				}else if(MyGameCanvas.rongyaotang_words[5][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X四川麻将#Z开启"}, (byte)24);
				}else if(MyGameCanvas.rongyaotang_words[6][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X广州麻将#Z开启"}, (byte)24);
				}else if(MyGameCanvas.rongyaotang_words[7][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X浙江麻将#Z开启"}, (byte)24);
				}else if(MyGameCanvas.rongyaotang_words[8][1].equals(str_chengjiu_all[0])){
					setInfo2(new String[]{"　", "#X上海麻将#Z开启"}, (byte)24);
				}
			
				// The text and flag queues shift together so entry 0 stays aligned in both.
				if(byte_chengjiu_index != 0){
					for(byte i = 0;i<byte_chengjiu_index;i++){
						str_chengjiu_all[i] = str_chengjiu_all[i+1];
						bool_isRenwu[i] = bool_isRenwu[i+1];
					}
					return  ;
				}
				bool_chengjiu = false;
				return;
				
			}
			
			// Only select and 5 advance a dialogue; other keys continue to the state handler
			// below.
			if(bool_duihua && ( keyCode == -5 || keyCode == 53)){
				byte_duihua_num++;
				
				// After the last line the dialogue closes and its part is marked seen; part 5 also
				// marks part 4. With GameEngine.isJuqing set this also sets game_first_time, and
				// the save is written.
				if(byte_duihua_num >= str_duihua.length){
					bool_duihua = false;
					
					bool_TiShi_Do[byte_duihua_part]	= true;
					if(byte_duihua_part == 5){
						//解锁了幻化魅影
						bool_TiShi_Do[4] = true;
					}
					if(GameEngine.isJuqing)
						game_first_time = true;
					writeRms();
				}
				return;
			}

		}
		// Labels are the ST_ values written as numbers; states 0 and 23 and the two logo states
		// have no handler.
		switch (gameStatus) {
		// Any key leaves ST_M for the sound prompt.
		case -3:
			setST(ST_SOUND);
			break;
		case 1:
			ctrlSound(keyCode);
			break;
		case 2:
			ctrlMenu(keyCode);
			break;
		case 3:
			ctrlMoshixuanze(keyCode);
			break;
		case 4:
			ctrlMoshijieshao(keyCode);
			break;
		case 5:
			ctrlJuqingmoshi(keyCode);
			break;
		case 6:
			ctrlZiyoumoshi(keyCode);
			break;
		case 7:
			ctrlHelp(keyCode);
			break;
		case 8:
			ctrlAbout(keyCode);
			break;
		case 9:
			ctrlQuit(keyCode);
			break;
		case 10:
			ctrlChangjing(keyCode);
			break;
		case 11:
			ctrlMingyuan(keyCode);
			break;
		case 12:
			ctrlRongyaotang(keyCode);
			break;
		case 13:
			ctrlYulechang(keyCode);
			break;
		case 14:
			ctrlMingyuandian(keyCode);
			break;
		case 15:
			ctrlXiaoyouxi(keyCode);
			break;
		case 16:
			ctrlPeida(keyCode);
			break;
		case 17:
			ctrlHuanzhuang(keyCode);
			break;
		case 18:
			ctrlPingjia(keyCode);
			break;
		case 19:
			engine.ctrlMaJiang(keyCode);
			break;
		case 20:
			ctrlSetting(keyCode);
			break;
		case 21:
			ctrlBeijingjieshao(keyCode);
			break;
		case 22:
			// Only steps 3 and 4 react: step 3 moves to the second line, step 4 opens the scene
			// map.
			if (keyCode == -6 || keyCode == -5|| keyCode == 53) {
				if (jieshao_Step == 3) {
					jieshao_Step = 4;
				} else if (jieshao_Step == 4) {
					setST(ST_CHANGJING);
				}
			}
			break;
		case 25:
			ctrlCleanRMS(keyCode);
			break;
		case 26://规则页面
			ctrlGuiZe(keyCode);
			break;
		case 27:
			uploadCtrl(keyCode);
			break;
		case 28:
			msg.ctrlPP(keyCode);
			break;
		// Pause ends only with the right soft key; gameStatus is restored directly, leaving
		// lastStatus untouched, and the current music resumes.
		case 100:
			switch (keyCode) {
			case -7:
				gameStatus = pauseSt;
				GameSound.playCurMusic();
				break;
			}
			break;
		case 115 :
			moreGameCtrl(keyCode);
			break;
		}
	}

	

	/**
	 * The scrollbar thumb's y is 215 × rule_num / 192 + 55, so rule_num 96 places it at 162; the
	 * up arrow hides at 0 and the down arrow at 192.
	 */
	private void drawGuiZe(Graphics g) {
		Tools.drawBG();
		//三个按钮
		Tools.addImage(5, 220, 302, 20, 0, 20, 18, 20, (byte)0, 1);
		Tools.addRect((byte)1, 226, 53, 8, 227, false, 20,16687361, 1);
		Tools.addRect((byte)1, 228,215*Tools.rule_num/192+55, 5, 8, true, 20, 16687361, 1);
		Tools.addString((byte)4, "规则", 120, 1, Graphics.TOP |Graphics.HCENTER, 0xffffff, 1);
		//三个按钮的箭头
		if((gameIndex%4)/2 == 0 ){
			if(Tools.rule_num != 0)
				Tools.addImage(27, 223, 40, 15, 0, 15, 15, 20, (byte)0, 1);
			if(Tools.rule_num < 192)
				Tools.addImage(27, 223, 280, 15, 0, 15, 15, 20, (byte)2, 1);
		}else{
			if(Tools.rule_num != 0)
				Tools.addImage(27, 223, 42, 15, 0, 15, 15, 20, (byte)0, 1);
			if(Tools.rule_num < 192)
				Tools.addImage(27, 223, 278, 15, 0, 15, 15, 20, (byte)2, 1);
		}
		
		// The title arrows move one pixel every four frames via gameIndex % 8 / 4.
		Tools.addImage(27, 74+(gameIndex%8)/4, 5, 0, 0, 15, 15, 20,(byte) 0, 1);
		Tools.addImage(27, 151-(gameIndex%8)/4, 5, 0, 0, 15, 15, 20,(byte) 1, 1);
		Tools.paintRule(guize_chars, guize_length, 20, 20, Tools.rule_num, 14);
	}
	
	/**
	 * Left and right return to help. The down key calls Tools.moveUpRule and the up key
	 * Tools.moveDownRule. The right soft key goes to helpBeforeStatus, not to the help page.
	 */
	private void ctrlGuiZe(int keyCode) {
		switch (keyCode) {
		case -4:
		case -3:
		case 52:
		case 54:
			setST(ST_HELP);
			break;
		case -2:
		case 56:
			Tools.moveUpRule();
			break;
		case -1:
		case 50:
			Tools.moveDownRule();
			break;
		case -7:	
			setST(helpBeforeStatus);

			break;
			default:break;
		}
		
	}

	 /**
	  * Held scrolling stops on release: both the rating screen's drag and the Tools list scroll
	  * are cleared.
	  */
	 public void keyReleased(int keyCode) {
		 //滚屏键
		 keyPressed = false;
		 pingjia_movetype = 0;
		 Tools.moveDir = 0;
	 }
	 /** 刚才和后台相关的方法 **/
	 public void showNotify() {
		// Pauses any positive state except pause, ST_PP and upload, remembering it in pauseSt and
		// stopping music; the logo states and state 0 are not paused.
		if(gameStatus > 0 & gameStatus != ST_PAUSE & gameStatus != ST_PP & ST_SHANGCHUAN != gameStatus){
			pauseSt = gameStatus;
			gameStatus = ST_PAUSE;
			GameSound.stopCurMusic();
		}
		repaint();
	 }
	 
	 public void hideNotify() {
		 // Same test as showNotify, so the pause screen appears both when the canvas is hidden and
		 // when it is shown again.
		 if(gameStatus > 0 & gameStatus != ST_PAUSE & gameStatus != ST_PP & ST_SHANGCHUAN != gameStatus){
			pauseSt = gameStatus;
			gameStatus = ST_PAUSE;
			GameSound.stopCurMusic();
		}
		repaint();
	}


	/**
	 * Removes the whole store; if it does not exist the exception is only printed.
	 */
	public static void delDB() {
		try {
			RecordStore.deleteRecordStore("MaJiang");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the store if missing, so on a fresh install readDB fails only at getRecord.
	 */
	private static void openDB() {
		try {
			db = RecordStore.openRecordStore("MaJiang", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void delSMSDB() {
		try {
			RecordStore.deleteRecordStore("MaJiangSMS");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern for the SMS store; it assigns the shared db handle.
	 */
	private static void openSMSDB() {
		try {
			db = RecordStore.openRecordStore("MaJiangSMS", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 写存档
	 * @throws Exception
	 */
	public void writeDB() throws Exception {
		// Deleting and recreating the store before adding the record makes the save the first
		// record of an empty store, which MIDP numbers 1, the id readDB reads. Field order here
		// must match readDB exactly. Errors propagate after the store is closed; writeRms discards
		// them.
		delDB();
		openDB();
		try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(GameEngine.buyMoneyNum);
		dos.writeBoolean(isFirstGame);
		// PPData is written at its current length and readDB reads back its own current length, so
		// a different length would misalign every later field.
		for (int i = 0; i < msg.PPData.length; i++) {
			dos.writeByte(msg.PPData[i]); //玩家的MessageData信息
		}
		dos.writeBoolean(game_isMessage);
		dos.writeBoolean(game_first_time);
		

		for(byte i = 0;i<bool_TiShi_Do.length;i++){
			dos.writeBoolean(bool_TiShi_Do[i]);
		}	
		
		dos.writeInt(game_money_juqing);
		
		for(byte i = 0;i<game_money_ziyou.length;i++){
			for(byte j = 0;j<game_money_ziyou[0].length;j++){
				dos.writeInt(game_money_ziyou[i][j]);
			}
		}
		for(byte i = 0;i<game_player_goal.length;i++){
			dos.writeBoolean(game_player_goal[i]);
		}
		for(byte i = 0;i<game_player_item.length;i++){
			dos.writeInt(game_player_item[i]);
		}
		for(byte i = 0;i<game_show_locked.length;i++){
			dos.writeBoolean(game_show_locked[i]);
		}
		// Per role: four outfit bytes, then money.
		for(byte i = 0;i<role.length;i++){
			dos.writeByte(role[i].byte_toushi);
			dos.writeByte(role[i].byte_shangyi);
			dos.writeByte(role[i].byte_kuzi);
			dos.writeByte(role[i].byte_xiezi);
			dos.writeInt(role[i].int_jinqian);
		}
		for(byte i = 0;i<game_player_locked.length;i++){
			dos.writeBoolean(game_player_locked[i]);
		}
		
		dos.writeShort(game_play_times);
		dos.writeShort(game_xiaoyouxi1_times);
		dos.writeShort(game_xiaoyouxi2_times);
		dos.writeShort(game_xiaoyouxi3_times);
		dos.writeShort(game_xiaoyouxi4_times);
		dos.writeInt(game_win_jq);
		dos.writeInt(game_win_gb);
		dos.writeInt(game_win_gz);
		dos.writeInt(game_win_sc);
		dos.writeInt(game_win_zj);
		dos.writeInt(game_win_nj);
		dos.writeInt(game_win_sh);
		dos.writeInt(gameGongsiGetOutNum);
		dos.writeInt(gameGongsiGetOut);
		dos.writeLong(StartTime);
		byte[] data = baos.toByteArray();
		baos.close();
		dos.close();
		// The whole save is one record; the finally block closes the store even if adding fails.
		db.addRecord(data, 0, data.length);
		} finally {
			db.closeRecordStore();
		}
	}


	
	/**
	 * Save wrapper used throughout the game code; any failure is silently dropped.
	 */
	public void writeRms(){
		try{writeDB();}catch(Exception ex){}
	}
	

	/**
	 * Reads record 1 in writeDB's order and returns true only if every field was read. On any
	 * exception (no record, short data, an unallocated array) it closes the store and returns
	 * false, and fields read before the failure keep their new values.
	 */
	public boolean readDB() {
		byte tmp_b = 0;
		int tmp_i = 0;
		openDB();
		try {
			// Record 1 is the only record writeDB leaves in the store.
			ByteArrayInputStream bais = new ByteArrayInputStream(db.getRecord(1));
			DataInputStream dis = new DataInputStream(bais);
			GameEngine.buyMoneyNum = dis.readInt();
			isFirstGame = dis.readBoolean();
			for (int i = 0; i < msg.PPData.length; i++) {
				msg.PPData[i] = dis.readByte();
			}
			game_isMessage = dis.readBoolean();
			game_first_time = dis.readBoolean();

			for(byte i = 0;i<bool_TiShi_Do.length;i++){
				bool_TiShi_Do[i] = dis.readBoolean();
			}	
			
			game_money_juqing = dis.readInt();
			
			for(byte i = 0;i<game_money_ziyou.length;i++){
				for(byte j = 0;j<game_money_ziyou[0].length;j++){
					game_money_ziyou[i][j] = dis.readInt();
				}
			}
			for(byte i = 0;i<game_player_goal.length;i++){
				game_player_goal[i] = dis.readBoolean();
			}
			for(byte i = 0;i<game_player_item.length;i++){
				game_player_item[i] = dis.readInt();
			}
			for(byte i = 0;i<game_show_locked.length;i++){
				game_show_locked[i] = dis.readBoolean();
			}
			for(byte i = 0;i<role.length;i++){
				tmp_b = dis.readByte();
				// Role fields go through the role's setters rather than direct assignment.
				role[i].setToushi(tmp_b);
				tmp_b = dis.readByte();
				role[i].setShangyi(tmp_b);
				tmp_b = dis.readByte();
				role[i].setKuzi(tmp_b);
				tmp_b = dis.readByte();
				role[i].setXiezi(tmp_b);
				tmp_i = dis.readInt();
				role[i].setJinqian(tmp_i);
			}
			for(byte i = 0;i<game_player_locked.length;i++){
				game_player_locked[i] = dis.readBoolean();
			}
			
			game_play_times = dis.readShort();
			game_xiaoyouxi1_times = dis.readShort();
			game_xiaoyouxi2_times = dis.readShort();
			game_xiaoyouxi3_times = dis.readShort();
			game_xiaoyouxi4_times = dis.readShort();
			game_win_jq = dis.readInt();
			game_win_gb = dis.readInt();
			game_win_gz = dis.readInt();
			game_win_sc = dis.readInt();
			game_win_zj = dis.readInt();
			game_win_nj = dis.readInt();
			game_win_sh = dis.readInt();
			gameGongsiGetOutNum = dis.readInt();
			gameGongsiGetOut = dis.readInt();
			StartTime = dis.readLong();
			
			bais.close();
			dis.close();

			db.closeRecordStore();
			return true;
		} catch (Exception e) {
			try {
				db.closeRecordStore();
			} catch (RecordStoreException ex) {}
			e.printStackTrace();
			return false;
		}
	}

	
	
	
	
	

	

	/**
	 * Mode cursor: 0 for ST_JUQINGMOSHI, 1 for ST_ZIYOUMOSHI, cycled modulo 2.
	 */
	public byte moshixuanze_choose = 0;

	private byte ziyoumoshi_choose = 0;

	private byte juqingmoshi_choose = 0;
	/**
	 * ST_RONGYAOTANG cursor: type is the category 0 to 3, index the entry within it and pos the
	 * highlighted row 0 to 2.
	 */
	private byte rongyaotang_type;
	private byte rongyaotang_index;
	private byte rongyaotang_pos;
	private String[] rongyaotang_str;
	/**
	 * Sum of the scores of achieved goals, computed on entering ST_RONGYAOTANG and shown there and
	 * on the upload screen.
	 */
	private static short rongyaotang_total;
	private byte rongyaotang_frame;

	/**
	 * Seven (x, y) pairs, one per scene icon. Icons are drawn 22 px above y with the base image
	 * offset by 3: scene 3 at (96, 134) has its base drawn at (99, 115).
	 */
	private static final short[] changjing_pos = { 34, 198, 157, 76, 72, 59, 96, 134, 0, 32, 6, 122, 160, 200 };
	/**
	 * Fifteen (x, y) pairs for image 52, drawn 22 px higher like the icons.
	 */
	private static final short[] changjing_shu1 = { 50, 96, 1, 105, 83, 143, 73, 166, 3, 186, 112, 217, 220, 231,
			214, 170, 140, 203, 205, 143, 136, 111, 133, 60, 165, 56, 151, 62, 220, 64 };
	/**
	 * Three (x, y) pairs for image 53.
	 */
	private static final short[] changjing_shu2 = { 157, 114, 216, 110, 205, 113 };
	/**
	 * Scene under the cursor, 0 to 6; after each move it equals
	 * byte_changjing[byte_changjing_pos].
	 */
	public byte changjing_choose = 0;

	/**
	 * Cursor cell in the 3×3 grid, row-major; 6 is the bottom-left cell.
	 */
	public byte byte_changjing_pos = 6;

	private byte yulechang_choose = 0;

	/**
	 * Shop cursor: type is the category 0 to 3, step 0 picks the category and 1 the item, index is
	 * the item 0 to 5, buy is whether the confirm popup is open.
	 */
	private byte mingyuandian_type = 0;
	private byte mingyuandian_step = 0;
	private byte mingyuandian_index = 0;
	private boolean mingyuandian_buy = false;

	/**
	 * Three partner slots holding role ids, -1 when empty; slot 0 is never editable.
	 */
	public byte[] peida_base = { -1, -1, -1 };
	/**
	 * Whether slots 1 and 2 may be edited on the partner screen.
	 */
	private boolean peida_canchs = false;
	private byte peida_player = 0;
	private boolean peida_same = false;
	private boolean peida_move = false;

	private byte mingyuan_choose = 0;

	private byte huanzhuangpart_choose = 0;
	private byte huanzhuangshow_choose = 0;

	private byte huanzhuang_step = 0;

	/**
	 * Item worn per part 0 to 3, copied from the role on entering the outfit screen and compared
	 * with the role's preferred item when rating.
	 */
	private byte[] huanzhuang_show = { 0, 0, 0, 0 };

	private boolean huanzhuang_end = false;

	private short huanzhuang_move_player = 0;

	/**
	 * Rating screen: role y offset, animation stage 0 to 3, frame counter and result 0 to 2.
	 */
	private short pingjia_player_posy = 0;
	private byte pingjia_movestep = 0;
	private byte pingjia_frame = 0;
	private byte pingjia_result = 0;
	

	

	

	
	

	/**
	 * Scratch buffer for two-row text, reallocated before each changeString call.
	 */
	char[][] char_talk;

	

	/**
	 * Resets every screen cursor and animation counter, including menu and sound frames; save data
	 * is untouched.
	 */
	public void initGame() {

		changjing_choose = 0;
		byte_changjing_pos = 6;

		huanzhuang_end = false;
		huanzhuang_move_player = 0;

		huanzhuang_show = new byte[4];
		huanzhuang_show[0] = 0;
		huanzhuang_show[1] = 0;
		huanzhuang_show[2] = 0;
		huanzhuang_show[3] = 0;

		huanzhuang_step = 0;

		huanzhuangpart_choose = 0;
		huanzhuangshow_choose = 0;
		juqingmoshi_choose = 0;
		beijing_frame = 0;
		menu_choose = 0;
		mingyuan_choose = 0;
		mingyuandian_buy = false;
		mingyuandian_index = 0;
		mingyuandian_step = 0;
		mingyuandian_type = 0;
		moshixuanze_choose = 0;
		peida_base = new byte[3];
		peida_base[0] = -1;
		peida_base[1] = -1;
		peida_base[2] = -1;
		peida_canchs = false;
		peida_move = false;
		peida_player = 0;
		peida_same = false;
		pingjia_frame = 0;
		pingjia_movestep = 0;
		pingjia_player_posy = 0;
		pingjia_result = 0;
		rongyaotang_index = 0;
		rongyaotang_pos = 0;
		rongyaotang_type = 0;

		rongyaotang_str = new String[2];
		for (byte i = 0; i < 2; i++) {
			rongyaotang_str[i] = "";
		}
		rongyaotang_total = 0;
		rongyaotang_frame = 0;
		setting_level = 0;
		sound_frame = 0;
		yulechang_choose = 0;
		ziyoumoshi_choose = 0;

	}

	

	/**
	 * Confirmation overlay shown when a new game is started over an existing save.
	 */
	private void drawCleanRMS(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addString((byte) 4, "是否清除记录", 120, 130, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	/**
	 * KEY -6 confirms: the saved record is deleted (initRmsData reads it back otherwise) and the
	 * records are reset before switching to state 3. KEY -7 returns to state 2 and keeps them.
	 */
	private void ctrlCleanRMS(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_MENU);
			break;
		case -6:
			delDB();
			initRmsData();
			setST(ST_MOSHIXUANZE);
			break;
		}
	}

	

	/**
	 * Advances 2 per frame through 2, 4, 0 to bob the sound icons.
	 */
	private byte sound_frame = 0;

	public byte setting_level;

	private String[] beijing_words;

	/**
	 * The second icon uses (sound_frame + 2) % 6, a phase shift: with sound_frame 2 the icons sit
	 * at y 97 and 74.
	 */
	private void drawSound(Graphics g) {
		drawCleanScreen(g, 0);
		sound_frame += 2;
		if (sound_frame == 6)
			sound_frame = 0;
		Tools.addImage(1, 93, 84, 20, (byte) 0, 1);
		Tools.addImage(6, 33, 157, 20, (byte) 0, 1);
		Tools.addImage(4, 145, 99 - sound_frame, 20, (byte) 0, 1);
		Tools.addImage(4, 167, 78 - (sound_frame + 2) % 6, 20, (byte) 0, 1);
		Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	/**
	 * The right soft key marks sound off, starts the menu track and sets volume 0; left soft,
	 * select or 5 mark sound on and start the track. Both open the menu.
	 */
	private void ctrlSound(int keyCode) {
		switch (keyCode) {
		case -7:
			GameSound.isOpen = false;
			GameSound.playMusic("gamestart", -1);
			GameSound.setVolume(0);
			setST(ST_MENU);
			break;
		case -6:
		case -5:
		case 53:
			GameSound.isOpen = true;
			GameSound.playMusic("gamestart", -1);
			setST(ST_MENU);
			break;
		}
	}

	/**
	 * The volume bar is 20 px per level, 0 to 100 px for levels 0 to 5.
	 */
	private void drawSetting(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addImage(1, 89, 92, 20, (byte) 0, 1);

		Tools.addImage(3, 64, 177, 20, (byte) 0, 1);
		Tools.addImage(3, 120, 177, 20, (byte) 1, 1);
		Tools.addImage(2, 70, 182, 0, 0, 20 * setting_level, 8, 20, (byte) 0, 1);
		Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	/**
	 * Right raises the level up to 5, marks sound on, starts the menu track and sets that volume;
	 * left lowers it and at 0 marks sound off. The right soft key returns to the previous state.
	 */
	private void ctrlSetting(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(lastStatus);
			break;
		case -4:
		case 54:
			if (setting_level < 5) {
				setting_level++;
			}
			GameSound.isOpen = true;
			GameSound.playMusic("gamestart", -1);
			GameSound.setVolume(setting_level);
			break;
		case -3:
		case 52:
			if (setting_level > 0) {
				setting_level--;
			}
			if (setting_level == 0) {
				GameSound.isOpen = false;
			}
			GameSound.setVolume(setting_level);
			break;
		}
	}

	/**
	 * Curtain position, growing 5 per frame up to 220.
	 */
	private short beijing_frame = 0;

	/**
	 * A black rectangle from y = beijing_frame + 100 down to 320 hides the text lines, which start
	 * at y 70 in 20 px steps; at beijing_frame 100 it starts at 200, so lines above 200 show. It
	 * is gone after 44 frames.
	 */
	private void drawBeijingjieshao(Graphics g) {
		beijing_frame += 5;
		if (beijing_frame > 220)
			beijing_frame = 220;
		drawCleanScreen(g, 0);
		for (byte i = 0; i < beijing_words.length; i++) {
			Tools.addString((byte) 4, beijing_words[i], 120, 70 + i * 20, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		}
		Tools.addRect((byte) 1, 0, beijing_frame + 100, 240, 220 - beijing_frame, true, 20, 0, 1);
		Tools.addString((byte) 4, "跳过", 2, 300, 20, 0xffffff, 1);
	}

	boolean jiaoxueIsOver = false;

	/**
	 * Left soft or select leaves the background story. A continued game with game_first_time goes
	 * to the scene map; otherwise dialogue part 5 opens, partners 0, 1 and 2 are fixed and
	 * engine.initMaJiang(0) starts.
	 */
	private void ctrlBeijingjieshao(int keyCode) {
		if (keyCode == -6 || keyCode == -5) {
			if (isLoadGame && game_first_time) {
				System.out.println("aaaa");
				setST(ST_CHANGJING);
			} else {
				setDuiHua(loadTxt("duihua_1"), (byte) 5);
				setPeidabase(new byte[] { 0, 1, 2 });
				GameSound.stopMusic();
				setST(ST_PLAY);
				Tools.removeAllSinleImage(new int[0]);
				engine.initMaJiang((byte) 0);
			}
		}
	}

	private short jieshao_frame = 0;
	

	/**
	 * Fixed intro lines; the #B and #A markers are passed unchanged to Tools.changeString.
	 */
	private String jieshao_Str1 = "这间#B酒吧#A看起来不错，说不准能找到性感成熟的美女，";
	private String jieshao_Str2 = "不如先去那撞撞运气。";

	private void drawChangjingjieshao(Graphics g) {

		if (!bool_info2) {
			// While no info box is open, line index 0 is moved to 1, so the dialogue shown here
			// starts at entry 1.
			if (byte_duihua_num == 0)
				byte_duihua_num = 1;
			jieshao_frame++;
			if (jieshao_frame >= 4)
				jieshao_frame = 0;
		}

		if (byte_duihua_num == 4)
			changjing_choose = 4;
		else if (byte_duihua_num == 6)
			changjing_choose = 5;
		else if (byte_duihua_num == 8)
			changjing_choose = 6;
		Tools.drawBG();

		Tools.addImage(51, 0, 10, 20, (byte) 0, 1);

		for (int i = 0; i < 7; i++) {
			Tools.addImage(37 + 2 * i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
		}

		for (int i = 0; i < changjing_shu1.length / 2; i++) {
			Tools.addImage(52, changjing_shu1[i * 2], changjing_shu1[i * 2 + 1] - 22, 20, (byte) 0, 1);
		}

		for (int i = 0; i < changjing_shu2.length / 2; i++) {
			Tools.addImage(53, changjing_shu2[i * 2], changjing_shu2[i * 2 + 1] - 22, 20, (byte) 0, 1);
		}

		if (byte_duihua_num == 1 || byte_duihua_num == 2 || byte_duihua_num == 3) {
			for (int i = 4; i < 7; i++) {
				Tools.addImage(233 + i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
			}
		} else {
			for (int i = 0; i < 7; i++) {
				if (changjing_choose != i)
					Tools.addImage(233 + i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0,
							1);
			}
		}

		// The darkening mask is queued before the highlights at the same level, so the stable sort
		// draws them over it.
		Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x60000000, 1);
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);

		if (byte_duihua_num == 1 || byte_duihua_num == 2 || byte_duihua_num == 3) {
			for (int i = 0; i < 4; i++) {
				Tools.addImage(37 + 2 * i, changjing_pos[i * 2] + 3, changjing_pos[i * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
				// Highlights blink two frames on, two off, via jieshao_frame % 4 < 2.
				if (jieshao_frame % 4 < 2)
					Tools.addImage(38 + 2 * i, changjing_pos[i * 2], changjing_pos[i * 2 + 1] - 22, 20, (byte) 0, 1);
			}
		} else if (byte_duihua_num > 3) {
			Tools.addImage(37 + 2 * changjing_choose, changjing_pos[changjing_choose * 2] + 3,
					changjing_pos[changjing_choose * 2 + 1] + 3 - 22, 20, (byte) 0, 1);
			if (jieshao_frame % 4 < 2)
				Tools.addImage(38 + 2 * changjing_choose, changjing_pos[changjing_choose * 2],
						changjing_pos[changjing_choose * 2 + 1] - 22, 20, (byte) 0, 1);
		}

		if (!bool_duihua) {
			// Step 0 runs the closing wipe; step 1 queues a black frame and moves on when
			// changjing_choose is already 0 there, setting it to 0 otherwise; step 2 shows the
			// first line while the opening wipe runs; steps 3 and 4 show the lines until
			// keyPressed advances them.
			if (jieshao_Step == 0) {
				boolean tmp_b = drawCloseEft();
				if (tmp_b) {
					jieshao_Step = 1;
				}
			} else if (jieshao_Step == 1) {
				if (changjing_choose == 0) {
					jieshao_Step = 2;
				}
				changjing_choose = 0;
				Tools.addRect((byte) 1, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, true, 20, 0, 9999);
			} else if (jieshao_Step == 2) {
				Tools.addImage(215, 125, 17, 20, (byte) 0, 1);
				Tools.addImage(223, 164, 218, 20, (byte) 0, 1);
				Tools.addImage(223, 202, 218, 20, (byte) 1, 1);
				Tools.addShandowString((byte) 4, "孟小非", 202, 223, Graphics.HCENTER | Graphics.TOP, 0xB71002, 0xFFF720,
						1);
				Tools.addImage(190, 0, 243, 20, (byte) 0, 1);
				Tools.addImage(190, 120, 243, 20, (byte) 1, 1);

				char_talk = new char[2][];
				Tools.changeString(jieshao_Str1, char_talk);
				Tools.addChars(char_talk, 5, 252, wordW, 20, 12, 20, 1);

				if (drawOpenEft()) {
					jieshao_Step = 3;
				}

			} else if (jieshao_Step == 3) {
				Tools.addImage(215, 125, 17, 20, (byte) 0, 1);
				Tools.addImage(223, 164, 218, 20, (byte) 0, 1);
				Tools.addImage(223, 202, 218, 20, (byte) 1, 1);
				Tools.addShandowString((byte) 4, "孟小非", 202, 223, Graphics.HCENTER | Graphics.TOP, 0xB71002, 0xFFF720,
						1);
				Tools.addImage(190, 0, 243, 20, (byte) 0, 1);
				Tools.addImage(190, 120, 243, 20, (byte) 1, 1);
				char_talk = new char[2][];
				Tools.changeString(jieshao_Str1, char_talk);
				Tools.addChars(char_talk, 5, 252, wordW, 20, 12, 20, 1);
			} else if (jieshao_Step == 4) {
				Tools.addImage(215, 125, 17, 20, (byte) 0, 1);
				Tools.addImage(223, 164, 218, 20, (byte) 0, 1);
				Tools.addImage(223, 202, 218, 20, (byte) 1, 1);
				Tools.addShandowString((byte) 4, "孟小非", 202, 223, Graphics.HCENTER | Graphics.TOP, 0xB71002, 0xFFF720,
						1);
				Tools.addImage(190, 0, 243, 20, (byte) 0, 1);
				Tools.addImage(190, 120, 243, 20, (byte) 1, 1);
				char_talk = new char[2][];
				Tools.changeString(jieshao_Str2, char_talk);
				Tools.addChars(char_talk, 5, 252, wordW, 20, 12, 20, 1);
			}
		}
	}

	/**
	 * Menu entries 0 to 7 as handled in ctrlMenu: new game, continue, help, about, setting,
	 * download, more games, quit.
	 */
	private byte menu_choose = 0;

	private byte menu_frame = 0;

	/**
	 * Decorations alternate every two frames; the label is row menu_choose of image 221, 18 px per
	 * row.
	 */
	private void drawMenu(Graphics g) {
		menu_frame++;
		menu_frame %= 4;
		drawCleanScreen(g, 0);
		Tools.addImage(219, 0, 0, 20, (byte) 0, 1);
		if (menu_frame < 2) {
			Tools.addImage(220, 33, 260, 20, (byte) 0, 1);
			Tools.addImage(220, 180, 260, 20, (byte) 1, 1);
			Tools.addImage(222, 162, 202, 0, 0, 56, 48, 20, (byte) 0, 1);
		} else {
			Tools.addImage(220, 35, 260, 20, (byte) 0, 1);
			Tools.addImage(220, 178, 260, 20, (byte) 1, 1);
			Tools.addImage(222, 162, 202, 0, 48, 56, 47, 20, (byte) 0, 1);
		}
		Tools.addImage(221, 120, 270, 0, 18 * menu_choose, 89, 18, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);
	}

	
	

	/**
	 * Any direction key cycles 0 to 7 with wraparound. On new game, select calls
	 * msg.toSendState(0), asks to clear an existing save or opens mode selection, then saves.
	 * Continue loads the save unless three plays without goal 0 or game_isMessage lead to
	 * msg.toSendState(0).
	 */
	private void ctrlMenu(int keyCode) {
		switch (keyCode) {
		case 52:
		case -1:
		case 50:
		case -3:
			menu_choose--;
			if (menu_choose < 0)
				menu_choose = 7;
			break;
		case 54:
		case -2:
		case 56:
		case -4:
			menu_choose++;
			if (menu_choose > 7)
				menu_choose = 0;
			break;
		case 53:
		case -6:
		case -5:
			if (menu_choose == 0) {
				if (isFirstGame && msg.PPData[0] != 0) {
					msg.toSendState(0);
				} else {
					// readDB here also loads the existing save into memory before the clear
					// prompt.
					if(readDB())
						setST(ST_CLEANRMS);	
					else
						setST(ST_MOSHIXUANZE);
				}
				// Runs in every new-game branch, writing the in-memory data back immediately.
				writeRms();
			} else if (menu_choose == 1) {
				System.out.println("game_first_time===" + game_first_time);

				if (isFirstGame && msg.PPData[0] != 0) {
					msg.toSendState(0);
				} else {
					// Continuing needs goal 0 and game_isMessage together, or fewer than three
					// plays.
					if (readDB()) {
						if (!game_player_goal[0] || !game_isMessage) {
							if (game_play_times >= 3) {
								msg.toSendState(0);
								return;
							}
						}
						isLoadGame = true;
						setST(ST_MOSHIXUANZE);
					} else {
						setTiShi("没有游戏记录");	
					}
				}
			} else if (menu_choose == 2) {
				// Help remembers where it was opened from for its back key.
				helpBeforeStatus = ST_MENU;
				setST(ST_HELP);
				Tools.strListOff = 0;
			} else if (menu_choose == 3) {
				setST(ST_ABOUT);
				Tools.strListOff = 0;
			} else if (menu_choose == 4) {
				setting_level = (byte) GameSound.getVolume();
				setST(ST_SETTING);
			} else if (menu_choose == 5) {					
				GameMIDlet.instance.download();
			} else if (menu_choose == 6) {
				setST(ST_MOREGAME);
			} else if (menu_choose == 7) {
				setST(ST_QUIT);
			}
		default:
			break;
		}
	}

	/**
	 * A field initializer, so the help file is read before the constructor body runs.
	 */
	String[] helpStr = loadTxt("help");

	private void drawHelp(Graphics g) {
		Tools.drawBG();

		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);

		// The arrows hide at offset 0 and at 15, treated as the list's ends.
		if (Tools.strListOff != 0) {
			Tools.addImage(27, 223, gameIndex % 4 / 2 == 0 ? 40 : 42, 15, 0, 15, 15, 20, (byte) 0, 1);
		}
		if (Tools.strListOff != 15) {
			Tools.addImage(27, 223, gameIndex % 4 / 2 == 0 ? 280 : 278, 15, 0, 15, 15, 20, (byte) 2, 1);
		}

		Tools.addString((byte) 4, "帮助", 120, 5, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		Tools.addImage(27, 74 + gameIndex % 8 / 4, 5, 0, 0, 15, 15, 20, (byte) 0, 1);
		Tools.addImage(27, 151 - gameIndex % 8 / 4, 5, 0, 0, 15, 15, 20, (byte) 1, 1);
		Tools.drawStrList(helpStr, 20, 40, 11, 0xffffff);
	}

	

	/**
	 * Up and down set a held scroll direction that keyReleased clears; left and right open the
	 * rules.
	 */
	private void ctrlHelp(int keyCode) {
		switch (keyCode) {
		case 50:
		case -1:
			Tools.moveDir = -1;
			break;
		case 56:
		case -2:
			Tools.moveDir = 1;
			break;

		case 52:
		case -3:
			setST(ST_GUIZE);
			break;
		case 54:
		case -4:
			setST(ST_GUIZE);
			break;
		case -7:
			setST(helpBeforeStatus);
			break;
		}
	}

	String[] aboutStr = loadTxt("about");

	private void drawAbout(Graphics g) {
		Tools.drawBG();

		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
		Tools.addString((byte) 4, "关于", 120, 10, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
		Tools.drawStrList(aboutStr, 20, 40, 11, 0xffffff);
	}


	
	

	

	/* 全局变量组 */

	

	

	

	

	

	

	

	

	

	

	private void ctrlAbout(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_MENU);
			break;
		}
	}

	private void drawQuit(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addString((byte) 4, "是否退出游戏", 120, 100, Graphics.TOP
				| Graphics.HCENTER, 0xffffff, 1);
		Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
	}

	/**
	 * The left soft key saves and exits the application; the right soft key goes back to the
	 * previous state.
	 */
	private void ctrlQuit(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(lastStatus);
			break;
		case -6:
			writeRms();
			GameMIDlet.quitApp();
			break;
		}
	}

	

	/**
	 * Two options 74 px apart; the chosen one uses the highlighted column of image 21 and gets
	 * image 12 on both sides. Image 127 covers option 1 until goal 0.
	 */
	private void drawMoshixuanze(Graphics g) {
		Tools.drawBG();
		for (byte i = 0; i < 2; i++) {
			if (i == moshixuanze_choose) {
				Tools.addImage(12, 45, 105 + 74 * i, 20, (byte) 0, 1);
				Tools.addImage(12, 120, 105 + 74 * i, 20, (byte) 1, 1);
				Tools.addImage(21, 79, 111 + 74 * i, 83, 24 * i, 83, 24, 20,
						(byte) 0, 1);
			} else {
				Tools.addImage(21, 79, 111 + 74 * i, 0, 24 * i, 83, 24, 20,
						(byte) 0, 1);
			}
		}
		if (!game_player_goal[0])
			Tools.addImage(127, 64, 190, 20, (byte) 0, 1);
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	/**
	 * Option 0 without game_first_time shows the background story (all lines of beijing_0, first
	 * line included); with it, ST_JUQINGMOSHI. Option 1 requires goal 0.
	 */
	private void ctrlMoshixuanze(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_MENU);
			break;
		case -6:
		case -5:
		case 53:
			if (moshixuanze_choose == 0) {
				if (!game_first_time) {
					beijing_frame = 0;
					String[] str = loadTxt("beijing_0");
					beijing_words = new String[str.length];
					for (byte i = 0; i < beijing_words.length; i++)
						beijing_words[i] = str[i];
					str = null;
					setST(ST_BEIJINGGUSHI);
				} else {
					setST(ST_JUQINGMOSHI);
				}
			} else if (moshixuanze_choose == 1) {
				if (game_player_goal[0]) {
					setST(ST_ZIYOUMOSHI);
				} else {
					setTiShi("需要完成剧情教学关卡");
				}
			}
			break;
		case -2:
		case -1:
		case 50:
		case 56:
			moshixuanze_choose++;
			moshixuanze_choose %= 2;
			break;
		}
	}

	
	char[][] chars;

	/**
	 * Six tables 39 px apart using rows 5 to 10 of image 21; table i gets image 127 until goal 3 +
	 * i.
	 */
	private void drawZiyoumoshi(Graphics g) {
		Tools.drawBG();
		for (byte i = 0; i < 6; i++) {
			if (i == ziyoumoshi_choose) {
				Tools.addImage(12, 45, 42 + 39 * i, 20, (byte) 0, 1);
				Tools.addImage(12, 120, 42 + 39 * i, 20, (byte) 1, 1);
				Tools.addImage(21, 79, 48 + 39 * i, 83, 24 * (i + 5), 83, 24,
						20, (byte) 0, 1);
			} else {
				Tools.addImage(21, 79, 48 + 39 * i, 0, 24 * (i + 5), 83, 24,
						20, (byte) 0, 1);
			}
			if (!game_player_goal[3 + i])
				Tools.addImage(127, 64, 53 + 39 * i, 20, (byte) 0, 1);
		}
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	/**
	 * A locked table names the role to beat, entry i*8 of mingyuaninfo_words; an open one wraps
	 * its description into two char rows and opens its introduction.
	 */
	private void ctrlZiyoumoshi(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_MOSHIXUANZE);
			break;
		case -6:
		case -5:
		case 53:
			if (game_player_goal[3 + ziyoumoshi_choose]) {
				chars = new char[2][];
				Tools.changeString(jieshao_words[ziyoumoshi_choose], chars);
				setST(ST_MOSHIJIESHAO);
			} else {
				setTiShi("需要战胜"
						+ mingyuaninfo_words[ziyoumoshi_choose * 8]);
			}
			break;
		case -2:
		case 56:
			if (ziyoumoshi_choose == 5)
				ziyoumoshi_choose = 0;
			else
				ziyoumoshi_choose++;
			break;
		case -1:
		case 50:
			if (ziyoumoshi_choose == 0)
				ziyoumoshi_choose = 5;
			else
				ziyoumoshi_choose--;
			break;
		}
	}

	/**
	 * Introduction text is laid out 10 characters per row, 20 px apart.
	 */
	private void drawMoshijieshao(Graphics g) {
		Tools.drawBG();
		Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x60000000, 1);
		Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
		Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
		Tools.addChars(chars, 23, 70, 20, 20, 10, 20, 1);
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	/**
	 * Confirm fixes partners 0, 1 and 2 and calls engine.initMaJiang with ziyoumoshi_choose + 1,
	 * so arguments 1 to 6; the scene-map paths pass 0.
	 */
	private void ctrlMoshijieshao(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_ZIYOUMOSHI);
			break;
		case -6:
		case -5:
		case 53:
			setPeidabase(new byte[] { 0, 1, 2 });
			setST(ST_PLAY);
			Tools.removeAllSinleImage(new int[] {});
			GameSound.stopMusic();
			engine.initMaJiang((byte) (ziyoumoshi_choose + 1));
			break;
		}
	}

	

	/**
	 * Three entries 60 px apart using rows 2 to 4 of image 21; entries 1 and 2 get image 127 until
	 * goal 0.
	 */
	private void drawJuqingmoshi(Graphics g) {
		drawCleanScreen(g, 0);
		Tools.drawBG();
		for (byte i = 0; i < 3; i++) {
			if (i == juqingmoshi_choose) {
				Tools.addImage(12, 45, 82 + 60 * i, 20, (byte) 0, 1);
				Tools.addImage(12, 120, 82 + 60 * i, 20, (byte) 1, 1);
				Tools.addImage(21, 79, 88 + 60 * i, 83, 24 * (i + 2), 83, 24,
						20, (byte) 0, 1);
			} else {
				Tools.addImage(21, 79, 88 + 60 * i, 0, 24 * (i + 2), 83, 24,
						20, (byte) 0, 1);
			}
		}
		if (!game_player_goal[0]) {
			Tools.addImage(127, 64, 153, 20, (byte) 0, 1);
			Tools.addImage(127, 64, 213, 20, (byte) 0, 1);
		}
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
	}

	/**
	 * Entry 0 rereads the save for a continued game, then shows the background story when the game
	 * is new or game_first_time is unset and MyMessage.PPData[0] is nonzero, or opens the scene
	 * map. Entry 1 opens the role screen with one-time tip part 12; entry 2 opens ST_RONGYAOTANG
	 * after summing achieved scores.
	 */
	private void ctrlJuqingmoshi(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_MOSHIXUANZE);
			break;
		case -6:
		case -5:
		case 53:
			switch (juqingmoshi_choose) {
			case 0:
				if (isLoadGame) {
					readDB();
					System.out.println("read");
				}

				if (!isLoadGame || !game_first_time) {
					if (MyMessage.PPData[0] != 0) {
						beijing_frame = 0;
						String[] str = loadTxt("beijing_0");
						beijing_words = new String[str.length];
						for (byte i = 0; i < beijing_words.length; i++)
							beijing_words[i] = str[i];
						str = null;
						setST(ST_BEIJINGGUSHI);
						// This break leaves only the inner switch, so the intro skips setST(ST_CHANGJING).
						break;
					}
				}
				setST(ST_CHANGJING);

				break;
			case 1:
				if (game_player_goal[0]) {
					// 第一次输入麻雀秘笈
					if (!bool_TiShi_Do[12])
						setInfo2(loadTxt("tishi_7"), (byte) 12);
					setST(ST_MINGYUAN);
				} else {
					setTiShi("需要完成剧情教学关卡");
				}
				break;
			case 2:
				if (game_player_goal[0]) {
					rongyaotang_pos = 0;
					rongyaotang_type = 0;
					rongyaotang_index = 0;
					rongyaotang_str[0] = "完成教学关卡";
					rongyaotang_str[1] = "";
					rongyaotang_total = 0;
					// Example: goals 0 and 3 achieved with scores 10 and 20 give a total of 30.
					for (byte i = 0; i < game_player_goal.length; i++)
						if (game_player_goal[i])
							rongyaotang_total += Integer
									.parseInt(rongyaotang_words[i][2]);
					setST(ST_RONGYAOTANG);
				} else {
					setTiShi("需要完成剧情教学关卡");
				}
				break;
			}
			break;
		case -2:
		case 56:
			if (juqingmoshi_choose == 2)
				juqingmoshi_choose = 0;
			else
				juqingmoshi_choose++;
			break;
		case -1:
		case 50:
			if (juqingmoshi_choose == 0)
				juqingmoshi_choose = 2;
			else
				juqingmoshi_choose--;
			break;
		}
	}

	/**
	 * Category boundaries in rongyaotang_words: [0, 15), [15, 23), [23, 34) and [34, 41), so the
	 * categories hold 15, 8, 11 and 7 entries.
	 */
	private static final byte[] rongyaotang_types = { 0, 15, 23, 34, 41 };

	
	
	

	
	

	

	/**
	 * Three rows are visible, the first being rongyaotang_index - rongyaotang_pos. Example:
	 * category 1, index 5, row 2 shows category entries 3 to 5, words rows 18 to 20, with row 20
	 * highlighted; each row gets a badge chosen by its goal flag.
	 */
	private void drawRongyaotang(Graphics g) {
		rongyaotang_frame++;
		if (rongyaotang_frame >= 4)
			rongyaotang_frame = 0;
		Tools.drawBG();
		Tools.addImage(28, 0, 0, 0, 44, 62, 22, 20, (byte) 0, 1);
		Tools.addImage(22, 16, 28, 0, 0, 104, 43, 20, (byte) 0, 1);
		Tools.addImage(22, 120, 28, 0, 0, 104, 43, 20, (byte) 1, 1);
		Tools.addImage(23, 0, 95, 20, (byte) 0, 1);
		Tools.addImage(23, 120, 95, 20, (byte) 1, 1);
		Tools
				.addImage(205, 0, 300, 54, 19 * (rongyaotang_frame % 3), 54,
						19, 20, (byte) 0, 1);
		Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte) 0, 1);
		if (rongyaotang_frame / 2 == 0) {
			if (rongyaotang_index > 0)
				Tools.addImage(27, 61, 103, 15, 0, 15, 15, 20, (byte) 0, 1);
			// The down arrow shows while the index is below the category's last entry, its size
			// minus one.
			if (rongyaotang_index < rongyaotang_types[rongyaotang_type + 1]
					- rongyaotang_types[rongyaotang_type] - 1)
				Tools.addImage(27, 61, 217, 15, 0, 15, 15, 20, (byte) 2, 1);
		} else {
			if (rongyaotang_index > 0)
				Tools.addImage(27, 61, 106, 15, 0, 15, 15, 20, (byte) 0, 1);
			if (rongyaotang_index < rongyaotang_types[rongyaotang_type + 1]
					- rongyaotang_types[rongyaotang_type] - 1)
				Tools.addImage(27, 61, 214, 15, 0, 15, 15, 20, (byte) 2, 1);
		}
		Tools.addRect((byte) 1, 14, 236, 212, 48, false, 20, 0xffffff, 1);
		Tools.addARC((byte) 0, 13, 235, 214, 50, 8, 8, false, 20, 0x7c2457, 1);
		Tools.addRect((byte) 1, 15, 237, 211, 47, true, 20, 0xffdaf0, 1);
		for (int i = 0; i < 4; i++) {
			if (i == rongyaotang_type) {
				if (rongyaotang_frame / 2 == 0) {
					Tools.addImage(30, 29 + i * 47, 32, 35, 1 + i * 35, 46, 35,
							20, (byte) 0, 1);
				} else {
					switch (rongyaotang_type) {
					case 0:
						Tools.addImage(30, 29 + i * 47, 32, 81, 0, 46, 35, 20,
								(byte) 0, 1);
						break;
					case 1:
						Tools.addImage(30, 29 + i * 47, 31, 81, 35, 46, 36, 20,
								(byte) 0, 1);
						break;
					case 2:
						Tools.addImage(30, 29 + i * 47, 33, 81, 71, 46, 34, 20,
								(byte) 0, 1);
						break;
					case 3:
						Tools.addImage(30, 29 + i * 47, 31, 81, 105, 46, 36, 20,
								(byte) 0, 1);
						break;
					}
				}
			} else {
				Tools.addImage(29, 29 + i * 47, 40, 29, i * 20, 45, 20, 20,
						(byte) 0, 1);
			}
		}
		for (int i = 0; i < 3; i++) {
			if (i == rongyaotang_pos)
				Tools.addARC((byte) 0, 18, 98 + i * 32 + 26, 102, 24, 4, 4,
						true, 20, 0xed36b4, 1);
			else
				Tools.addARC((byte) 0, 18, 98 + i * 32 + 26, 102, 24, 4, 4,
						true, 20, 0x731441, 1);
		}
		byte tmp_index = (byte) (rongyaotang_index - rongyaotang_pos);
		for (int i = tmp_index; i < tmp_index + 3; i++) {
			if (i == rongyaotang_index)
				Tools.addShandowString((byte) 4,
						rongyaotang_words[i + rongyaotang_types[rongyaotang_type]][0], 69,
						128 + (i - tmp_index) * 32, Graphics.TOP
								| Graphics.HCENTER, 0xfffdd6, 0x6c012c, 1);
			else
				Tools.addString((byte) 4, rongyaotang_words[i
						+ rongyaotang_types[rongyaotang_type]][0], 69,
						128 + (i - tmp_index) * 32, Graphics.TOP
								| Graphics.HCENTER, 0xfffdd6, 1);
			if (!game_player_goal[rongyaotang_types[rongyaotang_type] + i]) {
				Tools.addImage(26, 82, 132 + (i - tmp_index) * 32, 0, 0, 51, 25,
						20, (byte) 0, 1);
			} else
				Tools.addImage(26, 82, 132 + (i - tmp_index) * 32, 0, 25, 51,
						25, 20, (byte) 0, 1);
		}
		Tools.addString((byte) 4, rongyaotang_str[0], 22, 241, 20, 0x7c2449, 1);
		Tools.addString((byte) 4, rongyaotang_str[1], 22, 263, 20, 0x7c2449, 1);
		Tools.addImage(25, 137, 111, 0, 18, 40, 18, 20, (byte) 0, 1);
		Tools.addShandowString((byte) 4, "积分", 160, 138, 20, 0xfff7c8,
				0x7c2449, 1);
		// Score of the selected entry with a ':' prefix for Tools.drawNumber.
		String tmp = ":" + rongyaotang_words[rongyaotang_index + rongyaotang_types[rongyaotang_type]][2];
		Tools.drawNumber(183, 207, 140, tmp, 8, 13);
		Tools.addMask(0, 72, 240, 23, 0x66000000, 1);
		if (rongyaotang_frame / 2 == 0) {
			Tools.addImage(207, 7, 72, 0, 0, 55, 23, 20, (byte) 0, 1);
			Tools.addImage(207, 120, 72, 55, 0, 58, 23, 20, (byte) 0, 1);
		} else {
			Tools.addImage(207, 7, 73, 0, 23, 55, 22, 20, (byte) 0, 1);
			Tools.addImage(207, 120, 73, 55, 23, 58, 23, 20, (byte) 0, 1);
		}
		// Header numbers: the score total and the coin balance.
		Tools.drawNumber(33, 85, 77, "" + rongyaotang_total, 8, 13);
		Tools.drawNumber(33, 210, 77, "" + game_money_juqing, 8, 13);
	}

	/**
	 * Up and down move within the category; left and right change category and reset to its top.
	 * After every key the selected description is re-split at 11 characters, and pieces 0 and 1
	 * are shown.
	 */
	private void ctrlRongyaotang(int keyCode) {
		switch (keyCode) {
		case -7:
			setST(ST_JUQINGMOSHI);
			break;
		// The left soft key opens the upload screen, whose back key returns here through
		// lastStatus.
		case -6:
			setST(ST_SHANGCHUAN);
			break;
		case -2:
		case 56:
			if (rongyaotang_index < rongyaotang_types[rongyaotang_type + 1]
					- rongyaotang_types[rongyaotang_type] - 1)
				rongyaotang_index++;
			if (rongyaotang_pos < 2)
				rongyaotang_pos++;
			break;
		case -1:
		case 50:
			if (rongyaotang_index > 0)
				rongyaotang_index--;
			if (rongyaotang_pos > 0)
				rongyaotang_pos--;
			break;
		case -4:
		case 54:
			rongyaotang_index = 0;
			rongyaotang_pos = 0;
			rongyaotang_type++;
			if (rongyaotang_type > 3)
				rongyaotang_type = 0;
			break;
		case -3:
		case 52:
			rongyaotang_index = 0;
			rongyaotang_pos = 0;
			rongyaotang_type--;
			if (rongyaotang_type < 0)
				rongyaotang_type = 3;
			break;
		}
		rongyaotang_str = Tools.splitStringByNum(rongyaotang_words[rongyaotang_index + rongyaotang_types[rongyaotang_type]][1],(byte)11);
	}

	
	
	
	
	/**
	 * Counter 0 to 4 for the scene map's label and company icon animation.
	 */
	byte changjing_frame = 0;

    

    

    
    
    
    
    
    
    
    
    
    

    

    
    
    
  
    /**
     * Scene map: seven icons, cover images, the company icon, a label over the chosen scene, its
     * description and, on scene 6, the claimable amount. The chosen scene's highlight image is
     * queued before its base image.
     */
    private void drawChangjing(Graphics g){
       changjing_frame++;
       if (changjing_frame>0x4)
       changjing_frame=0x0;
       Tools.drawBG();
       Tools.addImage( 51, 0, 10, 20, (byte)0, 1);
  
       for (int i = 0;i<7;i++){
           if(changjing_choose==i)
               Tools.addImage(38+2*i, changjing_pos[0+i*2], changjing_pos[1+i*2]-22, 20,(byte)0, 1);
           Tools.addImage(37+2*i, changjing_pos[0+i*2]+3, changjing_pos[1+i*2]+3-22, 20,(byte)0, 1);
       }
       // 未解锁场景的遮盖图
       if (game_money_juqing < 10000)Tools.addImage(234, changjing_pos[2]+3, changjing_pos[3]+3-22,20,(byte)0, 1);
       // Covers mirror ctrlChangjing's checks: scene 1 below 10000 coins, 2 below 50000, 3 below
       // 100000, scenes 4 and 5 before goal 0.
       if (game_money_juqing < 50000)Tools.addImage(235, changjing_pos[4]+3, changjing_pos[5]+3-22,20,(byte)0, 1);
       if (game_money_juqing < 100000)Tools.addImage(236, changjing_pos[6]+3, changjing_pos[7]+3-22,20,(byte)0, 1);
       if (game_player_goal[0] == false){
           Tools.addImage(237, changjing_pos[8]+3, changjing_pos[9]+3-22,20,(byte)0, 1);
           Tools.addImage(238, changjing_pos[10]+3, changjing_pos[11]+3-22,20,(byte)0, 1);
       }

              for (int i = 0;i<changjing_shu1.length/0x2;i++)
              Tools.addImage(52, changjing_shu1[i*2], changjing_shu1[i*2+1]-22, 20,(byte)0, 1);
              for (int i = 0;i<changjing_shu2.length/0x2;i++)
               Tools.addImage(53, changjing_shu2[i*2], changjing_shu2[i*2+1]-22, 20,(byte)0, 1);

       /**
        * 有收益时图标跳动
        */
       if (2 > changjing_frame)
       {
           // The company icon bounces 3 px during frames 0 and 1 while unpaid minutes exist.
           if ((gameGongSiGet - gameGongsiGetOut) > 0)
           Tools.addImage(200, 185, 158, 20, (byte) 0, 1);
           else
           Tools.addImage(200, 185, 155, 20, (byte) 0, 1);
       }
       else
       Tools.addImage(200, 185, 155, 20, (byte) 0, 1);

       // Scene 0's label sits above its icon and every other label below. The label is centred by
       // (icon width - label width) / 2, using a 59×16 cell for frames 0 and 1 and a 67×18 cell
       // otherwise.
       if (changjing_choose==0){
    	   Tools.addMask(changjing_pos[0+changjing_choose*2], changjing_pos[1+changjing_choose*2]-8-22, Tools.getImage(38+2*changjing_choose).getWidth(), 20, 0x88000000, 1);
          if (changjing_frame<0x2)
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-59)/2, changjing_pos[1+changjing_choose*2]-6-22, 0, 16*changjing_choose, 59, 16, 20, (byte)0, 1);
           else
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-67)/2, changjing_pos[1+changjing_choose*2]-8-22, 59, 18*changjing_choose, 67, 18, 20, (byte)0, 1);
       }
       else {
    	   Tools.addMask(changjing_pos[0+changjing_choose*2], changjing_pos[1+changjing_choose*2]+Tools.getImage(38+2*changjing_choose).getHeight()-6-22, Tools.getImage(38+2*changjing_choose).getWidth(), 20, 0x88000000, 1);
          if (changjing_frame<0x2)
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-59)/2, changjing_pos[1+changjing_choose*2]+Tools.getImage(38+2*changjing_choose).getHeight()-4-22, 0, 16*changjing_choose, 59, 16, 20, (byte)0, 1);
           else
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-67)/2, changjing_pos[1+changjing_choose*2]+Tools.getImage(38+2*changjing_choose).getHeight()-6-22, 59, 18*changjing_choose, 67, 18, 20, (byte)0, 1);
       }
      Tools.addImage(190, 0, 244, 20, (byte)0, 1);
      Tools.addImage(190, 120, 244, 20, (byte)1, 1);
      /**
       * 当前场景的说明文字
       */
       chars = new char[0x2][];
       Tools.changeString(changjing_shuoming[changjing_choose],chars);
      Tools.addChars(chars, 10, 253, wordW, 20, 12, 20, 1);
      /**
       * 公司可领取的收益
       */
      if (changjing_choose==0x6){
          int tmp = 0;
          int tmp_2 = 0;
          if ((gameGongSiGet - gameGongsiGetOut) * 100 >= 15000)
          tmp = 15000;
          else
          tmp = (gameGongSiGet - gameGongsiGetOut) * 100;
          tmp_2 = Math.max(20000-game_money_juqing,0);
          tmp = Math.min(tmp_2,tmp);
          Tools.addString((byte)4, (new StringBuffer()).append("").append(tmp).toString()
                  , 30, 273, 20, 0xffffff, 1);
      }
      /**
       * 底部的导航文字
       */
      Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte)0, 1);
      Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte)0, 1);
  }
 
  /**
   * Cell 6 maps to scene 0, which matches the initial changjing_choose of 0.
   */
  //初始行走点
  // 3x3 光标格子对应的场景编号
  private byte[] byte_changjing={0x4,0x2,(byte)0x1,0x5,0x3,0x3,0,0,0x6};
  
    /**
     * Moves a cursor over the 3×3 grid byte_changjing; up and down move one row inside the grid.
     * Left and right skip a neighbour of the same scene: scene 3 fills cells 4 and 5, scene 0
     * cells 6 and 7. Example: from cell 6 right jumps to 8 (scene 6), from cell 5 left jumps to 3
     * (scene 5), from cell 4 right stays.
     */
    private void ctrlChangjing(int keyCode){
       
        switch (keyCode){
            case -1:
            case '2':
                if (byte_changjing_pos>2){
                    byte_changjing_pos-=3;
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -2:
            case '8':
                if (byte_changjing_pos<6){
                    byte_changjing_pos+=3;
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -3:
            case '4':
                if (byte_changjing_pos % 0x3>0){
                    if (byte_changjing[byte_changjing_pos]==byte_changjing[byte_changjing_pos-1]){
                        if (byte_changjing_pos % 0x3==0x2){
                            byte_changjing_pos-=2;
                        }
                    }else{
                        byte_changjing_pos--;
                    }
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -4:
            case '6':
                if (byte_changjing_pos % 0x3<0x2){
                    if (byte_changjing[byte_changjing_pos]==byte_changjing[byte_changjing_pos+1]){
                        if (byte_changjing_pos % 0x3==0){
                            byte_changjing_pos+=2;
                        }
                    }else{
                        byte_changjing_pos++;
                    }
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -6:
            case -5:
            case '5':
               // Select acts on the scene: 0 starts table 0, 1 to 3 start tables gated by coins, 4
               // opens ST_YULECHANG, 5 the shop, 6 collects company income.
               switch (changjing_choose){
                   case 0:
                       if (!bool_TiShi_Do[5])
                       setDuiHua(loadTxt("duihua_1"), (byte) 5);
                       setPeidabase(new byte[]{0,1,2});
                       GameSound.stopMusic();
                       setST(ST_PLAY);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       break;
                   case 1:
                   if (game_money_juqing >= 10000){
                       if (!bool_TiShi_Do[6])
                           setDuiHua(loadTxt("duihua_2"),(byte)6);
                       GameSound.stopMusic();
                       setST(ST_PLAY);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       // Fixes slot 0 to role 3 and opens the other slots, after initMaJiang has
                       // run.
                       setPeidabase((byte)3);
                   }
                   else
                   setTiShi("金币不足一万，无法进入");
                   break;
                   case 2:
                   if (game_money_juqing >= 50000){
                       if (!bool_TiShi_Do[7])
                         setDuiHua(loadTxt("duihua_3"),(byte)7);
                       GameSound.stopMusic();
                       setST(ST_PLAY);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       setPeidabase((byte)4);
                   }
                   else
                   setTiShi("金币不足五万，无法进入");
                   break;
                   case 3:
                   if (game_money_juqing >= 100000){
                       if (!bool_TiShi_Do[8])
                           setDuiHua(loadTxt("duihua_4"),(byte)8);
                       GameSound.stopMusic();
                       setST(ST_PLAY);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       setPeidabase((byte)5);
                   }
                   else
                   setTiShi("金币不足十万，无法进入");

                   break;
                   case 0x4:
                       if (game_player_goal[0]){
                           if (!bool_TiShi_Do[9])
                           setInfo2(loadTxt("tishi_5"),(byte)9);
                       setST(ST_YULECHANG);
                       }
                       else
                       setTiShi("需要完成剧情教学关卡");
                   break;
                   
                   case 0x5:
                   if (game_player_goal[0]){
                   if (!bool_TiShi_Do[10])
                   setInfo2(loadTxt("tishi_6"),(byte)10);
                   setST(ST_MINGYUANDIAN);
                   }
                   else
                   setTiShi("需要完成剧情教学关卡");
                   break;
                   
                   //公司收益
                   case 0x6:
                   // With at least 150 unpaid minutes the payout is 15000 limited to 20000 minus
                   // the balance; with none a notice shows; otherwise minutes × 100 under the same
                   // limit. Every unpaid minute counts as paid afterwards, so any excess over the
                   // limit is lost. Example: 12000 coins and 200 minutes pay 8000.
                   if ((gameGongSiGet - gameGongsiGetOut) * 100 >= 15000){
                   int tmp = 0;
                   int tmp_2 = 0;
                   tmp_2 = Math.max(20000 - game_money_juqing, 0);
                   tmp = Math.min(tmp_2, 15000);
                   game_money_juqing += tmp;
                   gameGongsiGetOutNum += tmp;
                   setTiShi(("获得公司收益" + tmp + "元"));
                   gameGongsiGetOut = gameGongSiGet;
                   }
                   else if ((gameGongSiGet - gameGongsiGetOut) * 100 == 0){
                   setTiShi("公司暂无收入");
                   }
                   else {
                   int tmp = 0;
                   int tmp_2 = 0;
                   tmp_2 = Math.max(20000 - game_money_juqing, 0);
                   tmp = Math.min(tmp_2, (gameGongSiGet - gameGongsiGetOut) * 100);
                   setTiShi(("获得公司收益" + tmp + "元"));
                   game_money_juqing += tmp;
                   gameGongsiGetOutNum += tmp;
                   gameGongsiGetOut = gameGongSiGet;
                   }
                   
           gameGongsiGetOut  = gameGongSiGet;
           // Goal 14 once lifetime payouts reach 500000.
           if (gameGongsiGetOutNum >= 500000 && game_player_goal[14] == false){
               getChengJiu(((byte) 14));
           }
           break;
               
           }
            break;
            
            case -7:
            setST(ST_JUQINGMOSHI);
            break;            
        }
    }
  
    //游乐场选择的东西
    
  
    private void drawYulechang(Graphics g){
        // Four mini-games 56 px apart; image 127 near entries 1 to 3 follows goals 3, 5 and 7.
        Tools.drawBG();
        Tools.addImage(28, 0, 0, 0, 66, 62, 22, 20, (byte)0, 1);
        for (byte i=0;i<4;i++){
            if (i==yulechang_choose){
                Tools.addImage(12, 45, 59+56*i, 20, (byte)0,1 );
                Tools.addImage(12, 120, 59+56*i, 20, (byte)0x1,1 );
                Tools.addImage(55, 70, 65+56*i, 103, 24*i, 103, 24, 20, (byte)0,1 );
                
            }
            else
            Tools.addImage(55, 70, 65+56*i, 0, 24*i, 103, 24, 20, (byte)0,1 );
            
        }
        if (game_player_goal[3] == false)
            Tools.addImage(127, 55, 126, 20, (byte)0,1 );
        if (game_player_goal[5] == false)
            Tools.addImage(127, 55, 182, 20, (byte)0,1 );
        if (game_player_goal[7] == false)
            Tools.addImage(127, 55, 238, 20, (byte)0,1 );
        Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte)0, 1);
        Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte)0, 1);

    }
  
    /**
     * Entries 0 and 1 need goal 3, entry 2 goal 5 and entry 3 goal 7; the tip names role 0, 2 or 4
     * from mingyuaninfo_words. Each game's start method resets its state before the switch.
     */
    private void ctrlYulechang(int keyCode){
        switch (keyCode){
            case -1:
            case '2':
                yulechang_choose--;
                if (yulechang_choose<0x0)
                yulechang_choose=0x3;
                break;
            case -2:
            case '8':
                yulechang_choose++;
                if (yulechang_choose>0x3)
                yulechang_choose=0x0;
                break;
            case -6:
            case -5:
            case '5':
                if (yulechang_choose==0)
                {
                if (game_player_goal[3] == true){
                    gameLabaStart();
                    setST(ST_XIAOYOUXI);
                    }
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[0]);
                }
                else if (yulechang_choose==1)
                {
                if (game_player_goal[3] == true){
                    gameShuiguojiStart();
                    setST(ST_XIAOYOUXI);
                    }                      
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[0]);
               }
                else if (yulechang_choose==2)
                {
                if (game_player_goal[5] == true){
                    gameFanpaiStart();
                    setST(ST_XIAOYOUXI);
                    }
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[16]);
               }
                else if (yulechang_choose==3)
                {
                if (game_player_goal[7] == true){
                    gameTingpaiStart();
                    setST(ST_XIAOYOUXI);
                    }
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[32]);
                }
                break;
            case -7:
                setST(ST_CHANGJING);
                break;
        }
    }
  
    /**
     * One mini-game per frame: its logic step runs before its drawing, both chosen by
     * yulechang_choose.
     */
    private void drawXiaoyouxi(Graphics g){
        switch(yulechang_choose){
                case 0:
                gameLabaRun();
                gameLabaDraw(g);
                break;
                case 1:
                gameShuiguojiRun();
                gameShuiguojiDraw(g);
                break;
                case 2:
                gameFanpaiRun();
                gameFanpaiDraw(g);
                break;
                case 3:
                gameTingpaiRun();
                gameTingpaiDraw(g);
                break;
               }
    }
  
    /**
     * Keys go to the mini-game chosen on the ST_YULECHANG screen.
     */
    private void ctrlXiaoyouxi(int keyCode){
        switch(yulechang_choose){
                case 0:
                gameLabaCtrl(keyCode);
                break;
                case 1:
                gameShuiguojiCtrl(keyCode);
                break;
                case 2:
                gameFanpaiCtrl(keyCode);
                break;
                case 3:
                gameTingpaiCtrl(keyCode);
                break;
               }
    }
  
    
    
    
    
    /**
     * Frame counter 0 to 15 for the shop's arrow wobble.
     */
    private byte mingyuandian_frame=0x0;


	
	
	
	/**角色介绍词条，每个角色8条*/
	
	/*********************************** 物品购买模块 ***********************************/	
	private void drawMingyuandian(Graphics g){
		// Shop screen: category tabs, a 3×2 item grid, the selected item's name and price, the
		// balance and, when open, the purchase popup.
		mingyuandian_frame++;
		if (mingyuandian_frame == 16) mingyuandian_frame = 0;
		
		/** 背景图 */
		Tools.drawBG();
		/** 虾 */
		Tools.addImage(28, 0, 0, 0,22, 62, 22,20, (byte)0, 1);
		Tools.addImage(22, 16, 28, 0,0, 104, 43,20, (byte)0, 1);
		Tools.addImage(22, 120, 28, 0,0, 104, 43,20, (byte)1, 1);
		/** 人物 */
		Tools.addImage(23, 0, 69, 20,(byte)0, 1);
		Tools.addImage(23, 120, 69, 20,(byte)1, 1);
		/** 台子 */
		Tools.addImage(24, 4, 271, 0,0, 116, 18,20, (byte)0, 1);
		Tools.addImage(24, 120, 271, 0,0, 116, 18,20, (byte)1, 1);
		/** 任务栏 */
		Tools.addImage(19, 0, 300, 0,57, 54, 19,20, (byte)0, 1);
		Tools.addImage(19, 186, 300, 0,19, 54, 19,20, (byte)0, 1);
		/** 图标展示背景 */
		Tools.addRect((byte)1, 14, 210, 212, 48, false, 20, 0xFFFFFF, 1);	
		Tools.addARC((byte)0, 13, 209, 214, 50, 8, 8, false, 20, 0x7C2457, 1);
		Tools.addRect((byte)1, 15, 211, 211, 47, true, 20, 0xFFDAF0, 1);	
		/** 文字显示 */
		Tools.addString((byte)4, ""+mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+0], 20, 214, 20, 0x7C2449, 1);
		Tools.addString((byte)4, "\u4ef7\u683c\uff1a"+mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+1], 20, 234, 20, 0x7C2449, 1);
		/** 物品框 */
		for (int i = 0; i < 4; i++) {
			if (i==mingyuandian_type) {
				Tools.addImage(30, 46+i*38, 34, 0,4+i*33, 35, 33, 20, (byte)0, 1);
			}else {
				Tools.addImage(29, 48+i*38, 40, 0,i*20, 29, 20, 20, (byte)0, 1);
			}
		}
		/** 选择箭头 */
		if (mingyuandian_frame%4<2) {
			// Category arrows move 2 px on alternate pairs of frames.
			Tools.addImage(27, 24, 42, 0,0, 15, 15, 20, (byte)0, 1);
			Tools.addImage(27, 201, 42, 0,0, 15, 15, 20, (byte)1, 1);
		}else {
			Tools.addImage(27, 22, 42, 0,0, 15, 15, 20, (byte)0, 1);
			Tools.addImage(27, 203, 42, 0,0, 15, 15, 20, (byte)1, 1);
		}
		//钻石
		Tools.addImage(31, 74, 294, 20,(byte)0, 1);
		Tools.addImage(31, 120, 294, 20,(byte)1, 1);
		Tools.drawZuanShi(g, 80, 298);
		Tools.drawNumber(33, 135, 301, ""+game_money_juqing, 8, 13);
		
		/** 购买窗口 */
		if (mingyuandian_buy) {
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20,(byte)0, 1);
			Tools.addImage(7, 121, 54, 20,(byte)1, 1);
			Tools.addImage(19, 15, 247, 0,57, 54, 19,20, (byte)0, 1);
			Tools.addImage(19, 173, 247, 0,19, 54, 19,20, (byte)0, 1);
			Tools.addRect((byte)1, 20, 218, 201, 20, true, 20, 0x4B0876, 1);
			Tools.addImage(32, 57, 220, 20,(byte)0, 1);
			Tools.addImage(31, 109, 104, 20,(byte)0, 1);
			Tools.addImage(31, 155, 104, 20,(byte)1, 1);
			Tools.addShandowString((byte)4, "\u662f\u5426\u8d2d\u4e70\uff1f", 120, 165, 0x10|1, 0x460C16, 0xFFF720, 1);
			Tools.drawZuanShi(g, 115, 108);
			Tools.drawNumber(33, 170, 111, ""+mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+1], 8, 13);
			int tmp=game_money_juqing;
			if (tmp<0) tmp=0;
			Tools.drawNumber(33, 165, 221, ""+tmp, 8, 13);
			// The popup shows the item image flipped, its price and the balance clamped at 0.
			Tools.addImage(211, 37, 85, mingyuandian_type*56,mingyuandian_index*59, 56, 59, 20, (byte)1, 1);
		}
		
		//选中选择框
		if (mingyuandian_step == 1 && mingyuandian_buy != true) {
			// Cursor rectangle for item i: x = 19 + (i % 3) × 72, y = 81 + (i / 3) × 61, so item 4
			// is at (91, 142).
			Tools.addRect((byte)1 , 19 + mingyuandian_index % 3 * 72, 81+mingyuandian_index / 3 * 61, 58, 63, true, 20, 0x00FDFF, 1);
		}
		//物品
		if (!mingyuandian_buy) {
			for (byte i = 0; i < 6; i++) {
				Tools.addImage(211, 20 + i % 3 * 72, 83 + i/3 * 61, mingyuandian_type*56,i*59, 56, 59, 20, (byte)1, 1);
				//已购买物品遮罩
				if (game_show_locked[mingyuandian_type+i*4]) {
					Tools.addMask(20 + i % 3 * 72, 83 + i/3 * 61, 56, 59, 0x66000000, 1);
				}
			}
		}		
		if (mingyuandian_step == 0) {
			Tools.drawSelect(36+mingyuandian_type*38, 24);
		}else if (mingyuandian_step == 1 && mingyuandian_buy != true) {
			Tools.drawSelect(20 + mingyuandian_index % 3 * 72, 82 + mingyuandian_index/3 * 61);
		}
		
	}
	
	/**0表示第一选择栏，1表示第二选择栏*/
	
	
	/** 购买按钮 */
	
	
	
	
	
	
	/**余额不足购买失败是从商店界面前往充值界面*/
	
	private void ctrlMingyuandian(int keyCode) {
		switch (keyCode) {
		case -4:
		case 54:
			if (mingyuandian_buy) return;
			if (mingyuandian_step==0) {
				mingyuandian_index=0;
				mingyuandian_type++;
				if (mingyuandian_type>3) mingyuandian_type=0;
			}else {
				mingyuandian_index++;
				if (mingyuandian_index>5) mingyuandian_index=0;
			}
			break;
		case -3:
		case 52:
			if (mingyuandian_buy) return;
			if (mingyuandian_step==0) {
				mingyuandian_index=0;
				mingyuandian_type--;
				if (mingyuandian_type<0) mingyuandian_type=3;
			}else {
				mingyuandian_index--;
				if (mingyuandian_index<0) mingyuandian_index=5;
			}
			break;
		case -2:
		case 56:
			if (mingyuandian_buy) return;
			if (mingyuandian_step==1) {
				mingyuandian_index+=3;
				if (mingyuandian_index>5) mingyuandian_index-=3;
			}
			break;
		case -1:
		case 50:
			if (mingyuandian_buy) return;
			if (mingyuandian_step==1) {
				mingyuandian_index-=3;
				if (mingyuandian_index<0) mingyuandian_index+=3;
			}
			break;
		case -7:
			if (mingyuandian_step==0) {
				setST(ST_CHANGJING);
			}else {
				if(mingyuandian_buy){
					mingyuandian_buy=false;
				}else{
					mingyuandian_step--;
				}
			}
			break;
		case -6:
		case -5:
		case 53:
			if (mingyuandian_step==0) {
				mingyuandian_step=1;
				mingyuandian_index=0;
			}else {
				if (mingyuandian_buy) {
					if (game_money_juqing>=Integer.parseInt(mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+1])) {
						game_money_juqing-=Integer.parseInt(mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+1]);	
						game_show_locked[mingyuandian_type+mingyuandian_index*4]=true;
						mingyuandian_buy=false;
						writeRms();
					}else {
						setTiShi("\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8d2d\u4e70\uff01");
						bool_buy_money = true;
					}
				}else {
					if (game_show_locked[mingyuandian_type+mingyuandian_index*4]) {
						setTiShi("\u5df2\u7ecf\u83b7\u5f97\u8be5\u7269\u54c1\uff01");
					}else {
						mingyuandian_buy=true;
					}
				}
			}
			break;
		}
	}
	/*********************************** 搭档选择 ***********************************/
	/** 对应的队伍编号 */	
	
	
	private void setPeidabase(byte base){
		peida_base[0] = base;
		peida_base[1] = -1;
		peida_base[2] = -1;
		peida_canchs = true;
	}
	private void setPeidabase(byte[] base){
		for (byte i = 0; i < base.length; i++) {
			peida_base[i] = base[i];
		}
		peida_canchs = false;
	}

	
	
	
	byte peida_frame = 0;
	private void drawPeida(Graphics g) {
		peida_frame++;
		if (peida_frame > 4) peida_frame = 0;
		//底图
		drawCleanScreen(g, 0);
		//匹达
		Tools.addImage(123, 0, 44, 20,(byte)0, 1);
		role[peida_player].paintPlayer(g, 10, 65, (byte)0);
		
		Tools.addImage(124, 114, 95, 20,(byte)0, 1);
		Tools.addImage(124, 177, 95, 20,(byte)1, 1);
		Tools.addImage(125, 0, 258, 20,(byte)0, 1);
		Tools.addImage(121, 138, 60, 20,(byte)0, 1);
		Tools.addImage(122, 123, 135, 20,(byte)0, 1);	
		//任务栏背景
		Tools.addRect((byte)1, 0, 300, 240, 20, true, 20, 0x752386, 1);
		//任务栏
		Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte)0, 1);
		Tools.addImage(19, 186, 301, 0, 19, 54, 19, 20, (byte)0, 1);
		
		for (int i = 0; i < 6; i++) {
			//头像
			if(!game_player_locked[i]){
				for (byte j = 0; j < 3; j++) {
					if(peida_base[j] == i){
						Tools.addImage(201, 0 + i*40, 0, 0, 37*i, 40, 37, 20, (byte)0, 1);
					}else{
						Tools.addImage(201, 0 + i*40, 0, 0, 37*6, 40, 37, 20, (byte)0,0);
					}
				}
				
			}else{
				Tools.addImage(201, 0 + i*40, 0, 0, 37*i, 40, 37, 20, (byte)0, 1);
			}			
			///头像标记//
			for (byte j = 0; j < 3; j++) {
				if(peida_base[j] == i){
					Tools.addImage(5, 17 + i*37, 19, 0, 0, 20, 18, 20, (byte)0, 1);
				}
			}
		}
		Tools.addImage(202, -3 + peida_player*40, 0, 20,(byte)0, 1);
		Tools.addImage(202, 11 + peida_player*40, 0, 20,(byte)1, 1);
		//选择图标 箭头
		if(peida_frame/2 == 0){
			Tools.addImage(27, -7 + peida_player*40, 12, 0,0, 15, 15, 20, (byte)0, 1);
			Tools.addImage(27, 35 + peida_player*40, 12, 0,0, 15, 15, 20, (byte)1, 1);
		}else{
			Tools.addImage(27, -5 + peida_player*40, 12, 0,0, 15, 15, 20, (byte)0, 1);
			Tools.addImage(27, 33 + peida_player*40, 12, 0,0, 15, 15, 20, (byte)1, 1);
		}
		//全名称
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+1], 164, 135, 20, 0xFFF7C8, 0x7D0041, 1);
		//金钱
		Tools.addShandowString((byte)4, role[peida_player].int_jinqian+"", 164, 154, 20, 0xFFF7C8, 0x7D0041, 1);
		//血量
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+5], 164, 173, 20, 0xFFF7C8, 0x7D0041, 1);
		//攻击
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+2], 164, 192, 20, 0xFFF7C8, 0x7D0041, 1);
		//防御
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+3], 164, 211, 20, 0xFFF7C8, 0x7D0041, 1);
		//速度
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+4], 123, 230, 20, 0xFFF7C8, 0x7D0041, 1);
		//所用攻击
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+6], 123, 249, 20, 0xFFF7C8, 0x7D0041, 1);
		//特效
		Tools.addShandowString((byte)4, mingyuaninfo_words[peida_player*8+7], 123, 268, 20, 0xFFF7C8, 0x7D0041, 1);
		//排轴
		Tools.addImage(204, 25, 267, 0,23*peida_player ,63, 23, 20, (byte)0, 1);
		Tools.addImage(203, 147, 110, 0,23*peida_player, 63, 23, 20, (byte)0, 1);
		//角色造型
		if(peida_frame<2){
			Tools.addImage(120, 7, 42, 39,7, 34, 34, 20, (byte)0, 1);
			Tools.addImage(120, 130, 38, 39,7, 34, 34, 20, (byte)0, 1);
		}else{
			Tools.addImage(120, 94, 42, 0,9, 38, 34, 20, (byte)0, 1);
		}
			
	}

	private void ctrlPeida(int keyCode) {
		byte tmp_num = 0;
		switch (keyCode) {
		case -7:
			setST(ST_CHANGJING);
			break;
		case -6:
			for (byte i = 0; i < 3; i++) {
				if (peida_base[i] != -1) {
					tmp_num++;
				}
			}
			if (tmp_num == 3) {
				GameSound.stopMusic();
				setST(ST_PLAY);
				Tools.removeAllSinleImage(new int[0]);
				engine.initMaJiang((byte)0);
			} else {
				setTiShi("\u8fd8\u9700\u8981\u9009\u62e9"+(3 - tmp_num)+"\u4eba");
			}
			break;
		case -5:
		case 53:
			if (peida_base[0] == peida_player || peida_canchs != true) {
				setTiShi("\u56fa\u5b9a\u4eba\u7269\uff0c\u4e0d\u53ef\u66ff\u6362");
			} else {
				if (peida_base[1] == -1 && peida_base[0] != peida_player
						&& peida_base[2] != peida_player) {
					peida_base[1] = peida_player;
				} else if (peida_base[1] == peida_player) {
					peida_base[1] = -1;
				} else if (peida_base[2] == -1 && peida_base[0] != peida_player
						&& peida_base[1] != peida_player) {
					peida_base[2] = peida_player;
				} else if (peida_base[2] == peida_player) {
					peida_base[2] = -1;
				} else {
					setTiShi("\u5df2\u9009\u62e93\u4eba\u966a\u6253");
				}
			}
			break;
		case -4:
		case 54:
			peida_player++;
			if (peida_player > 5) {
				peida_player = 0;
			}
			if (game_player_locked[peida_player] != true) {
				peida_player = 0;
			}
			break;
		case -3:
		case 52:
			peida_player--;
			if (peida_player < 0) {
				// 没有其他可选角色时停在第一个
				peida_player = 0;
				for (byte i = 5; i > 0; i--) {
					if(game_player_locked[i] == true){
						peida_player = i;
						break;
					}
				}
			}
			break;
		}
	}
	/*********************************** 角色选择  ***********************************/
	
	private void drawMingyuan(Graphics g) {
		peida_frame++;
		if (peida_frame > 4) peida_frame = 0;
		drawCleanScreen(g, 0);
		//匹达
		Tools.addImage(123, 0, 44, 20,(byte)0, 1);
		role[mingyuan_choose].paintPlayer(g, 10, 65, (byte)0);
		Tools.addImage(124, 114, 95, 20,(byte)0, 1);
		Tools.addImage(124, 177, 95, 20,(byte)1, 1);
		Tools.addImage(125, 0, 258, 20,(byte)0, 1);
		Tools.addImage(121, 138, 60, 20,(byte)0, 1);
		Tools.addImage(122, 123, 135, 20,(byte)0, 1);	
		//任务栏背景
		Tools.addRect((byte)1, 0, 300, 240, 20, true, 20, 0x752386, 1);
		//任务栏
		Tools.addImage(19, 186, 301, 0, 19, 54, 19, 20, (byte)0, 1);
		
		for (int i = 0; i < 6; i++) {
			//头像
			if(game_player_locked[i]){
				Tools.addImage(201, 0 + i*40, 0, 0, 37*i, 40, 37, 20, (byte)0, 1);
			}else{
				Tools.addImage(201, 0 + i*40, 0, 0, 37*6, 40, 37, 20, (byte)0, 1);
			}					
		}
		Tools.addImage(202, -3 + mingyuan_choose*40, 0, 20,(byte)0, 1);
		Tools.addImage(202, 11 + mingyuan_choose*40, 0, 20,(byte)1, 1);
		
		//选择图标 箭头
		if(peida_frame/2 == 0){
			Tools.addImage(27, -7 + mingyuan_choose*40, 12, 0,0, 15, 15, 20, (byte)0, 1);
			Tools.addImage(27, 35 + mingyuan_choose*40, 12, 0,0, 15, 15, 20, (byte)1, 1);
		}else{
			Tools.addImage(27, -5 + mingyuan_choose*40, 12, 0,0, 15, 15, 20, (byte)0, 1);
			Tools.addImage(27, 33 + mingyuan_choose*40, 12, 0,0, 15, 15, 20, (byte)1, 1);
		}
		//全名称
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 1], 164, 135, 20, 0xFFF7C8, 0x7D0041, 1);
		//金钱
		Tools.addShandowString((byte)4, role[mingyuan_choose].int_jinqian+"", 164, 154, 20, 0xFFF7C8, 0x7D0041, 1);
		//血量
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 5], 164, 173, 20, 0xFFF7C8, 0x7D0041, 1);
		//攻击
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 2], 164, 192, 20, 0xFFF7C8, 0x7D0041, 1);
		//防御
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 3], 164, 211, 20, 0xFFF7C8, 0x7D0041, 1);
		//速度
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 4], 123, 230, 20, 0xFFF7C8, 0x7D0041, 1);
		//所用攻击
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 6], 123, 249, 20, 0xFFF7C8, 0x7D0041, 1);
		//特效
		Tools.addShandowString((byte)4, mingyuaninfo_words[mingyuan_choose * 8 + 7], 123, 268, 20, 0xFFF7C8, 0x7D0041, 1);
		//排轴
		Tools.addImage(204, 25, 267, 0,23*mingyuan_choose ,63, 23, 20, (byte)0, 1);
		Tools.addImage(203, 147, 110, 0,23*mingyuan_choose, 63, 23, 20, (byte)0, 1);
		//角色造型
		if(peida_frame<2){
			Tools.addImage(120, 7, 42, 39,7, 34, 34, 20, (byte)0, 1);
			Tools.addImage(120, 130, 38, 39,7, 34, 34, 20, (byte)0, 1);
		}else{
			Tools.addImage(120, 94, 42, 0,9, 38, 34, 20, (byte)0, 1);
		}
		Tools.addImage(205,0,301,0,19*(peida_frame%3),54,19,20,(byte)0, 1);
	}


    

    //当前选中的名媛
    

    //各提示是否已经显示过
    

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
                    if (!game_player_locked[mingyuan_choose]) {
                        mingyuan_choose = 0;
                    }
                }
                break;
            case KEY_NUM5:
            case -6:
            case -5:
                if (!bool_TiShi_Do[13]) {
                    setInfo2(loadTxt("tishi_8"), (byte) 13);
                }
                setST(ST_HUANZHUANG);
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
                setST(ST_JUQINGMOSHI);
                break;
        }
    }
    
    
    private byte huanzhuangshow_pos = 0;
    
    
    
    
    private byte huanzhuang_frame = 0;
    private byte huanzhuang_base_x = 45;
    private short huanzhuang_base_y = 30;
    private short huanzhuang_move_type = 0;

    private void drawHuanzhuang(Graphics g) {
        huanzhuang_frame++;
        if (huanzhuang_frame == 4) {
            huanzhuang_frame = 0;
        }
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
                if (!game_show_locked[huanzhuangpart_choose + (i + huanzhuangshow_pos) * 4]) {
                    Tools.addMask(173, 33 + i * 61, 56, 59, 1711276032, 1);
                    Tools.addImage(127, 194, 55 + i * 61, 20, (byte) 0, 1);
                }
            }
            //箭头
            Tools.addImage(27, huanzhuang_frame / 2 == 0 ? 4 : 2, 263, 0, 0, 15, 15, 20, (byte) 0, 1);
            Tools.addImage(27, huanzhuang_frame / 2 == 0 ? 54 : 56, 263, 0, 0, 15, 15, 20, (byte) 1, 1);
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
        if (huanzhuang_end) {
            //换装结束，人物移动后进入评价
            huanzhuangpart_choose = 1;
            huanzhuang_move_player += 5;
            if (huanzhuang_move_player > 18) {
                huanzhuang_move_player = 18;
            }
            if (huanzhuang_move_player == 18) {
                setST(ST_PINGJIA);
                pingjia_player_posy = huanzhuang_base_y;
                pingjia_movestep = 0;
                pingjia_frame = 0;
            }
        }
        if (huanzhuang_move_type == 1) {
            //下移
            huanzhuang_base_y += 10;
            if (huanzhuangpart_choose != 1 && huanzhuangpart_choose != 0) {
                if (huanzhuangpart_choose == 2) {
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
                if (game_show_locked[huanzhuangpart_choose + (huanzhuangshow_choose + huanzhuangshow_pos) * 4]) {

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
                setST(ST_MINGYUAN);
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
    
    
    
    
    

    private void drawPingjia(Graphics g) {
        runPingjia();
        Tools.drawBG();
        Tools.addImage(119, 0, 0, 20, (byte) 0, 1);
        Tools.addImage(119, 120, 0, 20, (byte) 1, 1);
        Tools.addImage(206, 0, 370 + pingjia_player_posy, 20, (byte) 0, 1);
        role[mingyuan_choose].paintPlayer(g, 63, pingjia_player_posy, (byte) 0);
        if (pingjia_movestep == 2) {
            if (pingjia_frame == 0) {
                Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, -1862270977, 1);
            } else {
                Tools.addImage(115, 11, 201, 20, (byte) 0, 1);
                if (pingjia_frame > 4) {
                    Tools.addImage(116 + pingjia_result, 92, 207, 20, (byte) 0, 1);
                }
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
                    Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 1627389951, 1);
                }
            }
        } else if (pingjia_movestep == 3) {
            Tools.addImage(115, 11, 201, 20, (byte) 0, 1);
            Tools.addImage(116 + pingjia_result, 92, 207, 20, (byte) 0, 1);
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
                Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 1627389951, 1);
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
        if (pingjia_movestep == 3 && key == -6) {
            setST(ST_MINGYUAN);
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
    
    //名媛金币
    
    //目标完成
    
    //剧情点
    
    //形象包
    
    //名媛包
    
    //游戏次数统计
    
    
    
    
    
    
    
    
    
    
    
    
    //短信
    
    //形象出现
    
    //名媛喜欢的形象
    private static final byte[] game_player_show_win = {1, 2, 3, 5, 0, 4};
    //名媛初始金钱
    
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


    
    		//表示是否购买金钱

    

    						//成就获得情况，true表示已获得

	//小游戏1（水果机）的游戏次数
    

	//-----------------------游戏变量部分_水果机------------------//
	 //赔率

					//水果机停止旋转
					//水果机结束后闪烁帧

					//水果机三列的目标数值，0~5
				//水果机是否开始
				//水果机开始旋转的帧数
						//水果机状态 0为压数选择，1为游戏中, 2为金钱不足
						//水果机结果,0~5为三列相同图案，6为两个5号图案，7为一个5号图案，-1为未中
						//实际压数 100，500，1000
			//压数基数
					//选择压数，0对应100，1对应500，2对应1000
                                    //本局赢取的金额
                            //划拉钱数显示时间
                                //划拉钱数显示的数值

	/*
	 * 水果机游戏绘制
	 */
	private void gameLabaDraw(Graphics g)
	{
		Tools.drawBG();
		if (game_laba_state == 0)//压数选择
		{
                //背景遮罩
                Tools.addMask(0,0,SCREEN_WIDTH,SCREEN_HEIGHT,0x90000000,1);
				Tools.addImage(7,14,54,20,(byte)0,1);
				Tools.addImage(7,121,54,20,(byte)1,1);
				Tools.addImage(5,26,236,0,0,20,18,20,(byte)0,1);
				Tools.addImage(5,195,236,20,0,20,18,20,(byte)0,1);

                Tools.addImage(12,45,82+60*game_laba_yazhuchs,20,(byte)0,1);
                Tools.addImage(12,120,82+60*game_laba_yazhuchs,20,(byte)1,1);
				Tools.drawNumber(70,120,89,"100",13,22);
				Tools.drawNumber(70,120,149,"500",13,22);
				Tools.drawNumber(70,120,209,"1000",13,22);

				Tools.addImage(196, 5, 20, 20, (byte)0, 1);
		}
		else//游戏中
		{
			if (game_laba_state == 2)
			{
                //背景遮罩
                Tools.addMask(0,0,SCREEN_WIDTH,SCREEN_HEIGHT,0x90000000,1);
				Tools.addImage(7,14,54,20,(byte)0,1);
				Tools.addImage(7,121,54,20,(byte)1,1);
				Tools.addImage(5,26,236,0,0,20,18,20,(byte)0,1);
				Tools.addImage(5,195,236,20,0,20,18,20,(byte)0,1);
				Tools.addShandowString((byte)4,"金钱不足，无法游戏",120,110,1|0x10,0xffffff,0x000000,1);
				return;
			}

			if (game_laba_change_frame > 0)
			{
				game_laba_change_frame --;
			}

			//积分显示
			Tools.addImage(31,0,0,20,(byte)0,1);
			Tools.addImage(31,44,0,20,(byte)1,1);
			Tools.drawZuanShi(g,4,3);
			Tools.drawNumber(33,56,6,""+game_money_juqing,8,13);
			
			//小旋转框
			Tools.addImage(58,0,32,0,0,20,144,20,(byte)0,1);
			Tools.addImage(58,220,32,0,0,20,144,20,(byte)0,1);
			if (game_laba_end && game_laba_end_frame<2 && game_laba_result != -1)
			{
				Tools.addImage(58,0,32,20,0,20,144,20,(byte)0,1);
				Tools.addImage(58,220,32,20,0,20,144,20,(byte)0,1);
			}
			//大旋转框
			Tools.addRect((byte)1, 20,28,200,154,true,20,0x111111,1);
			Tools.addRect((byte)1, 21,29,198,152,true,20,0x8548f6,1);
			Tools.addRect((byte)1, 22,30,196,150,true,20,0x3a01ad,1);
			Tools.addRect((byte)1, 23,31,194,148,true,20,0x80050,1);
			
			Tools.addImage(31, 20, 28, 0,15,46,11, 20,(byte)2,1);
			Tools.addImage(31, 174, 28, 0,15,46,11, 20,(byte)3,1);
			Tools.addImage(31, 20, 171, 0,15,46,11, 20,(byte)0,1);
			Tools.addImage(31, 174, 171, 0,15,46,11, 20,(byte)1,1);

			for (int i=0;i<3;i++)
			{
				Tools.addImage(72,26+63*i,36,20,(byte)1,1);
			}
			if (!game_laba_start)
			{
				for (int i=0;i<3;i++)
				{
					Tools.addImage(56,40+63*i,37,34,0,33,21,20,(byte)0,1);
					Tools.addImage(56,40+63*i,81,0,0,33,42,20,(byte)0,1);
					Tools.addImage(56,40+63*i,153,34,21,33,21,20,(byte)0,1);

					Tools.addImage(65,44+63*i,37,(game_laba_game[i]+5)%6*25,20,25,11,20,(byte)0,1);
					Tools.addImage(65,44+63*i,83,game_laba_game[i]*25,0,25,31,20,(byte)0,1);
					Tools.addImage(65,44+63*i,155,(game_laba_game[i]+1)%6*25,0,25,19,20,(byte)0,1);
				}
			}
			else
			{

				gameLabaDrawRun();
				if (laba_j[2] && laba_s[2]==0)
				{
					game_laba_start = false;
					game_laba_end = true;
					game_laba_start_frame = 0;
					game_laba_result = (byte)gameLabaGet();
					if (game_laba_result == -1)
					{
						game_laba_yingqu = 0;
					}
				
					else
					{
						game_laba_yingqu = game_laba_peilv[game_laba_result] * game_laba_yazhu;
					}
					
					game_money_juqing += game_laba_yingqu;
					
					if (game_laba_yingqu > 0)
					{
                        game_laba_change_frame = 10;
                        game_laba_change_num=game_laba_yingqu;
					}
				}
			}
			//绘制赔率区背景
			Tools.addImage(59,0,177,20,(byte)0,1);
			Tools.addImage(59,120,177,20,(byte)1,1);
			Tools.addImage(60,14,182,20,(byte)0,1);
			Tools.addImage(60,126,182,20,(byte)0,1);
			//绘制8个赔率框
			for (int i=0;i<8;i++)
			{
				Tools.addARC((byte)0,14+112*(i%2),211+22*(i/2),100,20,8,8, true,20, 0x7c2449, 1);
				if (game_laba_result == i && game_laba_end_frame<2)
				{
					Tools.addARC((byte)0,14+112*(i%2),211+22*(i/2),100,20,8,8,true,20,0xff00b4, 1);
				}
				Tools.addARC((byte)0,14+112*(i%2),211+22*(i/2),100,20,8,8,false,20,0x3c0124, 1);
			}
			//绘制各赔率对应的图案
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 22+14*i, 212, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 23+14*i, 213, 44, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 134+14*i, 212, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 135+14*i, 213, 55, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 22+14*i, 234, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 23+14*i, 235, 0, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 134+14*i, 234, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 135+14*i, 235, 11, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 22+14*i, 256, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 23+14*i, 257, 33, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 134+14*i, 256, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(16, 135+14*i, 257, 0, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 2; i++)
			{
				Tools.addImage(13, 27+18*i, 278, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(16, 28+18*i, 279, 0, 0, 11, 13, 20, (byte)0, 1);
			}
			Tools.addImage(13, 148, 278, 0, 0, 13, 18, 20, (byte)0, 1);
			Tools.addImage(16, 149, 279, 0, 0, 11, 13, 20, (byte)0, 1);
			for (int i=0;i<8;i++)
			{
				Tools.drawNumber(71,86+(i%2)*112,215+(i/2)*22,""+game_laba_peilv[i],10,12);
			}
			//绘制结果高亮
			if (game_laba_result != -1 && game_laba_end_frame<2)
			{
				Tools.addImage(68,12+112*(game_laba_result%2),209+22*(game_laba_result/2),0,4,52,24,20,(byte)0,1);
				Tools.addImage(68,64+112*(game_laba_result%2),209+22*(game_laba_result/2),0,4,52,24,20,(byte)1,1);
			}
			
			//绘制下面压数条
			Tools.addRect((byte)1, 0,300,240,20,true,20,0x752386,1);
			Tools.addImage(19,0,301,0,76,54,19,20,(byte)0,1);
			Tools.addImage(19,186,301,0,19,54,19,20,(byte)0,1);
			
			if (!game_laba_start)
			{
				Tools.addARC((byte)0,79,301,82,18,8,8,true,20,0xf6ff, 1);
			}
			Tools.addImage(61,80,302,20,(byte)0,1);
			Tools.drawNumber(33,138,304,""+game_laba_yazhu,8,13);
			
			//绘制划拉分的显示信息
                     String tmp_addscore="";
			if (game_laba_change_frame > 0)
			{
				if (game_laba_change_num >= 0)
				{
					tmp_addscore = ":"+Math.abs(game_laba_change_num);
					Tools.drawNumber(183,120,50+game_laba_change_frame*3,tmp_addscore,8,13);
				}
				else
				{
					tmp_addscore = ":"+Math.abs(game_laba_change_num);
					Tools.drawNumber(184,120,50+game_laba_change_frame*3,tmp_addscore,8,13);
				}
			}
			
		}
	}
	
	/*
	 * 水果机逻辑
	 */
	private void gameLabaRun()
	{
		if (game_laba_start)
		{
			game_laba_start_frame++;
			if (game_laba_start_frame > 120)
				game_laba_start_frame = 120;
		}
		if (game_laba_end)
		{
			game_laba_end_frame++;
			if (game_laba_end_frame == 4)
				game_laba_end_frame = 0;
		}
	}
	
	/*
	 * 获得水果机的结果：三列相同时为该图案0~5，两个5号图案为6，一个5号图案为7，其他为-1
	 */
	private int gameLabaGet()
	{
		byte tmp_ = 0;
		if (game_laba_game[0] == game_laba_game[1] && game_laba_game[0] == game_laba_game[2])
			return game_laba_game[0];
		for (int i=0;i<3;i++)
		{
			if (game_laba_game[i] == 5)
			{
				tmp_ ++;
			}
		}
		if (tmp_ == 2)
			return 6;
		if (tmp_ == 1)
			return 7;
		return -1;
	}
	
	private void gameLabaCtrl(int keyCode)
	{
		
		if (game_laba_state == 2)
		{
			// 金钱不足时，按确认或返回键退出
			if (keyCode == -7||keyCode == -5||keyCode == 53||keyCode == -6)
			{
				setST(ST_YULECHANG);
			}
                     bool_buy_money = true;
			return;
		}
		else if (game_laba_state == 0)
		{
			switch (keyCode)
			{
			case -2:
			case 56:
				game_laba_yazhuchs ++;
				if (game_laba_yazhuchs > 2)
					game_laba_yazhuchs = 0;
				break;
			case -1:
			case 50:
				game_laba_yazhuchs --;
				if (game_laba_yazhuchs < 0)
					game_laba_yazhuchs = 2;
				break;
			case -6:
			case -5:
			case 53:
				if (game_laba_yazhuchs == 0)
				{
					game_laba_yazhubase = 100;
					game_laba_yazhu = 100;
				}
				else if (game_laba_yazhuchs == 1)
				{
					game_laba_yazhubase = 500;
					game_laba_yazhu = 500;
				}
				else 
				{
					game_laba_yazhubase = 1000;
					game_laba_yazhu = 1000;
				}
				if (game_money_juqing >= game_laba_yazhu)
					game_laba_state = 1;	//切换游戏中
				else
				{
					game_laba_state = 2;	//金钱不足
				}
				break;
			case -7:
				setST(ST_YULECHANG);
				break;
			}
		}
		else
		{
			if (game_laba_start)			//游戏开赌后不可按键
				return;
			switch (keyCode)
			{
			case -7:
				setST(ST_YULECHANG);
				break;
			case -6:
			case -5:
			case 53:
				/*如果残余赌金小于压数基数，则切换到金钱不足界面*/
				if (game_money_juqing<game_laba_yazhubase)
				{
					game_laba_state = 2;	//金钱不足
					break;
				}

				if (game_money_juqing>=game_laba_yazhu)
				{
					//积分划减
                                game_laba_change_frame = 10;
                                game_laba_change_num=0-game_laba_yazhu;
					game_money_juqing -= game_laba_yazhu;
					
					//成就
					game_xiaoyouxi1_times++;
					if (game_xiaoyouxi1_times == 100 && game_player_goal[10] == false)
						getChengJiu((byte)10);
					
					game_laba_game[0] = (byte)(Math.abs(rnd.nextInt())%11%6);
					game_laba_game[1] = (byte)(Math.abs(rnd.nextInt())%11%6);
					game_laba_game[2] = (byte)(Math.abs(rnd.nextInt())%11%6);

					laba_s[0] = 0;
					laba_s[1] = 0;
					laba_s[2] = 0;

					laba_j[0] = false;
					laba_j[1] = false;
					laba_j[2] = false;

					game_laba_start = true;
					game_laba_end = false;
					game_laba_result = -1;
					game_laba_yingqu = 0;
				}
				break;
			}
		}
	}
	short laba_y[] = {13,13,13},laba_s[] = {0,0,0};
	boolean[] laba_j = {false,false,false};

	/*
	 * 水果机滚轮旋转的绘制，并更新滚轮位置与速度
	 */
	private void gameLabaDrawRun()
	{
		
		if (game_laba_start_frame >= 20 &&game_laba_start_frame <= 75)
		{
			for(byte i=0;i<3;i++){
				if(game_laba_start_frame%2 == 0){
					Tools.addImage(64,40+63*i,49,20,(byte)0,1);
					Tools.addImage(63,40+63*i,70,20,(byte)0,1);
					Tools.addImage(64,40+63*i,118,20,(byte)0,1);
					Tools.addImage(63,40+63*i,139,20,(byte)0,1);
				}else if(game_laba_start_frame%2 == 1 )
				{
					Tools.addImage(63,40+63*i,37,20,(byte)0,1);
					Tools.addImage(64,40+63*i,81,20,(byte)0,1);
					Tools.addImage(63,40+63*i,102,20,(byte)0,1);
					Tools.addImage(64,40+63*i,150,20,(byte)0,1);
				}
			}
		}
		else{
			for (byte j = 0; j < 3; j++) {
				for (byte i = 0; i < 8; i++) {
					if (laba_y[j] + 69 * i + 42 > 37 && laba_y[j] + 69 * i < 174) {
						if (laba_y[j] + 69 * i < 37 && laba_y[j] + 69 * i + 42 > 37) {
							Tools.addImage(56, 40 + 63 * j, 37, 0, 37 - (laba_y[j] + 68 * i), 33, 42 - (37 - (laba_y[j] + 68 * i)), 20, (byte) 0, 1);
							Tools.addImage(65, 44 + 63 * j, 37, (i + 5) % 6 * 25, 37 - (laba_y[j] + 68 * i), 25, 31 - (37 - (laba_y[j] + 68 * i)), 20, (byte) 0, 1);
						}else if(laba_y[j] + 69 * i < 174 && laba_y[j] + 69 * i + 42 > 174) {
							Tools.addImage(56, 40 + 63 * j, laba_y[j] + 68 * i, 0, 0, 33, 174 - (laba_y[j] + 68 * i), 20, (byte) 0, 1);
							Tools.addImage(65, 44 + 63 * j, laba_y[j] + 68 * i, (i + 5) % 6 * 25, 0, 25, 174 - (laba_y[j] + 68 * i), 20, (byte) 0, 1);
						}
						else{
							Tools.addImage(56, 40 + 63 * j, laba_y[j] + 68 * i, 0, 0, 33, 42, 20, (byte) 0, 1);
							Tools.addImage(65, 44 + 63 * j, laba_y[j] + 68 * i, (i + 5) % 6 * 25, 0, 25, 31, 20, (byte) 0, 1);
						}
					}
				}
			}
		}
		if(laba_y[0]>=37) laba_y[0] -= 408;
		if(laba_y[1]>=37) laba_y[1] -= 408;
		if(laba_y[2]>=37) laba_y[2] -= 408;

		if(game_laba_start_frame < 15){
			laba_s[0] += 4;
			laba_s[1] += 4;
			laba_s[2] += 4;
		}else {
			if(game_laba_start_frame > 85 && !laba_j[0]) {
				laba_y[0] = (short)(-404 - 68 * game_laba_game[0]);
				if(laba_y[0] < -371) laba_y[0] += 408;
				laba_j[0] = true;
			}else if(game_laba_start_frame > 100&& !laba_j[1]) {
				laba_y[1] = (short)(-404 - 68 * game_laba_game[1]);
				if(laba_y[1] < -371) laba_y[1] += 408;
				laba_j[1] = true;
			}else if(game_laba_start_frame > 115&& !laba_j[2]) {
				laba_y[2] = (short)(-404 - 68 * game_laba_game[2]);
				if(laba_y[2] < -371) laba_y[2] += 408;
				laba_j[2] = true;
			}else {
				if(laba_j[0]){
					laba_s[0] -= 4;
					if(laba_s[0] <= 0) laba_s[0] = 0;
				}
				if(laba_j[1]){
					laba_s[1] -= 4;
					if(laba_s[1] <= 0) laba_s[1] = 0;
				}
				if(laba_j[2]){
					laba_s[2] -= 4;
					if(laba_s[2] <= 0) laba_s[2] = 0;
				}
			}
		}

		laba_y[0] += laba_s[0];
		laba_y[1] += laba_s[1];
		laba_y[2] += laba_s[2];
	}

	private static final byte []game_shuiguoji_peilv = {50,30,20,20,10,5,2,1};
	private static final byte []game_shuiguoji_map = {6,2,7,0,5,3,4,7,5,8,6,7,4,2,5,1,7,3,5,4,6,8,7,4};
	private static final short []game_shuiguoji_pos = 
	{
		27,35, 54,35, 81,35, 108,35, 135,35, 162,35, 
		189,35, 189,62, 189,89, 189,116, 189,143, 189,170, 
		189,197, 162,197, 135,197, 108,197, 81,197, 54,197, 
		27,197, 27,170, 27,143, 27,116, 27,89, 27,62, 
	};

    

    
    
    private byte[] game_shuiguoji_choose = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    private byte game_shuiguoji_curchs = 0;
    private boolean game_shuiguoji_end = false;
    private byte game_shuiguoji_end_frame = 0;
    private short game_shuiguoji_frame = 0;
    private byte game_shuiguoji_frame_pos = 0;
    private byte game_shuiguoji_game = 0;
    private boolean game_shuiguoji_luckshin = false;
    private boolean game_shuiguoji_luckrun = false;
    private byte[] game_shuiguoji_luckpos = {0, 0, 0};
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

    private void gameShuiguojiDraw(Graphics g) {
        Tools.drawBG();

        if(game_shuiguoji_state == 0) {
            Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, -1879048192, 1);
            Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
            Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
            Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(12, 45, 82+60*game_shuiguoji_yazhuchs, 20, (byte) 0, 1);
            Tools.addImage(12, 120, 82+60*game_shuiguoji_yazhuchs, 20, (byte) 1, 1);
            Tools.drawNumber(70, 120, 89, "100", 13, 22);
            Tools.drawNumber(70, 120, 149, "500", 13, 22);
            Tools.drawNumber(70, 120, 209, "1000", 13, 22);
            Tools.addImage(196, 5, 20, 20, (byte) 0, 1);
        } else if(game_shuiguoji_state == 2) {
            Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, -1879048192, 1);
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
            if(game_money_juqing - game_shuiguoji_yazhu < 0) {
                Tools.drawNumber(33, 192, 6, "0", 8, 13);
            }else {
                Tools.drawNumber(33, 192, 6, ""+(game_money_juqing - game_shuiguoji_yazhu), 8, 13);
            }
            Tools.drawNumber(33, 94, 6, ""+ game_shuiguoji_yingqu, 8, 13);

            Tools.addImage(58, 0, 40, 0, 0, 20, 144, 20, (byte) 0, 1);
            Tools.addImage(58, 220, 40, 0, 0, 20, 144, 20, (byte) 0, 1);
            if(game_shuiguoji_end && game_shuiguoji_end_frame < 2) {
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

                Tools.addImage(78, game_shuiguoji_pos[6]-5, game_shuiguoji_pos[7]-5, 0, 0, 34, 42, 20, (byte) 0, 1);
                Tools.addImage(79, game_shuiguoji_pos[30]-5, game_shuiguoji_pos[31]-5, 0, 0, 34, 42, 20, (byte) 0, 1);

                Tools.addImage(80, game_shuiguoji_pos[18]-8, game_shuiguoji_pos[19]-4, 0, 0, 40, 31, 20, (byte) 0, 1);
                Tools.addImage(80, game_shuiguoji_pos[42]-8, game_shuiguoji_pos[43]-4, 0, 0, 40, 31, 20, (byte) 0, 1);
            }

            // 转动中，闪烁显示当前位置
            if(game_shuiguoji_run && game_shuiguoji_shineframe % 4 < 2) {
                if(game_shuiguoji_luckrun) {
                    for(int i=0;i<3;i++) {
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

    private void gameShuiguojiRun() {
        if(game_shuiguoji_run) {
            if(game_shuiguoji_luckrun) {
                if(game_shuiguoji_luckstart) {
                    gameShuiguojiRunluck();
                }else {
                    game_shuiguoji_shineframe++;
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
            if(game_shuiguoji_end_frame == 4) {
                game_shuiguoji_end_frame = 0;
            }
        }
    }

	

	

	
	
	

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

	private int gameShuiguojiGet() {
		int result = 0;
		if (game_shuiguoji_luckrun) {
			for (int i = 0; i < 3; i++) {
				if (game_shuiguoji_luckpos[i] == 1 || game_shuiguoji_luckpos[i] == 7 || game_shuiguoji_luckpos[i] == 14
						|| game_shuiguoji_luckpos[i] == 17 || game_shuiguoji_luckpos[i] == 20
						|| game_shuiguoji_luckpos[i] == 23) {
					result += (int) game_shuiguoji_yazhubase * (int) game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_luckpos[i]]]
							* 3;
				} else {
					result += (int) game_shuiguoji_yazhubase
							* (int) game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_luckpos[i]]]
							* (int) game_shuiguoji_peilv[game_shuiguoji_map[game_shuiguoji_luckpos[i]]];
				}

			}
			game_shuiguoji_luckrun = false;
		} else {
			if (game_shuiguoji_game == 1 || game_shuiguoji_game == 7 || game_shuiguoji_game == 14
					|| game_shuiguoji_game == 17 || game_shuiguoji_game == 20 || game_shuiguoji_game == 23) {
				result = game_shuiguoji_yazhubase * game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_game]] * 3;
			} else {
				result = game_shuiguoji_yazhubase * game_shuiguoji_peilv[game_shuiguoji_map[game_shuiguoji_game]]
						* game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_game]];
			}
		}
		return result;
	}

	private void gameShuiguojiCtrl(int keyCode) {
		if (game_shuiguoji_state == 0) {
			switch (keyCode) {
			case -1:
			case 50:
				game_shuiguoji_yazhuchs--;
				if (game_shuiguoji_yazhuchs < 0) {
					game_shuiguoji_yazhuchs = 2;
				}
				break;

			case -2:
			case 56:
				game_shuiguoji_yazhuchs++;
				if (game_shuiguoji_yazhuchs > 2) {
					game_shuiguoji_yazhuchs = 0;
				}
				break;

			case -6:
			case -5:
			case 53:
				if (game_shuiguoji_yazhuchs == 0) {
					game_shuiguoji_yazhubase = 100;
				} else if (game_shuiguoji_yazhuchs == 1) {
					game_shuiguoji_yazhubase = 500;
				} else {
					game_shuiguoji_yazhubase = 1000;
				}
				if (game_money_juqing >= game_shuiguoji_yazhubase) {
					game_shuiguoji_state = 1;
				} else {
					game_shuiguoji_state = 2;
				}
				break;

			case -7:
				setST(ST_YULECHANG);

				break;

			default:
				break;
			}
		} else if (game_shuiguoji_state == 2) {

			if (keyCode == -7 || keyCode == -5 || keyCode == 53
					|| keyCode == -6) {
				setST(ST_YULECHANG);
			}
			bool_buy_money = true;
		} else {

			if (game_shuiguoji_run) {
				return;
			}
			switch (keyCode) {
			case -3:
			case 52:
				game_shuiguoji_curchs--;
				if (game_shuiguoji_curchs < 0) {
					game_shuiguoji_curchs = 7;
				}
				break;

			case -4:
			case 54:
				game_shuiguoji_curchs++;
				if (game_shuiguoji_curchs > 7) {
					game_shuiguoji_curchs = 0;
				}
				break;

			case -5:
			case 53:
				if (game_shuiguoji_end) {
					game_shuiguoji_end = false;
					game_shuiguoji_yazhu = 0;
					game_shuiguoji_yingqu = 0;
					for (int i = 0; i < game_shuiguoji_choose.length; i++) {
						game_shuiguoji_choose[i] = 0;
					}
					return;
				}
				if ((game_money_juqing - game_shuiguoji_yazhu) >= game_shuiguoji_yazhubase) {
					game_shuiguoji_choose[game_shuiguoji_curchs]++;
					if (game_shuiguoji_choose[game_shuiguoji_curchs] > 99) {
						game_shuiguoji_choose[game_shuiguoji_curchs] = 99;
					} else {
						game_shuiguoji_yazhu += game_shuiguoji_yazhubase;
					}
				}
				break;

			case -6:
				if (game_money_juqing < game_shuiguoji_yazhu) {
					if (game_money_juqing >= game_shuiguoji_yazhubase) {
						game_shuiguoji_end = false;
						game_shuiguoji_yazhu = 0;
						game_shuiguoji_yingqu = 0;
						for (int i = 0; i < game_shuiguoji_choose.length; i++) {
							game_shuiguoji_choose[i] = 0;
						}
						return;
					} else {
						game_shuiguoji_state = 2;
						return;
					}
				}
				if (!game_shuiguoji_run && game_money_juqing >= game_shuiguoji_yazhu && game_shuiguoji_yazhu > 0) {

					game_xiaoyouxi2_times++;
					if (game_xiaoyouxi2_times == 100) {
						if (game_player_goal[11] == false) {
							getChengJiu((byte) 11);
						}
					}
					game_shuiguoji_run = true;
					game_shuiguoji_end = false;
					game_shuiguoji_game = (byte) (Math.abs(rnd.nextInt()) % 24);
					if (game_shuiguoji_game == 9 || game_shuiguoji_game == 21) {
						game_shuiguoji_game++;
					}
					game_shuiguoji_times = (byte) (1 + Math.abs(rnd.nextInt()) % 2);
					game_shuiguoji_frame = 0;
					game_shuiguoji_yingqu = 0;
					game_shuiguoji_shineframe = 0;
				}
				break;

			case -7:
				setST(ST_YULECHANG);
				break;

			default:
				break;
			}
		}

	}

	private void gameShuiguojiRungame() {
		game_shuiguoji_frame++;
		if (game_shuiguoji_frame < 8) {
			if (game_shuiguoji_frame % 4 == 3) {
				game_shuiguoji_frame_pos++;
				game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			}
		} else if (game_shuiguoji_frame < 14) {
			if ((game_shuiguoji_frame - 8) % 3 == 2) {
				game_shuiguoji_frame_pos++;
				game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			}
		} else if (game_shuiguoji_frame < 18) {
			if ((game_shuiguoji_frame - 14) % 2 == 1) {
				game_shuiguoji_frame_pos++;
				game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			}
		} else if (game_shuiguoji_frame < 18 + game_shuiguoji_times * 24) {
			game_shuiguoji_frame_pos++;
			game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			game_shuiguoji_runslow = true;
		} else {
			if (game_shuiguoji_runslow == true) {
				if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 18) % 24) {
					game_shuiguoji_runslow = false;
					game_shuiguoji_runslowframe = game_shuiguoji_frame;
				} else {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				}
			} else {
				if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 18) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 2) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 19) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 5) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 20) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 9) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 21) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 14) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 22) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 20) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 23) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 27) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == game_shuiguoji_game) {
					if (game_shuiguoji_game == 9 || game_shuiguoji_game == 21) {
						game_shuiguoji_luckshin = true;
					}
					game_shuiguoji_shineframe++;
					if (game_shuiguoji_shineframe == 16) {
						if (game_shuiguoji_game == 9 || game_shuiguoji_game == 21) {
							game_shuiguoji_luckshin = false;
							game_shuiguoji_luckrun = true;
							game_shuiguoji_luckframe[0] = (byte) (game_shuiguoji_game + 1);
							game_shuiguoji_luckframe[1] = game_shuiguoji_game;
							game_shuiguoji_luckframe[2] = (byte) (game_shuiguoji_game - 1);
							game_shuiguoji_luckpos[0] = (byte) (Math.abs(rnd.nextInt()) % 9
									+ Math.abs(rnd.nextInt()) % 2 * 12);
							game_shuiguoji_luckpos[1] = (byte) ((game_shuiguoji_luckpos[0] + 23) % 24);
							game_shuiguoji_luckpos[2] = (byte) ((game_shuiguoji_luckpos[1] + 23) % 24);
						} else {
							game_shuiguoji_run = false;
							game_shuiguoji_end = true;
							game_shuiguoji_yingqu = gameShuiguojiGet();
							game_money_juqing -= game_shuiguoji_yazhu;
							game_money_juqing += game_shuiguoji_yingqu;
						}
						game_shuiguoji_shineframe = 0;
					}
				}
			}
		}
	}

	private void gameShuiguojiRunluck() {
		if (game_shuiguoji_luckframe[0] == 72) {
			game_shuiguoji_luckframe[0]++;
			game_shuiguoji_luckframe[1]++;
			game_shuiguoji_luckframe[2]++;
			game_shuiguoji_shineframe = 0;
		} else if (game_shuiguoji_luckframe[0] > 72) {
			if (game_shuiguoji_luckframe[0] % 24 == game_shuiguoji_luckpos[0]) {
				game_shuiguoji_shineframe++;
				if (game_shuiguoji_shineframe == 16) {
					game_shuiguoji_run = false;
					game_shuiguoji_luckstart = false;
					game_shuiguoji_end = true;
					game_shuiguoji_yingqu = gameShuiguojiGet();
					game_money_juqing -= game_shuiguoji_yazhu;
					game_money_juqing += game_shuiguoji_yingqu;
				}
			} else {
				game_shuiguoji_luckframe[0]++;
				game_shuiguoji_luckframe[1]++;
				game_shuiguoji_luckframe[2]++;
			}
		} else {
			game_shuiguoji_luckframe[0]++;
			game_shuiguoji_luckframe[1]++;
			game_shuiguoji_luckframe[2]++;
		}
	}

	private static final short[][] game_fanpai_sizekind = {
			// size,row,col,kind,speed,levelspeed
			{ 12, 4, 3, 6, 45, 5 }, { 30, 6, 5, 8, 80, 5 }, { 40, 8, 5, 8, 120, 6 } };
	private short game_fanpai_base = 0;
	private int game_fanpai_yingqu = 0;
	private byte game_fanpai_curchs = 0;
	private byte game_fanpai_frame = 0;
	private byte game_fanpai_kind = 0; // 0,1,2
	private byte game_fanpai_left = 0;
	private int game_fanpai_leftTime = 100;
	private byte game_fanpai_level = 0;
	private byte[] game_fanpai_map;
	private byte[] game_fanpai_select;
	private boolean[] game_fanpai_show;
	private byte game_fanpai_showtime = 0;
	private byte game_fanpai_state = 0;
	private byte game_fanpai_donghua1 = 0;
	private byte game_fanpai_liankai = 0;
	private byte game_fanpai_liankai_frame = 0;
	private int game_fanpai_liankai_posx = 0;
	private int game_fanpai_liankai_posy = 0;

	private void gameFanpaiInitgame() {
		game_fanpai_map = new byte[game_fanpai_sizekind[game_fanpai_kind][0]];
		game_fanpai_show = new boolean[game_fanpai_sizekind[game_fanpai_kind][0]];
		for (byte i = 0; i < game_fanpai_map.length; i += 2) {
			game_fanpai_map[i] = (byte) (i / 2 % game_fanpai_sizekind[game_fanpai_kind][3]);
			game_fanpai_map[i + 1] = (byte) (i / 2 % game_fanpai_sizekind[game_fanpai_kind][3]);
			game_fanpai_show[i] = false;
			game_fanpai_show[i + 1] = false;
		}
		byte temp = 0;
		byte rand = 0;
		for (byte i = 0; i < game_fanpai_map.length; i++) {
			rand = (byte) (Math.abs(rnd.nextInt()) % game_fanpai_map.length);
			temp = game_fanpai_map[i];
			game_fanpai_map[i] = game_fanpai_map[rand];
			game_fanpai_map[rand] = temp;
		}
		game_fanpai_left = (byte) (game_fanpai_sizekind[game_fanpai_kind][0]);
		game_fanpai_curchs = 0;
		game_fanpai_frame = 0;
		game_fanpai_leftTime = (game_fanpai_sizekind[game_fanpai_kind][4]
				- game_fanpai_level * game_fanpai_sizekind[game_fanpai_kind][5]) * 10;
		if (game_fanpai_leftTime <= 0) {
			game_fanpai_leftTime = 25;
		}
		game_fanpai_liankai = 0;
		game_fanpai_liankai_frame = 0;
		game_fanpai_liankai_posx = 0;
		game_fanpai_liankai_posy = 0;
	}

	private void gameFanpaiStart() {
		game_fanpai_level = 0;
		game_fanpai_select = new byte[2];
		game_fanpai_select[0] = -1;
		game_fanpai_select[1] = -1;
		game_fanpai_state = 0;
		game_fanpai_showtime = 0;
		game_fanpai_yingqu = 0;
		game_fanpai_donghua1 = 0;
		game_fanpai_liankai = 0;
		game_fanpai_liankai_frame = 0;
	}

	private byte[] game_tingpai_map;
	private boolean[] game_tingpai_choose;
	private boolean[] game_tingpai_result;
	private boolean game_tingpai_shin;
	private byte game_tingpai_shinframe;
	private byte game_tingpai_level;
	private byte game_tingpai_kind;
	private byte game_tingpai_state;
	private byte game_tingpai_curchs;
	private byte game_tingpai_curchsframe;
	private short game_tingpai_base;
	private byte game_tingpai_basekind;
	private int game_tingpai_yingqu;

	
	

	
	

	// 翻牌规格变量
	/*
	 * 每种规格: [0]牌数 [1]列数 [2]行数 [4]限时基数
	 */
	

	

	// 翻牌中通用变量
	 // 底注
	// 已赢取的金钱
	// 选中图片的序号
	// 处理选择图片的帧
	// 所选择的游戏类型
	// 剩余未配对的牌数
	
	// 翻牌的连开场数
	// 每局的牌面布局
	// 每次选择的图片0,1序号
	// 图片是否显示
	
	// 0代表选择种类，1确认，2初始动画,3游戏,4钱不足,5失败，6退出
	
	
	
	
	

	// -------====================================-------
	// || -------==========翻牌===========------- ||//
	// -------====================================-------

	private void gameFanpaiDraw(final Graphics g) {
		Tools.drawBG();
		if (game_fanpai_state == 0) {
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(12, 45, 82 + 60 * game_fanpai_kind, 20, (byte) 0, 1);
			Tools.addImage(12, 120, 82 + 60 * game_fanpai_kind, 20, (byte) 1, 1);
			Tools.drawNumber(70, 120, 89, "100", 13, 22);
			Tools.drawNumber(70, 120, 149, "500", 13, 22);
			Tools.drawNumber(70, 120, 209, "1000", 13, 22);

			Tools.addImage(196, 5, 20, 20, (byte) 0, 1);
		} else if (game_fanpai_state == 1) {
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);

			Tools.addShandowString((byte) 4, "此局胜利获得:" + (game_fanpai_base * 2 * (game_fanpai_level + 1)), 120, 110,
					Graphics.TOP | Graphics.HCENTER, 0xffffff, 0, 1);
			Tools.addShandowString((byte) 4, "目前已经赢取:" + game_fanpai_yingqu, 120, 130, Graphics.TOP | Graphics.HCENTER,
					0xffffff, 0, 1);
			Tools.addShandowString((byte) 4, "继续挑战需要:" + game_fanpai_base, 120, 150, Graphics.TOP | Graphics.HCENTER,
					0xffffff, 0, 1);
			Tools.addShandowString((byte) 4, "是否开始", 120, 170, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		} else if (game_fanpai_state == 2) {
			Tools.addImage(62, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
			Tools.drawNumber(33, 192, 6, "" + game_money_juqing, 8, 13);// 金币
			Tools.drawNumber(33, 94, 6, "" + game_fanpai_yingqu, 8, 13);// 积分
			Tools.addImage(19, 0, 301, 0, 95, 54, 19, 20, (byte) 0, 1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, 1);
			Tools.drawTime(11, 248, 100, 100);
			// 开局动画：按对角线逐步翻开再合上所有牌
			for (int i = 0; i < game_fanpai_sizekind[game_fanpai_kind][0]; i++) {
				if (game_fanpai_donghua1 > i / game_fanpai_sizekind[game_fanpai_kind][1]
						+ i % game_fanpai_sizekind[game_fanpai_kind][1]) {
					Tools.addImage(81,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							22, 26, 20, 30, 20, (byte) 0, 1);
					Tools.addImage(199,
							19 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							50 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							14 * game_fanpai_map[i], 0, 14, 19, 20, (byte) 0, 1);
				} else if (game_fanpai_donghua1 == i / game_fanpai_sizekind[game_fanpai_kind][1]
						+ i % game_fanpai_sizekind[game_fanpai_kind][1]) {
					Tools.addImage(197,
							19 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							20, (byte) 0, 1);
				} else {
					Tools.addImage(57,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							20, (byte) 0, 1);
				}
			}

			if (game_fanpai_showtime != 0) {
				Tools.drawNumber(70, 120, 149, "" + ((game_fanpai_showtime / 10) + 1), 13, 22);
			}
		} else if (game_fanpai_state == 3) {
			game_fanpai_liankai_frame++;
			if (game_fanpai_liankai_frame > 10) {
				game_fanpai_liankai_frame = 10;
			}
			Tools.addImage(62, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
			Tools.drawNumber(33, 192, 6, "" + game_money_juqing, 8, 13);// 金币
			Tools.drawNumber(33, 94, 6, "" + game_fanpai_yingqu, 8, 13);// 积分
			Tools.addImage(19, 0, 301, 0, 95, 54, 19, 20, (byte) 0, 1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, 1);
			if ((game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level * 5) * 10 > 0) {
				Tools.drawTime(11, 248, game_fanpai_leftTime,
						(game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level * 5) * 10);
			} else {
				Tools.drawTime(11, 248, game_fanpai_leftTime, 25);
			}
			for (int i = 0; i < game_fanpai_sizekind[game_fanpai_kind][0]; i++) {
				if (game_fanpai_show[i]) {
					Tools.addImage(81,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							22, 26, 20, 30, 20, (byte) 0, 1);
					Tools.addImage(199,
							19 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							50 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							14 * game_fanpai_map[i], 0, 14, 19, 20, (byte) 0, 1);
				} else {
					Tools.addImage(57,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							20, (byte) 0, 1);
				}
			}
			Tools.drawXuanze(66,
					14 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
							+ game_fanpai_curchs % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
					47 + game_fanpai_curchs / game_fanpai_sizekind[game_fanpai_kind][1] * 40
							+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
					24, 34);
			if (game_fanpai_liankai > 0 && game_fanpai_liankai_frame < 10) {
				// ========连开效果
				Tools.addImage(208, -15 + game_fanpai_liankai_posx, 1 + game_fanpai_liankai_posy-game_fanpai_liankai_frame, 20, (byte) 0,
						1);
				Tools.drawNumber(70, 14 + game_fanpai_liankai_posx, game_fanpai_liankai_posy-game_fanpai_liankai_frame, ""+game_fanpai_liankai, 13, 22);
			}
		} else if (game_fanpai_state == 4) {
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);

			Tools.addShandowString((byte) 4, "金钱不足，无法游戏", 120, 110, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		} else if (game_fanpai_state == 5) {
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte) 4, "游戏失败，无法获得奖励", 120, 110, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
			Tools.addShandowString((byte) 4, "是否重新开始", 120, 130, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		} else if (game_fanpai_state == 6) {
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte) 4, "退出游戏，无法获得奖励", 120, 110, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
			Tools.addShandowString((byte) 4, "是否确定退出", 120, 130, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		}
	}

	private void gameFanpaiRun() {

		if (game_fanpai_state == 2) {
			if (game_fanpai_showtime == 0) {
				game_fanpai_donghua1--;
				if (game_fanpai_donghua1 == 0) {
					game_fanpai_state = 3;
				}
			} else {
				game_fanpai_donghua1++;
				if (game_fanpai_donghua1 > 13) {
					game_fanpai_donghua1 = 13;
					game_fanpai_showtime--;
				}
			}
		} else if (game_fanpai_state == 3) {
			game_fanpai_leftTime--;
			if (game_fanpai_leftTime < 0) {
				game_fanpai_state = 5;
			} else if (game_fanpai_left == 0) {
				game_fanpai_level++;
				game_fanpai_yingqu += game_fanpai_level * game_fanpai_base * 2;
				game_fanpai_state = 1;
			}
			if (game_fanpai_select == null) {
				game_fanpai_select = new byte[2];
				game_fanpai_select[0] = -1;
				game_fanpai_select[1] = -1;
			}
			if (game_fanpai_select[0] == -1 || game_fanpai_select[1] == -1) {
				return;
			}
			game_fanpai_frame++;

			// 两张牌都翻开后稍等几帧再判断是否配对
			if (game_fanpai_frame == 3) {
				if (game_fanpai_map[game_fanpai_select[0]] != game_fanpai_map[game_fanpai_select[1]]) {
					game_fanpai_liankai = 0;
					game_fanpai_show[game_fanpai_select[0]] = false;
					game_fanpai_show[game_fanpai_select[1]] = false;
				} else {
					game_fanpai_left -= 2;
					if (game_fanpai_left != 0) {
						game_fanpai_liankai_frame = 0;
						game_fanpai_liankai++;
						game_fanpai_liankai_posx = (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
								+ game_fanpai_curchs % game_fanpai_sizekind[game_fanpai_kind][1] * 27;
						game_fanpai_liankai_posy = 47
								+ game_fanpai_curchs / game_fanpai_sizekind[game_fanpai_kind][1] * 40
								+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40;
						// 连开奖励时间，不超过本局上限
						game_fanpai_leftTime += 20 * game_fanpai_liankai;
						if ((game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level * 5) * 10 <= 0) {
							game_fanpai_leftTime = 25;
						} else if (game_fanpai_leftTime > (game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level
								* 5) * 10) {
							game_fanpai_leftTime = (game_fanpai_sizekind[game_fanpai_kind][4]
									- game_fanpai_level * 5) * 10;
						}
					}
				}
				game_fanpai_frame = 0;
				game_fanpai_select[0] = -1;
				game_fanpai_select[1] = -1;
			}
		}
	}

	private void gameFanpaiCtrl(int key) {
		if (game_fanpai_state == 0) {
			switch (key) {
			case -1:
			case '2':
				game_fanpai_kind--;
				if (game_fanpai_kind < 0) {
					game_fanpai_kind = 2;
				}
				break;
			case -2:
			case '8':
				game_fanpai_kind++;
				if (game_fanpai_kind > 2) {
					game_fanpai_kind = 0;
				}
				break;
			case -6:
			case -5:
			case '5':
				if (game_fanpai_kind == 0) {
					game_fanpai_base = 100;
				} else if (game_fanpai_kind == 1) {
					game_fanpai_base = 500;
				} else {
					game_fanpai_base = 1000;
				}
				if (game_money_juqing >= game_fanpai_base) {
					game_fanpai_state = 1;
				} else {
					game_fanpai_state = 4;
				}
				break;
			case -7:
				setST(ST_YULECHANG);
				break;
			}
		} else if (game_fanpai_state == 1) {
			switch (key) {
			case -6:
			case -5:
			case '5':
				if (game_money_juqing >= game_fanpai_base) {
					game_xiaoyouxi3_times++;
					if (game_xiaoyouxi3_times == 100 && !game_player_goal[12]) {
						getChengJiu((byte) 12);
					}
					game_money_juqing -= game_fanpai_base;
					gameFanpaiInitgame();
					game_fanpai_showtime = 30;
					game_fanpai_state = 2;
				} else {
					game_fanpai_state = 4;
				}
				break;
			case -7:
				game_money_juqing += game_fanpai_yingqu;
				setST(ST_YULECHANG);
				break;
			}
		} else if (game_fanpai_state == 3) {
			switch (key) {
			case -1:
			case '2':
				game_fanpai_curchs -= game_fanpai_sizekind[game_fanpai_kind][1];
				if (game_fanpai_curchs < 0) {
					game_fanpai_curchs += game_fanpai_sizekind[game_fanpai_kind][1];
				}
				break;
			case -2:
			case '8':
				game_fanpai_curchs += game_fanpai_sizekind[game_fanpai_kind][1];
				if (game_fanpai_curchs >= game_fanpai_sizekind[game_fanpai_kind][0]) {
					game_fanpai_curchs -= game_fanpai_sizekind[game_fanpai_kind][1];
				}
				break;
			case -3:
			case '4':
				game_fanpai_curchs--;
				if (game_fanpai_curchs < 0) {
					game_fanpai_curchs = 0;
				}
				break;
			case -4:
			case '6':
				game_fanpai_curchs++;
				if (game_fanpai_curchs >= game_fanpai_sizekind[game_fanpai_kind][0]) {
					game_fanpai_curchs = (byte) (game_fanpai_sizekind[game_fanpai_kind][0] - 1);
				}
				break;
			case -7:
				game_fanpai_state = 6;
				break;
			case -6:
			case -5:
			case '5':
				if (!((game_fanpai_select[0] != -1 && game_fanpai_select[1] != -1)
						|| game_fanpai_show[game_fanpai_curchs])) {
					game_fanpai_show[game_fanpai_curchs] = true;
					if (game_fanpai_select[0] == -1) {
						game_fanpai_select[0] = game_fanpai_curchs;
					} else {
						game_fanpai_select[1] = game_fanpai_curchs;
					}
				}
				break;
			}
		} else if (game_fanpai_state == 4) {
			if (key == -6 || key == -5 || key == '5') {
				game_money_juqing += game_fanpai_yingqu;
				setST(ST_YULECHANG);

				bool_buy_money = true;
			}
		} else if (game_fanpai_state == 5) {
			if (key == -6 || key == -5 || key == '5') {
				gameFanpaiStart();
				game_fanpai_state = 1;
			} else if (key == -7) {
				setST(ST_YULECHANG);
			}
		} else if (game_fanpai_state == 6) {
			if (key == -6 || key == -5 || key == '5') {
				setST(ST_YULECHANG);
			} else if (key == -7) {
				game_fanpai_state = 3;
			}
		}
	}

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	private boolean game_tingpai_debug=false;
	private int game_tingpai_leftTime=100;
	private byte game_tingpai_clip=0;
	private long game_tingpai_starttime=0;
	private long game_tingpai_curtime=0;
	private void gameTingpaiInitgame() {
		game_tingpai_shin=false;
		game_tingpai_shinframe=0;
		game_tingpai_kind=(byte) (Math.abs(rnd.nextInt())%3);
		game_tingpai_map=new byte[14];
		for(byte i=0;i<14;i++){
			game_tingpai_map[i]=-1;
		}
		game_tingpai_choose=new boolean[9];
		for(byte i=0;i<9;i++){
			game_tingpai_choose[i]=false;
		}
		game_tingpai_result=new boolean[9];
		for(byte i=0;i<9;i++){
			game_tingpai_result[i]=false;
		}
		if(game_tingpai_basekind==0){
			gameTingpaiSet((byte) 1);
		}else if(game_tingpai_basekind==1){
			gameTingpaiSet((byte) 3);
		}else if(game_tingpai_basekind==2){
			gameTingpaiSet((byte) 0);
		}
		gameTingpaiSort(game_tingpai_map);
		// try every candidate tile as the 14th card to find the winning ones
		for(byte i=0;i<9;i++){
			game_tingpai_map[13]=i;
			if(gameTingpaiCheck(game_tingpai_map)){
				game_tingpai_result[i]=true;
			}
		}
		game_tingpai_leftTime=(15-game_tingpai_level)*100;
	}
	private void gameTingpaiStart() {
		game_tingpai_shin=false;
		game_tingpai_shinframe=0;
		game_tingpai_level=0;
		game_tingpai_curchs=0;
		game_tingpai_curchsframe=0;
		game_tingpai_state=0;
		game_tingpai_yingqu=0;
		game_tingpai_clip=0;
		
	}
	private void gameTingpaiDraw(Graphics g) {
		Tools.drawBG();
		if(game_tingpai_state==0){
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(12, 45, 82+60*game_tingpai_basekind, 20, (byte) 0, 1);
			Tools.addImage(12, 120, 82+60*game_tingpai_basekind, 20, (byte) 1, 1);
			Tools.drawNumber(70, 120, 89, "100", 13, 22);
			Tools.drawNumber(70, 120, 149, "500", 13, 22);
			Tools.drawNumber(70, 120, 209, "1000", 13, 22);
			Tools.addImage(196, 5, 20, 20, (byte) 0, 1);
			
		}else if(game_tingpai_state==1){
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte)4, "此局胜利获得:"+game_tingpai_base*2*(game_tingpai_level+1), 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
			Tools.addShandowString((byte)4, "目前已经赢取:"+game_tingpai_yingqu, 120, 130, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
			Tools.addShandowString((byte)4, "继续挑战需要:"+game_tingpai_base, 120, 150, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
			Tools.addShandowString((byte)4, "是否开始", 120, 170, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
		}else if(game_tingpai_state==2){
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			if(game_tingpai_basekind==0){
				Tools.addShandowString((byte)4, "此难度只听一张牌", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
			}else if(game_tingpai_basekind==1){
				Tools.addShandowString((byte)4, "此难度听三张牌", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
			}else{
				Tools.addShandowString((byte)4, "此难度有任意张牌可听", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
			}			
		}else if(game_tingpai_state==4){
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte)4, "金钱不足，无法游戏", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);
		}else if(game_tingpai_state==5){
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte)4, "游戏失败，无法获得奖励", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);	
			Tools.addShandowString((byte)4, "是否重新开始", 120, 130, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);	
		}else if(game_tingpai_state==6){
			Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte)4, "退出游戏，无法获得奖励", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);	
			Tools.addShandowString((byte)4, "是否确定退出", 120, 130, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, 1);	
		}else if(game_tingpai_state==7){
			Tools.addImage(119, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(119, 120, 0, 20, (byte) 1, 1);
			Tools.addImage(62, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
			Tools.drawNumber(33, 192, 6, ""+game_money_juqing, 8, 13);
			Tools.drawNumber(33, 94, 6, ""+game_tingpai_yingqu, 8, 13);
			Tools.addImage(59, 0, 112, 20, (byte) 0, 1);
			Tools.addImage(59, 120, 112, 20, (byte) 1, 1);
			Tools.addImage(69, 14, 123, 20, (byte) 0, 1);
			Tools.addRect((byte)1, 19, 197, 202, 23, true, 20, 0xb28083, 1);
			Tools.drawTime(11, 248, 100, 100);
			Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte) 0, 1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, 1);
			if(game_tingpai_map==null){
				return;
			}
			for(byte i=0;i<13;i++){
				if(game_tingpai_clip-i>1){
					Tools.addImage(81, 16+i*16, 86, 0, 0, 16, 25, 20, (byte) 0, 1);
					Tools.addImage(85+game_tingpai_kind*2, 16+i*16, 91, 14*game_tingpai_map[i], 0, 14, 19, 20, (byte) 0, 1);
				}else if(game_tingpai_clip-i==1){
					Tools.addImage(197, 19+i*16, 86, 20, (byte) 0, 1);
				}else if(game_tingpai_clip-i<1){
					Tools.addImage(57, 16+i*16, 86, 20, (byte) 0, 1);
				}
			}
			for(byte i=0;i<9;i++){
				if(game_tingpai_clip+i>10){
					Tools.addImage(81, 22+i*22, 187, 22, 26, 20, 30, 20, (byte) 0, 1);
					Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 189, 14*i, 0, 14, 19, 20, (byte) 0, 1);
				}else if(game_tingpai_clip+i==10){
					Tools.addImage(197, 25+i*22, 187, 20, (byte) 1, 1);
				}else if(game_tingpai_clip+i<10){
					Tools.addImage(57, 22+i*22, 187, 20, (byte) 0, 1);
				}
			}
			if(game_tingpai_clip==16){
				Tools.drawNumber(70, 120, 149, ""+(3-(game_tingpai_curtime-game_tingpai_starttime)/1000), 13, 22);
			}
		}else if(game_tingpai_state==3){
			Tools.addImage(119, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(119, 120, 0, 20, (byte) 1, 1);
			Tools.addImage(62, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
			Tools.drawNumber(33, 192, 6, ""+game_money_juqing, 8, 13);
			Tools.drawNumber(33, 94, 6, ""+game_tingpai_yingqu, 8, 13);
			Tools.addImage(59, 0, 112, 20, (byte) 0, 1);
			Tools.addImage(59, 120, 112, 20, (byte) 1, 1);
			Tools.addImage(69, 14, 123, 20, (byte) 0, 1);
			Tools.addRect((byte)1, 19, 197, 202, 23, true, 20, 0xb28083, 1);
			Tools.drawTime(11, 248, game_tingpai_leftTime, (15-game_tingpai_level)*100);
			Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte) 0, 1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, 1);
			if(game_tingpai_map==null){
				return;
			}
			for(byte i=0;i<13;i++){
				Tools.addImage(81, 16+i*16, 86, 0, 0, 16, 25, 20, (byte) 0, 1);
				Tools.addImage(85+game_tingpai_kind*2, 16+i*16, 91, 14*game_tingpai_map[i], 0, 14, 19, 20, (byte) 0, 1);
			}
			if(game_tingpai_shin){
				for(byte i=0;i<9;i++){
					if(game_tingpai_choose[i]){
						Tools.addImage(81, 22+i*22, 180, 22, 26, 20, 30, 20, (byte) 0, 1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 182, 14*i, 0, 14, 19, 20, (byte) 0, 1);
					}else{
						Tools.addImage(81, 22+i*22, 187, 22, 26, 20, 30, 20, (byte) 0, 1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 189, 14*i, 0, 14, 19, 20, (byte) 0, 1);
					}
					if(game_tingpai_result[i]){//答案是对的
						if(game_tingpai_choose[i]&&game_tingpai_shinframe>5){//正确的选择
							Tools.addImage(5, 22+i*22, 170, 0, 0, 20, 18, 20, (byte) 0, 1);
						}
						if(!game_tingpai_choose[i]&&game_tingpai_shinframe>10){//漏选了
							Tools.addImage(5, 22+i*22, 195, 0, 0, 20, 18, 20, (byte) 0, 1);
						}
					}else{//答案是错的
						if(game_tingpai_choose[i]&&game_tingpai_shinframe>5){//选错了
							Tools.addImage(5, 22+i*22, 170, 20, 0, 20, 18, 20, (byte) 0, 1);
						}
					}
				}
				boolean err=false;
				for(byte i=0;i<9;i++){
					if(game_tingpai_choose[i]!=game_tingpai_result[i]){
						err=true;
					}
				}
				if(game_tingpai_shinframe>15){
					if(err){
						Tools.addImage(209, 120, 110, 0, 0, 110, 71, 20, (byte) 0, 1);
					}else{
						Tools.addImage(209, 120, 110, 0, 71, 110, 71, 20, (byte) 0, 1);
					}
				}
			}else{
				for(byte i=0;i<9;i++){
					if(!game_tingpai_choose[i]){
						Tools.addImage(81, 22+i*22, 187, 22, 26, 20, 30, 20, (byte) 0, 1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 189, 14*i, 0, 14, 19, 20, (byte) 0, 1);
						Tools.addMask(22+i*22, 187, 20, 30, 0x44000000, 1);
					}else{
						Tools.addImage(81, 22+i*22, 180, 22, 26, 20, 30, 20, (byte) 0, 1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 182, 14*i, 0, 14, 19, 20, (byte) 0, 1);
					}
				}
				if(game_tingpai_curchsframe%6<3){
					if(!game_tingpai_choose[game_tingpai_curchs]){
						Tools.addImage(66, 20+game_tingpai_curchs*22, 185, 48, 0, 12, 34, 20, (byte) 0, 1);
						Tools.addImage(66, 32+game_tingpai_curchs*22, 185, 48, 0, 12, 34, 20, (byte) 1, 1);
					}else{
						Tools.addImage(66, 20+game_tingpai_curchs*22, 178, 48, 0, 12, 34, 20, (byte) 0, 1);
						Tools.addImage(66, 32+game_tingpai_curchs*22, 178, 48, 0, 12, 34, 20, (byte) 1, 1);
					}
				}
			}
		}
	}
	private void gameTingpaiRun() {
		if(game_tingpai_state==7){
			game_tingpai_curtime=System.currentTimeMillis();
			if(game_tingpai_clip<=15&&(game_tingpai_curtime-game_tingpai_starttime)>1000){
				game_tingpai_clip++;
				if(game_tingpai_clip==16){
					game_tingpai_starttime=System.currentTimeMillis();
				}
			}else if(game_tingpai_clip==16&&(game_tingpai_curtime-game_tingpai_starttime)>3000){
				game_tingpai_state=3;
			}			
		}
		if(game_tingpai_shin){
			if(game_tingpai_shinframe<35){
				game_tingpai_shinframe++;
			}
		}else{
			if(game_tingpai_state==3){
				game_tingpai_leftTime--;
				if(game_tingpai_leftTime<0){
					game_tingpai_state=5;
				}
			}
			game_tingpai_curchsframe++;
			if(game_tingpai_curchsframe==12){
				game_tingpai_curchsframe=0;
			}
		}
	}
	private void gameTingpaiGet() {
		
	}


	

	

	

	

	

	

	

	// 麻将
	 // 麻将进入摇待和牌图的麻将
	 // 麻将牌 选择状态(点数组对应的true表示选中)
	 // 麻将牌 正解麻将牌组
	 // 麻将 是否确认结果
	 // 麻将 确认结果时的颜色变化帧
	// 游戏
	 // 游戏 麻将的难度等级
	 // 游戏 当前麻将的状态
	 // 麻将 当前选择项指向
	 // 麻将 当前选择项闪烁帧
	 // 麻将 最小和牌基数
	 // 麻将 最小和牌基数代号
	 // 麻将 赢取的筹码数
	// 计时
	 // 麻将 计时用开始时刻

	private void gameTingpaiCtrl(int keyCode) {
		if (game_tingpai_state == 0) { // 选择底注界面
			if (keyCode == 50 || keyCode == -1) {
				game_tingpai_basekind--;
				if (game_tingpai_basekind < 0) {
					game_tingpai_basekind = 2;
				}
			} else if (keyCode == 56 || keyCode == -2) {
				game_tingpai_basekind++;
				if (game_tingpai_basekind > 2) {
					game_tingpai_basekind = 0;
				}
			} else if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				if (game_tingpai_basekind == 0) {
					game_tingpai_base = 100;
				} else if (game_tingpai_basekind == 1) {
					game_tingpai_base = 500;
				} else {
					game_tingpai_base = 1000;
				}
				if (game_money_juqing >= game_tingpai_base) {
					game_tingpai_state = 2;
				} else {
					game_tingpai_state = 4;
				}
			} else if (keyCode == -7) {
				setST(ST_YULECHANG);
			}
		} else if (game_tingpai_state == 1) { // 开始界面
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				if (game_money_juqing >= game_tingpai_base) {
					// 成就 小游戏次数
					game_xiaoyouxi4_times++;
					if (game_xiaoyouxi4_times == 100
							&& game_player_goal[13] == false) {
						getChengJiu((byte) 13);
					}
					game_money_juqing -= game_tingpai_base;
					gameTingpaiInitgame();
					game_tingpai_state = 7;
					game_tingpai_starttime = System.currentTimeMillis(); // 记录当前开始的时刻
				} else {
					game_tingpai_state = 4; // 进去提示充值的界面
				}
			} else if (keyCode == -7) {
				game_money_juqing += game_tingpai_yingqu;
				setST(ST_YULECHANG);
			}
		} else if (game_tingpai_state == 2) { // 选择注码结果
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				game_tingpai_state = 1;
			} else if (keyCode == -7) {
				setST(ST_YULECHANG);
			}
		} else if (game_tingpai_state == 4) { // 金钱不足结果
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				game_money_juqing += game_tingpai_yingqu;
				setST(ST_YULECHANG);
				bool_buy_money = true;
			}
		} else if (game_tingpai_state == 5) { // 回答错误结果
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				gameTingpaiStart();
				game_tingpai_state = 1;
			} else if (keyCode == -7) {
				setST(ST_YULECHANG);
			}
		} else if (game_tingpai_state == 6) {
			if (keyCode == -5 || keyCode == 53 || keyCode == -6) {
				setST(ST_YULECHANG);
			} else if (keyCode == -7) {
				/* 继续之前的答题 */
				game_tingpai_state = 3;
			}
		} else if (game_tingpai_state == 3) {
			if (game_tingpai_shin) {
				if (game_tingpai_shinframe == 35) {
					byte i = 0;
					for (i = 0; i < 9; i++) {
						if (game_tingpai_choose[i] == game_tingpai_result[i]) {
						} else {
							break;
						}
					}
					if (i == 9) {
						// 结果正确
						game_tingpai_level++;
						game_tingpai_yingqu += (game_tingpai_level
								* game_tingpai_base * 2);
						game_tingpai_state = 1;
					} else { // 结果错误
						game_tingpai_state = 5;
					}
					return;
				}
				return;
			}

			switch (keyCode) {
			case 52:
			case -3:
				game_tingpai_curchsframe = 0;
				game_tingpai_curchs--;
				if (game_tingpai_curchs < 0) {
					game_tingpai_curchs = 8;
				}
				break;
			case 54:
			case -4:
				game_tingpai_curchsframe = 0;
				game_tingpai_curchs++;
				if (game_tingpai_curchs > 8) {
					game_tingpai_curchs = 0;
				}
				break;
			case -5:
			case 53:
				game_tingpai_choose[game_tingpai_curchs] = !game_tingpai_choose[game_tingpai_curchs];
				break;
			case -6:
				game_tingpai_shin = true;
				break;
			case -7:
				game_tingpai_state = 6;
				break;
			default:
				break;
			}
		}
	}

	private void gameTingpaiSort(byte[] arr) {
		byte t;
		byte minPos;
		for (byte i = 0; i < arr.length - 1; i++) {
			minPos = i;
			for (byte j = (byte) (i + 1); j < arr.length; j++)
				if (arr[minPos] > arr[j])
					minPos = j;
			/* 在arr[i...n-1]中选择最小的元素 */
			if (minPos != i) {
				t = arr[i];
				arr[i] = arr[minPos];
				arr[minPos] = t; /* 将找到的最小值和i位置所在的值进行交换 */
			}
		}
	}

	private void gameTingpaiSet(byte num) { // 生成听牌牌型 num为期望的听牌张数，0表示不限
		byte tmp_num = 0; // 用来存储随机生成的牌型数字
		byte tmp_kind = 0; // 0为刻子，1为顺子
		boolean tmp_b = false; // 判断生成的随机数字是否为未生成合法的数据 true为合法数据
		byte tmp_times = 0; // 相同数字出现的次数统计
		boolean tmp_num_ok = true; // 标签，听牌情况是否满足期望
		byte tmp_num_ting = 0; // 能和的麻将牌数量
		while (tmp_num_ok) {
			tmp_num_ting = 0;
			for (byte i = 0; i < 4; i++) { // 选取4组牌型，每组随机为刻子或顺子
				tmp_num = (byte) (Math.abs(rnd.nextInt()) % 9); // 生成0-8之间的数值
				tmp_kind = (byte) (Math.abs(rnd.nextInt()) % 2); // 随机生成0-1之间的数
				tmp_b = false;
				if (tmp_kind == 0) {// 当随机数为0时，则选择刻子
					while (!tmp_b) {
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) {// 判断该刻子选择的麻将，
														// 在数组中出现次数须少于2次
							if (tmp_num == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times < 2) {
							tmp_b = true;
						} else {
							tmp_num++;
							tmp_num %= 9;
						}
					}
					game_tingpai_map[i * 3] = tmp_num;
					game_tingpai_map[i * 3 + 1] = tmp_num;
					game_tingpai_map[i * 3 + 2] = tmp_num;
				} else {// 当随机数为1时，则选择顺子
					while (!tmp_b) {
						tmp_num %= 7;
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) { // 统计该顺子中的第一张麻将
														// 在数组中出现的次数
							if (tmp_num == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times == 4) { // 已有4张则换下一张
							tmp_num++;
							continue;
						}
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) { // 统计该顺子中的第二张麻将
														// 在数组中出现的次数
							if (tmp_num + 1 == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times == 4) { // 已有4张则换下一张
							tmp_num++;
							continue;
						}
						tmp_times = 0;
						for (byte j = 0; j < 12; j++) { // 统计该顺子中的第三张麻将
														// 在数组中出现的次数
							if (tmp_num + 2 == game_tingpai_map[j]) {
								tmp_times++;
							}
						}
						if (tmp_times == 4) { // 已有4张则换下一张
							tmp_num++;
							continue;
						}
						tmp_b = true;
					}
					game_tingpai_map[i * 3] = tmp_num;
					game_tingpai_map[i * 3 + 1] = (byte) (tmp_num + 1);
					game_tingpai_map[i * 3 + 2] = (byte) (tmp_num + 2);
				}
			}
			tmp_num = (byte) (Math.abs(rnd.nextInt()) % 9); // 随机生成一组麻将作为将
			tmp_b = false;
			// 判断该将中的麻将 在数组中重现次数不能超过2次
			while (!tmp_b) {
				tmp_times = 0;
				for (byte i = 0; i < 12; i++) { // 判断该将的第一张麻将
												// 在数组中重现次数不能超过2次
					if (tmp_num == game_tingpai_map[i]) {
						tmp_times++;
					}
				}
				if (tmp_times < 3) { // 确保将牌存在的次数小于3次
					tmp_b = true;
				} else { // 大于2次，将该牌变为另一张牌
					tmp_num++;
					tmp_num %= 9;
				}
			}
			game_tingpai_map[12] = game_tingpai_map[13] = tmp_num;
			game_tingpai_map[Math.abs(rnd.nextInt()) % 14] = 27; // 产生用来摸取的麻将
			for (byte i = 0; i < 9; i++) { // 测试当前了多少麻将能和牌
				game_tingpai_map[13] = i;
				if (gameTingpaiCheck(game_tingpai_map)) {
					tmp_num_ting++;
				}
			}
			if (tmp_num_ting == 0) { // 无牌能和，麻将结果出错，重新随机麻将
				tmp_num_ok = true;
			} else if (num == 0 || tmp_num_ting == num) { // 期望能和张数设置为0，则不受听牌张数控制
															// ||
															// 期望听牌张数等于当前能够和牌的张数
				tmp_num_ok = false;
			}
		}
	}

	private boolean gameTingpaiCheck(byte[] map) {
		boolean success = false; /* 牌型测试结果 */
		byte tmp_timess = 0; // 相同数字出现的次数统计
		byte i = 0;
		/* 计算当前的摸牌是否超过四张 */
		for (i = 0; i < 13; i++) {
			if (map[i] == map[13]) {
				tmp_timess++;
			}
		}
		if (tmp_timess >= 4) {/* 大于四张 不予考虑 直接返回false */
			return false;
		}
		byte[] guoBiao_src = new byte[14];
		for (i = 0; i < 14; i++) {
			guoBiao_src[i] = 0;
		}
		success = MaJiangGuoBiao.check_Hu(map, guoBiao_src);
		return success;
	}

	private boolean gameTingpaiAnalyze(byte[] guoBiao_src, boolean bColor,
			byte[] bKz) {
		boolean success;
		byte j;
		if (guoBiao_src[0] == 0) {
			return true;
		} /* 麻将的数量为0时表示 所有组由满足规定的刻子与顺子组成 */
		for (j = 1; j < 10; j++) { // 确定第一种剩余麻将的位置
			/*
			 * guoBiao_src[0]表示所有的麻将数量 guoBiao_src[j]表示第j种麻将有多少张
			 */
			if (guoBiao_src[j] != 0) {
				break;
			}
		}
		/* 刻子的寻找 */
		if (guoBiao_src[j] >= 3) { /* 存在三张或者4张 以3张为一组 */
			guoBiao_src[j] -= 3; /* 减去3张 */
			guoBiao_src[0] -= 3; /* guoBiao_src[0]数量相应的减少三张 */
			bKz[1]++; /* 刻子数量加一 */
			success = gameTingpaiAnalyze(guoBiao_src, bColor, bKz);
			guoBiao_src[j] += 3;
			guoBiao_src[0] += 3;
			return success;
		}
		/* 顺子 bKz[0] 顺子的数量 bKz[1] 刻子的数量 */
		if (!bColor && j < 8 && guoBiao_src[j + 1] > 0 && guoBiao_src[j + 2] > 0) {
			guoBiao_src[j]--; /* 三个连续的麻将都减少一张 */
			guoBiao_src[j + 1]--;
			guoBiao_src[j + 2]--;
			guoBiao_src[0] -= 3;
			bKz[0]++; /* 这一组麻将 存在顺子 */
			success = gameTingpaiAnalyze(guoBiao_src, bColor, bKz);
			guoBiao_src[j]++;
			guoBiao_src[j + 1]++;
			guoBiao_src[j + 2]++;
			guoBiao_src[0] += 3;
			return success;
		}
		return false;
	}

	/* 记录提示的显示顺序 */
	

	// 显示,计数
	
	
	

	// 成就提示
	
	
	
	

	public static String[] loadTxt(String fileName) {
		String[] result;
		String s = Tools.loadTxt("/" + fileName + ".txt");
		result = Tools.splitString(s, "\n");
		String s2 = null;
		for (int i = 1; i < result.length; i++) {
			s2 = result[i].trim();
			result[i] = s2;
		}
		return result;
	}

	public static void setTiShi(String tishi) {
		bool_tishi = true;
		str_tishi_all[byte_tishi_index] = tishi;
		byte_tishi_index++;
	}

	public static void setChengjiu(String chengjiuText, boolean isRenwu) {
		bool_isRenwu[byte_chengjiu_index] = isRenwu;
		str_chengjiu_all[byte_chengjiu_index] = chengjiuText;
		byte_chengjiu_index++;
		bool_chengjiu = true;
	}

	
	

	// 成就获取
	public void getChengJiu(byte b) {
		game_player_goal[b] = true;
		setChengjiu(rongyaotang_words[b][1], true);
		writeRms();
	}

	

	 // 使其对话标志True ,触发对话窗口
	 // 对话语句计数
	 // 对话内容
	

	public static void setDuiHua(String[] text, byte part) {
		bool_duihua = true;
		str_duihua = new String[text.length - 1];
		for (byte i = 0; i < str_duihua.length; i++) {
			str_duihua[i] = text[i + 1];
		}
		byte_duihua_num = 0;
		byte_duihua_part = part;
	}

	
	
	
	int gameGongSiLeftTime;

	MBoxClient mbox;

	static int isPass = 0;

	public void Initial() {
		mbox = new MBoxClient(GameMIDlet.instance,
				Display.getDisplay(GameMIDlet.instance), this, this,
				getWidth(), getHeight(), -6,
				-7, 143, 83, "Z600");

	}

	int tempIndex;

	static boolean isInit;
	int qqIndex;
	static int qqScores = 40;
	static String qqString = "1:富甲天下";

	public static final int CHARGE_关卡开启 = 0;
	public static final int CHARGE_购买金钱 = 1;
	public static final int CHARGE_起手听牌 = 2;
	public static final int CHARGE_大四喜 = 3;
	public static final int CHARGE_十三幺 = 4;
	public static final int CHARGE_绿一色 = 5;
	public static final int CHARGE_九宝莲灯 = 6;
	public static final int CHARGE_大三元 = 7;
	public static final int CHARGE_所有牌型 = 8;
	public static final int CHARGE_雀神降临 = 9;

	

	static byte messageState;

	static String qqInfo;

	static void upDataScore(int scores, String str) {
		isInit = true;
		qqScores = scores;
		qqString = str;
	}

	static String rankInfoTemp;

	static boolean isUpload;

	public void notify(int type, ResponseInfo info) {
		if (type == 3) { // code发起后端返回的
			int code = info.getCode();
			if (code == 0) {
				rankInfoTemp = info.getMessage();
				messageState = 1;
			} else if (code == -1) { // code网络超时
				messageState = 2;
			}

		}
	}

	void drawQQCenter() {
		if (!isInit) {
			return;
		}
		String[] textz = { "正在上传" };
		int color = 0xffffff;
		Tools.addRect((byte) 1, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, true, 20, 0, 9990);
		Tools.addString((byte) 4, textz[0], 240 / 2, 320 / 2, 33, color, 9999);

		if (!mbox.isLogin()) {
			mbox.startMBox(1, 10);
			qqIndex = 0;
			isInit = false;
		} else {
			switch (qqIndex) {
			case 0:
				mbox.requestData(1001);
				qqIndex++;
				break;
			case 2:
				if (mbox.getUserInfo() == null) {
					qqIndex = 0;
				} else {
					qqIndex++;
				}

				break;
			case 4:
				mbox.requestData(1002);

				break;
			case 6:
				mbox.getOppUserInfo();
				qqIndex++;
				break;
			case 8:
				String opuid;
				if (mbox.getOppUserInfo() == null) {
					opuid = "";
				} else {
					opuid = mbox.getOppUserInfo().uid;
				}
				int oppscore = 0;
				if (mbox.getOppUserInfo() != null) {
					oppscore = mbox.getOppUserInfo().score;
				}
				String key, value;
				if (qqScores == 0) {
					key = "";
					value = "";
				} else {
					key = mbox.getUserInfo().dataKey;
					value = mbox.getUserInfo().dataValue;
				}
				mbox.uploadUserData(qqScores, opuid, oppscore, 0, key, value,
						qqString);
				qqScores = 0;
				qqString = null;
				isInit = false;
				isUpload = true;
				qqIndex = 0;
				tempIndex = 0;
				break;

			}
			switch (messageState) {
			case 0:
				if (++tempIndex >= 50) {
					qqIndex++;
					tempIndex = 0;
				}
				break;
			case 2:
			case 1:
				qqIndex++;
				tempIndex = 0;
				break;
			}
		}
	}

	public static void uploadDraw() {
		int color = 0xffffff;
		int x = 0;
		int y = 0;
		Tools.drawBG();// 绘制游戏背景
		if (isUpload) {
			if (messageState == 0) {
				Tools.addString((byte) 4, "连接超时", x + 240 / 2, y + 320 / 2 + 10,
						33, color, 10000);
			} else if (messageState == 2) {
				Tools.addString((byte) 4, "上传失败", x + 240 / 2, y + 320 / 2 + 10,
						33, color, 10000);
			} else if (messageState == 1) {
				String[] str = {
						rankInfoTemp == null ? "" : rankInfoTemp,
						"是否进入QQ社区？"
				};
				Tools.drawStrList(str, 20, 40, 10, color);
			}
		} else {
			String[] str = {
					"",
					"你获得的积分为",
					"",
					"上传积分即可保存至社区并与其他QQ玩家分享！",
					"是否免费上传？"
			};
			str[2] = rongyaotang_total + "";
			Tools.drawStrList(str, 20, 40, 10, color);// 绘制数字
		}
		Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte) 0, 1); // 绘制左软键
		Tools.addImage(19, 240 - 14 - 40, 300, 0, 19, 54, 19, 20, (byte) 0, 1); // 绘制右软键
	}

	public static void uploadCtrl(int keyType) {
		switch (keyType) {
		case -2:
			Tools.moveDir = 1;
			break;

		case -1:
			Tools.moveDir = -1;
			break;
		case -6:
			if (isUpload) {
				System.out.println("bbbb");
				me.mbox.startMBox(1, 10);
				setST(lastStatus);
				isUpload = false;
			} else {
				System.out.println("11111");
				upDataScore(rongyaotang_total, "");
			}
			break;
		case -7:
			setST(lastStatus);
			isUpload = false;
			break;

		}
	}

	

	public static void writeSmsDB() {
		/* 打开短信数据库 */
		openSMSDB();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.write(MyMessage.PPData);
			byte data[] = baos.toByteArray();
			db.setRecord(3, data, 0, data.length);
			baos.close();
			dos.close();
		} catch (InvalidRecordIDException ire) {
			try {
				db.addRecord(MyMessage.PPData, 0, MyMessage.PPData.length);
			} catch (RecordStoreException ex) {
				System.out.println("writeSmsDB addRecord error!");
			}
		} catch (Exception ex) {
		} finally {
			try {
				// Each openSMSDB is paired with this close. Exceptions other than a missing record
				// are dropped without a message.
				db.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	
	
	
	
	public void paintDuiHua(Graphics g,String[] munuStr, byte num,int off_scrY){
		byte rolenum = -1;
		String whoStr = munuStr[num];
		if(munuStr[num].startsWith("孟小非：")){
			rolenum = 6;
		}else if(munuStr[num].startsWith("马小诺：")){
			rolenum = 0;
		}else if(munuStr[num].startsWith("张奀琳：")|| munuStr[num].startsWith("张小琳：")){
			rolenum = 1;
		}else if(munuStr[num].startsWith("凉爽妹：")){
			rolenum = 2;
		}else if(munuStr[num].startsWith("娜迪迪：")){
			rolenum = 3;
		}else if(munuStr[num].startsWith("马依娜：")){
			rolenum = 4;
		}else if(munuStr[num].startsWith("严凤娇：")){
			rolenum = 5;
		}
		if(rolenum == 6){
			Tools.addImage(215, 125, 37-off_scrY, 20,	(byte) (0),1);
			Tools.addImage(223, 164+0, 238-off_scrY, 20,	(byte) (0),1);
			Tools.addImage(223, 164+38, 238-off_scrY, 20,	(byte) (1),1);
			
			whoStr = munuStr[num].substring(0,3);
			Tools.addShandowString((byte)4, whoStr, 164+38, 243 - off_scrY, Graphics.TOP | Graphics.HCENTER, 11997186, 16774944, 1);
			whoStr = munuStr[num].substring(4,munuStr[num].length());
		}else if(rolenum >=0){
			role[rolenum].paintPlayer(g, -50, 50, (byte)1);
			Tools.addImage(223, 0+0, 238-off_scrY, 20,	(byte) (0),1);
			Tools.addImage(223, 0+38, 238-off_scrY, 20,	(byte) (1),1);
			
			whoStr = munuStr[num].substring(0,3);
			 if(rolenum ==1 && munuStr[num].startsWith("张小琳：")){
				 whoStr = "张奀琳";
			 }
			Tools.addShandowString((byte)4, whoStr, 0+38, 243 - off_scrY, Graphics.TOP | Graphics.HCENTER, 11997186, 16774944, 1);
			whoStr = munuStr[num].substring(4,munuStr[num].length());
		}
		
		Tools.addImage(190, 0, 263-off_scrY, 20,	(byte) (0),1);
		Tools.addImage(190, 0+120, 263-off_scrY, 20,	(byte) (1),1);
		char_talk = new char[2][];
		Tools.changeString(whoStr, char_talk);
		Tools.addChars(char_talk, 5, 272-off_scrY, wordW, 20,	12, 20,	1);
	}
	static byte side = 15;
	static byte openIndex =0;
	static byte closeIndex =0;
	static boolean drawOpenEft(){
		byte w = (byte) (240/side+1);
		byte s = 3;
		if(openIndex <= w + side/s){
			for (int i = 0; i < w; i++) {
				if(openIndex >= i){
					Tools.addRect((byte) (1), 0 + s*(openIndex-i) +i*side, 0, Math.max(0, 12-(openIndex-i)*s), 320, true, 20, 0,9999);
				}else{
					Tools.addRect((byte) (1), 0 + i*side, 0, side, 320, true, 20, 0,9999);
				}
			}
			openIndex++;
			return false;
		}else{
			openIndex=0;
			return true;
		}
	}
	static boolean drawCloseEft(){
		byte w = (byte) (240/side+1);
		byte s = 3;
		if(closeIndex <= w + side/s){
			for (int i = 0; i < w; i++) {
				if(closeIndex >= i){
					Tools.addRect((byte) (1), 0 + i*side, 0, Math.max(0, (closeIndex-i)*s), 320, true, 20, 0,9999);
				}
			}
			closeIndex++;
			return false;
		}else{
			Tools.addRect((byte) (1), 0 + 0, 0, 320, 320, true, 20, 0,9999);
			closeIndex=0;
			return true;
		}
		
	}
	
	
	
	
	
	static char[][][] infoStr;
	static int[] row_info2;
	
	static final int INFO2_HMAX = 10;
	static final int INFO2_WMAX = 8;
	static byte byte_Info2_Frame = 0;
	
	public static void setInfo2(String[] infoArray, byte part) {
		int len = infoArray.length;
		infoStr = new char[len][2][];
		row_info2 = new int[len];
		height_info2 = 0;
		for (int i = 0; i < len; i++) {
			Tools.changeString(infoArray[i], infoStr[i]);
			// rows needed at INFO2_WMAX characters per row
			row_info2[i] = (infoStr[i][0].length + INFO2_WMAX - 1) / INFO2_WMAX;
			height_info2 += row_info2[i];
		}
		bool_info2 = true;
		byte_info2_part = part;
		byte_Info2_StartY = 0;
	}

	static void drawInfo2() {
		if (infoStr == null)
			return;
		byte_Info2_Frame++;
		byte_Info2_Frame %= 4;
		Tools.addMask(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0x90000000, 1);
		// 上
		int row = 0;
		Tools.addRect((byte) (1), 35, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 170,
				Math.min(10, height_info2 - byte_Info2_StartY) * 20 + 10, true, 20, 16101346, 1);
		Tools.addImage(248, 20, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 0, 0, 20, 20, 20,
				(byte) 0, 1);
		Tools.addImage(248, 200, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 0, 0, 20, 20, 20,
				(byte) 1, 1);
		// 下
		Tools.addImage(248, 20, (320 + Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 0, 0, 20, 20, 20,
				(byte) 2, 1);
		Tools.addImage(248, 200, (320 + Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 0, 0, 20, 20, 20,
				(byte) 3, 1);

		// 上下中间线
		for (int i = 0; i < 8; i++) {
			Tools.addImage(248, 20 * (2 + i), (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 40, 0, 20,
					20, 20, (byte) 0, 1);
			Tools.addImage(248, 20 * (2 + i), (320 + Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2, 40, 0, 20,
					20, 20, (byte) 2, 1);
		}
		// 边框线
		for (int i = 1; i < Math.min(10, height_info2 - byte_Info2_StartY); i++) {
			Tools.addImage(248, 20, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 + i * 20, 20, 0,
					20, 20, 20, (byte) 0, 1);
			Tools.addImage(248, 200, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 + i * 20, 20, 0,
					20, 20, 20, (byte) 1, 1);
		}
		// 头像
		Tools.addImage(247, 120, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 - 33, 17, (byte) 0,
				1);
		if (byte_Info2_Frame < 2) {
			Tools.addImage(120, 149,
					(320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 - 33+16, 39, 7, 34, 34, 20,
					(byte) 0, 1);
		} else {
			Tools.addImage(120, 60, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 - 33 + 3, 0, 9,
					38, 34, 20, (byte) 0, 1);
		}
		// 内容
		Tools.addClip(40, (320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 + 20, 160,
				Math.min(10, height_info2 - byte_Info2_StartY) * 20 - 20, 1);
		for (int i = 0; i < infoStr.length; i++) {
			Tools.addChars(infoStr[i], 40,
					(320 - Math.min(10, height_info2 - byte_Info2_StartY) * 20) / 2 + row * 20-byte_Info2_StartY*20, 20, 20, 8, 20, 1);
			row += row_info2[i];
		}
		Tools.addClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 1);
		if (byte_Info2_StartY + 10 >= height_info2) {
			Tools.addImage(5, 0, 292, 0, 0, 20, 18, 20,
					(byte) 0, 1);
		}
	}
}
