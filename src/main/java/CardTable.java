/*
 * Runs a four-seat mahjong table on a J2ME Graphics canvas. The constructor and setLevel load text
 * and seat money into the static scores, and reset rebuilds the 144-entry wall (cells) and every
 * per-round array. tick then moves a phase number through dealing, drawing, discarding, claim
 * menus, winning and settlement, while paint reads the same phase and overlay flags and queues
 * sprites through MahjongRenderer and Renderer. handleKey, handleKey2 and handleKey3 change phase,
 * cursors, items and money from key codes. Seat 0 is the human, and seats 1 to 3 use
 * game.pickedTiles[seat - 1] for their hero, speech and portrait. A second group of methods
 * (processExposedKong, processChow, processWinSequence, drawRuleScreen and the key handler's item
 * code) works on its own turn fields such as state, currentPlayer, currentSeat, meldFlags and
 * handLocks rather than phase, activeSlot and tileKinds.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;

public final class CardTable {
	
	/**
	 * Static so that the static helpers applyStageResult and the grant methods can reach it. It is
	 * only set by the constructor, so those helpers need a CardTable to have been built first.
	 */
	private static GameCanvas game;
    /**
     * Solver used for win, ready, kong and discard decisions and for the fan list shown at
     * settlement. It is taken from GameCanvas.tileSolver when the table is built, and tick falls
     * back to GameCanvas.panel if it was still null at that point.
     */
    private TileSolver deck;
    /**
     * Boundaries of the tile-id groups: per tileNames, characters are 0-8, dots 9-17, bamboo 18-26
     * and honors 27-33, with 34 closing the honor range.
     */
    public static final byte[] suitStarts = { 0, 9, 18, 27, 34 };
    /**
     * Group number for each of the 36 tile ids that reset can place in the wall: 0-2 for the three
     * suits, 3 for ids 27-33 and 4 for ids 34 and 35, which have no entry in tileNames.
     */
    public static final byte[] suitOfTile = { 
    	0, 0, 0, 0, 0, 0, 0, 0, 0,
        1, 1, 1, 1, 1, 1, 1, 1, 1,
        2, 2, 2, 2, 2, 2, 2, 2, 2,
        3, 3, 3, 3, 3, 3, 3,
        4, 4 };
    
    /**
     * True at the one and nine of each suit (ids 0, 8, 9, 17, 18 and 26). Honors and ids 34-35 are
     * false.
     */
    public static final boolean[] terminalTable = {
    	true, false, false, false, false, false, false, false, true,
        true, false, false, false, false, false, false, false, true,
        true, false, false, false, false, false, false, false, true,
        false, false, false, false, false, false, false,
        false, false };
    
    /**
     * True only for the seven honor ids 27-33, which are the four winds and three dragons in
     * tileNames.
     */
    public static final boolean[] honorTable =  {
    	false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false,
        true, true, true, true, true, true, true,
        false, false };
    
    /**
     * The thirteen distinct tiles of a thirteen-orphans hand: the six suit terminals plus all
     * seven honors, in id order.
     */
    public static final byte[] thirteenOrphanTiles = { 0, 8, 9, 17, 18, 26, 27, 28, 29, 30, 31, 32, 33 };
    /**
     * One row per suit holding the thirteen tiles of the 1112345678999 pattern of that suit.
     * tileGroups refers to this same array object.
     */
    public static final byte[][] nineGatesTiles = {
    	{ 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8 },
        { 9, 9, 9, 10, 11, 12, 13, 14, 15, 16, 17, 17, 17 },
        { 18, 18, 18, 19, 20, 21, 22, 23, 24, 25, 26, 26, 26 } 
    };

    static {
        // Gives the final field tileMarks its value: true for the 27 suit ids, false for honors
        // and ids 34-35. Assigning a static final that is declared further down is legal here
        // because the initializer only writes the field and does not read it.
        boolean[] suitedFlags = {
        	true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true,
            false, false, false, false, false, false, false,
            false, false };
        tileMarks = suitedFlags;
    }

    /**
     * Current level. setLevel stores it before choosing where seat money comes from, and reset
     * refills purses at or below zero only when it is not 0.
     */
    public static byte level;
    /**
     * Extra x offset for seat 2's concealed row in drawPlayerTiles. 50 + 40 puts its first free
     * tile at x 90, with each following tile 10 pixels to the right.
     */
    private int maxDisplay = 0x28;


    /**
     * The twelve hand names a type-1 round task can ask for. randomizeTarget picks an index below
     * this length, and settlement compares the chosen name with column 0 of each row of the
     * solver's fan table.
     */
    private static final String[] handNames = {
    	"大四喜", "十三幺", "大三元",
        "字一色", "清一色", "混一色",
        "七对", "四杠",
        "小四喜", "小三元",
        "四暗刻", "三暗刻"
        };

    /**
     * Display names indexed by tile id 0-33. They are used for the type-2 task text and for the
     * line an opponent says when it discards.
     */
    private static final String[] tileNames = {
    	"一万", "二万", "三万", "四万", "五万", "六万", "七万", "八万", "九万",
        "一筒", "二筒", "三筒", "四筒", "五筒", "六筒", "七筒", "八筒", "九筒",
        "一索", "二索", "三索", "四索", "五索", "六索", "七索", "八索", "九索",
        "东风", "南风", "西风", "北风",
        "红中", "发财", "白板" };
    
    /**
     * Maps a reward index (a position in specialNames) to an item slot. Example: rewardAmount 8
     * names 大四喜 and adds one to itemCounts[indexes[8]] = itemCounts[13], the same number
     * handleKey2 uses for that item. Slot 5 and slots 8-11 never appear as rewards.
     */
    private static final byte[] indexes = { 0, 1, 2, 3, 4, 6, 7, 12, 13, 14, 15, 16, 17 };

    /**
     * Names of the thirteen items a task can award, in the order that indexes maps them to item
     * slots.
     */
    private static final String[] specialNames = {
    	"移形换影", "顺手牵羊",
        "偷天换日", "浑水摸鱼",
        "乐不思蜀", "无懈可击",
        "无中生有", "手眼通天",
        "大四喜", "十三幺", "绿一色",
        "九莲宝灯", "大三元" };

    /**
     * Money per seat, with seat 0 the human. It is static so that applyStageResult and
     * grantJackpot can update it, and every new CardTable zeroes it.
     */
    private static int[] scores;
    /**
     * Five title/description pairs for the item targeting screens. drawRuleScreen reads entries
     * rule*2 and rule*2+1, so rule must stay within 0-4.
     */
    private static final String[] wordsD = {
    	"移形换影",
        "和指定对手换整套牌",
        "顺手牵羊",
        "和对手互换一张指定的牌",
        "偷天换日",
        "将一张牌换为指定牌",
        "浑水摸鱼",
        "抽三张不想要的牌换掉",
        "美人心计",
        "禁止对手出牌一轮" };

    /**
     * Per-seat anchor for the block that drawTileRow draws in front of the seat being dealt to,
     * used with +40 on x and -40 on y. Example: seat 0 gives (107 + 40, 251 - 40) = (147, 211).
     */
    private static final short[][] coords = {
    	{ 0x6b, 0xfb }, { 0xbd, 0xbf }, { 0x6b, 0xae }, { 25, 0xbf },
    };


    /**
     * Item page text: word_1 without its first entry. drawPage and handleKey2 use entry item as
     * the item's name and entry item + 18 as its price, which is parsed as an integer, so those
     * entries must hold digits.
     */
    private static String[] labels;
    private Random random;
    static boolean debug = false;
    /**
     * Set while the purchase confirmation popup of the item page is open. It is static so that the
     * grant methods can close the popup once a purchase has been credited.
     */
    private static boolean confirming;

    /**
     * Money change per seat from the last settlement. handleKey3 reads it to decide who deals
     * next, and drawScoreBoard prints it.
     */
    private int[] payouts;
    
    public static boolean autoPlay = false;
    
    /**
     * Speech-bubble position per seat, as x,y pairs read at seat*2 and seat*2+1 while an opponent
     * pungs or chows. Example: seat 2 gives (0xa0, 0x1e) = (160, 30). Seat 0's pair is (0, 0) and
     * is never read, because the human skips the bubble.
     */
    private int[] costs = { 0, 0, 0xff, 0x32, 0xa0, 0x1e, 0x28, 0x32 };
    /**
     * Opponent speech lines: word_6 without its first entry. tick reads entries 0-2 for a chow,
     * 3-5 for a pung (chosen by seat % 3) and 24 plus the hero id for idle chatter.
     */
    private static String[] messages;
    static boolean ready = false;
    private static int[] cellWidths = { 0xd8, 0xde, 0x124, 0xaa, 190, 102, 33, 0xaa };

    /**
     * Action options offered to the human, indexed like the menu: 0 chow, 1 pung, 2 kong, 3 ready,
     * 4 win, 5 pass. tick normally sets 5 alongside any other option so that pass is offered. The
     * first set index becomes claimType when the menu opens.
     */
    private boolean[] flags;
    
    /**
     * Frame counter for the pause before a meld is shown: the pung pause (phase 6) ends at 15 and
     * the chow pause (phase 9) ends at 20. Once the counter is at its limit, showMeld runs.
     */
    private byte animStep = 0;
    /**
     * Tick count in phase 2. On the fourth tick, special tiles are collected and hands are sorted.
     */
    private byte penalty;
    /**
     * Cleared when a new task is drawn. drawScoreBoard shows an extra sprite in mode 0 when it is
     * set.
     */
    private boolean finished = false;
    /**
     * Set when tick reports a special tile for the active seat. paint then floats ':1' above that
     * seat until hintOffset passes 10.
     */
    private boolean hasBonus = false;
    /**
     * Task kind for the round: 0 a fan total, 1 a named hand, 2 a winning tile, 3 who supplied the
     * winning tile.
     */
    private byte hintType = 0;
    /**
     * Pixels the ':1' text has risen. paint raises it one step per frame and clears hasBonus once
     * it passes 10, which takes eleven frames.
     */
    private byte hintOffset = 0;

    private long startTime = 0;
    private long currentTime = 0;

    /**
     * Main state read by tick and paint: -3 intro, -2 task screen, -1 item page, 0-2 dealing, 3
     * draw, 4 choose a discard, 5 resolve a discard, 6-9 claim animations, 10-14 menus and
     * choices, 15 win, 16 wall exhausted, 17-18 scoring, 19 result banner, 20 exit.
     */
    byte phase;
    private byte subPhase;
    
    private boolean awaitingBet = false;
    private boolean locked;
    
    /**
     * Task target, read according to hintType: a fan count 1-87, an index into handNames, a tile
     * id 0-33, or 0 for a self-draw and 1-3 for the opponent game.pickedTiles[choice - 1].
     */
    private byte choice = 0;
    /**
     * Focus on the item page: 0 for the tab row, 1 for the item grid. drawPage forces 1 when there
     * is only one tab.
     */
    private byte dealCount = 0;
    
    private byte flashFrame;
    /**
     * Selected tab on the item page, as an index into lastMeld. Each tab holds six items, starting
     * at lastMeld[dealRound] * 6.
     */
    private byte dealRound = 0;

    private byte repeatSeat;
    /**
     * Reward kind for the task: 0 an item, 1 a money multiplier, 2 extra money in hundreds.
     */
    private byte rewardType = 0;
    private byte roundIndex = 0;
    
    private boolean canClaim;
    private boolean canPass;

    private boolean actionOpen = false;
    private byte actionIndex = 0;
    /**
     * setLevel sets minRaise to 0 and copies it into activeSlot and lastDiscardSeat, so play
     * starts from seat 0.
     */
    private byte minRaise;
    private byte maxRaise;
    
    private byte cursor = 0;
    private byte chosenTile = 0;
    private byte claimType;
    private byte dealSeat;
    private byte cursorTile;
    private byte discardIndex = 0;

    
    private byte discardTile;
    
    private byte pairRow = 0;

    private byte bonusCount = 0;
    
    private byte dealerSeat = 0;
    private short keyAllow = -54;
    
    private boolean introDisplayed;
    /**
     * The wall: 144 tile ids, four of each. score is the index of the next tile to draw, so 144 -
     * score tiles remain, which drawTable prints.
     */
    public byte[] cells;
    /**
     * Next wall index to draw. tick declares a draw game when it reaches 144, and drawPage
     * disables the shuffle item when fewer than 3 tiles remain.
     */
    public short score;
    /**
     * Hand slot pairs for the human's chow options, two per option: option cursor2 uses entries
     * cursor2*2 and cursor2*2+1. The phase 9 meld uses entries 0 and 1.
     */
    public byte[] pairTiles;
    public byte dealerSeat2;
    public byte cursor2;
    /**
     * Hand slots for kong options, four per group: group groupIndex uses entries groupIndex*4 to
     * groupIndex*4+3, and paint draws an arrow above each.
     */
    public byte[] choiceIndexes;
    public byte meldType;
    
    private boolean[] introSteps;
    private byte groupIndex;

    /**
     * Hand slots that may be discarded when declaring ready. candidateCursor picks one in phase
     * 14, and -1 marks unused entries.
     */
    public byte[] candidateSlots;
    public byte mode;
    public byte candidateCursor;
    private byte luckCursor = 0;
    private byte idleTicks;
    private byte flowerCount = 0;
    
    private boolean canClaimKong;
    private byte counterB;
    private byte counterA;
    private byte animFrame;
    private byte[] groupCounts;
    private byte handIndex;
    private byte[] lastMeld;

    private byte[] lastTiles = { -1, -1, -1 };


    /**
     * Seat whose turn tick is running, with 0 the human. A claim in phase 5 moves it to the
     * claiming seat, and passing moves it to (seat + 1) % 4.
     */
    public byte activeSlot;

    private short cursorTimer;


    private boolean actionOpen2;
    private boolean animating;
    private boolean awaitingClaim;
    private boolean listExpanded;
    private boolean menuOpen;
    private boolean kongAllowed;

    private byte animTick = 0;
    private byte announceIndex = 0;

    private byte dealTick;
    private byte dealCounter;


    private byte kongCount = 0;
    
    private byte menuIndex;

    private byte lastDiscardSeat;
    /**
     * Each seat's discards in order, up to 36. auxBuf holds how many are filled, and gridMarks
     * flags the ones another seat claimed.
     */
    private byte[][] discardHistory;
    private byte auxBuf[];
    private boolean gridMarks[][];
    /**
     * 14 slots per seat: 13 held tiles plus slot 13 for the tile just drawn or the discard being
     * won on. -1 marks an empty slot.
     */
    public byte[][] hands;
    /**
     * Meld marker per hand slot, parallel to hands, with 0 for a free tile. Meld tiles sit at the
     * front. Markers 3, 4 and 5 get a fourth tile drawn over the first tile of the meld, and 5 is
     * drawn face down.
     */
    public byte[][] tileKinds;
    /**
     * Per-seat arrays passed to the solver's win and ready checks together with handSizes.
     */
    public byte[][] discardPile;
    public byte[] handSizes;
    /**
     * For each seat and meld index, the seat the claimed tile came from. It is written when a pung
     * or chow is made and holds -1 until then.
     */
    private byte[][] meldRecords;
    private byte claimFromSeat;
    /**
     * Tiles dealt so far to each seat during the deal animation, capped at 13. The dealing views
     * draw stacks from these counts.
     */
    private byte[] counts;
    private byte dealSeatIndex;
    private byte focus;
    /**
     * Y of the result banner in phase 19. tick moves it down 20 per tick from -54 and stops it at
     * 136.
     */
    private short keyRepeatB = -54;
    private byte bannerIndex;
    private byte bonusMode;
    private byte cursorX, cursorY;
    /**
     * Tile each seat most recently discarded, which updateFlowers shows in front of that seat. -1
     * hides it, and a new turn clears the next seat's entry.
     */
    private byte[] claimed;
    private byte bonusIndex;
    private boolean animating2;

    /**
     * Takes the shared random source, canvas and solver from GameCanvas, so those statics must be
     * set before a table is built.
     */
    public CardTable() {
        random = GameCanvas.random;
        game = GameCanvas.instance;
        deck = GameCanvas.tileSolver;
        phase = 0;
        subPhase = 0;
        // scores is static, so building a table wipes the money of any earlier one. setLevel fills
        // it in afterwards.
        scores = new int[4];
        for (byte i = 0; i < scores.length; i++) {
            scores[i] = 0;
        }
        // the first entry of each word list is skipped
        String[] words;
        labels = new String[(words = GameCanvas.getStrings("word_1")).length - 1];
        for (byte i = 0; i < labels.length; i++) {
            labels[i] = words[i + 1];
        }
        String[] words2;
        messages = new String[(words2 = GameCanvas.getStrings("word_6")).length - 1];
        for (byte i = 0; i < messages.length; i++) {
            messages[i] = words2[i + 1];
        }
    }
    
    /**
     * Builds a fresh round: every per-round array is recreated and filled with its empty marker
     * (-1, 0 or false). setLevel calls this after loading money, and handleKey3 calls it after
     * each settlement. The wall is filled in sorted order here; this method does not shuffle it.
     */
    private void reset() {
        // outside level 0, a player with no money left is given 20000
        if (0 != level) {
            for (byte i = 0; i < scores.length; i++) {
                if (0 >= scores[i]) {
                    scores[i] = 20000;
                }
            }
        }
        
        // four copies of each tile kind
        cells = new byte[0x90];
        for (short index = 0; index < 0x90; index++) {
            // index / 4 gives each id four copies: slots 0-3 hold 0, slots 4-7 hold 1 and slots
            // 140-143 hold 35, so there are 36 ids in all.
            cells[index] = (byte) (index / 4);
        }
        // Drawing restarts at wall index 0, so drawTable shows 144 tiles left.
        score = 0;
        pairTiles = new byte[6];
        for (byte i = 0; i < pairTiles.length; i++) {
            pairTiles[i] = -1;
        }
        dealerSeat2 = 0;
        cursor2 = 0;
        choiceIndexes = new byte[16];
        for (byte i = 0; i < choiceIndexes.length; i++) {
            choiceIndexes[i] = -1;
        }
        meldType = 0;
        groupIndex = 0;
        
        discardHistory = new byte[4][0x24];
        auxBuf = new byte[4];
        gridMarks = new boolean[4][0x24];
        
        // 14 slots each: 13 tiles plus slot 13 for a drawn tile.
        hands = new byte[4][14];
        tileKinds = new byte[4][14];
        
        discardPile = new byte[4][0x24];
        handSizes = new byte[4];
        // Four meld records per seat, one for each meld a 13-tile hand can hold.
        meldRecords = new byte[4][4];
        for (byte i = 0; i < 4; i++) {
            for (byte j = 0; j < 14; j++) {
                hands[i][j] = -1;
                tileKinds[i][j] = -1;
            }
            for (byte j = 0; j < 0x24; j++) {
                discardHistory[i][j] = -1;
                gridMarks[i][j] = false;
                discardPile[i][j] = -1;
            }
            for (byte j = 0; j < 4; j++) {
                meldRecords[i][j] = -1;
            }
            handSizes[i] = 0;
            auxBuf[i] = 0;
        }
        // -1 means no seat has supplied a claimed tile yet.
        claimFromSeat = -1;
        counts = new byte[4];
        for (byte i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
        dealSeatIndex = 0;
        dealTick = 0;
        dealCounter = 0;
        idleTicks = 0;
        penalty = 0;
        flags = new boolean[6];
        for (byte i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
        // 700 keeps the action bar off-screen until it slides in. The same value is set again each
        // time a menu opens.
        cursorTimer = 700;
        claimType = 0;
        // -1 hides the discard cursor until tick moves it to the drawn-tile slot 13.
        handCursor = -1;
        discardTile = -1;
        claimed = new byte[4];
        for (byte i = 0; i < claimed.length; i++) {
            claimed[i] = -1;
        }
        canClaim = false;
        canPass = false;
        awaitingClaim = false;
        kongAllowed = false;
        animating = false;
        actionOpen2 = false;
        menuOpen = false;
        bannerIndex = 0;
        bonusMode = 0;
        introSteps = new boolean[12];
        for (byte i = 0; i < introSteps.length; i++) {
            introSteps[i] = false;
        }
        introDisplayed = false;
        counterA = 0;
        counterB = 0;
        animFrame = 0;
        listExpanded = false;
        groupCounts = new byte[5];
        for (byte i = 0; i < groupCounts.length; i++) {
            groupCounts[i] = 0;
        }
        handIndex = 0;
        candidateSlots = new byte[14];
        for (byte i = 0; i < candidateSlots.length; i++) {
            candidateSlots[i] = -1;
        }
        mode = 0;
        candidateCursor = 0;
        locked = false;
        flashFrame = 0;
        payouts = new int[4];
        for (byte i = 0; i < payouts.length; i++) {
            payouts[i] = 0;
        }
        bonusIndex = 0;
        animating2 = false;
        menuIndex = 0;
        focus = -1;
        actionOpen = false;
        choice = 0;
        cursor = 0;
        chosenTile = 0;
        discardIndex = 0;
        pairRow = 0;
        bonusCount = 0;
        dealerSeat = 0;
        luckCursor = 0;
        flowerCount = 0;
        kongCount = 0;
        lastTiles[0] = -1;
        lastTiles[1] = -1;
        lastTiles[2] = -1;
        banChoice = 0;

    }

    
    /**
     * Chooses where seat money comes from for a level, sets phase to -3 (intro) for levels 0-6,
     * then resets the round. Other level values keep the previous phase and money.
     */
    public final void setLevel(byte newLevel) {
    	maxRaise = 1;
        level = newLevel;
        minRaise = 0;
        // activeSlot and lastDiscardSeat both start at seat 0.
        activeSlot = minRaise;
        lastDiscardSeat = minRaise;
        switch (level) {
            case 0:
                phase = -3;
                // Level 0: the human brings game.money and each picked opponent brings its hero's
                // value, with 0 replaced by 20000. A seat whose pick is negative keeps whatever
                // scores already holds.
                scores[0] = game.money;
                
                // a picked opponent with no money is given 20000
                if (0 <= game.pickedTiles[0]) {
                    if (game.heroes[game.pickedTiles[0]].value == 0) {
                        scores[1] = 20000;
                    } else {
                        scores[1] = game.heroes[game.pickedTiles[0]].value;
                    }
                }
                if (0 <= game.pickedTiles[1]) {
                    if (game.heroes[game.pickedTiles[1]].value == 0) {
                        scores[2] = 20000;
                    } else {
                        scores[2] = game.heroes[game.pickedTiles[1]].value;
                    }
                }
                if (0 <= game.pickedTiles[2]) {
                    if (game.heroes[game.pickedTiles[2]].value == 0) {
                        scores[3] = 20000;
                    } else {
                        scores[3] = game.heroes[game.pickedTiles[2]].value;
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Levels 1-6 read the four purses saved for that level. Level 3 uses
                // cellValues[2][0..3], the same row applyStageResult writes when gameMode is 3.
                phase = -3;
                for (byte i = 0; i < 4; i++) {
                    scores[i] = game.cellValues[level - 1][i];
                }
                break;
            default:
                break;
        }
        // reset runs last, so its refill of purses at or below 0 (outside level 0) sees the values
        // just loaded.
        reset();
    }

    /**
     * Cycles 0-11 in drawTable. Dividing by 3 selects one of four 54-pixel frames: 7 gives frame 2
     * at source x 108.
     */
    private byte dealerOffset = 0;


    
	/**
	 * Tile-face sprite metrics per row: rows 0-2 for the suits, 3 for honors, 4 for the enlarged
	 * face. drawTile and drawEffect read column 2 as frame width, 3 as height and 4,5 as the x,y
	 * offset. Example: tile 12 uses row 1, source x 14 * (12 % 9) = 42, size 14x17, offset (1, 6).
	 */
	private static final byte[][] handRules = { {  99, 16, 11, 16,  2, 7 },
								                {  126, 17, 14, 17,  1, 6 },
								                {  99, 17, 11, 17,  2, 6 },
								                {  96, 15, 12, 15,  2, 7 },
								                {  126, 19, 14, 19, 4, 10 }
    };
    
    /**
     * Four positions for the ready-state sparkle, picked by flashFrame / 3 as flashFrame runs
     * 0-11.
     */
    private static int[][] flowerPos = { { 33, 243}, { 34, 243}, { 34, 244}, { 33, 244} };
    private byte frameCounter2 = 0;

    /**
     * Where updateFlowers draws each seat's last discard, indexed by seat.
     */
    private static final short effectPos[][] = {
    	{ 0x91, 0x9c}, { 0xc3, 142 }, { 0x91, 0x7b }, { 0x5f, 142 }
    };
    
    
    /**
     * Dealer marker position per seat, read at betMin*2 and betMin*2+1. Seat 2 gives (0x65, 0x5d)
     * = (101, 93).
     */
    private static final short[] iconPositions2 = {
    	0x9d, 230, 0x11c, 0xbc, 0x65, 0x5d, 8, 0x87
    };
    
    
    
    private byte animTick2 = 0;
    
    static int frameCounter = 0;
    
    /**
     * Source rectangles (x, y, width, height) of the chow, pung, kong and ready banners in image
     * 175, indexed by the first argument of showMeld. Centring example: chow's 74x79 lands at
     * ((320 - 74) / 2, (240 - 79) / 2 - 15) = (123, 65).
     */
    private static final short bannerRects[][] = {
    	{ 0, 0, 74, 79}, { 74, 0, 83, 74}, { 0x9d, 1, 80, 72}, { 0xdf, 73, 82, 78}
    };
    
    private byte animTicks = 0;
    private byte banChoice = 0;

    
    // 当前界面状态，paint 按此分支绘制
    
    
    private static int[] hintCoords=new int[]{216, 222, 292, 170, 190, 102, 33, 170};
    
    
    
    /**
     * Reward size, read according to rewardType: an index 0-12 into specialNames, a multiplier of
     * 2 or 3, or 1-9 hundreds of money.
     */
    private byte rewardAmount=0;
    
    
    
    /**
     * Phase 15 draws the four corner sprites of image 198 while this is 0 or 2. It is reset to 0
     * whenever a win starts.
     */
    private byte drawCount=0;
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Game mode 0-6. Mode 0 uses tasks, items and stage progress. Modes 1-6 keep their purses in
     * game.cellValues[gameMode - 1]. Mode 2 adds carry-over, flower counting and kong payments,
     * and mode 5 adds a joker tile.
     */
    public static byte gameMode;
    
    
    
    
    
    /**
     * When set, paint shows only the return-to-main-menu confirmation and skips everything else.
     */
    private boolean gameStartOpen;
    
    
    
    
    

    /**
     * Queues one frame of sprites after clearing the screen. Overlays are tested first, in the
     * order gameStartOpen, kongAllowed, animating, actionOpen2, and each returns early, so the
     * phase view and the floating bonus text appear only when no overlay is open.
     */
    public final void paint(Graphics g) {
        GameCanvas.clearScreen(g, 0);
        if(gameStartOpen){
            MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
            MahjongRenderer.addImageSprite(7, 54, 14, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(7, 161, 14, 20, (byte) 1, 1);
            
            MahjongRenderer.addTextSprite((byte) 4, "是否返回主菜单",
                    320 / 2, 60, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
            
            MahjongRenderer.addImageRegionSprite(5, 66, 196, 0, 0, 20, 18, 20, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(5, 235, 196, 20, 0, 20, 18, 20, (byte) 0, 1);
            return;
        }else if (kongAllowed) {
            // Table overview: one 80-pixel column per seat, with a three-wide grid of meld tiles
            // above and a four-wide grid of discards below, plus separator lines and each seat's
            // hand size.
            MahjongRenderer.drawBackgroundGrid();
            for (int i = 0; i < 4; i++) {
                MahjongRenderer.addRectSprite((byte) 1, 7 + 80 * i, 50, 61, 69, false, 20, 0x5f46bd, 1);
                MahjongRenderer.addRectSprite((byte) 1, 8 + 80 * i, 51, 59, 67, false, 20, 0xbc84eb, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 52, 57, 65, true, 20, 0x903f9f, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 52, 57, 65, false, 20, 0x0, 1);
                MahjongRenderer.addRectSprite((byte) 1, 7 + 80 * i, 122, 61, 197, false, 20, 0x5f46bd, 1);
                MahjongRenderer.addRectSprite((byte) 1, 8 + 80 * i, 123, 59, 196, false, 20, 0xbc84eb, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 124, 57, 194, true, 20, 0x903f9f, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 124, 57, 194, false, 20, 0x0, 1);
                for (int j = 0; j < 3; j++) {//格子分隔线
                    MahjongRenderer.addRectSprite((byte) 1, 24 + 80 * i + 14 * j, 52, 1, 66, true, 20, 0x0, 1);
                    MahjongRenderer.addRectSprite((byte) 1, 10 + 80 * i, 67 + (j << 4), 57, 1, true, 20, 0x0, 1);
                    MahjongRenderer.addRectSprite((byte) 1, 24 + 80 * i + 14 * j, 124, 1, 98, true, 20, 0x0, 1);
                }
                for (int j = 0; j < 6; j++) {//下方格子横线
                    MahjongRenderer.addRectSprite((byte) 1, 10 + 80 * i, 142 + 15 * j, 57, 1, true, 20, 0x0, 1);
                }
            }
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 14; j++) {
                    if (tileKinds[i][j] == 5) {
                        // Slot j goes in column j % 3, row j / 3: seat 2, slot 7 lands at (10 + 14
                        // + 160, 52 + 32) = (184, 84). A kind-5 meld shows a back in the grid and
                        // its face in the side column at x 52.
                        drawEffect(hands[i][j], (byte) 4, 10 + 14 * (j % 3) + 80 * i, 53 - 1 + 16 * (j / 3));
                        drawEffect(hands[i][j], (byte) 0, 52 + 80 * i, 53 - 1 + 16 * (j / 3));
                    } else {
                        // Kinds 3 and 4 show their face both in the grid and in the side column.
                        // Other meld kinds show only in the grid, and free tiles (kind 0) are not
                        // shown at all.
                        if (tileKinds[i][j] == 3 || tileKinds[i][j] == 4) {
                            drawEffect(hands[i][j], (byte) 0, 10 + 14 * (j % 3) + 80 * i, 53 - 1 + 16 * (j / 3));
                            drawEffect(hands[i][j], (byte) 0, 52 + 80 * i, 53 - 1 + 16 * (j / 3));
                        } else if (tileKinds[i][j] != 0) {
                            drawEffect(hands[i][j], (byte) 0, 10 + 14 * (j % 3) + 80 * i, 53 - 1 + 16 * (j / 3));
                        }
                    }
                }
                // Discards fill four per row. Ones another seat claimed use the marked frame
                // (style 5).
                for (int j = 0; j < auxBuf[i]; j++) {
                    if (gridMarks[i][j]) {
                        drawEffect(discardHistory[i][j], (byte) 5, 10 + 14 * (j % 4) + 80 * i , 123 + 16 * (j / 4));
                    } else {
                        drawEffect(discardHistory[i][j], (byte) 0, 10 + 14 * (j % 4) + 80 * i , 123 + 16 * (j / 4));
                    }
                }
            }
            
            MahjongRenderer.addImageRegionSprite(213, 25, 10,
                    0, 132, 49, 22, 17, (byte) 0, 1);
            // Each opponent's name plate is a 22-pixel row of image 213, chosen by that opponent's
            // hero id.
            MahjongRenderer.addImageRegionSprite(213, 105, 10,
                    0, game.pickedTiles[0] * 22, 49, 22, 17, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(213, 185, 10,
                    0, game.pickedTiles[1] * 22, 49, 22, 17, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(213, 265, 10,
                    0, game.pickedTiles[2] * 22, 49, 22, 17, (byte) 0, 1);
            //各家牌数绘制
            for (int i = 0; i < 4; i++) {
                MahjongRenderer.addImageSprite(34, 10 + 80 * i, 34, 20, (byte) 0, 1);
                MahjongRenderer.addNumberString(33, 40 + 80 * i, 38, handSizes[i] + "", 8, 13);
            }
            
            // Bottom bar with two soft-key labels, dice faces and the human's money.
            MahjongRenderer.addRectSprite((byte) 1, 0, 220, 320, 20, true, 20, 0x752386, 1);
            MahjongRenderer.addImageRegionSprite(19, 0, 221, 0, 0, 54, 19, 20, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(19, 266, 221, 0, 19, 54, 19, 20, (byte) 0, 1);
            
            MahjongRenderer.drawDiceFaces(135,222);
            MahjongRenderer.addNumberString(33, 180, 224, scores[0] + "", 8, 13);
            return;
        } else if(animating){
            drawAnimation(g);
            return;
        }else if (actionOpen2) {

            drawPage(g);
            if (menuOpen) {
                drawSelection(g, bannerIndex);
            }
            return;
        } else {
            switch (phase) {
                case -3:
                    
                    MahjongRenderer.addRectSprite((byte) 1, 0, 0, 240, 320, true, 20, 0x000000, 1);
                    MahjongRenderer.addImageSprite(186 + game.currentButton % 4, 0, 0, 20, (byte) 0, 1);
                    // Intro: bonusIndex, which tick advances up to 26, reveals the top bar after
                    // 0, the bottom bar after 2, and the opponents after 10, 15 and 20.
                    if(bonusIndex > 20)game.heroes[game.pickedTiles[2]].draw(-60,40, (byte) 1);
                    if(bonusIndex > 15)game.heroes[game.pickedTiles[1]].draw(115, 0, (byte) 0);
                    if(bonusIndex > 10)game.heroes[game.pickedTiles[0]].draw(258, 40, (byte) 0);
                    if(bonusIndex > 2)MahjongRenderer.addImageSprite(163 + game.currentButton % 4, 0, 240, 36, (byte) 0, 1);
                    if(bonusIndex > 0){
                        MahjongRenderer.addImageSprite(162, 0, 0, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(162, 320/8*3, 0, 40, 0, 320/4, 28, 20, (byte) 0, 1);
                        MahjongRenderer.addImageSprite(162, 320/8*5, 0, 20, (byte) 1, 1);
                        MahjongRenderer.addNumberString(33, 267, 6, scores[1] + "", 8, 13);
                        MahjongRenderer.addNumberString(33, 160, 6, scores[2] + "", 8, 13);
                        MahjongRenderer.addNumberString(33, 53, 6, scores[3] + "", 8, 13);
                        MahjongRenderer.drawDiceFaces(0, 5);
                        MahjongRenderer.drawDiceFaces(296, 5);
                    }                        
                    break;
                case -2:
                    {
                        drawTable(g);
                        //半透明遮罩
                        MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
                        MahjongRenderer.addImageSprite(7, 54, 14, 20, (byte) 0, 1);
                        MahjongRenderer.addImageSprite(7, 161, 14, 20, (byte) 1, 1);
                        MahjongRenderer.addImageRegionSprite(5, 66, 196, 0, 0, 20, 18, 20, (byte) 0, 1);                       
                        // The heading is drawn five times at one-pixel offsets around (165, 40),
                        // which thickens its outline.
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 4, 35 + 5, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 5, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 4, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 6, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 5, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        
                        //胡牌任务
                        switch(hintType){
                            case 0:
                                // The second call repeats the line with full-width spaces in place
                                // of the fixed text, so only the value is overdrawn in the
                                // highlight colours and stays aligned with the first draw.
                                MahjongRenderer.addOutlinedText((byte) 4, "胡牌时，番数为 "+choice,
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　　　 "+choice,
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 1:
                                // Named-hand task: the prompt stays on the first line and the hand
                                // name goes on its own line below it.
                                MahjongRenderer.addOutlinedText((byte) 4, "胡牌时，含有牌型",
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, handNames[choice],
                                    320 / 2 + 5, 85 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 2:
                                MahjongRenderer.addOutlinedText((byte) 4, "胡牌时，胡牌为"+tileNames[choice],
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　　　"+tileNames[choice],
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 3:
                                // Win-source task: 0 asks for a self-draw. 1-3 name the opponent
                                // game.pickedTiles[choice - 1], whose name is every seventh entry
                                // of game.labels2.
                                if(choice==0)
                                {
                                    MahjongRenderer.addOutlinedText((byte) 4, "自摸胡牌",
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                    MahjongRenderer.addOutlinedText((byte) 4,"　　　　",
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                    break;
                                }
                                MahjongRenderer.addOutlinedText((byte) 4,"由 "+game.labels2[game.pickedTiles[choice-1]*7]+" 放炮胡牌",
                                320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4,"　 "+game.labels2[game.pickedTiles[choice-1]*7]+" 　　　　",
                                320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            default:
                                break;
                        }
                        //奖励任务标签
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 4, 35 + 105, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 105, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 104, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 106, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 105, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        //奖励内容提示
                        switch(rewardType)
                        {
                            case 0:
                                // Item reward: the item is named through
                                // specialNames[rewardAmount], and the same index later picks the
                                // slot through indexes.
                                MahjongRenderer.addOutlinedText((byte) 4, "奖励道具　"+specialNames[rewardAmount],
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　"+specialNames[rewardAmount],
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 1:
                                // Multiplier reward: rewardAmount is 2 or 3, and settlement
                                // multiplies the human's winning payout by it.
                                MahjongRenderer.addOutlinedText((byte) 4, "获得金币翻 "+rewardAmount+"倍",
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　 "+rewardAmount+"　",
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 2:
                                // The extra-money reward is shown in units of 100, so rewardAmount
                                // 4 reads 400.
                                MahjongRenderer.addOutlinedText((byte) 4, "额外获得金币 "+rewardAmount*100,
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　　 "+rewardAmount*100,
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            default:
                                break;                            
                        }
                        
                    }
                    break;
                case -1:
                    drawPage(g);
                    break;
                case 0:
                case 1:
                    {
                        drawTable(g);
                        // The dealing view appears only after tick has spent ten ticks in phase 1.
                        if (idleTicks >= 10) {
                            drawMeldCounters(g);
                            drawTileRow();
                        }
                    }
                    break;
                case 2:
                    drawRound(g);
                    break;
                case 3:
                // Phases 3 and 5-9: the table, hands and last discards, with no overlay.
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    break;
                case 4:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    if (activeSlot == 0) {
                        // Phase 4, human's turn: the tile under handCursor is redrawn enlarged
                        // above the row using row 4 of handRules, with the sheet picked by suit
                        // (85, 87, 89 or 91). Slot 13's highlight sits at x 44 + 208 = 252.
                        MahjongRenderer.addImageRegionSprite(81 + game.currentButton % 4, 44 + 16 * handCursor, 150, 0, 25, 22, 32, 20, (byte) 0, 1);
                        byte hand = hands[0][handCursor];
                        MahjongRenderer.addImageRegionSprite(hand < 9 ? 85 : hand < 18 ? 87 : hand < 27 ? 89 : 91, 43 + 16 * handCursor + handRules[4][4], 150 + handRules[4][5], handRules[4][2] * (hand % 9), 0, handRules[4][2], handRules[4][3], 20, (byte) 0, 1);
                    }
                    break;
                case 10:
                case 12:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    // The action menu slides in over the table during phases 10 and 12.
                    drawSlideMenu();
                    break;
                case 11:
                case 13:
                case 14:
                    // While a kong, chow or ready choice is shown, the discard cursor is cleared
                    // and the bottom row is drawn by drawSelfHand, so that the tiles of the option
                    // being chosen can be raised.
                    handCursor = (byte)-1;
                    
                    drawTable(g);
                    drawPlayerTiles(g, true);
                    updateFlowers();
                    animTick++;
                    // animTick runs 0-3, and (animTick / 2) * 3 bobs the arrows by 0 or 3 pixels.
                    animTick %= 4;
                    if (phase == (byte) 13) {
                        // Arrows sit above each hand slot of the current option, at x 12 + 16 *
                        // slot.
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * pairTiles[(cursor2 << 1)], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * pairTiles[(cursor2 << 1) + 1], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                    } else if (phase == (byte) 11) {
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 0], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 1], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 2], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 3], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                    } else if (phase ==(byte)14) {
                        // Ready choice: one arrow above the candidate slot under candidateCursor.
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * candidateSlots[candidateCursor], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                    }
                    if(autoPlay)
                    {
                        MahjongRenderer.addRectSprite((byte) 1, 0, 0, 320, 240, true, 20, 0x0, 1);
                    }
                    drawSelfHand(g);
                    break;
                case 15:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    if(drawCount==0||drawCount==2)
                    {
                        MahjongRenderer.addImageSprite(198, 0, 0, 20, (byte) 0, 1);
                        MahjongRenderer.addImageSprite(198, 202, 0, 20, (byte) 1, 1);
                        MahjongRenderer.addImageSprite(198, 0, 87, 20, (byte) 2, 1);
                        MahjongRenderer.addImageSprite(198, 202, 87, 20, (byte) 3, 1);
                    }
                    break;
                case 16:
                    drawSelectPanel(g);
                    break;
                case 17:
                drawSettlement(g);
                    break;
                case 18:
                drawScoreBoard(g);
                    break;
                case 19:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    // Phase 19 draws the result banner at the y that tick slides toward 136.
                    MahjongRenderer.addImageRegionSprite(185, 62, keyRepeatB, 0, 0, 195, 47, 20, (byte) 0, 1);
                    MahjongRenderer.drawSparkle();
                    break;
                case 20:
                    MahjongRenderer.addImageSprite(186 + game.currentButton % 4, 0, 0, 20, (byte) 0, 1);
                    break;
                default:
                    break;
            }
        }
        // The floating ':1' advances once per paint call, so it lasts eleven frames rather than a
        // fixed time.
        if(hasBonus)
        {
            MahjongRenderer.addNumberString(183,hintCoords[activeSlot<<1],hintCoords[(activeSlot<<1)+1]-hintOffset,":1",8,13);
            hintOffset++;
            if(hintOffset>10)
            {
                hintOffset=0;
                hasBonus=false;
            }
        }
    }

   
   
   
   
   /**
    * Value handed to deck.dealHand when phase 0 deals. handleKey2 sets it to 1, 2, 4, 6, 7 or 8
    * for the special-hand items, and the other paths set 0.
    */
   private byte pendingAction;
   
   
   
   
   
   
   
   /**
    * Frames the human has spent in phase 4. Every 100th frame, a random opponent says an idle line
    * and the count restarts.
    */
   private byte dealCount2 = 0;
   /**
    * When the current turn began. Opponents wait 400 ms in phase 3 and 800 ms in phase 4 after it.
    */
   private long lastDrawTime = 0L;
   
   
   
   /**
    * Wall-exhausted state, cleared when the wall runs out. bonusCountA counts extra draws, and
    * bonusCountB is 0 while asking, 1 while drawing and 2 when finished.
    */
   private boolean drawing = false;
   private byte bonusCountA = 0;
   private byte bonusCountB = 0;
   private short lastX = -54;
   
   
   
   
   
   /**
    * Hand slots of the kong the solver found. Entry 0 is the tile passed to checkWinWithTile.
    */
   public byte[] kongSlots;
   
   
   
   
   /**
    * Dealer seat, and how many rounds in a row it has dealt, starting at 1. handleKey3 moves them
    * after each settlement, drawTable marks the dealer, and mode 5 uses them to limit discard
    * wins.
    */
   private byte betMin;
   private byte betMax;
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   /**
    * Cursor in the item grid, 0-5: column cell % 3, row cell / 3. The item number is
    * lastMeld[dealRound] * 6 + cell.
    */
   private byte cell;
   
   
   
   
   
   
   
   
   
   
   
   /**
    * Hand slot of the tile the human will discard, where 13 is the drawn tile. It is -1 while no
    * cursor is shown.
    */
   private byte handCursor;
   /**
    * Tile being discarded or claimed in the current turn.
    */
   private byte currentTile;
   
   
   
   
   
   
   
   
   
   
   /**
    * Same one-and-nine pattern as terminalTable.
    */
   public static final boolean[] initialFlags = {true, false, false, false, false, false, false, false, true, true, false, false,
         false, false, false, false, false, true, true, false, false, false, false, false, false, false, true, false,
         false, false, false, false, false, false, false, false};

   /**
    * Advances the game by one step. It returns at once while the kongAllowed, animating or
    * actionOpen2 overlay is open, so those freeze play. Most phases wait on timers, speech or
    * animations and return without changing phase, so this is meant to be called every frame.
    */
   public final void tick() {
      if (this.deck == null) {
         this.deck = GameCanvas.panel;
      }

      if (this.kongAllowed) {
         return;
      }

      if (this.animating) {
         return;
      }

      if (this.actionOpen2) {
         return;
      }

      switch (this.phase) {
         // Intro: waits while a confirm dialog is open, and needs both the second and third
         // opponents picked; otherwise it returns to scene 16 with a message.
         case -3:
            if (!GameCanvas.confirmOpen) {
               if (game.pickedTiles[1] == -1 || game.pickedTiles[2] == -1) {
                  SoundPlayer.play("gamestart", -1);
                  GameCanvas.setScene((byte)16);
                  GameCanvas.addText("\u9700\u8981\u518d\u9009\u62e9\u4e24\u540d\u966a\u6253\u540d\u5a9b");
                  return;
               }

               // After 26 ticks, mode 0 opens the item page (phase -1) and other modes go straight
               // to dealing.
               if (++this.bonusIndex > 25) {
                  this.pendingAction = 0;
                  if (gameMode == 0) {
                     this.setPages(new byte[]{2});
                     this.dealCount = 0;
                     this.dealRound = 0;
                     this.cell = 0;
                     confirming = false;
                     this.phase = -1;
                     // The tip is shown once, and only when the page has a single tab.
                     if (!game.achievements[14] && this.lastMeld.length == 1) {
                        GameCanvas.showTip(GameCanvas.loadText("tishi_9"), (byte)14);
                        return;
                     }
                  } else {
                     this.phase = 0;
                  }
               }
            }
            break;
         case -2:
            return;
         case -1:
            return;
         case 0:
            // Deals with the pending item effect. In mode 2, carryOver takes the value of
            // wonLastRound and wonLastRound is cleared, so a win carries into the next deal only.
            this.deck.dealHand(this.pendingAction);
            if (gameMode == 2) {
               if (MahjongScorer.wonLastRound) {
                  MahjongScorer.carryOver = true;
                  MahjongScorer.wonLastRound = false;
               } else {
                  MahjongScorer.carryOver = false;
                  MahjongScorer.wonLastRound = false;
               }
            }

            this.phase = 1;
            break;
         case 1:
            // Deal animation: after ten idle ticks, every third tick gives the next seat four more
            // tiles, capped at 13. Seats go 0, 1, 2, 3. The fourth pass gives 12 + 4 = 16, clipped
            // to 13, so phase 2 follows after sixteen deals.
            ++this.idleTicks;
            if (this.idleTicks >= 10) {
               // dealCounter is the number of four-tile stacks still to hand out in the current
               // pass: it becomes 4 whenever all seats hold the same count and drops by one per
               // deal.
               if (this.dealCounter == 4) {
                  --this.dealCounter;
               }

               if (this.counts[0] == this.counts[1] && this.counts[0] == this.counts[2] && this.counts[0] == this.counts[3]) {
                  this.dealCounter = 4;
               }

               ++this.dealTick;
               if (this.dealTick == 3) {
                  SoundPlayer.play("fapai", 1);
                  this.dealTick = 0;
                  this.counts[this.dealSeatIndex] += 4;
                  if (this.counts[this.dealSeatIndex] > 13) {
                     this.counts[this.dealSeatIndex] = 13;
                  }

                  this.dealSeatIndex = (byte)((this.dealSeatIndex + 1) % 4);
                  if (this.counts[0] == 13 && this.counts[1] == 13 && this.counts[2] == 13 && this.counts[3] == 13) {
                     this.phase = 2;
                  }

                  --this.dealCounter;
               }
            }
            break;
         case 2:
            // After four ticks, each seat collects special tiles, repeating while
            // collectSpecialTiles reports more. Then its first 13 slots are sorted and the draw
            // phase starts with a fresh timer.
            ++this.penalty;
            if (this.penalty == 4) {
               for (byte seat = 0; seat < 4; ++seat) {
                  boolean more = true;

                  while (more) {
                     more = this.deck.collectSpecialTiles(seat);
                  }
               }

               for (byte seat = 0; seat < 4; ++seat) {
                  TileSolver.sortTiles(this.hands[seat], (byte)13);
               }

               this.phase = 3;
               this.lastDrawTime = System.currentTimeMillis();
               MahjongRenderer.countdownFrames = 0;
            }
            break;
         case 3: {
            // (activeSlot + 3) % 4 is the seat that played before. If that is an opponent whose
            // hero is still active, this draw waits. Example: activeSlot 2 waits on seat 1, whose
            // hero is pickedTiles[0].
            if ((this.activeSlot + 3) % 4 != 0 && game.heroes[game.pickedTiles[(this.activeSlot + 3) % 4 - 1]].active) {
               return;
            }

            // Wall exhausted: the round ends in a draw
            if (this.score == 144) {
               System.out.println("GAME_LIUJU");
               this.drawing = false;
               this.bonusCountA = 0;
               this.bonusCountB = 0;
               this.lastX = -54;
               // Wall exhausted: the seabed counters and banner are reset, and the seabed prompt
               // opens (phase 16).
               this.phase = 16;
               if (!game.achievements[21] && gameMode == 0) {
                  GameCanvas.showTip(GameCanvas.loadText("tishi_17"), (byte)21);
               }
               break;
            }

            // A seat equal to focus loses this turn: play passes to the next seat, that seat's
            // shown discard clears and focus goes back to -1.
            if (this.focus == this.activeSlot) {
               this.activeSlot = (byte)((this.activeSlot + 1) % 4);
               this.phase = 3;
               this.lastDrawTime = System.currentTimeMillis();
               MahjongRenderer.countdownFrames = 0;
               this.claimed[this.activeSlot] = -1;
               this.focus = -1;
            }

            // The next wall tile goes into slot 13. score only advances after the timing checks
            // below, so an early return reads the same tile again on the next tick.
            byte drawn = this.cells[this.score];
            this.hands[this.activeSlot][13] = drawn;
            this.lastDiscardSeat = this.activeSlot;
            // Let the player draw the first tile that completes a winning hand
            if (this.animating2 && this.activeSlot == 0) {
               // Tries ids 0-33 in slot 13 and keeps the first one that wins. If none does, the
               // real drawn tile is put back.
               for (byte tile = 0; tile < 34; ++tile) {
                  this.hands[this.activeSlot][13] = tile;
                  if (this.deck.checkWin(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                     break;
                  }
                  this.hands[this.activeSlot][13] = drawn;
               }
            }

            this.currentTime = System.currentTimeMillis();
            // Opponents wait 400 ms after the turn began. The human waits until
            // MahjongRenderer.canProceed allows.
            if (this.currentTime - this.lastDrawTime < 400L && this.activeSlot != 0) {
               return;
            }

            if (this.activeSlot == 0 && !MahjongRenderer.canProceed(this.locked)) {
               return;
            }

            ++this.score;
            byte special;
            // A result of 1 or 2 sets the floating bonus text and stays in phase 3, so the next
            // tick draws again from the following wall index.
            if ((special = this.deck.countSpecialTile(this.activeSlot, drawn)) == 1) {
               TileSolver.kongFlag = false;
               TileSolver.ruleFlag = true;
               MahjongRenderer.countdownFrames = 0;
               this.hasBonus = true;
               this.hintOffset = 0;
               break;
            }

            if (special == 2) {
               TileSolver.kongFlag = true;
               TileSolver.ruleFlag = false;
               MahjongRenderer.countdownFrames = 0;
               this.hasBonus = true;
               this.hintOffset = 0;
               break;
            }

            // Rebuilds the options for this draw. Kong and ready are offered only to the human,
            // and only while locked is false.
            for (byte index = 0; index < this.flags.length; ++index) {
               this.flags[index] = false;
            }

            if (!this.locked && this.deck.findQuads(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]) && this.activeSlot == 0) {
               if (!this.locked) {
                  this.flags[2] = true;
                  this.flags[5] = true;
               } else if (this.deck.checkWinWithTile(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.hands[this.activeSlot][this.kongSlots[0]], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                  this.flags[2] = true;
                  this.flags[5] = true;
               }
            }

            if (this.activeSlot == 0 && !this.locked) {
               for (byte index = 0; index < this.candidateSlots.length; ++index) {
                  this.candidateSlots[index] = -1;
               }

               this.mode = 0;
               this.candidateCursor = 0;
               if (this.deck.canDeclareReady(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                  this.flags[3] = true;
                  this.flags[5] = true;
               }
            }

            // Opponents are checked for self-drawn wins only once game.unlocked[0] is set. An
            // opponent win goes straight to phase 15; the human is offered the win option.
            if ((game.unlocked[0] || this.activeSlot == 0) && this.deck.checkWin(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
               this.bonusMode = 0;
               if (this.activeSlot == 0) {
                  this.flags[4] = true;
                  this.flags[5] = true;
               } else {
                  this.phase = 15;
                  this.drawCount = 0;
               }
            }

            // With animating2 set and a win possible, every option except win is removed, pass
            // included.
            if (this.animating2 && this.flags[4]) {
               for (byte index = 0; index < this.flags.length; ++index) {
                  this.flags[index] = false;
               }

               this.flags[4] = true;
            }

            // The first offered option becomes claimType and opens the self-draw menu (phase 10),
            // with the bar starting off-screen at 700.
            for (byte index = 0; index < this.flags.length; ++index) {
               if (this.flags[index]) {
                  this.cursorTimer = 700;
                  this.claimType = index;
                  this.phase = 10;
                  break;
               }
            }

            // Stop here if a menu or a win has taken over.
            if (this.phase != 3) {
               break;
            }

            TileSolver.ruleFlag = false;
            // A locked human discards the drawn tile automatically.
            if (this.activeSlot == 0 && this.locked) {
               this.currentTile = this.hands[this.activeSlot][13];
               this.discardTile = this.activeSlot;
               this.claimed[this.discardTile] = this.currentTile;
               this.hands[this.activeSlot][13] = -1;
               this.phase = 5;
               break;
            }

            // Otherwise the seat chooses a discard, with the cursor on the drawn tile.
            this.handCursor = 13;
            this.phase = 4;
            this.dealCount2 = 0;
            break;
         }
         case 4: {
            // Human turn: nothing to do but wait for keys. Every 100 ticks, a random opponent
            // (abs(nextInt) % 3) says its idle line.
            if (this.activeSlot == 0) {
               ++this.dealCount2;
               if (this.dealCount2 == 100) {
                  this.dealCount2 = 0;
                  byte pick = (byte)(Math.abs(this.random.nextInt()) % 3);
                  game.heroes[game.pickedTiles[pick]].showText(messages[24 + game.pickedTiles[pick]], (byte)40, 70746, 16740596);
               }
               break;
            }

            this.currentTime = System.currentTimeMillis();
            // Opponents wait 800 ms, then go to the concealed-kong phase if findTripleTile finds a
            // tile and locked is false.
            if (this.currentTime - this.lastDrawTime < 800L && this.activeSlot != 0) {
               return;
            }

            this.lastDrawTime = System.currentTimeMillis();
            this.currentTile = TileSolver.findTripleTile(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]);
            if (!this.locked && this.currentTile != -1) {
               this.phase = 8;
               this.animStep = 0;
               break;
            }

            // Otherwise the solver picks a slot, where -1 means the drawn tile in 13. The slot is
            // emptied, the gap closed and the free tiles from meldStart re-sorted. Example:
            // meldStart 3 sorts slots 3-12, ten tiles.
            byte slot = this.deck.chooseDiscard(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]);
            if (slot == -1) {
               slot = 13;
            }

            this.currentTile = this.hands[this.activeSlot][slot];
            this.discardTile = this.activeSlot;
            this.hands[this.activeSlot][slot] = -1;
            TileSolver.removeFirstEmpty(this.hands[this.activeSlot]);
            byte meldStart = TileSolver.findFirstZero(this.tileKinds[this.activeSlot]);
            TileSolver.sortTilesFrom(this.hands[this.activeSlot], meldStart, (byte)(13 - meldStart));
            this.phase = 5;
            if (this.activeSlot > 0) {
               // Opponents announce the discarded tile by name in a speech bubble.
               game.heroes[game.pickedTiles[this.activeSlot - 1]].showText(tileNames[this.currentTile], (byte)24, 19790, 10288896);
            }
            break;
         }
         case 5:
            // Resolves a discard once an opponent's discard speech has reached timer 10.
            if (this.activeSlot > 0 && game.heroes[game.pickedTiles[this.activeSlot - 1]].timer < 10) {
               return;
            }

            this.claimed[this.activeSlot] = this.currentTile;
            // Records the discard. The post-increment advances that seat's discard count.
            this.discardHistory[this.activeSlot][this.auxBuf[this.activeSlot]++] = this.currentTile;
            this.discardTile = this.activeSlot;
            this.claimed[this.discardTile] = this.currentTile;
            this.lastDiscardSeat = this.discardTile;
            SoundPlayer.play("dachu", 1);
            // In mode 5, tile 33 stands in for the joker in the checks below; the history and the
            // display keep 33.
            if (gameMode == 5 && this.currentTile == 33) {
               this.currentTile = FanCalculator.jokerTile;
            }

            for (byte index = 0; index < this.flags.length; ++index) {
               this.flags[index] = false;
            }

            for (byte seat = 0; seat < 4; ++seat) {
               // Win on the discard. Seats are tried 0 to 3 and the first winner stops the loop,
               // so the lowest seat index has priority. In mode 5, once the dealer has kept the
               // seat (betMax above 1), only discards by or to the dealer can win. Opponents also
               // need game.unlocked[0].
               if (this.activeSlot != seat && (gameMode != 5 || this.betMax <= 1 || this.activeSlot == this.betMin || seat == this.betMin) && this.deck.checkWinOnDiscard(this.hands[seat], this.tileKinds[seat], this.currentTile, this.discardPile[seat], this.handSizes[seat], this.discardHistory, this.auxBuf, this.hands, this.tileKinds, this.activeSlot, this.lastDiscardSeat, this.betMin) && (game.unlocked[0] || seat == 0)) {
                  this.bonusMode = 1;
                  if (seat == 0) {
                     this.flags[4] = true;
                     this.flags[5] = true;
                     break;
                  }

                  // An opponent's win puts the discard in its slot 13 and makes it the active
                  // seat.
                  this.hands[seat][13] = this.currentTile;
                  this.activeSlot = seat;
                  this.phase = 15;
                  this.drawCount = 0;
                  break;
               }
            }

            for (byte seat = 0; seat < 4; ++seat) {
               // Three of the tile in hand allows an exposed kong. The human only gets the option.
               // An opponent claims it only if the human can't win on the tile and phase is still
               // 5.
               if (this.activeSlot != seat && !this.locked && TileSolver.hasThreeOf(this.hands[seat], this.tileKinds[seat], this.currentTile)) {
                  this.claimFromSeat = this.activeSlot;
                  if (seat == 0) {
                     this.flags[2] = true;
                     this.flags[5] = true;
                  } else if (!this.flags[4] && this.phase == 5) {
                     // The discarder's last entry (index auxBuf - 1) is marked as claimed before
                     // activeSlot moves to the claimer.
                     this.gridMarks[this.activeSlot][this.auxBuf[this.activeSlot] - 1] = true;
                     this.activeSlot = seat;
                     this.phase = 7;
                     this.animStep = 0;
                  }
               }
            }

            for (byte seat = 0; seat < 4; ++seat) {
               // A pung needs two of the tile, and the seat < 2 test lets only the human and seat
               // 1 pung. A claim made above has already moved phase off 5, which blocks an
               // opponent claim here.
               if (this.activeSlot != seat && TileSolver.hasTwoOf(this.hands[seat], this.tileKinds[seat], this.currentTile) && seat < 2) {
                  this.claimFromSeat = this.activeSlot;
                  if (seat == 0) {
                     this.flags[1] = true;
                     this.flags[5] = true;
                  } else if (!this.flags[4] && this.phase == 5) {
                     this.gridMarks[this.activeSlot][this.auxBuf[this.activeSlot] - 1] = true;
                     this.activeSlot = seat;
                     this.phase = 6;
                     this.animStep = 0;
                  }
               }
            }

            // A chow is only for the next seat, and because of nextSeat == 0 it is offered only to
            // the human. Without game.unlocked[0], only seat 3's discards are checked. Example:
            // activeSlot 3 gives nextSeat (3 + 1) % 4 = 0.
            if (game.unlocked[0] || this.activeSlot == 3) {
               byte nextSeat = (byte)((this.activeSlot + 1) % 4);
               if (this.deck.findChowOptions(this.hands[nextSeat], this.tileKinds[nextSeat], this.currentTile) && nextSeat == 0) {
                  this.claimFromSeat = this.activeSlot;
                  if (nextSeat == 0) {
                     this.flags[0] = true;
                     this.flags[5] = true;
                  } else if (!this.flags[4] && !this.flags[1] && this.phase == 5) {
                     this.gridMarks[this.activeSlot][this.auxBuf[this.activeSlot] - 1] = true;
                     this.activeSlot = nextSeat;
                     this.phase = 9;
                     this.animStep = 0;
                  }
               }
            }

            // If no opponent claimed, the discard menu opens (phase 12). When locked, only win and
            // pass remain.
            if (this.phase == 5) {
               if (!this.locked) {
                  for (byte index = 0; index < this.flags.length; ++index) {
                     if (this.flags[index]) {
                        this.cursorTimer = 700;
                        this.claimType = index;
                        this.phase = 12;
                        break;
                     }
                  }
               } else if (this.flags[4]) {
                  this.flags[0] = false;
                  this.flags[1] = false;
                  this.flags[2] = false;
                  this.flags[3] = false;
                  this.cursorTimer = 700;
                  this.claimType = 4;
                  this.phase = 12;
               }
            }

            // A joker discard in mode 5 puts phase back to 5, so the turn passes on below.
            if (gameMode == 5 && this.currentTile == FanCalculator.jokerTile) {
               this.phase = 5;
            }

            if (this.phase != 5) {
               break;
            }

            // No claim: the next seat draws and its shown discard is cleared.
            TileSolver.kongFlag = false;
            this.activeSlot = (byte)((this.activeSlot + 1) % 4);
            this.phase = 3;
            this.lastDrawTime = System.currentTimeMillis();
            MahjongRenderer.countdownFrames = 0;
            this.claimed[this.activeSlot] = -1;
            break;
         case 6:
            // Pung pause: an opponent shows its speech bubble for 15 ticks, while the human skips
            // straight to the meld.
            ++this.animStep;
            if (this.animStep < 15) {
               if (this.activeSlot <= 0) {
                  if (this.activeSlot == 0) {
                     this.animStep = 15;
                  }
                  break;
               }

               // The bubble goes at costs[seat*2], costs[seat*2+1]. Returning here keeps the meld
               // waiting until the pause ends.
               MahjongRenderer.addBlankSprite(246, this.costs[this.activeSlot << 1], this.costs[(this.activeSlot << 1) + 1], 20, (byte)0, 1);
               return;
            }

            this.animStep = 15;
            if (this.activeSlot > 0) {
               if (!game.heroes[game.pickedTiles[this.activeSlot - 1]].active) {
                  // The opponent says a pung line (messages 3-5) once, then the meld waits until
                  // its speech timer reaches 17.
                  game.heroes[game.pickedTiles[this.activeSlot - 1]].showText(messages[3 + this.activeSlot % 3], (byte)61, 862304, 4712959);
               }

               if (game.heroes[game.pickedTiles[this.activeSlot - 1]].timer < 17) {
                  return;
               }
            }

            // showMeld runs its animation over several calls and returns true once, on the last
            // call, so the meld is applied once.
            if (this.showMeld((byte)1, this.activeSlot, this.currentTile, this.currentTile, this.currentTile)) {
               System.out.println("玩家" + this.activeSlot + "碰牌");
               // Computed before the pung is added, so it is the new meld's index: six meld tiles
               // already give index 2.
               byte meldIndex = (byte)(TileSolver.findFirstZero(this.tileKinds[this.activeSlot]) / 3);
               this.meldRecords[this.activeSlot][meldIndex] = this.claimFromSeat;
               TileSolver.addPung(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.currentTile);
               if (!game.achievements[19]) {
                  GameCanvas.showTip(GameCanvas.loadText("tishi_14"), (byte)19);
               }

               this.claimed[this.activeSlot] = -1;

               for (byte index = 0; index < this.flags.length; ++index) {
                  this.flags[index] = false;
               }

               // After a pung, the human may hold a kong, ready or win, checked the same way as
               // after a draw.
               if (!this.locked && this.deck.findQuads(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]) && this.activeSlot == 0) {
                  if (!this.locked) {
                     this.flags[2] = true;
                     this.flags[5] = true;
                  } else if (this.deck.checkWinWithTile(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.hands[this.activeSlot][this.kongSlots[0]], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                     this.flags[2] = true;
                     this.flags[5] = true;
                  }
               }

               if (this.activeSlot == 0 && !this.locked) {
                  for (byte index = 0; index < this.candidateSlots.length; ++index) {
                     this.candidateSlots[index] = -1;
                  }

                  this.mode = 0;
                  this.candidateCursor = 0;
                  if (this.deck.canDeclareReady(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                     this.flags[3] = true;
                     this.flags[5] = true;
                  }
               }

               if ((game.unlocked[0] || this.activeSlot == 0) && this.deck.checkWin(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                  this.bonusMode = 0;
                  if (this.activeSlot == 0) {
                     this.flags[4] = true;
                     this.flags[5] = true;
                  }
               }

               if (this.animating2 && this.flags[4]) {
                  for (byte index = 0; index < this.flags.length; ++index) {
                     this.flags[index] = false;
                  }

                  this.flags[4] = true;
               }

               for (byte index = 0; index < this.flags.length; ++index) {
                  if (this.flags[index]) {
                     this.cursorTimer = 700;
                     this.claimType = index;
                     this.phase = 10;
                     break;
                  }
               }

               // A menu waits for keys; otherwise the seat that punged chooses a discard.
               if (this.phase == 10) {
                  return;
               }

               this.lastDrawTime = System.currentTimeMillis();
               this.phase = 4;
               this.dealCount2 = 0;
               this.handCursor = 13;
            }
            break;
         case 7:
            this.tryExposedKong();
            break;
         case 8:
            this.tryConcealedKong();
            break;
         case 9:
            // Chow pause of 20 ticks. An opponent's bubble is drawn on even ticks only, so it
            // blinks.
            ++this.animStep;
            if (this.animStep < 20) {
               if (this.animStep % 2 == 0 && this.activeSlot > 0) {
                  MahjongRenderer.addBlankSprite(246, this.costs[this.activeSlot << 1], this.costs[(this.activeSlot << 1) + 1], 20, (byte)0, 1);
                  return;
               }

               if (this.activeSlot == 0) {
                  this.animStep = 20;
               }
               break;
            }

            this.animStep = 20;
            if (this.activeSlot > 0) {
               if (!game.heroes[game.pickedTiles[this.activeSlot - 1]].active) {
                  // The opponent says a chow line (messages 0-2) before the meld.
                  game.heroes[game.pickedTiles[this.activeSlot - 1]].showText(messages[0 + this.activeSlot % 3], (byte)61, 862304, 4712959);
               }

               if (game.heroes[game.pickedTiles[this.activeSlot - 1]].timer < 17) {
                  return;
               }
            }

            // Melds the discard with the tiles of option 0 (pairTiles[0] and pairTiles[1]).
            if (this.showMeld((byte)0, this.activeSlot, this.currentTile, this.pairTiles[0], this.pairTiles[1])) {
               System.out.println("玩家" + this.activeSlot + "吃牌");
               byte meldIndex = (byte)(TileSolver.findFirstZero(this.tileKinds[this.activeSlot]) / 3);
               this.meldRecords[this.activeSlot][meldIndex] = this.claimFromSeat;
               this.deck.makeChow(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.currentTile, (byte)0);
               if (!game.achievements[19]) {
                  GameCanvas.showTip(GameCanvas.loadText("tishi_14"), (byte)19);
               }

               this.claimed[this.activeSlot] = -1;
               this.lastDrawTime = System.currentTimeMillis();
               this.phase = 4;
               this.dealCount2 = 0;
               this.handCursor = 13;
            }
            break;
         case 11:
            this.tryAddKong();
            break;
         case 13:
            this.handleDiscard();
            break;
         case 14:
            // Ready: after the renderer's stage and the ready banner finish, the chosen candidate
            // tile is discarded, the hand is re-sorted and locked is set.
            if (this.awaitingClaim && MahjongRenderer.nextStage() && this.showMeld((byte)3, (byte)0, (byte)0, (byte)0, (byte)0)) {
               autoPlay = false;
               this.currentTile = this.hands[0][this.candidateSlots[this.candidateCursor]];
               this.discardTile = 0;
               this.claimed[this.discardTile] = this.currentTile;
               this.hands[0][this.candidateSlots[this.candidateCursor]] = -1;
               TileSolver.removeFirstEmpty(this.hands[0]);
               this.handCursor = 13;
               byte meldStart = TileSolver.findFirstZero(this.tileKinds[0]);
               TileSolver.sortTilesFrom(this.hands[0], meldStart, (byte)(13 - meldStart));
               this.locked = true;
               this.phase = 5;
               this.awaitingClaim = false;
            }
            break;
         case 15:
            this.processClaimTimer();
            break;
         case 16:
            this.updateSelection();
            break;
         case 17:
            this.updateIntro();
            break;
         case 18:
            return;
         case 19:
            // The banner slides 20 pixels per tick: from -54 it reaches 146 on the tenth tick and
            // is clipped to 136.
            this.keyRepeatB += 20;
            if (this.keyRepeatB > 136) {
               this.keyRepeatB = 136;
            }
            break;
         case 20:
            // Exit: once no confirm dialog is open, it switches scene and sets ready. This phase
            // stays until the scene changes.
            if (!GameCanvas.confirmOpen) {
               GameCanvas.setScene((byte)22);
               GameCanvas.showNotice(GameCanvas.loadText("tishi_4"), (byte)4);
               GameCanvas.showTip(GameCanvas.loadText("tishi_16"), (byte)20);
               ready = true;
            }
            return;
         default:
            break;
      }
   }

	
	/**
	 * Solver used by settlement in handleKey and by the process* helpers.
	 */
	private TileSolver solver; // 牌型与算番
	 // 随机数生成器
	 // 当前阶段标识(-2/-1/0-19)
	private byte roundEndState;
	private static int[] coins; // 各座位金币
	private static String[] seatNames;
	private static String[] windNames;
	private static int[] panelWidths = {216, 222, 292, 170, 190, 102, 33, 170};
	private boolean taskDone = false; // 任务目标是否达成
	private byte taskType = 0; // 任务类型 0=番数 1=番种 2=胡牌 3=胡法
	private byte taskTarget = 0; // 任务目标值
	 // 奖励类型 0=道具 1=金币翻倍 2=额外金币
	private byte rewardValue = 0; // 奖励额度
	private boolean itemListShown = false; // 道具列表显示
	private byte itemListCursor = 0; // 道具列表光标
	private byte swapSeat = 0; // 移形换影 目标座位
	private byte stealStep = 0; // 顺手牵羊 步骤(0=选己牌 1=选对方牌)
	private byte stealOwnIndex = 0; // 顺手牵羊 己方牌指针
	private byte stealSeat = 0; // 顺手牵羊 目标座位
	private byte stealTargetIndex = 0; // 顺手牵羊 对方牌指针
	private byte exchangeStep = 0; // 偷天换日 步骤(0=选己牌 1=选牌种)
	private byte exchangeOwnIndex = 0; // 偷天换日 己方牌指针
	private byte exchangeTileKind = 0; // 偷天换日 选定牌种(0-33)
	private byte shuffleCursor = 0; // 浑水摸鱼 选牌光标
	private byte[] shuffleSelection = {-1, -1, -1}; // 浑水摸鱼 已选的三张牌
	private byte blockSeatCursor = 0; // 乐不思蜀 目标座位光标
	private byte actionStep = 0;
	private byte turnTick = 0;
	private long turnStartTime = 0L; // 本轮开始时间
	/**
	 * Set when the human starts choosing a ready discard and cleared on the wall-exhausted screen.
	 */
	static boolean choosingOption = false;
	public static boolean testMode = false;
	private byte resultStep = 0;
	private boolean drawingSeabed = false; // 正在摸海底牌
	private byte seabedFrame = 0;
	private byte seabedState = 0; // 海底牌状态(0=询问 1=摸取中 2=结束)
	private short seabedAnimY = -54;
	private short resultAnimY = -54;
	public byte[] wall; // 牌堆
	public short wallIndex; // 牌堆已摸位置
	public byte[] discards;
	public byte chowChoiceCount;
	public byte chowChoice;
	public byte kongChoiceCount;
	private byte kongChoice;
	public byte readyChoiceCount;
	public byte readyChoice;
	private boolean readyDeclared; // 已听牌
	private byte roundWind;
	private byte seatWind;
	public byte currentSeat; // 当前行动座位
	private byte winKind;
	private byte[] meldCounts; // 各座位副露组数
	private boolean[][] meldOpen;
	 // 各座位手牌
	public byte[][] handLocks; // 手牌副露标记(非0为已副露)
	public byte[][] melds;
	public byte[] seatFlags;
	private byte[][] meldData;
	 // 游戏模式(0-6)
	private byte overlayPage;
	private byte overlayLine;
	private byte overlayScroll;
	private byte[] overlayPages; // 提示页序列
	private static boolean overlayClosing;
	private boolean[] actionEnabled; // 动作菜单中可用的选项
	private short actionMenuY;
	private byte actionCursor; // 动作菜单光标
	 // 出牌光标
	 // 刚打出的牌
	private byte discardSeat; // 出牌座位
	private byte[] lastDiscards; // 各座位最后打出的牌
	private boolean kongConfirmed;
	private boolean chowConfirmed;
	private boolean readyConfirmed;
	private boolean helpShown; // 帮助显示
	private boolean pauseMenu; // 暂停菜单
	private boolean itemPanel; // 道具面板
	private boolean restartConfirm; // 重新开始确认
	private boolean itemTargeting; // 道具选择目标中
	private byte activeItem; // 正在使用的道具
	private byte winType;
	private boolean resultShown;
	private boolean resultReady;
	private byte fanScroll; // 番种列表滚动位置
	private byte pauseCursor; // 暂停菜单光标
	private int[] roundScores; // 本局各座位得分
	private boolean sparrowUsed; // 已使用雀圣降临
	private byte scoreModifier; // 1=输分减半 2=赢分翻倍
	private byte blockedSeat; // 乐不思蜀 被禁座位(0=无)
	// 幺九牌(一、九)
	public static final boolean[] terminalTiles = {true, false, false, false, false, false, false, false, true, true, false, false,
			false, false, false, false, false, true, true, false, false, false, false, false, false, false, true, false,
			false, false, false, false, false, false, false, false};
	/**
	 * Given its value by the static initializer near the top: true for the suit tile ids.
	 */
	public static final boolean[] tileMarks;
	/**
	 * Same array object as nineGatesTiles, not a copy.
	 */
	public static final byte[][] tileGroups = nineGatesTiles;
	

	// 按键码: -1上 -2下 -3左 -4右 -5确定 -6左软键 -7右软键, 其余为字母键
	public final void handleKey(int key) {
		// Key layers are checked in order: restart confirm, item targeting, help, pause menu, item
		// panel, then the global help, item and pause keys, then the phase. Each layer returns, so
		// a lower layer never sees a key while a higher one is open. Codes 116, 98, 102, 104 and
		// 103 act as up, down, left, right and fire, matching the constants after this method.
		if (restartConfirm) {
			if (key != 103 && key != -6 && key != -5) {
				if (key == -7) {
					restartConfirm = false;
				}
				return;
			}
			// Confirmed: the table is left for state 2 or 6, depending on how it was entered.
			Sound.play("gamestart", -1);
			if (game.entryMode == 0) {
				GameCanvas.setState((byte) 2);
				Effects.load(new int[0]);
			} else if (game.entryMode == 1) {
				GameCanvas.setState((byte) 6);
				Effects.load(new int[0]);
			}
			restartConfirm = false;
			return;
		}
		if (itemTargeting) {
			// -7 reopens the item list, but the switch below still handles the same key for the
			// active item.
			byte item = activeItem;
			if (key == -7) {
				itemListShown = true;
				itemListCursor = 0;
				itemTargeting = false;
			}
			switch (item) {
				case 0:
					// 移形换影: 与目标座位交换整副手牌
					if (key != -5 && key != 103 && key != -6) {
						// Seat choice cycles 0-2, meaning opponents 1-3. Up from 0 wraps to 2 and
						// down from 2 wraps to 0.
						if (key == 116 || key == -1) {
							swapSeat--;
							if (swapSeat < 0) {
								swapSeat = 2;
							}
						} else if (key == 98 || key == -2) {
							swapSeat++;
							if (swapSeat > 2) {
								swapSeat = 0;
							}
						}
						return;
					}
					// Swaps the first 13 slots and their lock markers with that opponent. Slot 13
					// stays where it was.
					for (byte b1 = 0; b1 < 13; b1++) {
						byte tile = hands[swapSeat + 1][b1];
						hands[swapSeat + 1][b1] = hands[0][b1];
						hands[0][b1] = tile;
						byte lock = handLocks[swapSeat + 1][b1];
						handLocks[swapSeat + 1][b1] = handLocks[0][b1];
						handLocks[0][b1] = lock;
					}
					itemPanel = false;
					itemTargeting = false;
					game.itemCounts[item]--;
					GameCanvas.messageStyle = 2;
					GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u79fb\u5f62\u6362\u5f71");
					return;
				case 1:
					// 顺手牵羊: 用己方一张牌换对方一张牌
					if (stealStep == 0) {
						// Step 0 picks one of the human's free tiles, between the first unlocked
						// slot and 12.
						byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
						if (stealOwnIndex < firstFree) {
							stealOwnIndex = firstFree;
						}
						if (key == 102 || key == -3) {
							stealOwnIndex--;
							if (stealOwnIndex < firstFree) {
								stealOwnIndex = firstFree;
							}
						} else if (key == 104 || key == -4) {
							stealOwnIndex++;
							if (stealOwnIndex > 12) {
								stealOwnIndex = 12;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							stealStep = 1;
							// Step 1 starts on the target's first free tile.
							stealTargetIndex = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						}
						return;
					}
					if (stealStep == 1) {
						byte firstFree = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						if (key == 116 || key == -1) {
							stealSeat--;
							if (stealSeat < 0) {
								stealSeat = 2;
							}
							// Changing the opponent restarts the target cursor on that hand's
							// first free tile.
							stealTargetIndex = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						} else if (key == 98 || key == -2) {
							stealSeat++;
							if (stealSeat > 2) {
								stealSeat = 0;
							}
							stealTargetIndex = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						} else if (key == 102 || key == -3) {
							stealTargetIndex--;
							if (stealTargetIndex < firstFree) {
								stealTargetIndex = firstFree;
							}
						} else if (key == 104 || key == -4) {
							stealTargetIndex++;
							if (stealTargetIndex > 12) {
								stealTargetIndex = 12;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							// Only the tiles trade places; lock markers stay as they were.
							byte tile = hands[stealSeat + 1][stealTargetIndex];
							hands[stealSeat + 1][stealTargetIndex] = hands[0][stealOwnIndex];
							hands[0][stealOwnIndex] = tile;
							itemPanel = false;
							itemTargeting = false;
							game.itemCounts[item]--;
							GameCanvas.messageStyle = 2;
							GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u987a\u624b\u7275\u7f8a");
						}
					}
					return;
				case 2:
					// 偷天换日: 用己方一张牌换牌堆中指定牌种
					if (exchangeStep == 0) {
						// Step 0 picks the tile to give away, within the free slots.
						byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
						if (key == 102 || key == -3) {
							exchangeOwnIndex--;
							if (exchangeOwnIndex < firstFree) {
								exchangeOwnIndex = firstFree;
							}
						} else if (key == 104 || key == -4) {
							exchangeOwnIndex++;
							if (exchangeOwnIndex > 12) {
								exchangeOwnIndex = 12;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							exchangeStep = 1;
						}
						return;
					}
					if (exchangeStep == 1) {
						if (key == 116 || key == -1) {
							// Step 1 moves over the 34 kinds, nine per row. Up and down move by 9
							// only while the result stays within 0-33: 24 + 9 = 33, and from 25
							// down does nothing.
							if (exchangeTileKind > 8) {
								exchangeTileKind -= 9;
							}
						} else if (key == 98 || key == -2) {
							if (exchangeTileKind < 25) {
								exchangeTileKind += 9;
							}
						} else if (key == 102 || key == -3) {
							if (exchangeTileKind > 0) {
								exchangeTileKind--;
							}
						} else if (key == 104 || key == -4) {
							if (exchangeTileKind < 33) {
								exchangeTileKind++;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							// Searches the undrawn part of the wall (wallIndex to 143). The first
							// tile of the chosen kind swaps with the chosen hand tile. The
							// shortage message shows once the search reaches 143 without a match.
							for (int pos = wallIndex; pos < 144; pos++) {
								if (exchangeTileKind == wall[pos]) {
									wall[pos] = hands[0][exchangeOwnIndex];
									hands[0][exchangeOwnIndex] = exchangeTileKind;
									itemPanel = false;
									itemTargeting = false;
									game.itemCounts[item]--;
									GameCanvas.messageStyle = 2;
									GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u5077\u5929\u6362\u65e5");
									return;
								}
								if (pos == 143) {
									GameCanvas.showMessage("\u5269\u4f59\u724c\u5806\u4e2d\u6ca1\u6709\u6b64\u724c");
								}
							}
						}
					}
					return;
				case 3: {
					// 浑水摸鱼: 选三张牌与牌堆随机位置交换
					byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
					// Left and right stay within the free slots.
					if (key == 102 || key == -3) {
						shuffleCursor--;
						if (shuffleCursor < firstFree) {
							shuffleCursor = firstFree;
						}
					} else if (key == 104 || key == -4) {
						shuffleCursor++;
						if (shuffleCursor > 12) {
							shuffleCursor = 12;
						}
					} else if (key == 103 || key == -5) {
						// Fire toggles the cursor slot: it is removed if already chosen, otherwise
						// stored in the first empty of three entries. A further choice is ignored
						// while all three are held.
						if (shuffleCursor == shuffleSelection[0]) {
							shuffleSelection[0] = -1;
						} else if (shuffleCursor == shuffleSelection[1]) {
							shuffleSelection[1] = -1;
						} else if (shuffleCursor == shuffleSelection[2]) {
							shuffleSelection[2] = -1;
						} else {
							for (byte b1 = 0; b1 < 3; b1++) {
								if (shuffleSelection[b1] == -1) {
									shuffleSelection[b1] = shuffleCursor;
									return;
								}
							}
						}
					} else if (key == -6 && shuffleSelection[0] != -1 && shuffleSelection[1] != -1
							&& shuffleSelection[2] != -1) {
						// -6 commits only with three tiles chosen. The remaining wall is split
						// into three equal spans, and the b1-th chosen tile swaps with a random
						// position in span b1.
						for (byte b1 = 0; b1 < 3; b1++) {
							// 剩余牌堆分三段, 每张选中的牌与各段中随机一张交换
							short span = (short) ((144 - wallIndex) / 3);
							// Example: wallIndex 60 gives span (144 - 60) / 3 = 28, so the second
							// tile (b1 1) swaps with a wall position from 88 to 115.
							short pos = (short) (span * b1 + Math.abs(random.nextInt()) % span + wallIndex);
							// Wall positions holding id 34 or 35 are skipped, so that hand tile
							// stays.
							if (wall[pos] != 34 && wall[pos] != 35) {
								byte tile = hands[0][shuffleSelection[b1]];
								hands[0][shuffleSelection[b1]] = wall[pos];
								wall[pos] = tile;
							}
						}
						itemPanel = false;
						itemTargeting = false;
						game.itemCounts[item]--;
						GameCanvas.messageStyle = 2;
						GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u6d51\u6c34\u6478\u9c7c");
					}
					return;
				}
				case 4:
					// 乐不思蜀: 选定一个座位
					if (key != 103 && key != -5 && key != -6) {
						if (key == 116 || key == -1) {
							blockSeatCursor--;
							if (blockSeatCursor < 0) {
								blockSeatCursor = 2;
							}
						} else if (key == 98 || key == -2) {
							blockSeatCursor++;
							if (blockSeatCursor > 2) {
								blockSeatCursor = 0;
							}
						}
						return;
					}
					// blockedSeat 1-3 names the opponent; 0 means none.
					blockedSeat = (byte) (blockSeatCursor + 1);
					itemPanel = false;
					itemTargeting = false;
					game.itemCounts[item]--;
					GameCanvas.messageStyle = 2;
					GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u4e50\u4e0d\u601d\u8700");
					return;
				default:
					break;
			}
			return;
		}
		if (helpShown) {
			if (key == -7 || key == -6) {
				helpShown = false;
			}
			return;
		}
		if (pauseMenu) {
			// The pause cursor stays within 0-3 without wrapping: resume, settings (volume saved
			// first), state 7, restart confirm.
			if (key == 116 || key == -1) {
				if (pauseCursor > 0) {
					pauseCursor--;
				}
			} else if (key == 98 || key == -2) {
				if (pauseCursor < 3) {
					pauseCursor++;
				}
			} else if (key == 103 || key == -6 || key == -5) {
				switch (pauseCursor) {
					case 0:
						pauseMenu = false;
						Sound.resume();
						break;
					case 1:
						game.previousVolume = (byte) Sound.getVolume();
						GameCanvas.setState((byte) 20);
						break;
					case 2:
						GameCanvas.setState((byte) 7);
						break;
					case 3:
						restartConfirm = true;
						break;
					default:
						break;
				}
			} else if (key == -7) {
				pauseMenu = false;
			}
			return;
		}
		if (itemPanel) {
			handleOverlayKey(key);
			return;
		}
		// Key 118 opens help once the phase is 0 or above.
		if (key == 118 && phase >= 0) {
			if (!game.tipShown[18]) {
				GameCanvas.showTip(GameCanvas.getText("tishi_13"), (byte) 18);
			}
			helpShown = true;
			return;
		}
		// -7 in phases 2-9 with mode 0 opens items, after the tutorial achievement. Before ready,
		// item pages 0 and 1 open. After ready, only item 8 can be used, once, and not when
		// scoreModifier is 2; with none owned, the shop opens.
		if (key == -7 && phase >= 2 && phase < 10 && mode == 0) {
			if (!game.tipShown[11] && !game.achievements[0]) {
				GameCanvas.showTip(GameCanvas.getText("tishi_15"), (byte) 11);
			}
			if (!game.achievements[0]) {
				GameCanvas.showMessage("\u9700\u8981\u5b8c\u6210\u5267\u60c5\u6559\u5b66\u5173\u5361");
				return;
			}
			if (!readyDeclared) {
				openOverlay(new byte[]{0, 1});
				overlayPage = 0;
				overlayLine = 0;
				overlayScroll = 0;
				overlayClosing = false;
				itemPanel = true;
				if (!game.tipShown[15] && overlayPages.length == 2) {
					GameCanvas.showTip(GameCanvas.getText("tishi_10"), (byte) 15);
				}
			} else if (!sparrowUsed) {
				// 听牌后只能使用雀圣降临
				if (game.itemCounts[8] > 0) {
					if (scoreModifier == 2) {
						GameCanvas.showMessage("\u9053\u5177\u4e0d\u53ef\u4ee5\u4f7f\u7528");
						return;
					}
					sparrowUsed = true;
					itemPanel = false;
					itemListShown = false;
					itemListCursor = 0;
					game.itemCounts[8]--;
					GameCanvas.messageStyle = 2;
					GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u96c0\u5723\u964d\u4e34");
					return;
				}
				game.shop.open(9);
			} else {
				GameCanvas.showMessage("\u5df2\u4f7f\u7528\u9053\u5177\u96c0\u5723\u964d\u4e34");
			}
			return;
		}
		// -6 pauses during phases 2-14 and plays the start sound when music is on.
		if (key == -6 && phase >= 2 && phase < 15) {
			pauseMenu = true;
			if (Sound.musicVolume > 0) {
				Sound.play("gamestart", -1);
			}
			return;
		}
		switch (phase) {
			case -2:
				if (key == 103 || key == -5 || key == -6) {
					if (!game.tipShown[17]) {
						GameCanvas.showTip(GameCanvas.getText("tishi_12"), (byte) 17);
					}
					phase = 0;
				}
				break;
			case -1:
				handleOverlayKey(key);
				break;
			case 4:
				// 选牌打出
				if (currentSeat == 0) {
					// Left past slot 0 or onto a locked slot wraps to 13; right past 13 wraps to
					// the first free slot. Example: with first free slot 3 and the cursor on 3,
					// left lands on locked slot 2 and jumps to 13.
					if (key == 102 || key == -3) {
						Sound.play("fapai", 1);
						handCursor--;
						if (handCursor < 0 || handLocks[0][handCursor] != 0) {
							handCursor = 13;
						}
					} else if (key == 104 || key == -4) {
						Sound.play("fapai", 1);
						handCursor++;
						if (handCursor > 13) {
							handCursor = TileSolver.firstFreeIndex(handLocks[0]);
						}
					} else if (key == 103 || key == -5) {
						// Discard: the slot is emptied and the hand re-sorted, then the free part
						// from the first unlocked slot is sorted again and the cursor returns to
						// 13.
						discardTile = hands[0][handCursor];
						discardSeat = 0;
						lastDiscards[discardSeat] = discardTile;
						hands[0][handCursor] = -1;
						TileSolver.sort(hands[0]);
						handCursor = 13;
						byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
						TileSolver.sortRange(hands[0], firstFree, (byte) (13 - firstFree));
						phase = 5;
					}
				}
				break;
			case 10:
			case 12:
				// 动作菜单
				if (actionMenuY == 54) {
					// Keys act only once the bar has slid in to 54. Left and right skip disabled
					// options and wrap over six entries ((0 - 1 + 6) % 6 = 5), so at least one
					// entry of actionEnabled must be true.
					if (key == 102 || key == -3) {
						do {
							actionCursor = (byte) ((actionCursor - 1 + 6) % 6);
						} while (!actionEnabled[actionCursor]);
					} else if (key == 104 || key == -4) {
						do {
							actionCursor = (byte) ((actionCursor + 1) % 6);
						} while (!actionEnabled[actionCursor]);
					} else if (key == -6 || key == -5 || key == 103) {
						// 700 parks the bar off-screen for its next slide-in.
						actionMenuY = 700;
						switch (actionCursor) {
							case 0:
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								chowConfirmed = false;
								phase = 13;
								break;
							case 1:
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								meldOpen[currentSeat][meldCounts[currentSeat] - 1] = true;
								currentSeat = 0;
								phase = 6;
								actionStep = 0;
								break;
							// Kong: on a discard (phase 12) it claims the tile as an exposed kong;
							// after a draw it opens the kong choice (phase 11).
							case 2:
								TileSolver.claimHintBlink = false;
								if (phase == 12) {
									meldOpen[currentSeat][meldCounts[currentSeat] - 1] = true;
									currentSeat = 0;
									phase = 7;
									actionStep = 0;
									break;
								}
								kongConfirmed = false;
								phase = 11;
								break;
							case 3:
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								choosingOption = true;
								Effects.step = 0;
								phase = 14;
								break;
							// Win: on a discard, the tile goes into slot 13 (winType 1); after a
							// draw, it is a self-draw (winType 0, winKind 0).
							case 4:
								if (phase == 12) {
									winType = 1;
									hands[0][13] = discardTile;
								} else {
									winType = 0;
									winKind = 0;
								}
								currentSeat = 0;
								phase = 15;
								actionStep = 0;
								resultStep = 0;
								break;
							case 5:
								// 过
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								// Pass on a discard hands the turn to the next seat. After a draw,
								// a ready human discards the drawn tile; otherwise the human picks
								// a discard.
								if (phase == 12) {
									currentSeat = (byte) ((currentSeat + 1) % 4);
									phase = 3;
									turnStartTime = System.currentTimeMillis();
									Effects.timer = 0;
									lastDiscards[currentSeat] = -1;
									break;
								}
								if (currentSeat == 0 && readyDeclared) {
									discardTile = hands[currentSeat][13];
									discardSeat = currentSeat;
									lastDiscards[discardSeat] = discardTile;
									hands[currentSeat][13] = -1;
									phase = 5;
									break;
								}
								handCursor = 13;
								phase = 4;
								turnTick = 0;
								break;
							default:
								break;
						}
					} else if (key == -7 && !drawingSeabed && !sparrowUsed) {
						// 右软键同"过"
						TileSolver.claimHint = false;
						TileSolver.claimHintBlink = false;
						// This pass is blocked while a seabed draw runs or sparrowUsed is set.
						if (phase == 12) {
							currentSeat = (byte) ((currentSeat + 1) % 4);
							phase = 3;
							turnStartTime = System.currentTimeMillis();
							Effects.timer = 0;
							lastDiscards[currentSeat] = -1;
							break;
						}
						if (currentSeat == 0 && readyDeclared) {
							discardTile = hands[currentSeat][13];
							discardSeat = currentSeat;
							lastDiscards[discardSeat] = discardTile;
							hands[currentSeat][13] = -1;
							phase = 5;
							break;
						}
						handCursor = 13;
						phase = 4;
						turnTick = 0;
					}
				}
				break;
			case 11:
				if (key == 102 || key == -3) {
					// Options wrap modulo kongChoiceCount, which must be above 0. Example: with 2
					// options and choice 0, left gives (0 - 1 + 2) % 2 = 1.
					kongChoice = (byte) ((kongChoice - 1 + kongChoiceCount) % kongChoiceCount);
				} else if (key == 104 || key == -4) {
					kongChoice = (byte) ((kongChoice + 1) % kongChoiceCount);
				} else if (key == 103 || key == -5) {
					kongConfirmed = true;
				} else if (key == -7) {
					phase = 10;
				}
				break;
			case 13:
				// Chow options wrap the same way until one is confirmed; -7 returns to the discard
				// menu.
				if (!chowConfirmed) {
					if (key == 102 || key == -3) {
						chowChoice = (byte) ((chowChoice - 1 + chowChoiceCount) % chowChoiceCount);
					} else if (key == 104 || key == -4) {
						chowChoice = (byte) ((chowChoice + 1) % chowChoiceCount);
					} else if (key == 103 || key == -5) {
						meldOpen[currentSeat][meldCounts[currentSeat] - 1] = true;
						chowConfirmed = true;
					} else if (key == -7) {
						phase = 12;
					}
				}
				break;
			case 14:
				if (key == 102 || key == -3) {
					// Ready candidates wrap modulo readyChoiceCount; -7 returns to the self-draw
					// menu.
					readyChoice = (byte) ((readyChoice - 1 + readyChoiceCount) % readyChoiceCount);
				} else if (key == 104 || key == -4) {
					readyChoice = (byte) ((readyChoice + 1) % readyChoiceCount);
				} else if (key == 103 || key == -5) {
					readyConfirmed = true;
				} else if (key == -7) {
					phase = 10;
				}
				break;
			case 16:
				// 流局: 是否摸取海底牌
				choosingOption = false;
				// In seabedState 0, fire puts a random id 0-33 in slot 13. This is free on level 0
				// before the tutorial achievement, and otherwise costs 5000 from seat 0, refused
				// below 5000. -7 declines.
				if (seabedState == 0) {
					if (key == -6 || key == 103 || key == -5) {
						if (game.currentLevel == 0 && !game.achievements[0]) {
							seabedState = 1;
							currentSeat = 0;
							hands[0][13] = (byte) (Math.abs(random.nextInt()) % 34);
							seabedFrame = 0;
							drawingSeabed = true;
						} else if (scores[0] < 5000) {
							GameCanvas.showMessage("\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u6478\u53d6\u6d77\u5e95\u724c");
						} else {
							scores[0] -= 5000;
							seabedState = 1;
							currentSeat = 0;
							hands[0][13] = (byte) (Math.abs(random.nextInt()) % 34);
							seabedFrame = 0;
							drawingSeabed = true;
							if (!game.tipShown[21]) {
								GameCanvas.showTip(GameCanvas.getText("tishi_17"), (byte) 21);
							}
						}
					} else if (key == -7) {
						seabedState = 2;
						drawingSeabed = false;
					}
				} else if (seabedState == 2 && seabedAnimY == 136 && (key == 103 || key == -6 || key == -7 || key == -5)) {
					// Once finished and the banner rests at 136, a confirm key starts the next
					// round according to mode, and resetRound runs in every case.
					switch (mode) {
						case 0:
							game.playCount++;
							// When GameCanvas.registered is false, the third and later plays open
							// shop page 0 instead of the item page.
							if (game.playCount >= 3 && !GameCanvas.registered) {
								GameCanvas.trialExpired = true;
								game.shop.open(0);
								break;
							}
							roundEndState = 0;
							openOverlay(new byte[]{2});
							overlayPage = 0;
							overlayLine = 0;
							overlayScroll = 0;
							overlayClosing = false;
							phase = -1;
							if (!game.tipShown[14] && overlayPages.length == 1) {
								GameCanvas.showTip(GameCanvas.getText("tishi_9"), (byte) 14);
							}
							break;
						case 1:
						case 3:
						case 4:
						case 5:
						case 6:
							roundEndState = 0;
							phase = 0;
							break;
						case 2:
							// Mode 2 carries the stake over to the next deal after a draw game.
							Match.carryOver = true;
							System.out.println("\u6d41\u5c40\u6bd4\u4e0b\u76d8");
							roundEndState = 0;
							phase = 0;
							break;
						default:
							break;
					}
					resetRound();
				}
				break;
			case 17:
				// 算番结算
				if (resultShown && resultReady) {
					// Settlement: keys act only after the fan display is shown and ready.
					if (key == 103 || key == -6 || key == -5) {
						for (byte b1 = 0; b1 < payouts.length; b1++) {
							payouts[b1] = 0;
						}
						// The solver's payouts replace the cleared array.
						payouts = solver.score(currentSeat, winKind, meldData[currentSeat], roundWind, seatWind);
						for (byte seat = 0; seat < 4; seat++) {
							if (mode == 0 && seat == 0) {
								// Mode 0 item effects on the human: scoreModifier 1 halves a loss
								// (-300 becomes -150), and 2 doubles the result (200 becomes 400).
								if (scoreModifier == 1 && payouts[0] < 0) {
									payouts[0] /= 2;
								} else if (scoreModifier == 2) {
									payouts[0] <<= 1;
								}
								// Tasks are checked only on a winning result.
								if (payouts[0] > 0) {
									// 检查任务目标
									boolean reached = false;
									switch (hintType) {
										case 0:
											// Fan task: met when the payout equals 50 per
											// requested fan, so choice 3 needs exactly 150.
											reached = choice * 50 == payouts[0];
											break;
										case 1:
											for (byte b2 = 0; b2 < solver.fanCount(); b2++) {
												if (handNames[choice].equals(solver.fanTable()[b2][0])) {
													reached = true;
													break;
												}
											}
											break;
										case 2:
											// The winning-tile task compares slot 13, which holds
											// the winning tile.
											reached = choice == hands[0][13];
											break;
										case 3:
											reached = choice == winKind;
											break;
										default:
											break;
									}
									taskDone = reached;
									if (taskDone) {
										GameCanvas.addNotice("\u4efb\u52a1\u76ee\u6807\u8fbe\u6210\uff01", false);
										// Rewards: an item is added through indexes, a multiplier
										// multiplies the payout, and extra money adds rewardAmount
										// * 100, all before the payout reaches scores.
										switch (rewardType) {
											case 0:
												GameCanvas.addNotice(new StringBuffer().append("\u5956\u52b1\u9053\u5177")
														.append(specialNames[rewardAmount]).toString(), false);
												game.itemCounts[indexes[rewardAmount]]++;
												break;
											case 1:
												GameCanvas.addNotice(new StringBuffer().append("\u83b7\u5f97\u91d1\u5e01\u7ffb")
														.append(rewardAmount).append("\u500d").toString(), false);
												payouts[seat] *= rewardAmount;
												break;
											case 2:
												GameCanvas.addNotice(new StringBuffer()
														.append("\u989d\u5916\u83b7\u5f97\u91d1\u5e01")
														.append(rewardAmount * 100).toString(), false);
												payouts[seat] += rewardAmount * 100;
												break;
											default:
												break;
										}
									}
								}
							}
							// Each seat's payout is added to its money. The human's streak resets
							// on a zero or negative result.
							scores[seat] += payouts[seat];
							if (seat == 0 && payouts[0] <= 0) {
								game.winStreak = 0;
							}
							if (seat == 0 && payouts[0] > 0) {
								game.winStreak++;
								// Streak achievements unlock at 1, 5, 10 and 20 wins in a row.
								if (game.winStreak == 1 && !game.achievements[23]) {
									game.unlockAchievement((byte) 23);
								}
								if (game.winStreak == 5 && !game.achievements[24]) {
									game.unlockAchievement((byte) 24);
								}
								if (game.winStreak == 10 && !game.achievements[25]) {
									game.unlockAchievement((byte) 25);
								}
								if (game.winStreak == 20 && !game.achievements[26]) {
									game.unlockAchievement((byte) 26);
								}
								switch (mode) {
									case 0:
										game.earningsMode0 += payouts[0];
										break;
									case 1:
										game.earningsMode1 += payouts[0];
										break;
									case 2:
										game.earningsMode2 += payouts[0];
										break;
									case 3:
										game.earningsMode3 += payouts[0];
										break;
									case 4:
										game.earningsMode4 += payouts[0];
										break;
									case 5:
										game.earningsMode5 += payouts[0];
										break;
									case 6:
										game.earningsMode6 += payouts[0];
										break;
									default:
										break;
								}
							}
						}
						// 番种成就
						if (mode == 0) {
							// Because of the else-if chain, each fan entry can unlock at most one
							// fan achievement.
							for (byte b1 = 0; b1 < solver.fanCount(); b1++) {
								if (!game.achievements[27] && solver.fanTable()[b1][0].equals("\u4e03\u5bf9")) {
									game.unlockAchievement((byte) 27);
								} else if (!game.achievements[28] && solver.fanTable()[b1][0].equals("\u4e5d\u83b2\u5b9d\u706f")) {
									game.unlockAchievement((byte) 28);
								} else if (!game.achievements[29] && solver.fanTable()[b1][0].equals("\u5927\u4e09\u5143")) {
									game.unlockAchievement((byte) 29);
								} else if (!game.achievements[30] && solver.fanTable()[b1][0].equals("\u5927\u56db\u559c")) {
									game.unlockAchievement((byte) 30);
								} else if (!game.achievements[31] && solver.fanTable()[b1][0].equals("\u56db\u6697\u523b")) {
									game.unlockAchievement((byte) 31);
								} else if (!game.achievements[32] && solver.fanTable()[b1][0].equals("\u6e05\u4e00\u8272")) {
									game.unlockAchievement((byte) 32);
								} else if (!game.achievements[33] && solver.fanTable()[b1][0].equals("\u5341\u4e09\u5e7a")) {
									game.unlockAchievement((byte) 33);
								}
							}
						}
						// 各模式累计金币成就
						int threshold = 200000;
						// Money milestones: at most one is unlocked per settlement, tested in this
						// order.
						if (game.earningsMode0 >= threshold && !game.achievements[34]) {
							game.unlockAchievement((byte) 34);
						} else if (game.earningsMode1 >= threshold && !game.achievements[35]) {
							game.unlockAchievement((byte) 35);
						} else if (game.earningsMode4 >= threshold && !game.achievements[36]) {
							game.unlockAchievement((byte) 36);
						} else if (game.earningsMode3 >= threshold && !game.achievements[37]) {
							game.unlockAchievement((byte) 37);
						} else if (game.earningsMode5 >= threshold && !game.achievements[38]) {
							game.unlockAchievement((byte) 38);
						} else if (game.earningsMode2 >= threshold && !game.achievements[39]) {
							game.unlockAchievement((byte) 39);
						} else if (game.earningsMode6 >= threshold && !game.achievements[40]) {
							game.unlockAchievement((byte) 40);
						}
						// Moves on to the score board.
						phase = 18;
						if (mode == 0) {
							for (byte b1 = 0; b1 < solver.fanCount(); b1++) {
								Integer.parseInt(solver.fanTable()[b1][1]);
							}
						}
						if (!game.achievements[0]) {
							game.unlockAchievement((byte) 0);
						}
					} else if (key == 116 || key == -1) {
						// The fan list scrolls by four entries. Down works only while fanScroll +
						// 3 < fanCount - 1. Example with 9 entries: 0, then 4, then 8, after which
						// 11 < 8 fails.
						if (fanScroll > 0) {
							fanScroll -= 4;
						}
					} else if ((key == 98 || key == -2) && fanScroll + 3 < solver.fanCount() - 1) {
						fanScroll += 4;
					}
					break;
				}
				// Before the results are ready, the first confirm key starts the scoring
				// animation.
				if (!Effects.scoringShown && (key == 103 || key == -6 || key == -5)) {
					System.out.println("bool_suanfan_donghua");
					Effects.scoringShown = true;
				}
				break;
			case 18:
				handleSettlementKey(key);
				break;
			case 19:
				// Result banner: continues only once the banner rests at 136. Mode 0 goes to state
				// 10, other modes to state 6.
				if ((key == 103 || key == -5) && resultAnimY == 136) {
					switch (mode) {
						case 0:
							Sound.play("gamestart", -1);
							GameCanvas.setState((byte) 10);
							Effects.load(new int[0]);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							Sound.play("gamestart", -1);
							GameCanvas.setState((byte) 6);
							Effects.load(new int[0]);
							break;
						default:
							break;
					}
				}
				break;
			default:
				break;
		}
	}


    /**
     * Letter-key codes used as navigation next to the negative soft-key codes. Each fits in a
     * byte.
     */
    private static final byte LEFT = 102;
    private static final byte RIGHT = 104;
    private static final byte UP = 116;
    private static final byte DOWN = 98;
    private static final byte FIRE = 103;

    
    
    
    
    
    
    
    
    
     
    
     
    
    
    
     
    
    
    
    
    
    
    
    
    
    
    
    
	
	
	
	
	
    
    
    
    
    
    
    
    
    /**
     * Draws a new round task and reward. Ranges: fan count 1-87, handNames index 0-11, tile 0-33,
     * win source 0-3; reward item index 0-12, multiplier 2-3, extra money 1-9 hundreds. Taking abs
     * of each remainder keeps the value non-negative.
     */
    private void randomizeTarget() {
        this.finished = false;
        this.hintType = (byte) Math.abs(this.random.nextInt() % 4);
        switch (this.hintType) {
            case 0:
                this.choice = (byte) (Math.abs(this.random.nextInt() % 87) + 1);
                break;
            case 1:
                this.choice = (byte) Math.abs(this.random.nextInt() % handNames.length);
                break;
            case 2:
                this.choice = (byte) Math.abs(this.random.nextInt() % 34);
                break;
            case 3:
                this.choice = (byte) Math.abs(this.random.nextInt() % 4);
                break;
        }
        this.rewardType = (byte) Math.abs(this.random.nextInt() % 3);
        switch (this.rewardType) {
            case 0:
                this.rewardAmount = (byte) Math.abs(this.random.nextInt() % indexes.length);
                return;
            case 1:
                this.rewardAmount = (byte) (2 + Math.abs(this.random.nextInt() % 2));
                return;
            case 2:
                this.rewardAmount = (byte) (1 + Math.abs(this.random.nextInt() % 9));
                return;
            default:
                return;
        }
    }
    
    
    /**
     * Installs the tab list for the item page and closes its popups, putting the cursor on the
     * first tab and the first grid cell.
     */
    private void setPages (byte[] bary){
    	this.lastMeld = null;
		this.lastMeld = bary;
		this.actionOpen = false;
		this.actionIndex = 0;
		this.dealCount = 0;
		this.dealRound = 0;
		this.cell = 0;
		this.confirming = false;
			
    }
    
    /**
     * Draws the item page: the tab row, a 3x2 grid for tab lastMeld[dealRound] with each item's
     * picture and count, the hand pointer, then the use/buy and purchase popups on top.
     */
    private void drawPage(Graphics g) {
    	 // With one tab there is no tab row to visit, so focus goes to the grid.
    	 if(this.lastMeld.length == 1){
             dealCount = 1;
         }
    	
        drawTable(g);
        MahjongRenderer.drawRoundIndicator(0, 2);
        // Highlight under the current tab, 66 pixels per tab.
        MahjongRenderer.addShapeSprite((byte)0, 91+dealRound*66, 40,68, 25, 8, 8, true, 20, 15042013, 1);
        MahjongRenderer.addShapeSprite((byte)0,80, 73, 160, 106, 8, 8, true, 20, 15042013, 1);
    	MahjongRenderer.addRectSprite((byte)1, 60,269, 201, 22, true, 20, 10970584, 1);
    	
        // slots 5 and 11 are empty and get no label
        if(lastMeld[dealRound]*6+cell != 5 && lastMeld[dealRound]*6+cell != 11){
        	// The item number is tab * 6 + cell, so tab 1, cell 4 is item 10.
        	MahjongRenderer.addOutlinedText((byte)4, labels[lastMeld[dealRound]*6+cell], 160,  191, 17,0xffffff, 0x000000, 1);
        }
    	
    	for(int i = 0; i < lastMeld.length;i++){
    		MahjongRenderer.addImageRegionSprite(95,95+i*66, 45, 0, 16*lastMeld[i], 58, 16, 20, (byte)0,1);
    	}
	
    	for(int i = 0; i < 6;i++){
    		if(lastMeld[dealRound]*6+i != 5 && lastMeld[dealRound]*6+i != 11){
    		// Cell i sits at column i % 3, row i / 3, 53 pixels apart. The picture is image 96 +
    		// item.
    		MahjongRenderer.addImageSprite(lastMeld[dealRound]*6+i +96, 79+(i%3)*53+5,77+(i/3)*53, 20, (byte)0,1);
      		// slots 9 and 10 show no count
    		if(lastMeld[dealRound]*6+i != 9 && lastMeld[dealRound]*6+i != 10){
    		MahjongRenderer.addNumberString(33, 112+(i%3)*53+5,109+(i/3)*53,new StringBuffer().append("").append(game.countsA[lastMeld[dealRound]*6+i]).toString(), 8, 13);
    		}
    		// grey out the slots that cannot be used right now
    		if((menuIndex == 2 || animating2) && (lastMeld[dealRound]*6+i ==7 || lastMeld[dealRound]*6+i ==8)){
    			MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    			
    		}
    		// handleKey2 refuses the same cases: items 0-5 while locked, item 4 while focus is
    		// set, and item 3 with fewer than three wall tiles left.
    		if(lastMeld[dealRound]*6+i <6 && locked)   MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    		if(focus != -1 && lastMeld[dealRound]*6+i ==4)  MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    		if(lastMeld[dealRound]*6+i ==3 && 144-score <3)  MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    		}
    	}
    
    	 int x;
       	 int y;
       	 // The pointer sits on the tab row at x 97 + 66 * tab, or over the grid cell at (75 + 53 *
       	 // column, 71 + 53 * row).
       	 if(dealCount == 0){
       		 x = 97+dealRound*66;
       		 y = 26;
       	 }else{
       		 x = 75+cell%3*53;
       		 y = 71+cell/3*53;
       	 }
       	 MahjongRenderer.drawHand(x, y);

       	   // use / buy choice popup
       	   if (this.actionOpen) {
       	    // Use/buy popup. actionIndex 0 is use and 1 is buy, with rows 20 pixels apart.
       	    MahjongRenderer.addBlankSprite(0, 0, 320, 240,0x90000000, 1);
       	    MahjongRenderer.addRectSprite((byte) 1, 136, 99, 48, 42, true, 20, 0, 1);
       	    MahjongRenderer.addShapeSprite((byte) 0, 135, 98, 49, 44, 8, 8, false, 20, 0xC72A99, 1);
       	    MahjongRenderer.addShapeSprite((byte) 0, 136, 99, 47, 42, 8, 8, false, 20, 0xFFAFE2, 1);
       	    MahjongRenderer.addShapeSprite((byte) 0, 137, 100, 45, 40, 8, 8, false, 20, 0xBF0EC1, 1);
       	    MahjongRenderer.addRectSprite((byte) 1, 138, 102 + 20 * this.actionIndex, 44, 18, true, 20, 0xE484DD, 1);
       	    MahjongRenderer.addTextSprite((byte) 4, "使用", 160, 103, 17, 0xFFFFFF, 1);
       	    MahjongRenderer.addTextSprite((byte) 4, "购买", 160, 122, 17, 0xFFFFFF, 1);
       	   }

       	   // purchase confirmation popup
       	   if (this.confirming) {
       		// Items below 8 are bought with money at price labels[item + 18], and a negative purse
       		// shows as 0. Higher items show a purchase prompt instead.
       		if (lastMeld[dealRound]*6+cell < 8) {
       			MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
       			MahjongRenderer.addImageSprite(7, 54, 14, 20, (byte) 0, 1);
       			MahjongRenderer.addImageSprite(7, 161, 14, 20, (byte) 1, 1);
       			MahjongRenderer.addImageRegionSprite(19, 55, 207, 0, 57, 54, 19, 20, (byte) 0, 1);
       			MahjongRenderer.addImageRegionSprite(19, 213, 207, 0, 19, 54, 19, 20, (byte) 0, 1);
       			MahjongRenderer.addRectSprite((byte) 1, 60, 78, 201, 20, true, 20, 0x4B0876, 1);
       			MahjongRenderer.addImageSprite(32, 97, 180, 20, (byte) 0, 1);
       			MahjongRenderer.addImageSprite(31, 149, 64, 20, (byte) 0, 1);
       			MahjongRenderer.addImageSprite(31, 195, 64, 20, (byte) 1, 1);
       			MahjongRenderer.addOutlinedText((byte) 4, "是否购买？", 160, 125, 17, 0x460C16, 0xFFF720, 1);
       			MahjongRenderer.drawDiceFaces(155, 68);
       			MahjongRenderer.addNumberString(33, 210, 71, new StringBuffer().append("").append(Integer.parseInt(labels[lastMeld[dealRound]*6+cell+18])).toString(), 8, 13);
       			if (scores[0] >= 0) {
       				MahjongRenderer.addNumberString(33, 205, 181, new StringBuffer().append("").append(scores[0]).toString(), 8, 13);
       			    }
       			else {
       				MahjongRenderer.addNumberString(33, 205, 181, "0", 8, 13);
       			}
       			MahjongRenderer.addImageSprite(96+lastMeld[dealRound]*6+cell, 85, 54, 20, (byte) 0, 1);
       			MahjongRenderer.addNumberString(33, 120, 85, new StringBuffer().append("").append(game.countsA[lastMeld[dealRound]*6+cell]).toString(), 8, 13);
       		}else {
       			MahjongRenderer.drawBackgroundGrid();
       			MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
    MahjongRenderer.addOutlinedText((byte) 4, "发送一条短信可以购买", 160, 20, 17, 0x460C16, 0xFFF720, 1);
    if (lastMeld[dealRound]*6+cell == 9){
    	MahjongRenderer.addOutlinedText((byte) 4, labels[9]+"道具"+labels[27]+"个", 160, 20, 17, 0x460C16, 0xFFF720, 1);
    }else if(lastMeld[dealRound]*6+cell==10 ){
    	MahjongRenderer.addOutlinedText((byte) 4, labels[10], 160, 20, 17, 0x460C16, 0xFFF720, 1);
    }else {
    	MahjongRenderer.addOutlinedText((byte) 4, labels[lastMeld[dealRound]*6+cell]+"道具"+labels[18+lastMeld[dealRound]*6+cell]+"个", 160, 20, 17, 0x460C16, 0xFFF720, 1);
    }
    MahjongRenderer.addOutlinedText((byte) 4, "是否购买？", 160, 40, 17, 0x460C16, 0xFFF720, 1);
    MahjongRenderer.addImageRegionSprite(5, 40, 220, 0, 0, 20, 18, 20, (byte) 0, 1);
    MahjongRenderer.addImageRegionSprite(5, 200, 220, 20, 0, 20, 18, 20, (byte) 0, 1);
  
       		}
       	   }

}


/**
 * Handles keys on the item page (phase -1). Fire, -5 and -6 act on the item under the cursor
 * through whichever popup is open. -7 backs out one level or starts the round. The arrows move
 * within the open popup, the tab row or the grid.
 */
private void handleKey2(int key) {
	byte item = (byte) (this.lastMeld[this.dealRound] * 6 + this.cell);
    switch (key) {
    	case -6:
        case FIRE:
        case -5:
            // slots 5 and 11 are empty
            if (item == 5 || item == 11) {
                return;
                }  
            // Purchase confirmed: items below 8 cost labels[item + 18] in money, which is synced
            // to game.money. Buying item 7 also unlocks slot 15. Other items only save.
            if (this.confirming) {
            	int dice = Integer.parseInt(this.labels[this.lastMeld[this.dealRound]*6+this.cell+18]);
            	if(item < 8){
            		if(this.scores[0] >= dice){
            			scores[0] -= dice;
            			game.money = this.scores[0];
            			game.countsA[item]++;
            	       	switch (item) {
            	            case 7:
            	                if (!game.unlocked[15]) {
            	                    game.choose((byte) 15);
            	                }
            	                break;

            	        }
            		}else{
            			GameCanvas.addText("金钱不足，无法购买！");
            		}
            	}else{
            		game.saveGameQuietly();
            	}
            } 
            else if (this.actionOpen) {
            	// Buy (actionIndex 1): refused on the first button until game.unlocked[0]. Items
            	// below 8 open the money confirmation, and items 12-17 go to
            	// game.gameData.purchase with 2-7.
            	if (this.actionIndex == 1) {
                    if (game.currentButton == 0 && !game.unlocked[0]) {
                        GameCanvas.addText("此功能暂未开启");
                    }else if(this.lastMeld[this.dealRound]*6+this.cell < 8){
                    	this.confirming = true;
                    	actionOpen = false; actionIndex = 0;
                    }else{
	                    	   switch(this.lastMeld[this.dealRound]*6+this.cell){
                               case  12:
                                   game.gameData.purchase(2);
                                      break;

                               case  13:
                                   game.gameData.purchase(3);
                                      break;

                               case  14:
                                   game.gameData.purchase(4);
                                      break;
                               case 15:
                                   game.gameData.purchase(5);
                                      break;

                               case 16:
                                   game.gameData.purchase(6);
                                      break;
                               case 17:
                                   game.gameData.purchase(7);
                                      break;  
                               default:
                                break;
                                   }
                    	}
            	}else if (game.countsA[item] > 0) {
                                 switch (item) {
                                     case 0:
                                     case 1:
                                     case 2:
                                     case 3:
                                     case 4:
        			// Items 0-4 need a target: their cursors are cleared, and menuOpen with
        			// bannerIndex shows that item's targeting screen.
        			actionOpen =false; actionIndex = 0;
        cursor      = 0;
        chosenTile  = 0;
        discardIndex = 0;
        pairRow     = 0;
        bonusCount  = 0;
        dealerSeat  = 0;
        luckCursor  = 0;
        flowerCount = 0;
        kongCount   = 0;
        lastTiles[0] = -1;
        lastTiles[1] = -1;
        lastTiles[2] = -1;
        banChoice   = 0;
        menuOpen  = true;
        bannerIndex = item;
                                     break;
                                     case 6:
                                     // Items 6 and 7 act at once, setting menuIndex to 1 or 2.
                                     // Item 7 can't be used while animating2 is set.
                                     menuIndex = 1;
                                     actionOpen2 = false;
                                     actionOpen = false; actionIndex = 0;
                                       game.countsA[item]--;
                                       GameCanvas.overlayFade = 2;
                                       GameCanvas.addText("使用道具无懈可击");
                                      
                                     break;
                                   case 7:
                                	   if(animating2){
                                		   GameCanvas.addText("道具不可以使用");
                                		   return;
                                	   }
                                       menuIndex = 2;
                                       actionOpen2 = false;
                                       actionOpen = false; actionIndex = 0;
                                       game.countsA[item]--;
                                       GameCanvas.overlayFade = 2;
                                       GameCanvas.addText("使用道具无中生有");
                                    break;
                        	   case 12:
                            // Items 12-17 set the value dealHand receives, draw a task and go to
                            // the task screen (phase -2).
                            pendingAction = 6;
                            game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具手眼通天");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 13:
                            pendingAction = 4;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具大四喜");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;

                         case 14:
                            pendingAction = 1;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具十三幺");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 15:
                            pendingAction = 8;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具绿一色");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 16:
                            pendingAction = 7;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具九莲宝灯");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 17:
                            pendingAction = 2;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具大三元");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                            

                                 default:break;
                       }
                        	 // Every use is saved at once.
                        	 game.saveGameQuietly();
            		}else{
                    	GameCanvas.addText("没有该道具，请先购买！");
            		}
            }else{
            		// With no popup open, fire first moves focus from the tabs to the grid. On the
            		// grid, unavailable items return, items 8-10 go straight to purchase, and
            		// other items open the use/buy popup.
            		if (this.dealCount == 0) {
                        dealCount ++;	
            		}else {
                        if (item < 6 && this.locked) {
                            return;
                        }if (item == 4 && this.focus != -1) {
                            return;
                        }if(item == 3 && 144 - score < 3) {
                        	return;
                        }
                        if(item == 10) {
                        	game.gameData.purchase(1);
                        	return;
                        }if(item == 9) {
                        	game.gameData.purchase(8);
                        	return;
                        }if(item == 8) {
                        	game.gameData.purchase(9);
                        	return;
                        }
            			 this.actionOpen = true;
            			
            		}
            		

                }
               return;

        // -7 closes the innermost popup first; from the grid it returns to the tabs; otherwise it
        // starts the round without an item.
        case -7:
            if (this.confirming) {
            	this.confirming = false;
            	return;
            }
            if (this.actionOpen) {
            	this.actionOpen = false;
            	this.actionIndex = 0;
            	return;
            }
            if (this.actionOpen2) {
            	if (this.dealCount == 1) {
            		this.dealCount--;
            		return;
            	}
            	this.actionOpen2 = false;
            	return;
            }
            // the first round has to be played with an item
            if (!GameCanvas.itemUseOptional && game.currentButton == 0 && game.level == 0) {
            	GameCanvas.addText("第一局必须使用道具");
            	return;
            }
            randomizeTarget();
            this.phase = -2;
            if (!game.achievements[16]) {
            	GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
            }
            return;

        case UP:
        case -1:
            if (this.confirming) {                  // purchase popup ignores the key
            	return;
            }
            if (this.actionOpen) {                  // use/buy popup: toggle the index (0/1)
            	this.actionIndex++; this.actionIndex %= 2;
                return;
            }
            if (this.dealCount == 1 && this.cell > 2 ) {                        // item grid: cursor up one row
            	this.cell-=3;
            }
            return;                                 

        case DOWN:
        case -2:
            if (this.confirming) {
            	return;
            }
            if (this.actionOpen) {
            	this.actionIndex++; this.actionIndex %= 2;
                return;
            } 
            if (this.dealCount == 1 && this.cell < 3) {                        // item grid: cursor down one row
            	this.cell+=3;
            	// Moving down onto an empty slot (item 5 or 11) is undone: on tab 0, cell 2 would
            	// become item 5, so the cursor stays at 2.
            	if (this.lastMeld[this.dealRound]*6+this.cell == 5 || this.lastMeld[this.dealRound]*6+this.cell == 11) {
                	cell -=3;
                	}
            	return;
                }   
            
           return;

        case RIGHT:
        case -4:
                if (this.confirming) {
                	return;
                }
                if (this.actionOpen) {
                	this.actionIndex++; this.actionIndex %= 2;
                    return;
                }
                if (this.dealCount == 0) {                      // tab row: next tab
                	// Changing tabs resets the grid cursor to 0.
                	if (this.dealRound < this.lastMeld.length -1) {
                		this.dealRound+=1;
                		this.cell = 0; 
                	}
                } else if (this.dealCount == 1) {                // item grid: cursor right
                	if (this.cell < 5) {
                		this.cell+=1;
                		// Moving right onto an empty slot is undone, so on tabs 0 and 1 the second
                		// row ends at cell 4.
                		if (this.lastMeld[this.dealRound]*6+this.cell == 5 || this.lastMeld[this.dealRound]*6+this.cell == 11) {
                        	cell -=1;
                        	}
                	}
                
                }
                return;
        case LEFT:
        case -3:
                if (this.confirming) {
                	return;
                }
                if (this.actionOpen) {
                	this.actionIndex++; this.actionIndex %= 2;
                    return;
                }
                if (this.dealCount == 0) {                      // tab row: previous tab
                	if (this.dealRound > 0) {
                		this.dealRound-=1;
                		this.cell = 0; 
                	}
                } else if (this.dealCount == 1) {                // item grid: cursor left
                	if (this.cell > 0) {
                		this.cell-=1;
                	}
                
                }
                return;
    }

	

    return;
}


    /**
     * Canvas used by the rule screen and by the kong, chow and win helpers for hero names, speech
     * and achievements.
     */
    private static GameCanvas canvas;

    

    /**
     * Turn state for the process* helpers: a kong sets it to 3, a chow to 10 or 4, and a finished
     * win to 17.
     */
    byte state;

    

    private static String[] dialogues;

    private byte playerCursor = 0;

    private byte swapStep = 0;

    private byte swapHandIndex = 0;

    private byte swapOpponent = 0;

    private byte swapOpponentIndex = 0;

    

    private byte exchangeHandIndex = 0;

    private byte exchangeTile = 0;

    private byte pickCursor = 0;

    private byte[] pickedTiles = {-1, -1, -1};

    private byte bannedCursor = 0;

    private byte kongDelay = 0;

    // x and y of the speech bubble for each seat
    private int[] bubblePositions = {0, 0, 255, 50, 160, 30, 40, 50};

    private byte turnStep = 0;

    private long stateStartTime = 0L;

    public static boolean active = false;

    /**
     * Ticks of the win sequence. processWinSequence stages speech at 10 and 40 and settles from
     * 70.
     */
    private byte winSequenceTimer = 0;

    public short baseScore;

    public byte[] chowOptions;

    public byte chowOptionCount;

    

    public byte[] kongOptions;

    

    public byte[] readyDiscards;

    public byte readyDiscardCount;

    public byte readyCursor;

    private boolean declaredReady;

    private byte winTile;

    public byte currentPlayer;

    private byte dealInPlayer;

    

    private byte[] discardCounts;

    

    public byte[][] meldFlags;

    public byte[][] flowers;

    public byte[] flowerCounts;

    private byte[][] meldSources;

    private byte lastDiscarder;

    

    private byte[] wallCounts;

    private byte dealPhase;

    private boolean[] actionAvailable;

    private short actionBarX;

    

    private byte stateDelay;

    private byte lastDiscard;

    private byte[] drawnTiles;

    private boolean canConcealedKong;

    private boolean canChow;

    

    private boolean[] winFlags;

    

    private byte resultPage;

    private byte resultScroll;

    

    /**
     * Count of each of five flower kinds in the winner's set, indexed by flower id - 31.
     */
    private byte[] flowerTally;

    private boolean winOnly;

    

    // true for the ones and nines of the three suits
    

    private void drawRuleScreen(Graphics graphics, byte rule) {
        // Full-screen dim, then the title and description for rule from wordsD. Rules 0-4 are the
        // seat swap, steal, exchange, shuffle and ban targeting screens.
        MahjongRenderer.fillRect(0, 0, 320, 240, -2013265920, 1);
        MahjongRenderer.drawText((byte) 4, wordsD[rule << 1], 160, 10, 17, 4590614, 16774944, 1);
        MahjongRenderer.drawText((byte) 4, wordsD[(rule << 1) + 1], 160, 30, 17, 4590614, 16774944, 1);
        switch (rule) {
            case 0:
                // Rule 0: opponent rows are 45 pixels apart, the human's hand is at the bottom,
                // and the pointer sits beside row playerCursor.
                for (byte row = 0; row < 3; row++) {
                    MahjongRenderer.drawText((byte) 4, canvas.characterTexts[canvas.opponents[row] * 7], 56, 50 + row * 45, 20, 4590614, 16774944, 1);
                    drawHand(hands[row + 1], meldFlags[row + 1], (byte) (row + 1), 56, 70 + row * 45);
                }
                drawHand(hands[0], meldFlags[0], (byte) 0, 56, 205);
                MahjongRenderer.drawImage(27, 152, 50 + playerCursor * 45, 15, 0, 15, 15, 20, (byte) 2, 1);
                return;
            case 1:
                {
                    byte meldCount = TileSolver.countMeldTiles(meldFlags[0]);
                    // Step 0 can't point at a meld tile, so the index is moved up to the first
                    // free slot.
                    if (swapHandIndex < meldCount && swapStep == 0) {
                        swapHandIndex = meldCount;
                    }
                    drawHand(hands[0], meldFlags[0], (byte) 0, 56, 60);
                    // Every slot except the chosen one is dimmed: slot 5 stays bright at x 56 + 80
                    // = 136.
                    for (byte col = 0; col < 13; col++) {
                        if (col != swapHandIndex) {
                            MahjongRenderer.fillRect(56 + col * 16, 60, 16, 30, -2013265920, 1);
                        }
                    }
                    for (byte row = 0; row < 3; row++) {
                        MahjongRenderer.drawText((byte) 4, canvas.characterTexts[canvas.opponents[row] * 7], 56, 85 + row * 45, 20, 4590614, 16774944, 1);
                        drawHand(hands[row + 1], meldFlags[row + 1], (byte) (row + 1), 56, 105 + row * 45);
                        for (byte col = 0; col < 13; col++) {
                            // In step 1 only the chosen opponent slot stays bright; in step 0 all
                            // opponent tiles are dimmed.
                            if (row != swapOpponent || col != swapOpponentIndex || swapStep != 1) {
                                MahjongRenderer.fillRect(56 + col * 16, 105 + row * 45, 16, 30, -2013265920, 1);
                            }
                        }
                    }
                    if (swapStep == 0) {
                        MahjongRenderer.drawImage(27, 56 + 16 * swapHandIndex, 40, 15, 0, 15, 15, 20, (byte) 2, 1);
                    } else {
                        MahjongRenderer.drawImage(27, 56 + 16 * swapOpponentIndex, 85 + swapOpponent * 45, 15, 0, 15, 15, 20, (byte) 2, 1);
                    }
                    MahjongRenderer.drawImage(5, 5, 215, 0, 0, 20, 18, 20, (byte) 0, 1);
                    MahjongRenderer.drawImage(5, 295, 215, 20, 0, 20, 18, 20, (byte) 0, 1);
                    return;
                }
            case 2:
                {
                    byte meldCount = TileSolver.countMeldTiles(meldFlags[0]);
                    if (exchangeHandIndex < meldCount && exchangeStep == 0) {
                        exchangeHandIndex = meldCount;
                    }
                    drawHand(hands[0], meldFlags[0], (byte) 0, 56, 60);
                    for (byte col = 0; col < 13; col++) {
                        if (col != exchangeHandIndex) {
                            MahjongRenderer.fillRect(56 + col * 16, 60, 16, 30, -2013265920, 1);
                        }
                    }
                    // all 34 tile kinds, nine per row
                    for (byte tile = 0; tile < 34; tile++) {
                        // Each kind is drawn at (72 + 20 * (tile % 9), 105 + 35 * (tile / 9)), so
                        // tile 29 lands at (112, 210).
                        drawEffect(tile, (byte) 3, 72 + tile % 9 * 20, 105 + tile / 9 * 35);
                        if (tile != exchangeTile || exchangeStep != 1) {
                            MahjongRenderer.fillRect(72 + tile % 9 * 20, 105 + tile / 9 * 35, 16, 30, -2013265920, 1);
                        }
                    }
                    if (exchangeStep == 0) {
                        MahjongRenderer.drawImage(27, 56 + 16 * exchangeHandIndex, 45, 15, 0, 15, 15, 20, (byte) 2, 1);
                    } else {
                        MahjongRenderer.drawImage(27, 72 + exchangeTile % 9 * 20, 85 + exchangeTile / 9 * 35, 15, 0, 15, 15, 20, (byte) 2, 1);
                    }
                    MahjongRenderer.drawImage(5, 5, 212, 0, 0, 20, 18, 20, (byte) 0, 1);
                    MahjongRenderer.drawImage(5, 295, 212, 20, 0, 20, 18, 20, (byte) 0, 1);
                    return;
                }
            case 3:
                {
                    byte meldCount = TileSolver.countMeldTiles(meldFlags[0]);
                    // The pointer can't rest on a meld tile, and the three chosen slots stay
                    // bright.
                    if (pickCursor < meldCount) {
                        pickCursor = meldCount;
                    }
                    drawHand(hands[0], meldFlags[0], (byte) 0, 56, 70);
                    for (byte col = 0; col < 13; col++) {
                        if (col != pickedTiles[0] && col != pickedTiles[1] && col != pickedTiles[2]) {
                            MahjongRenderer.fillRect(56 + col * 16, 70, 16, 30, -2013265920, 1);
                        }
                    }
                    MahjongRenderer.drawImage(27, 56 + 16 * pickCursor, 55, 15, 0, 15, 15, 20, (byte) 2, 1);
                    // The confirm icon appears only when three tiles are chosen, matching the -6
                    // check in handleKey.
                    if (pickedTiles[0] != -1 && pickedTiles[1] != -1 && pickedTiles[2] != -1) {
                        MahjongRenderer.drawImage(5, 5, 212, 0, 0, 20, 18, 20, (byte) 0, 1);
                    }
                    MahjongRenderer.drawImage(5, 295, 212, 20, 0, 20, 18, 20, (byte) 0, 1);
                    return;
                }
            case 4:
                MahjongRenderer.drawText((byte) 4, "\u9009\u62e9\u88ab\u7981\u6b62\u7684\u5bf9\u624b", 160, 50, 17, 4590614, 16774944, 1);
                for (byte row = 0; row < 3; row++) {
                    MahjongRenderer.drawText((byte) 4, canvas.characterTexts[canvas.opponents[row] * 7], 160, 90 + row * 40, 17, 4590614, 16774944, 1);
                }
                // The pointer sits beside name row bannedCursor, with rows 40 pixels apart.
                MahjongRenderer.drawImage(27, 152, 70 + bannedCursor * 40, 15, 0, 15, 15, 20, (byte) 2, 1);
                MahjongRenderer.drawImage(5, 5, 212, 0, 0, 20, 18, 20, (byte) 0, 1);
                MahjongRenderer.drawImage(5, 295, 212, 20, 0, 20, 18, 20, (byte) 0, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one hand row at (x, y), 16 pixels per slot. The count from TileSolver.countMeldTiles
     * splits meld tiles from free ones, and concealed kong tiles (kind 5) use the back sprite.
     * Free tiles stop at slot 12 or the first -1, so slot 13 is not drawn here.
     */
    private void drawHand(byte[] tiles, byte[] flags, byte player, int x, int y) {
        byte meldCount = TileSolver.countMeldTiles(flags);
        for (int index = 0; index < meldCount; index++) {
            if (flags[index] != 5) {
                drawEffect(tiles[index], (byte) 3, x + index * 16, y);
            } else {
                MahjongRenderer.drawImage(81, x + 16 * index, y + 5, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
        // the fourth tile of a kong sits on top of its first tile
        for (int index = 0; index < meldCount; index += 3) {
            if (flags[index] == 5 || flags[index] == 3 || flags[index] == 4) {
                drawEffect(tiles[index], (byte) 3, x + 6 + index * 16, y);
            }
        }
        // only the human player's free tiles are shown face up
        for (int index = meldCount; index < 13 && tiles[index] != -1; index++) {
            if (player == 0) {
                drawEffect(tiles[index], (byte) 3, x + index * 16, y);
            } else {
                MahjongRenderer.drawImage(81, x + 16 * index, y, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
    }

    /**
     * Deal view: while dealPhase is below 4 it shows each seat's dealt tiles from wallCounts, with
     * seat 0 face up. After that it shows the normal game screen.
     */
    private void drawDealing(Graphics graphics) {
        drawTable(graphics);
        if (dealPhase < 4) {
            for (int index = 0; index < wallCounts[2]; index++) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 90 + index * 10, 113, 42, 28, 10, 14, 20, (byte) 0, 1);
            }
            for (int index = 0; index < wallCounts[0]; index++) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 47 + index * 16, 189, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(hands[0][index], 47 + index * 16, 189);
            }
            // Side stacks grow as a seat receives tiles: pieces appear at 4, 8, 12 and 13 tiles
            // for seat 3, and at 4, 8 and 12 for seat 1.
            if (wallCounts[3] == 13) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 90, 119, 108, 35, 15, 21, 20, (byte) 0, 1);
            }
            if (wallCounts[3] >= 12) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 76, 131, 88, 33, 19, 24, 20, (byte) 0, 1);
            }
            if (wallCounts[3] >= 8) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 60, 145, 101, 0, 23, 28, 20, (byte) 0, 1);
            }
            if (wallCounts[3] >= 4) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 42, 161, 74, 0, 27, 33, 20, (byte) 0, 1);
            }
            MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 36, 181, 53, 35, 16, 20, 20, (byte) 0, 1);
            if (wallCounts[1] >= 12) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 220, 121, 88, 33, 19, 24, 20, (byte) 1, 1);
            }
            if (wallCounts[1] >= 8) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 232, 135, 101, 0, 23, 28, 20, (byte) 1, 1);
            }
            if (wallCounts[1] >= 4) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 246, 151, 74, 0, 27, 33, 20, (byte) 1, 1);
            }
            MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 263, 171, 53, 35, 16, 20, 20, (byte) 1, 1);
            return;
        }
        drawGameScreen(graphics);
    }

    /**
     * Exposed kong on a discard for currentPlayer. The first 20 ticks are a pause, during which an
     * opponent's bubble blinks on even ticks and the human skips ahead. Then an opponent's line
     * plays and the meld waits for its speech timer to reach 17, then for showMeld's animation,
     * after which the kong is applied once.
     */
    private void processExposedKong() {
        kongDelay++;
        if (kongDelay < 20) {
            if (kongDelay % 2 == 0 && currentPlayer > 0) {
                MahjongRenderer.drawFullImage(246, bubblePositions[currentPlayer << 1], bubblePositions[(currentPlayer << 1) + 1], 20, (byte) 0, 1);
                return;
            }
            if (currentPlayer == 0) {
                kongDelay = 20;
            }
            return;
        }
        kongDelay = 20;
        if (currentPlayer > 0) {
            if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[6 + currentPlayer % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.characters[canvas.opponents[currentPlayer - 1]].speechTimer < 17) {
                return;
            }
        }
        if (showMeld((byte) 2, currentPlayer, lastDiscard, lastDiscard, lastDiscard)) {
            TileSolver.kongFlag = true;
            System.out.println("玩家" + currentPlayer + "明杠牌");
            byte meldIndex = (byte) (TileSolver.countMeldTiles(meldFlags[currentPlayer]) / 3);
            // The meld index is taken before the kong is added and records the discarder as the
            // source.
            meldSources[currentPlayer][meldIndex] = lastDiscarder;
            TileSolver.makeExposedKong(hands[currentPlayer], meldFlags[currentPlayer], lastDiscard);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            drawnTiles[currentPlayer] = -1;
            // Mode 2 kong payment: the claimer gains 60 and the discarder loses 60.
            if (gameMode == 2) {
                for (byte player = 0; player < 4; player++) {
                    if (player == currentPlayer) {
                        scores[player] += 60;
                    } else if (player == lastDiscarder) {
                        scores[player] -= 60;
                    }
                }
            }
            // Back to state 3, with a fresh timer and a delay of 13.
            state = 3;
            stateStartTime = System.currentTimeMillis();
            stateDelay = 13;
            MahjongRenderer.frameCounter = 0;
        }
    }

    private void processConcealedKong() {
        kongDelay++;
        // No current player means nothing to do; kongDelay still advances before this check.
        if (currentPlayer < 0) {
            return;
        }
        if (kongDelay < 20) {
            if (kongDelay % 2 == 0 && currentPlayer > 0) {
                MahjongRenderer.drawFullImage(246, bubblePositions[currentPlayer << 1], bubblePositions[(currentPlayer << 1) + 1], 20, (byte) 0, 1);
                return;
            }
            if (currentPlayer == 0) {
                kongDelay = 20;
            }
            return;
        }
        kongDelay = 20;
        if (currentPlayer > 0) {
            if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[6 + currentPlayer % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.characters[canvas.opponents[currentPlayer - 1]].speechTimer < 17) {
                return;
            }
        }
        if (showMeld((byte) 2, currentPlayer, hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]])) {
            TileSolver.kongFlag = true;
            System.out.println("玩家" + currentPlayer + "暗杠牌");
            byte meldIndex = (byte) (TileSolver.countMeldTiles(meldFlags[currentPlayer]) / 3);
            // 4 records that no seat supplied the tile.
            meldSources[currentPlayer][meldIndex] = 4;
            solver.addExposedKong(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[0]]);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            drawnTiles[currentPlayer] = -1;
            // Mode 2 concealed kong: the owner gains 90 and each of the other three loses 30, so
            // the total stays 90 - 3 * 30 = 0.
            if (gameMode == 2) {
                for (byte player = 0; player < 4; player++) {
                    if (player == currentPlayer) {
                        scores[player] += 90;
                    } else {
                        scores[player] -= 30;
                    }
                }
            }
            state = 3;
            stateStartTime = System.currentTimeMillis();
            stateDelay = 13;
            MahjongRenderer.frameCounter = 0;
        }
    }

    private void processAddedKong() {
        // Added kong: an opponent uses kongOptions[0] after its speech. The human needs
        // canConcealedKong and uses the first slot of option kongChoice, with four slots per
        // option.
        if (currentPlayer > 0) {
            if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[6 + currentPlayer % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.characters[canvas.opponents[currentPlayer - 1]].speechTimer < 17) {
                return;
            }
            if (showMeld((byte) 2, currentPlayer, hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]])) {
                TileSolver.kongFlag = true;
                System.out.println("玩家" + currentPlayer + "加明杠牌");
                solver.addExposedKong(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[0]]);
                if (!canvas.achievement[19]) {
                    GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
                }
                drawnTiles[currentPlayer] = -1;
                // Mode 2: +60 to the owner and -60 to lastDiscarder.
                if (gameMode == 2) {
                    for (byte player = 0; player < 4; player++) {
                        if (player == currentPlayer) {
                            scores[player] += 60;
                        } else if (player == lastDiscarder) {
                            scores[player] -= 60;
                        }
                    }
                }
                state = 3;
                stateStartTime = System.currentTimeMillis();
                stateDelay = 13;
                MahjongRenderer.frameCounter = 0;
                return;
            }
        } else if (canConcealedKong && showMeld((byte) 2, currentPlayer, hands[currentPlayer][kongOptions[kongChoice << 2]], hands[currentPlayer][kongOptions[kongChoice << 2]], hands[currentPlayer][kongOptions[kongChoice << 2]])) {
            TileSolver.kongFlag = true;
            System.out.println("玩家" + currentPlayer + "暗杠牌");
            byte meldIndex;
            // The source is recorded only while the meld index is within the four records.
            if ((meldIndex = (byte) (TileSolver.countMeldTiles(meldFlags[currentPlayer]) / 3)) < 4) {
                meldSources[currentPlayer][meldIndex] = 4;
            }
            solver.addExposedKong(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[kongChoice << 2]]);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            drawnTiles[currentPlayer] = -1;
            // Resets the choice for the next kong menu.
            kongChoice = 0;
            if (gameMode == 2) {
                for (byte player = 0; player < 4; player++) {
                    if (player == currentPlayer) {
                        scores[player] += 90;
                    } else {
                        scores[player] -= 30;
                    }
                }
            }
            state = 3;
            stateStartTime = System.currentTimeMillis();
            stateDelay = 13;
            MahjongRenderer.frameCounter = 0;
        }
    }

    /**
     * Human chow. currentPlayer still names the discarder, so it is advanced to the next seat
     * before the meld is made with option chowChoice (hand slots chowChoice * 2 and +1). The
     * available actions are then recomputed; with none, the seat picks a discard (state 4).
     */
    private void processChow() {
        if (canChow && showMeld((byte) 0, (byte) 0, lastDiscard, hands[0][chowOptions[chowChoice << 1]], hands[0][chowOptions[(chowChoice << 1) + 1]])) {
            System.out.println("玩家" + currentPlayer + "打出");
            currentPlayer = (byte) ((currentPlayer + 1) % 4);
            System.out.println("玩家" + currentPlayer + "吃牌");
            solver.makeChow(hands[currentPlayer], meldFlags[currentPlayer], lastDiscard, chowChoice);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            for (byte action = 0; action < actionAvailable.length; action++) {
                actionAvailable[action] = false;
            }
            if (!declaredReady && solver.findQuads(hands[currentPlayer], meldFlags[currentPlayer]) && currentPlayer == 0) {
                if (!declaredReady) {
                    actionAvailable[2] = true;
                    actionAvailable[5] = true;
                } else if (solver.checkWinWithTile(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[0]], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, hands, meldFlags)) {
                    actionAvailable[2] = true;
                    actionAvailable[5] = true;
                }
            }
            if (currentPlayer == 0 && !declaredReady) {
                for (byte index = 0; index < readyDiscards.length; index++) {
                    readyDiscards[index] = -1;
                }
                readyDiscardCount = 0;
                readyCursor = 0;
                if (solver.canDeclareReady(hands[currentPlayer], meldFlags[currentPlayer], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, hands, meldFlags)) {
                    actionAvailable[3] = true;
                    actionAvailable[5] = true;
                }
            }
            if ((canvas.unlocked[0] || currentPlayer == 0) && solver.checkWin(hands[currentPlayer], meldFlags[currentPlayer], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, hands, meldFlags)) {
                winKind = 0;
                if (currentPlayer == 0) {
                    actionAvailable[4] = true;
                    actionAvailable[5] = true;
                }
            }
            // only the win action is offered in this case
            if (winOnly && actionAvailable[4]) {
                for (byte action = 0; action < actionAvailable.length; action++) {
                    actionAvailable[action] = false;
                }
                actionAvailable[4] = true;
            }
            // The first available action opens the bar from x 700.
            for (byte action = 0; action < actionAvailable.length; action++) {
                if (actionAvailable[action]) {
                    actionBarX = 700;
                    actionCursor = action;
                    state = 10;
                    break;
                }
            }
            if (state != 10) {
                stateStartTime = System.currentTimeMillis();
                state = 4;
                turnStep = 0;
                stateDelay = 13;
            }
            return;
        }
    }

    private void drawActionBar() {
        // the bar slides in from the right and stops at 54
        if (actionBarX > 54) {
            // Example: 700 drops by 65 per frame to 115 after nine frames and to 50 on the tenth,
            // and is set to 54 on the eleventh.
            actionBarX -= 65;
        } else if (actionBarX != 54) {
            actionBarX = 54;
        }
        MahjongRenderer.drawImage(173, actionBarX + 18 + 80, 163, 0, 0, 168, 24, 20, (byte) 0, 1);
        MahjongRenderer.drawImage(173, actionBarX + 80, 160, 0, 24, 186, 31, 20, (byte) 0, 1);
        // Unavailable actions get a greyed frame over their 31-pixel cell.
        for (byte action = 0; action < 6; action++) {
            if (!actionAvailable[action]) {
                MahjongRenderer.drawImage(173, actionBarX + action * 31 + 80, 160, action * 31, 55, 31, 31, 20, (byte) 0, 1);
            }
        }
        // The cursor frame is 37 pixels wide and drawn 3 pixels left of its cell; the pointer sits
        // 13 pixels further left and above.
        MahjongRenderer.drawImage(173, actionBarX + 31 * actionCursor - 3 + 80, 157, 37 * actionCursor, 86, 37, 37, 20, (byte) 0, 1);
        MahjongRenderer.drawPointer(actionBarX + 31 * actionCursor - 13 + 80, 147);
    }

    /**
     * Win sequence, one step per call. A human winner starts at 9, so the first step reaches 10 at
     * once.
     */
    private void processWinSequence() {
        if (currentPlayer == 0 && winSequenceTimer == 0) {
            winSequenceTimer = 9;
        }
        winSequenceTimer++;
        if (winSequenceTimer < 10) {
            return;
        }
        // at 10 the winner speaks, at 40 the player who dealt in, from 70 on the round is settled
        if (winSequenceTimer == 10) {
            if (currentPlayer > 0) {
                if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                    canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[18 + canvas.opponents[currentPlayer - 1]], (byte) 45, 862304, 4712959);
                }
            } else if (currentPlayer == 0) {
                winSequenceTimer = 40;
            }
        }
        if (winSequenceTimer == 40) {
            // A discard win (winKind 1) lets the opponent who dealt in speak, and a self-draw has
            // the other opponents speak. A human discarder skips ahead to 70.
            if (dealInPlayer > 0 && winKind == 1) {
                if (!canvas.characters[canvas.opponents[dealInPlayer - 1]].speaking) {
                    canvas.characters[canvas.opponents[dealInPlayer - 1]].showText(dialogues[12 + canvas.opponents[dealInPlayer - 1]], (byte) 45, 862304, 4712959);
                }
            } else if (dealInPlayer == 0) {
                winSequenceTimer = 70;
            } else if (dealInPlayer > 0 && winKind == 0) {
                for (int seat = 1; seat < 4; seat++) {
                    if (seat != dealInPlayer) {
                        canvas.characters[canvas.opponents[seat - 1]].showText(dialogues[30 + canvas.opponents[seat - 1]], (byte) 45, 862304, 4712959);
                    }
                }
            }
        }
        // Settles once the timer is at 70 or more and the win effect and banner report done, then
        // counts the winner's flowers. Example: flower id 33 adds to flowerTally[2].
        if (winSequenceTimer >= 70 && MahjongRenderer.winEffectDone(winKind, currentPlayer) && MahjongRenderer.winBannerDone(winKind, currentPlayer)) {
            solver.settleRound(hands[currentPlayer], meldFlags[currentPlayer], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, baseScore, winKind, winFlags, hands, meldFlags, winTile, currentPlayer);
            state = 17;
            MahjongRenderer.overlayVisible = false;
            for (int index = 0; index < 5; index++) {
                flowerTally[index] = 0;
            }
            for (int index = 0; index < flowerCounts[currentPlayer]; index++) {
                flowerTally[flowers[currentPlayer][index] - 31]++;
            }
            resultPage = 0;
            resultScroll = 0;
            resultStep = 0;
            resultShown = false;
        }
    }

   
   
   
   
   
   
   
   
   
   
   
   
   /**
    * Y of the seabed end banner. updateSelection moves it 20 per tick from -54 up to 136.
    */
   private short animOffset = -54;
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   
   /**
    * Set once updateIntro has passed every intro step. drawSettlement shows the fan list only
    * after that.
    */
   private boolean introShown;
   
   
   
   
   
   
   
   /**
    * Same array as iconPositions2.
    */
   private static final short[] iconPositions = iconPositions2;

   /**
    * Settlement view over the table. Once the intro is done, it shows up to four fan entries per
    * page with their values, the total, the winning hand and scroll arrows. The suffix reads 花 in
    * mode 2 and 番 otherwise.
    */
   private void drawSettlement(Graphics gfx) {
      this.drawTable(gfx);
      this.drawPlayerTiles(gfx, false);
      this.updateFlowers();
      if (this.introShown) {
         String suffix;
         if (gameMode == 2) {
            suffix = " 花";
         } else {
            suffix = " 番";
         }

         Renderer.addBlankSprite(0, 0, 320, 240, -1157627904, 1);
         Renderer.addRectSprite((byte)1, -1, 78, 322, 120, false, 20, 16750128, 1);
         int i;
         if (this.listExpanded) {
            // When fully revealed, it shows the page starting at counterA; while revealing,
            // entries counterA to counterB - 1.
            for(i = this.counterA; i < this.counterA + 4; ++i) {
               if (i < this.deck.fanCount()) {
                  Renderer.addOutlinedText((byte)4, this.deck.fanTable()[i][0], 80, 85 + (i - this.counterA) * 30, 20, 11997186, 16774944, 1);
                  Renderer.addOutlinedText((byte)4, this.deck.fanTable()[i][1] + suffix, 230, 85 + (i - this.counterA) * 30, 24, 11997186, 16774944, 1);
               }
            }
         } else {
            for(i = this.counterA; i < this.counterB; ++i) {
               if (i < this.deck.fanCount()) {
                  Renderer.addOutlinedText((byte)4, this.deck.fanTable()[i][0], 80, 85 + (i - this.counterA) * 30, 20, 11997186, 16774944, 1);
                  Renderer.addOutlinedText((byte)4, this.deck.fanTable()[i][1] + suffix, 230, 85 + (i - this.counterA) * 30, 24, 11997186, 16774944, 1);
               }
            }
         }

         i = 0;

         // The total is the sum of every entry's value column, parsed as an integer, so that
         // column must hold digits.
         for(byte s = 0; s < this.deck.fanCount(); ++s) {
            i += Integer.parseInt(this.deck.fanTable()[s][1]);
         }

         if (this.listExpanded) {
            // Double score shows the total doubled, so 12 becomes 24.
            if (MahjongScorer.doubleScore) {
               Renderer.addOutlinedText((byte)4, "比下胡", 80, 190, 20, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, "x 2", 230, 190, 24, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, "总计:", 80, 215, 20, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, (i << 1) + suffix, 230, 215, 24, 11997186, 16774944, 1);
            } else {
               Renderer.addOutlinedText((byte)4, "总计:", 80, 200, 20, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, i + suffix, 230, 200, 24, 11997186, 16774944, 1);
            }
         }

         // A total above 50 adds sparkles.
         if (i > 50) {
            Renderer.drawSparkle();
         }

         // The winning hand goes at the top, with slot 13 set apart at x 258.
         this.drawHand(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], (byte)0, 46, 20);
         this.drawEffect(this.hands[this.activeSlot][13], (byte)3, 258, 20);
         Renderer.addImageSprite(34, 57, 50, 20, (byte)0, 1);
         Renderer.addNumberString(33, 90, 55, this.handSizes[this.activeSlot] + "", 8, 13);
         if (this.listExpanded) {
            // scroll arrows for the fan list
            if (this.counterA > 0) {
               Renderer.addImageRegionSprite(27, 152, 70 - this.animFrame / 2, 15, 0, 15, 15, 20, (byte)0, 1);
            }

            // Arrows show only while more entries lie above or below the page.
            if (this.counterA + 3 < this.deck.fanCount() - 1) {
               Renderer.addImageRegionSprite(27, 152, 190 + this.animFrame / 2, 15, 0, 15, 15, 20, (byte)2, 1);
            }
         }

         Renderer.addOutlinedText((byte)4, "确定", 2, 220, 20, 11997186, 16774944, 1);
      }
   }

   /**
    * Advances the settlement screen. Intro steps run first: each flagged step calls
    * Renderer.drawPointsPanel until it returns false, then is cleared, and reaching the last index
    * ends the intro. After that, one more fan entry is revealed every third call, paging by four,
    * until all are shown.
    */
   private void updateIntro() {
      if (!this.introShown) {
         for(byte i = 0; i < this.introSteps.length; ++i) {
            if (this.introSteps[i]) {
               if (Renderer.drawPointsPanel(i)) {
                  break;
               }

               this.introSteps[i] = false;
               if (i == (byte)(this.introSteps.length - 1)) {
                  this.introShown = true;
                  this.counterA = 0;
                  this.counterB = 0;
                  this.animFrame = 0;
               }
            } else if (i == (byte)(this.introSteps.length - 1)) {
               this.introShown = true;
               this.counterA = 0;
               this.counterB = 0;
               this.animFrame = 0;
            }
         }
      } else if (!this.listExpanded) {
         // reveal one more fan entry every third frame, paging by four
         ++this.animFrame;
         if (this.animFrame == 3) {
            this.animFrame = 0;
            ++this.counterB;
            // Paging: counterB 5 moves counterA to 4, and counterB 9 moves it to 8.
            if (this.counterB % 4 == 1 && this.counterB > 1) {
               this.counterA += 4;
            }

            // Once all entries are shown, it switches to the full list with scrolling.
            if (this.counterB == this.deck.fanCount()) {
               this.listExpanded = true;
            }
         }
      } else {
         // From here, animFrame alternates between 0 and 1.
         ++this.animFrame;
         this.animFrame = (byte)(this.animFrame % 2);
      }

   }

   /**
    * Score board: four rows 34 pixels apart, with each seat's name, payout and remaining money.
    */
   private void drawScoreBoard(Graphics gfx) {
      this.drawTable(gfx);
      Renderer.drawRoundIndicator(1, 0);
      Renderer.addImageRegionSprite(181, 85, 36, 0, 48, 43, 24, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(181, 143, 36, 0, 72, 43, 24, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(181, 199, 36, 0, 96, 43, 24, 20, (byte)0, 1);

      byte i;
      for(i = 0; i < 4; ++i) {
         Renderer.addRectSprite((byte)1, 63, 70 + i * 34, 195, 26, true, 20, 10970329, 1);
         Renderer.addShapeSprite((byte)0, 78, 72 + i * 34, 56, 22, 4, 4, true, 20, 2883658, 1);
         Renderer.addShapeSprite((byte)0, 137, 72 + i * 34, 54, 22, 4, 4, true, 20, 2883658, 1);
         Renderer.addShapeSprite((byte)0, 194, 72 + i * 34, 54, 22, 4, 4, true, 20, 2883658, 1);
      }

      // When activeSlot equals lastDiscardSeat, one icon marks the winner. Otherwise the winner
      // and the last discarder get separate icons.
      if (this.activeSlot == this.lastDiscardSeat) {
         Renderer.addImageRegionSprite(182, 58, 61 + this.activeSlot * 34, 0, 0, 29, 29, 20, (byte)0, 1);
         Renderer.addClipSprite(44, 47 + this.activeSlot * 34);
      } else {
         Renderer.addImageRegionSprite(182, 58, 61 + this.activeSlot * 34, 29, 0, 29, 29, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(182, 58, 61 + this.lastDiscardSeat * 34, 58, 0, 29, 29, 20, (byte)0, 1);
         Renderer.addClipSprite(44, 47 + this.activeSlot * 34);
      }

      if (MahjongScorer.pengFrom != -1 && gameMode == 2) {
         Renderer.addImageRegionSprite(182, 58, 61 + MahjongScorer.pengFrom * 34, 116, 0, 29, 29, 20, (byte)0, 1);
      }

      Renderer.addImageRegionSprite(214, 106, 74, 0, 108, 45, 18, 17, (byte)0, 1);
      Renderer.addImageRegionSprite(214, 106, 108, 0, game.pickedTiles[0] * 18, 45, 18, 17, (byte)0, 1);
      Renderer.addImageRegionSprite(214, 106, 142, 0, game.pickedTiles[1] * 18, 45, 18, 17, (byte)0, 1);
      Renderer.addImageRegionSprite(214, 106, 176, 0, game.pickedTiles[2] * 18, 45, 18, 17, (byte)0, 1);

      // Gains and losses use different number fonts (183 and 184) and are printed without a sign.
      for(i = 0; i < 4; ++i) {
         if (this.payouts[i] >= 0) {
            Renderer.addNumberString(183, 164, 75 + i * 34, ":" + Math.abs(this.payouts[i]), 8, 13);
         } else {
            Renderer.addNumberString(184, 164, 75 + i * 34, ":" + Math.abs(this.payouts[i]), 8, 13);
         }
      }

      for(i = 0; i < 4; ++i) {
         // Drawing clamps any negative purse in scores itself to 0.
         if (scores[i] <= 0) {
            scores[i] = 0;
         }

         Renderer.addNumberString(33, 220, 75 + i * 34, scores[i] + "", 8, 13);
      }

      if (gameMode == 2 && MahjongScorer.doubleScore) {
         Renderer.addImageSprite(35, 57, 220, 20, (byte)0, 1);
      }

      if (gameMode == 0 && this.finished) {
         Renderer.addImageSprite(225, 100, -21, 20, (byte)0, 1);
      }

   }

   /**
    * Settlement key handler (phase 18). Without GameCanvas.debugMode it only opens gameData page
    * 0. With debugMode and the game not paused, it stores results and shows the farewell menu.
    * Otherwise a confirm key applies results, picks the next round by mode, moves the dealer and
    * resets.
    */
   private void handleKey3(int keyCode) {
      debug = false;
      if (!GameCanvas.debugMode) {
         GameCanvas.hasSave = true;
         GameCanvas.instance.gameData.open(0);
      } else if (!GameCanvas.instance.paused) {
         String[] menuItems = new String[5];
         menuItems[0] = " ";
         menuItems[1] = "马小诺：好困，再不睡觉我的身材要走样了，我们明天接着再打。";
         menuItems[2] = "孟小非：好，明天早点来，我们好好的大战三百回合。";
         menuItems[3] = "凉爽妹：帅哥，明天一定要早点来哟～";
         menuItems[4] = "张奀琳：明天再来肯定要你输的只剩小底裤，嘻嘻！";
         applyStageResult();
         GameCanvas.setMenu(menuItems, (byte)25);
         GameCanvas.mapManager.state = 20;
         GameCanvas.setScene((byte)19);
      } else {
         if (keyCode == 103 || keyCode == -6 || keyCode == -5) {
            byte i;
            if (gameMode == 0) {
               // Mode 0: an opponent at 0 or less is out. The banner phase 19 starts, and a hero
               // with extra set unlocks slot pickedTiles + 3.
               for(i = 1; i < 4; ++i) {
                  if (scores[i] <= 0) {
                     scores[i] = 0;
                     this.phase = 19;
                     this.keyRepeatB = -54;
                     if (game.heroes[game.pickedTiles[i - 1]].extra != 0 && !game.unlocked[game.pickedTiles[i - 1] + 3]) {
                        game.choose((byte)(game.pickedTiles[i - 1] + 3));
                     }
                  }
               }

               // Unlocks 3-8 together unlock 9.
               if (game.unlocked[3] && game.unlocked[4] && game.unlocked[5] && game.unlocked[6] && game.unlocked[7] && game.unlocked[8] && !game.unlocked[9]) {
                  game.choose((byte)9);
               }

               this.applyStageResult();
               // Money milestones open available entries 3, 4 and 5 at 10000, 50000 and 100000.
               if (game.money >= 10000) {
                  game.available[3] = true;
               }

               if (game.money >= 50000) {
                  game.available[4] = true;
               }

               if (game.money >= 100000) {
                  game.available[5] = true;
               }

               game.saveGameQuietly();
               // A knocked-out opponent stops here, so the round is not reset.
               if (this.phase == 19) {
                  return;
               }

               // A human at 0 or less leaves for scene 5.
               if (scores[0] <= 0) {
                  scores[0] = 0;
                  SoundPlayer.play("gamestart", -1);
                  GameCanvas.setScene((byte)5);
                  Renderer.releaseImagesExcept(new int[0]);
               }
            }

            boolean done = false;
            switch(gameMode) {
            case 0:
               // In mode 0, from stage 3 on and outside debug mode, it opens gameData page 0
               // instead of the item page.
               if (game.curStage >= 3 && !GameCanvas.debugMode) {
                  GameCanvas.hasSave = true;
                  game.gameData.open(0);
                  break;
               }

               this.pendingAction = 0;
               this.setPages(new byte[]{2});
               this.dealCount = 0;
               this.dealRound = 0;
               this.cell = 0;
               confirming = false;
               this.phase = -1;
               if (!game.achievements[14] && this.lastMeld.length == 1) {
                  GameCanvas.setPages(GameCanvas.loadText("tishi_9"), (byte)14);
               }
               break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
               this.pendingAction = 0;
               this.phase = 0;
               break;
            case 2:
               MahjongScorer.extraFlag = false;

               // Mode 2: any of the 13 fan flags, or a pung source, sets extraFlag for the next
               // deal. A fan flag also sets done, which keeps the dealer in place below.
               for(i = 0; i < 13; ++i) {
                  System.out.println("MaJiangNanJing.check_Fan[" + i + "] == " + MahjongScorer.fanFlags[i]);
                  if (MahjongScorer.fanFlags[i]) {
                     MahjongScorer.extraFlag = true;
                     System.out.println("大胡比下盘");
                     done = true;
                     break;
                  }
               }

               if (MahjongScorer.pengFrom != -1) {
                  MahjongScorer.extraFlag = true;
                  System.out.println("包牌比下盘");
               }

               this.pendingAction = 0;
               this.phase = 0;
               break;
            default:
               break;
            }

            // pass the dealer seat on according to the rules of the current mode
            for(i = 0; i < 4; ++i) {
               // Each winner moves the dealer: modes 0, 1 and 4 pass it to the next seat, modes 3,
               // 5 and 6 give it to the winner, and mode 2 passes it on unless done. A dealer win
               // adds to betMax. Example: with betMin 1, seat 2 winning in mode 3 gives betMin 2,
               // betMax 1.
               if (this.payouts[i] > 0) {
                  if (i != this.betMin) {
                     if (gameMode == 0 || gameMode == 1 || gameMode == 4) {
                        this.betMin = (byte)((this.betMin + 1) % 4);
                        this.betMax = 1;
                     } else if (gameMode == 3 || gameMode == 5 || gameMode == 6) {
                        this.betMin = i;
                        this.betMax = 1;
                     } else if (gameMode == 2 && !done) {
                        this.betMin = (byte)((this.betMin + 1) % 4);
                        this.betMax = 1;
                     }
                  } else {
                     ++this.betMax;
                  }
               }
            }

            // Fresh round state for the next deal.
            this.reset();
         }

      }
   }

   /**
    * Menu of four entries 34 pixels apart. The entry at handIndex gets a frame built from two
    * mirrored halves and its highlighted label.
    */
   private void drawMenuBar(Graphics gfx) {
      Renderer.drawBackgroundGrid();
      Renderer.drawRoundIndicator(0, 3);

      int i;
      for(i = 0; i < 4; ++i) {
         Renderer.addImageRegionSprite(11, 119, 57 + i * 34, 0, i * 24, 83, 24, 20, (byte)0, 1);
      }

      Renderer.addImageRegionSprite(12, 85, 52 + 33 * this.handIndex, 0, 0, 75, 36, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(12, 160, 52 + 33 * this.handIndex, 0, 0, 75, 36, 20, (byte)1, 1);
      Renderer.addImageRegionSprite(11, 119, 57 + 34 * this.handIndex, 83, 24 * this.handIndex, 83, 24, 20, (byte)0, 1);
   }

   /**
    * Seabed screen. bonusCountB 0 asks, with the 5000 cost line hidden on the first button before
    * game.unlocked[0]. 1 shows the human's hand including slot 13, and 2 slides the end banner.
    */
   private void drawSelectPanel(Graphics gfx) {
      this.drawTable(gfx);
      this.drawPlayerTiles(gfx, false);
      int i;
      if (this.bonusCountB == 0) {
         this.updateFlowers();
         Renderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
         Renderer.addImageRegionSprite(7, 54, 70, 0, 0, 107, 50, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(7, 161, 70, 0, 0, 107, 50, 20, (byte)1, 1);
         Renderer.addImageRegionSprite(7, 54, 120, 0, 162, 107, 50, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(7, 161, 120, 0, 162, 107, 50, 20, (byte)1, 1);
         Renderer.addImageRegionSprite(5, 66, 150, 0, 0, 20, 18, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(5, 235, 150, 20, 0, 20, 18, 20, (byte)0, 1);
         Renderer.addOutlinedText((byte)4, "是否摸海底牌", 160, 95, 17, 16777215, 0, 1);
         if (game.currentButton == 0 && !game.unlocked[0]) {
            return;
         }

         Renderer.addOutlinedText((byte)4, "需要支付5000", 160, 125, 17, 16777215, 0, 1);
      } else if (this.bonusCountB == 1) {
         Renderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
         i = TileSolver.findFirstZero(this.tileKinds[this.activeSlot]);

         int y;
         for(y = 0; y < i; ++y) {
            if (this.tileKinds[this.activeSlot][y] != 5) {
               this.drawEffect(this.hands[this.activeSlot][y], (byte)3, 45 + y * 16, 192);
            } else {
               Renderer.addImageRegionSprite(81 + game.currentButton % 4, 45 + y * 16, 192, 32, 1, 16, 24, 20, (byte)0, 1);
            }
         }

         for(y = 0; y < i; y += 3) {
            if (this.tileKinds[this.activeSlot][y] == 5 || this.tileKinds[this.activeSlot][y] == 3 || this.tileKinds[this.activeSlot][y] == 4) {
               this.drawEffect(this.hands[this.activeSlot][y], (byte)3, 53 + y * 16, 187);
            }
         }

         for(y = i; y < 14 && this.hands[this.activeSlot][y] != -1; ++y) {
            int x;
            if (y == 13) {
               x = 10 + y * 16;
            } else {
               x = 7 + y * 16;
            }

            this.drawEffect(this.hands[this.activeSlot][y], (byte)3, x + 40, 189);
         }
      } else if (this.bonusCountB == 2) {
         Renderer.addImageRegionSprite(185, 110, this.animOffset, 0, 47, 100, 47, 20, (byte)0, 1);
      }

   }

   /**
    * Seabed logic. Without locked set, it goes straight to the end. While drawing, each countdown
    * end checks the hand: a win opens the menu with only win; otherwise a new random id 0-33 is
    * drawn, giving up after the tenth miss.
    */
   private void updateSelection() {
      if (!this.locked) {
         this.bonusCountB = 2;
      }

      if (this.bonusCountB == 1) {
         if (Renderer.drawCountdown(this.locked)) {
            if (this.deck.checkWin(this.hands[0], this.tileKinds[0], this.discardPile[0], this.handSizes[0], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
               for(byte i = 0; i < this.flags.length; ++i) {
                  this.flags[i] = false;
               }

               this.flags[4] = true;
               this.claimType = 4;
               this.phase = 10;
            } else {
               // give up after ten draws, otherwise draw another random tile
               ++this.bonusCountA;
               if (this.bonusCountA == 10) {
                  this.bonusCountB = 2;
               } else {
                  this.hands[0][13] = (byte)(Math.abs(this.random.nextInt()) % 34);
               }
            }
         }
      } else if (this.bonusCountB == 2) {
         // The banner moves 20 per tick, up to 136.
         this.animOffset += 20;
         if (this.animOffset > 136) {
            this.animOffset = 136;
         }
      }

   }

   /**
    * Common table backdrop: opponent purses, the remaining-tile count (144 - score, from phase 2),
    * mode badges, the mode 5 joker, heroes, the bottom bar and the dealer marker at
    * iconPositions[betMin * 2].
    */
   private void drawTable(Graphics gfx) {
      ++this.dealerOffset;
      this.dealerOffset = (byte)(this.dealerOffset % 12);
      Renderer.addImageSprite(186 + game.currentButton % 4, 0, 28, 20, (byte)0, 1);
      Renderer.addImageSprite(162, 0, 0, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(162, 120, 0, 40, 0, 80, 28, 20, (byte)0, 1);
      Renderer.addImageSprite(162, 200, 0, 20, (byte)1, 1);
      Renderer.addNumberString(33, 267, 6, scores[1] + "", 8, 13);
      Renderer.addNumberString(33, 160, 6, scores[2] + "", 8, 13);
      Renderer.addNumberString(33, 53, 6, scores[3] + "", 8, 13);
      Renderer.drawDiceFaces(0, 5);
      Renderer.drawDiceFaces(296, 5);
      if (gameMode == 2 && MahjongScorer.doubleScore) {
         Renderer.addImageSprite(35, 62, 51, 20, (byte)0, 1);
      }

      if (gameMode == 5 && this.phase > 1) {
         this.drawEffect(FanCalculator.jokerTile, (byte)1, 202, 28);
      }

      if (gameMode > 0) {
         Renderer.addImageSprite(218, 218, 25, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(217, 225, 29, 0, 17 * (gameMode - 1), 51, 17, 20, (byte)0, 1);
      }

      if (this.phase >= 2) {
         Renderer.addImageSprite(224, 40, 28, 20, (byte)0, 1);
         Renderer.addNumberString(33, 106, 33, 144 - this.score + "", 8, 13);
      }

      game.heroes[game.pickedTiles[2]].drawTiles(-60, 40, (byte)1);
      game.heroes[game.pickedTiles[1]].drawTiles(135, 28, (byte)0);
      game.heroes[game.pickedTiles[0]].drawTiles(258, 40, (byte)0);
      if (!this.actionOpen2 && !GameCanvas.musicPlaying) {
         game.heroes[game.pickedTiles[2]].drawPanel(gfx, 15, 55, (byte)1);
         game.heroes[game.pickedTiles[1]].drawPanel(gfx, 85, 15, (byte)0);
         game.heroes[game.pickedTiles[0]].drawPanel(gfx, 230, 55, (byte)0);
      }

      Renderer.addImageSprite(163 + game.currentButton % 4, 0, 240, 36, (byte)0, 1);
      Renderer.addImageRegionSprite(161, 0, 240, 0, 24, 56, 24, 36, (byte)0, 1);
      Renderer.addImageRegionSprite(160, 100, 219, this.dealerOffset / 3 * 54, 0, 54, 19, 20, (byte)0, 1);
      if (gameMode == 0 && (!this.locked || !game.unlocked[0])) {
         Renderer.addImageRegionSprite(161, 264, 240, 0, 0, 56, 24, 36, (byte)0, 1);
      }

      // Modes 0, 2 and 6 show each seat's handSizes value beside its name plate.
      if (gameMode == 2 || gameMode == 6 || gameMode == 0) {
         Renderer.addImageSprite(34, 183, 219, 20, (byte)0, 1);
         Renderer.addNumberString(33, 216, 222, this.handSizes[0] + "", 8, 13);
         Renderer.addImageRegionSprite(213, 0, 147, 0, game.pickedTiles[2] * 22, 49, 22, 20, (byte)0, 1);
         Renderer.addImageSprite(34, 0, 167, 20, (byte)0, 1);
         Renderer.addNumberString(33, 33, 170, this.handSizes[3] + "", 8, 13);
         Renderer.addImageRegionSprite(213, 126, 87, 0, game.pickedTiles[1] * 22, 49, 22, 20, (byte)0, 1);
         Renderer.addImageSprite(34, 176, 87, 20, (byte)0, 1);
         Renderer.addNumberString(33, 209, 90, this.handSizes[2] + "", 8, 13);
         Renderer.addImageRegionSprite(213, 270, 147, 0, game.pickedTiles[0] * 22, 49, 22, 20, (byte)0, 1);
         Renderer.addImageSprite(34, 279, 167, 20, (byte)0, 1);
         Renderer.addNumberString(33, 312, 170, this.handSizes[1] + "", 8, 13);
      }

      Renderer.addImageSprite(36, iconPositions[this.betMin << 1], iconPositions[(this.betMin << 1) + 1], 20, (byte)0, 1);
   }

   private void drawTileRow() {
      // One back per stack still to deal in this pass, 26 pixels apart from x 108.
      for(int i = 0; i < this.dealCounter; ++i) {
         Renderer.addImageRegionSprite(81 + game.currentButton % 4, 108 + i * 26, 160, 48, 1, 26, 27, 20, (byte)0, 1);
      }

      // The block in front of the seat being dealt to is hidden only before the first deal
      // (dealCounter 4 with seat 0 empty).
      if (this.dealCounter != 4 || this.counts[0] != 0) {
         Renderer.addImageRegionSprite(81 + game.currentButton % 4, coords[this.dealSeatIndex][0] + 40, coords[this.dealSeatIndex][1] - 40, 48, 1, 26, 27, 20, (byte)0, 1);
      }

   }

    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    //剩余金额A、玩家B、玩家C、玩家D
    
    
    
    
    
    
    
    
    

    
    

    private void drawMeldCounters(Graphics graphics) {
        // Dealing view: seat 2 gets one small back per dealt tile, seats 3 and 1 build side stacks
        // at 4, 8 and 12 tiles (and 13 for seat 3), and seat 0's dealt tiles show face up from
        // hands[0].
        int index;
        for (index = 0; index < this.counts[2]; index++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 90 + (index * 10), 112, 42, 28, 10, 14, 20, (byte) 0, 1);

        }

        if (this.counts[3] == 13) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 90, 119, 108, 35, 15, 21, 20, (byte) 0, 1);
        }
        if (this.counts[3] >= 12) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 76, 131, 88, 33, 19, 24, 20, (byte) 0, 1);
        }
        if (this.counts[3] >= 8) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 60, 145, 101, 0, 23, 28, 20, (byte) 0, 1);
        }
        if (this.counts[3] >= 4) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 42, 161, 74, 0, 27, 33, 20, (byte) 0, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 36, 181, 53, 35, 16, 20, 20, (byte) 0, 1);

        if (this.counts[1] >= 12) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 220, 121, 88, 33, 19, 24, 20, (byte) 1, 1);
        }
        if (this.counts[1] >= 8) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 232, 135, 101, 0, 23, 28, 20, (byte) 1, 1);
        }
        if (this.counts[1] >= 4) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 246, 151, 74, 0, 27, 33, 20, (byte) 1, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 263, 171, 53, 35, 16, 20, 20, (byte) 1, 1);


        for (index = 0; index < this.counts[0]; index++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 47 + (index * 16), 189, 0, 0, 16, 25, 20, (byte) 0, 1);
            drawTile(this.hands[0][index], 47 + (index * 16), 189);
        }
    }

    /**
     * Face sprite for a tile id. Ids below 9, 18 and 27 choose sheets 86, 88 and 90 with rows 0-2
     * of handRules, and the rest use sheet 92 with row 3. Example: id 20 uses sheet 90, source x
     * 11 * 2 = 22, size 11x17, offset (2, 6).
     */
    private static void drawTile(int type, int x, int y) {
        int imageId, row;

        if (type < 9) {
            imageId = 86;
            row = 0;
        } else if (type < 18) {
            imageId = 88;
            row = 1;
        } else if (type < 27) {
            imageId = 90;
            row = 2;
        } else {
            imageId = 92;
            row = 3;
        }

        MahjongRenderer.addImageRegionSprite(
                imageId,
                x + handRules[row][4],
                y + handRules[row][5],
                handRules[row][2] * (type % 9),
                0,
                handRules[row][2],
                handRules[row][3],
                20,
                (byte) 0,
                1
        );
    }


    /**
     * Draws the opponent rows and the human's bottom row. Seat 2 shows one piece per meld tile
     * from x 226 leftward and its free backs from x 90. Seats 1 and 3 show one block per three
     * meld tiles and lose side-stack pieces as melds grow. A filled slot 13 adds a drawn-tile
     * back. skipBottom leaves the human row to drawSelfHand.
     */
    private void drawPlayerTiles(Graphics graphics, boolean skipBottom) {
        int x;
        byte count = TileSolver.findFirstZero(this.tileKinds[2]);
        for (int i = 0; i < count; i++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 226 - (i * 10), 108, 42, 43, 10, 13, 20, (byte) 0, 1);
        }
        for (int i = count; i < 14 && this.hands[2][i] != -1; i++) {
            int x2 = 50;
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x2 + maxDisplay + ((i - count) * 10), 113, 42, 28, 10, 14, 20, (byte) 0, 1);
        }
        byte count2 = TileSolver.findFirstZero(this.tileKinds[1]);
        for (int i = 0; i < count2 / 3; i++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 218 - (i * 9), 122, 70, 38, 18, 17, 20, (byte) 1, 1);
        }
        if (count2 == 0) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 210, 119, 108, 35, 15, 21, 20, (byte) 1, 1);
        }
        if (count2 <= 3) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 220, 131, 88, 33, 19, 24, 20, (byte) 1, 1);
        }
        if (count2 <= 6) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 232, 145, 101, 0, 23, 28, 20, (byte) 1, 1);
        }
        if (count2 <= 9) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 246, 161, 74, 0, 27, 33, 20, (byte) 1, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 263, 181, 53, 35, 16, 20, 20, (byte) 1, 1);
        if (this.hands[1][13] != -1) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 268, 188, 53, 35, 16, 20, 20, (byte) 1, 1);
        }
        byte count3 = TileSolver.findFirstZero(this.tileKinds[3]);
        for (int i = 0; i < count3 / 3; i++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 82 + (i * 9), 122, 70, 38, 18, 17, 20, (byte) 0, 1);
        }
        if (count3 == 0) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 90, 119, 108, 35, 15, 21, 20, (byte) 0, 1);
        }
        if (count3 <= 3) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 76, 131, 88, 33, 19, 24, 20, (byte) 0, 1);
        }
        if (count3 <= 6) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 60, 145, 101, 0, 23, 28, 20, (byte) 0, 1);
        }
        if (count3 <= 9) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 42, 161, 74, 0, 27, 33, 20, (byte) 0, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 36, 181, 53, 35, 16, 20, 20, (byte) 0, 1);
        if (this.hands[3][13] != -1) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 31, 188, 53, 35, 16, 20, 20, (byte) 0, 1);
        }
        if (skipBottom) {
            return;
        }
        byte count4 = TileSolver.findFirstZero(this.tileKinds[0]);
        for (int i = 0; i < count4; i++) {
            if (this.tileKinds[0][i] != 5) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i * 16), 192, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], 45 + (i * 16), 188);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i * 16), 192, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
        for (int i = 0; i < count4; i += 3) {
            if (this.tileKinds[0][i] == 5 || this.tileKinds[0][i] == 3 || this.tileKinds[0][i] == 4) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 50 + (i * 16), 187, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], 50 + (i * 16), 182);
            }
        }
        // Free tiles: slot 13 sits 3 pixels further right (10 instead of 7), and the slot under
        // handCursor is raised from y 189 to 185. Example: slot 12 is at 7 + 192 + 40 = 239, slot
        // 13 at 10 + 208 + 40 = 258.
        for (int i = count4; i < 14 && this.hands[0][i] != -1; i++) {

            if (i == 13) {

                x = 10 + (i * 16);
            } else {
                x = 7 + (i * 16);
            }

            if (handCursor == i) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x + 40, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], x + 40, 185);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x + 40, 189, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], x + 40, 189);
            }
        }
    }

    /**
     * Human row while choosing an option: the same layout as drawPlayerTiles, shifted to start at
     * x 47, with the tiles of the current chow (phase 13), kong (11) or ready (14) option raised
     * to y 185.
     */
    private void drawSelfHand(Graphics graphics) {

        byte count = TileSolver.findFirstZero(this.tileKinds[0]);
        for (int i = 0; i < count; i++) {
            if (this.tileKinds[0][i] != 5) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i * 16), 192, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], 45 + (i * 16), 188);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i * 16), 192, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
        for (int i = 0; i < count; i += 3) {
            if (this.tileKinds[0][i] == 5 || this.tileKinds[0][i] == 3 || this.tileKinds[0][i] == 4) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 50 + (i * 16), 187, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], 50 + (i * 16), 182);
            }
        }
        for (int i = count; i < 14 && this.hands[0][i] != -1; i++) {
            int x;
            if (i == 13) {
                x = 50 + (i * 16);
            } else {
                x = 47 + (i * 16);
            }
            if (this.phase == 13 && (this.pairTiles[this.cursor2 << 1] == i || this.pairTiles[(this.cursor2 << 1) + 1] == i)) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], x, 185);
            } else if (this.phase == 11 && (this.choiceIndexes[this.groupIndex << 2] == i || this.choiceIndexes[(this.groupIndex << 2) + 1] == i || this.choiceIndexes[(this.groupIndex << 2) + 2] == i || this.choiceIndexes[(this.groupIndex << 2) + 3] == i)) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], x, 185);
            } else if (this.phase == 14 && this.candidateSlots[this.candidateCursor] == i) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], x, 185);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 189, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], x, 189);
            }
        }
    }

    /**
     * Draws each seat's last discard and, when locked, the ready-state effects. frameCounter2 runs
     * 0-7 and hides a tile in frames 0-3: the active seat's tile in the discard menu (phase 12),
     * and the claimed-from seat's tile during a claim animation before animStep 15.
     */
    private void updateFlowers() {
        this.frameCounter2++;
        this.frameCounter2 = (byte) (this.frameCounter2 % 8);

        for (int i = 0; i < 4; i++) {
            if (!((this.phase == 12 && this.frameCounter2 < 4 && i == this.activeSlot) || ((this.phase == 9 || this.phase == 6 || this.phase == 7) && this.frameCounter2 < 4 && i == this.claimFromSeat && this.animStep < 15))) {
                if (!(this.discardTile == -1 || this.claimed[i] == -1)) {
                    drawEffect(this.claimed[i], (byte) 2, effectPos[i][0], effectPos[i][1]);
                }
            }
        }

        if (this.locked) {
            // flashFrame runs 0-11: frame % 3 picks the flash row and frame / 3 the sparkle
            // position.
            this.flashFrame++;
            this.flashFrame = (byte) (this.flashFrame % 12);

            // 绘制闪烁效果
            MahjongRenderer.addImageRegionSprite(178, 41, 170, 0, 50 * (this.flashFrame % 3), 110, 50, 20, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(178, 151, 170, 0, 50 * (this.flashFrame % 3), 110, 50, 20, (byte) 1, 1);

            MahjongRenderer.addImageRegionSprite(173, flowerPos[this.flashFrame / 3][0], flowerPos[this.flashFrame / 3][1], 93, 24, 31, 31, 20, (byte) 0, 1);

            if (gameMode == 0 && game.unlocked[0]) {
                MahjongRenderer.addImageSprite(232, 275, 238 - ((this.flashFrame % 4) / 2), 36, (byte) 0, 1);
            }
        }
    }


    /**
     * Saves round results outside the table. Mode 0 advances the stage (unlocking 1 at stage 10
     * and 2 at stage 100), copies seat 0 to game.money and seats 1-3 to heroes whose money is
     * nonzero. Modes 1-6 store all four purses in cellValues[gameMode - 1], which setLevel reads
     * back.
     */
    static void applyStageResult() {
        switch (gameMode) {
            case 0:
                game.curStage++;
                if (!game.unlocked[1] && game.curStage == 10) {
                    game.choose((byte) 1);
                } else if (!game.unlocked[2] && game.curStage == 100) {
                    game.choose((byte) 2);
                }

                game.money = scores[0];
                // 同步各个角色的金额
                if (game.heroes[game.pickedTiles[0]].money != 0) {
                    game.heroes[game.pickedTiles[0]].money = scores[1];

                }

                if (game.heroes[game.pickedTiles[1]].money != 0) {
                    game.heroes[game.pickedTiles[1]].money = scores[2];
                }

                if (game.heroes[game.pickedTiles[2]].money != 0) {
                    game.heroes[game.pickedTiles[2]].money = scores[3];
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                game.cellValues[gameMode - 1][0] = scores[0];
                game.cellValues[gameMode - 1][1] = scores[1];
                game.cellValues[gameMode - 1][2] = scores[2];
                game.cellValues[gameMode - 1][3] = scores[3];
                break;
        }


    }

    /**
     * Purchase reward: adds 50000 to seat 0, game.money and frameCounter and closes the
     * confirmation; unlocks 18 the first time.
     */
    public static void grantJackpot() {
        confirming = false;

        scores[0] += 50000;
        game.money += 50000;
        frameCounter += 50000;
        GameCanvas.addText("购买道具恭喜发财");
        if (!game.unlocked[18]) {
            game.choose((byte) 18);
        }
    }

    /**
     * Purchase reward: two more of each of items 12-17, the six items that set pendingAction in
     * handleKey2.
     */
    public static void grantSuperGift() {
        confirming = false;

        game.countsA[12] += 2;
        game.countsA[13] += 2;
        game.countsA[14] += 2;
        game.countsA[15] += 2;
        game.countsA[16] += 2;
        game.countsA[17] += 2;
        GameCanvas.addText("购买道具超级礼包");
        if (!game.unlocked[17]) {
            game.choose((byte) 17);
        }
    }

    /**
     * Ten more of item 8, with unlock 16 the first time.
     */
    public static void grantSmallBonus() {
        game.countsA[8] += 10;
        confirming = false;
        if (!game.unlocked[16]) {
            game.choose((byte) 16);
        }
    }

    /**
     * Five more of item 12.
     */
    public static void grantMinorBonus() {
        game.countsA[12] += 5;
        confirming = false;
    }

    /**
     * Five more of any item slot; index must lie within game.countsA.
     */
    public static void addBonus(int index) {
        game.countsA[index] += 5;
        confirming = false;
    }

    /**
     * Draws one tile in one of six styles: 0 a small face on frame 0 of image 13, 1 a normal face,
     * 2 a large face using row 4 of handRules, 3 a normal face 4 pixels higher, 4 a small back
     * only, 5 a small face on the marked frame. Example: style 0, id 20 uses sheet 14 + 2 = 16 at
     * source x 11 * 2 = 22.
     */
    private static void drawEffect(byte tileType, byte effectType, int x, int y) {
        switch (effectType) {
            case 0:
                MahjongRenderer.addImageRegionSprite(13, x, y, 0, 0, 13, 18, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(14 + (tileType / 9), x + 1, y + 1, 11 * (tileType % 9), 0, 11, 13, 20, (byte) 0, 1);
                return;
            case 1:
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(86 + ((tileType / 9) << 1), x + handRules[tileType / 9][4], y + handRules[tileType / 9][5], handRules[tileType / 9][2] * (tileType % 9), 0, handRules[tileType / 9][2], handRules[tileType / 9][3], 20, (byte) 0, 1);
                return;
            case 2:
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, y, 22, 26, 20, 30, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(85 + ((tileType / 9) << 1), (x - 2) + handRules[4][4], (y - 8) + handRules[4][5], handRules[4][2] * (tileType % 9), 0, handRules[4][2], handRules[4][3], 20, (byte) 0, 1);
                return;
            case 3:
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(86 + ((tileType / 9) << 1), x + handRules[tileType / 9][4], (y - 4) + handRules[tileType / 9][5], handRules[tileType / 9][2] * (tileType % 9), 0, handRules[tileType / 9][2], handRules[tileType / 9][3], 20, (byte) 0, 1);
                return;
            case 4:
                MahjongRenderer.addImageRegionSprite(13, x, y, 13, 0, 13, 18, 20, (byte) 0, 1);
                return;
            case 5:
                MahjongRenderer.addImageRegionSprite(13, x, y, 26, 0, 13, 18, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(14 + (tileType / 9), x + 1, y + 1, 11 * (tileType % 9), 0, 11, 13, 20, (byte) 0, 1);
                return;
            default:
                return;
        }
    }


    /**
     * Meld banner animation, one frame per call. It returns true once when it ends, then starts
     * over. Frame animTicks / 2: 0 plays the sound (seat 0 uses the names ending in 1; style 3 has
     * a sound only for seat 0), 1-4 are a burst, 5-20 bob between two offsets, and 21 ends. A full
     * run takes 42 calls; style 3 jumps animTicks to 42 at frame 8 and ends on call 17.
     */
    private boolean showMeld(byte FrontText, byte caShair, byte IDtext1, byte IDtext2, byte dealer) {
        MahjongRenderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
        this.animTicks = (byte) (this.animTicks + 1);
        byte b7 = (byte) (this.animTicks / 2);
        if (b7 == 0) {
            if (caShair != 0) {
                switch (FrontText) {

                    case 0:
                        SoundPlayer.play("chi", 1);
                        break;
                    case 1:
                        SoundPlayer.play("peng", 1);
                        break;
                    case 2:
                        SoundPlayer.play("gang", 1);
                        break;
                }
            } else {
                switch (FrontText) {
                    case 0:
                        SoundPlayer.play("chi1", 1);
                        break;
                    case 1:
                        SoundPlayer.play("peng1", 1);
                        break;
                    case 2:
                        SoundPlayer.play("gang1", 1);
                        break;
                    case 3:
                        SoundPlayer.play("ting1", 1);
                        break;
                }
            }


            MahjongRenderer.addImageRegionSprite(174, 94, 78, 0, 0, 127, 115, 20, (byte) 0, 1);
        } else if (b7 == 1) {
            MahjongRenderer.addImageRegionSprite(174, 94, 13, 0, 0, 127, 115, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 125, 55, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 104, 74, 20, (byte) 1, 1);
        } else if (b7 == 2) {
            MahjongRenderer.addImageRegionSprite(174, 102, 9, 127, 0, 105, 61, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 121, 44, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 64, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 84, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 94, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 15, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 3) {
            MahjongRenderer.addImageRegionSprite(174, 102, 5, 127, 61, 105, 54, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 121, 42, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 62, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 82, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 92, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 17, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 4) {
            MahjongRenderer.addImageSprite(176, 121, 46, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 66, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 86, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 136, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 15, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 5 || b7 == 7 || b7 == 9 || b7 == 11 || b7 == 13 || b7 == 15 || b7 == 17 || b7 == 19) {
            MahjongRenderer.addImageSprite(176, 121, 43, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 63, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 83, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 93, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 16, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 6 || b7 == 8 || b7 == 10 || b7 == 12 || b7 == 14 || b7 == 16 || b7 == 18 || b7 == 20) {
            MahjongRenderer.addImageSprite(176, 121, 46, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 66, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 86, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 96, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 15, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else {
            if (b7 >= 21) {
                this.animTicks = (byte) 0;
                return true;
            }
        }
        // From frame 8 the tiles sit at their resting positions and blink, shown on even frames
        // only.
        if (b7 > 7) {
            if (FrontText == 3) {
                this.animTicks = (byte) 42;
            }
            if (b7 % 2 == 0) {
                if (FrontText < 2) {
                    drawEffect(IDtext1, (byte) 2, 150, 145);
                    drawEffect(IDtext2, (byte) 2, 120, 145);
                    drawEffect(dealer, (byte) 2, 180, 145);
                } else if (FrontText == 2) {
                    drawEffect(IDtext1, (byte) 2, 114, 145);
                    drawEffect(IDtext2, (byte) 2, 138, 145);
                    drawEffect(dealer, (byte) 2, 162, 145);
                    drawEffect(dealer, (byte) 2, 184, 145);
                }
            }
        } else if (b7 > 3) {
            if (FrontText < 2) {
                drawEffect(IDtext1, (byte) 2, 150, 135 + ((b7 - 2) * 10) - 40);
                drawEffect(IDtext2, (byte) 2, 70 + ((b7 - 2) * 10), 145);
                drawEffect(dealer, (byte) 2, 230 - ((b7 - 2) * 10), 145);
            } else if (FrontText == 2) {
                drawEffect(IDtext1, (byte) 2, 64 + ((b7 - 2) * 10), 145);
                drawEffect(IDtext2, (byte) 2, 138, 135 + ((b7 - 2) * 10) - 40);
                drawEffect(dealer, (byte) 2, 162, 135 + ((b7 - 2) * 10) - 40);
                drawEffect(dealer, (byte) 2, 234 - ((b7 - 2) * 10), 145);
            }
        }
        return false;
    }
}
