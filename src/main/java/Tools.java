/*
 * Queues 2D draw commands for a MIDP Graphics screen in a 600-slot ring of parallel arrays and
 * replays them one entry at a time through drawMe. Each adder fills the slot at spriteIndex and
 * calls commitSprite, which appends that slot to drawObj, so entries keep the order in which they
 * were added. isOnScreen decides whether image and shape entries are queued at all. Images load
 * lazily by index from /images/<name>.png and stay cached until removeAllSinleImage clears them,
 * while character tables for text grids live in a Vector only until the last queued entry is
 * drawn. runFrame advances shared looping counters once per tick, and the do… animation methods
 * step their own counters and return a boolean that reports their progress.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Central renderer: queues draw commands in parallel sprite arrays,
 * loads and caches images, and builds every menu animation.
 */
public final class Tools {
    /**
     * Resets the animation counters and clears all four firework slots; the fields are static, so
     * constructing any instance restarts every animation for the whole class.
     */
    public Tools() {
        this.selectFrame = 0;
        this.timeFrame = 0;
        this.xuanzeFrame = 0;
        this.zuanshiFrame = 0;
        byte_DongHua_Frame = 0;
        this.pendingWinFrames = 0;
        settlementFrames = 0;
        this.pointsFrames = 0;
        this.byte_MoPai_Frame = 0;
        byte_Tishi_Frame = 0;
        byte_Chengjiu_Frame = 0;
        this.animationPhase = 0;

        for (byte i = 0; i < 4; ++i) {
            effectActive[i] = false;
            effectTicks[i] = 0;
            effectX[i] = 0;
            effectY[i] = 0;
        }

    }

    /**
     * Advances the looping counters once per game tick: zuanshiFrame cycles 0–9, xuanzeFrame and
     * selectFrame 0–5, timeFrame 0–3, and animationPhase steps by two through 0–30. Each active
     * firework slot also counts 0–9, and paintLihua reads that tick on its next draw, so each
     * runFrame call moves every running effect one step.
     */
    public static void runFrame() {
        // The pre-increment writes the field, the modulo is taken, and the result is stored back:
        // 9 becomes 10, and 10 % 10 stores 0.
        zuanshiFrame = (byte) (++zuanshiFrame % 10);
        xuanzeFrame = (byte) (++xuanzeFrame % 6);
        timeFrame = (byte) (++timeFrame % 4);
        selectFrame = (byte) (++selectFrame % 6);
        animationPhase = (byte) ((animationPhase += 2) % 32);
        // An inactive slot keeps its tick value; paintLihua sets it back to 0 when it restarts the
        // slot.
        if (effectActive[0]) {
            ++effectTicks[0];
            effectTicks[0] = (byte) (effectTicks[0] % 10);
        }

        if (effectActive[1]) {
            ++effectTicks[1];
            effectTicks[1] = (byte) (effectTicks[1] % 10);
        }

        if (effectActive[2]) {
            ++effectTicks[2];
            effectTicks[2] = (byte) (effectTicks[2] % 10);
        }

        if (effectActive[3]) {
            ++effectTicks[3];
            effectTicks[3] = (byte) (effectTicks[3] % 10);
        }

    }

    /**
     * Builds "/images/" + resourceName + ".png" and loads it with Image.createImage. Any failure
     * is caught, the name is printed with the stack trace, and null is returned, so callers such
     * as getImage see null rather than an exception.
     */
    public static Image createImage(String resourceName) {
        Image image = null;

        try {
            StringBuffer nameBuilder = new StringBuffer();
            String imgName;
            imgName = nameBuilder.append("/images/").append(resourceName).append(".png").toString();
            image = Image.createImage(imgName);
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("imgName:").append(resourceName).toString());
            ex.printStackTrace();
        }

