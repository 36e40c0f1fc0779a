/*
 * Runs one four-seat mahjong table as a state machine. runMaJiang advances byte_Game_State,
 * paintMaJiang queues Tools draw calls for that state, and ctrlMaJiang routes key codes. All three
 * first check the overlay flags (quit confirm, table view, pause menu, item shop, item target
 * picker), so an open overlay takes over the screen or keys. A hand goes through shuffle, deal and
 * flower sorting, then loops through draw, discard choice, discard and claim checks until a win or
 * an empty wall, then fan counting and settlement; initGameDate then resets the per-hand data.
 * Hands, wall and scores are plain arrays handed to GameRule for checks and meld updates, and seat
 * 0 is the local player.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class GameEngine{
	/**
	 * Open flag of the small use/buy popup in the item panel. While it is set, every arrow key
	 * only flips byte_erjiqueren and the confirm key acts on the chosen row.
	 */
	boolean bool_erjicaidai=false;
	/**
	 * Popup row: 0 is the use row and 1 the buy row, matching the labels drawn at y 143 and 162.
	 * Arrows apply ++ and then %2, so any arrow toggles between the two.
	 */
	byte byte_erjiqueren=0;
	/**
	 * Target of the whole-hand swap item (id 0): opponent 0..2 with wrap-around, which addresses
	 * hand row choose + 1.
	 */
	byte byte_jjj_case0_choose=0;
	/**
	 * Step of item id 1: 0 while picking one of seat 0's free tiles, 1 while picking an opponent
	 * and one of that opponent's free tiles.
	 */
	byte byte_jjj_case1_step=0;
	/**
	 * Seat 0's hand slot for item 1. It is snapped up to the first free slot from search_Index and
	 * capped at 12, so the drawn-tile slot 13 is not offered by the keys.
	 */
	byte byte_jjj_case1_choose1=0;
	/**
	 * Opponent for item 1, 0..2 with wrap-around. Changing it moves the opponent tile cursor to
	 * that hand's first free slot.
	 */
	byte byte_jjj_case1_choose2=0;
	/**
	 * Opponent hand slot for item 1, moved with left and right between that hand's first free slot
	 * and 12.
	 */
	byte byte_jjj_case1_choose3=0;
	/**
	 * Step of item id 2: 0 while picking the own tile to give away, 1 while picking the tile value
	 * to pull out of the undrawn wall.
	 */
	byte byte_jjj_case2_step=0;
	/**
	 * Own hand slot for item 2, kept between the first free slot and 12.
	 */
	byte byte_jjj_case2_choose1=0;
	/**
	 * Tile value 0..33 chosen in a nine-column grid; up and down move by 9 and left and right by
	 * 1.
	 */
	byte byte_jjj_case2_choose2=0;
	/**
	 * Cursor slot for item id 3, kept between the first free slot and 12.
	 */
	byte byte_jjj_case3_current=0;
	/**
	 * Up to three seat 0 hand slots marked for item 3, with -1 for an empty mark. The confirm key
	 * toggles the slot under the cursor in or out.
	 */
	byte[] byte_jjj_case3_choose={-1,-1,-1};
	/**
	 * Opponent chosen for item id 4 as 0..2. Applying the item stores choice + 1, a seat number,
	 * in bool_ShiyongJinZhi.
	 */
	byte byte_jjj_case4_choose=0;
	
	//飞花特效
	boolean bool_hua_donghua=false;
	/**
	 * Frame of the rising flower marker drawn at the end of paintMaJiang. It runs 0..10, then the
	 * marker stops; runMoPai starts it after a flower draw.
	 */
	byte byte_hua_donghua=0;

	
	//初始数据
	public byte[] byte_in_cards;
	/**
	 * The wall holds four copies of each value 0..35 in 144 bytes. short_in_cards_index is the
	 * next position to draw, so 144 - index tiles remain and 144 means the wall is empty.
	 */
	public short short_in_cards_index;
	//吃的数据
	public byte[] byte_Chi;
	/**
	 * byte_Chi holds two hand slot indices per chi option, with option k at [2k] and [2k+1], so
	 * its six entries fit three options. byte_Chi_Count says how many are filled.
	 */
	public byte byte_Chi_Count;
	/**
	 * Chi option under the cursor, moved modulo byte_Chi_Count in ctrlSelectChi.
	 */
	public byte byte_Chi_Index;
	//杠的数据
	public byte[] byte_Gang;
	/**
	 * byte_Gang holds four hand slot indices per gang option, with option k at [4k]..[4k+3], so
	 * its sixteen entries fit four options.
	 */
	public byte byte_Gang_Count;
	/**
	 * Selected gang option; runSelectGang resets it to 0 after seat 0's concealed gang.
	 */
	public byte byte_Gang_Index;
	//听的数据
	public byte[] byte_Ting;
	/**
	 * byte_Ting lists hand slots whose discard leaves seat 0 ready. Count and cursor work like the
	 * chi and gang lists; runMoPai, runPengPai and runSelectChi reset all three before calling
	 * rule.checkTing.
	 */
	public byte byte_Ting_Count;
	public byte byte_Ting_Index;
	/**
	 * True once seat 0 has declared ready in runSelectTing. From then on seat 0's draws are
	 * discarded automatically, shop ids below 6 are dimmed and refused, gang claims are skipped,
	 * and seat 0's discard-claim menu keeps only the win.
	 */
	public boolean bool_Ting_Player;
	/**
	 * Frame 0..11 of the ready banner. Dividing by 3 picks one of the four marker positions in
	 * pos___, and % 3 picks one of three banner frames.
	 */
	private byte byte_Ting_Frame;
	
	//庄家相关
	private byte byte_Zhuang_Number;
	/**
	 * Consecutive terms of the current dealer, 1 for a new dealer. ctrlJieSuan increments it when
	 * the dealer wins, and runDaPai, checkFan and getScore read it.
	 */
	private byte byte_Zhuang_Times;
	/**
	 * Seat whose turn it is, 0..3. Turns pass to (seat + 1) % 4, and only seat 0 is offered the
	 * claim menu.
	 */
	public byte byte_Current_Player;
	/**
	 * Seat that supplied the winning tile. runMoPai sets it to the drawer and runDaPai to the
	 * discarder, so after a self-draw it equals byte_Current_Player.
	 */
	private byte byte_FangPao_Player;
	
	//打牌的数据
	public byte[][] byte_Player_OutCards;
	/**
	 * Number of discards per seat in byte_Player_OutCards, up to 36 each. bool_Player_OutCardGet
	 * marks discards taken by a chi, peng or gang so that paintChaKan draws them highlighted.
	 */
	public byte[] byte_Player_OutCardNum;
	public boolean[][] bool_Player_OutCardGet;
	//存放手牌的数据
	public byte[][] byte_Player_HandCards;
	/**
	 * Per-slot state beside byte_Player_HandCards, using the CARD_NORMAL..CARD_ANGANG values.
	 * Melded groups sit at the front, three slots per group, and GameRule.search_Index is used
	 * throughout as the count of those leading slots.
	 */
	public byte[][] byte_Player_HandCardState;
	/**
	 * Flower tiles each seat has set aside, with the count in byte_Player_HandHuaNum. runHuPai
	 * tallies the winner's flowers by value minus 31.
	 */
	public byte[][] byte_Player_HandHuas;
	public byte[] byte_Player_HandHuaNum;
	/**
	 * For each seat and meld group, the seat the claimed tile came from; 4 marks a concealed gang.
	 * It is written before the dispose_ call, using search_Index / 3 as the index of the group
	 * being added.
	 */
	public byte[][] byte_Player_DownFrom;
	/**
	 * Seat whose discard is being claimed, -1 when none. The gang handlers charge it under
	 * MJTYPE_JS scoring, and paintDaPai blinks its discard.
	 */
	public byte byte_Player_ToDown;
	//麻将种类
	public static byte byte_MaJiang_Type;
	/**
	 * Shop cursor level: 0 moves between category tabs, and 1 moves inside the 3x2 item grid.
	 */
	private byte byte_DaoJu_Step;		//道具流程	
	/**
	 * Index into byte_DaoJu_Types of the open tab. The item id everywhere in the shop is
	 * byte_DaoJu_Types[tab] * 6 + byte_DaoJu_Index.
	 */
	private byte byte_DaoJu_Type;		//购买类型
	/**
	 * Grid cell 0..5. With tab value 0, cell 5 would be id 5, an empty cell the cursor steps over;
	 * with tab value 1, cell 5 is id 11, also empty.
	 */
	private byte byte_DaoJu_Index;		//选择道具
	/**
	 * Tab values on offer: {0, 1} from the in-hand overlay, and {2} before a story hand. Tab value
	 * v holds ids 6v..6v + 5.
	 */
	private byte[] byte_DaoJu_Types;	//可以使用道具
	/**
	 * Kept static so the static Buy methods at the end of the class can clear it after a purchase.
	 */
	private static boolean bool_DaoJu_Buy;		//使用or购买
	//发牌相关
	private byte[] byte_FaPai_Num;
	/**
	 * Seat receiving the next packet, cycling 0..3.
	 */
	private byte byte_FaPai_Index;
	/**
	 * Tick counter of the deal; one packet is dealt each time it reaches 3.
	 */
	private byte byte_FaPai_Time;
	/**
	 * Wall stacks left in the current dealing round, drawn by paintFaPaiDui.
	 */
	private byte byte_FaPai_Dui;
	/**
	 * Ticks waited before dealing starts; nothing is drawn or dealt until it reaches 10.
	 */
	private byte byte_FaPai_Dengdai;
	/**
	 * Ticks of the sorting animation; flower replacement and sorting happen on the fourth.
	 */
	private byte byte_LiPai_Time;
	//吃碰杠的选择运行
	private boolean[] bool_Action;
	/**
	 * x position of the sliding claim menu. 700 puts it off screen, and paintActionChoose moves it
	 * in to 54, the point at which ctrlAction starts accepting keys.
	 */
	private short short_Action_Pos;
	/**
	 * Option under the menu cursor. It starts on the lowest set slot when the menu opens.
	 */
	private byte byte_Action_Choose;
	
	/**
	 * Cursor slot in seat 0's hand, 0..13, where 13 is the freshly drawn tile. -1 means no slot is
	 * raised, as while the gang, chi or ready pickers are shown.
	 */
	private byte  byte_XuanPai_Index;
	//刚出的牌
	private byte byte_Cut_Out_Turn;
	/**
	 * Discard shown in front of each seat, -1 when hidden. A seat's entry is cleared when its turn
	 * starts or when it melds.
	 */
	private byte[] byte_Cut_Out_Pai;
	//选择状态
	private boolean bool_Select_Gang_OK;
	private boolean bool_Select_Chi_OK;
	private boolean bool_Select_Ting_OK;
	/**
	 * Overlay flags. paintMaJiang, runMaJiang and ctrlMaJiang test them before the state switch.
	 */
	private boolean bool_ChaKan;
	private boolean bool_CaiDan;
	private boolean bool_DaoJu;
	private boolean bool_Queren;
	/**
	 * Item target picker is open; byte_jjj_xuanze holds the item id 0..4 it serves.
	 */
	private boolean bool_jjj_xuanze;
	private byte byte_jjj_xuanze;

	/**
	 * Win type: 0 is a self-draw (also used when a win is found right after a claim), and 1 is a
	 * win on another seat's discard.
	 */
	private byte byte_HuPaiType;
	//计算胡牌后的动画帧控制
	private boolean[] bool_SuanFanDongHua;
	/**
	 * True once every fan animation has played. byte_SuanFan_Start and byte_SuanFan_End then page
	 * and reveal the fan list.
	 */
	private boolean bool_SuanFanDongHuaEnd;
	private boolean bool_SuanFan_End;
	private byte byte_SuanFan_Start;
	private byte byte_SuanFan_End;
	private byte byte_SuanFan_Frame;
	/**
	 * The winner's flowers, counted into five buckets by value minus 31.
	 */
	private byte[] byte_SuanFan_Hua;
	
	//游戏菜单需要的变量
	private byte byte_CaiDanChoose;
	
	//定义对话时的临时变量
	private int[] int_addScore;
	/**
	 * Intro frame counter. paintDuiHua reveals pieces as it passes 0, 2, 10, 15 and 20, and
	 * runDuiHua moves on once it passes 25.
	 */
	private byte byte_DuiHua_Frame;
	
	//存储属性的值，用于运算
	public boolean bool_ShiyongZiMo;
	/**
	 * Multiplier item in effect: 0 none, 1 for item 6 (halves a seat 0 loss), 2 for item 7
	 * (doubles seat 0's result).
	 */
	public byte bool_ShiyongBeishu;
	/**
	 * Seat 1..3 whose next draw is skipped once by item 4, or -1 when no ban is set.
	 */
	public byte bool_ShiyongJinZhi;

    /**
     * Shared random source and collaborators, taken from MyGameCanvas statics in the constructor.
     */
    Random rnd;
	static MyGameCanvas canvas;            //MyGameCanvas实例的引用
	GameRule rule;	
	/**
	 * Current state, one of the GAME_ constants. It is mostly written directly; setST also records
	 * the state being left.
	 */
	byte byte_Game_State;		//状态标记
	private byte byte_Last_State;	//上一个状态
	private byte byte_Tmp_State;	//临时状态
	/**
	 * Start pattern handed to rule.doXiPai: 0 normally, or 6, 4, 1, 8, 7 or 2 after start items
	 * 12..17.
	 */
	private byte byte_Game_Start;	//游戏开始点
	/**
	 * Four seat scores. The array is static, so the static BuyMoney can add to seat 0.
	 */
	private static int[] byte_Game_Score;
	
	/**
	 * Item texts loaded from word_1. Entry id is shown as the description of item id, and entry id
	 * + 18 is parsed as its price.
	 */
	static String[]daoju_shuoming;
	//对话内容
	static String[] str_talk_words;


	/**
	 * 构造函数
	 */
	public GameEngine(){
		// Collaborators are read from MyGameCanvas statics, so those must be set before an engine
		// is built.
		rnd = MyGameCanvas.rnd;
		canvas = MyGameCanvas.me;
		rule=MyGameCanvas.rule;
		
		// Starts in the shuffle state with the default start pattern; initMaJiang replaces the
		// state when a session begins.
		byte_Game_State=GAME_XIPAI;
		byte_Last_State=0;
		byte_Game_Start=0;
		
		// Scores start at 0. initGameDate refills non-positive scores with 20000 outside story
		// mode.
		byte_Game_Score=new int[4];
		for(byte i=0;i<byte_Game_Score.length;i++){
			byte_Game_Score[i]=0;
		}
		
		//读取道具说明
		String[] str=canvas.loadTxt("word_1");
		daoju_shuoming=new String[str.length-1];
		for(byte i=0;i<daoju_shuoming.length;i++){
			daoju_shuoming[i]=str[i+1];
		}
		str=null;
		//读取对话内容
		str=canvas.loadTxt("word_6");
		// Talk lines are indexed by offset plus seat or companion id in the claim, win and idle
		// code below.
		str_talk_words=new String[str.length-1];
		for(byte i=0;i<str_talk_words.length;i++){
			str_talk_words[i]=str[i+1];
		}
		str=null;
    }
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 数据初始化子模块
	 */
	private void initGameDate(){
		//初始化数据
		if(byte_MaJiang_Type!=MJTYPE_JQ){
			// Outside story mode, any seat at or below 0 is refilled to 20000 before the hand
			// starts.
			for(byte i=0;i<byte_Game_Score.length;i++){
				if(byte_Game_Score[i]<=0){
					byte_Game_Score[i]=20000;
				}
			}
		}
		
		//初始化
		byte_in_cards=new byte[144];
		// Fills the wall in order, entry i getting i / 4; for example, entries 8..11 all hold 2.
		// GAME_XIPAI runs rule.doXiPai on it before any draw.
		for(short i=0;i<144;i++){
			byte_in_cards[i]=(byte)(i/4);
		}
    	short_in_cards_index=0;
    	
    	//初始化吃的数据
    	byte_Chi=new byte[6];
    	// -1 marks an unused slot in the per-hand arrays below.
    	for(byte i=0;i<byte_Chi.length;i++){
    		byte_Chi[i]=-1;
    	}
    	byte_Chi_Count=0;
    	byte_Chi_Index=0;
    	
    	//初始化杠的数据
    	byte_Gang=new byte[4*4];
    	for(byte i=0;i<byte_Gang.length;i++){
    		byte_Gang[i]=-1;
    	}
    	byte_Gang_Count=0;
    	byte_Gang_Index=0;
    	
    	//打牌初始化
    	byte_Player_OutCards=new byte[4][36];
    	byte_Player_OutCardNum=new byte[4];
    	bool_Player_OutCardGet=new boolean[4][36];
    	
    	//手牌初始化
    	byte_Player_HandCards=new byte[4][14];
    	byte_Player_HandCardState=new byte[4][14];
    	//花牌初始化
    	byte_Player_HandHuas=new byte[4][36];
    	byte_Player_HandHuaNum=new byte[4];
    	
    	byte_Player_DownFrom=new byte[4][4];
    	for(byte i=0;i<4;i++){
    		for(byte j=0;j<14;j++){
    			byte_Player_HandCards[i][j]=-1;
    			byte_Player_HandCardState[i][j]=-1;
    		}
    		for(byte j=0;j<36;j++){
    			byte_Player_OutCards[i][j]=-1;
    			bool_Player_OutCardGet[i][j]=false;
    			byte_Player_HandHuas[i][j]=-1;
    		}
    		for(byte j=0;j<4;j++){
    			byte_Player_DownFrom[i][j]=-1;
    		}
			byte_Player_HandHuaNum[i]=0;
			byte_Player_OutCardNum[i]=0;
    	}
    	byte_Player_ToDown=-1;
    	
    	//发牌的参数初始化
    	byte_FaPai_Num=new byte[4];
    	// Deal counters start at zero; runFaPai waits 10 ticks before the first packet.
    	for(byte i=0;i<byte_FaPai_Num.length;i++){
    		byte_FaPai_Num[i]=0;
    	}
    	byte_FaPai_Index=0;
    	byte_FaPai_Time=0;
    	byte_FaPai_Dui=0;
    	byte_FaPai_Dengdai=0;
    	byte_LiPai_Time=0;
    	
    	//吃碰杠初始化
    	bool_Action=new boolean[6];
    	for(byte i=0;i<bool_Action.length;i++){
    		bool_Action[i]=false;
    	}
    	// Off-screen start for the sliding claim menu.
    	short_Action_Pos=700;
    	byte_Action_Choose=0;
    	//选牌参数初始化
    	byte_XuanPai_Index=-1;
    	//刚出的牌
    	byte_Cut_Out_Turn=-1;
    	byte_Cut_Out_Pai=new byte[4];
    	for(byte i=0;i<byte_Cut_Out_Pai.length;i++){
    		byte_Cut_Out_Pai[i]=-1;
    	}
    	
    	//选择状态初始化
    	bool_Select_Gang_OK=false;
    	bool_Select_Chi_OK=false;
    	bool_Select_Ting_OK=false;
    	bool_ChaKan=false;
    	bool_CaiDan=false;
    	bool_DaoJu=false;
    	bool_jjj_xuanze=false;
    	byte_jjj_xuanze=0;
    	
    	byte_HuPaiType=0;
    	//播放动画的帧控制初始化
    	bool_SuanFanDongHua=new boolean[12];
    	for(byte i=0;i<bool_SuanFanDongHua.length;i++){
    		bool_SuanFanDongHua[i]=false;
    	}
    	bool_SuanFanDongHuaEnd=false;
    	byte_SuanFan_Start=0;
    	byte_SuanFan_End=0;
    	byte_SuanFan_Frame=0;
    	bool_SuanFan_End=false;
    	byte_SuanFan_Hua=new byte[5];
    	for(byte i=0;i<byte_SuanFan_Hua.length;i++){
    		byte_SuanFan_Hua[i]=0;
    	}
    	//游戏菜单初始化
    	byte_CaiDanChoose=0;
    	
    	//听牌的数据初始化
    	byte_Ting=new byte[14];
    	for(byte i=0;i<byte_Ting.length;i++){
    		byte_Ting[i]=-1;
    	}
    	byte_Ting_Count=0;
    	byte_Ting_Index=0;
    	bool_Ting_Player=false;
    	byte_Ting_Frame=0;
    	//初始化对话加的金钱
    	int_addScore=new int[4];
    	for(byte i=0;i<int_addScore.length;i++){
    		int_addScore[i]=0;
    	}
    	//用于闪烁的对话
    	byte_DuiHua_Frame=0;
    	//初始化道具使用的属性值
    	bool_ShiyongZiMo=false;
    	// No multiplier item and no ban at the start of a hand.
    	bool_ShiyongBeishu=0;
    	bool_ShiyongJinZhi=-1;
    	
    	// Item picker cursors are reset, so each picker opens on its first choice in the new hand.
    	bool_erjicaidai=false;
    	byte_erjiqueren=0;
    	byte_jjj_case0_choose=0;
    	byte_jjj_case1_step=0;
    	byte_jjj_case1_choose1=0;
    	byte_jjj_case1_choose2=0;
    	byte_jjj_case1_choose3=0;
    	
    	byte_jjj_case2_step=0;
    	byte_jjj_case2_choose1=0;
    	byte_jjj_case2_choose2=0;
    	
    	byte_jjj_case3_current=0;
    	byte_jjj_case3_choose[0]=-1;
    	byte_jjj_case3_choose[1]=-1;
    	byte_jjj_case3_choose[2]=-1;
    	
    	byte_jjj_case4_choose=0;
    }
    /**
     * 初始化游戏
     */
    public void initMaJiang(byte gameType){
    	// A new session makes seat 0 the dealer for a first term and gives it the first turn.
    	byte_Zhuang_Times=1;
    	
    	byte_MaJiang_Type=gameType;
    	byte_Zhuang_Number=0;
    	
    	byte_Current_Player=byte_Zhuang_Number;
    	byte_FangPao_Player=byte_Zhuang_Number;
    	
    	//初始化玩家的分数
    	switch(byte_MaJiang_Type){
    	// Story mode: seat 0 uses saved story money, and seat k + 1 uses companion peida_base[k]'s
    	// saved money, or 20000 when that is 0. A negative peida_base entry leaves that seat's
    	// score as it was.
    	case 0:	//剧情模式
    		byte_Game_State=GAME_DUIHUA;
    		byte_Game_Score[0]=canvas.game_money_juqing;
    		//伴侣的分数
    		if(canvas.peida_base[0]>=0){
    			if(canvas.role[canvas.peida_base[0]].int_jinqian==0){
    				byte_Game_Score[1]=20000;
    			}else{
    				byte_Game_Score[1]=canvas.role[canvas.peida_base[0]].int_jinqian;
    			}
    		}
    		if(canvas.peida_base[1]>=0){
    			if(canvas.role[canvas.peida_base[1]].int_jinqian==0){
    				byte_Game_Score[2]=20000;
    			}else{
    				byte_Game_Score[2]=canvas.role[canvas.peida_base[1]].int_jinqian;
    			}
    				
    		}
    		if(canvas.peida_base[2]>=0){
    			if(canvas.role[canvas.peida_base[2]].int_jinqian==0){
    				byte_Game_Score[3]=20000;
    			}else{
    				byte_Game_Score[3]=canvas.role[canvas.peida_base[2]].int_jinqian;
    			}
    		}
    		break;
    	// Free modes 1..6 copy the four saved scores from row type - 1.
    	case 1:
    	case 2://南京
    	case 3:
    	case 4:
    	case 5:
		case 6:
    		byte_Game_State=GAME_DUIHUA;
    		//自由模式，默认一个分数
    		for(byte i=0;i<byte_Game_Score.length;i++){
    			byte_Game_Score[i]=canvas.game_money_ziyou[byte_MaJiang_Type-1][i];
    		}
			break;
    	}
    	// Runs last, so its refill of non-positive free-mode scores applies to the loaded values.
    	initGameDate();
    }
    /**
     * 设置状态
     * @param st
     */
    private void setST(byte st){
    	// Keeps the state being left in byte_Last_State before switching.
    	byte_Last_State=byte_Game_State;
    	byte_Game_State=st;
    }
    
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
    * 绘制确认菜单
    * */
    private void paintQueren(Graphics g){
    	// Dims the table and draws the return-to-menu dialog with both soft key icons.
    	Tools.addMask(0,0,MyGameCanvas.SCREEN_WIDTH,MyGameCanvas.SCREEN_HEIGHT,0x90000000,1);
    	Tools.addImage(7,14,54,20,(byte)0,1);
    	Tools.addImage(7,121,54,20,(byte)1,1);
    	Tools.addString((byte)4,"是否返回主菜单",120,100,Graphics.TOP|Graphics.HCENTER,0xffffff,1);
    	Tools.addImage(5,25+1,236,0,0,20,18,20,(byte)0,1);
    	Tools.addImage(5,194+1,236,20,0,20,18,20,(byte)0,1);
    }
    /**
     * 确认控制
     * */
    private void ctrlQueren(int keyCode){
    	// Keys 53, -5 and -6 confirm: music restarts, and the canvas returns to the main menu when
    	// moshixuanze_choose is 0 or to the free-mode screen when it is 1. -7 only closes the
    	// dialog.
    	switch(keyCode){
    	case 53:
    	case -6:
    	case -5:
    		GameSound.playMusic("gamestart", -1);
			if(canvas.moshixuanze_choose==0){
				canvas.setST(MyGameCanvas.ST_MENU);
				Tools.removeAllSinleImage(new int[0]);
			}else if(canvas.moshixuanze_choose==1){
				canvas.setST(MyGameCanvas.ST_ZIYOUMOSHI);
				Tools.removeAllSinleImage(new int[0]);
			}
			bool_Queren=false;
    		break;
    	case -7:
			bool_Queren=false;
			break;
    	}
    }
    /**
     * 剧情梗概
     * */
    public void paintJuQing(){
    	// Draws only the scene background, chosen by changjing_choose % 4.
    	Tools.addImage(186+canvas.changjing_choose%4,0,28,20,(byte)0,1);
    }
    /**
     * Set once runJuQing has handed control to the intro screen.
     */
    static boolean isJuqing=false;
    public void runJuQing(){
    	// Acts only when no canvas dialogue is showing: it switches the canvas to ST_JIESHAO and
    	// queues the intro text and tip 20.
    	if(!MyGameCanvas.bool_duihua){
    		MyGameCanvas.setST(MyGameCanvas.ST_JIESHAO);
    		MyGameCanvas.setDuiHua(MyGameCanvas.loadTxt("tishi_4"), (byte)4);
    		MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_16"),(byte)20);
    		isJuqing=true;
    	}
    }
    /**
     * 绘制麻将游戏界面
     * @param g
     */
    public void paintMaJiang(Graphics g){
    	// Clears to black every frame before anything is queued.
    	canvas.drawCleanScreen(g,0x000000);
    	//先处理确认菜单
    	if(bool_Queren){
    		// Overlays are checked in this order, and each returns early, so the table is not
    		// drawn under the confirm, table-view or menu screens.
    		paintQueren(g);
    		return ;
    	}
    	//查看手牌界面
    	if(bool_ChaKan){
    		paintChaKan(g);
    		return ;
    	}
    	if(bool_CaiDan){
    		paintCaiDan(g);
    		return ;
    	}
    	if(bool_DaoJu){
    		paintShangDian(g);
    		// The target picker is drawn over the shop once an item with id 0..4 has been chosen
    		// for use.
    		if(bool_jjj_xuanze){
    			paintJJJ(g,byte_jjj_xuanze);
    		}
    		return ;
    	}
    	//绘制界面
    	switch(byte_Game_State){
		// States -3, -2 and -1 are pre-hand screens; 0..20 follow the GAME_ constants.
		case -3:		//对话
	    	paintDuiHua(g);
	    	break;
		case -2:		//任务
			paintRenWu(g);
			break;
		case -1:		//道具
			paintShangDian(g);
			break;
    	case 0:		//洗牌
    	case 1:		//发牌
    		paintFaPai(g);
    		break;
   		case 2:		//理牌
   			paintLiPai(g);
	    	break;
       	case 3:		//摸牌
    	case 5:		//打牌
    	case 6:		//碰牌
    	case 7:		//杠牌
    	case 8:		//暗杠
    	case 9:		//吃牌
    		// Plain turn states all draw the table, the opponents' hands and the discards.
    		paintJieMian(g);
    		paintMaJiangZhuoMian(g,false);
	    	paintDaPai(g);
	    	break;
       	case 4:		//选牌
       		paintXuanPai(g);
       		break;		
    	case 10:		//等待选择吃碰杠听
    	case 12:
    		paintAction(g);
    		break;
    	//选择杠、吃、听
    	case 11:
    	case 13:
    	case 14:
			// Cleared every frame in the gang, chi and ready pickers, so the discard cursor raises
			// no slot there. runSelectTing, ctrlXuanPai and the claim handlers set it back to 13.
			byte_XuanPai_Index=-1;
    		paintChoosePai(g);
    		break;
       	case 15:		//和牌
       		paintHuPai(g);
       		break;
       	case 16:		//流局
       		paintLiuJu(g);
       		break;
       	case 17:		//算番
       		paintSuanFan(g);
       		break;
       	case 18:		//结算
       		paintJieSuan(g);
       		break;
       	case 19:		//剧情类胜利结束
       		paintShengLi(g);
       		break;
		case 20:		//剧情梗概
   			paintJuQing();
   			break;
    	}
    	// Rising flower marker over the current seat at int_hua_pos. It moves up one pixel per
    	// frame for eleven frames.
    	if(bool_hua_donghua){
    		Tools.drawNumber(183,
    				int_hua_pos[byte_Current_Player*2],int_hua_pos[byte_Current_Player*2+1]-byte_hua_donghua,":1",8,13);
    		byte_hua_donghua++;
    		if(byte_hua_donghua>10){
        		byte_hua_donghua=0;
        		bool_hua_donghua=false;
    		}
    	}
    }
    /**
     * x, y pairs per seat for the flower marker.
     */
    private static int[] int_hua_pos={176,302,232,200,169,160,33,200};
    /**
     * 麻将主循环
     */
    public void runMaJiang(){
    	// Picks up the rule object if it was not yet available when the engine was built.
    	if(rule==null){
    		rule=MyGameCanvas.rule;
    	}
    	//查看手牌
    	if(bool_ChaKan){
    		// Table view, pause menu and shop freeze the game logic; the quit dialog is handled
    		// only in the paint and key code.
    		return ;
    	}
    	if(bool_CaiDan){
    		return ;
    	}
    	if(bool_DaoJu){
    		return ;
    	}
    	//在主循环里面加入流程控制
    	switch(byte_Game_State){
    	case -3:	//对话
    		runDuiHua();
    		break;
    	case 0:	//洗牌
    		// rule.doXiPai returns true once shuffling is finished. Under MJTYPE_JS, a pending
    		// next-hand doubling flag from the last settlement becomes this hand's doubling and is
    		// consumed.
    		if(rule.doXiPai(byte_Game_Start)){
    			//南京麻将
    			if(byte_MaJiang_Type==MJTYPE_JS){
    				if(MaJiangNanJing.gameBiXiaPan){
    					MaJiangNanJing.gameShuangBei=true;
    					MaJiangNanJing.gameBiXiaPan=false;
    				}else{
    					MaJiangNanJing.gameShuangBei=false;
    					MaJiangNanJing.gameBiXiaPan=false;
    				}
    			}
    			byte_Game_State=GAME_FAPAI;
    		}
    		break;
    	// States without a case here (10, 12 and 18) wait purely on keys.
    	case 1:
    		runFaPai();
    		break;
    	case 2:
    		runLiPai();
    		break;
    	case 3:
    		runMoPai();
    		break;
    	case 4:
    		runXuanPai();
    		break;
    	case 5:
    		runDaPai();
    		break;
    	case 6:
    		runPengPai();
    		break;
    	case 7:
    		runGangPai();
    		break;
    	case 8:
    		runAnGangPai();
    		break;
    	case 9:
    		runChiPai();
    		break;
    	case 11:
    		runSelectGang();
    		break;
    	case 13:
    		runSelectChi();
    		break;
    	case 14:
    		runSelectTing();
    		break;
    	case 15:
    		runHuPai();
    		break;
    	case 16:
    		runLiuJu();
    		break;
    	case 17:
    		runSuanFan();
    		break;
    	case 19:
    		runShengLi();
    		break;
    	case 20:
    		runJuQing();
    		break;
    	}
    }
	/**
	 * 控制麻将界面
	 */
	public void ctrlMaJiang(int keyCode){
		// Key priority: quit dialog, item target picker, table view, menu, shop, then table keys.
		if(bool_Queren){
			ctrlQueren(keyCode);
			return ;
		}
		if(bool_jjj_xuanze){
			ctrlJJJ(keyCode,byte_jjj_xuanze);
			return ;
		}
		if(bool_ChaKan){
			ctrlChaKan(keyCode);
			return ;
		}
		if(bool_CaiDan){
			ctrlCaiDan(keyCode);
			return ;
		}
		if(bool_DaoJu){
			ctrlShangDian(keyCode);
			return ;
		}
		// Key 7 (code 55) opens the table view in any state from the shuffle on, showing tip 18
		// unless it is already done.
		if(keyCode==55&&byte_Game_State>=0){
			if(!canvas.bool_TiShi_Do[18]){
				canvas.setInfo2(canvas.loadTxt("tishi_13"),(byte)18);
			}
			bool_ChaKan=true;
		}else if(keyCode==-7&&
				byte_Game_State>=2&&byte_Game_State<10&&byte_MaJiang_Type==MJTYPE_JQ){
			//完成剧情后才可以使用
			if(!canvas.bool_TiShi_Do[11]&&!canvas.game_player_goal[0]){
				// Tip 15 appears while the tutorial goal is still open.
				canvas.setInfo2(canvas.loadTxt("tishi_15"),(byte)11);
			}
			if(canvas.game_player_goal[0]){
				// Before ready, -7 opens the shop with tabs 0 and 1, which hold ids 0..11.
				if(!bool_Ting_Player){
					setDaoJu(new byte[]{0,1});
					byte_DaoJu_Step=0;
					byte_DaoJu_Type=0;
					byte_DaoJu_Index=0;
					bool_DaoJu_Buy=false;
					bool_DaoJu=true;
					if(!canvas.bool_TiShi_Do[15]&&byte_DaoJu_Types.length==2){
						canvas.setInfo2(canvas.loadTxt("tishi_10"),(byte)15);
					}
				}else{
					// After ready, -7 uses item 8 directly if one is owned. This is refused while
					// item 7 is active, and with none owned it requests message state 9, the same
					// state the shop uses for item 8.
					if(bool_Ting_Player&&!bool_ShiyongZiMo){
						if(canvas.game_player_item[8]>0){
							if(bool_ShiyongBeishu==2){
								canvas.setTiShi("道具不可以使用");
								return ;
							}
							bool_ShiyongZiMo=true;
							//关闭道具界面
							bool_DaoJu=false;
							bool_erjicaidai=false;
							byte_erjiqueren=0;
							//道具数量减一
							canvas.game_player_item[8]--;
							canvas.byte_shanshuo_frame=2;
							canvas.setTiShi("使用道具雀圣降临");
						}else{
							canvas.msg.toSendState(9);
						}
					}else if(bool_Ting_Player&&bool_ShiyongZiMo){
						canvas.setTiShi("已使用道具雀圣降临");
					}
				}
			}else{
				canvas.setTiShi("需要完成剧情教学关卡");
			}
		}else if(keyCode==-6&&
				byte_Game_State>=2&&byte_Game_State<15){
			// Left soft key opens the pause menu during states 2..14; the music plays only when
			// the volume is on.
			bool_CaiDan=true;
			if(GameSound.volume>0){
				GameSound.playMusic("gamestart",-1);
			}
		}else{
			// Remaining keys go to the current state's handler; states without a case ignore keys.
			switch(byte_Game_State){
	    	case 19:	//剧情类胜利结束
	    		ctrlShengLi(keyCode);
	    		break;
	    	case 4:	//选牌
		    	ctrlXuanPai(keyCode);
	    		break;
	    	case 10:	//等待动作
	    	case 12:
	    		ctrlAction(keyCode);
	    		break;
	    	case 11:	//选择杠
	    		ctrlSelectGang(keyCode);
	    		break;
	    	case 13:	//选择吃
	    		ctrlSelectChi(keyCode);
	    		break;
	    	case 14:	//选择听
	    		ctrlSelectTing(keyCode);
	    		break;
	    	case 16:		//流局
	    		ctrlLiuJu(keyCode);
	    		break;
	    	case 17:		//算番
	    		ctrlSuanFan(keyCode);
	    		break;
	    	case 18:		//算番动画结束等待结算
	    		ctrlJieSuan(keyCode);
	    		break;
	    	case -2:		//任务
	    		ctrlRenWu(keyCode);
	    		break;
	    	case -1:		//道具
	    		ctrlShangDian(keyCode);
	    		break;
			}
		}
	}


	/** 主画布 */
	

	/** 算番规则 */
	
	/** 随机 */
	


	/** 游戏状态 */
	

	/** 游戏得分 */
	
	/** 放炮的玩家 */
	


	/** 看牌时使用的相关缓存：游戏玩家当前打出去的牌 */
	
	/** 看牌时使用的相关缓存：游戏玩家当前打出去的牌数量统计 */
	
	/** 看牌时使用的相关缓存：是否是吃或者碰来的牌 */
	

	/** 玩家手上牌 */
	
	/** 牌的状态 */
	
	/** 如有花牌，在此记录 */
	
	/** 是否在查看桌面环境 */
	
	/** 本次的输赢 */
	
	/** 对话界面的帧计数 */
	

	/** 查看桌面环境的操纵
	 * @param key_Code 按键 */
	private void ctrlChaKan(int key_Code) {
		// Either soft key closes the table view.
		switch(key_Code) {
            case -7:
            case -6:
                bool_ChaKan = false;//跳出查看桌面
                break;
		}
	}

	/**
	 * 绘制查看桌面环境界面：各家手牌、打出的牌、花牌数
	 * @param g Graphics
	 */
	private void paintChaKan(Graphics g){
		// Table view: one 71-pixel band per seat, with a three-column hand grid on the left and an
		// eight-column discard grid on the right.
		Tools.drawBG();

		//四家的边框与格线
		for(int i=0;i<4;i++){
			// Nested rects give each box an outline, a highlight and a fill.
			Tools.addRect((byte)1, 50, 7+i*71, 61, 69, false, 20, 6244029, 1);
			Tools.addRect((byte)1, 51, 8+i*71, 59, 67, false, 20, 12354795, 1);
			Tools.addRect((byte)1, 52, 9+i*71, 57, 65, true, 20, 9453471, 1);
			Tools.addRect((byte)1, 52, 9+i*71, 57, 65, false, 20, 0, 1);
			Tools.addRect((byte)1, 117, 7+i*71, 117, 69, false, 20, 6244029, 1);
			Tools.addRect((byte)1, 118, 8+i*71, 115, 67, false, 20, 12354795, 1);
			Tools.addRect((byte)1, 119, 9+i*71, 113, 65, true, 20, 9453471, 1);
			Tools.addRect((byte)1, 119, 9+i*71, 113, 65, false, 20, 0, 1);
			// Grid lines: 14 pixels between columns and 16 between rows.
			for(int j=0;j<3;j++){
				Tools.addRect((byte)1, 66+j*14, 9+i*71, 1, 65, true, 20, 0, 1);
				Tools.addRect((byte)1, 52, 25+j*16+i*71, 57, 1, true, 20, 0, 1);
				Tools.addRect((byte)1, 119, 25+j*16+i*71, 113, 1, true, 20, 0, 1);
			}
			for(int j=0;j<7;j++){
				Tools.addRect((byte)1, 133+j*14, 9+i*71, 1, 65, true, 20, 0, 1);
			}
		}

		for(int i=0;i<4;i++){
			//手牌
			for(int j=0;j<14;j++){
				// Only melded slots are drawn, so free tiles stay hidden. A concealed gang (state
				// 5) shows a back in the grid plus a face at x 95; the gang states 3 and 4 show
				// faces in both places; other melds show a face in the grid. Slot j sits at column
				// j % 3, row j / 3.
				if(byte_Player_HandCardState[i][j]==5){
					paintMaJiangPai(byte_Player_HandCards[i][j], (byte)4, 53+j%3*14, 9+j/3*16+i*71);
					paintMaJiangPai(byte_Player_HandCards[i][j], (byte)0, 95, 9+j/3*16+i*71);
				}else if(byte_Player_HandCardState[i][j]==3||byte_Player_HandCardState[i][j]==4){
					paintMaJiangPai(byte_Player_HandCards[i][j], (byte)0, 53+j%3*14, 9+j/3*16+i*71);
					paintMaJiangPai(byte_Player_HandCards[i][j], (byte)0, 95, 9+j/3*16+i*71);
				}else if(byte_Player_HandCardState[i][j]!=0){
					paintMaJiangPai(byte_Player_HandCards[i][j], (byte)0, 53+j%3*14, 9+j/3*16+i*71);
				}
			}
			//打出的牌，吃碰来的另画
			for(int j=0;j<byte_Player_OutCardNum[i];j++){
				// Discards taken by a claim use the highlighted small-tile style.
				if(bool_Player_OutCardGet[i][j]){
					paintMaJiangPai(byte_Player_OutCards[i][j], (byte)5, 120+j%8*14, 9+j/8*16+i*71);
				}else{
					paintMaJiangPai(byte_Player_OutCards[i][j], (byte)0, 120+j%8*14, 9+j/8*16+i*71);
				}
			}
		}

		// Row 0 uses a fixed portrait; rows 1..3 use the companion portrait at 22 pixels times the
		// companion id.
		Tools.addImage(213, 25, 20, 0, 132, 49, 22, 0x10|1, (byte)0, 1);
		Tools.addImage(213, 25, 91, 0, canvas.peida_base[0]*22, 49, 22, 0x10|1, (byte)0, 1);
		Tools.addImage(213, 25, 162, 0, canvas.peida_base[1]*22, 49, 22, 0x10|1, (byte)0, 1);
		Tools.addImage(213, 25, 233, 0, canvas.peida_base[2]*22, 49, 22, 0x10|1, (byte)0, 1);

		//花牌数
		for(int i=0;i<4;i++){
			// Flower count per seat in the band's left column.
			Tools.addImage(34, 5, 50+71*i, 20, (byte)0, 1);
			Tools.drawNumber(33, 40, 52+71*i, ""+byte_Player_HandHuaNum[i], 8, 13);
		}

		// Bottom bar with soft key icons and seat 0's score.
		Tools.addRect((byte)1, 0, 300, 240, 20, true, 20, 7676806, 1);
		Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte)0, 1);
		Tools.addImage(19, 186, 301, 0, 19, 54, 19, 20, (byte)0, 1);
		Tools.drawZuanShi(g, 75, 302);
		Tools.drawNumber(33, 140, 304, ""+byte_Game_Score[0], 8, 13);
	}

	/**
	 * Pattern names matched against rule.getFanName()[i][0] for task type 1; byte_renwu_num
	 * indexes this list.
	 */
	private static final String[] RENWU={"大四喜","十三幺","大三元","字一色","清一色","混一色","七对","四杠","小四喜","小三元","四暗刻","三暗刻"};
	/**
	 * Names of tile values 0..33, used for the task text and for the AI discard speech in
	 * runXuanPai.
	 */
	private static final String[] PAI={"一万","二万","三万","四万","五万","六万","七万","八万","九万","一筒","二筒","三筒","四筒","五筒","六筒","七筒","八筒","九筒",
			"一索","二索","三索","四索","五索","六索","七索","八索","九索","东风","南风","西风","北风","红中","发财","白板"};
	/**
	 * Maps a reward index to an item id in game_player_item; it has the same length and order as
	 * JIANGLI.
	 */
	private static final byte[] JIANGLINUM={0,1,2,3,4,6,7,12,13,14,15,16,17};
	private static final String[] JIANGLI={"移形换影","顺手牵羊","偷天换日","浑水摸鱼","乐不思蜀","无懈可击","无中生有","手眼通天",
			"大四喜","十三幺","绿一色","九莲宝灯","大三元"};
	/**
	 * Task state rolled by setRenWu and tested in ctrlSuanFan. bool_renwu_goal records success for
	 * the settlement badge.
	 */
	boolean bool_renwu_goal=false;
	byte byte_renwu_type=0;
	byte byte_renwu_num=0;
	byte byte_jiangli_type=0;
	byte byte_jiangli_num=0;

	/**
	 * 作用：
	 * 1、随机任务
	 */
	private void setRenWu(){
		bool_renwu_goal=false;

		// The remainder is taken before Math.abs, so the result stays in 0..n-1 even for
		// Integer.MIN_VALUE.
		byte_renwu_type=(byte)Math.abs(rnd.nextInt()%4);

		switch(byte_renwu_type){
		case 0 :
			// Task 0 targets 1..87; checkRenWu compares that value times 50 with seat 0's gain.
			byte_renwu_num=(byte)(Math.abs(rnd.nextInt()%87)+1);//1番50金币
			break;
		case 1 :
			// Task 1 targets one of the RENWU patterns.
			byte_renwu_num=(byte)Math.abs(rnd.nextInt()%RENWU.length);
			break;
		case 2 :
			// Task 2 targets a tile value 0..33.
			byte_renwu_num=(byte)Math.abs(rnd.nextInt()%34);
			break;
		case 3 :
			// Task 3 targets a seat 0..3: 0 means a self-draw, and 1..3 a win on that seat's
			// discard.
			byte_renwu_num=(byte)Math.abs(rnd.nextInt()%4);
			break;
	}

		// Reward 0 is an item from JIANGLINUM, reward 1 multiplies the gain by 2 or 3, and reward
		// 2 adds 100..900.
		byte_jiangli_type=(byte)Math.abs(rnd.nextInt()%3);

		switch(byte_jiangli_type){
		case 0 :
			byte_jiangli_num=(byte)Math.abs(rnd.nextInt()%JIANGLINUM.length);
			break;
		case 1 :
			byte_jiangli_num=(byte)(2+Math.abs(rnd.nextInt()%2));
			break;
		case 2 :
			byte_jiangli_num=(byte)(1+Math.abs(rnd.nextInt()%9));
			break;
	}
	}

	/**
	 * 检测是否达成“本局任务”
	 * @return 是否达成
	 */
	private boolean checkRenWu(){
		boolean tmp=false;

		switch(byte_renwu_type){
		case 0 :
			// Exact match only. With a target of 3 the gain must be exactly 150, after the item 6
			// or 7 adjustment made in ctrlSuanFan.
			tmp=byte_renwu_num*50==int_addScore[0];
			break;
		case 1 :
			// Stops at the first fan name equal to the target pattern.
			for(byte i=0;i<rule.getFanNameIndex();i++){
				tmp=RENWU[byte_renwu_num].equals(rule.getFanName()[i][0]);
				if(tmp)break;
			}
			break;
		case 2 :
			// Slot 13 of seat 0 holds the winning tile: the drawn tile on a self-draw, or the
			// discard written there on a discard win.
			tmp=byte_renwu_num==byte_Player_HandCards[0][13];
			break;
		case 3 :
			// byte_FangPao_Player is 0 on seat 0's self-draw, so target 0 matches only that case.
			tmp=byte_renwu_num==byte_FangPao_Player;
			break;
	}

		return tmp;
	}

	/**
	 * 绘制“本局任务”界面
	 * @param g Graphics
	 */
	private void paintRenWu(Graphics g){
		// Task card drawn over the table chrome.
		paintJieMian(g);

		Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, 0x90000000, 1);

		Tools.addImage(7, 14, 54, 20, (byte)0, 1);
		Tools.addImage(7, 121, 54, 20, (byte)1, 1);

		Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte)0, 1);

		// Five passes with one-pixel offsets outline the title.
		Tools.addShandowString((byte)4,"本局任务",(240-1)>>>1,80,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240+1)>>>1,80,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240  )>>>1,79,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240  )>>>1,81,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240  )>>>1,80,0x10|1,0x410800,0xFFB400,1);

	switch(byte_renwu_type){
		case 0 :
			// Each line is drawn twice: first the full text, then only the value, with the label
			// replaced by full-width spaces so the value is recoloured in place.
			Tools.addShandowString((byte)4,"胡牌时，番数为 "+byte_renwu_num,(240)>>>1,110,0x10|1,0x56EEFF,0x2372,1);
			Tools.addShandowString((byte)4,"　　　　　　　 "+byte_renwu_num,(240 )>>>1,110,0x10|1,0x0520,0xA3FF00,1);
			break;
		case 1 :
			Tools.addShandowString((byte)4,"胡牌时，含有牌型",(240)>>>1,110,0x10|1,0x56EEFF,0x2372,1);
			Tools.addShandowString((byte)4,RENWU[byte_renwu_num],(240 )>>>1,130,0x10|1,0x0520,0xA3FF00,1);
			break;
		case 2 :
			Tools.addShandowString((byte)4,"胡牌时，胡牌为"+PAI[byte_renwu_num],(240)>>>1,110,0x10|1,0x56EEFF,0x2372,1);
			Tools.addShandowString((byte)4,"　　　　　　　"+PAI[byte_renwu_num],(240 )>>>1,110,0x10|1,0x0520,0xA3FF00,1);
			break;
		case 3 :
			if(byte_renwu_num==0){
				Tools.addShandowString((byte)4,"自摸胡牌",(240)>>>1,110,0x10|1,0x56EEFF,0x2372,1);
				Tools.addShandowString((byte)4,"　　　　",(240 )>>>1,110,0x10|1,0x0520,0xA3FF00,1);
				}
			else {
				// Companion names come from mingyuaninfo_words at eight entries per companion.
				Tools.addShandowString((byte)4,"由 "+canvas.mingyuaninfo_words[canvas.peida_base[byte_renwu_num-1]*8]+" 放炮胡牌",(240)>>>1,110,0x10|1,0x56EEFF,0x2372,1);
				Tools.addShandowString((byte)4,"　 "+canvas.mingyuaninfo_words[canvas.peida_base[byte_renwu_num-1]*8]+" 　　　　",(240 )>>>1,110,0x10|1,0x0520,0xA3FF00,1);
				}
			break;
	}

		Tools.addShandowString((byte)4,"任务奖励",(240-1)>>>1,180,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"任务奖励",(240+1)>>>1,180,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"任务奖励",(240  )>>>1,179,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"任务奖励",(240  )>>>1,181,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"任务奖励",(240  )>>>1,180,0x10|1,0x410800,0xFFB400,1);

	switch(byte_jiangli_type){
		case 0 :
			Tools.addShandowString((byte)4,"奖励道具　"+JIANGLI[byte_jiangli_num],(240)>>>1,210,0x10|1,0x56EEFF,0x2372,1);
			Tools.addShandowString((byte)4,"　　　　　"+JIANGLI[byte_jiangli_num],(240)>>>1,210,0x10|1,0x0520,0xA3FF00,1);
			break;
		case 1 :
			Tools.addShandowString((byte)4,"获得金币翻 "+byte_jiangli_num+"倍",(240)>>>1,210,0x10|1,0x56EEFF,0x2372,1);
			Tools.addShandowString((byte)4,"　　　　　 "+byte_jiangli_num+"　",(240  )>>>1,210,0x10|1,0x0520,0xA3FF00,1);
			break;
		case 2 :
			Tools.addShandowString((byte)4,"额外获得金币 "+byte_jiangli_num*100,(240)>>>1,210,0x10|1,0x56EEFF,0x2372,1);
			Tools.addShandowString((byte)4,"　　　　　　 "+byte_jiangli_num*100,(240 )>>>1,210,0x10|1,0x0520,0xA3FF00,1);
			break;
		}
	}

	/**
	 * 操纵“本局任务”界面
	 * @param key_Code 键盘码
	 */
	private void ctrlRenWu(int key_Code) {
		// Confirm or left soft key closes the task card, shows tip 17 unless it is already done,
		// and starts the shuffle.
		switch(key_Code) {
		case 53:
		case -5:
        case -6:
            if(!canvas.bool_TiShi_Do[17])MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_12"),(byte)17);
            byte_Game_State=GAME_XIPAI;
			break;
		}
	}

	/**
	 * 绘制对话界面
	 * @param g Graphics
	 */
	private void paintDuiHua(Graphics g){

		// Intro screen revealed in stages as byte_DuiHua_Frame passes 2, 10, 15 and 20.
		Tools.addRect((byte)1, 0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, true, 20, 0x000000, 1);

		//背景
		Tools.addImage(6*31+canvas.changjing_choose%4, 0, 28, 20, (byte)0, 1);
		//随帧数依次显示三个对象
		if(byte_DuiHua_Frame>20){
		// Companions appear one after another: slot 2 after frame 20, slot 1 after 15, slot 0
		// after 10.
		canvas.role[canvas.peida_base[2]].paintPlayer(g, -60, 80, (byte)1);
		}
		if(byte_DuiHua_Frame>15){
		canvas.role[canvas.peida_base[1]].paintPlayer(g, 75, 40, (byte)0);
		}
		if(byte_DuiHua_Frame>10){
		canvas.role[canvas.peida_base[0]].paintPlayer(g, 178, 80, (byte)0);
		}
		if(byte_DuiHua_Frame>2){
		Tools.addImage(163+canvas.changjing_choose%4, 0, 320, 36, (byte)0, 1);
		}

		// The score bar for seats 1..3 appears from frame 1.
		if(byte_DuiHua_Frame>0){
		//窗口(两侧多边形窗口要两个图片叠加才能形成)
		Tools.addImage(162,0,0,20,(byte)0,1);
		Tools.addImage(162,240-120,0,20,(byte)1,1);
		Tools.addImage(94,216,5,0,0,24,18,20,(byte)0,1);

		Tools.drawNumber(33,187,6,""+byte_Game_Score[1],8,13);
		Tools.drawNumber(33,240-120,6,""+byte_Game_Score[2],8,13);
		Tools.drawNumber(33,53,6,""+byte_Game_Score[3],8,13);
		Tools.drawZuanShi(g, 0, 5);
		Tools.drawZuanShi(g, 240-24, 5);
		}

	}

  

  
  
  
  

  //二级菜单控制
  //二级菜单确认按钮点击
  
  
  //麻将的当前主题
  
  
  
  
  
  
  
  


  private void runDuiHua()
  {
    // Holds still while a canvas dialogue is showing.
    if (!MyGameCanvas.bool_duihua)
    {
      // Needs companions in slots 1 and 2; otherwise the companion selection screen returns with a
      // prompt.
      if ((canvas.peida_base[1]!=-1)&&(canvas.peida_base[2]!=-1))
      {

        byte_DuiHua_Frame = (byte)(byte_DuiHua_Frame + 1);
        // After 25 frames, story mode opens the start-item shop (tab 2, ids 12..17) and other
        // modes go straight to the shuffle.
        if (byte_DuiHua_Frame > 25)
        {
          byte_Game_Start = 0;
          if (byte_MaJiang_Type == MJTYPE_JQ)
          {
            setDaoJu(new byte[] { 2 });
            byte_DaoJu_Step = 0;
            byte_DaoJu_Type = 0;
            byte_DaoJu_Index = 0;
            bool_DaoJu_Buy = false;
            byte_Game_State = GAME_SHANGDIAN;
            if((!canvas.bool_TiShi_Do[14])&&(byte_DaoJu_Types.length ==1)){
              MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_9"),(byte)14);
            }
          }
          else {
            byte_Game_State = GAME_XIPAI;
          }
        }
      }
      else {
        GameSound.playMusic("gamestart", -1);
        MyGameCanvas.setST(MyGameCanvas.ST_PEIDA);
        MyGameCanvas.setTiShi("需要再选择两名陪打名媛");
      }
    }

  }


  /**
   * Replaces the tab list and resets every shop cursor, the popup and the buy flag.
   */
  private void setDaoJu(byte[] type) {
    byte_DaoJu_Types = null;
    byte_DaoJu_Types = type;
    bool_erjicaidai=false;//二级菜单控制
    byte_erjiqueren=0;//二级菜单确认按钮点击
    byte_DaoJu_Step = 0;
    byte_DaoJu_Type = 0;
    byte_DaoJu_Index = 0;
    bool_DaoJu_Buy = false;
  }


  private void paintShangDian(Graphics g)
  {
    // With a single tab the cursor goes straight into the grid; the step is set here during paint.
    if(byte_DaoJu_Types.length==1){byte_DaoJu_Step=1;}
    paintJieMian(g);
    Tools.drawCaiDanBeiJing(g, 0, 2);
    // Tab highlight moves 66 pixels per tab.
    Tools.addARC((byte)0, 21 + byte_DaoJu_Type * 66, 80, 68, 25, 8, 8, true, 20, 15042013, 1);
    Tools.addARC((byte)0, 40, 113, 160, 106, 8, 8, true, 20, 15042013, 1);
    Tools.addRect((byte)1, 20, 229, 201, 22, true, 20, 10970584, 1);

  // Ids 5 and 11 are empty cells with no description and no icon.
  if (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index != 5) {
      if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index != 11){
        Tools.addShandowString((byte)4,daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index], 120, 231, 16 | 1, 16777215, 0, 1);
      }
    }

    // Tab labels 66 pixels apart, each taken from the sprite row of its tab value.
    for (int i = 0; i < byte_DaoJu_Types.length; i++)
    {
      Tools.addImage(95, 25 + 66 * i, 85, 0, 16 * byte_DaoJu_Types[i], 58, 16, 20, (byte)0, 1);
    }

    // 3x2 grid with 53 pixels between cells; cell i is at column i % 3, row i / 3.
    for (int i = 0; i < 6; i++)
    {
      if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 5){
        if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 11){
          Tools.addImage(96 + byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i, 39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 20, (byte)0, 1);
          // Ids 9 and 10 show no owned count.
          if (((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 9) && ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 10)))) //非单枪和全求只显示图片
          {Tools.drawNumber(33, 72 + i % 3 * 53 + 5, 149 + i / 3 * 53, "" + canvas.game_player_item[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i], 8, 13);
          }

          //正在使用倍数或自摸道具时,7、8号道具不能使用
          if (((bool_ShiyongBeishu == 2) || (bool_ShiyongZiMo)) &&
            ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i == 7) || (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i == 8))) {
            // Ids 7 and 8 are dimmed while item 7 or item 8 is in effect.
            Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
          }

          // Ids below 6 are dimmed after ready; ctrlShangDian refuses them then.
          if ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i < 6) && bool_Ting_Player)//听牌后
          {
           Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
          }

          //正在使用禁止道具时,4号道具不能使用
          if ((bool_ShiyongJinZhi == -1) ||
              (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 4)) {
          }else{
            // Id 4 is dimmed while a ban is in place.
            Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
          }

          // Id 3 is dimmed when fewer than 3 wall tiles remain.
          if ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i == 3) && (144 - short_in_cards_index < 3)) {//剩余牌不足3张时不能使用
              Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
            }
        }
      }
}

    // The cursor sits on the tab row at step 0 and on the grid cell at step 1.
    int tmpX = 0; int tmpY = 0;
    if (byte_DaoJu_Step == 0)
    {
      tmpX = 27 + byte_DaoJu_Type * 66;
      tmpY = 66;
    }
    else
    {
      tmpX = 35 + byte_DaoJu_Index % 3 * 53;
      tmpY = 111 + byte_DaoJu_Index / 3 * 53;
    }
    Tools.drawSelect(tmpX, tmpY);

    // Use/buy popup; the highlight bar moves 20 pixels per row.
    if(bool_erjicaidai){
     Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
     Tools.addRect((byte)1, 96, 139, 48, 42, true, 20, 0, 1);

     Tools.addARC((byte)0, 95,138, 49, 44, 8, 8, false, 20, 13052569, 1);
     Tools.addARC((byte)0, 96, 139, 47, 42, 8, 8, false, 20, 16756706, 1);
     Tools.addARC((byte)0, 97, 140, 45,40, 8, 8, false, 20, 12521153, 1);
     Tools.addRect((byte)1, 98, 142+byte_erjiqueren*20, 44, 18, true, 20, 14976221, 1);
     Tools.addString((byte)4,"使用", 120, 143, 16 | 1, 16777215, 1);
     Tools.addString((byte)4,"购买", 120, 162, 16 | 1, 16777215, 1);
    }

    //正在购买
    if (bool_DaoJu_Buy)
    {
      // Ids below 8 are bought with game money. The panel shows the price from daoju_shuoming[id +
      // 18], seat 0's money (shown as 0 when negative) and the owned count.
      if ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index < 8))
      {

       Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
       Tools.addImage(7, 14, 54, 20, (byte)0, 1);
       Tools.addImage(7, 121, 54, 20, (byte)1, 1);

        Tools.addImage(19, 15,247, 0, 57, 54, 19, 20, (byte)0, 1);
        Tools.addImage(19, 15 + 158,247, 0, 19, 54, 19, 20, (byte)0, 1);

        Tools.addRect((byte)1, 20, 218, 201, 20, true, 20, 4917366, 1);
        Tools.addImage(32, 57, 220, 20, (byte)0, 1);

        Tools.addImage( 31, 109, 104, 20, (byte)0, 1);
        Tools.addImage(31, 155, 104, 20, (byte)1, 1);


        Tools.addShandowString((byte)4,"是否购买？", 120, 165, 16 | 1, 4590614, 16774944, 1);

        Tools.drawZuanShi(g,115,108);
        Tools.drawNumber(33,170,111,""+Integer.parseInt(daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index+18]),8,13);

        if (byte_Game_Score[0] >= 0)
        {
          Tools.drawNumber(33, 165, 221, byte_Game_Score[0] + "",8,13);

        }
        else {
          Tools.drawNumber(33,165,221,0+"",8, 13);
        }

        Tools.addImage(96 + byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index, 45, 94, 20, (byte)0, 1);
        Tools.drawNumber(33,80,125, ""+ canvas.game_player_item[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index],8,13);

  //-------------------------------------------- 发送短信购买 ---------------------------------------------//
      }
      else {
       // Other ids show the message purchase prompt; ids 9 and 10 have their own text.
       Tools.drawBG();
       Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
       Tools.addShandowString((byte)4,"发送一条短信可以购买", 120, 60, 16 | 1, 4590614, 16774944, 1);

        if (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index == 9)
        {	Tools.addShandowString((byte)4,daoju_shuoming[9] + "道具" + daoju_shuoming[27] + "个", 120, 80, 16 | 1, 4590614, 16774944, 1);
        }else if (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index == 10)
        {	Tools.addShandowString((byte)4,daoju_shuoming[10], 120, 80, 16 | 1, 4590614, 16774944, 1);
        }
        else{
        	Tools.addShandowString((byte)4,daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index] + "道具" + daoju_shuoming[18+ (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index)] + "个", 120, 80, 16 | 1, 4590614, 16774944, 1);
        }
        Tools.addShandowString((byte)4,"是否购买？", 120, 100, 16 | 1, 4590614, 16774944, 1);
        Tools.addImage(5, 0, 300, 0, 0, 20, 18, 20, (byte)0, 1);
        Tools.addImage(5, 220, 300, 20, 0, 20, 18, 20, (byte)0, 1);

      }
    }
  }

	
	
	
	 // 0缓存金钱

	 // 道具说明
	
	 //玩家是否听牌

	
	
	
	
	

	// 道具选择界面
	
	

	
	
	

	private void ctrlShangDian(int keyCode) { // 道具面板控制
		// Item id under the cursor, computed before the key is applied; only the confirm branch
		// uses it.
		byte tmp_index = (byte) (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index);
		switch(keyCode){
			case 50:
			// In every arrow case the buy panel swallows the key, and an open popup only toggles
			// its row.
			case -1:// 上
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index>2){
					byte_DaoJu_Index-=3;
				}
				return;
			case 52:
			case -3:// 左
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==0&&byte_DaoJu_Type>0){
					// Changing tab resets the cell to 0.
					byte_DaoJu_Type--;
					byte_DaoJu_Index=0;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index>0){
					byte_DaoJu_Index--;
				}
				return;
			case 54:
			case -4:// 右
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==0&&byte_DaoJu_Type<byte_DaoJu_Types.length-1){
					byte_DaoJu_Type++;
					byte_DaoJu_Index=0;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index<5){
					byte_DaoJu_Index++;
					// A step onto id 5 or 11 is undone, so the cursor skips the empty cell.
					if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==5||
							byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==11){
						byte_DaoJu_Index--;
					}
				}
				return;
			case 56:
			case -2:// 下
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index<3){
					// Down from the top row is undone when it lands on an empty cell; for example,
					// tab 0 cell 2 would become id 5, so the cursor stays at 2.
					byte_DaoJu_Index+=3;
					if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==5||
							byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==11){
						byte_DaoJu_Index-=3;
					}
				}
				return;
			case 53:
			case -6:
			case -5:// 确定
				// Empty cells ignore confirm.
				if (tmp_index == 5 || tmp_index == 11) {
					return;
				}
				if(bool_DaoJu_Buy ){
					// Buy panel: ids below 8 cost the parsed price from seat 0's money, which is
					// mirrored into game_money_juqing. Buying id 7 also grants achievement 15 if
					// it is not held yet.
					int tmp = Integer.parseInt(
							daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type]
											* 6 + byte_DaoJu_Index+18]);
					if (tmp_index < 8) {
						if (byte_Game_Score[0] >= tmp) {
							byte_Game_Score[0] -= tmp;
							canvas.game_money_juqing=byte_Game_Score[0];
							canvas.game_player_item[tmp_index]++;
							switch(tmp_index){
							case 7:
								if(!canvas.game_player_goal[15]){
									canvas.getChengJiu((byte)15);
								}
								break;
							default:
								break;
							}
						}else {
							canvas.setTiShi("金钱不足，无法购买！");
						}
						return;
					}
					// For other ids the buy panel only saves.
					canvas.writeRms();
					return;
				}else if(bool_erjicaidai){
					// Popup buy row: locked in scene 0 before the tutorial goal. Ids below 8 open
					// the money purchase panel, and ids 12..17 request message states 2..7, which
					// is id - 10.
					if(byte_erjiqueren==1){//是
						if(canvas.changjing_choose==0&&!canvas.game_player_goal[0]){
							canvas.setTiShi("此功能暂未开启");
						}else if (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index < 8) {
							bool_DaoJu_Buy=true;
							bool_erjicaidai=false;
							byte_erjiqueren=0;
						} else {
							switch(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index){
							case 12:
								canvas.msg.toSendState(2);
								break;
							case 13:
								canvas.msg.toSendState(3);
								break;
							case 14:
								canvas.msg.toSendState(4);
								break;
							case 15:
								canvas.msg.toSendState(5);
								break;
							case 16:
								canvas.msg.toSendState(6);
								break;
							case 17:
								canvas.msg.toSendState(7);
								break;
							default:break;
							}
						}
					}else{
						byte tmp=0;
						// Popup use row: at least one must be owned; otherwise only the prompt
						// appears.
						if(canvas.game_player_item[tmp_index]>0){
							// Ids 0..4 open the target picker with every picker cursor reset; the
							// item is spent in ctrlJJJ when it is applied.
							switch(tmp_index){
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:// 进入道具目标选择
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								byte_jjj_case0_choose=0;
								byte_jjj_case1_step=0;
								byte_jjj_case1_choose1=0;
								byte_jjj_case1_choose2=0;
								byte_jjj_case1_choose3=0;
								byte_jjj_case2_step=0;
								byte_jjj_case2_choose1=0;
								byte_jjj_case2_choose2=0;
								byte_jjj_case3_current=0;
								byte_jjj_case3_choose[0]=-1;
								byte_jjj_case3_choose[1]=-1;
								byte_jjj_case3_choose[2]=-1;
								byte_jjj_case4_choose=0;
								bool_jjj_xuanze=true;
								byte_jjj_xuanze=tmp_index;
								break;
							case 6://无懈可击
								// Id 6 takes effect at settlement, where a loss for seat 0 is
								// halved.
								bool_ShiyongBeishu=1;
								bool_DaoJu=false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具无懈可击");
								break;
							case 7://无中生有
								// Id 7 doubles seat 0's settlement; it is refused while item 8 is
								// active.
								if(bool_ShiyongZiMo){
									canvas.setTiShi("道具不可以使用");
									return;
								}
								bool_ShiyongBeishu=2;
								bool_DaoJu=false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具无中生有");
								break;
							case 12://手眼通天
								// Ids 12..17 pick the start pattern for doXiPai, roll a task and
								// show it; the shuffle begins from the task card.
								byte_Game_Start=6;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具手眼通天");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = GAME_RENWU;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 13://大四喜
								byte_Game_Start=4;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具大四喜");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = GAME_RENWU;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 14://十三幺
								byte_Game_Start=1;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具十三幺");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = GAME_RENWU;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 15://绿一色
								byte_Game_Start=8;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具绿一色");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = GAME_RENWU;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 16://九莲宝灯
								byte_Game_Start=7;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具九莲宝灯");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = GAME_RENWU;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 17://大三元
								byte_Game_Start=2;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具大三元");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = GAME_RENWU;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							default:
								break;
							}
							// Saved after any use attempt that passed the owned check.
							canvas.writeRms();
						}else{
							canvas.setTiShi("没有该道具，请先购买！");
						}
					}
				}else if(byte_DaoJu_Step==0){
					// Confirm on a tab enters its grid.
					byte_DaoJu_Step++;
				}else{
					// The same refusals as the masks drawn in paintShangDian.
					if (tmp_index < 6 && bool_Ting_Player) {// 听牌后不能使用
						return;
					}
					if(tmp_index==4&&bool_ShiyongJinZhi!=-1){
						return;
					}
					if(tmp_index==3&&144-short_in_cards_index<3){//剩余牌不足
						return;
					}
					// Ids 8, 9 and 10 go straight to message states 9, 8 and 1; the other ids open
					// the popup.
					switch(tmp_index){
					case 10:
						canvas.msg.toSendState(1);
						break;
					case 9:
						canvas.msg.toSendState(8);
						break;
					case 8:
						canvas.msg.toSendState(9);
						break;
					default:
						bool_erjicaidai=true;
						break;
					}
				}
				return;
			case -7:
				// -7 backs out one layer at a time: buy panel, then popup, then the shop itself.
				if (bool_DaoJu_Buy) {
					bool_DaoJu_Buy = false;
					return;
				}
				if(bool_erjicaidai){
					bool_erjicaidai = false;
					byte_erjiqueren=0;
					return;
				}
				// Pre-hand shop (state -1, no overlay): leaving it rolls the task. In the first
				// game of a fresh save at scene 0, an item must be used first.
				if (!bool_DaoJu) {
					if (!canvas.isLoadGame&&canvas.changjing_choose==0&&canvas.game_play_times == 0) {
						canvas.setTiShi("第一局必须使用道具");
						return;
					}
					setRenWu();
					byte_Game_State = GAME_RENWU;
					if(!canvas.bool_TiShi_Do[16]){
						canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
					}
					return;
				} else {
					// Overlay shop: -7 goes from the grid back to the tabs, then closes the shop.
					if (byte_DaoJu_Step == 1) {
						byte_DaoJu_Step--;
						return;
					}
					bool_DaoJu = false;
					return;
				}
			default:
				return;
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	// -1未选牌
	
	private static final String[] str_shuoming = new String[] { "移形换影",
			"和指定对手换整套牌", "顺手牵羊",
			"和对手互换一张指定的牌", "偷天换日",
			"将一张牌换为指定牌", "浑水摸鱼",
			"抽三张不想要的牌换掉", "美人心计",
			"禁止对手出牌一轮" };


    
    

    // 界面引擎 公有对象 属性 begin
    

    

    

    

    

    

    

    

    

    

    

    // 各玩家手牌与手牌状态，下标0为本家
    

    

    // 界面引擎 公有对象 属性 end

    private void paintJJJ(Graphics g, byte kind) {
        // 全屏半透明遮罩
        Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT,
                0x88000000, 1);
        // Title and description of the item come from the str_shuoming pair at kind * 2 and kind *
        // 2 + 1.
        Tools.addShandowString((byte) 4, str_shuoming[kind * 2], 120, 40, 16
                | 1, 4590614, 16774944, 1);
        Tools.addShandowString((byte) 4, str_shuoming[kind * 2 + 1], 120, 60,
                16 | 1, 4590614, 16774944, 1);
        byte tmp_index = 0;
        switch (kind) {
        case 0:
            // Item 0: three opponents with face-down hands 45 pixels apart, seat 0's hand at the
            // bottom, and an arrow on the chosen opponent.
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
            paintHandcard(g, byte_Player_HandCards[0], byte_Player_HandCardState[0], (byte) 0, 16, 245);
            Tools.addImage(27, 112, 90 + byte_jjj_case0_choose * 45, 15, 0,
                    15, 15, 20, (byte) 2, 1);
            break;
        case 1:
            // Item 1 keeps the own-tile cursor at or after the first free slot during step 0; the
            // paint writes the snapped value back.
            tmp_index = GameRule.search_Index(byte_Player_HandCardState[0]);
            if (byte_jjj_case1_choose1 < tmp_index
                    && byte_jjj_case1_step == 0) {
                byte_jjj_case1_choose1 = tmp_index;
            }
            paintHandcard(g, byte_Player_HandCards[0],
                    byte_Player_HandCardState[0], (byte) 0, 16, 100);
            // Every own tile except the chosen one is dimmed; tile i sits at x 16 + 16i, as in
            // paintHandcard.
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
                // Opponent tiles stay dimmed until step 1, when only the chosen opponent's chosen
                // tile is lit.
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
                Tools.addImage(27, 16 + 16 * byte_jjj_case1_choose3, 125 + byte_jjj_case1_choose2 * 45,
                        15, 0, 15, 15, 20, (byte) 2, 1);
            }

            // Soft key icons for confirm and back.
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

            // Item 2: all 34 tile values in rows of nine, 20 pixels apart; in step 1 only the
            // chosen value is lit.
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
                Tools.addImage(27, 32 + byte_jjj_case2_choose2 % 9 * 20, 135 + byte_jjj_case2_choose2 / 9 * 45, 15, 0,
                        15, 15, 20, (byte) 2, 1);
            }

            Tools.addImage(5, 5, 292, 0, 0, 20, 18, 20, (byte) 0, 1);
            Tools.addImage(5, 215, 292, 20, 0, 20, 18, 20, (byte) 0, 1);
            break;
        case 3:
            // Item 3: the cursor is snapped to the first free slot and the three marked slots are
            // lit.
            tmp_index = GameRule.search_Index(byte_Player_HandCardState[0]);
            if (byte_jjj_case3_current < tmp_index) {
                byte_jjj_case3_current = tmp_index;
            }
            paintHandcard(g, byte_Player_HandCards[0],
                    byte_Player_HandCardState[0], (byte) 0, 16, 110);
            for (byte i = 0; i < 13; i++) {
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
            // Item 4: the three opponent names, with the arrow moving 45 pixels per row.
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


	/**
	 * ================================================ 游戏逻辑相关
	 */
	 // 主类引用
	 // 游戏规则引用
	 // 随机数

	// 主状态机
	

	 // 二级菜单标志
	 // 二级菜单确认

	// 道具: 移形换影
	 // 要交换的玩家

	// 道具: 顺手牵羊
	 // 第一步：自己，第二步：别人
	 // 自己牌选择
	 // 别人选择
	 // 别人牌选择

	// 道具: 偷天换日
	 // 第一步选择自己的牌，第二步选择稍后摸的牌
	 // 要交换的自己的牌
	 // 要换成的另一张牌

	// 道具: 浑水摸鱼
	 // 当前光标所在的牌
	 // 选中要交换的三张牌

	// 道具: 乐不思蜀
	 // 选择的禁止对象

	// 手牌数据区
	 // 剩余的牌
	 // 剩余牌的计数器
	 // 牌
	 // 牌的状态
	// 发牌动画相关
	 // 四家发牌到几张
	 // 发牌位置
	 // 发牌周期
	 // 移动到第几堆
	 // 等待几个周期才开始发牌动画
	// 选择道具相关
	 // 使用道具标志
	 // 选择道具对象
	 // 乐不思蜀选择的禁止对象

	// 道具使用的按键处理
	// 按键码: 50/-1 上, 56/-2 下, 52/-3 左, 54/-4 右, 53/-5 确定, -6 左软键, -7 右软键
	private void ctrlJJJ(int keyCode, byte type) {
		// Holder used when swapping tiles and states.
		byte tmp = 0;

		// 打开二级确认菜单
		if (keyCode == -7) {
			// -7 closes the picker and reopens the use/buy popup on the use row; the switch below
			// then finds no case for -7.
			bool_erjicaidai = true;
			byte_erjiqueren = 0;
			bool_jjj_xuanze = false;
		}

		switch (type) {
			// 0-移形换影
			case 0:
				// 选择对象
				if ((keyCode == 56)
					|| (keyCode == -2)) {
					// 通用选择检测
					byte_jjj_case0_choose++;
					// Down and up wrap the opponent choice through 0..2.
					if (byte_jjj_case0_choose > 2) {
						byte_jjj_case0_choose = 0;
					}
				} else if ((keyCode == 50)
					|| (keyCode == -1)) {
					// 通用选择检测
					byte_jjj_case0_choose--;
					if (byte_jjj_case0_choose < 0) {
						byte_jjj_case0_choose = 2;
					}
				} else if ((keyCode == -5)
					|| (keyCode == 53)
					|| (keyCode == -6)) {
					// 使用道具
					for (byte i = 0; i < 13; i++) {
						// Swaps slots 0..12 of the hand and the slot states with the chosen
						// opponent; slot 13 stays with its owner.
						tmp = byte_Player_HandCards[byte_jjj_case0_choose + 1][i];
						byte_Player_HandCards[byte_jjj_case0_choose + 1][i] = byte_Player_HandCards[0][i];
						byte_Player_HandCards[0][i] = tmp;

						tmp = byte_Player_HandCardState[byte_jjj_case0_choose + 1][i];
						byte_Player_HandCardState[byte_jjj_case0_choose + 1][i] = byte_Player_HandCardState[0][i];
						byte_Player_HandCardState[0][i] = tmp;
					}
					// Applying an item closes the shop overlay and spends one of it.
					bool_DaoJu = false;
					bool_jjj_xuanze = false;
					canvas.game_player_item[type]--;
					canvas.byte_shanshuo_frame = 2;
					canvas.setTiShi("使用道具移形换影");
				}
				break;
			// 1-顺手牵羊
			case 1:
				if (byte_jjj_case1_step == 0) {
					// 第一步，选择自己要交换的牌
					byte tmp_index = rule.search_Index(byte_Player_HandCardState[0]);
					// Snaps the cursor past melded slots before the key is handled.
					if (byte_jjj_case1_choose1 < tmp_index) {
						byte_jjj_case1_choose1 = tmp_index;
					}
					if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						byte_jjj_case1_choose1++;
						if (byte_jjj_case1_choose1 > 12) {
							byte_jjj_case1_choose1 = 12;
						}
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						byte_jjj_case1_choose1--;
						if (byte_jjj_case1_choose1 < tmp_index) {
							byte_jjj_case1_choose1 = tmp_index;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 跳到第二步
						byte_jjj_case1_step = 1;
						// Entering step 1 puts the opponent cursor on that opponent's first free
						// slot.
						byte_jjj_case1_choose3 = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					}
				} else if (byte_jjj_case1_step == 1) {
					// 第二步，选择别人要交换的牌
					byte tmp_index = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					if ((keyCode == 56)
						|| (keyCode == -2)) {
						// 通用选择检测
						byte_jjj_case1_choose2++;
						if (byte_jjj_case1_choose2 > 2) {
							byte_jjj_case1_choose2 = 0;
						}
						// Changing opponent moves the tile cursor to the new hand's first free
						// slot.
						byte_jjj_case1_choose3 = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					} else if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						byte_jjj_case1_choose3++;
						if (byte_jjj_case1_choose3 > 12) {
							byte_jjj_case1_choose3 = 12;
						}
					} else if ((keyCode == 50)
						|| (keyCode == -1)) {
						// 通用选择检测
						byte_jjj_case1_choose2--;
						if (byte_jjj_case1_choose2 < 0) {
							byte_jjj_case1_choose2 = 2;
						}
						byte_jjj_case1_choose3 = rule.search_Index(byte_Player_HandCardState[byte_jjj_case1_choose2 + 1]);
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						byte_jjj_case1_choose3--;
						if (byte_jjj_case1_choose3 < tmp_index) {
							byte_jjj_case1_choose3 = tmp_index;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 使用道具
						tmp = byte_Player_HandCards[byte_jjj_case1_choose2 + 1][byte_jjj_case1_choose3];
						// Swaps only the tile values; both slots are free tiles, so their states
						// stay as they are.
						byte_Player_HandCards[byte_jjj_case1_choose2 + 1][byte_jjj_case1_choose3] = byte_Player_HandCards[0][byte_jjj_case1_choose1];
						byte_Player_HandCards[0][byte_jjj_case1_choose1] = tmp;
						bool_DaoJu = false;
						bool_jjj_xuanze = false;
						canvas.game_player_item[type]--;
						canvas.byte_shanshuo_frame = 2;
						canvas.setTiShi("使用道具顺手牵羊");
					}
				}
				break;
			// 2-偷天换日
			case 2:
				if (byte_jjj_case2_step == 0) {
					// 第一步，选择自己要交换的牌
					byte tmp_index = rule.search_Index(byte_Player_HandCardState[0]);
					// The own-tile cursor is kept between the first free slot and 12.
					if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						byte_jjj_case2_choose1++;
						if (byte_jjj_case2_choose1 > 12) {
							byte_jjj_case2_choose1 = 12;
						}
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						byte_jjj_case2_choose1--;
						if (byte_jjj_case2_choose1 < tmp_index) {
							byte_jjj_case2_choose1 = tmp_index;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 跳到第二步
						byte_jjj_case2_step = 1;
					}
				} else if (byte_jjj_case2_step == 1) {
					// 第二步，选择稍后摸的牌
					if ((keyCode == 54)
						|| (keyCode == -4)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 < 33) {
							// Tile grid: right adds 1 up to 33, left subtracts 1 down to 0, up
							// subtracts 9 from 9 on, and down adds 9 only below 25, keeping the
							// result at most 33. For example, from 20 down gives 29.
							byte_jjj_case2_choose2++;
						}
					} else if ((keyCode == 50)
						|| (keyCode == -1)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 > 8) {
							byte_jjj_case2_choose2 -= 9;
						}
					} else if ((keyCode == 56)
						|| (keyCode == -2)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 < 25) {
							byte_jjj_case2_choose2 += 9;
						}
					} else if ((keyCode == 52)
						|| (keyCode == -3)) {
						// 通用选择检测
						if (byte_jjj_case2_choose2 > 0) {
							byte_jjj_case2_choose2--;
						}
					} else if ((keyCode == -5)
						|| (keyCode == 53)
						|| (keyCode == -6)) {
						// 使用道具
						// 搜索该牌
						int x; // 牌堆中该牌位置下标
						// Searches only the undrawn part of the wall, from short_in_cards_index to
						// 143, and swaps the first copy of the value with the chosen own tile. For
						// example, index 100 and value 5 scans 100..143.
						for (x = short_in_cards_index; x < 144; x++) {
							if (byte_jjj_case2_choose2 == byte_in_cards[x]) {
								// 交换牌
								byte_in_cards[x] = byte_Player_HandCards[0][byte_jjj_case2_choose1];
								byte_Player_HandCards[0][byte_jjj_case2_choose1] = byte_jjj_case2_choose2;
								// 设置开始显示道具动画
								bool_DaoJu = false;
								bool_jjj_xuanze = false;
								canvas.game_player_item[type]--;
								canvas.byte_shanshuo_frame = 2;
								canvas.setTiShi("使用道具偷天换日");
								break;
							}
							// 该牌被摸了
							if (x == 143) {
								// The message appears when the scan reaches the last wall entry
								// without a match.
								canvas.setTiShi("剩余牌堆中没有此牌");
							}
						}
					}
				}
				break;
			// 3-浑水摸鱼
			case 3:
				byte tmp_index = rule.search_Index(byte_Player_HandCardState[0]);
				// Cursor kept between the first free slot and 12.
				if ((keyCode == 54)
					|| (keyCode == -4)) {
					// 通用选择检测
					byte_jjj_case3_current++;
					if (byte_jjj_case3_current > 12) {
						byte_jjj_case3_current = 12;
					}
				} else if ((keyCode == 52)
					|| (keyCode == -3)) {
					// 通用选择检测
					byte_jjj_case3_current--;
					if (byte_jjj_case3_current < tmp_index) {
						byte_jjj_case3_current = tmp_index;
					}
				} else if ((keyCode == 53) || (keyCode == -5))
				{
					// 检测是否被选中
					if (byte_jjj_case3_current == byte_jjj_case3_choose[0]) {
						// Confirm on a marked slot unmarks it; otherwise the slot fills the first
						// empty mark, and a fourth pick is ignored.
						byte_jjj_case3_choose[0] = -1;
					} else if (byte_jjj_case3_current == byte_jjj_case3_choose[1]) {
						byte_jjj_case3_choose[1] = -1;
					} else if (byte_jjj_case3_current == byte_jjj_case3_choose[2]) {
						byte_jjj_case3_choose[2] = -1;
					} else {
						for (byte i = 0; i < 3; i++) {
							if (byte_jjj_case3_choose[i] == -1) {
								byte_jjj_case3_choose[i] = byte_jjj_case3_current;
								break;
							}
						}
					}
				} else if (keyCode == -6)
				{
					// 使用道具
					if ((byte_jjj_case3_choose[0] != -1) && (byte_jjj_case3_choose[1] != -1) && (byte_jjj_case3_choose[2] != -1)) {
						// Left soft key applies the item once all three marks are set.
						for (byte i = 0; i < 3; i++) {
							// 剩余牌堆分成三段，每段随机取一张
							short range = (short) ((144 - short_in_cards_index) / 3);
							// The remaining wall is cut into three equal parts, and mark i takes a
							// random position in part i. For example, index 84 leaves 60, so range
							// is 20 and picks fall in 84..103, 104..123 and 124..143. The shop
							// refuses this item below three tiles, which keeps range at least 1.
							short index = (short) (range * i + Math.abs(rnd.nextInt()) % range + short_in_cards_index);
							// A pick of 34 or 35 leaves that mark's tile unchanged.
							if ((byte_in_cards[index] != 34) && (byte_in_cards[index] != 35)) {
								byte temp = byte_Player_HandCards[0][byte_jjj_case3_choose[i]];
								byte_Player_HandCards[0][byte_jjj_case3_choose[i]] = byte_in_cards[index];
								byte_in_cards[index] = temp;
							}
						}
						// 设置开始显示道具动画
						bool_DaoJu = false;
						bool_jjj_xuanze = false;
						canvas.game_player_item[type]--;
						canvas.byte_shanshuo_frame = 2;
						canvas.setTiShi("使用道具浑水摸鱼");
					}
				}
				break;
			// 4-乐不思蜀
			case 4:
				// Down and up wrap the opponent choice through 0..2.
				if ((keyCode == 56)
					|| (keyCode == -2)) {
					// 通用选择检测
					byte_jjj_case4_choose++;
					if (byte_jjj_case4_choose > 2) {
						byte_jjj_case4_choose = 0;
					}
				} else if ((keyCode == 50)
					|| (keyCode == -1)) {
					// 通用选择检测
					byte_jjj_case4_choose--;
					if (byte_jjj_case4_choose < 0) {
						byte_jjj_case4_choose = 2;
					}
				} else if ((keyCode == 53)
					|| (keyCode == -5)
					|| (keyCode == -6)) {
					// 使用道具
					bool_ShiyongJinZhi = (byte) (byte_jjj_case4_choose + 1);
					// The ban is stored as choice + 1, a seat number; runMoPai skips that seat's
					// next draw once.
					bool_DaoJu = false;
					bool_jjj_xuanze = false;
					canvas.game_player_item[type]--;
					canvas.byte_shanshuo_frame = 2;
					canvas.setTiShi("使用道具乐不思蜀");
				}
				break;
		}
	}

	// 单个玩家牌的绘制
	// x,y:绘制位置
	// num: 0-正面,其他-反面
	private void paintHandcard(Graphics g, byte[] card, byte[] state, byte num, int x, int y) {
		// Slots before the first free one are melds, drawn face up, with backs for a concealed
		// gang.
		byte index = rule.search_Index(state);
		// 明牌
		for (int i = 0; i < index; i++) {
			if (state[i] != 5) {
				paintMaJiangPai(card[i], (byte) 3, x + 16 * i, y);
			} else { // 暗杠背面
				Tools.addImage(81, x + 16 * i, y + 5, 32, 1, 16, 24, 20, (byte) 0, 1);
			}
		}
		// 杠牌的第四张叠在上面
		for (int i = 0; i < index; i += 3) {
			// At the first slot of each three-slot group, a gang (state 3, 4 or 5) gets its fourth
			// tile drawn 6 pixels to the right over it.
			if ((state[i] == 5)
				|| (state[i] == 3)
				|| (state[i] == 4)) {
				paintMaJiangPai(card[i], (byte) 3, x + 6 + 16 * i, y);
			}
		}
		// 暗牌
		for (int i = index; (i < 13) && (card[i] != (byte) -1); i++) {
			// Free tiles are face up only for num 0. Slot 13 is not drawn, and drawing stops at
			// the first empty slot.
			if (num == 0) {
				paintMaJiangPai(card[i], (byte) 3, x + 16 * i, y);
			} else { // 绘制背面
				Tools.addImage(81, x + 16 * i, y, 32, 1, 16, 24, 20, (byte) 0, 1);
			}
		}
	}

	// 发牌各堆的x,y位置
	private static final short[][] byte_FaPai_DuiPos = {
		{ 107, 251 },
		{ 189, 211 },
		{ 107, 174 },
		{ 25, 211 }
	};

	// 发牌动画
	private void paintFaPai(Graphics g) {
		paintJieMian(g);
		// 等待几帧
		if (byte_FaPai_Dengdai < 10) {
			// Only the table is shown for the first 10 ticks, matching the wait in runFaPai.
			return;
		}

		paintFaPaiZhuoMian(g);

		// 发牌动画
		paintFaPaiDui(g);
	}

	// 发牌动画
	private void runFaPai() {

		// 等待几帧
		byte_FaPai_Dengdai++;
		// Waits 10 ticks before dealing.
		if (byte_FaPai_Dengdai < 10) {
			return;
		}

		// Dui counts the stacks left in the current round of four packets. It is set to 4 whenever
		// all seats hold equal counts, turned into 3 at the start of the next tick, and lowered by
		// one after each packet.
		if (byte_FaPai_Dui == (byte) 4) {
			byte_FaPai_Dui--;
		}

		if ((byte_FaPai_Num[0] == byte_FaPai_Num[1])
			&& (byte_FaPai_Num[0] == byte_FaPai_Num[2])
			&& (byte_FaPai_Num[0] == byte_FaPai_Num[3])) {
			byte_FaPai_Dui = 4;
		}
		// 发牌动画
		byte_FaPai_Time++;
		// Every third tick one seat gets a packet of 4, capped at 13, so the counts go 4, 8, 12,
		// 13 over four rounds, sixteen packets in all.
		if (byte_FaPai_Time == 3) {

			// 播放一个声音
			GameSound.playMusic("fapai", 1);

			byte_FaPai_Time = 0;
			byte_FaPai_Num[byte_FaPai_Index] += 4;
			if (byte_FaPai_Num[byte_FaPai_Index] > 13) {
				byte_FaPai_Num[byte_FaPai_Index] = 13;
			}
			// The next packet goes to the next seat.
			byte_FaPai_Index = (byte) ((byte_FaPai_Index + 1) % 4);
			// 发完牌直接进入状态2
			if ((byte_FaPai_Num[0] == 13) && (byte_FaPai_Num[1] == 13) && (byte_FaPai_Num[2] == 13) && (byte_FaPai_Num[3] == 13)) {
				// Sorting starts as soon as every seat holds 13.
				byte_Game_State = GAME_LIPAI;
			}
			byte_FaPai_Dui--;
		}
	}

                       // 游戏画布类
                                    // 游戏规则类

                             // 游戏状态
    
                   // 人物交互信息


    byte byte_xuanpai_frame = 0;                  // 选牌动画帧

    /**
     * Time of the last turn change. AI seats wait 400 ms in runMoPai and 800 ms in runXuanPai,
     * measured from it.
     */
    long long_last_time = 0;                      // 记录上次的时间

                           // 玩家吃牌的方式
                          // 玩家杠牌的方式
                      // 当前杠的索引号
                          // 听牌标志
                      // 听牌数目
                      // 听牌索引号
                  // 玩家是否听牌了
    /**
     * 0 is the local player: only player 0 gets the action menu, and players above 0 use
     * peida_base[id - 1] and a waiting icon.
     */
                  // 当前的玩家ID

             // 记录每个人的出牌
             // 记录每个玩家的出牌数
            // 记录每个玩家的手里牌
        // 记录每个玩家手里牌的状态
             // 记录每个玩家的花牌
             // 记录每个玩家的花牌数
             // 玩家碰、吃、杠牌与玩家对应表
                   // 玩家碰、吃、杠给谁 

             // 游戏类型 2为记分

          // 发牌方式

           // 理花次数

          // 玩家操作响应标志量

         // 玩家动作菜单的位置

        // 玩家动作菜单的选择

        // 选择牌的索引

    private byte byte_XuanPai_Pai;      // 选中的牌

        //  判断最后一张出牌是谁的标志量     

       // 选择处理杠动作是否结束

     //胡牌类型

       /// 是否使用自摸

    private void paintLiPai(Graphics g) {
        paintJieMian(g);
        // The first four ticks show every hand as backs; after that, seat 0's faces are drawn.
        if (byte_LiPai_Time < 4) // 四次动画
        {
            //理花动画
            for (int i = 0; i < byte_FaPai_Num[2]; i++) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 50 + 10 * i, 183, 42, 28, 10, 14, 20, (byte) 0, 1);
            }
            for (int i = 0; i < byte_FaPai_Num[0]; i++) {
                Tools.addImage(81 + canvas.changjing_choose % 4, 7 + 16 * i, 274, 32, 0, 16, 25, 20, (byte) 0, 1);
            }
            // Side seats show one stack image per threshold reached: 4, 8, 12 and 13 tiles.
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

    private void runLiPai() {
        //理牌动画
        byte_LiPai_Time++;
        // On the fourth tick each seat calls rule.doLiHua until it returns false; then the 13 hand
        // tiles are sorted and drawing begins.
        if (byte_LiPai_Time == 4) //四次动画
        {
            for (byte i = 0; i < 4; i++) {
                boolean tmp_lipai = true;
                while (tmp_lipai) {
                    tmp_lipai = rule.doLiHua(i);
                }
            }
            for (byte i = 0; i < 4; i++) {
                GameRule.card_Sort(byte_Player_HandCards[i], (byte) 13);
            }
            byte_Game_State = GAME_MOPAI;
            long_last_time = System.currentTimeMillis();
            Tools.byte_MoPai_Frame = 0;
        }
    }
    /**
     * Shared wait counter for the claim animations. The run methods show the claimer's icon until
     * it reaches 15 or 20, and seat 0 jumps straight to the end.
     */
    byte byte_jingtan_frame = 0;                       // 等待其他家动作帧数
    /**
     * x, y of the waiting icon per seat; seat 0's pair is not used.
     */
    private int[] jingtan_pos = {0, 0, 175, 50, 80, 30, 40, 50};          // 戳等待图标的位置


    private void runPengPai() {
        //精灵画计数
        byte_jingtan_frame++;
        // Phase one: the icon shows for AI seats for 15 ticks, and seat 0 skips it.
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
        // Phase two: the AI companion says its peng line once, and the claim waits until the
        // speech bubble reaches frame 17.
        if (byte_Current_Player > 0) {
            if (!canvas.role[canvas.peida_base[byte_Current_Player - 1]].bool_duihua) {
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[3 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        // Phase three: doDongHua returns true after its last frame, and only then is the peng
        // applied.
        if (doDongHua((byte) 1, byte_Current_Player, byte_XuanPai_Pai, byte_XuanPai_Pai, byte_XuanPai_Pai)) {
            System.out.println("玩家" + byte_Current_Player + "碰牌");
            // search_Index / 3 taken before the meld is the index of the group about to be added;
            // for example, one earlier group gives 1.
            byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
            byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = byte_Player_ToDown;    //记录碰牌的来源
            rule.dispose_Pengpai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player],
                    byte_XuanPai_Pai);    // 调用碰牌方法，输出碰牌后的牌状态
            if (!canvas.bool_TiShi_Do[19]) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
            }
            // The claimer's shown discard is cleared.
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            for (byte i = 0; i < bool_Action.length; i++) {
                bool_Action[i] = false;
            }
            // After a peng, seat 0 may be offered a concealed gang, ready or a win before
            // discarding.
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
                // For other seats this only sets the win type; they go on to discard.
                byte_HuPaiType = 0;
                if (byte_Current_Player == 0) {
                    bool_Action[4] = true;
                    bool_Action[5] = true;
                }
            }

            // 使用自摸时能胡就只保留胡的操作
            if (bool_ShiyongZiMo) {
                // With item 8 active and a win available, the win becomes the only option, with no
                // pass.
                if (bool_Action[4]) {
                    for (byte i = 0; i < bool_Action.length; i++) {
                        bool_Action[i] = false;
                    }
                    bool_Action[4] = true;
                }
            }
            //检查玩家是否需要动作选择
            for (byte i = 0; i < bool_Action.length; i++) {
                // The first set option opens the menu with that option preselected.
                if (bool_Action[i]) {
                    short_Action_Pos = 700;
                    byte_Action_Choose = i;
                    byte_Game_State = GAME_MOPAIACTION;
                    break;
                }
            }
            // With no options, the claimer now discards, with the cursor on slot 13.
            if (byte_Game_State != GAME_MOPAIACTION) {
                //改变状态
                long_last_time = System.currentTimeMillis();
                byte_Game_State = GAME_XUANPAI;
                byte_xuanpai_frame = 0;
                byte_XuanPai_Index = 13;
            }
        }
    }

    private void runChiPai() {
        byte_jingtan_frame++;
        // The icon blinks on even ticks for 20 ticks.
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
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[0 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        // Chi option 0 is applied after the animation completes.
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
            // A chi is followed directly by a discard.
            byte_Game_State = GAME_XUANPAI;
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
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(str_talk_words[6 + byte_Current_Player % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.role[canvas.peida_base[byte_Current_Player - 1]].byte_duihua_frame < 17) {
                return;
            }
        }
        if (doDongHua((byte) 2, byte_Current_Player, byte_XuanPai_Pai, byte_XuanPai_Pai, byte_XuanPai_Pai)) {
            // Sets GameRule.bool_gangkai; the draw, discard and menu paths clear it again.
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
            // MJTYPE_JS scoring pays at once: +60 to the claimer and -60 to the seat whose discard
            // was taken.
            if (byte_MaJiang_Type == MJTYPE_JS) {
                for (byte i = 0; i < 4; i++) {
                    if (i == byte_Current_Player) {
                        byte_Game_Score[i] += 60;
                    } else if (i == byte_Player_ToDown) {
                        byte_Game_Score[i] -= 60;
                    }
                }
            }
            //改变状态
            byte_Game_State = GAME_MOPAI;
            // The same seat draws again after the gang.
            long_last_time = System.currentTimeMillis();
            byte_XuanPai_Index = 13;
            Tools.byte_MoPai_Frame = 0;
        }
    }

    private void runAnGangPai() {
        // Same icon, speech and animation phases as runGangPai.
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
        // 暗杠的牌是runXuanPai里check_Has_Angang找到的byte_XuanPai_Pai（byte_Gang此时可能未填或已因排序错位）
        if (doDongHua((byte) 2, byte_Current_Player,
                byte_XuanPai_Pai,
                byte_XuanPai_Pai,
                byte_XuanPai_Pai)) {
            GameRule.bool_gangkai = true;
            System.out.println("玩家" + byte_Current_Player + "暗杠牌");
            byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
            // 4 marks a concealed gang's source.
            byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = 4;    //记录杠牌的来源
            rule.dispose_Angangpai(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player], byte_XuanPai_Pai);
            if (!canvas.bool_TiShi_Do[19]) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
            }
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            // MJTYPE_JS: the owner gains 90 and each other seat pays 30, which sums to zero.
            if (byte_MaJiang_Type == MJTYPE_JS) {
                for (byte i = 0; i < 4; i++) {
                    if (i == byte_Current_Player) {
                        byte_Game_Score[i] += 90;
                    } else {
                        byte_Game_Score[i] -= 30;
                    }
                }
            }
            byte_Game_State = GAME_MOPAI;
            long_last_time = System.currentTimeMillis();
            byte_XuanPai_Index = 13;
            Tools.byte_MoPai_Frame = 0;
        }
    }

    private void runSelectGang() {
        // AI seats use gang option 0 straight after speaking; seat 0 waits for a confirm in the
        // gang picker.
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
                // Same MJTYPE_JS payment as an exposed gang, charged to byte_Player_ToDown.
                if (byte_MaJiang_Type == MJTYPE_JS) {
                    for (byte i = 0; i < 4; i++) {
                        if (i == byte_Current_Player) {
                            byte_Game_Score[i] += 60;
                        } else if (i == byte_Player_ToDown) {
                            byte_Game_Score[i] -= 60;
                        }
                    }
                }
                byte_Game_State = GAME_MOPAI;
                long_last_time = System.currentTimeMillis();
                byte_XuanPai_Index = 13;
                Tools.byte_MoPai_Frame = 0;
            }
        } else //判断操作结束
        {
            if (!bool_Select_Gang_OK) {
                return;
            }
            // Seat 0's first slot of the chosen option names the tile to gang.
            if (doDongHua((byte) 2, byte_Current_Player,
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]],
                    byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]])) {
                GameRule.bool_gangkai = true;
                System.out.println("玩家" + byte_Current_Player + "暗杠牌");
                byte tmp_downindex = (byte) (GameRule.search_Index(byte_Player_HandCardState[byte_Current_Player]) / 3);
                // The guard keeps the group index within the four DownFrom entries.
                if (tmp_downindex < 4) {
                    byte_Player_DownFrom[byte_Current_Player][tmp_downindex] = 4;    //记录杠牌的来源
                }
                rule.dispose_Angangpai(byte_Player_HandCards[byte_Current_Player],
                        byte_Player_HandCardState[byte_Current_Player], byte_Player_HandCards[byte_Current_Player][byte_Gang[byte_Gang_Index*4]]);
                if (!canvas.bool_TiShi_Do[19]) {
                    MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_14"), (byte) 19);
                }
                byte_Cut_Out_Pai[byte_Current_Player] = -1;
                byte_Gang_Index = 0;
                // Same 90 and 30 split as in runAnGangPai.
                if (byte_MaJiang_Type == MJTYPE_JS) {
                    for (byte i = 0; i < 4; i++) {
                        if (i == byte_Current_Player) {
                            byte_Game_Score[i] += 90;
                        } else {
                            byte_Game_Score[i] -= 30;
                        }
                    }
                }
                byte_Game_State = GAME_MOPAI;
                long_last_time = System.currentTimeMillis();
                byte_XuanPai_Index = 13;
                Tools.byte_MoPai_Frame = 0;
            }
        }
    }

    

    
    

    // GameEngine.java 类变量定义处
    

    

    // GameEngine.java 针对xuanpai状态的成员变量
    

    // GameEngine.java 针对ting的成员变量
    public static boolean bool_ting_action = false;

    /**
     * Win sequence frame: 0..9 is the opening flash, 10 the winner's speech, 40 the losing side's
     * speech, and 70 onward the final animations; see runHuPai.
     */
    byte byte_hu_frame = 0;

    // GameEngine.java 针对liuju状态的成员变量
    boolean isHaiDi = false;
    /**
     * Seabed state after an empty wall. isHaiDi blocks the pass key, byte_HaiDi_Num counts extra
     * draws up to 10, byte_LiuJu_Step is 0 for the prompt, 1 for drawing and 2 for the banner, and
     * the banner slides down from y -54.
     */
    byte byte_HaiDi_Num = 0;
    byte byte_LiuJu_Step = 0;
    short short_liuju_posY = -54;

    // 牌的序列
    
    // 牌的序列的下标
    
    // 吃牌的序列
    
    
    
    // 杠牌的序列
    
    
    
    // 听牌的序列
    
    
    
    // 是否听牌标记
    

    
    
    // 出牌列表，出牌数量，牌是否被吃过的标记
    
    
    
    // 手牌的列表，手牌的属性列表
    
    
    // 花牌的列表，花牌的数量
    
    
    // 麻将的类型
    
    // 拦牌标记：2杠、3听、4胡、5取消
    
    // 拦牌文字的位置，选中的拦牌
    
    
    // 当前操作的索引和牌
    
    

    
    

    
    
    
    

    private void ctrlSelectGang(int keyCode) {
        switch (keyCode) {
        case 52:
        case -3:
            // Left and right wrap through byte_Gang_Count options. Adding the count first keeps
            // the index non-negative; for example, 0 with 3 options goes to 2.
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
            // -7 returns to the claim menu, which slides in again.
            byte_Game_State = GAME_MOPAIACTION;
            break;
        default:
            break;

        }
    }

    private void runSelectChi() {

        // Waits for the confirm in the chi picker, then for the animation.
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
        // Chi takes from the seat on the left, so the claimer is discarder + 1; for example,
        // discarder 3 gives seat 0.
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
        // Same follow-up checks as after a peng: concealed gang, ready and win.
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
                byte_Game_State = GAME_MOPAIACTION;
                break;
            }
        }

        if (byte_Game_State != GAME_MOPAIACTION) {
            // 如果杠听胡全部不处理，则进入选牌出牌
            long_last_time = System.currentTimeMillis();
            byte_Game_State = GAME_XUANPAI;
            byte_xuanpai_frame = 0;
            byte_XuanPai_Index = 13;
        }
    }

    private void runSelectTing() {
        // Runs after the confirm, once both the ready animation in Tools and doDongHua type 3 have
        // finished.
        if (!bool_Select_Ting_OK) {
            return;
        }
        if (!Tools.doDongHuaTing()) {
            return;
        }
        if (!doDongHua((byte) 3, (byte) 0, (byte) 0, (byte) 0, (byte) 0)) {
            return;
        }

        bool_ting_action = false;

        // The chosen ready slot's tile becomes seat 0's discard. The slot is cleared, the hand is
        // compacted with clean_Pai, and the free part is sorted.
        byte_XuanPai_Pai = byte_Player_HandCards[0][byte_Ting[byte_Ting_Index]];
        byte_Cut_Out_Turn = 0;
        byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

        byte_Player_HandCards[0][byte_Ting[byte_Ting_Index]] = -1;
        rule.clean_Pai(byte_Player_HandCards[0], byte_Player_HandCardState[0]);
        byte_XuanPai_Index = 13;

        // Free tiles occupy slots i..12, so 13 - i of them are sorted; for example, two melds give
        // i = 6 and seven tiles.
        byte i = GameRule.search_Index(byte_Player_HandCardState[0]);
        rule.card_Sort(byte_Player_HandCards[0], i, (byte) (13 - i));

        // Ready is set before the discard is processed in GAME_DAPAI.
        bool_Ting_Player = true;
        byte_Game_State = GAME_DAPAI;
        bool_Select_Ting_OK = false;
    }

    private void ctrlSelectTing(int keyCode) {
        switch (keyCode) {
        case 52:
        case -3:
            // Wraps through the ready slots like the gang picker; -7 returns to the claim menu.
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
            byte_Game_State = GAME_MOPAIACTION;
            break;
        default:
            break;
        }

    }

    private void ctrlSelectChi(int keyCode) {
        // Keys are ignored once a chi is confirmed and its animation is running.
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
            // Marks the discarder's last discard as taken.
            bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
            bool_Select_Chi_OK = true;
            break;
        case -7:
            // -7 returns to the discard claim menu, state 12.
            byte_Game_State = GAME_CHIPAIACTION;
            break;
        default:
            break;

        }
    }

    
    

    private void runMoPai() {
        // Waits while the previous seat's companion is speaking. (seat + 3) % 4 is the previous
        // seat; for example, seat 2 checks seat 1, whose companion is peida_base[0].
        if (((byte_Current_Player + 3) % 4 != 0)
                && (canvas.role[canvas.peida_base[(byte_Current_Player + 3) % 4 - 1]].bool_duihua)) {
            return;
        }
        // 摸牌结束判断
        if (short_in_cards_index == 144) {
            // Empty wall: the seabed fields are reset and the hand goes to the draw-over state,
            // with tip 21 in story mode unless it is already done.
            System.out.println("GAME_LIUJU");
            isHaiDi = false;
            byte_HaiDi_Num = 0;
            byte_LiuJu_Step = 0;
            short_liuju_posY = -54;
            byte_Game_State = GAME_LIUJU;
            if (!canvas.bool_TiShi_Do[21] && byte_MaJiang_Type == MJTYPE_JQ) {
                MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_17"), (byte) 21);
            }
            return;
        }
        // 被禁止摸牌的玩家跳过，轮到下家
        if (bool_ShiyongJinZhi == byte_Current_Player) {
            // The banned seat loses this draw. The turn passes on and the ban is cleared, and
            // drawing continues for the next seat in this same call.
            byte_Current_Player = (byte) ((byte_Current_Player + 1) % 4);
            byte_Game_State = GAME_MOPAI;
            long_last_time = System.currentTimeMillis();

            Tools.byte_MoPai_Frame = 0;
            byte_Cut_Out_Pai[byte_Current_Player] = -1;
            bool_ShiyongJinZhi = -1;
        }
        // The next wall tile is placed in slot 13 now, but it is consumed only once the pacing
        // checks below pass.
        byte tmp_next_card = byte_in_cards[short_in_cards_index];
        // 摸牌
        byte_Player_HandCards[byte_Current_Player][13] = tmp_next_card;
        // The drawer is recorded as the supplier of a self-drawn win.
        byte_FangPao_Player = byte_Current_Player;
        // 无限自摸：找一张能胡的牌放入手牌
        if (bool_ShiyongZiMo) {
            // Only seat 0 benefits from item 8.
            if (byte_Current_Player == 0) {
                // Tries tile values 0 to 33 in slot 13 until checkHu accepts one; if none does, slot 13
                // keeps the wall tile. The wall tile is consumed below either way.
                for (byte i = 0; i < 34; i++) {
                    byte_Player_HandCards[byte_Current_Player][13] = i;
                    if (rule.checkHu(byte_Player_HandCards[byte_Current_Player],
                            byte_Player_HandCardState[byte_Current_Player], byte_Player_HandHuas[byte_Current_Player],
                            byte_Player_HandHuaNum[byte_Current_Player], byte_Player_OutCards, byte_Player_OutCardNum,
                            byte_Player_HandCards, byte_Player_HandCardState)) {
                        byte_Player_HandCards[byte_Current_Player][13] = i;
                        break;
                    }
                    byte_Player_HandCards[byte_Current_Player][13] = tmp_next_card;
                }
            }
        }
        long_cur_time = System.currentTimeMillis();
        // AI seats wait 400 ms from long_last_time; seat 0 waits for Tools.doMoTingPai.
        if ((long_cur_time - long_last_time < 400) && (byte_Current_Player != 0)) {
            return;
        }
        if (byte_Current_Player == 0 && !Tools.doMoTingPai(bool_Ting_Player)) {
            return;
        }
        // The tile is taken from the wall.
        short_in_cards_index++;

        // rule.doMoHua returns 1 or 2 when the drawn tile was a flower. The state stays
        // GAME_MOPAI, so the same seat draws again on the next tick while the flower marker plays.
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
        // Seat 0 is offered a concealed gang only before declaring ready.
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
        // Ready is checked for seat 0 only, with the ready list cleared first.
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
        // Other seats can self-draw only once the tutorial goal is met, and they go straight to
        // the win sequence; seat 0 gets the win option instead.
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
                    byte_Game_State = GAME_HUPAI;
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
                byte_Game_State = GAME_MOPAIACTION;
                break;
            }
        }
        // With no menu and no win, a ready seat 0 discards the drawn tile automatically; otherwise
        // the seat picks a discard with the cursor on slot 13.
        if (byte_Game_State == GAME_MOPAI) {
            GameRule.bool_huakai = false;
            if (byte_Current_Player == 0 && bool_Ting_Player) {
                // 听牌后自动打出摸到的牌
                byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][13];
                byte_Cut_Out_Turn = byte_Current_Player;
                byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

                byte_Player_HandCards[byte_Current_Player][13] = -1;

                byte_Game_State = GAME_DAPAI;
            } else {
                byte_XuanPai_Index = 13;
                byte_Game_State = GAME_XUANPAI;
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
        // Only seat 0's turn takes keys.
        if (byte_Current_Player != 0) {
            return;
        }
        switch (keyCode) {
        case 52:
        case -3:
            GameSound.playMusic("fapai", 1);
            // Left moves down; past slot 0 or onto a melded slot it wraps to 13.
            byte_XuanPai_Index--;
            if ((byte_XuanPai_Index < 0) || (byte_Player_HandCardState[0][byte_XuanPai_Index] != 0)) {
                byte_XuanPai_Index = 13;
            }
            break;
        case 54:
        case -4:
            GameSound.playMusic("fapai", 1);
            // Right moves up; past 13 it wraps to the first free slot.
            byte_XuanPai_Index++;
            if (byte_XuanPai_Index > 13) {
                byte_XuanPai_Index = rule.search_Index(byte_Player_HandCardState[0]);
            }
            break;
        case 53:
        case -5:
            // Confirm discards the tile under the cursor, compacts the hand and sorts the free
            // tiles.
            byte_XuanPai_Pai = byte_Player_HandCards[0][byte_XuanPai_Index];
            byte_Cut_Out_Turn = 0;
            byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

            byte_Player_HandCards[0][byte_XuanPai_Index] = -1;
            rule.clean_Pai(byte_Player_HandCards[0], byte_Player_HandCardState[0]);
            byte_XuanPai_Index = 13;

            byte i = GameRule.search_Index(byte_Player_HandCardState[0]);
            rule.card_Sort(byte_Player_HandCards[0], i, (byte) (13 - i));

            byte_Game_State = GAME_DAPAI;
            break;
        default:
            break;
        }

    }

    

    private void runXuanPai() {
        // Seat 0: every 100 ticks a random companion says its idle line; the discard itself comes
        // from ctrlXuanPai.
        if (byte_Current_Player == 0) {
            byte_xuanpai_frame++;
            if (byte_xuanpai_frame == 100) {
                byte_xuanpai_frame = 0;
                byte tmp = (byte) (Math.abs(rnd.nextInt()) % 3);
                canvas.role[canvas.peida_base[tmp]].setDuihua(str_talk_words[24 + canvas.peida_base[tmp]], (byte) 40,
                        70746, 16740596);
            }
            return;
        }
        long_cur_time = System.currentTimeMillis();
        // AI seats wait 800 ms.
        if ((long_cur_time - long_last_time < 800) && (byte_Current_Player != 0)) {
            return;
        }
        long_last_time = System.currentTimeMillis();
        // check_Has_Angang returns the tile of a possible concealed gang, or -1.
        byte_XuanPai_Pai = rule.check_Has_Angang(byte_Player_HandCards[byte_Current_Player],
                byte_Player_HandCardState[byte_Current_Player]);
        // With no gang, or with the ready flag set, the AI discards the slot chosen by xuanpai_AI
        // (slot 13 when it returns -1) and names the tile in a speech bubble.
        if (bool_Ting_Player || byte_XuanPai_Pai == -1) {
            // 出牌AI
            byte index = rule.xuanpai_AI(byte_Player_HandCards[byte_Current_Player],
                    byte_Player_HandCardState[byte_Current_Player]);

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

            byte_Game_State = GAME_DAPAI;
            if (byte_Current_Player > 0) {
                canvas.role[canvas.peida_base[byte_Current_Player - 1]].setDuihua(PAI[byte_XuanPai_Pai], (byte) 24,
                        19790, 10288896);
            }
        } else {

            // Otherwise the concealed gang runs in runAnGangPai, with byte_XuanPai_Pai as the
            // tile.
            byte_Game_State = GAME_ANGANGPAI;
            byte_jingtan_frame = 0;
        }
    }

    
    long long_cur_time = 0;













































