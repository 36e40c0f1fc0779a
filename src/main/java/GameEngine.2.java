import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * 〖游戏主操纵〗<br>
 * 此类为游戏的主要操纵类，作为游戏事件的响应、处理
 * 
 */
public final class GameEngine {

	/** 主画布 */
	static MyGameCanvas canvas;

	/** 算番规则 */
	GameRule rule;
	/** 随机 */
	Random rnd;


	/** 游戏状态 */
	byte byte_Game_State;

	/** 游戏得分 */
	private static int[] byte_Game_Score;
	/** 放炮的玩家 */
	private byte byte_FangPao_Player;


	/** 看牌时使用的相关缓存：游戏玩家当前打出去的牌 */
	public byte[][] byte_Player_OutCards;
	/** 看牌时使用的相关缓存：游戏玩家当前打出去的牌数量统计 */
	public byte[] byte_Player_OutCardNum;
	/** 看牌时使用的相关缓存：是否是吃或者碰来的牌 */
	public boolean[][] bool_Player_OutCardGet;

	/** 玩家手上牌 */
	public byte[][] byte_Player_HandCards;
	/** 牌的状态 */
	public byte[][] byte_Player_HandCardState;
	/** 如有花牌，在此记录 */
	public byte[] byte_Player_HandHuaNum;
	/** 是否在查看桌面环境 */
	private boolean bool_ChaKan;
	/** 本次的输赢 */
	private int[] int_addScore;
	/** 对话界面的帧计数 */
	private byte byte_DuiHua_Frame;

	/** 查看桌面环境的操纵
	 * @param key_Code 按键 */
	private void ctrlChaKan(int key_Code) {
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
		Tools.drawBG();

		//四家的边框与格线
		for(int i=0;i<4;i++){
			// Each player's strip is 71px tall, starting at y=7.
			Tools.addRect((byte)1, 50, 7+i*71, 61, 69, false, 20, 6244029, 1);
			Tools.addRect((byte)1, 51, 8+i*71, 59, 67, false, 20, 12354795, 1);
			Tools.addRect((byte)1, 52, 9+i*71, 57, 65, true, 20, 9453471, 1);
			Tools.addRect((byte)1, 52, 9+i*71, 57, 65, false, 20, 0, 1);
			Tools.addRect((byte)1, 117, 7+i*71, 117, 69, false, 20, 6244029, 1);
			Tools.addRect((byte)1, 118, 8+i*71, 115, 67, false, 20, 12354795, 1);
			Tools.addRect((byte)1, 119, 9+i*71, 113, 65, true, 20, 9453471, 1);
			Tools.addRect((byte)1, 119, 9+i*71, 113, 65, false, 20, 0, 1);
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
				// Slots fill 3 per row and 5 rows, so slot 13 lands in row 4, column 1. States 3
				// to 5 also repeat the tile in the fourth column (x=95) of the same row. State 0
				// is an empty slot and is not drawn.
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
				if(bool_Player_OutCardGet[i][j]){
					// 8 discards per row at 14px steps with 16px rows. Discard 9 is drawn at x=134
					// in row 1.
					paintMaJiangPai(byte_Player_OutCards[i][j], (byte)5, 120+j%8*14, 9+j/8*16+i*71);
				}else{
					paintMaJiangPai(byte_Player_OutCards[i][j], (byte)0, 120+j%8*14, 9+j/8*16+i*71);
				}
			}
		}

		Tools.addImage(213, 25, 20, 0, 132, 49, 22, 0x10|1, (byte)0, 1);
		// The first strip uses a fixed face frame. The others use the frame chosen by peida_base.
		Tools.addImage(213, 25, 91, 0, canvas.peida_base[0]*22, 49, 22, 0x10|1, (byte)0, 1);
		Tools.addImage(213, 25, 162, 0, canvas.peida_base[1]*22, 49, 22, 0x10|1, (byte)0, 1);
		Tools.addImage(213, 25, 233, 0, canvas.peida_base[2]*22, 49, 22, 0x10|1, (byte)0, 1);

		//花牌数
		for(int i=0;i<4;i++){
			Tools.addImage(34, 5, 50+71*i, 20, (byte)0, 1);
			Tools.drawNumber(33, 40, 52+71*i, ""+byte_Player_HandHuaNum[i], 8, 13);
		}

