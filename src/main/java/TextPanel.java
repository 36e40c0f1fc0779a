/*
 * Queues sprites through MahjongRenderer for a figure layered from image parts chosen by kind and
 * posA to posD, drawn either as is or mirrored, and for a speech bubble that lays text out six
 * characters per row. setTiles and the single setters choose the parts, and showText loads the
 * bubble text. drawTiles and drawPanel are called once per frame, and each advances its own
 * counters. showText also turns on an overlay that drawTiles draws for a few calls, and the bubble
 * hides itself once its timer passes duration.
 */
import javax.microedition.lcdui.Graphics;

/**
 * kind, posB, posC and posD each pick an image id and a row of the six-row tables below, so they
 * must stay within 0 to 5. posA picks an image and one of the six x,y pairs in the kind's
 * tileOffsets row.
 */
public final class TextPanel {
  /**
   * Cycles from 0 to 29 across drawTiles calls.
   */
  private byte frameTick;
  private byte kind;
  byte posA;
  byte posB;
  byte posC;
  byte posD;
  int extra;
  private char[] text;
  boolean active;
  byte timer;
  private byte duration;
  private byte cols;
  private byte rows;
  private int width;
  private int height;
  private int[] counts;
  /**
   * Offset of image 129 from the drawTiles origin.
   */
  private static final int[] offsetTable =
    new int[] { 0, 52 };

  /**
   * In each row, columns 0-1 are the kind part's offset and 4-5, 6-7 and 8-9 are the posB, posC
   * and posD offsets. Columns 10 to 14 are the widths used for mirroring the kind, posA, posB,
   * posC and posD parts.
   */
  private static final int[][] tileLayout =
    new int[][] { new int[] { 22, 0, 0, 0, 17, 68, 3, 149, 24, 370, 55, 28, 59, 80, 62 }, new int[] { 15, -3, 0, 0, 3, 63, -22, 143, 18, 236, 64, 38, 132, 126, 68 }, new int[] { 16, 0, 0, 0, -3, 64, -6, 143, 23, 359, 63, 27, 139, 96, 63 }, new int[] { 8, 0, 0, 0, 3, 62, 5, 144, 22, 206, 86, 34, 105, 79, 65 }, new int[] { 9, 0, 0, 0, 16, 65, 5, 150, 22, 204, 82, 51, 73, 79, 65 }, new int[] { 11, 0, 0, 0, 3, 63, -9, 141, 23, 371, 71, 28, 107, 108, 63 } };

  /**
   * Each kind row holds six x,y pairs for the posA part; x is added on top of the kind part's x
   * offset.
   */
  private static final int[][] tileOffsets =
    new int[][] { new int[] { 32, 10, 35, -3, 37, 10, 20, -5, 10, -10, 25, -5 }, new int[] { 37, 10, 37, -3, 40, 7, 27, -7, 15, -10, 30, -5 }, new int[] { 35, 10, 40, -6, 37, 10, 30, -9, 20, -10, 33, -5 }, new int[] { 40, 10, 45, -6, 42, 10, 35, -9, 25, -12, 38, -7 }, new int[] { 40, 10, 45, -6, 42, 10, 35, -9, 25, -10, 38, -7 }, new int[] { 40, 10, 45, -6, 42, 10, 35, -9, 25, -10, 38, -7 } };

  /**
   * Each kind has two source regions of image 240+kind. Columns 0-3 give the offset, width and
   * height of the blink frame, and columns 4-7 those of the overlay, which is cut from source row
   * textLayout[kind][3]+1.
   */
  private static final int[][] textLayout =
    new int[][] { new int[] { 8, 32, 32, 9, 8, 49, 32, 11 }, new int[] { 15, 32, 29, 8, 15, 49, 29, 12 }, new int[] { 15, 31, 26, 8, 15, 47, 26, 11 }, new int[] { 21, 32, 31, 11, 21, 51, 31, 11 }, new int[] { 24, 34, 28, 9, 24, 50, 28, 12 }, new int[] { 24, 33, 29, 11, 24, 52, 29, 11 } };