/**
 * Shared frame counter of doDongHua; it goes back to 0 when an animation completes.
 */
byte byte_DongHua_Frame = 0;

private void runDaPai(){
	// An AI discard waits until its speech bubble has shown for 10 frames.
	if(byte_Current_Player > 0 && 
		canvas.role[canvas.peida_base[byte_Current_Player-1]].byte_duihua_frame < 10){
		return;
	}
	byte_Cut_Out_Pai[byte_Current_Player] = byte_XuanPai_Pai;
	// Appends to the seat's discard list; the count advances in the same statement.
	byte_Player_OutCards[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player]++]
		= byte_XuanPai_Pai;
	byte_Cut_Out_Turn = byte_Current_Player;
	byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

	// The discarder is recorded as the supplier of any win on this tile.
	byte_FangPao_Player = byte_Cut_Out_Turn;
	
	GameSound.playMusic("dachu", 1);
	
	// in the ZheJiang rules tile 33 stands for the wild card
	if(byte_MaJiang_Type == MJTYPE_ZJ && byte_XuanPai_Pai == 33){
		// The shown discard and the discard list keep 33; only the claim checks below see
		// byte_card_caishen's value.
		byte_XuanPai_Pai = MaJiangZheJiang.byte_card_caishen;
	}

	for(byte i=0;i<bool_Action.length;i++){
		bool_Action[i] = false;
	}
	
	// Win check: seats 0..3 other than the discarder, in order; the first winner stops the loop.
	for(byte i=0;i<4;i++){
		if (byte_Current_Player != i){
			// MJTYPE_ZJ: while the dealer's run is above 1, only wins with the dealer as discarder
			// or winner are checked.
			if(byte_MaJiang_Type == MJTYPE_ZJ && byte_Zhuang_Times > 1 && byte_Current_Player != byte_Zhuang_Number && i != byte_Zhuang_Number){
				continue;
			}
			if(rule.checkHu(byte_Player_HandCards[i], byte_Player_HandCardState[i],
								byte_XuanPai_Pai,byte_Player_HandHuas[i], 
								byte_Player_HandHuaNum[i],byte_Player_OutCards, 
								byte_Player_OutCardNum, byte_Player_HandCards,
								byte_Player_HandCardState, byte_Current_Player, 
								byte_FangPao_Player, byte_Zhuang_Number)){
				// Other seats win only after the tutorial goal. Seat 0 gets the win option; an AI
				// winner takes the tile into slot 13 and enters the win sequence at once.
				if(canvas.game_player_goal[0] || i == 0){
					byte_HuPaiType = 1;
					if (i == 0){
						bool_Action[4] = true;
						bool_Action[5] = true;
						break;
					}else{
						byte_Player_HandCards[i][13] = byte_XuanPai_Pai;
						byte_Current_Player = i;
						byte_Game_State = GAME_HUPAI;
						byte_hu_frame = 0;
						break;
					}
				}
			}
		}
	}
	
	// Gang claims are skipped entirely while seat 0 is ready.
	for(byte i=0; i<4; i++){
		if(byte_Current_Player != i && !bool_Ting_Player){
			if(rule.checkGang(byte_Player_HandCards[i], byte_Player_HandCardState[i], byte_XuanPai_Pai)){
				byte_Player_ToDown = byte_Current_Player;
				if (i != 0) {
					// An AI gang happens only if seat 0 has no win option and no AI has already
					// won or claimed; it also marks the discard as taken.
					if (!bool_Action[4] && byte_Game_State == GAME_DAPAI) {
						bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
						byte_Current_Player = i;
						byte_Game_State = GAME_GANGPAI;
						byte_jingtan_frame = 0;
					}
				}else{
						// Seat 0 gets the gang option instead.
						bool_Action[2] = true;
						bool_Action[5] = true;
				}
			}
		}
	}
	
	for(byte i=0; i<4; i++){
		if(byte_Current_Player != i){
			if (rule.checkPeng(byte_Player_HandCards[i],
									byte_Player_HandCardState[i], byte_XuanPai_Pai)) {
				// Only seats 0 and 1 are checked for peng; an AI peng needs the same conditions as
				// an AI gang.
				if(i < 2){
					byte_Player_ToDown = byte_Current_Player;
					if (i != 0) {
						if (!bool_Action[4] && byte_Game_State == GAME_DAPAI) {
							bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
							byte_Current_Player = i;
							byte_Game_State = GAME_PENGPAI;
							byte_jingtan_frame = 0;
						}
					} else {
						bool_Action[1] = true;
						bool_Action[5] = true;
					}
				}
			}
		}
	}
	
	// Chi is checked only for the next seat, and only seat 0 gets it as an option.
	if(canvas.game_player_goal[0] || byte_Current_Player == 3){
		byte tmp_next = (byte)((byte_Current_Player + 1) % 4);
		if (rule.checkChi(byte_Player_HandCards[tmp_next], byte_Player_HandCardState[tmp_next],
													byte_XuanPai_Pai)) {
			if(tmp_next == 0){
				byte_Player_ToDown = byte_Current_Player;
					if (tmp_next != 0) {// Computer
						if (!bool_Action[4] && !bool_Action[1] && byte_Game_State == GAME_DAPAI) {
							bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
							byte_Current_Player = tmp_next;
							byte_Game_State = GAME_CHIPAI;
							byte_jingtan_frame = 0;
						}
					} else {
						bool_Action[0] = true;
						bool_Action[5] = true;
					}
			}
		}
	}  
	
	// Seat 0's menu: without ready, the first set option opens state 12; when ready, only the win
	// and whatever pass flag was set are kept.
	if (byte_Game_State == GAME_DAPAI) {
			if(!bool_Ting_Player){
				for(byte i=0;i<bool_Action.length;i++){
					if(bool_Action[i]){
						short_Action_Pos = 700;
						byte_Action_Choose = i;
						byte_Game_State = GAME_CHIPAIACTION;
						break;
					}
				}
			}else{
				if(bool_Action[4]){
					bool_Action[0] = false;
					bool_Action[1] = false;
					bool_Action[2] = false;
					bool_Action[3] = false;
					
					short_Action_Pos = 700;
					byte_Action_Choose = 4;
					byte_Game_State = GAME_CHIPAIACTION;
				}
			}
	}
	
	// An MJTYPE_ZJ discard equal to the caishen value (including tile 33 after the swap above)
	// forces the state back, which cancels any claim or win chosen above.
	if(byte_MaJiang_Type == MJTYPE_ZJ && byte_XuanPai_Pai == MaJiangZheJiang.byte_card_caishen){
		byte_Game_State = GAME_DAPAI;
	} 
	
	// Unclaimed discard: the next seat draws, its shown discard is cleared, and the gang flag is
	// dropped.
	if (byte_Game_State == GAME_DAPAI) {
		GameRule.bool_gangkai = false;
		byte_Current_Player = (byte) ((byte_Current_Player + 1) % 4);
		byte_Game_State = GAME_MOPAI;
		long_last_time = System.currentTimeMillis();
		
		Tools.byte_MoPai_Frame = 0;
		byte_Cut_Out_Pai[byte_Current_Player] = -1;
	}
	
}

