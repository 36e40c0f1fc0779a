/*
 * Holds one character's appearance indices and money value, plus the state of a timed speech
 * bubble and two face animations, and queues all drawing through Tools calls. paintPlayer stacks
 * the layered body images from per-index offset tables and mirrors them when trans is nonzero.
 * paintTalk places and draws the bubble that setDuihua starts. The frame counters advance inside
 * the paint methods, so each paint call counts as one frame and the timers only run while the
 * character is being painted.
 */
import javax.microedition.lcdui.Graphics;

public final class GameRole
{
	/**
	 * The five indices are used both as offsets added to image ids and as rows of the six-row
	 * position tables in paintPlayer, so each must stay within 0..5.
	 */
	public void initGameRole(byte tou,byte toushi,byte shangyi,byte kuzi,byte xiezi,int jinqian)
	{
		byte_touxiang=tou;
		byte_toushi=toushi;
		byte_shangyi=shangyi;
		byte_kuzi=kuzi;
		byte_xiezi=xiezi;
		int_jinqian=jinqian;
	}

	//============================ players ============================//
	byte byte_zhayan_frame = 0;
	byte byte_touxiang;
	byte byte_toushi;
	byte byte_shangyi;
	byte byte_kuzi;
	byte byte_xiezi;
	int int_jinqian;


	public void setTouxiang(byte b){byte_touxiang=b;}
	public void setToushi(byte b){byte_toushi=b;}
	public void setShangyi(byte b){byte_shangyi=b;}
	public void setKuzi(byte b){byte_kuzi=b;}
	public void setXiezi(byte b){byte_xiezi=b;}
	public void setJinqian(int i){int_jinqian=i;}

	//============================ dialog ============================//
	char[] str_duihua;
	boolean bool_duihua;
	byte byte_duihua_frame;
	byte byte_duihua_time;
	byte byte_duihua_w;
	byte byte_duihua_h;
	int byte_duihua_col1;
	int byte_duihua_col2;

	/**
	 * Starting a bubble also starts the piezui mouth animation, and it resets the bubble frame so
	 * a new line always shows for its full time.
	 */
	public void setDuihua(String s,byte time,int col1,int col2)
	{
		setPiezui();
		str_duihua=s.toCharArray();
		bool_duihua=true;
		byte_duihua_frame=0;
		// Width is capped at 6 cells and height is length/6 rounded up; 13 characters give 6 by 3 cells,
		// and an empty string gives 0 by 1.
		if(str_duihua.length>6)
		{
			byte_duihua_w=6;
			byte_duihua_h=(byte)((str_duihua.length+5)/6);
		}
		else{
			byte_duihua_w=(byte)str_duihua.length;
			byte_duihua_h=1;
		}
		// paintTalk hides the bubble once the frame count exceeds time, so the bubble is drawn
		// time+1 times; with time 3 it shows at frames 0, 1, 2 and 3.
		byte_duihua_time=time;
		byte_duihua_col1 = col1;
		byte_duihua_col2 = col2;
	}