        return image;
    }

    /**
     * Frees every cached Image except the indices in {@code protectedIndexes}.
     */
    public static void removeAllSinleImage(int[] protectedIndexes) {
        // Only imageCache is cleared; largeImageCache and tileImages keep their images. Cleared
        // entries are reloaded on demand by getImage. An empty protectedIndexes array clears every
        // entry, and each cache index is compared against every protected index.
        for (int i = 0; i < imageCache.length; i++) {
            boolean canDelete = true;
            for (int j = 0; j < protectedIndexes.length; j++) {
                if (protectedIndexes[j] == i) {
                    canDelete = false;
                    break;
                }
            }
            if (canDelete) {
                imageCache[i] = null;
            }
        }
    }

    /**
     * Queues text as a type-4 entry without a visibility test; drawMe draws it with the stored
     * anchor and color and then drops the string reference.
     */
    public static void addString(byte type, String text, int x, int y, int anchor, int color, int zOrder) {
        spriteText[spriteIndex] = text;
        spriteType[spriteIndex] = 4;
        spriteX[spriteIndex] = (short) x;
        spriteY[spriteIndex] = (short) y;
        spriteAnchor[spriteIndex] = anchor;
        spriteColor[spriteIndex] = color;
        drawLevel[spriteIndex] = (short) zOrder;
        // commitSprite has to come after the writes: it records the current slot in drawObj and
        // then moves spriteIndex, so any write after it would land in the next slot.
        commitSprite();
    }

    /**
     * Queues a rounded rectangle (type 0) only when its top-left box overlaps the screen; the
     * entry is stored with anchor 20 (TOP|LEFT) and draw level 1.
     */
    public static void addARC(byte type, int x, int y, int w, int h, int arcW, int arcH, boolean filled, int anchor, int color, int zOrder) {
        if (isOnScreen(x, y, w, h, 20)) {
            spriteType[spriteIndex] = 0;
            spriteX[spriteIndex] = (short) x;
            spriteY[spriteIndex] = (short) y;
            shapeWidth[spriteIndex] = (short) w;
            shapeHeight[spriteIndex] = (short) h;
            shapeArcWidth[spriteIndex] = (short) arcW;
            shapeArcHeight[spriteIndex] = (short) arcH;
            spriteFilled[spriteIndex] = filled;
            spriteAnchor[spriteIndex] = 20;
            spriteColor[spriteIndex] = color;
            drawLevel[spriteIndex] = 1;
            commitSprite();
        }
    }

    /**
     * Queues a plain rectangle (type 1) after the same top-left visibility test; drawMe fills or
     * outlines it depending on filled.
     */
    public static void addRect(byte type, int x, int y, int w, int h, boolean filled, int anchor, int color, int zOrder) {
        if (isOnScreen(x, y, w, h, 20)) {
            spriteType[spriteIndex] = 1;
            spriteX[spriteIndex] = (short) x;
            spriteY[spriteIndex] = (short) y;
            shapeWidth[spriteIndex] = (short) w;
            shapeHeight[spriteIndex] = (short) h;
            spriteAnchor[spriteIndex] = 20;
            spriteColor[spriteIndex] = color;
            spriteFilled[spriteIndex] = filled;
            drawLevel[spriteIndex] = (short) zOrder;
            commitSprite();
        }
    }

    /**
     * Queues a whole image, taking width and height from getImage, so the image is loaded here if
     * it is not cached yet. Off-screen images, and anchors that isOnScreen rejects, queue nothing.
     * mirrorMode goes into spriteColumns and becomes a drawRegion transform in drawMe.
     */
    public static void addImage(int imageId, int x, int y, int anchor, byte mirrorMode, int zOrder) {
        if (isOnScreen(x, y, getImage(imageId).getWidth(), getImage(imageId).getHeight(), anchor)) {
            spriteImageId[spriteIndex] = (short) imageId;
            spriteX[spriteIndex] = (short) x;
            spriteY[spriteIndex] = (short) y;
            spriteSrcX[spriteIndex] = 0;
            spriteSrcY[spriteIndex] = 0;
            spriteWidth[spriteIndex] = (short) getImage(imageId).getWidth();
            spriteHeight[spriteIndex] = (short) getImage(imageId).getHeight();
            spriteAnchor[spriteIndex] = anchor;
            spriteColumns[spriteIndex] = mirrorMode;
            drawLevel[spriteIndex] = (short) zOrder;
            spriteType[spriteIndex] = 5;
            commitSprite();
        }
    }

    /**
     * Queues a region (srcX, srcY, w, h) of an image, testing visibility with the region size
     * rather than the whole image. The image itself is looked up only in drawMe, so ids of 300 and
     * above reach the tile sheets and the large cache through this overload without calling
     * getImage.
     */
    public static void addImage(int imageId, int x, int y, int srcX, int srcY, int w, int h, int anchor, byte mirrorMode, int zOrder) {
        if (isOnScreen(x, y, w, h, anchor)) {
            spriteImageId[spriteIndex] = (short) imageId;
            spriteX[spriteIndex] = (short) x;
            spriteY[spriteIndex] = (short) y;
            spriteSrcX[spriteIndex] = (short) srcX;
            spriteSrcY[spriteIndex] = (short) srcY;
            spriteWidth[spriteIndex] = (short) w;
            spriteHeight[spriteIndex] = (short) h;
            spriteAnchor[spriteIndex] = anchor;
            spriteColumns[spriteIndex] = mirrorMode;
            drawLevel[spriteIndex] = (short) zOrder;
            spriteType[spriteIndex] = 5;
            commitSprite();
        }
    }

    /**
     * Draws outlined text with five queue entries: four copies in outlineColor offset one pixel
     * right, left, down and up, then the text in fillColor at (x, y). Because drawObj keeps
     * insertion order, the fill copy is drawn last and sits on top of the outline.
     */
    public static void addShandowString(byte type, String text, int x, int y, int anchor, int outlineColor, int fillColor, int zOrder) {
        spriteText[spriteIndex] = text;
        spriteType[spriteIndex] = 4;
        spriteX[spriteIndex] = (short) (x + 1);
        spriteY[spriteIndex] = (short) y;
        spriteAnchor[spriteIndex] = anchor;
        spriteColor[spriteIndex] = outlineColor;
        drawLevel[spriteIndex] = 1;
        commitSprite();
        spriteText[spriteIndex] = text;
        spriteType[spriteIndex] = 4;
        spriteX[spriteIndex] = (short) (x - 1);
        spriteY[spriteIndex] = (short) y;
        spriteAnchor[spriteIndex] = anchor;
        spriteColor[spriteIndex] = outlineColor;
        drawLevel[spriteIndex] = 1;
        commitSprite();
        spriteText[spriteIndex] = text;
        spriteType[spriteIndex] = 4;
        spriteX[spriteIndex] = (short) x;
        spriteY[spriteIndex] = (short) (y + 1);
        spriteAnchor[spriteIndex] = anchor;
        spriteColor[spriteIndex] = outlineColor;
        drawLevel[spriteIndex] = 1;
        commitSprite();
        spriteText[spriteIndex] = text;
        spriteType[spriteIndex] = 4;
        spriteX[spriteIndex] = (short) x;
        spriteY[spriteIndex] = (short) (y - 1);
        spriteAnchor[spriteIndex] = anchor;
        spriteColor[spriteIndex] = outlineColor;
        drawLevel[spriteIndex] = 1;
        commitSprite();
        spriteText[spriteIndex] = text;
        spriteType[spriteIndex] = 4;
        spriteX[spriteIndex] = (short) x;
        spriteY[spriteIndex] = (short) y;
        spriteAnchor[spriteIndex] = anchor;
        spriteColor[spriteIndex] = fillColor;
        drawLevel[spriteIndex] = 1;
        commitSprite();
    }

    /**
     * Visibility test that decides whether an adder queues anything. Anchor 17 (TOP|HCENTER)
     * passes unconditionally; 20 (TOP|LEFT) needs the box to overlap the screen, e.g. with w = 48
     * it passes at x = −47 but not at x = −48; 36 (BOTTOM|LEFT) treats y as the bottom edge. Every
     * other anchor returns false, so such entries are dropped without drawing.
     */
    private static boolean isOnScreen(int x, int y, int w, int h, int anchor) {
        switch (anchor) {
            case 17:
                return true;
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            default:
                break;
            case 20:
                if (x > -w && x < MyGameCanvas.SCREEN_WIDTH && y > -h && y < MyGameCanvas.SCREEN_HEIGHT) {
                    return true;
                }
                break;
            case 36:
                // With a bottom anchor the box spans y − h to y, so it overlaps the screen when 0
                // < y < SCREEN_HEIGHT + h.
                if (x > -w && x < MyGameCanvas.SCREEN_WIDTH && y > 0 && y < h + MyGameCanvas.SCREEN_HEIGHT) {
                    return true;
                }
        }

        return false;
    }

    /**
     * Appends the current slot to drawObj and moves to the next of the 600 ring slots, wrapping
     * from 599 to 0. max_obj only grows here, and drawObj has 600 entries, so at most 600 commits
     * fit while max_obj is not set back.
     */
    private static void commitSprite() {
        drawObj[max_obj++] = spriteIndex;
        ++spriteIndex;
        if (spriteIndex == 600) {
            spriteIndex = 0;
        }

    }

    /**
     * Replays one queued entry. Shape and text entries reset the clip to the full screen first,
     * but image, mask and char-grid entries draw with whatever clip is current. A type-99 clip
     * entry therefore limits every following image until a shape or text entry, or the tile branch
     * of a type-8 entry, resets it.
     */
    public static void drawMe(Graphics g, int index) {
        int spriteXVal = spriteX[index];
        int spriteYVal = spriteY[index];
        switch (spriteType[index]) {
            case 0: {
                g.setClip(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
                int pos_y = spriteYVal;
                // For any anchor other than 20 the stored y is taken as the bottom edge, so the
                // top is y minus the height; addARC and addRect store 20, so their y is used
                // unchanged.
                if (spriteAnchor[index] != 20) {
                    pos_y = spriteYVal - shapeHeight[index];
                }

                g.setColor(spriteColor[index]);
                if (spriteFilled[index]) {
                    g.fillRoundRect(spriteXVal, pos_y, shapeWidth[index], shapeHeight[index], shapeArcWidth[index], shapeArcHeight[index]);
                } else {
                    g.drawRoundRect(spriteXVal, pos_y, shapeWidth[index], shapeHeight[index], shapeArcWidth[index], shapeArcHeight[index]);
                }
                break;
            }
            case 1: {
                g.setClip(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
                int pos_y = spriteYVal;
                if (spriteAnchor[index] != 20) {
                    pos_y = spriteYVal - shapeHeight[index];
                }

                g.setColor(spriteColor[index]);
                if (spriteFilled[index]) {
                    g.fillRect(spriteXVal, pos_y, shapeWidth[index], shapeHeight[index]);
                } else {
                    g.drawRect(spriteXVal, pos_y, shapeWidth[index], shapeHeight[index]);
                }
                break;
            }
            // Type 2 passes the arc fields to fillArc/drawArc as start angle and arc angle, in
            // degrees.
            case 2: {
                g.setClip(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
                int pos_y = spriteYVal;
                if (spriteAnchor[index] != 20) {
                    pos_y = spriteYVal - shapeHeight[index];
                }

                g.setColor(spriteColor[index]);
                if (spriteFilled[index]) {
                    g.fillArc(spriteXVal, pos_y, shapeWidth[index], shapeHeight[index], shapeArcWidth[index], shapeArcHeight[index]);
                } else {
                    g.drawArc(spriteXVal, pos_y, shapeWidth[index], shapeHeight[index], shapeArcWidth[index], shapeArcHeight[index]);
                }
                break;
            }
            case 3:
            default:
                break;
            case 4: {
                String string = spriteText[index];
                int anchorVal = spriteAnchor[index];
                int colorVal = spriteColor[index];
                g.setClip(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
                g.setColor(colorVal);
                g.drawString(string, spriteXVal, spriteYVal, anchorVal);
                // Clearing the text after drawing releases the string; the slot itself is reused
                // once the ring wraps.
                spriteText[index] = null;
                break;
            }
            case 5: {
                // spriteImageId holds an image id for type 5, an ARGB color for type 6, and a
                // clipCharTables index for types 7 and 8.
                int id = spriteImageId[index];
                short srcX = spriteSrcX[index];
                short srcY = spriteSrcY[index];
                int w = spriteWidth[index];
                int h = spriteHeight[index];
                int anchor = spriteAnchor[index];
                byte mode = spriteColumns[index];

                // ids from 300 address the tile sheets, ids from 1000 the large image cache
                Image img;
                if (id >= 300) {
                    if (id < 1000) {
                        // The sheet index is id / 300 and the entry id % 300, e.g. id 645 draws
                        // tileImages[2][45].
                        img = tileImages[id / 300][id % 300];
                    } else {
                        // e.g. id 1007 draws largeImageCache[7].
                        img = largeImageCache[id % 1000];
                    }
                } else {
                    img = getImage(id);
                }

                // mirror mode to drawRegion transform
                int transform = 0;
                // Mirror modes map to MIDP Sprite transforms: 1 to TRANS_MIRROR (2, left-right
                // flip), 2 to TRANS_MIRROR_ROT180 (1, top-bottom flip), 3 to TRANS_ROT180 (3); any
                // other value draws untransformed.
                switch (mode) {
                    case 1:
                        transform = 2;
                        break;
                    case 2:
                        transform = 1;
                        break;
                    case 3:
                        transform = 3;
                        break;
                    default:
                        break;
                }

                // Regions with no size or a negative source origin are skipped. A region running
                // past the image edge is trimmed, because drawRegion throws for a region outside
                // the source image. For example, srcX 100 with w 60 on a 140-wide image draws w =
                // 40.
                if (w > 0 && h > 0 && srcX >= 0 && srcY >= 0) {
                    if (srcX + w > img.getWidth()) {
                        w = img.getWidth() - srcX;
                    }

                    if (srcY + h > img.getHeight()) {
                        h = img.getHeight() - srcY;
                    }

                    g.drawRegion(img, srcX, srcY, w, h, transform, spriteXVal, spriteYVal, anchor);
                }
                break;
            }
            case 6: {
                // Type 6 builds a single row, width pixels long, with every pixel set to the
                // stored ARGB color.
                int[] row = new int[spriteWidth[index]];

                for (int col = 0; col < row.length; ++col) {
                    row[col] = spriteImageId[index];
                }

                // A scan length of 0 makes each of the height rows read the same array row, and
                // processAlpha true blends by the color's alpha byte. A 240×320 mask therefore
                // needs a 240-int array, not 76 800 ints.
                g.drawRGB(row, 0, 0, spriteXVal, spriteYVal, spriteWidth[index], spriteHeight[index], true);
                break;
            }
            case 7: {
                // clipData[0] holds the characters and clipData[1] their color codes, as built by
                // changeString; the table index stays valid only until the queue's last entry has
                // been drawn.
                char[][] clipData = (char[][]) clipCharTables.elementAt(spriteImageId[index]);
                short charWidth = spriteWidth[index];
                short lineHeight = spriteHeight[index];
                short startIndex = spriteSrcX[index];
                short endIndex = spriteSrcY[index];
                byte columns = spriteColumns[index];

                // Characters flow left to right in a grid of columns cells. With 10 columns,
                // charWidth 12 and lineHeight 20, cell startIndex + 13 lands at (x + 36, y + 20).
                for (int c = startIndex; c < endIndex; ++c) {
                    g.setColor(colorOfCode(clipData[1][c]));
                    g.drawChar(clipData[0][c], spriteXVal + (c - startIndex) % columns * charWidth, spriteYVal + (c - startIndex) / columns * lineHeight, 20);
                }
                break;
            }
            case 8: {
                char[][] clipData = (char[][]) clipCharTables.elementAt(spriteImageId[index]);
                short charWidth = spriteWidth[index];
                short lineHeight = spriteHeight[index];
                short startIndex = spriteSrcX[index];
                // Type 8 uses the three-row tables from changeStringWithRule: row 2 holds tile
                // codes, with a space where a cell is plain text.
                int endIndex = clipData[2].length;
                byte columns = spriteColumns[index];
                // A line whose first cell has no tile code is drawn as colored text. Otherwise it
                // is treated as a tile row and its first 14 cells are drawn as 13-pixel-wide
                // tiles, so a tile row has to hold at least 14 cells.
                if (clipData[2][0] == ' ') {
                    for (int c = startIndex; c < endIndex; ++c) {
                        g.setColor(colorOfCode(clipData[1][c]));
                        g.drawChar(clipData[0][c], spriteXVal + (c - startIndex) % columns * charWidth, spriteYVal + (c - startIndex) / columns * lineHeight, 20);
                    }
                } else {
                    for (int c = 0; c < 14; ++c) {
                        if (clipData[2][c] != ' ') {
                            // The tile background is clipped to one 13×18 cell, so only the
                            // top-left 13×18 of image 13 shows.
                            g.setClip(spriteXVal + c * 13, spriteYVal, 13, 18);
                            g.drawImage(getImage(13), spriteXVal + c * 13, spriteYVal, 0);
                        }

                        // Code letters pick a face strip and a cell in it: 'a'–'i' use image 14,
                        // 'j'–'r' image 15, 's' through '{' image 16, and 'B'–'H' image 17. The
                        // strip is shifted left 11 pixels per step so the 11×13 clip shows that
                        // cell; e.g. 'c' draws image 14 at the cell x − 22, exposing its third
                        // cell.
                        if (clipData[2][c] >= 97 && clipData[2][c] <= 105) {
                            g.setClip(spriteXVal + c * 13, spriteYVal, 11, 13);
                            g.drawImage(getImage(14), spriteXVal + c * 13 - (clipData[2][c] - 97) * 11, spriteYVal, 0);
                        } else if (clipData[2][c] >= 106 && clipData[2][c] <= 114) {
                            g.setClip(spriteXVal + c * 13, spriteYVal, 11, 13);
                            g.drawImage(getImage(15), spriteXVal + c * 13 - (clipData[2][c] - 106) * 11, spriteYVal, 0);
                        } else if (clipData[2][c] >= 115 && clipData[2][c] <= 123) {
                            g.setClip(spriteXVal + c * 13, spriteYVal, 11, 13);
                            g.drawImage(getImage(16), spriteXVal + c * 13 - (clipData[2][c] - 115) * 11, spriteYVal, 0);
                        } else if (clipData[2][c] >= 66 && clipData[2][c] <= 72) {
                            g.setClip(spriteXVal + c * 13, spriteYVal, 11, 13);
                            g.drawImage(getImage(17), spriteXVal + c * 13 - (clipData[2][c] - 66) * 11, spriteYVal, 0);
                        }
                    }

                    // Restores the full-screen clip after the per-cell clips, so later entries are
                    // not confined to the last tile cell.
                    g.setClip(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
                }
                break;
            }
            case 99:
                g.setClip(spriteXVal, spriteYVal, spriteWidth[index], spriteHeight[index]);
        }

        // the queue is drawn in drawObj order and then emptied: after its last object no queued
        // char sprite still indexes clipCharTables, so the tables registered this frame are dropped
        if (max_obj > 0 && index == drawObj[max_obj - 1]) {
            clipCharTables.removeAllElements();
        }
    }

    /**
     * Cuts str_ into pieces of wordLen characters, with a shorter last piece when the length does
     * not divide evenly: "abcdefg" with 3 gives "abc", "def", "g". An empty string gives an empty
     * array, and wordLen 0 throws ArithmeticException.
     */
    public static String[] changeString(String str_, int wordLen) {
        String[] parts = new String[str_.length() / wordLen + (str_.length() % wordLen == 0 ? 0 : 1)];

        for (int i = 0; i < parts.length; ++i) {
            parts[i] = str_.substring(i * wordLen, Math.min(i * wordLen + wordLen, str_.length()));
        }

        return parts;
    }

    /**
     * Splits text into characters and their color codes; "#" followed by a
     * code letter switches the color of the following characters.
     */
    public static void changeString(String input, char[][] output) {
        // The first pass sizes the outputs: each '#' removes itself and the code after it, so
        // "ab#Xcd" yields 4 cells. A '#' as the last character leaves no code, and the second pass
        // then reads past the end of input.
        int len = input.length();
        int charCount = len;
        for (int i = 0; i < len; ++i) {
            if (input.charAt(i) == '#') {
                charCount -= 2;
            }
        }
        output[0] = new char[charCount];
        output[1] = new char[charCount];
        // Text uses code 'A' until the first '#': "ab#Xcd" gives characters "abcd" with codes
        // "AAXX". output needs at least two slots.
        char colorCode = 'A';
        int outIdx = 0;
        for (int i = 0; i < len; ++i) {
            char current;
            if ((current = input.charAt(i)) == '#') {
                ++i;
                colorCode = input.charAt(i);
            } else {
                output[0][outIdx] = current;
                output[1][outIdx] = colorCode;
                ++outIdx;
            }
        }
    }

    /**
     * Returns the cached image for index, loading it through createImage on first use. A failed
     * load leaves the entry null, so the load is retried on the next call, and addImage, which
     * reads the size, then fails with NullPointerException.
     */
    public static Image getImage(int index) {
        Image temp_img;
        if ((temp_img = imageCache[index]) == null) {
            imageCache[index] = createImage(imageNames[index]);
            temp_img = imageCache[index];
        }

        return temp_img;
    }

    /**
     * Queues a type-6 full-rectangle fill whose color is kept in spriteImageId; the alpha byte of
     * color sets how much of the scene shows through.
     */
    public static void addMask(int x, int y, int width, int height, int color, int zOrder) {
        storeSprite((byte) 6, x, y, 0, 0, width, height, 1, color, 0, 0, null);
    }

    /**
     * Adds obj to the per-queue list and returns its position, which becomes the entry's
     * spriteImageId; positions restart at 0 after drawMe clears the list.
     */
    private static int registerObject(Object obj) {
        clipCharTables.addElement(obj);
        return clipCharTables.size() - 1;
    }

    /**
     * Queues a type-7 grid for the whole table: storeSprite writes 0 as the start and the
     * character count as the end, and cells are drawn from their top-left corner.
     */
    public static void addChars(char[][] chars, int x, int y, int charWidth, int lineHeight, int columns, int anchor, int zOrder) {
        int tableIndex = registerObject(chars);
        storeSprite((byte) 7, x, y, 0, chars[0].length, charWidth, lineHeight, 1, tableIndex, 20, columns, null);
    }

    /**
     * Queues a type-99 entry that sets the Graphics clip to this rectangle; image and mask entries
     * after it stay clipped until a shape, text or tiled-rule entry resets the clip.
     */
    public static void addClip(int x, int y, int width, int height, int zOrder) {
        storeSprite((byte) 99, x, y, 0, 0, width, height, 1, 0, 0, 0, null);
    }

    /**
     * Fills one ring slot for the non-image entry types. The start index is written as 0 whatever
     * startIndex holds, the end index goes into spriteSrcY, and any text left from an earlier use
     * of the slot is cleared.
     */
    private static void storeSprite(byte type, int x, int y, int startIndex, int endIndex, int width, int height, int layer, int imageId, int anchor, int columns, String text) {
        spriteType[spriteIndex] = type;
        spriteSrcX[spriteIndex] = 0;
        spriteSrcY[spriteIndex] = (short) endIndex;
        spriteWidth[spriteIndex] = (short) width;
        spriteHeight[spriteIndex] = (short) height;
        spriteX[spriteIndex] = (short) x;
        spriteY[spriteIndex] = (short) y;
        drawLevel[spriteIndex] = (short) layer;
        spriteImageId[spriteIndex] = imageId;
        spriteAnchor[spriteIndex] = anchor;
        spriteColumns[spriteIndex] = (byte) columns;
        spriteText[spriteIndex] = null;
        commitSprite();
    }

    /**
     * Draws a digit string centered on centerX from a strip of equal-width cells, where digit n
     * sits at source x n × digitWidth. For "25" with digitWidth 10 and centerX 100, the row starts
     * at 100 − 2 × 5 = 90: '2' is drawn at x 90 from source x 20, and '5' at x 100 from source x
     * 50.
     */
    public static void drawNumber(int imageId, int centerX, int y, String digits, int digitWidth, int digitHeight) {
        char[] chars = digits.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            addImage(imageId, centerX - chars.length * (digitWidth / 2) + i * digitWidth, y, digitWidth * (chars[i] - 48), 0, digitWidth, digitHeight, 20, (byte) 0, 1);
        }
    }

    /**
     * suitIconTable holds one (cell, mirror mode) pair per xuanzeFrame value, so frame f reads
     * entries 2f and 2f + 1; the cell index times cellWidth gives the source x.
     */
    public static void drawXuanze(int imageId, int x, int y, int cellWidth, int height) {
        addImage(imageId, x, y, cellWidth * suitIconTable[xuanzeFrame << 1], 0, cellWidth, height, 20, suitIconTable[(xuanzeFrame << 1) + 1], 1);
    }

    /**
     * Draws a countdown bar from image 77 in layers: the track, then a fill progress × 141 / total
     * wide, then frame image 76 over both, then a 21×21 marker at the end of the fill. With
     * progress 50 of 100 the fill is 70 wide and the marker sits at x + 126; total 0 throws
     * ArithmeticException.
     */
    public static void drawTime(int x, int y, int progress, int total) {
        addImage(77, x + 54, y + 21, 0, 1, 153, 13, 20, (byte) 0, 1);
        addImage(77, x + 60, y + 25, 6, 14, progress * 141 / total, 5, 20, (byte) 0, 1);
        addImage(76, x, y, 20, (byte) 0, 1);
        // timeFrame cycles 0–3, so the marker switches between its two source cells every two
        // ticks.
        if (timeFrame < 2) {
            addImage(77, x + 56 + progress * 141 / total, y + 17, 153, 0, 21, 21, 20, (byte) 0, 1);
        } else {
            addImage(77, x + 56 + progress * 141 / total, y + 17, 174, 0, 21, 21, 20, (byte) 0, 1);
        }

    }

    /**
     * handLayoutTable has one row per selectFrame: two base offsets, then triples of (piece, dx,
     * dy), with the triple count taken from row 0's length as (length − 2) / 3. Each piece indexes
     * tileLayoutTable, whose rows are (srcX, srcY, w, h) regions of image 114.
     */
    public static void drawSelect(int x, int y) {
        for (int i = 0; i < (handLayoutTable[0].length - 2) / 3; ++i) {
            addImage(114, x + handLayoutTable[selectFrame][0] + handLayoutTable[selectFrame][2 + i * 3 + 1], y + handLayoutTable[selectFrame][1] + handLayoutTable[selectFrame][2 + i * 3 + 2], tileLayoutTable[handLayoutTable[selectFrame][2 + i * 3]][0], tileLayoutTable[handLayoutTable[selectFrame][2 + i * 3]][1], tileLayoutTable[handLayoutTable[selectFrame][2 + i * 3]][2], tileLayoutTable[handLayoutTable[selectFrame][2 + i * 3]][3], 20, (byte) 0, 1);
        }

    }

    /**
     * Steps through zuanshiFrame 0–9 and queues the result rather than drawing on g. Frame 0 shows
     * the base cell of image 94, frames 1–6 add that frame's sparkle regions, and frames 7–9 show
     * cells 1–3 of image 94 at source x (frame − 6) × 24.
     */
    public static void drawZuanShi(Graphics g, int x, int y) {
        if (zuanshiFrame == 0) {
            addImage(94, x, y, 0, 0, 24, 18, 20, (byte) 0, 1);
        } else if (zuanshiFrame < 7) {
            addImage(94, x, y, 0, 0, 24, 18, 20, (byte) 0, 1);

            // Each diceLayoutTable row is a run of six-value groups (dx, dy, srcX, srcY, w, h)
            // from image 93, so the group count is the row length / 6.
            for (int i = 0; i < diceLayoutTable[zuanshiFrame - 1].length / 6; ++i) {
                addImage(93, x + diceLayoutTable[zuanshiFrame - 1][i * 6], y + diceLayoutTable[zuanshiFrame - 1][i * 6 + 1], diceLayoutTable[zuanshiFrame - 1][i * 6 + 2], diceLayoutTable[zuanshiFrame - 1][i * 6 + 3], diceLayoutTable[zuanshiFrame - 1][i * 6 + 4], diceLayoutTable[zuanshiFrame - 1][i * 6 + 5], 20, (byte) 0, 1);
            }
        } else {
            addImage(94, x, y, (zuanshiFrame - 6) * 24, 0, 24, 18, 20, (byte) 0, 1);
        }

    }

    /**
     * Queues a menu background: a full-screen mask, a frame image drawn twice with the right copy
     * flipped left-right (mode 1), a header, and title cell titleIndex × 30 of image 9. buttons 1
     * shows only the left button, 2 only the right one, and any other value shows both.
     */
    public static void drawCaiDanBeiJing(Graphics g, int buttons, int titleIndex) {
        addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
        addImage(7, 14, 54, 20, (byte) 0, 1);
        addImage(7, 121, 54, 20, (byte) 1, 1);
        addImage(8, 5, 30, 20, (byte) 0, 1);
        addImage(9, 14, 47, 0, titleIndex * 30, 43, 30, 20, (byte) 0, 1);
        if (buttons == 1) {
            addImage(10, 33, 260, 0, 0, 48, 26, 20, (byte) 0, 1);
        } else if (buttons == 2) {
            addImage(10, 159, 260, 0, 26, 48, 26, 20, (byte) 0, 1);
        } else {
            addImage(10, 33, 260, 0, 0, 48, 26, 20, (byte) 0, 1);
            addImage(10, 159, 260, 0, 26, 48, 26, 20, (byte) 0, 1);
        }

    }

    /**
     * Steps the ready-hand animation once per call and sets GameEngine.bool_ting_action. Steps 1–5
     * return false. After step 7 the counter drops back to 6, so it then alternates 6, 7, 6, …,
     * and each of those calls returns true. A fresh run depends on byte_DongHua_Frame being set
     * back to 0 outside this method.
     */
    public static boolean doDongHuaTing() {
        GameEngine.bool_ting_action = true;
        if (++byte_DongHua_Frame > 7) {
            byte_DongHua_Frame = 6;
        }

        byte step = byte_DongHua_Frame;
        if (step == 1) {
            // Step 1 draws image 198 four times with modes 0–3, so each quarter of the screen gets
            // a copy flipped toward its corner.
            addImage(198, 0, 0, 20, (byte) 0, 1);
            addImage(198, 122, 0, 20, (byte) 1, 1);
            addImage(198, 0, 167, 20, (byte) 2, 1);
            addImage(198, 122, 167, 20, (byte) 3, 1);
        } else if (step == 2) {
            addImage(216, 102, 0, 0, 0, 35, 94, 20, (byte) 0, 1);
        } else if (step == 3) {
            addImage(216, 94, 69, 35, 0, 43, 111, 20, (byte) 0, 1);
        } else if (step == 4) {
            addImage(216, 99, 149, 78, 0, 29, 88, 20, (byte) 0, 1);
        } else if (step == 5) {
            addImage(216, 97, 201, 107, 10, 31, 68, 20, (byte) 3, 1);
            addImage(178, 1, 251, 0, 0, 110, 50, 20, (byte) 0, 1);
            addImage(178, 111, 251, 0, 0, 110, 50, 20, (byte) 1, 1);
        } else {
            if (step == 6) {
                addImage(178, 1, 251, 0, 50, 110, 50, 20, (byte) 0, 1);
                addImage(178, 111, 251, 0, 50, 110, 50, 20, (byte) 1, 1);
                return true;
            }

            if (step == 7) {
                addImage(178, 1, 251, 0, 0, 110, 50, 20, (byte) 0, 1);
                addImage(178, 111, 251, 0, 0, 110, 50, 20, (byte) 1, 1);
                return true;
            }
        }

        return false;
    }

    /**
     * Plays the win animation at half speed: the counter advances once per call and the phase is
     * counter / 2, so call 1 draws nothing and each phase lasts two calls. Phase 12, on call 24,
     * resets this counter and the doZiMoDongHua counter and returns true; earlier calls return
     * false.
     */
    public static boolean doHuPaiDongHua(byte winType, byte player) {
        // The sound starts only on the first call of a run: winType 1 picks "hu", any other value
        // "zimo", and player 0 gets the variant ending in "1".
        if (++pendingWinFrames == 1) {
            if (winType == 1) {
                if (player != 0) {
                    GameSound.playMusic("hu", 1);
                } else {
                    GameSound.playMusic("hu1", 1);
                }
            } else if (player != 0) {
                GameSound.playMusic("zimo", 1);
            } else {
                GameSound.playMusic("zimo1", 1);
            }
        }

        byte phase = (byte) (pendingWinFrames / 2);
        if (phase == 1) {
            addImage(168, 45, 131, 0, 0, 60, 58, 20, (byte) 0, 1);
        } else if (phase == 2) {
            addImage(168, 15, 102, 0, 58, 120, 115, 20, (byte) 0, 1);
        } else if (phase == 3) {
            addImage(176, 36, 90, 20, (byte) 3, 1);
            addImage(176, 6, 110, 20, (byte) 0, 1);
            addImage(176, 45, 130, 20, (byte) 2, 1);
            // ballLayoutTable rows come in pairs per winType as (srcX, srcY, w, h): the first is
            // centered on (75, 160) and, from phase 7, the second on (165, 160). A 60×58 region
            // would be drawn at (45, 131).
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
        } else if (phase == 4) {
            addImage(168, 49, 112, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 51, 185, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 95, 140, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 24, 138, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 64, 99, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 93, 158, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
        } else if (phase == 5) {
            addImage(168, 33, 195, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 54, 94, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 107, 145, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 5, 125, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 74, 78, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 111, 163, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
            addImage(168, 135, 131, 0, 0, 60, 58, 20, (byte) 0, 1);
        } else if (phase == 6) {
            addImage(168, 20, 207, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 68, 72, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 123, 159, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, -1, 116, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 91, 60, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 121, 185, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 105, 102, 0, 58, 120, 115, 20, (byte) 0, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
        } else if (phase == 7) {
            addImage(176, 126, 90, 20, (byte) 3, 1);
            addImage(176, 96, 110, 20, (byte) 0, 1);
            addImage(176, 135, 130, 20, (byte) 2, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
            addImage(175, 165 - ballLayoutTable[(winType << 1) + 1][2] / 2, 160 - ballLayoutTable[(winType << 1) + 1][3] / 2, ballLayoutTable[(winType << 1) + 1][0], ballLayoutTable[(winType << 1) + 1][1], ballLayoutTable[(winType << 1) + 1][2], ballLayoutTable[(winType << 1) + 1][3], 20, (byte) 0, 1);
        } else if (phase == 8) {
            addImage(168, 139, 112, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 141, 185, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 185, 140, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 115, 138, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 154, 99, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 183, 158, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
            addImage(175, 165 - ballLayoutTable[(winType << 1) + 1][2] / 2, 160 - ballLayoutTable[(winType << 1) + 1][3] / 2, ballLayoutTable[(winType << 1) + 1][0], ballLayoutTable[(winType << 1) + 1][1], ballLayoutTable[(winType << 1) + 1][2], ballLayoutTable[(winType << 1) + 1][3], 20, (byte) 0, 1);
        } else if (phase == 9) {
            addImage(168, 123, 195, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 144, 94, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 197, 145, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 95, 125, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 164, 78, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 201, 163, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
            addImage(175, 165 - ballLayoutTable[(winType << 1) + 1][2] / 2, 160 - ballLayoutTable[(winType << 1) + 1][3] / 2, ballLayoutTable[(winType << 1) + 1][0], ballLayoutTable[(winType << 1) + 1][1], ballLayoutTable[(winType << 1) + 1][2], ballLayoutTable[(winType << 1) + 1][3], 20, (byte) 0, 1);
        } else if (phase == 10) {
            addImage(168, 110, 207, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 158, 72, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 213, 159, 172, 1, 27, 27, 20, (byte) 0, 1);
            addImage(168, 89, 116, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 181, 60, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(168, 211, 185, 77, 6, 37, 37, 20, (byte) 0, 1);
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
            addImage(175, 165 - ballLayoutTable[(winType << 1) + 1][2] / 2, 160 - ballLayoutTable[(winType << 1) + 1][3] / 2, ballLayoutTable[(winType << 1) + 1][0], ballLayoutTable[(winType << 1) + 1][1], ballLayoutTable[(winType << 1) + 1][2], ballLayoutTable[(winType << 1) + 1][3], 20, (byte) 0, 1);
        } else if (phase == 11) {
            addImage(175, 75 - ballLayoutTable[winType << 1][2] / 2, 160 - ballLayoutTable[winType << 1][3] / 2, ballLayoutTable[winType << 1][0], ballLayoutTable[winType << 1][1], ballLayoutTable[winType << 1][2], ballLayoutTable[winType << 1][3], 20, (byte) 0, 1);
            addImage(175, 165 - ballLayoutTable[(winType << 1) + 1][2] / 2, 160 - ballLayoutTable[(winType << 1) + 1][3] / 2, ballLayoutTable[(winType << 1) + 1][0], ballLayoutTable[(winType << 1) + 1][1], ballLayoutTable[(winType << 1) + 1][2], ballLayoutTable[(winType << 1) + 1][3], 20, (byte) 0, 1);
        } else if (phase == 12) {
            // Resetting settlementFrames here lets doZiMoDongHua play again after the next win.
            pendingWinFrames = 0;
            settlementFrames = 0;
            return true;
        }

        return false;
    }

    /**
     * Returns true at once unless the win type is not 1 and player is 0. Otherwise it shows phases
     * 1–4, one per call, returning false, then returns true from phase 5 on. The counter is reset
     * by doHuPaiDongHua when that animation ends, not here, so a replay waits for doHuPaiDongHua
     * to finish.
     */
    public static boolean doZiMoDongHua(byte winType, byte player) {
        if (winType == 1 || player != 0) {
            return true;
        } else {
            byte phase = ++settlementFrames;
            if (phase == 1) {
                addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
                addImage(177, 90, 239, 1, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 110, 249, 25, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 127, 229, 49, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 115, 143, 72, 0, 125, 140, 20, (byte) 0, 1);
                addImage(177, 168, 283, 0, 103, 72, 37, 20, (byte) 0, 1);
            } else if (phase == 2) {
                addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1862270977, 1);
                addImage(177, 49, 222, 1, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 88, 221, 25, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 149, 216, 49, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 100, 238, 0, 0, 72, 82, 20, (byte) 0, 1);
                addImage(198, 0, 0, 20, (byte) 0, 1);
                addImage(198, 122, 0, 20, (byte) 1, 1);
                addImage(198, 0, 167, 20, (byte) 2, 1);
                addImage(198, 122, 167, 20, (byte) 3, 1);
            } else if (phase == 3) {
                addImage(177, 29, 221, 1, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 75, 210, 25, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 179, 204, 49, 82, 21, 21, 20, (byte) 0, 1);
                addImage(177, 100, 238, 0, 0, 72, 82, 20, (byte) 0, 1);
                addImage(198, 0, 0, 20, (byte) 0, 1);
                addImage(198, 122, 0, 20, (byte) 1, 1);
                addImage(198, 0, 167, 20, (byte) 2, 1);
                addImage(198, 122, 167, 20, (byte) 3, 1);
            } else if (phase == 4) {
                addImage(177, 100, 238, 0, 0, 72, 82, 20, (byte) 0, 1);
            } else {
                // Every call from phase 5 on, including repeated calls after the end, reports the
                // animation as finished.
                if (phase >= 5) {
                    return true;
                }

                return false;
            }

            return false;
        }
    }

    /**
     * Shows the scoring animation over a mask and, unlike the other animations, returns true while
     * it runs. The counter caps at 100 and the phase is counter / 2, so each phase lasts two
     * calls. From phase 7 the final frame holds with fireworks until bool_suanfan_donghua is set;
     * that call resets the counter and returns false without fireworks.
     */
    public static boolean doSuanFanDongHua(byte handType) {
        addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
        if (++pointsFrames > 100) {
            pointsFrames = 100;
        }

        byte phase = (byte) (pointsFrames / 2);
        if (phase == 1) {
            addImage(171, 28, 31, 21, 0, 187, 98, 20, (byte) 0, 1);
            addImage(171, 82, 152, 0, 44, 21, 21, 20, (byte) 0, 1);
            addImage(171, 154, 152, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 95, 185, 0, 0, 21, 21, 20, (byte) 0, 1);
            addImage(171, 58, 170, 0, 22, 21, 21, 20, (byte) 0, 1);
        } else if (phase == 2) {
            addImage(171, 28, 135, 21, 0, 187, 98, 20, (byte) 0, 1);
            addImage(171, 73, 128, 0, 44, 21, 21, 20, (byte) 0, 1);
            addImage(171, 185, 127, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 80, 172, 0, 0, 21, 21, 20, (byte) 0, 1);
            addImage(171, 42, 156, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 152, 181, 0, 44, 21, 21, 20, (byte) 0, 1);
        } else if (phase == 3) {
            addImage(171, 28, 135, 21, 0, 187, 98, 20, (byte) 0, 1);
            // Image 170 is a two-column grid of 167×54 cells, with column handType % 2 and row
            // handType / 2; e.g. handType 3 reads source (167, 54).
            addImage(170, 37, 154, 167 * (handType % 2), 54 * (handType / 2), 167, 54, 20, (byte) 0, 1);
            addImage(171, 14, 122, 208, 6, 31, 75, 20, (byte) 1, 1);
            addImage(171, 193, 122, 208, 6, 31, 75, 20, (byte) 0, 1);
            addImage(171, 32, 97, 0, 44, 21, 21, 20, (byte) 0, 1);
            addImage(171, 199, 95, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 66, 140, 0, 0, 21, 21, 20, (byte) 0, 1);
            addImage(171, 28, 136, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 175, 133, 0, 44, 21, 21, 20, (byte) 0, 1);
        } else if (phase == 4) {
            addImage(171, 28, 135, 21, 0, 187, 98, 20, (byte) 0, 1);
            addImage(170, 37, 154, 167 * (handType % 2), 54 * (handType / 2), 167, 54, 20, (byte) 0, 1);
            addImage(171, 14, 122, 208, 6, 31, 75, 20, (byte) 1, 1);
            addImage(171, 193, 122, 208, 6, 31, 75, 20, (byte) 0, 1);
            addImage(171, -2, 85, 0, 44, 21, 21, 20, (byte) 0, 1);
            addImage(171, 225, 90, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 41, 119, 0, 0, 21, 21, 20, (byte) 0, 1);
            addImage(171, 5, 122, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 207, 117, 0, 44, 21, 21, 20, (byte) 0, 1);
        } else if (phase == 5) {
            addImage(171, 28, 135, 21, 0, 187, 98, 20, (byte) 0, 1);
            addImage(170, 37, 154, 167 * (handType % 2), 54 * (handType / 2), 167, 54, 20, (byte) 0, 1);
            addImage(171, 14, 122, 208, 6, 31, 75, 20, (byte) 1, 1);
            addImage(171, 193, 122, 208, 6, 31, 75, 20, (byte) 0, 1);
            addImage(171, 22, 91, 0, 0, 21, 21, 20, (byte) 0, 1);
            addImage(171, -9, 107, 0, 22, 21, 21, 20, (byte) 0, 1);
            addImage(171, 224, 105, 0, 44, 21, 21, 20, (byte) 0, 1);
        } else if (phase == 6) {
            addImage(171, 28, 135, 21, 0, 187, 98, 20, (byte) 0, 1);
            addImage(170, 37, 154, 167 * (handType % 2), 54 * (handType / 2), 167, 54, 20, (byte) 0, 1);
            addImage(171, 14, 122, 208, 6, 31, 75, 20, (byte) 1, 1);
            addImage(171, 193, 122, 208, 6, 31, 75, 20, (byte) 0, 1);
        } else if (phase >= 7) {
            addImage(171, 28, 135, 21, 0, 187, 98, 20, (byte) 0, 1);
            addImage(170, 37, 154, 167 * (handType % 2), 54 * (handType / 2), 167, 54, 20, (byte) 0, 1);
            addImage(171, 14, 122, 208, 6, 31, 75, 20, (byte) 1, 1);
            addImage(171, 193, 122, 208, 6, 31, 75, 20, (byte) 0, 1);
            if (bool_suanfan_donghua) {
                pointsFrames = 0;
                return false;
            }
        }

        paintLihua();
        return true;
    }

    /**
     * Returns true at once when disabled. Otherwise frames 1–3 raise the drawn piece 5 pixels per
     * frame (y 257, 252, 247), frames 4–7 hold it at 242, and frames 8–15 draw nothing and return
     * false. Frame 16 resets the counter and returns true.
     */
    public static boolean doMoTingPai(boolean enabled) {
        if (!enabled) {
            return true;
        } else {
            boolean done = false;
            byte frame = ++byte_MoPai_Frame;
            if (frame == 1) {
                addImage(169, 204 + countdownOffsetX, 235 + countdownOffsetY, 0, 0, 37, 59, 20, (byte) 0, 1);
                addImage(169, 218 + countdownOffsetX, 257 + countdownOffsetY, 37, 9, 21, 36, 20, (byte) 0, 1);
            } else if (frame == 2) {
                addImage(169, 204 + countdownOffsetX, 235 + countdownOffsetY, 0, 0, 37, 59, 20, (byte) 0, 1);
                addImage(169, 218 + countdownOffsetX, 252 + countdownOffsetY, 37, 9, 21, 36, 20, (byte) 0, 1);
            } else if (frame == 3) {
                addImage(169, 204 + countdownOffsetX, 235 + countdownOffsetY, 0, 0, 37, 59, 20, (byte) 0, 1);
                addImage(169, 218 + countdownOffsetX, 247 + countdownOffsetY, 37, 9, 21, 36, 20, (byte) 0, 1);
            } else if (frame < 8) {
                addImage(169, 204 + countdownOffsetX, 235 + countdownOffsetY, 0, 0, 37, 59, 20, (byte) 0, 1);
                addImage(169, 218 + countdownOffsetX, 242 + countdownOffsetY, 37, 9, 21, 36, 20, (byte) 0, 1);
            } else if (frame >= 16) {
                byte_MoPai_Frame = 0;
                done = true;
            }

            return done;
        }
    }

    /**
     * Reads a whole classpath resource in 2048-byte chunks into memory and decodes it as UTF-8. A
     * missing resource gives a null stream, the first read throws inside the try, and the method
     * returns null after printing the trace.
     */
    public static String loadTxt(String resourcePath) {
        InputStream in = "".getClass().getResourceAsStream(resourcePath);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        String text = null;
        byte[] chunk = new byte[2048];

        try {
            int read;
            while ((read = in.read(chunk)) > 0) {
                out.write(chunk, 0, read);
            }

            byte[] bytes = buffer.toByteArray();
            text = new String(bytes, "UTF-8");
            in.close();
            out.close();
            buffer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return text;
    }

    /**
     * Splits on delim and keeps only non-blank, trimmed pieces: "a\r\n\n b" on "\n" gives {"a",
     * "b"}. The next piece starts one character after the start of the match, so with a longer
     * delimiter its remaining characters begin the next piece, and trim removes them only when
     * they are whitespace.
     */
    public static String[] splitString(String str_, String delim) {
        Vector refs = new Vector();
        int startIndex = 0;

        int end;
        boolean finished;
        // The loop runs once more after the last delimiter to take the tail; with no delimiter the
        // whole trimmed string is the only piece.
        for (finished = false; !finished; startIndex = end + 1) {
            end = str_.indexOf(delim, startIndex);
            if (end == -1) {
                end = str_.length();
                finished = true;
            }

            int lineEnd = end;
            if (end > 0 && str_.charAt(end - 1) == '\r') {
                lineEnd = end - 1;
            }

            String line;
            if (!(line = str_.substring(startIndex, lineEnd).trim()).equals("")) {
                refs.addElement(line);
            }
        }

        String[] lines = new String[refs.size()];
        refs.copyInto(lines);
        return lines;
    }

    /**
     * Shows the head of the pending hint queue for 41 calls, then drops it by shifting
     * str_tishi_all left and decrementing byte_tishi_index, clearing bool_tishi when the count
     * reaches 0. The shift happens before this call draws, so the next hint appears on the same
     * call, while the last hint is drawn once more as the queue empties.
     */
    public static void paintTishi(Graphics g) {
        ++byte_Tishi_Frame;
        if (byte_Tishi_Frame > 40) {
            byte_Tishi_Frame = 0;
            --MyGameCanvas.byte_tishi_index;
            if (MyGameCanvas.byte_tishi_index == 0) {
                MyGameCanvas.bool_tishi = false;
            } else {
                // Entry i + 1 moves into i for the remaining count, reading up to index
                // byte_tishi_index, the old last entry.
                for (byte i = 0; i < MyGameCanvas.byte_tishi_index; ++i) {
                    MyGameCanvas.str_tishi_all[i] = MyGameCanvas.str_tishi_all[i + 1];
                }
            }
        }

        addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
        // The box is the whole of image 190 on the left and its left 94×56 region flipped
        // left-right on the right; the text is centered at x 120 with anchor 17 (TOP|HCENTER).
        addImage(190, 13, 132, 20, (byte) 0, 100);
        addImage(190, 133, 132, 0, 0, 94, 56, 20, (byte) 1, 100);
        addString((byte) 4, MyGameCanvas.str_tishi_all[0], 120, 147, 17, 13953931, 100);
    }

    /**
     * Shows the head of the achievement queue: the panel slides in over the first six calls, an
     * extra mask flashes on calls 8 and 10, and after 41 calls the entry is removed. Before
     * removal its text is compared with entries of rongyaotang_words, and a match opens a setInfo2
     * notice. bool_isRenwu is shifted with the texts so both queues stay aligned.
     */
    public static void paintChengjiu(Graphics g, boolean isChengjiu) {

        int offsetY;
        if (++byte_Chengjiu_Frame < 7) {
            // offsetY = 220 − frame × 40 puts the panel top at 132 − 180 = −48 on the first call
            // and 152 on the sixth; from the seventh call it rests at 132.
            offsetY = 220 - byte_Chengjiu_Frame * 40;
        } else {
            offsetY = 0;
        }

        if (byte_Chengjiu_Frame > 40) {
            byte_Chengjiu_Frame = 0;
            --MyGameCanvas.byte_chengjiu_index;
            // The comparison runs after the count is decremented but before the shift, so
            // str_chengjiu_all[0] is still the entry that just finished.
            if (MyGameCanvas.rongyaotang_words[0][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X名模档案#Z开启", "#X娱乐城#Z开启", "#X商店#Z开启"}, (byte) 24);
            } else if (MyGameCanvas.rongyaotang_words[3][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X国标麻将#Z开启"}, (byte) 24);
            } else if (MyGameCanvas.rongyaotang_words[4][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X南京麻将#Z开启"}, (byte) 24);
            } else if (MyGameCanvas.rongyaotang_words[5][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X四川麻将#Z开启"}, (byte) 24);
            } else if (MyGameCanvas.rongyaotang_words[6][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X广州麻将#Z开启"}, (byte) 24);
            } else if (MyGameCanvas.rongyaotang_words[7][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X浙江麻将#Z开启"}, (byte) 24);
            } else if (MyGameCanvas.rongyaotang_words[8][1].equals(MyGameCanvas.str_chengjiu_all[0])) {
                MyGameCanvas.setInfo2(new String[]{"　", "#X上海麻将#Z开启"}, (byte) 24);
            }

            if (MyGameCanvas.byte_chengjiu_index == 0) {
                MyGameCanvas.bool_chengjiu = false;
            } else {
                for (byte i = 0; i < MyGameCanvas.byte_chengjiu_index; ++i) {
                    MyGameCanvas.str_chengjiu_all[i] = MyGameCanvas.str_chengjiu_all[i + 1];
                    MyGameCanvas.bool_isRenwu[i] = MyGameCanvas.bool_isRenwu[i + 1];
                }
            }
        }

        addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -1879048192, 1);
        if (byte_Chengjiu_Frame == 8 || byte_Chengjiu_Frame == 10) {
            addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, -855638017, 1);
        }

        addImage(190, 0, 132 - offsetY, 0, 0, 120, 56, 20, (byte) 0, 1);
        addImage(190, 120, 132 - offsetY, 0, 0, 120, 56, 20, (byte) 1, 1);

        // isChengjiu chooses between two heading images, centered at x 120.
        if (isChengjiu) {
            addImage(212, 120, 130 - offsetY, 17, (byte) 0, 1);
        } else {
            addImage(225, 120, 130 - offsetY, 17, (byte) 0, 1);
        }

        // The icon alternates between two regions of image 120 every two calls.
        if (byte_Chengjiu_Frame % 4 < 2) {
            addImage(120, 149, 146 - offsetY, 39, 7, 34, 34, 20, (byte) 0, 1);
        } else {
            addImage(120, 60, 133 - offsetY, 0, 9, 38, 34, 20, (byte) 0, 1);
        }

        addString((byte) 4, MyGameCanvas.str_chengjiu_all[0], 120, 187 - offsetY, 17, 13953931, 1);
        paintLihua();
    }

    /**
     * Splits a string for two display lines: text of up to 10 characters stays whole in lines[0],
     * and longer text is cut after 10 characters, so 14 characters give 10 and 4. Unused lines
     * hold "" rather than null, and the length is read as a byte.
     */
    public static String[] splitStringByNum(String str_, byte maxLen) {
        String[] lines = new String[2];

        for (byte i = 0; i < lines.length; ++i) {
            lines[i] = "";
        }

        byte length;
        if ((length = (byte) str_.length()) < 11) {
            lines[0] = str_;
        } else {
            lines[0] = str_.substring(0, 10);
            lines[1] = str_.substring(10, length);
        }

        return lines;
    }

    /**
     * Tiles image 18 in a 6×6 grid on a 64-pixel pitch, shifted left and down by animationPhase
     * (0–30). The grid starts one row above the screen, at y − 64, so the top stays covered as the
     * tiles move down.
     */
    public static void drawBG() {
        for (int col = 0; col < 6; ++col) {
            for (int row = 0; row < 6; ++row) {
                addImage(18, (col << 6) - animationPhase, (row << 6) + animationPhase - 64, 20, (byte) 0, 1);
            }
        }

    }

    /**
     * Maps a color code from changeString or changeStringWithRule to an RGB value for
     * Graphics.setColor; codes without their own case, such as lowercase letters or digits, take
     * the default.
     */
    private static int colorOfCode(char code) {
        switch (code) {
            case 'A':
                return 16777215;
            case 'B':
                return 4783978;
            case 'C':
                return 16740120;
            case 'D':
            case 'E':
            case 'F':
            case 'H':
            case 'I':
            case 'J':
            case 'K':
            case 'L':
            case 'M':
            case 'N':
            case 'O':
            case 'P':
            case 'Q':
            case 'R':
            case 'S':
            case 'T':
            case 'U':
            case 'V':
            default:
                return 7208956;
            case 'G':
                return 65280;
            case 'W':
                return 15132922;
            case 'X':
                return 6705919;
            case 'Y':
                return 16179357;
            case 'Z':
                return 0;
        }
    }

    /**
     * Draws lines[1..] wrapped at lineLength characters. It skips the first strListOff wrapped
     * rows and draws at most visibleLineLimit rows, lineSpacing pixels apart, then moves
     * strListOff by moveDir for the next call.
     */
    static void drawStrList(String[] lines, int x, int y, int lineLength, int color) {
        int lineIndex = 0;
        int drawnLines = 0;

        int end;
        // lines[0] is skipped; wrapped rows before strListOff are hidden
        for (int i = 1; i < lines.length; ++i) {
            // Ceiling division: a 25-character line with lineLength 10 takes 3 rows, and an empty
            // line takes none.
            int wrapCount = (lines[i].length() + lineLength - 1) / lineLength;

            for (int part = 0; part < wrapCount; ++part) {
                // Skipped rows still count toward lineIndex, so the clamp below sees the full row
                // total.
                if (strListOff <= lineIndex && drawnLines < visibleLineLimit) {
                    // The last piece of a line runs to its end; every earlier piece is exactly
                    // lineLength long.
                    end = part == wrapCount - 1 ? lines[i].length() : (part + 1) * lineLength;
                    addString((byte) 4, lines[i].substring(part * lineLength, end), x, y + drawnLines * lineSpacing, 20, color, 1);
                    ++drawnLines;
                }

                ++lineIndex;
            }
        }

        // The offset is clamped to [0, rows − visibleLineLimit]: with 20 rows, offset 6 and
        // moveDir 1 it becomes min(7, 7) = 7. With fewer rows than the limit, the min goes
        // negative and the max returns 0.
        strListOff += moveDir;
        strListOff = Math.min(lineIndex - visibleLineLimit, strListOff);
        strListOff = Math.max(0, strListOff);
    }

    /**
     * Splits each line into characters, color codes and tile codes; "#" sets
     * the color of the following characters and "@" marks a tile code.
     */
    public static void changeStringWithRule(String[] lines, char[][][] out, int[] rowCounts, int mode) {
        // Each out[line] needs at least three slots, and rowCounts has to be at least as long as
        // lines.
        for (int line = 0; line < lines.length; ++line) {
            int length;
            // Cells are the line length minus two per '#' code and one per '@' marker, so "@a@b"
            // has 2 cells.
            int charCount = length = lines[line].length();

            for (int i = 0; i < length; ++i) {
                if (lines[line].charAt(i) == '#') {
                    charCount -= 2;
                } else if (lines[line].charAt(i) == '@') {
                    --charCount;
                }
            }

            out[line][0] = new char[charCount];
            out[line][1] = new char[charCount];
            out[line][2] = new char[charCount];
            // A line whose cell count is exactly half its length, such as "@a@b" (4 characters, 2
            // cells), counts as one row; other lines take one row per 10 cells, so 25 cells give
            // 3.
            if (charCount == length / 2) {
                rowCounts[line] = 1;
            } else {
                rowCounts[line] = (charCount - 1) / 10 + 1;
            }

            int outIdx = 0;
            char colorCode = 'A';

            for (int i = 0; i < length; ++i) {
                char current;
                if ((current = lines[line].charAt(i)) == '#') {
                    ++i;
                    colorCode = lines[line].charAt(i);
                } else if (current == '@') {
                    ++i;
                    out[line][0][outIdx] = 32;
                    out[line][1][outIdx] = colorCode;
                    out[line][2][outIdx] = lines[line].charAt(i);
                    ++outIdx;
                } else {
                    out[line][0][outIdx] = current;
                    out[line][1][outIdx] = colorCode;
                    out[line][2][outIdx] = 32;
                    ++outIdx;
                }
            }
        }

    }

    /**
     * Queues one type-8 entry per line from firstLine, stacked 20 pixels per row used, with 10
     * cells per row and MyGameCanvas.wordW per cell. The line that pushes the row total past
     * maxRows is still queued before the loop stops, so maxRows 14 with 5-row lines queues three
     * lines (15 rows).
     */
    static void paintRule(char[][][] lines, int[] rowCounts, int x, int y, int firstLine, int maxRows) {
        int rowsUsed = 0;

        for (int line = firstLine; line < rowCounts.length; ++line) {
            int tableIndex = registerObject(lines[line]);
            storeSprite((byte) 8, x, y + rowsUsed * 20, 0, lines[line][0].length, MyGameCanvas.wordW, 20, 1, tableIndex, 20, 10, null);
            if ((rowsUsed += rowCounts[line]) > maxRows) {
                break;
            }
        }

    }

    /**
     * Draws one firework per call. It keeps the current slot while that effect runs; otherwise it
     * picks a random slot 0–3 and, if that slot is idle, starts it at a random point with x 20–219
     * and y 30–279.
     */
    static void paintLihua() {
        if (!effectActive[effectSlot]) {
            // nextInt() % 4 lies in −3..3, so Math.abs yields a slot from 0 to 3.
            effectSlot = Math.abs(MyGameCanvas.rnd.nextInt() % 4);
        }

        int slot = effectSlot;
        if (!effectActive[slot]) {
            effectX[slot] = Math.abs(MyGameCanvas.rnd.nextInt() % 200) + 20;
            effectY[slot] = Math.abs(MyGameCanvas.rnd.nextInt() % 250) + 30;
            effectActive[slot] = true;
            effectTicks[slot] = 0;
        }

        // Each slot owns five rows of effectFrames starting at slot × 5, and the tick halved picks
        // the row, so slot 2 at tick 5 uses row 12. A row's first two values are the size used to
        // center on the effect point, and the third selects a region of tileSheetRects[slot] in
        // image 191 + slot.
        byte frame = (byte) (slot * 5 + effectTicks[slot] / 2);
        addImage(slot + 191, effectX[slot] - effectFrames[frame][0] / 2, effectY[slot] - effectFrames[frame][1] / 2, tileSheetRects[slot][effectFrames[frame][2]][0], tileSheetRects[slot][effectFrames[frame][2]][1], tileSheetRects[slot][effectFrames[frame][2]][2], tileSheetRects[slot][effectFrames[frame][2]][3], 20, (byte) 0, 1);
        // The effect ends on the call that draws tick 7, leaving the slot free for the next random
        // pick.
        if (effectTicks[slot] == 7) {
            effectActive[slot] = false;
        }

    }

    static void moveUpRule() {
        int rows = 0;

        for (int line = rule_num; line < MyGameCanvas.guize_length.length; ++line) {
            if ((rows += MyGameCanvas.guize_length[line]) > 14) {
                rule_num = line - 1;
                break;
            }
        }

    }

    static void moveDownRule() {
        int rows = 0;

        for (int line = rule_num; line > 0; --line) {
            if ((rows += MyGameCanvas.guize_length[line - 1]) > 14 || line - 1 == 0) {
                rule_num = line - 1;
                break;
            }
        }

    }

    /**
     * Image id n is loaded from "/images/" + imageNames[n] + ".png". The ids used throughout this
     * class are positions in this array, so inserting or reordering a name shifts every id after
     * it.
     */
    private static String[] imageNames = new String[]{"monternet", "sound_icon", "sound_level", "sound_levelbg", "sound_pix", "sound_queren", "sound_word", "caidan_beijing", "caidan_taitou", "caidan_mingzi", "caidan_queren", "caidan_wenzi", "caidan_xuanze", "chakan_pai", "chakan_wan", "chakan_tong", "chakan_tiao", "chakan_word", "chakan_beijing", "chakan_queren", "chakan_renwu", "menu_words", "jiemian_bg0", "jiemian_bg1", "jiemian_bg2", "jiemian_chengjiu", "jiemian_dacheng", "jiemian_jiantou", "jiemian_taitou", "jiemian_weixuan", "jiemian_xuanze", "jiemian_kuang", "jiemian_shengyu", "jiemian_shuzi", "jiemian_hua", "jiemian_bixiapan", "jiemian_zhuang", "map_1a", "map_1b", "map_2a", "map_2b", "map_3a", "map_3b", "map_4a", "map_4b", "map_5a", "map_5b", "map_6a", "map_6b", "map_7a", "map_7b", "map_beijing", "map_shu1", "map_shu2", "map_words", "yulechang_wenzi", "xiaoyouxi_pai", "xiaoyouxi_pai2", "xiaoyouxi_ui1", "xiaoyouxi_ui2", "xiaoyouxi_ui3", "xiaoyouxi_ui4", "xiaoyouxi_ui5", "xiaoyouxi_zi1", "xiaoyouxi_zi2", "xiaoyouxi_zi3", "xiaoyouxi_xuanze1", "xiaoyouxi_xuanze2", "xiaoyouxi_xuanze3", "xiaoyouxi_xuanze4", "xiaoyouxi_shuzi1", "xiaoyouxi_shuzi2", "xiaoyouxi_beijing1", "xiaoyouxi_beijing2", "xiaoyouxi_beijing3", "xiaoyouxi_beijing4", "xiaoyouxi_shijian1", "xiaoyouxi_shijian2", "xiaoyouxi_zhong", "xiaoyouxi_facai", "xiaoyouxi_luck", "majiang_pai_1", "majiang_pai_2", "majiang_pai_3", "majiang_pai_4", "majiang_wanb", "majiang_wans", "majiang_tongb", "majiang_tongs", "majiang_tiaob", "majiang_tiaos", "majiang_wordb", "majiang_words", "zuanshi_frame1", "zuanshi_frame2", "daoju_taitou", "daoju_yxhy", "daoju_ssqy", "daoju_tthr", "daoju_hsmy", "daoju_sxsy", "daoju_mrxj", "daoju_wxkj", "daoju_sbjl", "daoju_qsjl", "daoju_cjlb", "daoju_fhlb", "daoju_qd", "daoju_sytt", "daoju_dsx", "daoju_ssy", "daoju_lys", "daoju_jbld", "daoju_dsy", "daoju_xuanze", "renwu_pingjia", "renwu_wanmei", "renwu_youxiu", "renwu_lianghao", "renwu_dengguang", "renwu_sanguang", "renwu_taitou", "renwu_info", "renwu_beijing", "renwu_infobg", "renwu_namebg", "renwu_word", "renwu_lock", "renwu_shiyibg", "moxing", "tou_1", "tou_2", "tou_3", "tou_4", "tou_5", "tou_6", "shangyi_1", "shangyi_2", "shangyi_3", "shangyi_4", "shangyi_5", "shangyi_6", "xiayi_1", "xiayi_2", "xiayi_3", "xiayi_4", "xiayi_5", "xiayi_6", "xiezi_1", "xiezi_2", "xiezi_3", "xiezi_4", "xiezi_5", "xiezi_6", "toushi_1", "toushi_2", "toushi_3", "toushi_4", "toushi_5", "toushi_6", "dapai_anjian", "dapai_caidan", "dapai_taitou", "dapai_zhuozi_1", "dapai_zhuozi_2", "dapai_zhuozi_3", "dapai_zhuozi_4", "gundongjiantou", "donghua_hupai", "donghua_mopai", "donghua_paixing", "donghua_paixingbj", "donghua_xing", "donghua_xuanze", "donghua_yan", "donghua_zi", "donghua_zibj", "donghua_zimo", "donghua_huo", "jiesuan_danwei1", "jiesuan_danwei2", "jiesuan_taitou", "jiesuan_tubiao", "jiesuan_shuzi1", "jiesuan_shuzi2", "liuju", "beijing_0", "beijing_1", "beijing_2", "beijing_3", "talk_0", "yanhua_1", "yanhua_2", "yanhua_3", "yanhua_4", "sayFrame0", "duzhu", "xiaoyouxi_fanpai", "zimo_kuang", "fanpai_zi", "gongsi_qian", "renwu_xiaotou", "renwu_peida", "renwu_name1", "renwu_name2", "anniudonghua", "huanzhaung_taizi", "jiemian_tubiao", "liankai", "tingpai_jieguo", "jiemian_huanzhuang", "icon_yifu", "chengjiu_dacheng", "chakan_name", "jiesuan_name", "zhujiao", "donghua_shandian", "jiemian_difang", "jiemian_majiang", "kaiji_1", "kaiji_2", "kaiji_3", "kaiji_4", "name_kuang", "shengyu", "renwu_dacheng", "more_0", "more_1", "more_2", "more_3", "more_4", "more_5", "dapai_zimo", "map_1c", "map_2c", "map_3c", "map_4c", "map_5c", "map_6c", "map_7c", "face_1", "face_2", "face_3", "face_4", "face_5", "face_6", "jingtan", "info2_1", "info2_2", "biaoqing_1", "biaoqing_2", "biaoqing_3", "biaoqing_4", "biaoqing_5", "biaoqing_6"};
    /**
     * Filled lazily by getImage and emptied by removeAllSinleImage; null means not loaded.
     */
    private static Image[] imageCache = new Image[imageNames.length];
    /**
     * Read by drawMe for ids from 1000 up, at index id % 1000.
     */
    private static Image[] largeImageCache = new Image[imageNames.length];
    /**
     * Three sheets, read by drawMe for ids 300–999 at [id / 300][id % 300].
     */
    private static Image[][] tileImages = new Image[3][];
    /**
     * Next ring slot to fill; commitSprite wraps it from 599 to 0, reusing the oldest slot.
     */
    private static int spriteIndex;
    /**
     * Slot numbers in queue order; entries 0 to max_obj − 1 are valid.
     */
    public static int[] drawObj = new int[600];
    public static short max_obj;
    /**
     * Source origin for image entries; types 7 and 8 reuse spriteSrcX as the first character index
     * and spriteSrcY as the end index.
     */
    private static short[] spriteSrcX;
    private static short[] spriteSrcY;
    private static short[] spriteWidth;
    private static short[] spriteHeight;
    private static short[] spriteX;
    private static short[] spriteY;
    private static short[] shapeWidth;
    private static short[] shapeHeight;
    private static short[] shapeArcWidth;
    private static short[] shapeArcHeight;
    /**
     * Layer written by each adder; drawMe does not read it.
     */
    static short[] drawLevel;
    /**
     * Image id, ARGB mask color or clipCharTables index, depending on spriteType.
     */
    private static int[] spriteImageId;
    private static int[] spriteAnchor;
    /**
     * Mirror mode for image entries, turned into a drawRegion transform, and column count for
     * char-grid entries.
     */
    private static byte[] spriteColumns;
    private static boolean[] spriteFilled;
    private static int[] spriteColor;
    private static String[] spriteText;
    /**
     * Entry kind read by drawMe: 0 round rect, 1 rect, 2 arc, 4 text, 5 image, 6 mask, 7 char
     * grid, 8 rule line, 99 clip.
     */
    private static byte[] spriteType;
    /**
     * Character tables for the current queue, indexed by spriteImageId of types 7 and 8; drawMe
     * clears it after the last entry.
     */
    private static Vector clipCharTables;
    private static byte selectFrame;
    private static byte timeFrame;
    private static byte xuanzeFrame;
    private static byte zuanshiFrame;
    /**
     * Public step of the ready-hand animation; doDongHuaTing never sets it back to 0.
     */
    public static byte byte_DongHua_Frame;
    /**
     * Win animation counter, set back to 0 by doHuPaiDongHua at its last phase.
     */
    private static byte pendingWinFrames;
    /**
     * Self-draw animation counter; doHuPaiDongHua resets it, doZiMoDongHua does not.
     */
    private static byte settlementFrames;
    /**
     * Scoring animation counter, capped at 100 by doSuanFanDongHua.
     */
    private static byte pointsFrames;
    public static byte byte_MoPai_Frame;
    public static byte byte_Tishi_Frame;
    public static byte byte_Chengjiu_Frame;
    private static byte animationPhase;
    /**
     * Four firework slots, indexed alike across these arrays: running flag, tick count advanced in
     * runFrame, and center point.
     */
    private static boolean[] effectActive;
    private static byte[] effectTicks;
    private static int[] effectX;
    private static int[] effectY;
    /**
     * Pairs of (cell, mirror mode), one pair per xuanzeFrame value.
     */
    private static final byte[] suitIconTable;
    /**
     * Regions (srcX, srcY, w, h) of image 114, indexed by the piece numbers in handLayoutTable.
     */
    private static final byte[][] tileLayoutTable;
    private static final byte[][] handLayoutTable;
    /**
     * For each sparkle frame, groups of six values (dx, dy, srcX, srcY, w, h) in image 93.
     */
    private static final byte[][] diceLayoutTable;
    /**
     * Regions (srcX, srcY, w, h) of image 175, two rows per winType.
     */
    private static final short[][] ballLayoutTable;
    /**
     * Once true, doSuanFanDongHua ends on its next call from phase 7 on.
     */
    static boolean bool_suanfan_donghua;
    /**
     * Added to every doMoTingPai draw position.
     */
    private static int countdownOffsetX;
    private static int countdownOffsetY;
    /**
     * For each firework slot, (srcX, srcY, w, h) regions of image 191 + slot, indexed by the third
     * value of an effectFrames row.
     */
    private static final int[][][] tileSheetRects;
    private static final short[][] effectFrames;
    /**
     * Number of wrapped rows drawStrList skips; moveDir is added on each call and the result
     * clamped.
     */
    static int strListOff;
    static byte moveDir;
    /**
     * drawStrList draws at most this many rows per call, lineSpacing pixels apart.
     */
    private static int visibleLineLimit;
    private static int lineSpacing;
    /**
     * Firework slot paintLihua is drawing.
     */
    private static int effectSlot;
    /**
     * First rule line shown; moveUpRule and moveDownRule shift it by about 14 rows.
     */
    static int rule_num;

    static {
        spriteIndex = 0;
        max_obj = 0;
        // Every per-entry array has 600 slots, matching the ring size in commitSprite and the
        // length of drawObj.
        spriteSrcX = new short[600];
        spriteSrcY = new short[600];
        spriteWidth = new short[600];
        spriteHeight = new short[600];
        spriteX = new short[600];
        spriteY = new short[600];
        shapeWidth = new short[600];
        shapeHeight = new short[600];
        shapeArcWidth = new short[600];
        shapeArcHeight = new short[600];
        drawLevel = new short[600];
        spriteImageId = new int[600];
        spriteAnchor = new int[600];
        spriteColumns = new byte[600];
        spriteFilled = new boolean[600];
        spriteColor = new int[600];
        spriteText = new String[600];
        spriteType = new byte[600];
        clipCharTables = new Vector();
        selectFrame = 0;
        timeFrame = 0;
        xuanzeFrame = 0;
        zuanshiFrame = 0;
        byte_DongHua_Frame = 0;
        pendingWinFrames = 0;
        settlementFrames = 0;
        pointsFrames = 0;
        byte_MoPai_Frame = 0;
        byte_Tishi_Frame = 0;
        byte_Chengjiu_Frame = 0;
        animationPhase = 0;
        effectActive = new boolean[4];
        effectTicks = new byte[4];
        effectX = new int[4];
        effectY = new int[4];
        suitIconTable = new byte[]{0, 0, 1, 0, 1, 1, 0, 2, 1, 3, 1, 2};
        tileLayoutTable = new byte[][]{{0, 0, 11, 11}, {13, 0, 11, 11}, {0, 12, 7, 7}, {7, 12, 7, 7}, {14, 12, 7, 7}, {21, 16, 3, 3}};
        handLayoutTable = new byte[][]{{2, 0, 0, 21, 0, 0, 21, 46, 1, 33, 3, 1, 9, 43, 2, 2, 36, 2, 44, 14, 3, 46, 25, 3, 0, 25, 4, 2, 14, 4, 44, 36, 5, 13, 7, 5, 37, 47}, {2, 0, 0, 9, 3, 0, 33, 43, 1, 21, 0, 1, 21, 46, 2, 11, 45, 2, 35, 5, 3, 44, 14, 3, 2, 36, 4, 0, 25, 4, 46, 25, 5, 4, 16, 5, 46, 38}, {2, 2, 0, 0, 10, 0, 42, 32, 1, 9, 1, 1, 33, 41, 2, 23, 0, 2, 23, 46, 3, 35, 3, 3, 11, 43, 4, 2, 34, 4, 44, 12, 5, 2, 25, 5, 48, 25}, {0, 2, 0, 0, 21, 0, 46, 21, 1, 2, 10, 1, 44, 32, 2, 13, 3, 2, 37, 43, 3, 25, 46, 3, 25, 0, 4, 37, 3, 4, 13, 43, 5, 6, 36, 5, 48, 15}, {0, 2, 0, 2, 32, 0, 44, 10, 1, 0, 21, 1, 46, 21, 2, 4, 12, 2, 46, 34, 3, 37, 43, 3, 13, 3, 4, 25, 0, 4, 25, 46, 5, 15, 45, 5, 39, 5}, {2, 3, 0, 33, 0, 0, 9, 40, 1, 42, 9, 1, 0, 31, 2, 0, 22, 2, 46, 22, 3, 2, 11, 3, 44, 33, 4, 35, 42, 4, 11, 2, 5, 25, 1, 5, 25, 47}};
        diceLayoutTable = new byte[][]{{0, 0, 35, 0, 6, 6}, {-2, -3, 0, 4, 10, 12}, {-2, -5, 10, 2, 11, 14}, {-3, -5, 21, 0, 14, 16}, {-3, -5, 21, 0, 14, 16, -1, -2, 35, 7, 9, 9}, {-1, -2, 35, 7, 9, 9}};
        ballLayoutTable = new short[][]{{241, 0, 59, 73}, {153, 79, 69, 72}, {0, 79, 79, 72}, {80, 79, 72, 71}};
        bool_suanfan_donghua = false;
        countdownOffsetX = 0;
        countdownOffsetY = 0;
        tileSheetRects = new int[][][]{{{0, 0, 84, 85}, {84, 0, 88, 91}, {0, 86, 88, 90}, {88, 91, 28, 26}, {92, 123, 20, 27}, {88, 155, 24, 21}, {119, 126, 19, 34}, {123, 92, 42, 12}, {123, 114, 7, 5}, {143, 115, 29, 53}, {119, 126, 19, 34}}, {{0, 0, 84, 85}, {84, 0, 88, 91}, {0, 86, 88, 90}, {88, 91, 28, 26}, {92, 123, 20, 27}, {88, 155, 24, 21}, {119, 126, 19, 34}, {143, 120, 29, 48}, {123, 92, 42, 27}}, {{0, 0, 84, 85}, {84, 0, 88, 91}, {0, 86, 88, 90}, {88, 91, 28, 26}, {119, 92, 46, 28}, {92, 123, 20, 27}, {95, 155, 17, 21}, {119, 126, 19, 34}, {143, 120, 29, 48}}, {{0, 0, 84, 85}, {84, 0, 88, 91}, {0, 86, 88, 90}, {88, 91, 28, 26}, {92, 123, 20, 27}, {88, 155, 24, 21}, {119, 126, 19, 34}, {123, 92, 42, 27}, {143, 120, 29, 48}}};
        effectFrames = new short[][]{{28, 26, 3, 0, 0, 0, 0}, {84, 85, 0, 0, 0, 0, 0}, {88, 91, 1, 0, 0, 0, 0}, {88, 90, 2, 0, 0, 0, 0}, {87, 89, 7, 8, 0, 37, 0, 8, 4, 23, 76, 0, 6, 0, 35, 68, 0, 5, 26, 68, 37, 0, 4, 61, 3, 6, 0, 9, 58, 29, 0, 0}, {28, 26, 3, 0, 0, 0, 0}, {84, 85, 0, 0, 0, 0, 0}, {88, 91, 1, 0, 0, 0, 0}, {88, 90, 2, 0, 0, 0, 0}, {87, 89, 8, 8, 0, 37, 0, 6, 0, 35, 68, 0, 5, 26, 68, 37, 0, 7, 58, 34, 0, 0, 4, 61, 3, 6, 0}, {28, 26, 3, 0, 0, 0, 0}, {84, 85, 0, 0, 0, 0, 0}, {88, 91, 1, 0, 0, 0, 0}, {88, 90, 2, 0, 0, 0, 0}, {87, 89, 4, 4, 0, 37, 0, 7, 0, 35, 68, 0, 5, 61, 3, 6, 0, 8, 58, 34, 0, 0, 6, 33, 68, 37, 0}, {28, 26, 3, 0, 0, 0, 0}, {84, 85, 0, 0, 0, 0, 0}, {88, 91, 1, 0, 0, 0, 0}, {88, 90, 2, 0, 0, 0, 0}, {87, 89, 7, 8, 0, 37, 0, 6, 0, 35, 68, 0, 5, 26, 68, 37, 0, 4, 61, 3, 6, 0, 8, 58, 34, 0, 0}};
        moveDir = 0;
        visibleLineLimit = 13;
        lineSpacing = 20;
        effectSlot = 0;
        rule_num = 0;
    }
}