private void paintAction(Graphics g){
	paintJieMian(g);
	paintMaJiangZhuoMian(g, false);
	paintDaPai(g);
	paintActionChoose(g);
}

private void paintActionChoose(Graphics g){
	// Slides in by 65 pixels per frame from 700 (700, 635, ..., 115, 50), then snaps to 54, twelve
	// paints in all; ctrlAction waits for 54.
	if(short_Action_Pos > 54){
		short_Action_Pos -= 65;
	}else if(short_Action_Pos != 54){
		short_Action_Pos = 54;
	}
	
	Tools.addImage(173, short_Action_Pos + 18, 243, 0, 0, 168, 24, 20, (byte)0, 1);
	Tools.addImage(173, short_Action_Pos, 240, 0, 24, 186, 31, 20, (byte)0, 1);
	for(byte i=0;i<6;i++){
		// Options that are not set are drawn greyed.
		if(!bool_Action[i]){
			Tools.addImage(173, short_Action_Pos + 31 * i, 240, 31 * i, 55, 31, 31, 20, (byte)0, 1);
		}
	}
	// The selected option gets an enlarged icon and the cursor.
	Tools.addImage(173, short_Action_Pos + 31 * byte_Action_Choose - 3,
			       237, 37 * byte_Action_Choose, 86, 37, 37, 20, (byte)0, 1);
	Tools.drawSelect(short_Action_Pos + 31 * byte_Action_Choose - 13, 227);
}