  /**
   * Set by showText and cleared by drawTiles once phase passes 5.
   */
  private boolean showing = false;
  private byte phase = 0;

  public TextPanel() {
    this.frameTick = 0;
    // frame counts of the animated glyphs 'A'..'F'
    this.counts = new int[] { 2, 4, 2, 5, 12, 15 };
  }

  public final void setTiles(byte kind, byte posA, byte posB, byte posC, byte posD, int extra)
  {
    this.kind = kind;
    this.posA = posA;
    this.posB = posB;
    this.posC = posC;
    this.posD = posD;
    this.extra = extra;
  }

  public final void setPosA(byte posA)
  {
    this.posA = posA;
  }

  public final void setPosB(byte posB)
  {
    this.posB = posB;
  }

  public final void setPosC(byte posC)
  {
    this.posC = posC;
  }

  public final void setPosD(byte posD)
  {
    this.posD = posD;
  }

  public final void setExtra(int extra)
  {
    this.extra = extra;
  }

  /**
   * Text longer than six characters wraps into rows of six, so 14 characters give (14+5)/6 = 3
   * rows. Shorter text gives one row exactly as wide as the text, and empty text gives zero
   * columns.
   */
  public final void showText(String message, byte duration, int width, int height)
  {
    this.showing = true;
    this.text = message.toCharArray();
    this.active = true;
    this.timer = 0;
    if (message.length() > 6) {
      this.cols = 6;
      this.rows = (byte)((message.length() + 5) / 6);
    }
    else {
      this.cols = (byte)message.length();
      this.rows = 1;
    }
    this.duration = duration;
    this.width = width;
    this.height = height;
  }

  /**
   * Bubble width in pixels; for example, 6 columns give 130.
   */
  private int getPanelWidth()
  {
    return 10 + this.cols * 20;
  }

