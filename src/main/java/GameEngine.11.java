import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class GameEngine {
	
	static MyGameCanvas canvas;
	
	byte byte_Game_State;
	private byte byte_Game_Start;
	Random rnd;
	// game rule
	GameRule rule;

//////////////////////// paint function //////////////////////////////
	
	private void paintCaiDan(Graphics g){
		Tools.drawBG();
		Tools.drawCaiDanBeiJing(g, 0,3);
		for(int i=0;i<4;i++){
			// Four menu rows, 34 px apart, each cut from its own 24 px band of image 11; row 2
			// lands at y = 97 + 68 = 165.
			Tools.addImage(11, 79, 97+34*i, 0, 24*i, 83, 24, Graphics.TOP | Graphics.LEFT,(byte)0,1);
		}
		//选中
		Tools.addImage(12, 45, 92+33*byte_CaiDanChoose, 0, 0, 75, 36, Graphics.TOP | Graphics.LEFT,(byte)0,1);
		Tools.addImage(12, 120, 92+33*byte_CaiDanChoose, 0, 0, 75, 36, Graphics.TOP | Graphics.LEFT,(byte)1,1);
		// Redraws the chosen row from the second column (x 83) of the same band, so the range 0..3
		// must match the four rows above.
		Tools.addImage(11, 79, 97+34*byte_CaiDanChoose, 83, 24*byte_CaiDanChoose, 83, 24, Graphics.TOP | Graphics.LEFT,(byte)0,1);
	}
	
	
private void ctrlCaiDan(int keycode)  
 {
		switch(keycode){
		case MyGameCanvas.KEY_NUM2:
		case -1:
			// Keeps the choice within 0..3. Keys -1 and -2 act the same as 2 and 8.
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
		// No break, so 5 confirms the same way as -6 and -5.
		case MyGameCanvas.KEY_NUM5:
			
		case -6:
		case -5:
			switch(byte_CaiDanChoose){
			case 0://游戏继续
				bool_CaiDan = false;
				GameSound.stopCurMusic();
				break;
			case 1: //声音设置
			{	
				canvas.setting_level = (byte) GameSound.getVolume();
				MyGameCanvas.setST((byte) 20);
			}
				break;
			case 2://游戏帮助
				MyGameCanvas.setST((byte) 7);
				break;
			case 3://返回主菜单
				bool_Queren = true;
				break;
				
			}
			break;
			
		case -7:
			bool_CaiDan = false;
			GameSound.stopCurMusic();
			break;
		
		}
 }
	
	private void ctrlJieSuan(int keycode)
	{
		// When messaging is off, key handling is skipped and state 0 is sent instead.
		isTing = false;
		if (!MyGameCanvas.game_isMessage) {
			MyGameCanvas.isFirstGame = true;
			MyGameCanvas.me.msg.toSendState(0);
			return;
		}

		// Here the key does not matter: the score is saved, the closing dialogue is queued and the
		// method returns.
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
			MyGameCanvas.engine.byte_Game_State = 20;
			MyGameCanvas.setST((byte) 19);
			return;
		}
		switch(keycode)
		{
		case MyGameCanvas.KEY_NUM5:
		case -6:
		case -5:
			
			if(byte_MaJiang_Type==MJTYPE_JQ){
				String str="";
				// Seats 1..3 are opponents. peida_base[i - 1] maps a seat to its role, and that
				// role index + 3 is its goal slot.
				for(byte i=1;i<4;i++){
					if(byte_Game_Score[i]<=0){
						byte_Game_Score[i] = 0;
						byte_Game_State = 19;
						short_shengli_posY = -54;	
						if ( canvas.role[canvas.peida_base[i - 1] ].int_jinqian != 0 )
							if(!canvas.game_player_goal[canvas.peida_base[i - 1] + 3]){
							  canvas.getChengJiu( (byte)(canvas.peida_base[i - 1] + 3 ) );
						         
							}
					}
				}
				
				// Goal 9 is granted once, only after goals 3..8 are all set.
				if(canvas.game_player_goal[3] == true && canvas.game_player_goal[4] == true &&
				canvas.game_player_goal[5] == true && canvas.game_player_goal[6] == true &&
				canvas.game_player_goal[7] == true && canvas.game_player_goal[8] == true &&
				canvas.game_player_goal[9] == false)
					canvas.getChengJiu( (byte)9 );
				
				saveScore();
				// Story-mode money unlocks players 3, 4 and 5 at 10000, 50000 and 100000. writeRms
				// follows so the unlocks are stored.
				if(canvas.game_money_juqing>=10000)
					canvas.game_player_locked[3] = true;
				if(canvas.game_money_juqing>=50000)
					canvas.game_player_locked[4] = true;
				if(canvas.game_money_juqing>=100000)
					canvas.game_player_locked[5] = true;
				canvas.writeRms();
				// A busted opponent ends the round here, after the save above.
				if(byte_Game_State == 19)
					return;
				
				// A busted player does not return here. The round reset below still runs.
				if(byte_Game_Score[0]<=0){
					byte_Game_Score[0] = 0;
					GameSound.playMusic("gamestart",-1);
					MyGameCanvas.setST((byte) 5);
					Tools.removeAllSinleImage(new int[0]);	
				}
			}
			// Set only when a Nanjing big hand is found, so that seat-rotation branch at the
			// bottom keeps the same dealer.
			boolean tmp_lian = false;
			switch(byte_MaJiang_Type)
			{
			case MJTYPE_JQ:
				if(canvas.game_play_times>=3&&!canvas.game_isMessage)
				{	
						canvas.isFirstGame=true;
						canvas.msg.toSendState(0);	
						// Leaves only the inner switch. The dealer update and initGameDate below
						// still run.
						break;
				}	
				
				byte_Game_Start = 0;
				setDaoJu(new byte[] {
					2, });
				byte_DaoJu_Step = 0;
				byte_DaoJu_Type = 0;
				byte_DaoJu_Index = 0;
				bool_DaoJu_Buy = false;
				byte_Game_State = -1;			
				if(!canvas.bool_TiShi_Do[14] && byte_DaoJu_Types.length == 1 )
					canvas.setInfo2(MyGameCanvas.loadTxt("tishi_9") ,(byte) 14);
				break;
			case MJTYPE_SH:
			case MJTYPE_GB:
			case MJTYPE_SC:
			case MJTYPE_ZJ:
			case MJTYPE_GZ:
				byte_Game_Start = 0;
				byte_Game_State = 0;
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
				byte_Game_State = 0;
				break;				
			}

			// Every seat with a positive gain is visited, so several winners can each move the
			// dealer. A dealer win adds a streak. Otherwise JQ/GB/GZ pass the deal one seat on (3
			// -> 0), SC/ZJ/SH hand it to the winner, and JS passes it on unless tmp_lian.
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

	boolean isHaiDi = false;
	byte byte_HaiDi_Num = 0;
	private void paintLiuJu(Graphics g) {
		paintJieMian(g);
		paintMaJiangZhuoMian(g, false);
		if(byte_LiuJu_Step == 0) {
			paintDaPai(g);
			Tools.addMask( 0, 0, 240, 320, -0x70000000, 1);
			Tools.addImage(7, 14, 110, 0, 0, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)0, 1);
			Tools.addImage(7, 121, 110, 0, 0, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)1, 1);
			
			Tools.addImage(7, 14, 160, 0, 162, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)0, 1);
			Tools.addImage(7, 121, 160, 0, 162, 107, 50, Graphics.TOP | Graphics.LEFT, (byte)1, 1);
			
			Tools.addImage(5, 26, 190,0, 0, 20, 18, Graphics.TOP | Graphics.LEFT, (byte)0, 1);
			Tools.addImage(5, 26 + 169, 190, 20, 0, 20, 18, Graphics.TOP | Graphics.LEFT, (byte)0, 1);

			Tools.addShandowString((byte)4,"是否摸海底牌",240>>>1,135,0x10|1,0xffffff,0,1);
			// The 5000 fee text is hidden in the same case that ctrlLiuJu treats as free.
			if(canvas.changjing_choose == 0 && !canvas.game_player_goal[0]) ;
			else Tools.addShandowString((byte)4,"需要支付5000",240>>>1,165,0x10|1,0xffffff,0,1);
		}else if(byte_LiuJu_Step == 1)
		{
			Tools.addMask( 0, 0, 240, 320, -0x70000000,1);
			// Cards before index are drawn in a row; state 5 uses a scene image.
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
				// Every third slot with state 5, 3 or 4 gets one more tile drawn above it.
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
	
	byte byte_LiuJu_Step = 0;
	short short_liuju_posY = -54;
	private void runLiuJu() {
		// Without a ting, step 1 is never run and the banner comes straight in.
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
							
							// On a win, every action is cleared and only action 4 is left, already
							// chosen.
							bool_Action[4] = true;
							byte_Action_Choose = 4;
							byte_Game_State = 10;
						}else{
							// Each miss puts a new random card in slot 13. After 10 misses the
							// banner step starts.
							byte_HaiDi_Num++;
							if(byte_HaiDi_Num == 10)
								byte_LiuJu_Step = 2;
							else
								byte_Player_HandCards[0][13] =(byte) (Math.abs(rnd.nextInt())%34);
						}
			}
		}else if(byte_LiuJu_Step == 2){
			// The banner falls 20 px a tick and stops at 136. ctrlLiuJu takes keys only once it
			// stops there.
			short_liuju_posY+=20;
			if(short_liuju_posY > 136) short_liuju_posY = 136;	
		}
	}
	
	private void ctrlLiuJu(int keycode) {
		isTing = false;
		// In step 1 the draws are driven by runLiuJu, so keys are ignored.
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
					// Paying moves to step 1. Without 5000 only a message is shown and step 0
					// stays.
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
					// A draw counts as a play here, before the limit check.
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
					byte_Game_State = -1;
					if(!canvas.bool_TiShi_Do[14] && byte_DaoJu_Types.length == 1 )
						canvas.setInfo2(MyGameCanvas.loadTxt("tishi_9") ,(byte) 14);
					break;
				case MJTYPE_SH:
				case MJTYPE_GB:
				case MJTYPE_ZJ:
				case MJTYPE_GZ:
				case MJTYPE_SC:
					byte_Game_Start = 0;
					byte_Game_State = 0;
					break;
				case MJTYPE_JS:				
					// A Nanjing draw always sets the next hand to compare.
					MaJiangNanJing.gameBiXiaPan=true;
					System.out.println("流局比下盘");
					byte_Game_Start = 0;
					byte_Game_State = 0;
					break;				
				}
				// The dealer is left as it is after a draw.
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
	
	public byte[] byte_in_cards;
	public short short_in_cards_index;
	public byte[] byte_Chi;
	public byte byte_Chi_Count;
	public byte byte_Chi_Index;
	public byte[] byte_Gang;
	public byte byte_Gang_Count;
	public byte byte_Gang_Index;
	public byte[] byte_Ting;
	public byte byte_Ting_Count;
	public byte byte_Ting_Index;
	public boolean bool_Ting_Player;
	private byte byte_Ting_Frame;
	private byte byte_Zhuang_Number;
	private byte byte_Zhuang_Times;

	public byte byte_Current_Player;
	private byte byte_FangPao_Player;
	public byte[][] byte_Player_OutCards;
	public byte[] byte_Player_OutCardNum;
	public boolean[][] bool_Player_OutCardGet;
	public byte[][] byte_Player_HandCards;
	public byte[][] byte_Player_HandCardState;
	public byte[][] byte_Player_HandHuas;
	public byte[] byte_Player_HandHuaNum;
	public byte[][] byte_Player_DownFrom;
	public byte byte_Player_ToDown;
	
	public static byte byte_MaJiang_Type;
	public static final byte MJTYPE_JQ = 0;
	public static final byte MJTYPE_GB = 1;
	public static final byte MJTYPE_JS = 2;
	public static final byte MJTYPE_SC = 3;
	public static final byte MJTYPE_GZ = 4;
	public static final byte MJTYPE_ZJ = 5;
	public static final byte MJTYPE_SH = 6;	
	
	/**
	 * This is shared by every engine, since it is static.
	 */
	private static int[] byte_Game_Score;

	private byte byte_DaoJu_Step;
	private byte byte_DaoJu_Type;
	private byte byte_DaoJu_Index;
	private byte[]byte_DaoJu_Types;
	private static boolean bool_DaoJu_Buy;

	private byte[] byte_FaPai_Num;
	private byte byte_FaPai_Index;
	private byte byte_FaPai_Time;
	private byte byte_FaPai_Dui;
	private byte byte_FaPai_Dengdai;
	private byte byte_LiPai_Time;

	private boolean[] bool_Action;
	private short short_Action_Pos;
	private byte byte_Action_Choose;
	private byte byte_XuanPai_Index;
	private byte byte_XuanPai_Pai;

	private byte byte_Cut_Out_Turn;
	private byte[] byte_Cut_Out_Pai;

	private boolean bool_Select_Gang_OK;// 杠
	private boolean bool_Select_Chi_OK;// 吃
	private boolean bool_Select_Ting_OK;// 听

	private boolean bool_ChaKan;
	private boolean bool_CaiDan;
	private boolean bool_DaoJu;
	private boolean bool_Queren;

	private boolean bool_jjj_xuanze;
	private byte byte_jjj_xuanze;
	private byte byte_HuPaiType;

	private boolean[] bool_SuanFanDongHua;
	private boolean bool_SuanFanDongHuaEnd;
	private boolean bool_SuanFan_End;
	private byte byte_SuanFan_Start;
	private byte byte_SuanFan_End;
	private byte byte_SuanFan_Frame;
	private byte[] byte_SuanFan_Hua;

	private byte byte_CaiDanChoose;
	private int[] int_addScore;
	static boolean isTing = false;
	private byte byte_DuiHua_Frame;
	
	public boolean bool_ShiyongZiMo;
	public byte bool_ShiyongBeishu;
	public byte bool_ShiyongJinZhi;
	protected static final byte GAME_DUIHUA = -3;
}