/**
 * Set when seat 0 chooses ready in the menu; cleared by the draw-over and settlement key handlers.
 */
static boolean isTing = false;

private void ctrlAction(int keyCode) {
	// Keys are ignored while the menu slides in.
	if(short_Action_Pos != 54){
		return;
	}
	switch (keyCode) {
	case 52:
	case -3:
		// Left and right step to the next set option, wrapping over six slots. The loop ends
		// because the slot it started from is set.
		do {
			byte_Action_Choose = (byte)((byte_Action_Choose - 1 + 6) % 6);
		} while (!bool_Action[byte_Action_Choose]);
		break;
	case 54:
	case -4:
		do {
			byte_Action_Choose = (byte)((byte_Action_Choose + 1) % 6);
		} while (!bool_Action[byte_Action_Choose]);
		break;
	case -7:
		// Pass is not allowed during seabed draws or while item 8 is active.
		if (isHaiDi || bool_ShiyongZiMo) {
			return;
		}
		GameRule.bool_gangkai = false;
		GameRule.bool_huakai = false;

		// Passing on a discard: the next seat draws.
		if (byte_Game_State == GAME_CHIPAIACTION) {
			byte_Current_Player = (byte)((byte_Current_Player + 1) % 4);
			byte_Game_State = GAME_MOPAI;
			long_last_time = System.currentTimeMillis();
			
			Tools.byte_MoPai_Frame = 0;
			byte_Cut_Out_Pai[byte_Current_Player] = -1;
			return;
		}
		// Passing after its own draw while ready: the drawn tile is discarded automatically.
		if (byte_Current_Player == 0 && bool_Ting_Player) {// 听了牌
			byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][13];
			byte_Cut_Out_Turn = byte_Current_Player;
			byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;
			byte_Player_HandCards[byte_Current_Player][13] = -1;
			byte_Game_State = GAME_DAPAI;
			return;
		}
		byte_XuanPai_Index = 13;
		byte_Game_State = GAME_XUANPAI;
		byte_xuanpai_frame = 0;
		break;
	case -6:
	case -5:
	case 53:
		// Confirm sends the menu off screen and acts on the chosen option.
		short_Action_Pos = 700;
		switch (byte_Action_Choose) {
		// Chi opens the chi picker.
		case 0:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			bool_Select_Chi_OK = false;
			byte_Game_State = GAME_MESELECTCHIPAI;
			break;
		case 1:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			// Peng by seat 0: the discard is marked as taken.
			bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
			byte_Current_Player = 0;
			byte_Game_State = GAME_PENGPAI;
			byte_jingtan_frame = 0;
			break;
		case 2:
			GameRule.bool_huakai = false;
			// Gang on a discard is an exposed gang; after its own draw it opens the concealed gang
			// picker.
			if(byte_Game_State == GAME_CHIPAIACTION){
				bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
				byte_Current_Player = 0;
				byte_Game_State = GAME_GANGPAI;
				byte_jingtan_frame = 0;
			}else{
				bool_Select_Gang_OK = false;
				byte_Game_State = GAME_MOPAISELECTGANG; 
			}
			break;
		case 3:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			// Ready opens the ready picker and restarts the animation frame in Tools.
			isTing = true;
			Tools.byte_DongHua_Frame = 0;
			byte_Game_State = GAME_MOPAISELECTTING;
			break;
		// The pass option behaves like the -7 key.
		case 5:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			if(byte_Game_State == GAME_CHIPAIACTION){
				byte_Current_Player = (byte)((byte_Current_Player + 1) % 4);
				byte_Game_State = GAME_MOPAI;
				long_last_time = System.currentTimeMillis();
				
				Tools.byte_MoPai_Frame = 0;
				byte_Cut_Out_Pai[byte_Current_Player] = -1;
				return;
			}
			if (byte_Current_Player == 0 && bool_Ting_Player) {// 听了牌
				byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][13];
				byte_Cut_Out_Turn = byte_Current_Player;
				byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;
				byte_Player_HandCards[byte_Current_Player][13] = -1;
				byte_Game_State = GAME_DAPAI;
				return;
			}
			byte_XuanPai_Index = 13;
			byte_Game_State = GAME_XUANPAI;
			byte_xuanpai_frame = 0;
			break;
		case 4:
			// A win on a discard puts the tile in slot 13 and is type 1; after its own draw it is
			// a self-draw supplied by seat 0.
			if(byte_Game_State == GAME_CHIPAIACTION){
				byte_HuPaiType = 1;
				byte_Player_HandCards[0][13] = byte_XuanPai_Pai;
			}else{
				byte_HuPaiType = 0;
				byte_FangPao_Player = 0;
			}
			byte_Current_Player = 0;
			byte_Game_State = GAME_HUPAI;
			byte_jingtan_frame = 0;
			byte_hu_frame = 0;
			break;
		}
		break;
	}
}



