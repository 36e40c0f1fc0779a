import java.util.Random;

/**
 * 牌桌游戏核心类,负责管理各游戏模式下摸牌,出牌,吃碰杠,道具与算番等动作交互
 */
public final class CardTable {
	private static GameCanvas game;
	private TileSolver solver; // 牌型与算番
	private Random random; // 随机数生成器
	byte phase; // 当前阶段标识(-2/-1/0-19)
	private byte roundEndState;
	private static int[] coins; // 各座位金币
	private static String[] seatNames;
	private static String[] windNames;
	private static int[] panelWidths = {216, 222, 292, 170, 190, 102, 33, 170};
	private boolean taskDone = false; // 任务目标是否达成
	private byte taskType = 0; // 任务类型 0=番数 1=番种 2=胡牌 3=胡法
	private byte taskTarget = 0; // 任务目标值
	private byte rewardType = 0; // 奖励类型 0=道具 1=金币翻倍 2=额外金币
	private byte rewardValue = 0; // 奖励额度
	private boolean itemListShown = false; // 道具列表显示
	private byte itemListCursor = 0; // 道具列表光标
	private byte swapSeat = 0; // 移形换影 目标座位
	private byte stealStep = 0; // 顺手牵羊 步骤(0=选己牌 1=选对方牌)
	private byte stealOwnIndex = 0; // 顺手牵羊 己方牌指针
	private byte stealSeat = 0; // 顺手牵羊 目标座位
	private byte stealTargetIndex = 0; // 顺手牵羊 对方牌指针
	private byte exchangeStep = 0; // 偷天换日 步骤(0=选己牌 1=选牌种)
	private byte exchangeOwnIndex = 0; // 偷天换日 己方牌指针
	private byte exchangeTileKind = 0; // 偷天换日 选定牌种(0-33)
	private byte shuffleCursor = 0; // 浑水摸鱼 选牌光标
	private byte[] shuffleSelection = {-1, -1, -1}; // 浑水摸鱼 已选的三张牌
	private byte blockSeatCursor = 0; // 乐不思蜀 目标座位光标
	private byte actionStep = 0;
	private byte turnTick = 0;
	private long turnStartTime = 0L; // 本轮开始时间
	static boolean choosingOption = false;
	public static boolean testMode = false;
	private byte resultStep = 0;
	private boolean drawingSeabed = false; // 正在摸海底牌
	private byte seabedFrame = 0;
	private byte seabedState = 0; // 海底牌状态(0=询问 1=摸取中 2=结束)
	private short seabedAnimY = -54;
	private short resultAnimY = -54;
	public byte[] wall; // 牌堆
	public short wallIndex; // 牌堆已摸位置
	public byte[] discards;
	public byte chowChoiceCount;
	public byte chowChoice;
	public byte kongChoiceCount;
	private byte kongChoice;
	public byte readyChoiceCount;
	public byte readyChoice;
	private boolean readyDeclared; // 已听牌
	private byte roundWind;
	private byte seatWind;
	public byte currentSeat; // 当前行动座位
	private byte winKind;
	private byte[] meldCounts; // 各座位副露组数
	private boolean[][] meldOpen;
	public byte[][] hands; // 各座位手牌
	public byte[][] handLocks; // 手牌副露标记(非0为已副露)
	public byte[][] melds;
	public byte[] seatFlags;
	private byte[][] meldData;
	public static byte mode; // 游戏模式(0-6)
	private byte overlayPage;
	private byte overlayLine;
	private byte overlayScroll;
	private byte[] overlayPages; // 提示页序列
	private static boolean overlayClosing;
	private boolean[] actionEnabled; // 动作菜单中可用的选项
	private short actionMenuY;
	private byte actionCursor; // 动作菜单光标
	private byte handCursor; // 出牌光标
	private byte discardTile; // 刚打出的牌
	private byte discardSeat; // 出牌座位
	private byte[] lastDiscards; // 各座位最后打出的牌
	private boolean kongConfirmed;
	private boolean chowConfirmed;
	private boolean readyConfirmed;
	private boolean helpShown; // 帮助显示
	private boolean pauseMenu; // 暂停菜单
	private boolean itemPanel; // 道具面板
	private boolean restartConfirm; // 重新开始确认
	private boolean itemTargeting; // 道具选择目标中
	private byte activeItem; // 正在使用的道具
	private byte winType;
	private boolean resultShown;
	private boolean resultReady;
	private byte fanScroll; // 番种列表滚动位置
	private byte pauseCursor; // 暂停菜单光标
	private int[] roundScores; // 本局各座位得分
	private boolean sparrowUsed; // 已使用雀圣降临
	private byte scoreModifier; // 1=输分减半 2=赢分翻倍
	private byte blockedSeat; // 乐不思蜀 被禁座位(0=无)
	// 幺九牌(一、九)
	public static final boolean[] terminalTiles = {true, false, false, false, false, false, false, false, true, true, false, false,
			false, false, false, false, false, true, true, false, false, false, false, false, false, false, true, false,
			false, false, false, false, false, false, false, false};
	public static final boolean[] tileMarks;
	public static final byte[][] tileGroups;
	static int frameCounter;

