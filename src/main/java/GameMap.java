/**
 * 地图偏移：drawYesNo按此偏移绘制软键文字
 */
public class GameMap {
    /**
     * Holds a shared pixel offset pair as static fields, both starting at zero.
     */
    static int setOffX = 0;
    static int setOffY = 0;
}