private void paintChoosePai(Graphics g) {
	paintJieMian(g);
	// true skips seat 0's hand in paintMaJiangZhuoMian; paintXuanActionPai draws it instead, with
	// the chosen tiles raised.
	paintMaJiangZhuoMian(g, true);
	paintDaPai(g);
	paintActionChoosePai(g);
	// While bool_ting_action is set, a full-screen black rect covers everything drawn so far.
	if(bool_ting_action){
		Tools.addRect((byte)1,0,0,MyGameCanvas.SCREEN_WIDTH,MyGameCanvas.SCREEN_HEIGHT,true,20,0,1);
	}
	paintXuanActionPai(g);
}


private void paintHuPai(Graphics g) {
	paintJieMian(g);
	paintMaJiangZhuoMian(g, false);
	paintDaPai(g);
	// The burst images show on win frames 0 and 2.
	if(byte_hu_frame == 0 || byte_hu_frame == 2){
		Tools.addImage(198, 0, 0, 20, (byte) 0, 1);
		Tools.addImage(198, 122, 0, 20, (byte) 1, 1);
		Tools.addImage(198, 0, 167, 20, (byte) 2, 1);
		Tools.addImage(198, 122, 167, 20, (byte) 3, 1);
	}
}

private void runHuPai(){
		// Seat 0 skips the opening wait by jumping to 9.
		if(byte_Current_Player == 0 && byte_hu_frame == 0){
					byte_hu_frame = 9;
			}

			byte_hu_frame++;
			// Ticks 1..9 are the opening flash for AI winners.
			if (byte_hu_frame < 10) {
				return;
			}
		
			if (byte_hu_frame == 10) {
				// Frame 10: an AI winner says its win line, and seat 0 jumps to 40.
				if(byte_Current_Player > 0){
					if(!canvas.role[canvas.peida_base[byte_Current_Player-1]].bool_duihua){
						
						canvas.role[canvas.peida_base[byte_Current_Player-1]].setDuihua(
															str_talk_words[18+canvas.peida_base[byte_Current_Player-1]], (byte)45, 862304, 4712959);
					}
			    }else if(byte_Current_Player == 0){
			    	byte_hu_frame = 40;
				}
			}
			
			if(byte_hu_frame == 40){
				// Frame 40: when an AI discard was won on, the discarder speaks; when seat 0
				// supplied the tile, the reactions are skipped by jumping to 70; on an AI
				// self-draw the other two AI seats speak.
				if (byte_FangPao_Player > 0 && byte_HuPaiType == 1) {
					if (!canvas.role[canvas.peida_base[byte_FangPao_Player - 1]].bool_duihua) {
						canvas.role[canvas.peida_base[byte_FangPao_Player - 1]].setDuihua(
							str_talk_words[12+canvas.peida_base[byte_FangPao_Player - 1]], (byte)45, 862304, 4712959);
					}
				} else if (byte_FangPao_Player == 0) {
					byte_hu_frame = 70;
				} else if (byte_FangPao_Player > 0 && byte_HuPaiType == 0) {
					for(int i = 1; i < 4; i ++){
						if(i != byte_FangPao_Player){
							canvas.role[canvas.peida_base[i - 1]].setDuihua(
									str_talk_words[30+canvas.peida_base[i - 1]], 
									(byte)45, 862304, 4712959);
						}
					}
				}	
			}
			
			// From 70 on, the two Tools animations play. When both report done, checkFan fills the
			// fan list and the animation flags, and counting begins.
			if(byte_hu_frame >= 70){
				if(Tools.doZiMoDongHua(byte_HuPaiType, byte_Current_Player) &&
					Tools.doHuPaiDongHua(byte_HuPaiType, byte_Current_Player) ){
					rule.checkFan(byte_Player_HandCards[byte_Current_Player],
		                    byte_Player_HandCardState[byte_Current_Player],
			                  byte_Player_HandHuas[byte_Current_Player],
			                  byte_Player_HandHuaNum[byte_Current_Player],
			                  byte_Player_OutCards, byte_Player_OutCardNum, 
			                  short_in_cards_index, byte_HuPaiType, 
			                  bool_SuanFanDongHua, byte_Player_HandCards, 
			                  byte_Player_HandCardState, byte_Zhuang_Times, byte_Current_Player);
			     byte_Game_State = GAME_SUANFAN;
					Tools.bool_suanfan_donghua = false;
					for(int i=0; i<5; i++){
						byte_SuanFan_Hua[i] = 0;
					}
				    for(int i=0; i<byte_Player_HandHuaNum[byte_Current_Player]; i++){
				    	// Flower values 31..35 land in buckets 0..4.
				    	byte_SuanFan_Hua[byte_Player_HandHuas[byte_Current_Player][i] - 31] ++;
				    }
					byte_SuanFan_Start = 0;
					byte_SuanFan_End = 0;
					byte_SuanFan_Frame = 0;
					bool_SuanFan_End = false;
					return;
				}
			}
}

