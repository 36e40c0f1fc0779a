import javax.microedition.lcdui.Graphics;

public final class GameEngine
{
  static MyGameCanvas canvas;

  byte byte_Game_State;
  private byte byte_Game_Start;
  private static int[] byte_Game_Score;
  static String[] daoju_shuoming;

  boolean	bool_erjicaidai=false;//二级菜单控制
  byte		byte_erjiqueren;//二级菜单确认按钮点击
  public short    short_in_cards_index;
  public boolean  bool_Ting_Player;
  public static byte	byte_MaJiang_Type;//麻将的当前主题
  private byte byte_DaoJu_Step;
  private byte byte_DaoJu_Type;
  private byte byte_DaoJu_Index;
  private byte[] byte_DaoJu_Types;
  private static boolean  bool_DaoJu_Buy;
  private byte            byte_DuiHua_Frame;
  public boolean bool_ShiyongZiMo;
  public byte bool_ShiyongBeishu,bool_ShiyongJinZhi;


  private void runDuiHua()
  {
    if (!MyGameCanvas.bool_duihua)
    {
      // Both companion slots 1 and 2 must be chosen; otherwise the player is told to pick two
      // more.
      if ((canvas.peida_base[1]!=-1)&&(canvas.peida_base[2]!=-1))
      {

        byte_DuiHua_Frame = (byte)(byte_DuiHua_Frame + 1);
        // Waits 26 frames after the companions are set before leaving the dialogue.
        if (byte_DuiHua_Frame > 25)
        {
          byte_Game_Start = 0;
          if (byte_MaJiang_Type == 0)
          {
            // Theme 0 opens the shop with type 2 only and state -1; other themes go straight to
            // state 0.
            setDaoJu(new byte[] { 2 });
            byte_DaoJu_Step = 0;
            byte_DaoJu_Type = 0;
            byte_DaoJu_Index = 0;
            bool_DaoJu_Buy = false;
            byte_Game_State = -1;
            // Tip 14 appears only while its flag is unset and the shop holds one type.
            if((!canvas.bool_TiShi_Do[14])&&(byte_DaoJu_Types.length ==1)){
              MyGameCanvas.setInfo2(MyGameCanvas.loadTxt("tishi_9"),(byte)14);
            }
          }
          else {
            byte_Game_State = 0;
          }
        }
      }
      else {
        GameSound.playMusic("gamestart", -1);
        MyGameCanvas.setST((byte)16);
        MyGameCanvas.setTiShi("需要再选择两名陪打名媛");
      }
    }

  }


