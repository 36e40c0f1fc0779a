import com.tencent.mbox.cp.InfoListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * 名模麻将
 */
public final class MyGameCanvas extends Canvas implements InfoListener{
	static byte gameStatus = -2;
	static int gameIndex = 0;
 
	static GameEngine engine;
	MyMessage msg;	
	GameRole[] role;
	
	public long StartTime = 0;
	//荣耀堂的具体内容
	public static String[][] rongyaotang_words;
//规则的具体内容，从txt文本中获取
	public static char[][][] guize_chars; //规则内容的所有文字
	public static int[] guize_length; //规则的负责，用于记录每一段的字数
	
	//是否第一次进入星极 
	boolean game_first_time = false;
	/**用于判断滚屏按下的类别***/
	static boolean keyPressed;
	
	//帮助时的上一个介绍
	static byte helpBeforeStatus = 0;
	//评价中的移动方向
	private byte pingjia_movetype = 0;
	
	
	public int game_money_juqing;
	/**此处数组模式[场景0 ][0 白金 1 黄金 2 白银 3 黑铁]**/
	public int [][] game_money_ziyou; 
	/**0 投石卫,1 上衣,2 裤,3 鞋,4 从亲密度开始**/
	public boolean[] game_player_goal;
//	**0 投石卫,1 上衣,2 裤,3 鞋,4 徽章4,5 徽章5,6 徽章6,7 徽章7,8 徽章8**
	public int[] game_player_item;
	//9个商品的显示、解锁状况
	public boolean[] game_show_locked;
	/**玩家掌握的项目**/
	public boolean[] game_player_locked;
	
	//玩家游戏次数记录
	public short game_play_times = 0;
	//小游戏玩过次数
	public short game_xiaoyouxi1_times = 0;
	public short game_xiaoyouxi2_times = 0;
	public short game_xiaoyouxi3_times = 0;
	public short game_xiaoyouxi4_times = 0;
	//赢过局次数
	public int game_win_jq = 0;
	public int game_win_gb = 0;
	public int game_win_gz = 0;
	public int game_win_sc = 0;
	public int game_win_zj = 0;
	public int game_win_nj = 0;
	public int game_win_sh = 0;
	int gameGongsiGetOut = 0;
	int gameGongsiGetOutNum = 0;

	public static boolean game_isMessage = false; 
	
	public boolean []bool_TiShi_Do = { false, false, false,false, false, false,
			false,	false, false, false, false, false, false,false
			 ,false, false, false, false, false, false, false, false, false,
			 false, false, false,};
	public static boolean bool_tishi;
	public static String[] str_tishi_all ; //传送过来的提示
	public static byte byte_tishi_index; //提示队列的大小
	public static boolean bool_chengjiu;
	public static String[] str_chengjiu_all ;
	public static byte byte_chengjiu_index;
	
	/**对话是否出现标识**/
	public static boolean bool_duihua = false;
	/**现在对话的序列号**/
	public static byte byte_duihua_num = 0;
	/**传送过来的对话**/
	public static String[] str_duihua;
	/**保存要传送的标志**/
	public static byte byte_duihua_part = 0;
	
	private short jieshao_Step = 0;
	
	static boolean isFirstGame = false;

	/**滚动提示框的状态**/
	static boolean bool_info2 = false;
	static byte byte_info2_part = 0;
	static int height_info2;
	static byte byte_Info2_StartY = 0;
	
	boolean isBreak = false;
	
	byte pauseSt;
	