  // facing 0 draws normally, any other value mirrors the figure within a 134 pixel wide area
  public final void drawTiles(int x, int y, byte facing)
  {
    if (facing == 0) {
      MahjongRenderer.addImageSprite(129, x + offsetTable[0], y + offsetTable[1], 20, (byte)0, 1);
      MahjongRenderer.addImageSprite(148 + this.posD, x + tileLayout[this.posD][8], y + tileLayout[this.posD][9], 20, (byte)0, 1);
      MahjongRenderer.addImageSprite(142 + this.posC, x + tileLayout[this.posC][6], y + tileLayout[this.posC][7], 20, (byte)0, 1);
      MahjongRenderer.addImageSprite(136 + this.posB, x + tileLayout[this.posB][4], y + tileLayout[this.posB][5], 20, (byte)0, 1);
      // The posA part takes its x from the kind part's offset plus its own tileOffsets pair, but
      // its y from tileOffsets alone.
      MahjongRenderer.addImageSprite(130 + this.kind, x + tileLayout[this.kind][0], y + tileLayout[this.kind][1], 20, (byte)0, 1);
      MahjongRenderer.addImageSprite(154 + this.posA, x + tileLayout[this.kind][0] + tileOffsets[this.kind][this.posA << 1], y + tileOffsets[this.kind][(this.posA << 1) + 1], 20, (byte)0, 1);
    }
    else {
      // Mirrored parts start at x + 134 minus offset minus width, so each right edge lands where
      // the left edge was. For example, kind 0 at offset 22 with width 55 starts at x+22 normally
      // and at x+57 mirrored.
      MahjongRenderer.addImageSprite(129, x + offsetTable[0], y + offsetTable[1], 20, (byte)1, 1);
      MahjongRenderer.addImageSprite(148 + this.posD, x + 134 - tileLayout[this.posD][8] - tileLayout[this.posD][14], y + tileLayout[this.posD][9], 20, (byte)1, 1);
      MahjongRenderer.addImageSprite(142 + this.posC, x + 134 - tileLayout[this.posC][6] - tileLayout[this.posC][13], y + tileLayout[this.posC][7], 20, (byte)1, 1);
      MahjongRenderer.addImageSprite(136 + this.posB, x + 134 - tileLayout[this.posB][4] - tileLayout[this.posB][12], y + tileLayout[this.posB][5], 20, (byte)1, 1);
      MahjongRenderer.addImageSprite(130 + this.kind, x + 134 - tileLayout[this.kind][0] - tileLayout[this.kind][10], y + tileLayout[this.kind][1], 20, (byte)1, 1);
      MahjongRenderer.addImageSprite(154 + this.posA, x + 134 - tileLayout[this.kind][0] - tileOffsets[this.kind][this.posA << 1] - tileLayout[this.posA][11], y + tileOffsets[this.kind][(this.posA << 1) + 1], 20, (byte)1, 1);
    }

    if (this.showing) {
      if (facing == 0) {
        MahjongRenderer.addImageRegionSprite(240 + this.kind, x + tileLayout[this.kind][0] + textLayout[this.kind][4], y + tileLayout[this.kind][1] + textLayout[this.kind][5], 0, textLayout[this.kind][3] + 1, textLayout[this.kind][6], textLayout[this.kind][7], 20, (byte)0, 1);
      }
      else
      {
        MahjongRenderer.addImageRegionSprite(240 + this.kind, x + 134 - tileLayout[this.kind][0] - textLayout[this.kind][4] - textLayout[this.kind][6], y + tileLayout[this.kind][1] + textLayout[this.kind][5], 0, textLayout[this.kind][3] + 1, textLayout[this.kind][6], textLayout[this.kind][7], 20, (byte)1, 1);
      }

      // phase counts the calls since showing began; the sixth call resets it and ends the overlay.
      this.phase = ((byte)(this.phase + 1)); if (this.phase > 5) { this.phase = 0; this.showing = false; }
    }

    this.frameTick = ((byte)(this.frameTick + 1)); this.frameTick = ((byte)(this.frameTick % 30));
    // frameTick/2 equals 14 only for ticks 28 and 29, so this region appears on two frames out of
    // every 30.
    if (this.frameTick / 2 == 14) {
      if (facing == 0)
        MahjongRenderer.addImageRegionSprite(240 + this.kind, x + tileLayout[this.kind][0] + textLayout[this.kind][0], y + tileLayout[this.kind][1] + textLayout[this.kind][1], 0, 0, textLayout[this.kind][2], textLayout[this.kind][3], 20, (byte)0, 1);
      else
        MahjongRenderer.addImageRegionSprite(240 + this.kind, x + 134 - tileLayout[this.kind][0] - textLayout[this.kind][0] - textLayout[this.kind][2], y + tileLayout[this.kind][1] + textLayout[this.kind][1], 0, 0, textLayout[this.kind][2], textLayout[this.kind][3], 20, (byte)1, 1);
    }
  }