  /**
   * Resets every selection index so an old index never reads past the new, possibly shorter, type
   * array.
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
    // With a single type there is nothing to pick in step 0, so selection starts on the slots.
    if(byte_DaoJu_Types.length==1){byte_DaoJu_Step=1;}
    paintJieMian(g);
    Tools.drawCaiDanBeiJing(g, 0, 2);
    Tools.addARC((byte)0, 21 + byte_DaoJu_Type * 66, 80, 68, 25, 8, 8, true, 20, 15042013, 1);
    Tools.addARC((byte)0, 40, 113, 160, 106, 8, 8, true, 20, 15042013, 1);
    Tools.addRect((byte)1, 20, 229, 201, 22, true, 20, 10970584, 1);

  // Item numbers are type times 6 plus slot, so type 2 covers items 12 to 17; items 5 and 11 get
  // no description or icon.
  if (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index != 5) {
      if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index != 11){
        Tools.addShandowString((byte)4,daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index], 120, 231, 16 | 1, 16777215, 0, 1);
      }
    }

    for (int i = 0; i < byte_DaoJu_Types.length; i++)
    {
      Tools.addImage(95, 25 + 66 * i, 85, 0, 16 * byte_DaoJu_Types[i], 58, 16, 20, (byte)0, 1);
    }

    for (int i = 0; i < 6; i++)
    {
      if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 5){
        if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 11){
          Tools.addImage(96 + byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i, 39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 20, (byte)0, 1);
          // Items 9 and 10 show only an icon and no owned count.
          if (((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 9) && ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 10)))) //非单枪和全求只显示图片
          {Tools.drawNumber(33, 72 + i % 3 * 53 + 5, 149 + i / 3 * 53, "" + canvas.game_player_item[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i], 8, 13);
          }

          //正在使用倍数或自摸道具时,7、8号道具不能使用
          if (((bool_ShiyongBeishu == 2) || (bool_ShiyongZiMo)) &&
            ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i == 7) || (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i == 8))) {
            Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
          }

          // After calling ting, every item of type 0 (items 0 to 5) is masked.
          if ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i < 6) && bool_Ting_Player)//听牌后
          {
           Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
          }

          //正在使用禁止道具时,4号道具不能使用
          if ((bool_ShiyongJinZhi == -1) ||
              (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i != 4)) {
          }else{
            // Reached only when bool_ShiyongJinZhi is not -1 and the slot is item 4.
            Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
          }

          // 144 minus cards dealt is the number left; at index 142 only 2 remain, so item 3 is
          // masked.
          if ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + i == 3) && (144 - short_in_cards_index < 3)) {//剩余牌不足3张时不能使用
              Tools.addMask(39 + i % 3 * 53 + 5, 117 + i / 3 * 53, 45, 45, -1879048192, 1);
            }
        }
      }
}

    int tmpX = 0; int tmpY = 0;
    if (byte_DaoJu_Step == 0)
    {
      tmpX = 27 + byte_DaoJu_Type * 66;
      tmpY = 66;
    }
    else
    {
      // Slots form a 3-column grid at 53 px spacing; slot 4 gives x 88, y 164.
      tmpX = 35 + byte_DaoJu_Index % 3 * 53;
      tmpY = 111 + byte_DaoJu_Index / 3 * 53;
    }
    Tools.drawSelect(tmpX, tmpY);

    if(bool_erjicaidai){
     Tools.addMask(0, 0, 240, 320, -1879048192, 1);
     Tools.addRect((byte)1, 96, 139, 48, 42, true, 20, 0, 1);

     Tools.addARC((byte)0, 95,138, 49, 44, 8, 8, false, 20, 13052569, 1);
     Tools.addARC((byte)0, 96, 139, 47, 42, 8, 8, false, 20, 16756706, 1);
     Tools.addARC((byte)0, 97, 140, 45,40, 8, 8, false, 20, 12521153, 1);
     // The highlight moves 20 px per option: 0 is 使用, 1 is 购买.
     Tools.addRect((byte)1, 98, 142+byte_erjiqueren*20, 44, 18, true, 20, 14976221, 1);
     Tools.addString((byte)4,"使用", 120, 143, 16 | 1, 16777215, 1);
     Tools.addString((byte)4,"购买", 120, 162, 16 | 1, 16777215, 1);
    }

    //正在购买
    if (bool_DaoJu_Buy)
    {
      // Items 0 to 7 are bought with diamonds in place; every other item shows the text-message
      // purchase screen.
      if ((byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index < 8))
      {

       Tools.addMask(0, 0, 240, 320, -1879048192, 1);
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
        // Price text sits 18 entries after the item's name, so item 7's price is
        // daoju_shuoming[25] and must parse as an int.
        Tools.drawNumber(33,170,111,""+Integer.parseInt(daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index+18]),8,13);

        // A negative score is drawn as 0.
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
       Tools.drawBG();
       Tools.addMask(0, 0, 240, 320, -1879048192, 1);
       Tools.addShandowString((byte)4,"发送一条短信可以购买", 120, 60, 16 | 1, 4590614, 16774944, 1);

        // Item 10 shows only its own text with no count; item 9 reads its count from entry 27,
        // which is 18 plus 9.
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

}