	static RecordStore db;
	
	
	public void keyPressed(int keyCode) {
		keyPressed = true;
		if (gameStatus != 100) {
			// While the scrolling box is open, each key press scrolls it 9 pixels until its end is
			// reached. Only then does -6 close it, mark its tip as shown and save. Every key is
			// consumed here.
			if(bool_info2){
				if(byte_Info2_StartY+10<height_info2)
					byte_Info2_StartY+=9;
				else if(keyCode == -6){
					bool_info2 = false;
					bool_TiShi_Do[byte_info2_part] = true;
					writeRms();
				}
				return;
			}
			// The tip queue holds byte_tishi_index entries. Each key press drops the head by
			// shifting the rest left. With 3 queued, one press leaves 2, with the old second entry
			// now at index 0.
			if(bool_tishi){
				Tools.byte_Tishi_Frame = 0;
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
				Tools.byte_Chengjiu_Frame = 0;
				byte_chengjiu_index--;
				// Before the head is dropped, it is matched against the honour texts, so the right
				// unlock notice is shown for it.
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
			
				if(byte_chengjiu_index != 0){
					for(byte i = 0;i<byte_chengjiu_index;i++)
						str_chengjiu_all[i] = str_chengjiu_all[i+1];
					return  ;
				}
				bool_chengjiu = false;
				return;
				
			}
			
			// Only -5 or 53 advance the dialogue. Other keys are swallowed while it is shown.
			if(bool_duihua && ( keyCode == -5 || keyCode == 53)){
				byte_duihua_num++;
				
				if(byte_duihua_num >= str_duihua.length){
					bool_duihua = false;
					
					bool_TiShi_Do[byte_duihua_part]	= true;
					// Finishing part 5 also marks tip 4 as done.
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
		// Status 100 is the pause screen. Only -7 leaves it, returning to the status saved in
		// pauseSt.
		switch (gameStatus) {
		case -3:
			setST((byte) 1);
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
			if (keyCode == -6 || keyCode == -5|| keyCode == 53) {
				if (jieshao_Step == 3) {
					jieshao_Step = 4;
				} else if (jieshao_Step == 4) {
					setST((byte) 10);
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

	

	private void drawGuiZe(Graphics g) {
		Tools.drawBG();
		//三个按钮
		Tools.addImage(5, 220, 302, 20, 0, 20, 18, 20, (byte)0, 1);
		Tools.addRect((byte)1, 226, 53, 8, 227, false, 20,16687361, 1);
		// The scrollbar thumb maps rule_num from 0 to 192 onto the track. For example, a rule_num
		// of 96 gives 215*96/192+55 = 162.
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
		
		// The side arrows shift by 1 pixel every 4 frames, in opposite directions.
		Tools.addImage(27, 74+(gameIndex%8)/4, 5, 0, 0, 15, 15, 20,(byte) 0, 1);
		Tools.addImage(27, 151-(gameIndex%8)/4, 5, 0, 0, 15, 15, 20,(byte) 1, 1);
		Tools.paintRule(guize_chars, guize_length, 20, 20, Tools.rule_num, 14);
	}
	
	private void ctrlGuiZe(int keyCode) {
		// Left and right return to help status 7. -7 returns to the screen saved in
		// helpBeforeStatus.
		switch (keyCode) {
		case -4:
		case -3:
		case 52:
		case 54:
			setST((byte) 7);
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

	 public void keyReleased(int keyCode) {
		 //滚屏键
		 keyPressed = false;
		 // Releasing any key stops the held-key scrolling of the rating and rule screens.
		 pingjia_movetype = 0;
		 Tools.moveDir = 0;
	 }
	 /** 刚才和后台相关的方法 **/
	 public void showNotify() {
		// Statuses 28 and 27 are not paused. The check for 100 keeps pauseSt from being
		// overwritten with 100, which would make resuming impossible.
		if(gameStatus > 0 & gameStatus != 100 & gameStatus != 28 & 27 != gameStatus){
			pauseSt = gameStatus;
			gameStatus = 100;
			GameSound.stopCurMusic();
		}
		repaint();
	 }
	 
	 public void hideNotify() {
		 // Same rule as showNotify. An already paused game keeps its saved status.
		 if(gameStatus > 0 & gameStatus != 100 & gameStatus != 28 & 27 != gameStatus){
			pauseSt = gameStatus;
			gameStatus = 100;
			GameSound.stopCurMusic();
		}
		repaint();
	}


	public static void delDB() {
		try {
			RecordStore.deleteRecordStore("MaJiang");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * openDB and openSMSDB both assign the shared db field, so opening one replaces the reference
	 * to the other.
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
		// The store is deleted and recreated so the save is always its only record, with record ID
		// 1; readDB reads it with getRecord(1). A failed delete, such as on a first save with no
		// store yet, is printed and ignored.
		delDB();
		openDB();
		// Field order and widths here must match readDB exactly. Adding, removing or reordering a
		// field makes older saves misread or fail to load.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(GameEngine.buyMoneyNum);
		dos.writeBoolean(isFirstGame);
		for (int i = 0; i < msg.PPData.length; i++) {
			dos.writeByte(msg.PPData[i]); //玩家的MessageData信息
		}
		dos.writeBoolean(game_isMessage);
		dos.writeBoolean(game_first_time);
		

		// The loop counters in this method are bytes, so every array saved here must stay under
		// 128 entries. bool_TiShi_Do holds 26.
		for(byte i = 0;i<bool_TiShi_Do.length;i++){
			dos.writeBoolean(bool_TiShi_Do[i]);
		}	
		
		dos.writeInt(game_money_juqing);
		
		for(byte i = 0;i<game_money_ziyou.length;i++){
			// Every row is written with the length of row 0, so game_money_ziyou must stay
			// rectangular.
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
		db.addRecord(data, 0, data.length);
		db.closeRecordStore();
	}


	
	public void writeRms(){
		// Any save error is silently dropped, so callers never learn that a save failed.
		try{writeDB();}catch(Exception ex){}
	}
	

	/**
	 * Reads back the layout written by writeDB. On any failure, such as no store, no record 1 or
	 * data that ends early, it returns false. Fields read before the failure keep their new
	 * values.
	 */
	public boolean readDB() {
		byte tmp_b = 0;
		int tmp_i = 0;
		openDB();
		try {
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
			// Role values go through the setters here, while writeDB reads the fields directly.
			for(byte i = 0;i<role.length;i++){
				tmp_b = dis.readByte();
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

}
