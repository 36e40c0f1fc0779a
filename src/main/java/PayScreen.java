/*
 * Runs the SMS pay screens. loadPayPoints reads /payPoint.txt into static per-pay-point arrays
 * and, for operator types 0 and 1, replaces the message number and text with data from
 * GameListener. paint shows the chosen prompt in pages of wrapped lines; confirming with -6 sets
 * showProgress, after which each paint advances waitTicks, starts the worker thread that runs
 * sendSms at tick 5, and applies the result at tick 40. A point is paid when its remaining message
 * count reaches zero, and payTypes then decides the reward or the scene to return to. The paint
 * thread and the worker share the static workDone and sendSuccess flags.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import sms.pay.sdk.GameListener;

/**
 * 支付
 */
public final class PayScreen implements Runnable {

    GameListener payHelper;

    private static String channelCode;
    private static String productId = "0";
    private static String spId = "YOUR_SP_ID";
    private static String extCode = "YOUR_EXT_CODE";
    private static String networkCode;
    private static String areaCode;
    private static String phoneNumber;
    private static String operatorName;
    private static String cityCode;
    private static String payCode;
    private static String sequenceNo;
    private static String serviceNumber;

    private int operatorType;
    /**
     * False while the worker thread runs; paint holds at tick 6 until run sets it back to true.
     */
    private static boolean workDone = true;
    private Thread worker = null;

    /**
     * Messages still to send for each pay point; it starts at price / unit price and counts down
     * on each success.
     */
    static byte[] smsCounts;
    private static byte[] unitPrices;
    private static byte[] payTypes;
    private static byte[] prices;
    private static byte[] repeatable;
    private static String[] serviceNames;
    private static String[] promptTexts;
    private static String[] smsContents;
    private static String[] smsNumbers;
    private static boolean allowSkip;
    private static boolean showDetails;

    /**
     * Frames since the player confirmed. It drives the worker start at 5, the result text from 20
     * and the outcome at 40.
     */
    private int waitTicks;
    private static int selectedIndex;
    private boolean showProgress;
    private int pageCount;
    private int pageIndex;
    private static boolean sendSuccess = true;
    /**
     * Lines shown per page, and the width passed to splitByWidth when wrapping prompts.
     */
    private int itemsPerPage = 10;
    private int lineWidth = 11;

    public PayScreen() {
        this.payHelper = new GameListener(GameMIDlet.instance);
        this.operatorType = GameListener.getOperatorType();
        loadPayPoints();
    }