private void paintSuanFan(Graphics g) {
	paintJieMian(g);
	paintMaJiangZhuoMian(g, false);
	paintDaPai(g);
	
	if (bool_SuanFanDongHuaEnd){
		// MJTYPE_JS totals are labelled in flowers, other modes in fan.
		String str = "";
		if(byte_MaJiang_Type == MJTYPE_JS){
			str = " 花";
		} else {
			str = " 番";
		}
		
		Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, 0xBB000000, 1);
		Tools.addRect((byte) 1, -1, 78, 242, 184, false, 20, 0xFF9630, 1);
		if (bool_SuanFan_End){
			// Finished: a page of six rows from byte_SuanFan_Start, 30 pixels apart. While
			// revealing, rows up to byte_SuanFan_End are shown.
			for (byte i = byte_SuanFan_Start; i < byte_SuanFan_Start + 6; i++) {
				if(i < rule.getFanNameIndex()){
					Tools.addShandowString((byte) 4, rule.getFanName()[i][0], 40,
							85 + (i - byte_SuanFan_Start) * 30, 20, 0xB71002,
							0xFFF720, 1);
					Tools.addShandowString((byte) 4,
							rule.getFanName()[i][1] + str, 190,
							85 + (i - byte_SuanFan_Start) * 30, 8 | 16,
							0xB71002, 0xFFF720, 1);
				}
			}
		} else {
			for (byte i = byte_SuanFan_Start; i < byte_SuanFan_End; i++) {
				if(i < rule.getFanNameIndex()){
					Tools.addShandowString((byte) 4, rule.getFanName()[i][0], 40,
							85 + (i - byte_SuanFan_Start) * 30, 20, 0xB71002,
							0xFFF720, 1);
					Tools.addShandowString((byte) 4,
							rule.getFanName()[i][1] + str, 190,
							85 + (i - byte_SuanFan_Start) * 30, 8 | 16,
							0xB71002, 0xFFF720, 1);
				}
			}
		}
		
		int tmp = 0;
		// The total is the sum of the parsed value column of every fan row; for example, rows of
		// 2, 6 and 24 give 32.
		for(byte i=0; i<rule.getFanNameIndex(); i++){
			tmp += Integer.parseInt(rule.getFanName()[i][1]);
		}
		if(bool_SuanFan_End){
			// A doubled MJTYPE_JS hand shows the total times 2.
			if(MaJiangNanJing.gameShuangBei){
				Tools.addShandowString((byte) 4, "比下胡", 40, 270, 20, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, "x 2", 190, 270, 8 | 16, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, "总计:", 40, 295, 20, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, (tmp * 2) + str, 190, 295, 8 | 16, 0xB71002, 0xFFF720, 1);				
			}else{
				Tools.addShandowString((byte) 4, "总计:", 40, 280, 20, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, tmp + str, 190, 280, 8 | 16, 0xB71002, 0xFFF720, 1);
			}
		}
		
	// Fireworks when the total exceeds 50.
	if(tmp > 50){
		Tools.paintLihua();
	}
	
	paintHandcard(g, byte_Player_HandCards[byte_Current_Player],
			      byte_Player_HandCardState[byte_Current_Player],
			      (byte) 0, 6, 20);
	// The winning tile in slot 13 is drawn apart at x 218.
	paintMaJiangPai(byte_Player_HandCards
			[byte_Current_Player][13], 
			        (byte) 3, 218, 20);
	Tools.addImage(34, 17, 50, 20, (byte) 0, 1);
	Tools.drawNumber(33, 50, 55, "" + byte_Player_HandHuaNum[byte_Current_Player], 8, 13);
	
	if(bool_SuanFan_End){
		// The paging arrows bob by byte_SuanFan_Frame / 2 pixels.
		if (byte_SuanFan_Start > 0) {
			Tools.addImage(27, 112, 70 - byte_SuanFan_Frame / 2, 15,
					       0, 15, 15, 20,
					       (byte) 0, 1);
		}
		if (byte_SuanFan_Start + 5 < rule.getFanNameIndex()-1) {
			Tools.addImage(27, 112, 256 + byte_SuanFan_Frame / 2, 15,
					       0, 15, 15, 20,
					       (byte) 2, 1);
		}
	}
	Tools.addShandowString((byte) 4, "确定", 2, 300, 20, 0xB71002, 0xFFF720, 1);
  }
}


	
	
	

	/**玩家分数*/
	

	
	

	/**庄家编号*/
	

	/**庄家次数*/
	

	/**当前玩家编号*/
	

	/**放炮玩家编号*/
	

	

	/**麻将种类*/
	

	
	
	
	
	
	

	private void runSuanFan(){
		if(!bool_SuanFanDongHuaEnd){
			// Plays one fan animation at a time. The first set flag runs Tools.doSuanFanDongHua
			// each tick until it returns false and is then cleared; reaching the last flag ends
			// this phase.
			for(byte i=0;i<bool_SuanFanDongHua.length;i++){
				if(!bool_SuanFanDongHua[i]){
					if(i==bool_SuanFanDongHua.length-1){
						bool_SuanFanDongHuaEnd=true;
						byte_SuanFan_Start=0;
						byte_SuanFan_End=0;
						byte_SuanFan_Frame=0;
						break;
					}
					continue;
				}else{
					if(Tools.doSuanFanDongHua(i)){
						break;
					}else{
						bool_SuanFanDongHua[i]=false;
						if(i==bool_SuanFanDongHua.length-1){
							bool_SuanFanDongHuaEnd=true;
							byte_SuanFan_Start=0;
							byte_SuanFan_End=0;
							byte_SuanFan_Frame=0;
							break;
						}
					}
				}
			}
		}else{
			if(!bool_SuanFan_End){
				// Reveals one more row every 5 ticks. Each time a seventh, thirteenth and so on
				// row appears, the page moves on by 6; for example, End 7 sets Start to 6.
				byte_SuanFan_Frame++;
				if(byte_SuanFan_Frame==5){
					byte_SuanFan_Frame=0;
					byte_SuanFan_End++;
					if(byte_SuanFan_End%6==1&&byte_SuanFan_End>1){
						byte_SuanFan_Start+=6;
					}
					// The reveal ends when every fan row is shown.
					if(byte_SuanFan_End==rule.getFanNameIndex()){
						bool_SuanFan_End=true;
					}
				}
			}else{
				// After that, the frame cycles 0..3 to animate the arrows.
				byte_SuanFan_Frame++;
				byte_SuanFan_Frame%=4;
			}
		}
	}
	
	private void ctrlSuanFan(int key_code){
		// Keys settle the hand only after both phases. Before that, a confirm key only sets
		// Tools.bool_suanfan_donghua.
		if(bool_SuanFanDongHuaEnd&&bool_SuanFan_End){
			switch(key_code){
			// 确认：结算分数
			case 53:
			case -6:
			case -5:
				for(byte i=0;i<int_addScore.length;i++){
					int_addScore[i] = 0;
				}
				// getScore returns the per-seat deltas for this hand.
				int_addScore=rule.getScore(byte_Current_Player, byte_FangPao_Player, 
					byte_Player_DownFrom[byte_Current_Player], byte_Zhuang_Number, byte_Zhuang_Times);
				for(byte i=0;i<4;i++){
					// Story mode adjusts seat 0 only: item 6 halves a loss and item 7 doubles the
					// result. The task is checked on a positive result; for example, 1200 doubled
					// to 2400, then a times-3 reward gives 7200.
					if (byte_MaJiang_Type == MJTYPE_JQ && i == 0) {
						if(bool_ShiyongBeishu == 1&&int_addScore[0]<0){
							int_addScore[0]/=2;
						}else if(bool_ShiyongBeishu == 2){
							int_addScore[0]*=2;
						}
						if(int_addScore[0]>0){
							bool_renwu_goal = checkRenWu();
							if(bool_renwu_goal){
								canvas.setChengjiu("任务目标达成！", false);
								switch(byte_jiangli_type){
								case 0:
									canvas.setChengjiu("奖励道具" + JIANGLI[byte_jiangli_num], false);
									canvas.game_player_item[JIANGLINUM[byte_jiangli_num]]+=1;
									break;
								case 1:
									canvas.setChengjiu("获得金币翻" + byte_jiangli_num + "倍", false);
									int_addScore[i] *= (byte_jiangli_num);
									break;
								case 2:
									canvas.setChengjiu("额外获得金币" + (byte_jiangli_num * 100), false);
									int_addScore[i] += (byte_jiangli_num*100);
									break;
								}
							}
						}
					}
					// The delta is added to the seat's score.
					byte_Game_Score[i]+=int_addScore[i];
					//剧情连胜
					if (i == 0 && int_addScore[0] <= 0) {
						// The story win streak resets on a result of 0 or less and counts up on a
						// win, with achievements at 1, 5, 10 and 20.
						canvas.game_juqing_liansheng = 0;
					}			
					if(i==0&&int_addScore[0]>0){
						canvas.game_juqing_liansheng++;
						if(canvas.game_juqing_liansheng==1&&!canvas.game_player_goal[23])
							canvas.getChengJiu((byte)23);
						if(canvas.game_juqing_liansheng==5&&!canvas.game_player_goal[24])
							canvas.getChengJiu((byte)24);
						if(canvas.game_juqing_liansheng==10&&!canvas.game_player_goal[25])
							canvas.getChengJiu((byte)25);
						if(canvas.game_juqing_liansheng==20&&!canvas.game_player_goal[26])
							canvas.getChengJiu((byte)26);
			
						//剧情成绩赢
						switch(byte_MaJiang_Type){
						// Each mode keeps its own running total of seat 0's winnings.
						case 0:		
							canvas.game_win_jq += int_addScore[0];
							break;
						case 1:
							canvas.game_win_gb += int_addScore[0];
							break;
						case 2:
							canvas.game_win_nj += int_addScore[0];
							break;					
						case 3:
							canvas.game_win_sc += int_addScore[0];
							break;					
						case 4:
							canvas.game_win_gz += int_addScore[0];
							break;					
						case 5:					
							canvas.game_win_zj += int_addScore[0];
							break;					
						case 6:					
							canvas.game_win_sh += int_addScore[0];
							break;
						}
					}
				}
				if(byte_MaJiang_Type == MJTYPE_JQ){
					// Pattern achievements in story mode; the else-if chain grants at most one per
					// fan row.
					for(byte i=0;i<rule.getFanNameIndex();i++){
						if(!canvas.game_player_goal[27] && rule.getFanName()[i][0].equals("七对")){
							canvas.getChengJiu((byte)27);
						}else if(!canvas.game_player_goal[28] && rule.getFanName()[i][0].equals("九莲宝灯")){
							canvas.getChengJiu((byte)28);
						}else if(!canvas.game_player_goal[29] && rule.getFanName()[i][0].equals("大三元")){
							canvas.getChengJiu((byte)29);
						}else if(!canvas.game_player_goal[30] && rule.getFanName()[i][0].equals("大四喜")){
							canvas.getChengJiu((byte)30);
						}else if(!canvas.game_player_goal[31] && rule.getFanName()[i][0].equals("四暗刻")){
							canvas.getChengJiu((byte)31);
						}else if(!canvas.game_player_goal[32] && rule.getFanName()[i][0].equals("清一色")){
							canvas.getChengJiu((byte)32);
						}else if(!canvas.game_player_goal[33] && rule.getFanName()[i][0].equals("十三幺")){
							canvas.getChengJiu((byte)33);
						}
					}
				}
				// A mode total of 200000 grants that mode's achievement; the else-if chain gives
				// at most one per settlement.
				int t = 200000;
				if(canvas.game_win_jq >= t && !canvas.game_player_goal[34]){
					canvas.getChengJiu((byte)34);
				}else if(canvas.game_win_gb >= t && !canvas.game_player_goal[35]){
					canvas.getChengJiu((byte)35);
				}else if(canvas.game_win_gz >= t && !canvas.game_player_goal[36]){
					canvas.getChengJiu((byte)36);
				}else if(canvas.game_win_sc >= t && !canvas.game_player_goal[37]){
					canvas.getChengJiu((byte)37);
				}else if(canvas.game_win_zj >= t && !canvas.game_player_goal[38]){
					canvas.getChengJiu((byte)38);
				}else if(canvas.game_win_nj >= t && !canvas.game_player_goal[39]){
					canvas.getChengJiu((byte)39);
				}else if(canvas.game_win_sh >= t && !canvas.game_player_goal[40]){
					canvas.getChengJiu((byte)40);
				}
				byte_Game_State=GAME_JIESUAN;
				if(byte_MaJiang_Type == MJTYPE_JQ){
					int Maobi = 0;
					for(byte i=0;i<rule.getFanNameIndex();i++){
						Maobi += Integer.parseInt(rule.getFanName()[i][1]);
					}
				}
				// The first settlement grants achievement 0, the goal that unlocks the item button
				// and AI wins elsewhere in this class.
				if(!canvas.game_player_goal[0]){
					canvas.getChengJiu((byte)0);
				}
				break;
			// 上翻番种列表
			case 50:
			case -1:
				// Page up and down by six rows.
				if(byte_SuanFan_Start>0){
					byte_SuanFan_Start-=6;
				}
				break;
			// 下翻番种列表
			case 56:
			case -2:
				if(byte_SuanFan_Start+5<rule.getFanNameIndex()-1){
					byte_SuanFan_Start+=6;
				}
				break;
			}
		}else{
			if(!Tools.bool_suanfan_donghua &&
					(key_code==53||key_code==-6||key_code==-5)
				){
				System.out.println("bool_suanfan_donghua");
				Tools.bool_suanfan_donghua=true;
				return;
			}
		}		
	}
	
	private void paintJieSuan(Graphics g){
	paintJieMian(g);
	Tools.drawCaiDanBeiJing(g, 1, 0);
	// 表头
	Tools.addImage(181, 45, 76, 0, 48, 43, 24, 20, (byte) 0, 1);
	Tools.addImage(181, 103, 76, 0, 72, 43, 24, 20, (byte) 0, 1);
	Tools.addImage(181, 159, 76, 0, 96, 43, 24, 20, (byte) 0, 1);
	// One 34-pixel row per seat.
	for (int i = 0; i < 4; i++) {
		Tools.addRect((byte) 1, 23, 110 + i * 34, 195, 26, true, 20, 0xa764d9, 1);
		Tools.addARC((byte) 0, 38, 112 + i * 34, 56, 22, 4, 4, true, 20, 0x2c004a, 1);
		Tools.addARC((byte) 0, 97, 112 + i * 34, 54, 22, 4, 4, true, 20, 0x2c004a, 1);
		Tools.addARC((byte) 0, 154, 112 + i * 34, 54, 22, 4, 4, true, 20, 0x2c004a, 1);
	}
	
	// A self-draw shows one badge at the winner; otherwise the winner and the discarder get
	// separate badges.
	if(byte_Current_Player==byte_FangPao_Player){
		Tools.addImage(182, 18, 101 + byte_Current_Player * 34, 0, 0, 29, 29, 20, (byte) 0, 1);
		Tools.drawSelect(4, 87 + byte_Current_Player * 34);
	}else{
		Tools.addImage(182, 18, 101 + byte_Current_Player * 34, 29, 0, 29, 29, 20, (byte) 0, 1);
		Tools.addImage(182, 18, 101 + byte_FangPao_Player * 34, 58, 0, 29, 29, 20, (byte) 0, 1);
		Tools.drawSelect(4, 87 + byte_Current_Player * 34);
	}
	// Under MJTYPE_JS, the seat in MaJiangNanJing.gameBaoPai gets another badge when it is not -1.
	if(MaJiangNanJing.gameBaoPai != -1 && byte_MaJiang_Type == MJTYPE_JS){
		Tools.addImage(182, 18, 101 + MaJiangNanJing.gameBaoPai * 34, 29 * 4, 0, 29, 29, 20, (byte) 0, 1);
	}
	//平 赢的图片
	Tools.addImage(214, 66, 114, 0, 36 * 3, 45, 18, 0x10 | 1, (byte) 0, 1);
	Tools.addImage(214, 66, 148, 0, 18 * canvas.peida_base[0], 45, 18, 0x10 | 1, (byte) 0, 1);
	Tools.addImage(214, 66, 182, 0, 18 * canvas.peida_base[1], 45, 18, 0x10 | 1, (byte) 0, 1);
	Tools.addImage(214, 66, 216, 0, 18 * canvas.peida_base[2], 45, 18, 0x10 | 1, (byte) 0, 1);
	String tmp_addscore = "";
	for (int i = 0; i < 4; i++) {		
		// Deltas are drawn as absolute values, with different digit images for gains and losses.
		if(int_addScore[i]>=0){
			tmp_addscore=":"+Math.abs(int_addScore[i]);
			Tools.drawNumber(183, 124, 115 + i * 34, tmp_addscore, 8, 13);
		}else if(int_addScore[i]<0){
			tmp_addscore=":"+Math.abs(int_addScore[i]);
			Tools.drawNumber(184, 124, 115 + i * 34, tmp_addscore, 8, 13);
		}
	}
	
	for (byte i = 0; i < 4; i++) {
		// Negative scores are clamped to 0 in byte_Game_Score itself, not only on screen.
		if(byte_Game_Score[i]<=0){
			byte_Game_Score[i]=0;
		}
		Tools.drawNumber(33,180, 115 + i * 34,
				"" + byte_Game_Score[i], 8, 13);
	}
	if(byte_MaJiang_Type == MJTYPE_JS && MaJiangNanJing.gameShuangBei){
		Tools.addImage(35, 17, 260, 20, (byte) 0, 1);
	}
	// Task success badge in story mode.
	if(byte_MaJiang_Type == MJTYPE_JQ && bool_renwu_goal){
		Tools.addImage(225, 60, 19, 20, (byte) 0, 1);
	}
}

	
	
	
	
	
	
	// game rule
	

//////////////////////// paint function //////////////////////////////
	
	private void paintCaiDan(Graphics g){
		Tools.drawBG();
		Tools.drawCaiDanBeiJing(g, 0,3);
		// Four menu rows 34 pixels apart, with the chosen row highlighted.
		for(int i=0;i<4;i++){
			Tools.addImage(11, 79, 97+34*i, 0, 24*i, 83, 24, Graphics.TOP | Graphics.LEFT,(byte)0,1);
		}
		//选中
		Tools.addImage(12, 45, 92+33*byte_CaiDanChoose, 0, 0, 75, 36, Graphics.TOP | Graphics.LEFT,(byte)0,1);
		Tools.addImage(12, 120, 92+33*byte_CaiDanChoose, 0, 0, 75, 36, Graphics.TOP | Graphics.LEFT,(byte)1,1);
		Tools.addImage(11, 79, 97+34*byte_CaiDanChoose, 83, 24*byte_CaiDanChoose, 83, 24, Graphics.TOP | Graphics.LEFT,(byte)0,1);
	}
	
	