	/**
	 * Holds the frame counts of the six glyphs 'A' to 'F', indexed by character minus 65.
	 */
	private int[] int_biaoqping = {2,4,2,5,12,15};
	/**
	 * Builds the border from 20-pixel tiles of image 195 set 10 pixels inward, so neighbouring
	 * tiles overlap; for a 6 by 3 bubble the right corners sit at x+110 and the bottom corners at
	 * y+50. It then fills the inside, lays the characters out in rows of six and adds the tail.
	 */
	private void paintDuihua(Graphics g,int x,int y,byte trans)
	{
		Tools.addImage(195,x,y,0,0,20,20,20,(byte)0,1);
		Tools.addImage(195,x,y+byte_duihua_h*20-10,0,0,20,20,20,(byte)2,1);
		Tools.addImage(195,x+byte_duihua_w*20-10,y,0,0,20,20,20,(byte)1,1);
		Tools.addImage(195,x+byte_duihua_w*20-10,y+byte_duihua_h*20-10,0,0,20,20,20,(byte)3,1);
		for(int i=1;i<byte_duihua_h;i++){
			Tools.addImage(195,x,y+i*20-10,20,0,20,20,20,(byte)0,1);
			Tools.addImage(195,x+byte_duihua_w*20-10,y+i*20-10,20,0,20,20,20,(byte)1,1);
		}
		for(int i=1;i<byte_duihua_w;i++){
			Tools.addImage(195,x+i*20-10,y,40,0,20,20,20,(byte)2,1);
			Tools.addImage(195,x+i*20-10,y+byte_duihua_h*20-10,40,0,20,20,20,(byte)0,1);
		}

		Tools.addRect((byte)1,x+5,y+5,byte_duihua_w*20,byte_duihua_h*20,true,20,0xf7d6ff,1);
		for(int i=0;i<str_duihua.length;i++)
		{
			// 'A' to 'D' advance one animation frame every four paint calls; for 'B' (4 frames) at
			// frame 9 this gives 9/4=2, 2%4=2, so source x is 40.
			if(str_duihua[i]>=65 && str_duihua[i]<=68)
			{
				Tools.addImage(249+(str_duihua[i]-65),x+15+((i%6)*20),y+5+((i/6)*20), 20*(byte_duihua_frame/4%int_biaoqping[str_duihua[i]-65]), 0, 20, 20, 16|1,(byte)0,1);
			}
			else if(str_duihua[i]>=69 && str_duihua[i]<=70)
			{
				Tools.addImage(249+(str_duihua[i]-65),x+15+((i%6)*20),y+5+((i/6)*20), 20*(byte_duihua_frame%int_biaoqping[str_duihua[i]-65]), 0, 20, 20, 16|1,(byte)0,1);
			}
			else{
				// Every other character is drawn as a one-character string in the two colours
				// given to setDuihua.
				Tools.addShandowString((byte)4,str_duihua[i]+"",x+15+((i%6)*20),y+5+((i/6)*20),16|1,byte_duihua_col1,byte_duihua_col2,1);
			}
		}
		// When trans is 0 the tail is drawn flipped near the right edge, otherwise near the left
		// edge.
		if(trans==0){
			Tools.addImage(195,x+byte_duihua_w*20-20,y+byte_duihua_h*20+10-2,60,0,20,20,20,(byte)1,1);
		}
		else{
			Tools.addImage(195,x+10,y+byte_duihua_h*20+10-2,60,0,20,20,20,(byte)0,1);
		}
	}

	/**
	 * Outer size in pixels is 10 plus 20 per cell, so a full 6-cell row is 130 wide.
	 */
	private int getDuihuaW()
	{
		return 10+byte_duihua_w*20;
	}
	private int getDuihuaH()
	{
		return 10+byte_duihua_h*20;
	}

	//============================ player show ============================//
	private static final int[] int_Player_Pos = {0,52};
	//头像X、Y，头饰宽，衣X、Y，裤X、Y，鞋X、Y，镜像用的宽度：头像、头饰、衣、裤、鞋
	private static final int[][] int_Player_Show_Pos = {
		{22,0 ,0 , 0, 17,68 , 3,149, 24,370, 55,28, 59, 80, 62,},
		{15,-3,0 , 0,  3,63,-22,143, 18,236, 64,38,132,126, 68,},
		{16,0 ,0 , 0, -3,64, -6,143, 23,359, 63,27,139, 96, 63,},
		{8, 0 ,0 , 0,  3,62,  5,144, 22,206, 86,34,105, 79, 65,},
		{9, 0 ,0 , 0, 16,65,  5,150, 22,204, 82,51, 73, 79, 65,},
		{11,0 ,0 , 0,  3,63, -9,141, 23,371, 71,28,107,108, 63,}
	};