    /**
     * 加载支付点
     */
    private void loadPayPoints() {
        byte index = 0;
        // The first two lines are key=value flags; every later line is one pay point with
        // '#'-separated fields in the order shown below.
        String fileContent = MahjongRenderer.readResourceText("/payPoint.txt");
        String lines[] = MahjongRenderer.splitLines(fileContent, "\n");
        String p = MahjongRenderer.splitLines(lines[index++], "=")[1];
        allowSkip = p.equals("true");
        p = MahjongRenderer.splitLines(lines[index++], "=")[1];
        showDetails = p.equals("true");
        // 单价#短信内容#短信号码#支付类型#价格#是否可重复#服务名称#提示标题
        int arraySize = lines.length - 2;
        smsCounts = new byte[arraySize];
        unitPrices = new byte[arraySize];
        smsContents = new String[arraySize];
        smsNumbers = new String[arraySize];
        payTypes = new byte[arraySize];
        prices = new byte[arraySize];
        repeatable = new byte[arraySize];
        serviceNames = new String[arraySize];
        promptTexts = new String[arraySize];
        for (int i = 0; i < arraySize; i++) {
            String items[] = MahjongRenderer.splitLines(lines[i + 2], "#");
            unitPrices[i] = Byte.parseByte(items[0]);
            // Operator type 0 forces the first pay point's unit price to 2, overriding the file.
            if (operatorType == 0 && i == 0) {
                unitPrices[i] = 2;

            }
            smsContents[i] = items[1];
            smsNumbers[i] = items[2];
            payTypes[i] = Byte.parseByte(items[3]);
            prices[i] = Byte.parseByte(items[4]);
            repeatable[i] = Byte.parseByte(items[5]);
            serviceNames[i] = items[6];

            // Integer division: price 6 at 2 per message gives 3 messages. A unit price of 0 would
            // throw ArithmeticException here.
            smsCounts[i] = (byte) (prices[i] / unitPrices[i]);
            int j = i;
            // Operator type 0 builds the number and text from GameListener data, operator type 1
            // asks payHelper, and any other type keeps the values from the file.
            switch (operatorType) {
                case 0:
                    switch (payTypes[j]) {
                        case 10:
                            payCode = "01";
                            break;
                        case 6:
                            payCode = "06";
                            break;
                        default:
                            payCode = "17";
                            break;
                    }

                    String c[] = GameListener.getPayInfo(2);
                    channelCode = c[0];
                    serviceNumber = c[1];
                    networkCode = GameListener.getNetworkCode();
                    areaCode = GameListener.getAreaCode();
                    phoneNumber = GameListener.getPhoneNumber();
                    operatorName = GameListener.getOperatorName();
                    cityCode = GameListener.getCityCode();
                    // Pads the index to two digits: 3 becomes "03", while 12 stays "12".
                    if (j < 10) {
                        sequenceNo = "0" + Integer.toString(j);

                    } else {
                        sequenceNo = Integer.toString(j);
                    }

                    smsNumbers[j] = serviceNumber;
                    smsContents[j] = channelCode + " " + productId + " " + spId
                            + " " + extCode + " " + networkCode + " " + areaCode
                            + " " + phoneNumber + " " + operatorName + " "
                            + cityCode + " " + payCode + " " + sequenceNo + " "
                            + extCode;
                    break;
                case 1:
                    // A single message carries the full price.
                    unitPrices[j] = prices[j];
                    smsCounts[j] = 1;
                    int androidType;
                    switch (payTypes[j]) {
                        case 0:
                            androidType = 4;
                            break;
                        case 6:
                            androidType = 2;
                            break;
                        case 10:
                            androidType = 1;
                            break;
                        default:
                            androidType = 3;
                            break;
                    }
                    String infos[] = payHelper.queryPayInfo(androidType, Integer.parseInt(productId));
                    // With no info the number is empty, which makes sendSms report failure.
                    if (infos == null) {
                        smsContents[j] = "";
                        smsNumbers[j] = "";
                    } else {
                        smsContents[j] = infos[0];
                        smsNumbers[j] = infos[1];
                    }
                    break;
            }

            String promptText = "需支付信息费" + prices[i] + "元，需发送"
                    + smsCounts[i] + "条短信，" + unitPrices[i]
                    + "元/条（不含通信费），是否发送？";
            if (showDetails) {
                promptTexts[i] = items[7] + promptText;
            } else {
                promptTexts[i] = items[7] + promptText;
            }
        }
    }

    /**
     * 选择指定序号的支付点
     */
    public final void selectIndex(int index) {
        // -1 keeps the current pay point and scene and only resets paging and progress, for the
        // next message of the same point.
        if (index != -1) {
            GameCanvas.setScene((byte) 28);
            selectedIndex = index;
        }
        resetState();
    }

    /**
     * 重置支付状态
     */
    private void resetState() {
        this.showProgress = false;
        this.pageCount = 0;
        this.pageIndex = 0;
        this.waitTicks = 0;
    }

