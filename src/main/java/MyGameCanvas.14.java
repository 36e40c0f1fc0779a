import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MyGameCanvas extends Canvas implements InfoListener {

	GameRole[] role;
	public static int wordW;
	
	char[][] char_talk;
	public void paintDuiHua(Graphics g,String[] munuStr, byte num,int off_scrY){
		byte rolenum = -1;
		String whoStr = munuStr[num];
		// Lines are expected as a three-character name plus a full-width colon. substring(0,3)
		// takes the name and substring(4) the text after the colon. A line with no known prefix
		// keeps rolenum -1 and is shown whole, with no name plate.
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
		// Role 6 gets its own portrait image and a name plate at x 202 instead of 38. role[] is
		// only indexed for 0..5, so it needs at least six entries.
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
			 // Both spellings map to role 1, and the plate always shows the first spelling.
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
	/**
	 * The screen is 17 columns of 15 px (240/15+1). This returns false while it draws a frame and
	 * runs 23 frames, for openIndex 0..22 (17 + 15/3). It then resets openIndex and returns true
	 * once, so the next call starts over.
	 */
	static boolean drawOpenEft(){
		byte w = (byte) (240/side+1);
		byte s = 3;
		if(openIndex <= w + side/s){
			for (int i = 0; i < w; i++) {
				if(openIndex >= i){
					// Column i starts moving i frames after column 0. Each frame it shifts right 3
					// px and narrows 3 px from 12, so it is gone after 4 frames.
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
	/**
	 * This is the reverse of drawOpenEft. Column i grows 3 px a frame from frame i on, and it
	 * takes the same 23 frames.
	 */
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
			// The last call covers the whole screen so it stays dark once true is returned.
			Tools.addRect((byte) (1), 0 + 0, 0, 320, 320, true, 20, 0,9999);
			closeIndex=0;
			return true;
		}
		
	}
	
	
	
	static boolean bool_info2 = false;
	static byte byte_info2_part = 0;
	static char[][][] infoStr;
	static int[] row_info2;
	static int height_info2;
	static final int INFO2_HMAX = 10;
	static final int INFO2_WMAX = 8;
	static byte byte_Info2_Frame = 0;
	static byte byte_Info2_StartY = 0;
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
		// The frame counter cycles 0..3, so the portrait image switches every two frames.
		byte_Info2_Frame++;
		byte_Info2_Frame %= 4;
		Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
		// 上
		int row = 0;
		// At most 10 rows are shown. The box is centred vertically, e.g. 4 rows gives top
		// (320-80)/2=120 and bottom 200.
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
		Tools.addClip(0, 0, 240, 320, 1);
		// The indicator is shown only once the last rows are visible.
		if (byte_Info2_StartY + 10 >= height_info2) {
			Tools.addImage(5, 0, 292, 0, 0, 20, 18, 20,
					(byte) 0, 1);
		}
	}


}