private void ctrlCaiDan(int keycode)  
 {
		switch(keycode){
		case MyGameCanvas.KEY_NUM2:
		case -1:
			// Up and down stay within 0..3.
			if(byte_CaiDanChoose>0){
				byte_CaiDanChoose--;
			}
			break;
		case MyGameCanvas.KEY_NUM8:
		case -2:
			if(byte_CaiDanChoose<3){
				byte_CaiDanChoose++;
			}
			break;
		case MyGameCanvas.KEY_NUM5:
			
		case -6:
		case -5:
			// Confirm: 0 resumes, 1 opens sound settings with the current volume, 2 opens help
			// returning to the table, and 3 opens the quit confirmation.
			switch(byte_CaiDanChoose){
			case 0://游戏继续
				bool_CaiDan = false;
				GameSound.stopCurMusic();
				break;
			case 1: //声音设置
			{	
				canvas.setting_level = (byte) GameSound.getVolume();
				MyGameCanvas.setST(MyGameCanvas.ST_SETTING);
			}
				break;
			case 2://游戏帮助
				MyGameCanvas.helpBeforeStatus = MyGameCanvas.ST_PLAY;	//帮助返回时回到牌桌
				MyGameCanvas.setST(MyGameCanvas.ST_HELP);
				break;
			case 3://返回主菜单
				bool_Queren = true;
				break;
				
			}
			break;
			
		// -7 resumes.
		case -7:
			bool_CaiDan = false;
			GameSound.stopCurMusic();
			break;
		
		}
 }
	
	private void ctrlJieSuan(int keycode)
	{
		// Any key first clears the ready-choice flag.
		isTing = false;
		// While game_isMessage is not set, message state 0 is requested and nothing else happens.
		if (!MyGameCanvas.game_isMessage) {
			MyGameCanvas.isFirstGame = true;
			MyGameCanvas.me.msg.toSendState(0);
			return;
		}

		// When game_first_time is false, scores are saved and a closing dialogue runs, followed by
		// the story intro state.
		if(!MyGameCanvas.me.game_first_time){
			String[] Duihua = null;
			Duihua = new String[5];
			Duihua[0] = " ";
			Duihua[1] = "马小诺：好困，再不睡觉我的身材要走样了，我们明天接着再打。";		
			Duihua[2] = "孟小非：好，明天早点来，我们好好的大战三百回合。";
			Duihua[3] = "凉爽妹：帅哥，明天一定要早点来哟~";
			Duihua[4] = "张奀琳：明天再来肯定要你输的只剩小底裤，嘻嘻！";

			MyGameCanvas.engine.saveScore();
			MyGameCanvas.setDuiHua(Duihua,(byte)25);
			MyGameCanvas.engine.byte_Game_State = GAME_JUQING;
			MyGameCanvas.setST(MyGameCanvas.ST_PLAY);
			return;
		}
		switch(keycode)
		{
		case MyGameCanvas.KEY_NUM5:
		case -6:
		case -5:
			
			if(byte_MaJiang_Type==MJTYPE_JQ){
				String str="";
				for(byte i=1;i<4;i++){
					if(byte_Game_Score[i]<=0){
						byte_Game_Score[i] = 0;
						byte_Game_State = GAME_SHENGLI;
						short_shengli_posY = -54;	
						if ( canvas.role[canvas.peida_base[i - 1] ].int_jinqian != 0 )
							if(!canvas.game_player_goal[canvas.peida_base[i - 1] + 3]){
							  canvas.getChengJiu( (byte)(canvas.peida_base[i - 1] + 3 ) );
						         
							}
					}
				}
				
				if(canvas.game_player_goal[3] == true && canvas.game_player_goal[4] == true &&
				canvas.game_player_goal[5] == true && canvas.game_player_goal[6] == true &&
				canvas.game_player_goal[7] == true && canvas.game_player_goal[8] == true &&
				canvas.game_player_goal[9] == false)
					canvas.getChengJiu( (byte)9 );
				
				saveScore();
				if(canvas.game_money_juqing>=10000)
					canvas.game_player_locked[3] = true;
				if(canvas.game_money_juqing>=50000)
					canvas.game_player_locked[4] = true;
				if(canvas.game_money_juqing>=100000)
					canvas.game_player_locked[5] = true;
				canvas.writeRms();
				if(byte_Game_State == GAME_SHENGLI)
					return;
				
				if(byte_Game_Score[0]<=0){
					byte_Game_Score[0] = 0;
					GameSound.playMusic("gamestart",-1);
					MyGameCanvas.setST(MyGameCanvas.ST_JUQINGMOSHI);
					Tools.removeAllSinleImage(new int[0]);	
				}
			}
			boolean tmp_lian = false;
			switch(byte_MaJiang_Type)
			{
			case MJTYPE_JQ:
				if(canvas.game_play_times>=3&&!canvas.game_isMessage)
				{	
						canvas.isFirstGame=true;
						canvas.msg.toSendState(0);	
						break;
				}	
				
				byte_Game_Start = 0;
				setDaoJu(new byte[] {
					2, });
				byte_DaoJu_Step = 0;
				byte_DaoJu_Type = 0;
				byte_DaoJu_Index = 0;
				bool_DaoJu_Buy = false;
				byte_Game_State = GAME_SHANGDIAN;			
				if(!canvas.bool_TiShi_Do[14] && byte_DaoJu_Types.length == 1 )
					canvas.setInfo2(MyGameCanvas.loadTxt("tishi_9") ,(byte) 14);
				break;
			case MJTYPE_SH:
			case MJTYPE_GB:
			case MJTYPE_SC:
			case MJTYPE_ZJ:
			case MJTYPE_GZ:
				byte_Game_Start = 0;
				byte_Game_State = GAME_XIPAI;
				break;
			case MJTYPE_JS:				
				MaJiangNanJing.gameBiXiaPan=false;
				for(byte tmp_Hu_1 = 0;tmp_Hu_1 < 13;tmp_Hu_1++){
					System.out.println("MaJiangNanJing.check_Fan["+tmp_Hu_1+"] == " + MaJiangNanJing.check_Fan[tmp_Hu_1]);
					if(MaJiangNanJing.check_Fan[tmp_Hu_1] == true){
						MaJiangNanJing.gameBiXiaPan=true;
						System.out.println("大胡比下盘");
						tmp_lian = true;
						break;
					}
				}
				if(MaJiangNanJing.gameBaoPai != -1){
					MaJiangNanJing.gameBiXiaPan=true;
					System.out.println("包牌比下盘");
				}
				byte_Game_Start = 0;
				byte_Game_State = GAME_XIPAI;
				break;				
			}

			for(byte i=0;i<4;i++)
			{
				if(int_addScore[i] <= 0) continue;
				if(i == byte_Zhuang_Number) {
					byte_Zhuang_Times++;
				}else{
					if(byte_MaJiang_Type == MJTYPE_JQ || byte_MaJiang_Type == MJTYPE_GB||byte_MaJiang_Type == MJTYPE_GZ)
					{
						byte_Zhuang_Number=(byte)((byte_Zhuang_Number+1)%4);
						byte_Zhuang_Times=1;
					}
					else if(byte_MaJiang_Type == MJTYPE_SC||byte_MaJiang_Type == MJTYPE_ZJ||byte_MaJiang_Type==MJTYPE_SH)				{
						byte_Zhuang_Number = i;
						byte_Zhuang_Times=1;						
					}
					else if(byte_MaJiang_Type == MJTYPE_JS&&!tmp_lian){
						byte_Zhuang_Number = (byte)((byte_Zhuang_Number+1)%4);
						byte_Zhuang_Times=1;
					}				
				}
			}//end for
			
			initGameDate();
			break;
		}
	}

	
	
	private void paintLiuJu(Graphics g) {
		paintJieMian(g);
		paintMaJiangZhuoMian(g, false);
		if(byte_LiuJu_Step == 0) {
			paintDaPai(g);
			Tools.addMask( 0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -0x70000000, 1);
			Tools.addImage(7, 14, 110, 0, 0, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)0, 1);
			Tools.addImage(7, 121, 110, 0, 0, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)1, 1);
			
			Tools.addImage(7, 14, 160, 0, 162, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)0, 1);
			Tools.addImage(7, 121, 160, 0, 162, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)1, 1);
			
			Tools.addImage(5, 26, 190,0, 0, 20, 18, Graphics.TOP | Graphics.LEFT, (byte)0, 1);
			Tools.addImage(5, 26 + 169, 190, 20, 0, 20, 18, Graphics.TOP | Graphics.LEFT, (byte)0, 1);

			Tools.addShandowString((byte)4,"是否摸海底牌",240>>>1,135,0x10|1,0xffffff,0,1);
			if(canvas.changjing_choose == 0 && !canvas.game_player_goal[0]) ;
			else Tools.addShandowString((byte)4,"需要支付5000",240>>>1,165,0x10|1,0xffffff,0,1);
		}else if(byte_LiuJu_Step == 1)
		{
			Tools.addMask( 0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -0x70000000,1);
			byte index = rule.search_Index(byte_Player_HandCardState[byte_Current_Player]);
			for(int i=0; i< index;i++)
			{			
				if(byte_Player_HandCardState[byte_Current_Player][i] != 5)
					paintMaJiangPai(byte_Player_HandCards[byte_Current_Player][i],(byte)3, 5+16*i,272);
				else 	
				{
					Tools.addImage(81+canvas.changjing_choose%4,5+16*i,272, 32, 1, 16, 24, Graphics.TOP | Graphics.LEFT, (byte)0,1);
				}
			}
			//花和杠
			for(int i=0; i<  index;i +=3)
			{			
				if(byte_Player_HandCardState[byte_Current_Player][i] == 5
						||byte_Player_HandCardState[byte_Current_Player][i] == 3
						||byte_Player_HandCardState[byte_Current_Player][i] == 4)
					paintMaJiangPai(byte_Player_HandCards[byte_Current_Player][i],(byte)3, 13+16*i,267);
			}
			
			//后摸牌
			for(int i=index; i<14&&byte_Player_HandCards[byte_Current_Player][i]!=-1;i++)
			{
				int tmp_x = 0;
				if(i==13)tmp_x=10+16*i;
				else tmp_x=7+16*i;
				paintMaJiangPai(byte_Player_HandCards[byte_Current_Player][i],(byte)3, tmp_x,269);
			}
		}else if(byte_LiuJu_Step == 2){
			Tools.addImage(185, 70, short_liuju_posY, 0, 0+47, 100, 47, Graphics.TOP | Graphics.LEFT, (byte) 0, 1);
		}
	}
	
	
	
	private void runLiuJu() {
		if(bool_Ting_Player == false) byte_LiuJu_Step = 2;
		if(byte_LiuJu_Step == 1)
		{
			if(Tools.doMoTingPai(bool_Ting_Player)){
				if (rule.checkHu(byte_Player_HandCards[0], byte_Player_HandCardState[0], byte_Player_HandHuas[0], byte_Player_HandHuaNum[0],
						byte_Player_OutCards, byte_Player_OutCardNum, 
						                    byte_Player_HandCards, byte_Player_HandCardState))
						{
						
							for (byte i = 0; i < bool_Action.length; i++) {
								bool_Action[i] = false;
							}
							
							bool_Action[4] = true;
							byte_Action_Choose = 4;
							byte_Game_State = GAME_MOPAIACTION;
						}else{
							byte_HaiDi_Num++;
							if(byte_HaiDi_Num == 10)
								byte_LiuJu_Step = 2;
							else
								byte_Player_HandCards[0][13] =(byte) (Math.abs(rnd.nextInt())%34);
						}
			}
		}else if(byte_LiuJu_Step == 2){
			short_liuju_posY+=20;
			if(short_liuju_posY > 136) short_liuju_posY = 136;	
		}
	}
	
	private void ctrlLiuJu(int keycode) {
		isTing = false;
		if(byte_LiuJu_Step == 1) return;
		if(byte_LiuJu_Step == 0)
		{
		
			switch(keycode){
			case MyGameCanvas.KEY_NUM5:
						
			case -6:
			case -5:
				if(canvas.changjing_choose == 0 && !canvas.game_player_goal[0])
				{
					byte_LiuJu_Step = 1;
					byte_Current_Player = 0;
					byte_Player_HandCards[0][13] = (byte) (Math.abs(rnd.nextInt())%34);
					byte_HaiDi_Num = 0;
					isHaiDi = true;
				}
				else
				{
					if(byte_Game_Score[0] >= 5000)
					{
						byte_Game_Score[0] -= 5000;
						byte_LiuJu_Step = 1;
						byte_Current_Player = 0;
						byte_Player_HandCards[0][13] = (byte) (Math.abs(rnd.nextInt())%34);
						byte_HaiDi_Num = 0;
						isHaiDi = true;
						if(!canvas.bool_TiShi_Do[21])
							canvas.setInfo2(MyGameCanvas.loadTxt("tishi_17") ,(byte) 21);
					}
					else
						canvas.setTiShi("金钱不足，无法摸取海底牌");
						
				}
				break;
			case -7:
				byte_LiuJu_Step = 2;
				isHaiDi = false;
				break;
			}
			return;
		}
		else if(byte_LiuJu_Step == 2&&! (short_liuju_posY != 136) ){
			switch(keycode){
			case MyGameCanvas.KEY_NUM5:
			case -6:
			
			case -7:
			case -5:
			{
				switch(byte_MaJiang_Type)
				{
				case MJTYPE_JQ:
					canvas.game_play_times ++;
					if(canvas.game_play_times >= 3 && !canvas.game_isMessage )
					{
							canvas.isFirstGame=true;
							canvas.msg.toSendState(0);	
						break;
					}		
					
					byte_Game_Start = 0;
					setDaoJu(new byte[] {
						2, });
					byte_DaoJu_Step = 0;
					byte_DaoJu_Type = 0;
					byte_DaoJu_Index = 0;
					bool_DaoJu_Buy = false;
					byte_Game_State = GAME_SHANGDIAN;
					if(!canvas.bool_TiShi_Do[14] && byte_DaoJu_Types.length == 1 )
						canvas.setInfo2(MyGameCanvas.loadTxt("tishi_9") ,(byte) 14);
					break;
				case MJTYPE_SH:
				case MJTYPE_GB:
				case MJTYPE_ZJ:
				case MJTYPE_GZ:
				case MJTYPE_SC:
					byte_Game_Start = 0;
					byte_Game_State = GAME_XIPAI;
					break;
				case MJTYPE_JS:				
					MaJiangNanJing.gameBiXiaPan=true;
					System.out.println("流局比下盘");
					byte_Game_Start = 0;
					byte_Game_State = GAME_XIPAI;
					break;				
				}
				initGameDate();
				break;
			}
			}
		}
	}

	private void paintShengLi(Graphics g) {
		paintJieMian(g);
		paintMaJiangZhuoMian(g, false);
		paintDaPai(g);
		Tools.addImage(185, 22, short_shengli_posY, 0, 0, 195, 47, Graphics.TOP | Graphics.LEFT, (byte) 0, 1);
		Tools.paintLihua();
	}
	
	short short_shengli_posY = -54;
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

	
	
	
	
	
	
	
	
	
	
	
	
	
	public static final byte MJTYPE_JQ = 0;
	public static final byte MJTYPE_GB = 1;
	public static final byte MJTYPE_JS = 2;
	public static final byte MJTYPE_SC = 3;
	public static final byte MJTYPE_GZ = 4;
	public static final byte MJTYPE_ZJ = 5;
	public static final byte MJTYPE_SH = 6;	
	
	

	
	
	
	
	

	
	
	
	
	
	

	
	
	
	
	

	
	

	// 杠
	// 吃
	// 听

	
	
	
	

	
	
	

	
	
	
	
	
	
	

	
	
	
	
	
	
	
	
	protected static final byte GAME_DUIHUA = -3;

		
		
		
		
		
		
		
		
		
		
		
		
		
		
		
		/**
		 * 各家已发到手的牌张数
		 */
		
		/**
		 * 当前发牌堆所在位置
		 */
		
		/**
		 * 当前摞已经发了几轮了
		 */
		
		//当前选中的手牌
		
		
		//各家庄标志坐标 x,y
		private static final short[] short_Zhuang_Pos = new short[]{
			117,304,207,215,144,175,8,215};
		
		//Game State 游戏主状态
		protected static final byte GAME_RENWU = -2;
		protected static final byte GAME_SHANGDIAN = -1;
		//游戏状态序列
		protected static final byte GAME_XIPAI = 0;
		protected static final byte GAME_FAPAI = 1;
		protected static final byte GAME_LIPAI = 2;
		protected static final byte GAME_MOPAI = 3;
		protected static final byte GAME_XUANPAI = 4;
		protected static final byte GAME_DAPAI = 5;
		protected static final byte GAME_PENGPAI = 6;
		protected static final byte GAME_GANGPAI = 7;
		protected static final byte GAME_ANGANGPAI = 8;
		protected static final byte GAME_CHIPAI = 9;
		protected static final byte GAME_MOPAIACTION = 10;
		//	玩家摸牌时杠牌选择
		protected static final byte GAME_MOPAISELECTGANG = 11;
		//玩家摸牌时吃牌选择
		protected static final byte GAME_CHIPAIACTION = 12;
		//玩家选择吃牌位置
		protected static final byte GAME_MESELECTCHIPAI = 13;		
		//	玩家摸牌时宣布听牌
		protected static final byte GAME_MOPAISELECTTING = 14;
		protected static final byte GAME_HUPAI = 15;
		//流局
		protected static final byte GAME_LIUJU = 16;
		protected static final byte GAME_SUANFAN = 17;
		protected static final byte GAME_JIESUAN = 18;
		protected static final byte GAME_SHENGLI = 19;
		protected static final byte GAME_JUQING = 20;

		//牌编号
		public static final byte CARD_WAN1 = 0;
		public static final byte CARD_WAN2 = 1;
		public static final byte CARD_WAN3 = 2;
		public static final byte CARD_WAN4 = 3;
		public static final byte CARD_WAN5 = 4;
		public static final byte CARD_WAN6 = 5;
		public static final byte CARD_WAN7 = 6;
		public static final byte CARD_WAN8 = 7;
		public static final byte CARD_WAN9 = 8;
		
		public static final byte CARD_TONG1 = 9;
		public static final byte CARD_TONG2 = 10;
		public static final byte CARD_TONG3 = 11;
		public static final byte CARD_TONG4 = 12;
		public static final byte CARD_TONG5 = 13;
		public static final byte CARD_TONG6 = 14;
		public static final byte CARD_TONG7 = 15;
		public static final byte CARD_TONG8 = 16;
		public static final byte CARD_TONG9 = 17;
		
		public static final byte CARD_SUO1 = 18;
		public static final byte CARD_SUO2 = 19;
		public static final byte CARD_SUO3 = 20;
		public static final byte CARD_SUO4 = 21;
		public static final byte CARD_SUO5 = 22;
		public static final byte CARD_SUO6 = 23;
		public static final byte CARD_SUO7 = 24;
		public static final byte CARD_SUO8 = 25;
		public static final byte CARD_SUO9 = 26;
		
		public static final byte CARD_DONG = 27;
		public static final byte CARD_NAN = 28;
		public static final byte CARD_XI = 29;
		public static final byte CARD_BEI = 30;
		public static final byte CARD_ZHONG = 31;
		public static final byte CARD_FA = 32;
		public static final byte CARD_BAI = 33;
		
		public static final byte CARD_HUA1 = 34;
		public static final byte CARD_HUA2 = 35;
		public static final byte CARD_WAN = 0;//0～8
		public static final byte CARD_TONG = 1;//9-17
		public static final byte CARD_SUO = 2;//18-26
		public static final byte CARD_ZI = 3;//27-33
		public static final byte CARD_HUA = 4;//34,35
		public static final short CARD_COUNT = 144;//全部牌张数
		public static final byte CARD_KIND_COUNT = 36;//牌种数
		public static final byte CARD_HAND_COUNT = 14;//手牌张数
		
		public static final byte CARD_NORMAL = 0x00;
		public static final byte CARD_SHUN = 0x01;
		public static final byte CARD_KE = 0x02;
		public static final byte CARD_GANG1 = 0x03;
		public static final byte CARD_GANG2 = 0x04;
		public static final byte CARD_ANGANG = 0x05;
		
		private void runShengLi(){
			short_shengli_posY += 20; 
			if(short_shengli_posY>136){
				short_shengli_posY = 136;
			}
		}
		private void ctrlShengLi(int key){
			if((key==53)
			||key == -5){
				if(short_shengli_posY == 136){
					switch(byte_MaJiang_Type){
					case 0:
						GameSound.playMusic("gamestart", -1);
						MyGameCanvas.setST(MyGameCanvas.ST_CHANGJING);
						Tools.removeAllSinleImage(new int[0]);
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						GameSound.playMusic("gamestart", -1);
						MyGameCanvas.setST(MyGameCanvas.ST_ZIYOUMOSHI);
						Tools.removeAllSinleImage(new int[0]);
						break;
					}
				}
			}
		}
		//各牌种编号的开始值
		public final static byte[] CARD_KIND_START = new byte[]{0,9,18,27,34}; 
		public final static byte[] CARD_KIND = new byte[]{
			//万		
			0,0,0,0,0,0,0,0,0,
			//筒
			1,1,1,1,1,1,1,1,1,
			//索
			2,2,2,2,2,2,2,2,2,
			//东南西北中发白
			3,3,3,3,3,3,3,
			//花
			4,4};	//每张牌所属的牌种 { CARD_WAN, CARD_TONG, CARD_SUO, CARD_ZI, CARD_HUA }
		
		public final static boolean[] CARD_YAOJIUPAI= new boolean[]{
			//幺九牌标识
			//万		
			true,false,false,false,false,false,false,false,true,
			//筒
			true,false,false,false,false,false,false,false,true,
			//索
			true,false,false,false,false,false,false,false,true,
			//东南西北中发白
			false,false,false,false,false,false,false,
			//花
			false,false
			};
		
		public final static boolean[] CARD_HUAPAI= new boolean[]{
				//花牌标识
				//万
				true,true,true,true,true,true,true,true,true,
				//筒
				true,true,true,true,true,true,true,true,true,
				//索
				true,true,true,true,true,true,true,true,true,
				//字
				false,false,false,false,false,false,false,
				false,false};
		
		public final static boolean[] CARD_ZIPAI = new boolean[]{
				//字牌标识
				//万
				false,false,false,false,false,false,false,false,false,
				//筒
				false,false,false,false,false,false,false,false,false,
				//索
				false,false,false,false,false,false,false,false,false,
				//字
				true,true,true,true,true,true,true,
				//花牌
				false,false};
		
		public final static byte[] SHISANYAO_CARDS = new byte[]{
			CARD_WAN1,CARD_WAN9,CARD_TONG1,CARD_TONG9,CARD_SUO1,
			CARD_SUO9,CARD_DONG,CARD_NAN,CARD_XI,CARD_BEI,
			CARD_ZHONG,CARD_FA,CARD_BAI	
		};
		
		public final static byte[][] JIUBAOLIANDENG_CARDS = new byte[][]{
				
				{CARD_WAN1,CARD_WAN1,CARD_WAN1,CARD_WAN2,
				 CARD_WAN3,CARD_WAN4,CARD_WAN5,CARD_WAN6,
			     CARD_WAN7,CARD_WAN8,CARD_WAN9,CARD_WAN9,
			     CARD_WAN9},
			     
			     {CARD_TONG1,CARD_TONG1,CARD_TONG1,CARD_TONG2,
				  CARD_TONG3,CARD_TONG4,CARD_TONG5,CARD_TONG6,
			      CARD_TONG7,CARD_TONG8,CARD_TONG9,CARD_TONG9,
			      CARD_TONG9},
			      
			      {CARD_SUO1,CARD_SUO1,CARD_SUO1,CARD_SUO2,
				   CARD_SUO3,CARD_SUO4,CARD_SUO5,CARD_SUO6,
				   CARD_SUO7,CARD_SUO8,CARD_SUO9,CARD_SUO9,
				   CARD_SUO9}
				
		};
		byte byte_chakan_frame = 0;
		
		private void paintJieMian(Graphics g){
			byte_chakan_frame++;
			byte_chakan_frame%=12;
			Tools.addImage(186+canvas.changjing_choose%4,0,28,20,(byte)0,1);
			Tools.addImage(162,0,0,20,(byte)0,1);
			Tools.addImage(162,120,0,20,(byte)1,1);
			Tools.addImage(94,216,5,0,0,24,18,20,(byte)0,1);
			Tools.drawNumber(33,187,6,""+byte_Game_Score[1],8,13);
			Tools.drawNumber(33,120,6,""+byte_Game_Score[2],8,13);
			Tools.drawNumber(33,53,6,""+byte_Game_Score[3],8,13);
			Tools.drawZuanShi(g, 0, 5);
			Tools.drawZuanShi(g, 216, 5);
			if(byte_MaJiang_Type==MJTYPE_JS){
				if(MaJiangNanJing.gameShuangBei){
					Tools.addImage(35,161,44,20,(byte)0,1);
				}
			}
			if(byte_MaJiang_Type==MJTYPE_ZJ && byte_Game_State > GAME_FAPAI){
				paintMaJiangPai(MaJiangZheJiang.byte_card_caishen, (byte)1, 162, 28);
			}
			if(byte_MaJiang_Type>0){Tools.addImage(218,178,25,20,(byte)0,1);
			Tools.addImage(217,185,29,0,17*(byte_MaJiang_Type-1),51,17,20,(byte)0,1);}
			if(byte_Game_State>=GAME_LIPAI){
				Tools.addImage(224,0,28,20,(byte)0,1);
				Tools.drawNumber(33,66,33,""+(144-short_in_cards_index),8,13);
				}
			canvas.role[canvas.peida_base[2]].paintPlayer(g,-60,80,(byte)1);
			canvas.role[canvas.peida_base[1]].paintPlayer(g,75,40,(byte)0);
			canvas.role[canvas.peida_base[0]].paintPlayer(g,178,80,(byte)0);
			if(!bool_DaoJu && !canvas.bool_tishi){	
				canvas.role[canvas.peida_base[2]].paintTalk(g,0,95,(byte)1);
				canvas.role[canvas.peida_base[1]].paintTalk(g,45,55,(byte)0);
				canvas.role[canvas.peida_base[0]].paintTalk(g,150,95,(byte)0);}
			Tools.addImage(163+canvas.changjing_choose%4,0,320,36,(byte)0,1);
			Tools.addImage(161,0,320,0,24,56,24,36,(byte)0,1);
			Tools.addImage(160,60,299,byte_chakan_frame/3*54,0,54,19,20,(byte)0,1);
			if(byte_MaJiang_Type==MJTYPE_JQ&&(!bool_Ting_Player||!canvas.game_player_goal[0]))
			Tools.addImage(161,184,320,0,0,56,24,36,(byte)0,1);
			if(byte_MaJiang_Type==MJTYPE_JS||byte_MaJiang_Type==MJTYPE_SH||byte_MaJiang_Type==MJTYPE_JQ){
				//显示：花牌数量
				Tools.addImage(34,143,299,20,(byte)0,1);
				Tools.drawNumber(33,176,302,""+byte_Player_HandHuaNum[0],8,13);
				Tools.addImage(213,0,187,0,canvas.peida_base[2]*22,49,22,20,(byte)0,1);
				Tools.addImage(34,0,207,20,(byte)0,1);
				Tools.drawNumber(33,33,210,""+byte_Player_HandHuaNum[3],8,13);
				Tools.addImage(213,86,157,0,canvas.peida_base[1]*22,49,22,20,(byte)0,1);
				Tools.addImage(34,136,157,20,(byte)0,1);
				Tools.drawNumber(33,169,160,""+byte_Player_HandHuaNum[2],8,13);
				Tools.addImage(213,190,187,0,canvas.peida_base[0]*22,49,22,20,(byte)0,1);
				Tools.addImage(34,199,207,20,(byte)0,1);
				Tools.drawNumber(33,232,210,""+byte_Player_HandHuaNum[1],8,13);
			}
				//庄家/头家
				Tools.addImage(36,short_Zhuang_Pos[byte_Zhuang_Number*2],short_Zhuang_Pos[byte_Zhuang_Number*2+1],20,(byte)0,1);
				
			}
			/**
			 * 发牌堆
			 * 主发牌过程
			 * @param g
			 */
			private void paintFaPaiDui(Graphics g){
				for(int i=0;i<byte_FaPai_Dui;i++){
					Tools.addImage(81+canvas.changjing_choose%4,68+26*i,220,48,1,26,27,20,(byte)0,1);
				}
				if(byte_FaPai_Dui==4&&byte_FaPai_Num[0]==0)return;
				Tools.addImage(81+canvas.changjing_choose%4,byte_FaPai_DuiPos[byte_FaPai_Index][0],byte_FaPai_DuiPos[byte_FaPai_Index][1],48,1,26,27,20,(byte)0,1);
			}
			/**
			 * 发牌发到桌面
			 * @param g
			 */
			private void paintFaPaiZhuoMian(Graphics g){
				for(int i=0;i<byte_FaPai_Num[2];i++){
					Tools.addImage(81+canvas.changjing_choose%4,50+10*i,183,42,28,10,14,20,(byte)0,1);						
				}
				for(int i=0;i<byte_FaPai_Num[0];i++){
					Tools.addImage(81+canvas.changjing_choose%4,7+16*i,269,0,0,16,25,20,(byte)0,1);						
					paintFaPaiWord(g,byte_Player_HandCards[0][i],7+16*i,269);				
				}
				if(byte_FaPai_Num[3]==13){
					Tools.addImage(81+canvas.changjing_choose%4,55,189,108,35,15,21,20,(byte)0,1);		
				}
				if(byte_FaPai_Num[3]>=12){
					Tools.addImage(81+canvas.changjing_choose%4,41,201,88,33,19,24,20,(byte)0,1);		
				}
				if(byte_FaPai_Num[3]>=8){
					Tools.addImage(81+canvas.changjing_choose%4,25,215,101,0,23,28,20,(byte)0,1);		
				}
				if(byte_FaPai_Num[3]>=4){
					Tools.addImage(81+canvas.changjing_choose%4,7,231,74,0,27,33,20,(byte)0,1);		
				}
				Tools.addImage(81+canvas.changjing_choose%4,1,251,53,35,16,20,20,(byte)0,1);
				
				
				if(byte_FaPai_Num[1]==13){
					Tools.addImage(81+canvas.changjing_choose%4,170,189,108,35,15,21,20,(byte)1,1);		
				}
				if(byte_FaPai_Num[1]>=12){
					Tools.addImage(81+canvas.changjing_choose%4,180,201,88,33,19,24,20,(byte)1,1);		
				}
				if(byte_FaPai_Num[1]>=8){
					Tools.addImage(81+canvas.changjing_choose%4,192,215,101,0,23,28,20,(byte)1,1);		
				}
				if(byte_FaPai_Num[1]>=4){
					Tools.addImage(81+canvas.changjing_choose%4,206,231,74,0,27,33,20,(byte)1,1);		
				}
				Tools.addImage(81+canvas.changjing_choose%4,223,251,53,35,16,20,20,(byte)1,1);
			}	
		
			//各牌种牌面文字的裁剪参数
			private static final byte[][] byte_WordClip = new byte[][]{{99,16,11,16,2,7},{126,17,14,17,1,6},{99,17,11,17,2,6},{96,15,12,15,2,7},{126,19,14,19,4,10}};
			private void paintFaPaiWord(Graphics g,int index,int x,int y){
				short imgIndex;
				byte kindIndex;
				if(index<9){imgIndex = 86;kindIndex=0;}
				else if(index<18){imgIndex = 88;kindIndex=1;}
				else if(index<27){imgIndex = 90;kindIndex=2;}
				else {imgIndex = 92;kindIndex=3;}
				Tools.addImage(imgIndex,x+byte_WordClip[kindIndex][4],y+byte_WordClip[kindIndex][5],byte_WordClip[kindIndex][2]*(index%9),0,byte_WordClip[kindIndex][2],byte_WordClip[kindIndex][3],20,(byte)0,1);

			}
			private void paintMaJiangZhuoMian(Graphics g,boolean bool_offLine){
				byte index = 0;
				index = GameRule.search_Index(byte_Player_HandCardState[2]);
				for(int i=0;i<index;i++){
					Tools.addImage(81+canvas.changjing_choose%4,176-10*i,185,42,43,10,13,20,(byte)0,1);						
				}
					for(int i=index;i<CARD_HAND_COUNT&&byte_Player_HandCards[2][i]!=-1;i++){
						Tools.addImage(81+canvas.changjing_choose%4,50+10*(i-index),183,42,28,10,14,20,(byte)0,1);						
					}
					index = GameRule.search_Index(byte_Player_HandCardState[1]);
					for(int i=0;i<index/3;i++){
						Tools.addImage(81+canvas.changjing_choose%4,178-9*i,192,70,38,18,17,20,(byte)1,1);						
					}
					if(index==0)Tools.addImage(81+canvas.changjing_choose%4,170,189,108,35,15,21,20,(byte)1,1);		
					if(index<=3)Tools.addImage(81+canvas.changjing_choose%4,180,201,88,33,19,24,20,(byte)1,1);		
					if(index<=6)Tools.addImage(81+canvas.changjing_choose%4,192,215,101,0,23,28,20,(byte)1,1);		
					if(index<=9)Tools.addImage(81+canvas.changjing_choose%4,206,231,74,0,27,33,20,(byte)1,1);		
					Tools.addImage(81+canvas.changjing_choose%4,223,251,53,35,16,20,20,(byte)1,1);
					if(byte_Player_HandCards[1][13]!=-1)
					Tools.addImage(81+canvas.changjing_choose%4,228,258,53,35,16,20,20,(byte)1,1);
				
					index = GameRule.search_Index(byte_Player_HandCardState[3]);
					for(int i=0;i<index/3;i++){
						Tools.addImage(81+canvas.changjing_choose%4,42+9*i,192,70,38,18,17,20,(byte)0,1);						
					}
					if(index==0)Tools.addImage(81+canvas.changjing_choose%4,55,189,108,35,15,21,20,(byte)0,1);		
					if(index<=3)Tools.addImage(81+canvas.changjing_choose%4,41,201,88,33,19,24,20,(byte)0,1);		
					if(index<=6)Tools.addImage(81+canvas.changjing_choose%4,25,215,101,0,23,28,20,(byte)0,1);		
					if(index<=9)Tools.addImage(81+canvas.changjing_choose%4,7,231,74,0,27,33,20,(byte)0,1);		
					Tools.addImage(81+canvas.changjing_choose%4,1,251,53,35,16,20,20,(byte)0,1);
					if(byte_Player_HandCards[3][13]!=-1)
					Tools.addImage(81+canvas.changjing_choose%4,-4,258,53,35,16,20,20,(byte)0,1);
				
					if(bool_offLine)return;
					index = GameRule.search_Index(byte_Player_HandCardState[0]);
					for(int i=0;i<index;i++){
						if(byte_Player_HandCardState[0][i]!=5)
						{Tools.addImage(81+canvas.changjing_choose%4,5+16*i,272,16,1,16,24,20,(byte)0,1);
						this.paintFaPaiWord(g, this.byte_Player_HandCards[0][i], 5+16*i, 268);}
						else Tools.addImage(81+canvas.changjing_choose%4,5+16*i,272,32,1,16,24,20,(byte)0,1);//暗杠牌背面朝上
					}
					//杠牌的第四张叠在一组的上面
					for(int i=0;i<index;i+=3){
						if(byte_Player_HandCardState[0][i]==5||byte_Player_HandCardState[0][i]==3||byte_Player_HandCardState[0][i]==4)
						{Tools.addImage(81+canvas.changjing_choose%4,13+16*i,267,16,1,16,24,20,(byte)0,1);
						this.paintFaPaiWord(g, this.byte_Player_HandCards[0][i], 13+16*i, 262);}
					}
					int tmp_x;
					for(int i=index;i<CARD_HAND_COUNT&&byte_Player_HandCards[0][i]!=-1;i++){
						if(i==13){
							tmp_x = 10+16*i;
						}else tmp_x = 7+16*i;
						if(byte_XuanPai_Index==i){
							Tools.addImage(81+canvas.changjing_choose%4,tmp_x,265,0,0,16,25,20,(byte)0,1);
							paintFaPaiWord(g,byte_Player_HandCards[0][i],tmp_x,265);
						}
						else{
							 Tools.addImage(81+canvas.changjing_choose%4,tmp_x,269,0,0,16,25,20,(byte)0,1);
							 paintFaPaiWord(g,byte_Player_HandCards[0][i],tmp_x,269);
						}
					}
			}

	
	
	// 游戏场景
	 // 游戏状态

	// 胡牌动画
	

	// 玩家动作
	
	
	
	
	
	
	
	

	
	
	
	
	

	// 麻将类型： 0-剧情 1至6-自由模式
	

	// 道具
	

	/************************************ 基本动画 ***************************************/

	 // 选牌索引
	 // 出牌回合
	 // 出牌

	// 显示打牌文字
	

	/** 显示选择打出牌 */
	private void paintXuanZe(Graphics g)
	{
		Tools.addImage(81 + canvas.changjing_choose % 4, 4 + 16 * byte_XuanPai_Index, 230, 0, 25, 22, 32, 20, (byte) 0, 1);
		paintDaPaiWord(g, byte_Player_HandCards[0][byte_XuanPai_Index], 3 + 16 * byte_XuanPai_Index, 230);
	}

	/** ************************************ 打牌特效 ****************************************** */
	private void paintXuanActionPai(Graphics g)
	{
		byte index = GameRule.search_Index(byte_Player_HandCardState[0]);
		for (int i = 0; i < index; i++)
		{
			// 正面
			if (byte_Player_HandCardState[0][i] != 5)
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, 5 + 16 * i, 272, 16, 1, 16, 24, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], 5 + 16 * i, 268);
			}
			else // 背面
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, 5 + 16 * i, 272, 32, 1, 16, 24, 20, (byte) 0, 1);
			}
		}

		/************************** ***** 动作牌显示 ****************************/
		int tmp_x = 0;
		for (int i = 0; i < index; i = i + 3)
		{
			if (byte_Player_HandCardState[0][i] == 5 || byte_Player_HandCardState[0][i] == 3 || byte_Player_HandCardState[0][i] == 4)
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, 13 + 16 * i, 267, 16, 1, 16, 24, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], 13 + 16 * i, 262);
			}
		}
		// 普通牌及被选中牌(带动画)
		for (int i = index; i < 14; i++)
		{
			if (byte_Player_HandCards[0][i] == -1)
				break;
			if (i == 13)
			{
				tmp_x = 10 + 16 * i;
			}
			else
			{
				tmp_x = 7 + 16 * i;
			}
			if (byte_Game_State == GAME_MESELECTCHIPAI && (byte_Chi[byte_Chi_Index * 2] == i || byte_Chi[byte_Chi_Index * 2 + 1] == i))
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 265, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 265);
			}
			else if (byte_Game_State == GAME_MOPAISELECTGANG && (byte_Gang[byte_Gang_Index * 4] == i || byte_Gang[byte_Gang_Index * 4 + 1] == i || byte_Gang[byte_Gang_Index * 4 + 2] == i || byte_Gang[byte_Gang_Index * 4 + 3] == i))
			{// 暗杠时
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 265, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 265);
			}
			else if (byte_Game_State == GAME_MOPAISELECTTING && byte_Ting[byte_Ting_Index] == i)
			{// 听牌动画
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 265, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 265);
			}
			else
			{
				Tools.addImage(81 + canvas.changjing_choose % 4, tmp_x, 269, 0, 0, 16, 25, 20, (byte) 0, 1);
				paintFaPaiWord(g, byte_Player_HandCards[0][i], tmp_x, 269);
			}
		}
	}

	private void paintDaPaiWord(Graphics g, int index, int x, int y)
	{
		short imgIndex;
		if (index < 9)
			imgIndex = 85;
		else
			if (index < 18)
				imgIndex = 87;
			else
				if (index < 27)
					imgIndex = 89;
				else
					imgIndex = 91;

		Tools.addImage(imgIndex, x + byte_WordClip[4][4], y + byte_WordClip[4][5], byte_WordClip[4][2] * (index % 9), 0, byte_WordClip[4][2], byte_WordClip[4][3], 20, (byte) 0, 1);
	}

	// 听牌位置
	public static final int[][] pos___ =
	{
	{ 33, 243 },
	{ 34, 243 },
	{ 34, 244 },
	{ 33, 244 } };

	byte byte_Dapai_Frame = 0;

	private void paintDaPai(Graphics g)
	{
		byte_Dapai_Frame++;
		byte_Dapai_Frame %= 8;
		for (int i = 0; i < 4; i++)
		{
			if (byte_Game_State == GAME_CHIPAIACTION && byte_Dapai_Frame < 4 && i == byte_Current_Player)
			{
				continue;
			}
			else
				if ((byte_Game_State == GAME_CHIPAI || byte_Game_State == GAME_PENGPAI || byte_Game_State == GAME_GANGPAI) && byte_Dapai_Frame < 4 && i == byte_Player_ToDown && byte_jingtan_frame < 15)
				{
					continue;
				}
			// 出的牌（加动画）
			if (byte_Cut_Out_Turn != -1 && byte_Cut_Out_Pai[i] != -1)
			{
				paintMaJiangPai(byte_Cut_Out_Pai[i], (byte) 2, short_Out_Card_Pos[i][0], short_Out_Card_Pos[i][1]);
			}
		}

		if (bool_Ting_Player)
		{
			byte_Ting_Frame++;
			byte_Ting_Frame %= 12;
			Tools.addImage(178, 1, 251, 0, 50 * (byte_Ting_Frame % 3), 110, 50, 20, (byte) 0, 1);
			Tools.addImage(178, 111, 251, 0, 50 * (byte_Ting_Frame % 3), 110, 50, 20, (byte) 1, 1);
			Tools.addImage(173, pos___[byte_Ting_Frame / 3][0], pos___[byte_Ting_Frame / 3][1], 93, 24, 31, 31, 20, (byte) 0, 1);
			if (byte_MaJiang_Type == MJTYPE_JQ && canvas.game_player_goal[0])
			{
				// 瞪眼
				Tools.addImage(232, 195, 318 - byte_Ting_Frame % 4 / 2, 36, (byte) 0, 1);
			}
		}
	}

	private static final short[][] short_Out_Card_Pos =
	{
	{ 110, 232 },
	{ 160, 218 },
	{ 110, 199 },
	{ 60, 218 } };// 打出牌位置

	/** 庄家图片在绘图时的坐标位置 */
	

	/**
	 * ********************************** 选择 动作牌显示 *****************************
	 */
	byte byte_ActionChoosePai_Frame = 0;

	private void paintActionChoosePai(Graphics g)
	{
		byte_ActionChoosePai_Frame++;
		byte_ActionChoosePai_Frame %= 4;
		// 箭头
		if (byte_Game_State == GAME_MESELECTCHIPAI)
		{
			// 显示动画
			Tools.addImage(173, 12 + 16 * byte_Chi[byte_Chi_Index * 2], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
			Tools.addImage(173, 12 + 16 * byte_Chi[byte_Chi_Index * 2 + 1], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
		}
		else
			if (byte_Game_State == GAME_MOPAISELECTGANG)
			{
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4 + 1], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4 + 2], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				Tools.addImage(173, 12 + 16 * byte_Gang[byte_Gang_Index * 4 + 3], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
			}
			else
				if (byte_Game_State == GAME_MOPAISELECTTING)
				{
					Tools.addImage(173, 12 + 16 * byte_Ting[byte_Ting_Index], 261 - byte_ActionChoosePai_Frame / 2 * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
				}
	}

	void saveScore()
	{
		switch (byte_MaJiang_Type)
		{
		case 0:
			canvas.game_play_times++;
			if (!canvas.game_player_goal[1] && canvas.game_play_times == 10)
			{
				canvas.getChengJiu((byte) 1);
			}
			else
				if (!canvas.game_player_goal[2] && canvas.game_play_times == 100)
				{
					canvas.getChengJiu((byte) 2);
				}
			// 保存玩家分数
			canvas.game_money_juqing = byte_Game_Score[0];
			if (canvas.role[canvas.peida_base[0]].int_jinqian != 0)
				canvas.role[canvas.peida_base[0]].int_jinqian = byte_Game_Score[1];
			if (canvas.role[canvas.peida_base[1]].int_jinqian != 0)
				canvas.role[canvas.peida_base[1]].int_jinqian = byte_Game_Score[2];
			if (canvas.role[canvas.peida_base[2]].int_jinqian != 0)
				canvas.role[canvas.peida_base[2]].int_jinqian = byte_Game_Score[3];
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][0] = byte_Game_Score[0];
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][1] = byte_Game_Score[1];
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][2] = byte_Game_Score[2];
			canvas.game_money_ziyou[byte_MaJiang_Type - 1][3] = byte_Game_Score[3];
			break;
		}
	}

	static int buyMoneyNum = 0;

	public static void BuyMoney()
	{
		bool_DaoJu_Buy = false;
		byte_Game_Score[0] += 50000;
		canvas.game_money_juqing = canvas.game_money_juqing + 50000;
		buyMoneyNum += 50000;
		MyGameCanvas.setTiShi("购买道具恭喜发财");
		if (!canvas.game_player_goal[18])
		{
			canvas.getChengJiu((byte) 18);
		}
	}

	public static void BuyAll()
	{
		bool_DaoJu_Buy = false;
		canvas.game_player_item[12] += 2;
		canvas.game_player_item[13] += 2;
		canvas.game_player_item[14] += 2;
		canvas.game_player_item[15] += 2;
		canvas.game_player_item[16] += 2;
		canvas.game_player_item[17] += 2;
		MyGameCanvas.setTiShi("购买道具超级礼包");
		if (!canvas.game_player_goal[17])
		{
			canvas.getChengJiu((byte) 17);
		}
	}

	public static void BuyItem8()
	{
		canvas.game_player_item[8] += 10;
		bool_DaoJu_Buy = false;
		if (!canvas.game_player_goal[16])
		{
			canvas.getChengJiu((byte) 16);
		}
	}

	public static void BuyItem12()
	{
		canvas.game_player_item[12] += 5;
		bool_DaoJu_Buy = false;
	}

	public static void BuyItems(int num)
	{
		canvas.game_player_item[num] += 5;
		bool_DaoJu_Buy = false;
	}

	/** ***************************** 绘制麻将牌 *********************************** */
	/**
	 * type 绘制牌类型 index 牌索引 x 绘制x坐标 y 绘制y坐标
	 */
	private void paintMaJiangPai(byte index, byte type, int x, int y)
	{
		switch (type)
		{
		case 0:
			Tools.addImage(13, x, y, 0, 0, 13, 18, 20, (byte) 0, 1);
			Tools.addImage(14 + index / 9, x + 1, y + 1, 11 * (index % 9), 0, 11, 13, 20, (byte) 0, 1);
			break;
		case 1:
			Tools.addImage(81 + canvas.changjing_choose % 4, x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
			Tools.addImage(86 + index / 9 * 2, x + byte_WordClip[index / 9][4], y + byte_WordClip[index / 9][5], byte_WordClip[index / 9][2] * (index % 9), 0, byte_WordClip[index / 9][2], byte_WordClip[index / 9][3], 20, (byte) 0, 1);
			break;
		case 2: // 小牌
			Tools.addImage(81 + canvas.changjing_choose % 4, x, y, 22, 26, 20, 30, 20, (byte) 0, 1);
			Tools.addImage(85 + index / 9 * 2, x - 2 + byte_WordClip[4][4], y - 8 + byte_WordClip[4][5], byte_WordClip[4][2] * (index % 9), 0, byte_WordClip[4][2], byte_WordClip[4][3], 20, (byte) 0, 1);
			break;
		case 3:
			Tools.addImage(81 + canvas.changjing_choose % 4, x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
			Tools.addImage(86 + index / 9 * 2, x + byte_WordClip[index / 9][4], y - 4 + byte_WordClip[index / 9][5], byte_WordClip[index / 9][2] * (index % 9), 0, byte_WordClip[index / 9][2], byte_WordClip[index / 9][3], 20, (byte) 0, 1);
			break;
		case 4:
			Tools.addImage(13, x, y, 13, 0, 13, 18, 20, (byte) 0, 1);
			break;
		case 5:
			Tools.addImage(13, x, y, 26, 0, 13, 18, 20, (byte) 0, 1);
			Tools.addImage(14 + index / 9, x + 1, y + 1, 11 * (index % 9), 0, 11, 13, 20, (byte) 0, 1);
			break;
		}
	}

	private static final short[][] short_DongHuaZiPos =
	{
	{ 0, 0, 74, 79 },
	{ 74, 0, 83, 74 },
	{ 157, 1, 80, 72 },
	{ 223, 73, 82, 78 } };

	

	/**
	 * 吃碰杠听动画 type 0吃 1碰 2杠 3听 curP 当前玩家 pai1，pai2，pai3 牌
	 */
	private boolean doDongHua(byte type, byte curP, byte pai1, byte pai2, byte pai3)
	{
		Tools.addRect((byte) 1, 0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, true, 20, 0, 1);
		byte_DongHua_Frame++;
		byte tmp_frame = (byte) (byte_DongHua_Frame / 2);
		if (tmp_frame == 0)
		{
			if (curP != 0)
			{// 其他人播放声音
				switch (type)
				{
				case 0:
					GameSound.playMusic("chi", 1);
					break;
				case 1:
					GameSound.playMusic("peng", 1);
					break;
				case 2:
					GameSound.playMusic("gang", 1);
					break;
				}
			}
			else
			{
				switch (type)
				{
				case 0:
					GameSound.playMusic("chi1", 1);
					break;
				case 1:
					GameSound.playMusic("peng1", 1);
					break;
				case 2:
					GameSound.playMusic("gang1", 1);
					break;
				case 3:
					GameSound.playMusic("ting1", 1);
					break;
				}
			}
			Tools.addImage(174, 54, 118, 0, 0, 127, 115, 20, (byte) 0, 1);
		}
		else
			if (tmp_frame == 1)
			{
				Tools.addImage(174, 54, 53, 0, 0, 127, 115, 20, (byte) 0, 1);
				Tools.addImage(176, 85, 95, 20, (byte) 0, 1);
				Tools.addImage(176, 64, 114, 20, (byte) 1, 1);
			}
			else
				if (tmp_frame == 2)
				{
					Tools.addImage(174, 62, 49, 127, 0, 105, 61, 20, (byte) 0, 1);
					Tools.addImage(176, 81, 84, 20, (byte) 3, 1);
					Tools.addImage(176, 51, 104, 20, (byte) 0, 1);
					Tools.addImage(176, 90, 124, 20, (byte) 2, 1);
					Tools.addImage(176, 71, 134, 20, (byte) 1, 1);
					Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 15, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
				}
				else
					if (tmp_frame == 3)
					{
						Tools.addImage(174, 62, 45, 127, 61, 105, 54, 20, (byte) 0, 1);
						Tools.addImage(176, 81, 82, 20, (byte) 3, 1);
						Tools.addImage(176, 51, 102, 20, (byte) 0, 1);
						Tools.addImage(176, 90, 122, 20, (byte) 2, 1);
						Tools.addImage(176, 71, 132, 20, (byte) 1, 1);
						Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 17, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
					}
					else
						if (tmp_frame == 4)
						{
							Tools.addImage(176, 81, 86, 20, (byte) 3, 1);
							Tools.addImage(176, 51, 106, 20, (byte) 0, 1);
							Tools.addImage(176, 90, 126, 20, (byte) 2, 1);
							Tools.addImage(176, 71, 136, 20, (byte) 1, 1);
							Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 15, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
						}
						else
							if (tmp_frame == 5 || tmp_frame == 7 || tmp_frame == 9 || tmp_frame == 11 || tmp_frame == 13 || tmp_frame == 15 || tmp_frame == 17 || tmp_frame == 19)
							{
								Tools.addImage(176, 81, 83, 20, (byte) 3, 1);
								Tools.addImage(176, 51, 103, 20, (byte) 0, 1);
								Tools.addImage(176, 90, 123, 20, (byte) 2, 1);
								Tools.addImage(176, 71, 133, 20, (byte) 1, 1);
								Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 16, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
							}
							else
								if (tmp_frame == 6 || tmp_frame == 8 || tmp_frame == 10 || tmp_frame == 12 || tmp_frame == 14 || tmp_frame == 16 || tmp_frame == 18 || tmp_frame == 20)
								{
									Tools.addImage(176, 81, 86, 20, (byte) 3, 1);
									Tools.addImage(176, 51, 106, 20, (byte) 0, 1);
									Tools.addImage(176, 90, 126, 20, (byte) 2, 1);
									Tools.addImage(176, 71, 136, 20, (byte) 1, 1);
									Tools.addImage(175, (240 - short_DongHuaZiPos[type][2]) / 2, (320 - short_DongHuaZiPos[type][3]) / 2 - 15, short_DongHuaZiPos[type][0], short_DongHuaZiPos[type][1], short_DongHuaZiPos[type][2], short_DongHuaZiPos[type][3], 20, (byte) 0, 1);
								}
								else
									if (tmp_frame >= 21)
									{
										byte_DongHua_Frame = 0;
										return true;
									}

		// 小牌抖动
		if (tmp_frame > 7)
		{
			if (type == 3)
			{
				byte_DongHua_Frame = 42;
			}
			if (tmp_frame % 2 == 0)
			{
				if (type < 2)
				{
					paintMaJiangPai(pai1, (byte) 2, 110, 185);
					paintMaJiangPai(pai2, (byte) 2, 80, 185);
					paintMaJiangPai(pai3, (byte) 2, 140, 185);
				}
				else
					if (type == 2)
					{
						paintMaJiangPai(pai1, (byte) 2, 74, 185);
						paintMaJiangPai(pai2, (byte) 2, 98, 185);
						paintMaJiangPai(pai3, (byte) 2, 122, 185);
						// Only three tiles are passed, so the fourth gang tile reuses pai3.
						paintMaJiangPai(pai3, (byte) 2, 144, 185);
					}
			}
		}
		else
			if (tmp_frame > 3)
			{
				if (type < 2)
				{
					// Tiles slide in 10px a pose: at pose 4 pai2 is at x 50, and at pose 7 pai1 reaches
					// y 185, pai2 x 80 and pai3 x 140, the resting spots used above.
					paintMaJiangPai(pai1, (byte) 2, 110, 135 + (tmp_frame - 2) * 10);
					paintMaJiangPai(pai2, (byte) 2, 30 + (tmp_frame - 2) * 10, 185);
					paintMaJiangPai(pai3, (byte) 2, 190 - (tmp_frame - 2) * 10, 185);
				}
				else
					if (type == 2)
					{
						paintMaJiangPai(pai1, (byte) 2, 24 + (tmp_frame - 2) * 10, 185);
						paintMaJiangPai(pai2, (byte) 2, 98, 135 + (tmp_frame - 2) * 10);
						paintMaJiangPai(pai3, (byte) 2, 122, 135 + (tmp_frame - 2) * 10);
						paintMaJiangPai(pai3, (byte) 2, 194 - (tmp_frame - 2) * 10, 185);
					}
			}
		return false;
	}
}
