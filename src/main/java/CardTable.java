import java.util.Random;

public final class CardTable {
	
	private static GameCanvas game;
    private TileSolver deck;
    public static final byte[] suitStarts = { 0, 9, 18, 27, 34 };
    public static final byte[] suitOfTile = { 
    	0, 0, 0, 0, 0, 0, 0, 0, 0,
        1, 1, 1, 1, 1, 1, 1, 1, 1,
        2, 2, 2, 2, 2, 2, 2, 2, 2,
        3, 3, 3, 3, 3, 3, 3,
        4, 4 };
    
    public static final boolean[] honorFlags = {
    	true, false, false, false, false, false, false, false, true,
        true, false, false, false, false, false, false, false, true,
        true, false, false, false, false, false, false, false, true,
        false, false, false, false, false, false, false,
        false, false };
    
    public static final boolean[] dragonFlags =  {
    	false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false,
        false, false, false, false, false, false, false, false, false,
        true, true, true, true, true, true, true,
        false, false };
    
    public static final byte[] pointOffsets = { 0, 8, 9, 17, 18, 26, 27, 28, 29, 30, 31, 32, 33 };
    public static final byte[][] windPositions = {
    	{ 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8 },
        { 9, 9, 9, 10, 11, 12, 13, 14, 15, 16, 17, 17, 17 },
        { 18, 18, 18, 19, 20, 21, 22, 23, 24, 25, 26, 26, 26 } 
    };

    static {
        boolean[] suitedFlags = {
        	true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true,
            false, false, false, false, false, false, false,
            false, false };
    }

    public static byte level;
    private int maxDisplay = 0x28;


    private static final String[] handNames = {
    	"大四喜", "十三幺", "大三元",
        "字一色", "清一色", "混一色",
        "七对", "四杠",
        "小四喜", "小三元",
        "四暗刻", "三暗刻"
        };

    private static final String[] tileNames = {
    	"一万", "二万", "三万", "四万", "五万", "六万", "七万", "八万", "九万",
        "一筒", "二筒", "三筒", "四筒", "五筒", "六筒", "七筒", "八筒", "九筒",
        "一索", "二索", "三索", "四索", "五索", "六索", "七索", "八索", "九索",
        "东风", "南风", "西风", "北风",
        "红中", "发财", "白板" };
    
    private static final byte[] indexes = { 0, 1, 2, 3, 4, 6, 7, 12, 13, 14, 15, 16, 17 };

    private static final String[] specialNames = {
    	"移形换影", "顺手牵羊",
        "偷天换日", "浑水摸鱼",
        "乐不思蜀", "无懈可击",
        "无中生有", "手眼通天",
        "大四喜", "十三幺", "绿一色",
        "九莲宝灯", "大三元" };

    private static int[] scores;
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

    private static final short[][] coords = {
    	{ 0x6b, 0xfb }, { 0xbd, 0xbf }, { 0x6b, 0xae }, { 25, 0xbf },
    };


    private static String[] labels;
    private Random random;
    static boolean debug = false;
    private static boolean confirming;

    private int[] payouts;
    
    public static boolean autoPlay = false;
    
    private int[] costs = { 0, 0, 0xff, 0x32, 0xa0, 0x1e, 0x28, 0x32 };
    private static String[] messages;
    static boolean ready = false;
    private static int[] cellWidths = { 0xd8, 0xde, 0x124, 0xaa, 190, 102, 33, 0xaa };

    private boolean[] flags;
    
    private byte animStep = 0;
    private byte penalty;
    private boolean finished = false;
    private boolean hasBonus = false;
    private byte hintType = 0;
    private byte hintOffset = 0;

    private long startTime = 0;
    private long currentTime = 0;

    byte phase;
    private byte subPhase;
    
    private boolean awaitingBet = false;
    private boolean locked;
    
    private byte choice = 0;
    private byte dealCount = 0;
    
    private byte flashFrame;
    private byte dealRound = 0;

    private byte repeatSeat;
    private byte rewardType = 0;
    private byte roundIndex = 0;
    
    private boolean canClaim;
    private boolean canPass;

    private boolean actionOpen = false;
    private byte actionIndex = 0;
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
    public byte[] cells;
    public short score;
    public byte[] pairTiles;
    public byte dealerSeat2;
    public byte cursor2;
    public byte[] choiceIndexes;
    public byte meldType;
    
    private boolean[] introSteps;
    private byte groupIndex;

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
    private byte[][] discardHistory;
    private byte auxBuf[];
    private boolean gridMarks[][];
    public byte[][] hands;
    public byte[][] tileKinds;
    public byte[][] discardPile;
    public byte[] handSizes;
    private byte[][] meldRecords;
    private byte claimFromSeat;
    private byte[] counts;
    private byte dealSeatIndex;
    private byte focus;
    private short keyRepeatB = -54;
    private byte bannerIndex;
    private byte bonusMode;
    private byte cursorX, cursorY;
    private byte[] claimed;
    private byte bonusIndex;
    private boolean animating2;

    public CardTable() {
        random = GameCanvas.random;
        game = GameCanvas.instance;
        deck = GameCanvas.tileSolver;
        phase = 0;
        subPhase = 0;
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
            cells[index] = (byte) (index / 4);
        }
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
        
        hands = new byte[4][14];
        tileKinds = new byte[4][14];
        
        discardPile = new byte[4][0x24];
        handSizes = new byte[4];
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
        cursorTimer = 700;
        claimType = 0;
        cursorTile = -1;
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

    
    public final void setLevel(byte newLevel) {
    	maxRaise = 1;
        level = newLevel;
        minRaise = 0;
        activeSlot = minRaise;
        lastDiscardSeat = minRaise;
        switch (level) {
            case 0:
                phase = -3;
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
                phase = -3;
                for (byte i = 0; i < 4; i++) {
                    scores[i] = game.cellValues[level - 1][i];
                }
                break;
            default:
                break;
        }
        reset();
    }

    private byte dealerOffset = 0;


    
	private static final byte[][] handRules = { {  99, 16, 11, 16,  2, 7 },
								                {  126, 17, 14, 17,  1, 6 },
								                {  99, 17, 11, 17,  2, 6 },
								                {  96, 15, 12, 15,  2, 7 },
								                {  126, 19, 14, 19, 4, 10 }
    };
    
    private static int[][] flowerPos = { { 33, 243}, { 34, 243}, { 34, 244}, { 33, 244} };
    private byte frameCounter2 = 0;

    private static final short effectPos[][] = {
    	{ 0x91, 0x9c}, { 0xc3, 142 }, { 0x91, 0x7b }, { 0x5f, 142 }
    };
    
    
    private static final short[] iconPositions2 = {
    	0x9d, 230, 0x11c, 0xbc, 0x65, 0x5d, 8, 0x87
    };
    
    
    
    private byte animTick2 = 0;
    
    static int frameCounter = 0;
    
    private static final short bannerRects[][] = {
    	{ 0, 0, 74, 79}, { 74, 0, 83, 74}, { 0x9d, 1, 80, 72}, { 0xdf, 73, 82, 78}
    };
    
    private byte animTicks = 0;
    private byte banChoice = 0;
    
}