    /**
     * 绘制方法
     */
    public final void paint(int x, int y) {
        MahjongRenderer.drawBackgroundGrid();
        MahjongRenderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
        MahjongRenderer.addImageRegionSprite(5, 0, 220, 0, 0, 20, 18, 20, (byte) 0, 1);
        MahjongRenderer.addImageRegionSprite(5, 300, 220, 20, 0, 20, 18, 20, (byte) 0, 1);

        String s = promptTexts[selectedIndex];
        // True while no message of this point has been sent yet. Otherwise a progress text
        // replaces the prompt; for example, price 6 at unit 2 with 2 left gives c=3, one already
        // sent, and asks for the second.
        boolean w = smsCounts[selectedIndex] == prices[selectedIndex] / unitPrices[selectedIndex];
        if (!w) {
            int c = prices[selectedIndex] / unitPrices[selectedIndex];
            s = "您选择了[" + serviceNames[selectedIndex] + "]功能，需要花费" + prices[selectedIndex]
                    + "元，发送" + c + "条短信, " + unitPrices[selectedIndex] + "元/条（不含通信费）。"
                    + "您已经发送了" + (c - smsCounts[selectedIndex]) + "条短信，是否继续发送第"
                    + (c - smsCounts[selectedIndex] + 1) + "条？";
        }

        String[] txts = MahjongRenderer.splitByWidth(s, lineWidth);
        // Rounds the page count up: 23 lines give 22/10+1 = 3 pages.
        pageCount = (txts.length - 1) / itemsPerPage + 1;
        if (pageIndex >= pageCount || pageIndex < 0) {
            // Wraps an out-of-range page: -1 with 3 pages becomes 2.
            pageIndex = (pageIndex + pageCount) % pageCount;
        }
        int si = pageIndex * itemsPerPage;
        for (int i = 0; i < itemsPerPage && si + i < txts.length; i++) {
            MahjongRenderer.addTextSprite((byte) 4, txts[si + i], 160, 10 + i * 19, 17, 16777215, 10);
        }
        if (pageIndex != 0) {
            // The page arrows are white on every third frame and red otherwise.
            MahjongRenderer.addTextSprite((byte) 4, "<<", 159, 239, 40, GameCanvas.frameCounter % 3 == 0 ? 16777215 : 16711680, 10);
        }
        if (pageIndex != pageCount - 1) {
            MahjongRenderer.addTextSprite((byte) 4, ">>", 161, 239, 36, GameCanvas.frameCounter % 3 == 0 ? 16777215 : 16711680, 10);
        }

        if (showProgress) {
            MahjongRenderer.addRectSprite((byte) 1, 100, 110, 124, 28, true, 20, 0, 1150);
            MahjongRenderer.addRectSprite((byte) 1, 101, 111, 122, 26, true, 20, 7254271, 1150);
            MahjongRenderer.addRectSprite((byte) 1, 102, 112, 120, 24, true, 20, 0, 1150);
            // Tick 5 starts the worker once, tick 6 waits for it to finish, and every other tick
            // simply advances.
            if (waitTicks == 5) {
                workDone = false;
                worker = new Thread(this);
                worker.start();
                waitTicks++;
            } else if (waitTicks == 6 && !workDone) {
                // 等待短信线程结束
            } else {
                waitTicks++;
            }
            MahjongRenderer.addTextSprite((byte) 4, waitTicks < 20 ? "请稍候" : (sendSuccess ? "发送成功" : "发送失败"), 160, 112, 17, 16777215, 1200);
            // At tick 40 a success spends one message and a failure goes back through goBack.
            if (waitTicks >= 40) {
                if (sendSuccess) {
                    smsCounts[selectedIndex]--;
                    // When the last message of a point is sent, the reward or scene change for its
                    // pay type is applied.
                    if (smsCounts[selectedIndex] == 0) {
                        switch (payTypes[selectedIndex]) {
                            case 10:
                                String[] msgs = new String[5];
                                msgs[0] = " ";
                                msgs[1] = "马小诺：好困，再不睡觉我的身材要走样了，我们明天接着再打。";
                                msgs[2] = "孟小非：好，明天早点来，我们好好的大战三百回合。";
                                msgs[3] = "凉爽妹：帅哥，明天一定要早点来哟～";
                                msgs[4] = "张奀琳：明天再来肯定要你输的只剩小底裤，嘻嘻！";
                                // Mode 2 skips the stage result for this pay type; either way it
                                // sets the story messages, map 20 and scene 19, then saves.
                                if (GameCanvas.mode != 2) {
                                    CardTable.applyStageResult();
                                }
                                GameCanvas.setMenu(msgs, (byte) 25);
                                GameCanvas.mapManager.mapIndex = 20;
                                GameCanvas.setScene((byte) 19);

                                GameCanvas.debugMode = true;
                                try {
                                    GameCanvas.instance.saveGame();
                                } catch (Exception ex) {
                                }
                                break;
                            case 6:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.grantJackpot();
                                break;
                            case 40:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.grantSuperGift();
                                break;
                            case 41:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.addBonus(13);
                                break;
                            case 42:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.addBonus(14);
                                break;
                            case 43:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.addBonus(15);
                                break;
                            case 44:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.addBonus(16);
                                break;
                            case 45:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.addBonus(17);
                                break;
                            case 46:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.grantSmallBonus();
                                break;
                            case 47:
                                GameCanvas.setScene(GameCanvas.mode);
                                CardTable.grantMinorBonus();
                                break;
                        }
                        // Repeatable points refill their count so they can be bought again.
                        if (repeatable[selectedIndex] != 0) {
                            smsCounts[selectedIndex] = (byte) (prices[selectedIndex] / unitPrices[selectedIndex]);
                        }

                        try {
                            GameCanvas.instance.saveGame();
                        } catch (Exception ex) {
                        }
                    } else {
                        // Messages remain, so the prompt is reset for the next one on the same pay
                        // point.
                        selectIndex(-1);
                        waitTicks = 0;
                    }

                    // The record is saved after every successful message, not only the last.
                    GameCanvas.saveRecord();
                } else {
                    goBack();
                }
                // Clearing showProgress returns the next paint to the prompt and re-enables keys.
                resetState();
            }
        }
    }

