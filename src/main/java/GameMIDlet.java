/*
 * Starts the game. The constructor publishes the instance, creates MyGameCanvas and starts a
 * thread that repaints the canvas in an endless loop paced to about 62 ms per frame, and startApp
 * puts the canvas on screen. Both download methods and openPlatformUrl open the URL supplied by
 * GameListener through platformRequest. quitApp goes through the static instance, so it needs a
 * constructed MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import sms.pay.sdk.GameListener;

/**
 * 游戏入口
 */
public class GameMIDlet extends MIDlet implements Runnable {
    static GameMIDlet instance;
    private MyGameCanvas canvas;
    /**
     * Repaint thread. PayScreen also uses this object as a monitor and calls notifyAll on it after
     * a message attempt.
     */
    Thread thread;
    private long lastFrameTime;

    public GameMIDlet() {
        instance = this;
        this.canvas = new MyGameCanvas();
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * 启动MIDlet
     */
    public void startApp() {
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void run() {
        while (true) {
            // Seeds the timer on the first pass so the first elapsed time is not measured from
            // zero.
            if (this.lastFrameTime == 0L) {
                this.lastFrameTime = System.currentTimeMillis();
            }
            try {
                this.canvas.repaint();
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - this.lastFrameTime;
                this.lastFrameTime = currentTime;
                // Pads each frame to 62 ms; for example, 20 ms of work gives a 42 ms sleep. Adding
                // the sleep to lastFrameTime keeps it out of the next frame's elapsed time.
                if (elapsedTime < 62) {
                    long sleepTime = 62 - elapsedTime;
                    this.lastFrameTime += sleepTime;
                    Thread.sleep(sleepTime);
                }
            } catch (Exception e) {
                // Exceptions are only printed, so one failed frame does not stop the loop.
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载：打开平台页面
     */
    public void download() {
        openPlatformUrl();
    }

    /**
     * 下载更多游戏中的第index个游戏
     */
    public void download(int index) {
        // index is not used; every game opens the same platform page.
        openPlatformUrl();
    }

    /**
     * 退出游戏
     */
    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public final void openPlatformUrl() {
        try {
            platformRequest(GameListener.getPlatformUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