		Tools.addRect((byte)1, 0, 300, 240, 20, true, 20, 7676806, 1);
		Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte)0, 1);
		Tools.addImage(19, 186, 301, 0, 19, 54, 19, 20, (byte)0, 1);
		Tools.drawZuanShi(g, 75, 302);
		Tools.drawNumber(33, 140, 304, ""+byte_Game_Score[0], 8, 13);
	}

	private static final String[] RENWU={"大四喜","十三幺","大三元","字一色","清一色","混一色","七对","四杠","小四喜","小三元","四暗刻","三暗刻"};
	private static final String[] PAI={"一万","二万","三万","四万","五万","六万","七万","八万","九万","一筒","二筒","三筒","四筒","五筒","六筒","七筒","八筒","九筒",
			"一索","二索","三索","四索","五索","六索","七索","八索","九索","东风","南风","西风","北风","红中","发财","白板"};
	private static final byte[] JIANGLINUM={0,1,2,3,4,6,7,12,13,14,15,16,17};
	private static final String[] JIANGLI={"移形换影","顺手牵羊","偷天换日","浑水摸鱼","乐不思蜀","无懈可击","无中生有","手眼通天",
			"大四喜","十三幺","绿一色","九莲宝灯","大三元"};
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

		// The remainder of a negative nextInt() is negative, so abs is needed. The result is 0..3,
		// one value for each case below.
		byte_renwu_type=(byte)Math.abs(rnd.nextInt()%4);

		switch(byte_renwu_type){
		case 0 :
			byte_renwu_num=(byte)(Math.abs(rnd.nextInt()%87)+1);//1番50金币
			break;
		case 1 :
			byte_renwu_num=(byte)Math.abs(rnd.nextInt()%RENWU.length);
			break;
		case 2 :
			byte_renwu_num=(byte)Math.abs(rnd.nextInt()%34);
			break;
		case 3 :
			// 0 means self-drawn. 1..3 pick peida_base[num-1] when painting, and the check
			// compares against byte_FangPao_Player.
			byte_renwu_num=(byte)Math.abs(rnd.nextInt()%4);
			break;
	}

		byte_jiangli_type=(byte)Math.abs(rnd.nextInt()%3);

		switch(byte_jiangli_type){
		case 0 :
			// This index is also used for JIANGLI when painting, so JIANGLINUM and JIANGLI must
			// stay the same length (13).
			byte_jiangli_num=(byte)Math.abs(rnd.nextInt()%JIANGLINUM.length);
			break;
		case 1 :
			// The multiplier is 2 or 3.
			byte_jiangli_num=(byte)(2+Math.abs(rnd.nextInt()%2));
			break;
		case 2 :
			// 1..9, shown as 100..900 extra coins.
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
			// This round's win for player 0 (int_addScore[0]) must be set before this check. At 50
			// coins per fan, a target of 3 fan is met only by a win of exactly 150.
			tmp=byte_renwu_num*50==int_addScore[0];
			break;
		case 1 :
			// Stops at the first listed fan that matches. If no fan is listed, the result stays
			// false.
			for(byte i=0;i<rule.getFanNameIndex();i++){
				tmp=RENWU[byte_renwu_num].equals(rule.getFanName()[i][0]);
				if(tmp)break;
			}
			break;
		case 2 :
			// The target is compared directly with slot 13 of player 0's hand, so it must use the
			// same tile numbering as the PAI names shown for it.
			tmp=byte_renwu_num==byte_Player_HandCards[0][13];
			break;
		case 3 :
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
		paintJieMian(g);

		Tools.addMask(0, 0, 240, 320, 0x90000000, 1);

		Tools.addImage(7, 14, 54, 20, (byte)0, 1);
		Tools.addImage(7, 121, 54, 20, (byte)1, 1);

		Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte)0, 1);

		// Copies offset by one pixel around the centre, with the centre copy drawn last on top,
		// make an outlined title.
		Tools.addShandowString((byte)4,"本局任务",(240-1)>>>1,80,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240+1)>>>1,80,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240  )>>>1,79,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240  )>>>1,81,0x10|1,0x410800,0xFFB400,1);
		Tools.addShandowString((byte)4,"本局任务",(240  )>>>1,80,0x10|1,0x410800,0xFFB400,1);

	switch(byte_renwu_type){
		case 0 :
			Tools.addShandowString((byte)4,"胡牌时，番数为 "+byte_renwu_num,(240)>>>1,110,0x10|1,0x56EEFF,0x2372,1);
			// Full-width spaces keep the number in the same place as in the line above, so only
			// the number is redrawn in the second colour.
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
		switch(key_Code) {
		// 53 is the key code for '5'.
		case 53:
		case -5:
        case -6:
            // The tip is shown only while flag 17 is unset. State 0 then leaves this screen.
            if(!canvas.bool_TiShi_Do[17])MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_12"),(byte)17);
            byte_Game_State=0;
			break;
		}
	}

	/**
	 * 绘制对话界面
	 * @param g Graphics
	 */
	private void paintDuiHua(Graphics g){

		Tools.addRect((byte)1, 0, 0, 240, 320, true, 20, 0x000000, 1);

		//背景
		Tools.addImage(6*31+canvas.changjing_choose%4, 0, 28, 20, (byte)0, 1);
		//随帧数依次显示三个对象
		if(byte_DuiHua_Frame>20){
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



}