	//图片偏移：每种头饰的X、Y
	private static final int[][] int_Player_Toushi_Pos={
		{32,10,35,-3,37,10,20,-5, 10,-10, 25, -5,},
		{37,10,37,-3,40, 7,27,-7, 15,-10, 30, -5,},
		{35,10,40,-6,37,10,30,-9, 20,-10, 33, -5,},
		{40,10,45,-6,42,10,35,-9, 25,-12, 38, -7,},
		{40,10,45,-6,42,10,35,-9, 25,-10, 38, -7,},
		{40,10,45,-6,42,10,35,-9, 25,-10, 38, -7,}
	};

	//眨眼X、Y、宽、高，撇嘴X、Y、宽、高
	private static final int[][] int_Player_Face_Pos = {
		{8 ,32,32,9,8 ,49,32,11,},
		{15,32,29,8,15,49,29,12,},
		{15,31,26,8,15,47,26,11,},
		{21,32,31,11,21,51,31,11,},
		{24,34,28,9,24,50,28,12,},
		{24,33,29,11,24,52,29,11,},
	};
	/**
	 * Layers are queued as body, shoes, trousers, top, head and head accessory, so later ones
	 * cover earlier ones. In the mirrored branch each X becomes x+134 minus the offset minus the
	 * part's width from columns 10 to 14; for head row 0 that is x+134-22-55, which is x+57. The
	 * accessory X adds its offset pair to the head X, but its Y comes from the accessory table
	 * alone.
	 */
	public void paintPlayer(Graphics g,int x,int y,byte trans)
	{
		if(trans==0){
			Tools.addImage(129,x+int_Player_Pos[0],y+int_Player_Pos[1],20,(byte)0,1);
			Tools.addImage(148+byte_xiezi,x+int_Player_Show_Pos[byte_xiezi][8],y+int_Player_Show_Pos[byte_xiezi][9],20,(byte)0,1);
			Tools.addImage(142+byte_kuzi,x+int_Player_Show_Pos[byte_kuzi][6],y+int_Player_Show_Pos[byte_kuzi][7],20,(byte)0,1);
			Tools.addImage(136+byte_shangyi,x+int_Player_Show_Pos[byte_shangyi][4],y+int_Player_Show_Pos[byte_shangyi][5],20,(byte)0,1);
			Tools.addImage(130+byte_touxiang,x+int_Player_Show_Pos[byte_touxiang][0],y+int_Player_Show_Pos[byte_touxiang][1],20,(byte)0,1);
			Tools.addImage(154+byte_toushi,x+int_Player_Show_Pos[byte_touxiang][0]+int_Player_Toushi_Pos[byte_touxiang][byte_toushi*2],y+int_Player_Toushi_Pos[byte_touxiang][byte_toushi*2+1],20,(byte)0,1);
		}else{
			Tools.addImage(129,x+int_Player_Pos[0],y+int_Player_Pos[1],20,(byte)1,1);
			Tools.addImage(148+byte_xiezi,x+134-int_Player_Show_Pos[byte_xiezi][8]-int_Player_Show_Pos[byte_xiezi][14],y+int_Player_Show_Pos[byte_xiezi][9],20,(byte)1,1);
			Tools.addImage(142+byte_kuzi,x+134-int_Player_Show_Pos[byte_kuzi][6]-int_Player_Show_Pos[byte_kuzi][13],y+int_Player_Show_Pos[byte_kuzi][7],20,(byte)1,1);
			Tools.addImage(136+byte_shangyi,x+134-int_Player_Show_Pos[byte_shangyi][4]-int_Player_Show_Pos[byte_shangyi][12],y+int_Player_Show_Pos[byte_shangyi][5],20,(byte)1,1);
			Tools.addImage(130+byte_touxiang,x+134-int_Player_Show_Pos[byte_touxiang][0]-int_Player_Show_Pos[byte_touxiang][10],y+int_Player_Show_Pos[byte_touxiang][1],20,(byte)1,1);
			Tools.addImage(154+byte_toushi,x+134-int_Player_Show_Pos[byte_touxiang][0]-int_Player_Toushi_Pos[byte_touxiang][byte_toushi*2]-int_Player_Show_Pos[byte_toushi][11],y+int_Player_Toushi_Pos[byte_touxiang][byte_toushi*2+1],20,(byte)1,1);
		}
		// The mouth strip comes from face image 240+head, taken at source y equal to the blink
		// height plus 1, and is shown for six frames, 0 through 5, before the flag clears.
		if(bool_piezui)
		{
			if(trans==0){
				Tools.addImage(240+byte_touxiang,x+int_Player_Show_Pos[byte_touxiang][0]+int_Player_Face_Pos[byte_touxiang][4],y+int_Player_Show_Pos[byte_touxiang][1]+int_Player_Face_Pos[byte_touxiang][5],0, int_Player_Face_Pos[byte_touxiang][3]+1,int_Player_Face_Pos[byte_touxiang][6],int_Player_Face_Pos[byte_touxiang][7],20,(byte)0,1);
			}else{
				Tools.addImage(240+byte_touxiang,x+134-int_Player_Show_Pos[byte_touxiang][0]-int_Player_Face_Pos[byte_touxiang][4]-int_Player_Face_Pos[byte_touxiang][6],y+int_Player_Show_Pos[byte_touxiang][1]+int_Player_Face_Pos[byte_touxiang][5],0, int_Player_Face_Pos[byte_touxiang][3]+1,int_Player_Face_Pos[byte_touxiang][6],int_Player_Face_Pos[byte_touxiang][7],20,(byte)1,1);
			}
			byte_piezui_frame++;
			if(byte_piezui_frame>5){
				byte_piezui_frame=0;
				bool_piezui=false;
			}
		}
		// The counter cycles 0..29 and frame/2 is 14 only at 28 and 29, so the blink strip shows
		// for 2 of every 30 frames.
		byte_zhayan_frame++;
		byte_zhayan_frame%=30;
		if(byte_zhayan_frame/2==14)
		{
			if(trans==0){
				Tools.addImage(240+byte_touxiang,x+int_Player_Show_Pos[byte_touxiang][0]+int_Player_Face_Pos[byte_touxiang][0],y+int_Player_Show_Pos[byte_touxiang][1]+int_Player_Face_Pos[byte_touxiang][1],0, 0,int_Player_Face_Pos[byte_touxiang][2],int_Player_Face_Pos[byte_touxiang][3],20,(byte)0,1);
			}else{
				Tools.addImage(240+byte_touxiang,x+134-int_Player_Show_Pos[byte_touxiang][0]-int_Player_Face_Pos[byte_touxiang][0]-int_Player_Face_Pos[byte_touxiang][2],y+int_Player_Show_Pos[byte_touxiang][1]+int_Player_Face_Pos[byte_touxiang][1],0, 0,int_Player_Face_Pos[byte_touxiang][2],int_Player_Face_Pos[byte_touxiang][3],20,(byte)1,1);
			}
		}

	}

	/**
	 * Centres the bubble on x+50 and keeps it inside 0..240 horizontally and no higher than y=28;
	 * with x=0 and a 130-wide bubble, tmp_x is 50-65=-15, which clamps to 0.
	 */
	public void paintTalk(Graphics g,int x,int y,byte trans)
	{
		if(bool_duihua)
		{
			int tmp_x = x+50-getDuihuaW()/2;
			if(tmp_x<0){
				tmp_x=0;
			}else if(tmp_x+getDuihuaW()>240){
				tmp_x=240-getDuihuaW();
			}

			int tmp_y = y-getDuihuaH();
			if(tmp_y<28){
				tmp_y=28;
			}
			paintDuihua(g,tmp_x,tmp_y,trans);
			byte_duihua_frame++;
			if(byte_duihua_frame>byte_duihua_time){
				byte_duihua_frame=0;
				bool_duihua=false;
			}
		}

	}

	/**
	 * setPiezui and setDuihua set this flag, and paintPlayer clears it after its frames.
	 */
	boolean bool_piezui = false;
	byte byte_piezui_frame = 0;
	public void setPiezui()
	{
		bool_piezui=true;
	}
}