    /**
     * 键盘操作
     */
    public final void onKey(int keyCode) {
        // Keys are ignored while a message is in progress.
        if (showProgress) {
            return;
        }
        switch (keyCode) {
            case -3:
            case 102:
                if (pageIndex > 0) {
                    pageIndex--;
                    return;
                }
                break;
            case -4:
            case 104:
                if (pageIndex < pageCount - 1) {
                    pageIndex++;
                    return;
                }
                break;
            case -6:
                // With allowSkip true, confirming works only on the last page; otherwise it works
                // on any page.
                if (allowSkip) {
                    if (pageIndex != pageCount - 1) {
                        return;
                    }

                }
                showProgress = true;
                return;

            case -7:
                goBack();
                break;
        }
    }

    public final void run() {
        // The loop body runs once per start, because it sets workDone at its end.
        while (!workDone) {
            sendSms();

            try {
                // Wakes any thread waiting on the repaint thread's monitor.
                synchronized (GameMIDlet.instance.thread) {
                    GameMIDlet.instance.thread.notifyAll();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            workDone = true;
        }
    }

    /**
     * 创建短信并设置地址和内容
     */
    private static boolean sendSms() {

        // An empty or blank number fails at once without opening a connection.
        if (smsNumbers[selectedIndex].trim().equals("")) {
            sendSuccess = false;
            return false;
        }
        // Success is assumed unless opening the connection or building the message throws.
        sendSuccess = true;
        try {
            String tAddress = "sms://" + smsNumbers[selectedIndex];
            String tContent = smsContents[selectedIndex];
            MessageConnection msgConn = (MessageConnection) Connector.open(tAddress);
            TextMessage msg = ((TextMessage) msgConn.newMessage(MessageConnection.TEXT_MESSAGE));
            msg.setAddress(tAddress);
            msg.setPayloadText(tContent);

        } catch (Exception ex) {
            sendSuccess = false;

            ex.printStackTrace();
        }
        return true;
    }

    /**
     * 返回
     */
    private static void goBack() {

        // Pay type 10 returns to scene 2, the listed reward types return to the current mode, and
        // any other type leaves the scene as it is.
        switch (payTypes[selectedIndex]) {
            case 6:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                GameCanvas.setScene(GameCanvas.mode);
                break;
            case 10:
                GameCanvas.setScene((byte) 2);
                break;
        }

    }
}
