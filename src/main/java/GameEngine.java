import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class GameEngine{
	boolean bool_erjicaidai=false;
	byte byte_erjiqueren=0;
	byte byte_jjj_case0_choose=0;
	byte byte_jjj_case1_step=0;
	byte byte_jjj_case1_choose1=0;
	byte byte_jjj_case1_choose2=0;
	byte byte_jjj_case1_choose3=0;
	byte byte_jjj_case2_step=0;
	byte byte_jjj_case2_choose1=0;
	byte byte_jjj_case2_choose2=0;
	byte byte_jjj_case3_current=0;
	byte[] byte_jjj_case3_choose={-1,-1,-1};
	byte byte_jjj_case4_choose=0;
	
	//飞花特效
	boolean bool_hua_donghua=false;
	byte byte_hua_donghua=0;

	
	//初始数据
	public byte[] byte_in_cards;
	/**
	 * Kept as a short because it has to run over all 144 tiles, which a byte cannot hold.
	 */
	public short short_in_cards_index;
	//吃的数据
	public byte[] byte_Chi;
	public byte byte_Chi_Count;
	public byte byte_Chi_Index;
	//杠的数据
	public byte[] byte_Gang;
	public byte byte_Gang_Count;
	public byte byte_Gang_Index;
	//听的数据
	public byte[] byte_Ting;
	public byte byte_Ting_Count;
	public byte byte_Ting_Index;
	public boolean bool_Ting_Player;
	private byte byte_Ting_Frame;
	
	//庄家相关
	private byte byte_Zhuang_Number;
	private byte byte_Zhuang_Times;
	public byte byte_Current_Player;
	private byte byte_FangPao_Player;
	
	//打牌的数据
	public byte[][] byte_Player_OutCards;
	public byte[] byte_Player_OutCardNum;
	public boolean[][] bool_Player_OutCardGet;
	//存放手牌的数据
	public byte[][] byte_Player_HandCards;
	public byte[][] byte_Player_HandCardState;
	public byte[][] byte_Player_HandHuas;
	public byte[] byte_Player_HandHuaNum;
	public byte[][] byte_Player_DownFrom;
	public byte byte_Player_ToDown;
	//麻将种类
	public static byte byte_MaJiang_Type;
	private byte byte_DaoJu_Step;		//道具流程	
	private byte byte_DaoJu_Type;		//购买类型
	private byte byte_DaoJu_Index;		//选择道具
	private byte[] byte_DaoJu_Types;	//可以使用道具
	private static boolean bool_DaoJu_Buy;		//使用or购买
	//发牌相关
	private byte[] byte_FaPai_Num;
	private byte byte_FaPai_Index;
	private byte byte_FaPai_Time;
	private byte byte_FaPai_Dui;
	private byte byte_FaPai_Dengdai;
	private byte byte_LiPai_Time;
	//吃碰杠的选择运行
	private boolean[] bool_Action;
	private short short_Action_Pos;
	private byte byte_Action_Choose;
	
	private byte  byte_XuanPai_Index;
	//刚出的牌
	private byte byte_Cut_Out_Turn;
	private byte[] byte_Cut_Out_Pai;
	//选择状态
	private boolean bool_Select_Gang_OK;
	private boolean bool_Select_Chi_OK;
	private boolean bool_Select_Ting_OK;
	private boolean bool_ChaKan;
	private boolean bool_CaiDan;
	private boolean bool_DaoJu;
	private boolean bool_Queren;
	private boolean bool_jjj_xuanze;
	private byte byte_jjj_xuanze;

	private byte byte_HuPaiType;
	//计算胡牌后的动画帧控制
	private boolean[] bool_SuanFanDongHua;
	private boolean bool_SuanFanDongHuaEnd;
	private boolean bool_SuanFan_End;
	private byte byte_SuanFan_Start;
	private byte byte_SuanFan_End;
	private byte byte_SuanFan_Frame;
	private byte[] byte_SuanFan_Hua;
	
	//游戏菜单需要的变量
	private byte byte_CaiDanChoose;
	
	//定义对话时的临时变量
	private int[] int_addScore;
	private byte byte_DuiHua_Frame;
	
	//存储属性的值，用于运算
	public boolean bool_ShiyongZiMo;
	public byte bool_ShiyongBeishu;
	public byte bool_ShiyongJinZhi;

    Random rnd;
	static MyGameCanvas canvas;            //MyGameCanvas实例的引用
	GameRule rule;	
	byte byte_Game_State;		//状态标记
	private byte byte_Last_State;	//上一个状态
	private byte byte_Tmp_State;	//临时状态
	private byte byte_Game_Start;	//游戏开始点
	/**
	 * Static, so every seat's score is shared across engine instances, and each new engine resets
	 * all four to 0.
	 */
	private static int[] byte_Game_Score;
	
	static String[]daoju_shuoming;
	//对话内容
	static String[] str_talk_words;


	/**
	 * 构造函数
	 */
	public GameEngine(){
		rnd = MyGameCanvas.rnd;
		canvas = MyGameCanvas.me;
		rule=MyGameCanvas.rule;
		
		byte_Game_State=0;
		byte_Last_State=0;
		byte_Game_Start=0;
		
		byte_Game_Score=new int[4];
		for(byte i=0;i<byte_Game_Score.length;i++){
			byte_Game_Score[i]=0;
		}
		
		//读取道具说明
		String[] str=canvas.loadTxt("word_1");
		// The first line of the loaded text is skipped, so a file with N lines yields N-1 entries;
		// an empty result would make the array size negative.
		daoju_shuoming=new String[str.length-1];
		for(byte i=0;i<daoju_shuoming.length;i++){
			daoju_shuoming[i]=str[i+1];
		}
		str=null;
		//读取对话内容
		str=canvas.loadTxt("word_6");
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
		if(byte_MaJiang_Type!=0){
			// Outside story mode, every seat at zero or below is topped up to 20000 at each new
			// deal, so a broke player can keep playing.
			for(byte i=0;i<byte_Game_Score.length;i++){
				if(byte_Game_Score[i]<=0){
					byte_Game_Score[i]=20000;
				}
			}
		}
		
		//初始化
		byte_in_cards=new byte[144];
		// 144 tiles as four copies of codes 0 to 35, since i/4 maps indices 8 to 11 to code 2; the
		// loop counter is a short because 144 exceeds the byte maximum of 127.
		for(short i=0;i<144;i++){
			byte_in_cards[i]=(byte)(i/4);
		}
    	short_in_cards_index=0;
    	
    	//初始化吃的数据
    	byte_Chi=new byte[6];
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
    	bool_ShiyongBeishu=0;
    	bool_ShiyongJinZhi=-1;
    	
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
    	// Every new game starts with player 0 as dealer on a count of 1, and that player moves
    	// first.
    	byte_Zhuang_Times=1;
    	
    	byte_MaJiang_Type=gameType;
    	byte_Zhuang_Number=0;
    	
    	byte_Current_Player=byte_Zhuang_Number;
    	byte_FangPao_Player=byte_Zhuang_Number;
    	
    	//初始化玩家的分数
    	switch(byte_MaJiang_Type){
    	case 0:	//剧情模式
    		byte_Game_State=-3;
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
    	case 1:
    	case 2://南京
    	case 3:
    	case 4:
    	case 5:
		case 6:
    		byte_Game_State=-3;
    		//自由模式，默认一个分数
    		for(byte i=0;i<byte_Game_Score.length;i++){
    			// The free-mode tables are indexed by type minus one, so types 1 to 6 read rows 0
    			// to 5; any other type leaves the scores unchanged.
    			byte_Game_Score[i]=canvas.game_money_ziyou[byte_MaJiang_Type-1][i];
    		}
			break;
    	}
    	// Must run after the scores are set above, because it tops up the non-positive free-mode
    	// scores that were just copied in.
    	initGameDate();
    }
    /**
     * 设置状态
     * @param st
     */
    private void setST(byte st){
    	// Keeps the state being left, so a caller can return to it; direct assignments to
    	// byte_Game_State skip this.
    	byte_Last_State=byte_Game_State;
    	byte_Game_State=st;
    }
    
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
    * 绘制确认菜单
    * */
    private void paintQueren(Graphics g){
    	Tools.addMask(0,0,240,320,0x90000000,1);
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
    	switch(keyCode){
    	case 53:
    	case -6:
    	case -5:
    		GameSound.playMusic("gamestart", -1);
			// Only choices 0 and 1 leave the game; any other value just closes the prompt.
			if(canvas.moshixuanze_choose==0){
				canvas.setST((byte)2);
				Tools.removeAllSinleImage(new int[0]);
			}else if(canvas.moshixuanze_choose==1){
				canvas.setST((byte)6);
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
    	// One of four consecutive images, chosen by scene number modulo 4.
    	Tools.addImage(186+canvas.changjing_choose%4,0,28,20,(byte)0,1);
    }
    static boolean isJuqing=false;
    public void runJuQing(){
    	// Starts the briefing dialog only when none is showing, so repeated frames do not restart
    	// it.
    	if(!MyGameCanvas.bool_duihua){
    		MyGameCanvas.setST((byte)22);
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
    	canvas.drawCleanScreen(g,0x000000);
    	//先处理确认菜单
    	if(bool_Queren){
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
    		if(bool_jjj_xuanze){
    			paintJJJ(g,byte_jjj_xuanze);
    		}
    		return ;
    	}
    	//绘制界面
    	switch(byte_Game_State){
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
			// Clearing the pick index here means every repaint in these states drops any tile
			// selection.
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
    	// The flower number rises one pixel per frame from the current player's anchor and stops
    	// after frame 10, 11 frames in all.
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
     * Four x,y pairs, read at player*2 and player*2+1; player 2 draws at 169,160.
     */
    private static int[] int_hua_pos={176,302,232,200,169,160,33,200};
    /**
     * 麻将主循环
     */
    public void runMaJiang(){
    	// The rule object may not exist yet when the engine is built, so it is fetched again on
    	// first use.
    	if(rule==null){
    		rule=MyGameCanvas.rule;
    	}
    	//查看手牌
    	if(bool_ChaKan){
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
    		if(rule.doXiPai(byte_Game_Start)){
    			//南京麻将
    			if(byte_MaJiang_Type==2){
    				if(MaJiangNanJing.gameBiXiaPan){
    					MaJiangNanJing.gameShuangBei=true;
    					MaJiangNanJing.gameBiXiaPan=false;
    				}else{
    					MaJiangNanJing.gameShuangBei=false;
    					MaJiangNanJing.gameBiXiaPan=false;
    				}
    			}
    			// Set directly rather than through setST, so byte_Last_State still holds the state
    			// before shuffling.
    			byte_Game_State=1;
    		}
    		break;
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
		// Input priority differs from paint order: the JJJ choice takes keys before the hand view,
		// menu or shop.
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
		// Key 53 is Canvas.KEY_NUM5 and 55 is KEY_NUM7; KEY_NUM7 opens the hand view in any state
		// from shuffling on, and shows its hint only once.
		if(keyCode==55&&byte_Game_State>=0){
			if(!canvas.bool_TiShi_Do[18]){
				canvas.setInfo2(canvas.loadTxt("tishi_13"),(byte)18);
			}
			bool_ChaKan=true;
		}else if(keyCode==-7&&
				byte_Game_State>=2&&byte_Game_State<10&&byte_MaJiang_Type==0){
			//完成剧情后才可以使用
			if(!canvas.bool_TiShi_Do[11]&&!canvas.game_player_goal[0]){
				canvas.setInfo2(canvas.loadTxt("tishi_15"),(byte)11);
			}
			if(canvas.game_player_goal[0]){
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
					// With a ready hand the key uses item 8 instead of opening the shop; it is
					// refused when the multiplier flag is 2 and is consumed at most once per
					// round.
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
							// With none owned, control passes to the message screen to obtain one.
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
			bool_CaiDan=true;
			if(GameSound.volume>0){
				GameSound.playMusic("gamestart",-1);
			}
		}else{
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
}