	// 按键码: -1上 -2下 -3左 -4右 -5确定 -6左软键 -7右软键, 其余为字母键
	public final void handleKey(int key) {
		if (restartConfirm) {
			if (key != 103 && key != -6 && key != -5) {
				if (key == -7) {
					restartConfirm = false;
				}
				return;
			}
			Sound.play("gamestart", -1);
			if (game.entryMode == 0) {
				GameCanvas.setState((byte) 2);
				Effects.load(new int[0]);
			} else if (game.entryMode == 1) {
				GameCanvas.setState((byte) 6);
				Effects.load(new int[0]);
			}
			restartConfirm = false;
			return;
		}
		if (itemTargeting) {
			byte item = activeItem;
			if (key == -7) {
				itemListShown = true;
				itemListCursor = 0;
				itemTargeting = false;
			}
			switch (item) {
				case 0:
					// 移形换影: 与目标座位交换整副手牌
					if (key != -5 && key != 103 && key != -6) {
						if (key == 116 || key == -1) {
							swapSeat--;
							if (swapSeat < 0) {
								swapSeat = 2;
							}
						} else if (key == 98 || key == -2) {
							swapSeat++;
							if (swapSeat > 2) {
								swapSeat = 0;
							}
						}
						return;
					}
					for (byte b1 = 0; b1 < 13; b1++) {
						byte tile = hands[swapSeat + 1][b1];
						hands[swapSeat + 1][b1] = hands[0][b1];
						hands[0][b1] = tile;
						byte lock = handLocks[swapSeat + 1][b1];
						handLocks[swapSeat + 1][b1] = handLocks[0][b1];
						handLocks[0][b1] = lock;
					}
					itemPanel = false;
					itemTargeting = false;
					game.itemCounts[item]--;
					GameCanvas.messageStyle = 2;
					GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u79fb\u5f62\u6362\u5f71");
					return;
				case 1:
					// 顺手牵羊: 用己方一张牌换对方一张牌
					if (stealStep == 0) {
						byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
						if (stealOwnIndex < firstFree) {
							stealOwnIndex = firstFree;
						}
						if (key == 102 || key == -3) {
							stealOwnIndex--;
							if (stealOwnIndex < firstFree) {
								stealOwnIndex = firstFree;
							}
						} else if (key == 104 || key == -4) {
							stealOwnIndex++;
							if (stealOwnIndex > 12) {
								stealOwnIndex = 12;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							stealStep = 1;
							stealTargetIndex = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						}
						return;
					}
					if (stealStep == 1) {
						byte firstFree = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						if (key == 116 || key == -1) {
							stealSeat--;
							if (stealSeat < 0) {
								stealSeat = 2;
							}
							stealTargetIndex = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						} else if (key == 98 || key == -2) {
							stealSeat++;
							if (stealSeat > 2) {
								stealSeat = 0;
							}
							stealTargetIndex = TileSolver.firstFreeIndex(handLocks[stealSeat + 1]);
						} else if (key == 102 || key == -3) {
							stealTargetIndex--;
							if (stealTargetIndex < firstFree) {
								stealTargetIndex = firstFree;
							}
						} else if (key == 104 || key == -4) {
							stealTargetIndex++;
							if (stealTargetIndex > 12) {
								stealTargetIndex = 12;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							byte tile = hands[stealSeat + 1][stealTargetIndex];
							hands[stealSeat + 1][stealTargetIndex] = hands[0][stealOwnIndex];
							hands[0][stealOwnIndex] = tile;
							itemPanel = false;
							itemTargeting = false;
							game.itemCounts[item]--;
							GameCanvas.messageStyle = 2;
							GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u987a\u624b\u7275\u7f8a");
						}
					}
					return;
				case 2:
					// 偷天换日: 用己方一张牌换牌堆中指定牌种
					if (exchangeStep == 0) {
						byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
						if (key == 102 || key == -3) {
							exchangeOwnIndex--;
							if (exchangeOwnIndex < firstFree) {
								exchangeOwnIndex = firstFree;
							}
						} else if (key == 104 || key == -4) {
							exchangeOwnIndex++;
							if (exchangeOwnIndex > 12) {
								exchangeOwnIndex = 12;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							exchangeStep = 1;
						}
						return;
					}
					if (exchangeStep == 1) {
						if (key == 116 || key == -1) {
							if (exchangeTileKind > 8) {
								exchangeTileKind -= 9;
							}
						} else if (key == 98 || key == -2) {
							if (exchangeTileKind < 25) {
								exchangeTileKind += 9;
							}
						} else if (key == 102 || key == -3) {
							if (exchangeTileKind > 0) {
								exchangeTileKind--;
							}
						} else if (key == 104 || key == -4) {
							if (exchangeTileKind < 33) {
								exchangeTileKind++;
							}
						} else if (key == -5 || key == 103 || key == -6) {
							for (int pos = wallIndex; pos < 144; pos++) {
								if (exchangeTileKind == wall[pos]) {
									wall[pos] = hands[0][exchangeOwnIndex];
									hands[0][exchangeOwnIndex] = exchangeTileKind;
									itemPanel = false;
									itemTargeting = false;
									game.itemCounts[item]--;
									GameCanvas.messageStyle = 2;
									GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u5077\u5929\u6362\u65e5");
									return;
								}
								if (pos == 143) {
									GameCanvas.showMessage("\u5269\u4f59\u724c\u5806\u4e2d\u6ca1\u6709\u6b64\u724c");
								}
							}
						}
					}
					return;
				case 3: {
					// 浑水摸鱼: 选三张牌与牌堆随机位置交换
					byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
					if (key == 102 || key == -3) {
						shuffleCursor--;
						if (shuffleCursor < firstFree) {
							shuffleCursor = firstFree;
						}
					} else if (key == 104 || key == -4) {
						shuffleCursor++;
						if (shuffleCursor > 12) {
							shuffleCursor = 12;
						}
					} else if (key == 103 || key == -5) {
						if (shuffleCursor == shuffleSelection[0]) {
							shuffleSelection[0] = -1;
						} else if (shuffleCursor == shuffleSelection[1]) {
							shuffleSelection[1] = -1;
						} else if (shuffleCursor == shuffleSelection[2]) {
							shuffleSelection[2] = -1;
						} else {
							for (byte b1 = 0; b1 < 3; b1++) {
								if (shuffleSelection[b1] == -1) {
									shuffleSelection[b1] = shuffleCursor;
									return;
								}
							}
						}
					} else if (key == -6 && shuffleSelection[0] != -1 && shuffleSelection[1] != -1
							&& shuffleSelection[2] != -1) {
						for (byte b1 = 0; b1 < 3; b1++) {
							// 剩余牌堆分三段, 每张选中的牌与各段中随机一张交换
							short span = (short) ((144 - wallIndex) / 3);
							short pos = (short) (span * b1 + Math.abs(random.nextInt()) % span + wallIndex);
							if (wall[pos] != 34 && wall[pos] != 35) {
								byte tile = hands[0][shuffleSelection[b1]];
								hands[0][shuffleSelection[b1]] = wall[pos];
								wall[pos] = tile;
							}
						}
						itemPanel = false;
						itemTargeting = false;
						game.itemCounts[item]--;
						GameCanvas.messageStyle = 2;
						GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u6d51\u6c34\u6478\u9c7c");
					}
					return;
				}
				case 4:
					// 乐不思蜀: 选定一个座位
					if (key != 103 && key != -5 && key != -6) {
						if (key == 116 || key == -1) {
							blockSeatCursor--;
							if (blockSeatCursor < 0) {
								blockSeatCursor = 2;
							}
						} else if (key == 98 || key == -2) {
							blockSeatCursor++;
							if (blockSeatCursor > 2) {
								blockSeatCursor = 0;
							}
						}
						return;
					}
					blockedSeat = (byte) (blockSeatCursor + 1);
					itemPanel = false;
					itemTargeting = false;
					game.itemCounts[item]--;
					GameCanvas.messageStyle = 2;
					GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u4e50\u4e0d\u601d\u8700");
					return;
				default:
					break;
			}
			return;
		}
		if (helpShown) {
			if (key == -7 || key == -6) {
				helpShown = false;
			}
			return;
		}
		if (pauseMenu) {
			if (key == 116 || key == -1) {
				if (pauseCursor > 0) {
					pauseCursor--;
				}
			} else if (key == 98 || key == -2) {
				if (pauseCursor < 3) {
					pauseCursor++;
				}
			} else if (key == 103 || key == -6 || key == -5) {
				switch (pauseCursor) {
					case 0:
						pauseMenu = false;
						Sound.resume();
						break;
					case 1:
						game.previousVolume = (byte) Sound.getVolume();
						GameCanvas.setState((byte) 20);
						break;
					case 2:
						GameCanvas.setState((byte) 7);
						break;
					case 3:
						restartConfirm = true;
						break;
					default:
						break;
				}
			} else if (key == -7) {
				pauseMenu = false;
			}
			return;
		}
		if (itemPanel) {
			handleOverlayKey(key);
			return;
		}
		if (key == 118 && phase >= 0) {
			if (!game.tipShown[18]) {
				GameCanvas.showTip(GameCanvas.getText("tishi_13"), (byte) 18);
			}
			helpShown = true;
			return;
		}
		if (key == -7 && phase >= 2 && phase < 10 && mode == 0) {
			if (!game.tipShown[11] && !game.achievements[0]) {
				GameCanvas.showTip(GameCanvas.getText("tishi_15"), (byte) 11);
			}
			if (!game.achievements[0]) {
				GameCanvas.showMessage("\u9700\u8981\u5b8c\u6210\u5267\u60c5\u6559\u5b66\u5173\u5361");
				return;
			}
			if (!readyDeclared) {
				openOverlay(new byte[]{0, 1});
				overlayPage = 0;
				overlayLine = 0;
				overlayScroll = 0;
				overlayClosing = false;
				itemPanel = true;
				if (!game.tipShown[15] && overlayPages.length == 2) {
					GameCanvas.showTip(GameCanvas.getText("tishi_10"), (byte) 15);
				}
			} else if (!sparrowUsed) {
				// 听牌后只能使用雀圣降临
				if (game.itemCounts[8] > 0) {
					if (scoreModifier == 2) {
						GameCanvas.showMessage("\u9053\u5177\u4e0d\u53ef\u4ee5\u4f7f\u7528");
						return;
					}
					sparrowUsed = true;
					itemPanel = false;
					itemListShown = false;
					itemListCursor = 0;
					game.itemCounts[8]--;
					GameCanvas.messageStyle = 2;
					GameCanvas.showMessage("\u4f7f\u7528\u9053\u5177\u96c0\u5723\u964d\u4e34");
					return;
				}
				game.shop.open(9);
			} else {
				GameCanvas.showMessage("\u5df2\u4f7f\u7528\u9053\u5177\u96c0\u5723\u964d\u4e34");
			}
			return;
		}
		if (key == -6 && phase >= 2 && phase < 15) {
			pauseMenu = true;
			if (Sound.musicVolume > 0) {
				Sound.play("gamestart", -1);
			}
			return;
		}
		switch (phase) {
			case -2:
				if (key == 103 || key == -5 || key == -6) {
					if (!game.tipShown[17]) {
						GameCanvas.showTip(GameCanvas.getText("tishi_12"), (byte) 17);
					}
					phase = 0;
				}
				break;
			case -1:
				handleOverlayKey(key);
				break;
			case 4:
				// 选牌打出
				if (currentSeat == 0) {
					if (key == 102 || key == -3) {
						Sound.play("fapai", 1);
						handCursor--;
						if (handCursor < 0 || handLocks[0][handCursor] != 0) {
							handCursor = 13;
						}
					} else if (key == 104 || key == -4) {
						Sound.play("fapai", 1);
						handCursor++;
						if (handCursor > 13) {
							handCursor = TileSolver.firstFreeIndex(handLocks[0]);
						}
					} else if (key == 103 || key == -5) {
						discardTile = hands[0][handCursor];
						discardSeat = 0;
						lastDiscards[discardSeat] = discardTile;
						hands[0][handCursor] = -1;
						TileSolver.sort(hands[0]);
						handCursor = 13;
						byte firstFree = TileSolver.firstFreeIndex(handLocks[0]);
						TileSolver.sortRange(hands[0], firstFree, (byte) (13 - firstFree));
						phase = 5;
					}
				}
				break;
			case 10:
			case 12:
				// 动作菜单
				if (actionMenuY == 54) {
					if (key == 102 || key == -3) {
						do {
							actionCursor = (byte) ((actionCursor - 1 + 6) % 6);
						} while (!actionEnabled[actionCursor]);
					} else if (key == 104 || key == -4) {
						do {
							actionCursor = (byte) ((actionCursor + 1) % 6);
						} while (!actionEnabled[actionCursor]);
					} else if (key == -6 || key == -5 || key == 103) {
						actionMenuY = 700;
						switch (actionCursor) {
							case 0:
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								phase = 13;
								break;
							case 1:
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								meldOpen[currentSeat][meldCounts[currentSeat] - 1] = true;
								currentSeat = 0;
								phase = 6;
								actionStep = 0;
								break;
							case 2:
								TileSolver.claimHintBlink = false;
								if (phase == 12) {
									meldOpen[currentSeat][meldCounts[currentSeat] - 1] = true;
									currentSeat = 0;
									phase = 7;
									actionStep = 0;
									break;
								}
								kongConfirmed = false;
								phase = 11;
								break;
							case 3:
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								choosingOption = true;
								Effects.step = 0;
								phase = 14;
								break;
							case 4:
								if (phase == 12) {
									winType = 1;
									hands[0][13] = discardTile;
								} else {
									winType = 0;
									winKind = 0;
								}
								currentSeat = 0;
								phase = 15;
								actionStep = 0;
								resultStep = 0;
								break;
							case 5:
								// 过
								TileSolver.claimHint = false;
								TileSolver.claimHintBlink = false;
								if (phase == 12) {
									currentSeat = (byte) ((currentSeat + 1) % 4);
									phase = 3;
									turnStartTime = System.currentTimeMillis();
									Effects.timer = 0;
									lastDiscards[currentSeat] = -1;
									break;
								}
								if (currentSeat == 0 && readyDeclared) {
									discardTile = hands[currentSeat][13];
									discardSeat = currentSeat;
									lastDiscards[discardSeat] = discardTile;
									hands[currentSeat][13] = -1;
									phase = 5;
									break;
								}
								handCursor = 13;
								phase = 4;
								turnTick = 0;
								break;
							default:
								break;
						}
					} else if (key == -7 && !drawingSeabed && !sparrowUsed) {
						// 右软键同"过"
						TileSolver.claimHint = false;
						TileSolver.claimHintBlink = false;
						if (phase == 12) {
							currentSeat = (byte) ((currentSeat + 1) % 4);
							phase = 3;
							turnStartTime = System.currentTimeMillis();
							Effects.timer = 0;
							lastDiscards[currentSeat] = -1;
							break;
						}
						if (currentSeat == 0 && readyDeclared) {
							discardTile = hands[currentSeat][13];
							discardSeat = currentSeat;
							lastDiscards[discardSeat] = discardTile;
							hands[currentSeat][13] = -1;
							phase = 5;
							break;
						}
						handCursor = 13;
						phase = 4;
						turnTick = 0;
					}
				}
				break;
			case 11:
				if (key == 102 || key == -3) {
					kongChoice = (byte) ((kongChoice - 1 + kongChoiceCount) % kongChoiceCount);
				} else if (key == 104 || key == -4) {
					kongChoice = (byte) ((kongChoice + 1) % kongChoiceCount);
				} else if (key == 103 || key == -5) {
					kongConfirmed = true;
				} else if (key == -7) {
					phase = 10;
				}
				break;
			case 13:
				if (!chowConfirmed) {
					if (key == 102 || key == -3) {
						chowChoice = (byte) ((chowChoice - 1 + chowChoiceCount) % chowChoiceCount);
					} else if (key == 104 || key == -4) {
						chowChoice = (byte) ((chowChoice + 1) % chowChoiceCount);
					} else if (key == 103 || key == -5) {
						meldOpen[currentSeat][meldCounts[currentSeat] - 1] = true;
						chowConfirmed = true;
					} else if (key == -7) {
						phase = 12;
					}
				}
				break;
			case 14:
				if (key == 102 || key == -3) {
					readyChoice = (byte) ((readyChoice - 1 + readyChoiceCount) % readyChoiceCount);
				} else if (key == 104 || key == -4) {
					readyChoice = (byte) ((readyChoice + 1) % readyChoiceCount);
				} else if (key == 103 || key == -5) {
					readyConfirmed = true;
				} else if (key == -7) {
					phase = 10;
				}
				break;
			case 16:
				// 流局: 是否摸取海底牌
				choosingOption = false;
				if (seabedState == 0) {
					if (key == -6 || key == 103 || key == -5) {
						if (game.currentLevel == 0 && !game.achievements[0]) {
							seabedState = 1;
							currentSeat = 0;
							hands[0][13] = (byte) (Math.abs(random.nextInt()) % 34);
							seabedFrame = 0;
							drawingSeabed = true;
						} else if (coins[0] < 5000) {
							GameCanvas.showMessage("\u91d1\u94b1\u4e0d\u8db3\uff0c\u65e0\u6cd5\u6478\u53d6\u6d77\u5e95\u724c");
						} else {
							coins[0] -= 5000;
							seabedState = 1;
							currentSeat = 0;
							hands[0][13] = (byte) (Math.abs(random.nextInt()) % 34);
							seabedFrame = 0;
							drawingSeabed = true;
							if (!game.tipShown[21]) {
								GameCanvas.showTip(GameCanvas.getText("tishi_17"), (byte) 21);
							}
						}
					} else if (key == -7) {
						seabedState = 2;
						drawingSeabed = false;
					}
				} else if (seabedState == 2 && seabedAnimY == 136 && (key == 103 || key == -6 || key == -7 || key == -5)) {
					switch (mode) {
						case 0:
							game.playCount++;
							if (game.playCount >= 3 && !GameCanvas.registered) {
								GameCanvas.trialExpired = true;
								game.shop.open(0);
								break;
							}
							roundEndState = 0;
							openOverlay(new byte[]{2});
							overlayPage = 0;
							overlayLine = 0;
							overlayScroll = 0;
							overlayClosing = false;
							phase = -1;
							if (!game.tipShown[14] && overlayPages.length == 1) {
								GameCanvas.showTip(GameCanvas.getText("tishi_9"), (byte) 14);
							}
							break;
						case 1:
						case 3:
						case 4:
						case 5:
						case 6:
							roundEndState = 0;
							phase = 0;
							break;
						case 2:
							Match.carryOver = true;
							System.out.println("\u6d41\u5c40\u6bd4\u4e0b\u76d8");
							roundEndState = 0;
							phase = 0;
							break;
						default:
							break;
					}
					resetRound();
				}
				break;
			case 17:
				// 算番结算
				if (resultShown && resultReady) {
					if (key == 103 || key == -6 || key == -5) {
						for (byte b1 = 0; b1 < roundScores.length; b1++) {
							roundScores[b1] = 0;
						}
						roundScores = solver.score(currentSeat, winKind, meldData[currentSeat], roundWind, seatWind);
						for (byte seat = 0; seat < 4; seat++) {
							if (mode == 0 && seat == 0) {
								if (scoreModifier == 1 && roundScores[0] < 0) {
									roundScores[0] /= 2;
								} else if (scoreModifier == 2) {
									roundScores[0] <<= 1;
								}
								if (roundScores[0] > 0) {
									// 检查任务目标
									boolean reached = false;
									switch (taskType) {
										case 0:
											reached = taskTarget * 50 == roundScores[0];
											break;
										case 1:
											for (byte b2 = 0; b2 < solver.fanCount(); b2++) {
												if (taskFanNames[taskTarget].equals(solver.fanTable()[b2][0])) {
													reached = true;
													break;
												}
											}
											break;
										case 2:
											reached = taskTarget == hands[0][13];
											break;
										case 3:
											reached = taskTarget == winKind;
											break;
										default:
											break;
									}
									taskDone = reached;
									if (taskDone) {
										GameCanvas.addNotice("\u4efb\u52a1\u76ee\u6807\u8fbe\u6210\uff01", false);
										switch (rewardType) {
											case 0:
												GameCanvas.addNotice(new StringBuffer().append("\u5956\u52b1\u9053\u5177")
														.append(itemNames[rewardValue]).toString(), false);
												game.itemCounts[rewardValue]++;
												break;
											case 1:
												GameCanvas.addNotice(new StringBuffer().append("\u83b7\u5f97\u91d1\u5e01\u7ffb")
														.append(rewardValue).append("\u500d").toString(), false);
												roundScores[seat] *= rewardValue;
												break;
											case 2:
												GameCanvas.addNotice(new StringBuffer()
														.append("\u989d\u5916\u83b7\u5f97\u91d1\u5e01")
														.append(rewardValue * 100).toString(), false);
												roundScores[seat] += rewardValue * 100;
												break;
											default:
												break;
										}
									}
								}
							}
							coins[seat] += roundScores[seat];
							if (seat == 0 && roundScores[0] <= 0) {
								game.winStreak = 0;
							}
							if (seat == 0 && roundScores[0] > 0) {
								game.winStreak++;
								if (game.winStreak == 1 && !game.achievements[23]) {
									game.unlockAchievement((byte) 23);
								}
								if (game.winStreak == 5 && !game.achievements[24]) {
									game.unlockAchievement((byte) 24);
								}
								if (game.winStreak == 10 && !game.achievements[25]) {
									game.unlockAchievement((byte) 25);
								}
								if (game.winStreak == 20 && !game.achievements[26]) {
									game.unlockAchievement((byte) 26);
								}
								switch (mode) {
									case 0:
										game.earningsMode0 += roundScores[0];
										break;
									case 1:
										game.earningsMode1 += roundScores[0];
										break;
									case 2:
										game.earningsMode2 += roundScores[0];
										break;
									case 3:
										game.earningsMode3 += roundScores[0];
										break;
									case 4:
										game.earningsMode4 += roundScores[0];
										break;
									case 5:
										game.earningsMode5 += roundScores[0];
										break;
									case 6:
										game.earningsMode6 += roundScores[0];
										break;
									default:
										break;
								}
							}
						}
						// 番种成就
						if (mode == 0) {
							for (byte b1 = 0; b1 < solver.fanCount(); b1++) {
								if (!game.achievements[27] && solver.fanTable()[b1][0].equals("\u4e03\u5bf9")) {
									game.unlockAchievement((byte) 27);
								} else if (!game.achievements[28] && solver.fanTable()[b1][0].equals("\u4e5d\u83b2\u5b9d\u706f")) {
									game.unlockAchievement((byte) 28);
								} else if (!game.achievements[29] && solver.fanTable()[b1][0].equals("\u5927\u4e09\u5143")) {
									game.unlockAchievement((byte) 29);
								} else if (!game.achievements[30] && solver.fanTable()[b1][0].equals("\u5927\u56db\u559c")) {
									game.unlockAchievement((byte) 30);
								} else if (!game.achievements[31] && solver.fanTable()[b1][0].equals("\u56db\u6697\u523b")) {
									game.unlockAchievement((byte) 31);
								} else if (!game.achievements[32] && solver.fanTable()[b1][0].equals("\u6e05\u4e00\u8272")) {
									game.unlockAchievement((byte) 32);
								} else if (!game.achievements[33] && solver.fanTable()[b1][0].equals("\u5341\u4e09\u5e7a")) {
									game.unlockAchievement((byte) 33);
								}
							}
						}
						// 各模式累计金币成就
						int threshold = 200000;
						if (game.earningsMode0 >= threshold && !game.achievements[34]) {
							game.unlockAchievement((byte) 34);
						} else if (game.earningsMode1 >= threshold && !game.achievements[35]) {
							game.unlockAchievement((byte) 35);
						} else if (game.earningsMode4 >= threshold && !game.achievements[36]) {
							game.unlockAchievement((byte) 36);
						} else if (game.earningsMode3 >= threshold && !game.achievements[37]) {
							game.unlockAchievement((byte) 37);
						} else if (game.earningsMode5 >= threshold && !game.achievements[38]) {
							game.unlockAchievement((byte) 38);
						} else if (game.earningsMode2 >= threshold && !game.achievements[39]) {
							game.unlockAchievement((byte) 39);
						} else if (game.earningsMode6 >= threshold && !game.achievements[40]) {
							game.unlockAchievement((byte) 40);
						}
						phase = 18;
						if (mode == 0) {
							for (byte b1 = 0; b1 < solver.fanCount(); b1++) {
								Integer.parseInt(solver.fanTable()[b1][1]);
							}
						}
						if (!game.achievements[0]) {
							game.unlockAchievement((byte) 0);
						}
					} else if (key == 116 || key == -1) {
						if (fanScroll > 0) {
							fanScroll -= 4;
						}
					} else if ((key == 98 || key == -2) && fanScroll + 3 < solver.fanCount() - 1) {
						fanScroll += 4;
					}
					break;
				}
				if (!Effects.scoringShown && (key == 103 || key == -6 || key == -5)) {
					System.out.println("bool_suanfan_donghua");
					Effects.scoringShown = true;
				}
				break;
			case 18:
				handleSettlementKey(key);
				break;
			case 19:
				if ((key == 103 || key == -5) && resultAnimY == 136) {
					switch (mode) {
						case 0:
							Sound.play("gamestart", -1);
							GameCanvas.setState((byte) 10);
							Effects.load(new int[0]);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							Sound.play("gamestart", -1);
							GameCanvas.setState((byte) 6);
							Effects.load(new int[0]);
							break;
						default:
							break;
					}
				}
				break;
			default:
				break;
		}
	}
}