  /**
   * Draws nothing until showText has made the bubble active. x,y is the point the bubble sits
   * above, and facing chooses which side the tail goes on.
   */
  public final void drawPanel(Graphics graphics, int x, int y, byte facing)
  {
    if (this.active) {
      int left;
      // The bubble is centred on x+50 and clamped at 0 on the left, with a separate adjustment
      // when its right edge would pass 240. Its top sits one bubble height above y but never above
      // 28.
      if ((left = x + 50 - getPanelWidth() / 2) < 0)
        left = 0;
      else if (left + getPanelWidth() > 240) {
        left = 320 - getPanelWidth();
      }

      int top;
      if ((top = y - (10 + this.rows * 20)) < 28) {
        top = 28;
      }

      // corners of the speech bubble
      MahjongRenderer.addImageRegionSprite(195, left, top, 0, 0, 20, 20, 20, (byte)0, 1);
      // The other three corners reuse the same region with flip values 2, 1 and 3, placed
      // rows*20-10 and cols*20-10 away from the first corner.
      MahjongRenderer.addImageRegionSprite(195, left, top + this.rows * 20 - 10, 0, 0, 20, 20, 20, (byte)2, 1);
      MahjongRenderer.addImageRegionSprite(195, left + this.cols * 20 - 10, top, 0, 0, 20, 20, 20, (byte)1, 1);
      MahjongRenderer.addImageRegionSprite(195, left + this.cols * 20 - 10, top + this.rows * 20 - 10, 0, 0, 20, 20, 20, (byte)3, 1);

      // Edge pieces fill each 20-pixel step between the corners, using source x 20 for the sides
      // and 40 for the top and bottom.
      for (int row = 1; row < this.rows; row++) {
        MahjongRenderer.addImageRegionSprite(195, left, top + row * 20 - 10, 20, 0, 20, 20, 20, (byte)0, 1);
        MahjongRenderer.addImageRegionSprite(195, left + this.cols * 20 - 10, top + row * 20 - 10, 20, 0, 20, 20, 20, (byte)1, 1);
      }
      for (int col = 1; col < this.cols; col++) {
        MahjongRenderer.addImageRegionSprite(195, left + col * 20 - 10, top, 40, 0, 20, 20, 20, (byte)2, 1);
        MahjongRenderer.addImageRegionSprite(195, left + col * 20 - 10, top + this.rows * 20 - 10, 40, 0, 20, 20, 20, (byte)0, 1);
      }

      MahjongRenderer.addRectSprite((byte)1, left + 5, top + 5, this.cols * 20, this.rows * 20, true, 20, 16242431, 1);

      // 'A'..'F' are animated glyphs, anything else is drawn as text
      for (int index = 0; index < this.text.length; index++) {
        // Character i sits in column i%6 and row i/6, so index 8 lands at left+55, top+25. 'A' to
        // 'D' step one frame every 4 timer ticks and 'E' and 'F' every tick, so 'D' with 5 frames
        // at timer 13 shows frame 3, source x 60.
        if ((this.text[index] >= 'A') && (this.text[index] <= 'D')) {
          MahjongRenderer.addImageRegionSprite(249 + (this.text[index] - 'A'), left + 15 + index % 6 * 20, top + 5 + index / 6 * 20, 20 * (this.timer / 4 % this.counts[(this.text[index] - 'A')]), 0, 20, 20, 17, (byte)0, 1);
        }
        else if ((this.text[index] >= 'E') && (this.text[index] <= 'F')) {
          MahjongRenderer.addImageRegionSprite(249 + (this.text[index] - 'A'), left + 15 + index % 6 * 20, top + 5 + index / 6 * 20, 20 * (this.timer % this.counts[(this.text[index] - 'A')]), 0, 20, 20, 17, (byte)0, 1);
        }
        else
        {
          MahjongRenderer.addOutlinedText((byte)4, this.text[index] + "", left + 15 + index % 6 * 20, top + 5 + index / 6 * 20, 17, this.width, this.height, 1);
        }
      }

      // The tail uses source x 60 and sits just below the body, flipped near the right end for
      // facing 0 and near the left end otherwise.
      if (facing == 0)
        MahjongRenderer.addImageRegionSprite(195, left + this.cols * 20 - 20, top + this.rows * 20 + 10 - 2, 60, 0, 20, 20, 20, (byte)1, 1);
      else {
        MahjongRenderer.addImageRegionSprite(195, left + 10, top + this.rows * 20 + 10 - 2, 60, 0, 20, 20, 20, (byte)0, 1);
      }

      // While drawing, timer runs from 0 to duration, so the bubble shows for duration+1 calls;
      // the glyph animation reads the same timer.
      this.timer = ((byte)(this.timer + 1)); if (this.timer > this.duration) { this.timer = 0; this.active = false; }
    }
  }
}
