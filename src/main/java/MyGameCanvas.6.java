import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MyGameCanvas extends Canvas implements InfoListener{

	static GameEngine engine;
	GameRole[] role;
	
	/**角色介绍词条，每个角色8条*/
	public String[] mingyuaninfo_words;
	/*********************************** 物品购买模块 ***********************************/	
	private void drawMingyuandian(Graphics g){
		mingyuandian_frame++;
		// Frame counter cycles 0..15; the arrows shift every 2 frames.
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
			Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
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
			// Only the displayed balance is clamped at 0; game_money_juqing itself keeps its
			// value.
			if (tmp<0) tmp=0;
			Tools.drawNumber(33, 165, 221, ""+tmp, 8, 13);
			Tools.addImage(211, 37, 85, mingyuandian_type*56,mingyuandian_index*59, 56, 59, 20, (byte)1, 1);
		}
		
		//选中选择框
		if (mingyuandian_step == 1 && mingyuandian_buy != true) {
			// Items form a 3-column grid with 72 px columns and 61 px rows. For example, index 4
			// is column 1, row 1, so the box sits at x 91, y 142.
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
	private byte mingyuandian_type = 0;
	/**0表示第一选择栏，1表示第二选择栏*/
	private byte mingyuandian_step = 0;
	private byte mingyuandian_index = 0;
	/** 购买按钮 */
	private boolean mingyuandian_buy = false;
	private byte mingyuandian_frame=0;
	public int game_money_juqing ;
	public String[] mingyuandian_words;
	public boolean[] game_show_locked;
	public boolean[] game_player_locked;
	/**余额不足购买失败是从商店界面前往充值界面*/
	public static boolean bool_buy_money = false;
	private void ctrlMingyuandian(int keyCode) {
		switch (keyCode) {
		case -4:
		case 54:
			// Arrow keys do nothing while the buy dialog is open; only cancel and confirm act on
			// it.
			if (mingyuandian_buy) return;
			if (mingyuandian_step==0) {
				// Changing type always restarts the item cursor at the first item.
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
				// Down moves one row. From the bottom row it undoes the move, so the cursor stays
				// put instead of wrapping.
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
		// Cancel backs out one level at a time: it closes the dialog, then leaves the grid, then
		// leaves the screen.
		case -7:
			if (mingyuandian_step==0) {
				setST((byte)10);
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
					// Price is parsed from the words table each time, so every price entry must be
					// a decimal integer or Integer.parseInt throws. The check and the deduction
					// read the same entry, so the balance never goes negative from a purchase.
					if (game_money_juqing>=Integer.parseInt(mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+1])) {
						game_money_juqing-=Integer.parseInt(mingyuandian_words[(mingyuandian_type*6+mingyuandian_index)*2+1]);	
						// Ownership is indexed type + index*4, unlike the words table's
						// (type*6+index)*2. For example, type 2, item 4 is owned flag 18 but words
						// 32 (name) and 33 (price). The flag array needs at least 24 entries.
						game_show_locked[mingyuandian_type+mingyuandian_index*4]=true;
						mingyuandian_buy=false;
						// Saved only after the balance, the owned flag and the dialog state have
						// all changed, so the stored record matches what is on screen.
						writeRms();
					}else {
						setTiShi("\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8d2d\u4e70\uff01");
						// Marks that the failed purchase came from this store screen.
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
	public byte[] peida_base = { -1, -1, -1 };
	private boolean peida_canchs = false;
	/**
	 * Fixes the given role in slot 0, clears the other two and lets the player fill them.
	 */
	private void setPeidabase(byte base){
		peida_base[0] = base;
		peida_base[1] = -1;
		peida_base[2] = -1;
		peida_canchs = true;
	}
	/**
	 * Copies a whole lineup and locks it. A source longer than 3 throws, and a shorter one leaves
	 * the remaining slots unchanged.
	 */
	private void setPeidabase(byte[] base){
		for (byte i = 0; i < base.length; i++) {
			peida_base[i] = base[i];
		}
		peida_canchs = false;
	}

	private byte peida_player = 0;
	private boolean peida_same = false;
	private boolean peida_move = false;
	byte peida_frame = 0;
	private void drawPeida(Graphics g) {
		peida_frame++;
		// peida_frame cycles 0..4 and is shared with the role screen; values 0 and 1 select the
		// first arrow and sprite pose.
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
			setST((byte)10);
			break;
		case -6:
			for (byte i = 0; i < 3; i++) {
				if (peida_base[i] != -1) {
					tmp_num++;
				}
			}
			// The match starts only with all three slots filled.
			if (tmp_num == 3) {
				GameSound.stopMusic();
				setST((byte)19);
				Tools.removeAllSinleImage(new int[0]);
				engine.initMaJiang((byte)0);
			} else {
				setTiShi("\u8fd8\u9700\u8981\u9009\u62e9"+(3 - tmp_num)+"\u4eba");
			}
			break;
		case -5:
		case 53:
			// Slot 0 is never changed here, and nothing changes at all once the lineup is locked.
			if (peida_base[0] == peida_player || peida_canchs != true) {
				setTiShi("\u56fa\u5b9a\u4eba\u7269\uff0c\u4e0d\u53ef\u66ff\u6362");
			} else {
				// Selecting a role toggles it: it is added to the first empty slot 1 or 2, or
				// removed if already there. A role never appears in two slots.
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
			// In these screens, game_player_locked true means the role can be chosen. Moving right
			// onto a role that cannot be chosen jumps back to role 0 rather than skipping ahead.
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
				// Wrapping left lands on the highest choosable role from 5 down to 1.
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
	private byte mingyuan_choose = 0;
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
				// Row 6 of the portrait strip is the greyed placeholder shown for roles that
				// cannot be chosen.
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
		// Animates the bar through 3 frames of 19 px each.
		Tools.addImage(205,0,301,0,19*(peida_frame%3),54,19,20,(byte)0, 1);
	}
}
