import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MyGameCanvas extends Canvas implements InfoListener
{
    public static int wordW;

    static GameEngine engine;

    private String[] changjing_shuoming;
    public String[] mingyuaninfo_words;
    char[][] chars;
    /**
     * Seven (x, y) pairs, scene i at index 2*i; every y is drawn 22 pixels higher.
     */
    private final static short[] changjing_pos={34, 198, 157, 76, 72, 59, 96, 134, 0, 32, 6, 122, 160, 200};
    /**
     * Fifteen (x, y) pairs for image 52; the loop reads the length, so pairs can be added without
     * touching it.
     */
    private final static short[] changjing_shu1={50,96,1,105,83,143,73,166,3,186,112,217,220,231,214,170,140,203,205,143,136,111,133,60,165,56,151,62,220,64};
    private final static short[] changjing_shu2={157,114,216,110,205,113};
    public byte changjing_choose=0x00;
    byte changjing_frame=0x00;
    public int game_money_juqing;
    public boolean[] game_player_goal;

    /**
     * Twenty-six flags; a false entry lets the matching hint show.
     */
    public boolean[] bool_TiShi_Do = {false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

    int gameGongsiGetOut = 0;
    int gameGongSiGet = 0;
    int gameGongsiGetOutNum = 0;
  
    private void drawChangjing(Graphics g){
       // changjing_frame cycles 0 to 4; frames 0-1 and 2-4 select the two phases of the income
       // icon and the scene label.
       changjing_frame++;
       if (changjing_frame>0x4)
       changjing_frame=0x0;
       Tools.drawBG();
       Tools.addImage( 51, 0, 10, 20, (byte)0, 1);
  
       for (int i = 0;i<7;i++){
           // The highlighted picture (38+2*i) is drawn only for the chosen scene, beneath the
           // normal picture (37+2*i), which is shifted by 3 pixels.
           if(changjing_choose==i)
               Tools.addImage(38+2*i, changjing_pos[0+i*2], changjing_pos[1+i*2]-22, 20,(byte)0, 1);
           Tools.addImage(37+2*i, changjing_pos[0+i*2]+3, changjing_pos[1+i*2]+3-22, 20,(byte)0, 1);
       }
       // 未解锁场景的遮盖图
       if (game_money_juqing < 10000)Tools.addImage(234, changjing_pos[2]+3, changjing_pos[3]+3-22,20,(byte)0, 1);
       if (game_money_juqing < 50000)Tools.addImage(235, changjing_pos[4]+3, changjing_pos[5]+3-22,20,(byte)0, 1);
       if (game_money_juqing < 100000)Tools.addImage(236, changjing_pos[6]+3, changjing_pos[7]+3-22,20,(byte)0, 1);
       // Scenes 4 and 5 stay covered until game_player_goal[0] is set, the same check
       // ctrlChangjing makes before entering them.
       if (game_player_goal[0] == false){
           Tools.addImage(237, changjing_pos[8]+3, changjing_pos[9]+3-22,20,(byte)0, 1);
           Tools.addImage(238, changjing_pos[10]+3, changjing_pos[11]+3-22,20,(byte)0, 1);
       }

              for (int i = 0;i<changjing_shu1.length/0x2;i++)
              Tools.addImage(52, changjing_shu1[i*2], changjing_shu1[i*2+1]-22, 20,(byte)0, 1);
              for (int i = 0;i<changjing_shu2.length/0x2;i++)
               Tools.addImage(53, changjing_shu2[i*2], changjing_shu2[i*2+1]-22, 20,(byte)0, 1);

       /**
        * 有收益时图标跳动
        */
       if (2 > changjing_frame)
       {
           // On frames 0-1 the income icon drops 3 pixels while income is uncollected, which makes
           // it bounce; otherwise it rests at y 155.
           if ((gameGongSiGet - gameGongsiGetOut) > 0)
           Tools.addImage(200, 185, 158, 20, (byte) 0, 1);
           else
           Tools.addImage(200, 185, 155, 20, (byte) 0, 1);
       }
       else
       Tools.addImage(200, 185, 155, 20, (byte) 0, 1);

       // Scene 0 sits at the bottom, so its label goes above the picture; other scenes put it
       // below, offset by the picture's height.
       if (changjing_choose==0){
    	   Tools.addMask(changjing_pos[0+changjing_choose*2], changjing_pos[1+changjing_choose*2]-8-22, Tools.getImage(38+2*changjing_choose).getWidth(), 20, 0x88000000, 1);
          // The label sheet has two columns, one row per scene: a 59x16 cell at x 0 for frames 0-1
          // and a 67x18 cell at x 59 for frames 2-4. Both are centred on the scene picture's
          // width.
          if (changjing_frame<0x2)
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-59)/2, changjing_pos[1+changjing_choose*2]-6-22, 0, 16*changjing_choose, 59, 16, 20, (byte)0, 1);
           else
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-67)/2, changjing_pos[1+changjing_choose*2]-8-22, 59, 18*changjing_choose, 67, 18, 20, (byte)0, 1);
       }
       else {
    	   Tools.addMask(changjing_pos[0+changjing_choose*2], changjing_pos[1+changjing_choose*2]+Tools.getImage(38+2*changjing_choose).getHeight()-6-22, Tools.getImage(38+2*changjing_choose).getWidth(), 20, 0x88000000, 1);
          if (changjing_frame<0x2)
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-59)/2, changjing_pos[1+changjing_choose*2]+Tools.getImage(38+2*changjing_choose).getHeight()-4-22, 0, 16*changjing_choose, 59, 16, 20, (byte)0, 1);
           else
           Tools.addImage(54, changjing_pos[0+changjing_choose*2]+(Tools.getImage(38+2*changjing_choose).getWidth()-67)/2, changjing_pos[1+changjing_choose*2]+Tools.getImage(38+2*changjing_choose).getHeight()-6-22, 59, 18*changjing_choose, 67, 18, 20, (byte)0, 1);
       }
      Tools.addImage(190, 0, 244, 20, (byte)0, 1);
      Tools.addImage(190, 120, 244, 20, (byte)1, 1);
      /**
       * 当前场景的说明文字
       */
       chars = new char[0x2][];
       // changjing_shuoming needs one entry per scene, indexed by changjing_choose 0 to 6.
       Tools.changeString(changjing_shuoming[changjing_choose],chars);
      Tools.addChars(chars, 10, 253, wordW, 20, 12, 20, 1);
      /**
       * 公司可领取的收益
       */
      if (changjing_choose==0x6){
          int tmp = 0;
          int tmp_2 = 0;
          // Same payout rule as the collect action in ctrlChangjing, so the shown number matches
          // what selecting this scene pays; keep the two in step. E.g. 120 units with 15000 coins
          // shows min(12000, 5000) = 5000; at 20000 coins or more it shows 0.
          if ((gameGongSiGet - gameGongsiGetOut) * 100 >= 15000)
          tmp = 15000;
          else
          tmp = (gameGongSiGet - gameGongsiGetOut) * 100;
          tmp_2 = Math.max(20000-game_money_juqing,0);
          tmp = Math.min(tmp_2,tmp);
          Tools.addString((byte)4, (new StringBuffer()).append("").append(tmp).toString()
                  , 30, 273, 20, 0xffffff, 1);
      }
      /**
       * 底部的导航文字
       */
      Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte)0, 1);
      Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte)0, 1);
  }
 
  /**
   * Cell 6 maps to scene 0, which matches the initial changjing_choose of 0.
   */
  public byte byte_changjing_pos = 0x6;//初始行走点
  // 3x3 光标格子对应的场景编号
  private byte[] byte_changjing={0x4,0x2,(byte)0x1,0x5,0x3,0x3,0,0,0x6};
  
    private void ctrlChangjing(int keyCode){
       
        switch (keyCode){
            // The negative key codes are paired with keypad digits 2, 8, 4 and 6 for up, down,
            // left and right.
            case -1:
            case '2':
                // Up and down move a whole row (three cells) and stop at the edge;
                // changjing_choose is re-read from the grid even when the position did not change.
                if (byte_changjing_pos>2){
                    byte_changjing_pos-=3;
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -2:
            case '8':
                if (byte_changjing_pos<6){
                    byte_changjing_pos+=3;
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -3:
            case '4':
                if (byte_changjing_pos % 0x3>0){
                    // A scene may fill two side-by-side cells (scene 3 in cells 4-5, scene 0 in
                    // cells 6-7). Moving left from the right-hand twin jumps two cells to leave
                    // the scene. From the left-hand twin it stays put, since the next cell is the
                    // same scene.
                    if (byte_changjing[byte_changjing_pos]==byte_changjing[byte_changjing_pos-1]){
                        if (byte_changjing_pos % 0x3==0x2){
                            byte_changjing_pos-=2;
                        }
                    }else{
                        byte_changjing_pos--;
                    }
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -4:
            case '6':
                if (byte_changjing_pos % 0x3<0x2){
                    // Mirror of the left move: from the left-hand twin of a wide scene jump two
                    // cells, from the right-hand twin stay.
                    if (byte_changjing[byte_changjing_pos]==byte_changjing[byte_changjing_pos+1]){
                        if (byte_changjing_pos % 0x3==0){
                            byte_changjing_pos+=2;
                        }
                    }else{
                        byte_changjing_pos++;
                    }
                }
                changjing_choose=byte_changjing[byte_changjing_pos];
                break;
            case -6:
            case -5:
            case '5':
               switch (changjing_choose){
                   case 0:
                       // Each scene's intro text is guarded by its own bool_TiShi_Do slot (5 to
                       // 10), and the same slot number is passed with the text.
                       if (!bool_TiShi_Do[5])
                       setDuiHua(loadTxt("duihua_1"), (byte) 5);
                       setPeidabase(new byte[]{0,1,2});
                       GameSound.stopMusic();
                       setST((byte)19);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       break;
                   case 1:
                   // The thresholds 10000, 50000 and 100000 match the lock overlays drawn in
                   // drawChangjing; change both together.
                   if (game_money_juqing >= 10000){
                       if (!bool_TiShi_Do[6])
                           setDuiHua(loadTxt("duihua_2"),(byte)6);
                       GameSound.stopMusic();
                       setST((byte)19);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       setPeidabase((byte)3);
                   }
                   else
                   setTiShi("金币不足一万，无法进入");
                   break;
                   case 2:
                   if (game_money_juqing >= 50000){
                       if (!bool_TiShi_Do[7])
                         setDuiHua(loadTxt("duihua_3"),(byte)7);
                       GameSound.stopMusic();
                       setST((byte)19);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       setPeidabase((byte)4);
                   }
                   else
                   setTiShi("金币不足五万，无法进入");
                   break;
                   case 3:
                   if (game_money_juqing >= 100000){
                       if (!bool_TiShi_Do[8])
                           setDuiHua(loadTxt("duihua_4"),(byte)8);
                       GameSound.stopMusic();
                       setST((byte)19);
                       Tools.removeAllSinleImage( new int[]{} );
                       engine.initMaJiang((byte)0);
                       setPeidabase((byte)5);
                   }
                   else
                   setTiShi("金币不足十万，无法进入");

                   break;
                   case 0x4:
                       if (game_player_goal[0]){
                           if (!bool_TiShi_Do[9])
                           setInfo2(loadTxt("tishi_5"),(byte)9);
                       setST((byte)13);
                       }
                       else
                       setTiShi("需要完成剧情教学关卡");
                   break;
                   
                   case 0x5:
                   if (game_player_goal[0]){
                   if (!bool_TiShi_Do[10])
                   setInfo2(loadTxt("tishi_6"),(byte)10);
                   setST((byte)14);
                   }
                   else
                   setTiShi("需要完成剧情教学关卡");
                   break;
                   
                   //公司收益
                   case 0x6:
                   // Pending income is gameGongSiGet - gameGongsiGetOut units, 100 each. It is
                   // capped at 15000 per collection, and again so the balance does not pass 20000.
                   // E.g. 200 units with 12000 coins pays min(8000, 15000) = 8000. Anything over
                   // the cap is dropped, because gameGongsiGetOut is set to gameGongSiGet either
                   // way.
                   if ((gameGongSiGet - gameGongsiGetOut) * 100 >= 15000){
                   int tmp = 0;
                   int tmp_2 = 0;
                   tmp_2 = Math.max(20000 - game_money_juqing, 0);
                   tmp = Math.min(tmp_2, 15000);
                   game_money_juqing += tmp;
                   gameGongsiGetOutNum += tmp;
                   setTiShi(("获得公司收益" + tmp + "元"));
                   gameGongsiGetOut = gameGongSiGet;
                   }
                   else if ((gameGongSiGet - gameGongsiGetOut) * 100 == 0){
                   setTiShi("公司暂无收入");
                   }
                   else {
                   int tmp = 0;
                   int tmp_2 = 0;
                   tmp_2 = Math.max(20000 - game_money_juqing, 0);
                   tmp = Math.min(tmp_2, (gameGongSiGet - gameGongsiGetOut) * 100);
                   setTiShi(("获得公司收益" + tmp + "元"));
                   game_money_juqing += tmp;
                   gameGongsiGetOutNum += tmp;
                   gameGongsiGetOut = gameGongSiGet;
                   }
                   
           gameGongsiGetOut  = gameGongSiGet;
           // gameGongsiGetOutNum is the running total of collected income; achievement 14 is
           // granted once it reaches 500000 and is not yet held.
           if (gameGongsiGetOutNum >= 500000 && game_player_goal[14] == false){
               getChengJiu(((byte) 14));
           }
           break;
               
           }
            break;
            
            case -7:
            setST((byte)5);
            break;            
        }
    }
  
    //游乐场选择的东西
    private byte yulechang_choose=0x0;
  
    private void drawYulechang(Graphics g){
        Tools.drawBG();
        Tools.addImage(28, 0, 0, 0, 66, 62, 22, 20, (byte)0, 1);
        for (byte i=0;i<4;i++){
            if (i==yulechang_choose){
                Tools.addImage(12, 45, 59+56*i, 20, (byte)0,1 );
                Tools.addImage(12, 120, 59+56*i, 20, (byte)0x1,1 );
                // Image 55 holds each option's label in a 103x24 cell per row, normal at x 0 and
                // highlighted at x 103.
                Tools.addImage(55, 70, 65+56*i, 103, 24*i, 103, 24, 20, (byte)0,1 );
                
            }
            else
            Tools.addImage(55, 70, 65+56*i, 0, 24*i, 103, 24, 20, (byte)0,1 );
            
        }
        // Lock overlays cover rows 1 to 3 only; rows are 56 pixels apart starting at y 59.
        if (game_player_goal[3] == false)
            Tools.addImage(127, 55, 126, 20, (byte)0,1 );
        if (game_player_goal[5] == false)
            Tools.addImage(127, 55, 182, 20, (byte)0,1 );
        if (game_player_goal[7] == false)
            Tools.addImage(127, 55, 238, 20, (byte)0,1 );
        Tools.addImage(19, 0, 300, 0, 0, 54, 19, 20, (byte)0, 1);
        Tools.addImage(19, 186, 300, 0, 19, 54, 19, 20, (byte)0, 1);

    }
  
    private void ctrlYulechang(int keyCode){
        switch (keyCode){
            case -1:
            case '2':
                // yulechang_choose is a byte, so going up from 0 gives -1 and wraps to 3; going
                // down from 3 wraps to 0.
                yulechang_choose--;
                if (yulechang_choose<0x0)
                yulechang_choose=0x3;
                break;
            case -2:
            case '8':
                yulechang_choose++;
                if (yulechang_choose>0x3)
                yulechang_choose=0x0;
                break;
            case -6:
            case -5:
            case '5':
                if (yulechang_choose==0)
                {
                // Options 0 and 1 both unlock with game_player_goal[3]; option 2 needs goal 5 and
                // option 3 needs goal 7.
                if (game_player_goal[3] == true){
                    gameLabaStart();
                    setST((byte)15);
                    }
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[0]);
                }
                else if (yulechang_choose==1)
                {
                if (game_player_goal[3] == true){
                    gameShuiguojiStart();
                    setST((byte)15);
                    }                      
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[0]);
               }
                else if (yulechang_choose==2)
                {
                if (game_player_goal[5] == true){
                    gameFanpaiStart();
                    setST((byte)15);
                    }
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[16]);
               }
                else if (yulechang_choose==3)
                {
                if (game_player_goal[7] == true){
                    gameTingpaiStart();
                    setST((byte)15);
                    }
                    else
                    setTiShi("需要战胜" + mingyuaninfo_words[32]);
                }
                break;
            case -7:
                setST((byte)10);
                break;
        }
    }
  
    private void drawXiaoyouxi(Graphics g){
        // The mini-game in state 15 is picked by yulechang_choose, so changing it while a game
        // runs switches to another game. Each frame runs the game's logic before drawing it.
        switch(yulechang_choose){
                case 0:
                gameLabaRun();
                gameLabaDraw(g);
                break;
                case 1:
                gameShuiguojiRun();
                gameShuiguojiDraw(g);
                break;
                case 2:
                gameFanpaiRun();
                gameFanpaiDraw(g);
                break;
                case 3:
                gameTingpaiRun();
                gameTingpaiDraw(g);
                break;
               }
    }
  
    private void ctrlXiaoyouxi(int keyCode){
        // Keys go to the same mini-game that drawXiaoyouxi runs, since both switch on
        // yulechang_choose.
        switch(yulechang_choose){
                case 0:
                gameLabaCtrl(keyCode);
                break;
                case 1:
                gameShuiguojiCtrl(keyCode);
                break;
                case 2:
                gameFanpaiCtrl(keyCode);
                break;
                case 3:
                gameTingpaiCtrl(keyCode);
                break;
               }
    }
  
    private byte mingyuandian_type=0;
    private byte mingyuandian_step=0;
    private byte mingyuandian_index=0;
    private boolean mingyuandian_buy=false;
    private byte mingyuandian_frame=0x0;
    
}
