/*
 * Drives the game's screen: it draws the 3D scene and the 2D overlay each frame, and turns touches
 * and on-screen buttons into Core input. wm_paint first runs checkState, which compares
 * Core.s_iState with the last state it saw and sets up that state's screen once: state 1 loads
 * texts, buttons and models, then moves to 2; states 2, 4 and 5 show or hide widgets. It then
 * draws the title model in state 2 and the playfield in higher states, with the widgets drawn over
 * it. Button and text listeners feed Core.keyDown/keyUp or Core.start.
 */
package jp.calberia.free.ksh3;

import android.content.Context;
import android.view.KeyEvent;

import java.io.IOException;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.nstu.TUBtn;
import jp.calberia.free.nstu.TUBtnListener;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tuar.TextScreen;
import jp.calberia.free.tudj.TU3DLib;
import jp.calberia.free.tudj.TUModel;
import jp.calberia.free.tudj.Transform;

public class MainCanvas extends GLSurfaceViewEx implements TUBtnListener {
    
 	MainCanvas(Context context) {
		super(context);
		// Registers this view as the display used by the TUWnd widget layer, and boots Core before
		// any state check reads Core.s_iState.
		TUWnd.s_di = this;
		m_iOrtho = 1;
		m_iVPX = 3;
		m_iVPY = 4;
		Core.boot();
	}
	
	
	public static TUText s_tutTitle[];
	public static TUText s_tutGameOver[];
	int m_iState;
	
	/**
	 * Runs each state's setup only on the first call after Core.s_iState changes, so repeated
	 * paints in one state do no work. No branch exists for state 3, so only m_iState is updated
	 * there.
	 */
	public void checkState() {
		if (m_iState != Core.s_iState) {
			m_iState = Core.s_iState;

			if (Core.s_iState == 1) {
				try {
					TextScreen.init(60, 60, m_iVWidth, m_iVHeight);
					TUWnd.s_wm_size(getHeight(), getWidth());
					Core.s_tutScore = TUText.create("score.tsv");
					TUWnd.add(Core.s_tutScore);
					Core.s_tutBench = TUText.create("bench.tsv");
					TUWnd.add(Core.s_tutBench);
					s_tutTitle = TUText.create("title.tsv");
					TUWnd.add(s_tutTitle);
					s_tutGameOver = TUText.create("gameover.tsv");
					TUWnd.add(s_tutGameOver);
					// These score entries use image 1. Which entries exist comes from score.tsv.
					Core.s_tutScore[0].m_iImage = 1;
					Core.s_tutScore[2].m_iImage = 1;
					Core.s_tutScore[3].m_iImage = 1;
					// Shows the stored bench score with three digits. The first bench text gets
					// this view as its listener, so selecting it reaches selectExpired.
					Core.s_tutBench[1].setIntToStringZ(Core.m_iBenchScore, 3);
					Core.s_tutBench[0].setListener(this);
					Core.s_tubUp = new TUBtn(" ↑ ", 18, -8, 0, 6);
					TUWnd.add(Core.s_tubUp);
					Core.s_tubDown = new TUBtn(" ↓ ", 18, 8, 0, 6);
					TUWnd.add(Core.s_tubDown);
					Core.s_tubUp.setListener(this);
					Core.s_tubDown.setListener(this);
					s_tma[0] = new TUModel("resource:///F-2");
					s_tma[1] = new TUModel("resource:///GroundA");
					s_tma[2] = new TUModel("resource:///GroundB");
					s_tma[3] = new TUModel("resource:///Missile");
					s_tma[5] = new TUModel("resource:///CapsuleC");
					s_tma[6] = new TUModel("resource:///CapsuleR");
					s_tma[7] = new TUModel("resource:///CapsuleY");
					s_tma[8] = new TUModel("resource:///CapsuleG");
					s_tma[4] = new TUModel("resource:///Cannon");
					s_tma[9] = new TUModel("resource:///Ceiling");
					s_tma[10] = new TUModel("resource:///AH64A");
					s_tma[11] = new TUModel("resource:///87AW");
					s_tma[12] = new TUModel("resource:///F-15J");
					s_tma[13] = new TUModel("resource:///Bomb");
					s_tma[14] = new TUModel("resource:///Barrier");
				} catch (IOException e) {
					ActivityEx.quit();
				}
				Core.addScore(0);
				setBackgroundOfRGB(0);
				TUWnd.s_setPut(Core.s_tutScore, true);
				// Moves straight to the title state. m_iState still holds 1, so the title setup
				// below runs on the next call.
				Core.s_iState = 2;
			}
			else if (Core.s_iState == 2) {
				setSoftLabel(0, "順位");
				setSoftLabel(1, "終了");
				TUWnd.s_setPut(s_tutTitle, true);
				TUWnd.s_setPut(Core.s_tutBench, true);
				TUWnd.s_setPut(s_tutGameOver, false);
				Core.s_tubUp.m_bPut = false;
				Core.s_tubDown.m_bPut = false;
			}
			else if (Core.s_iState == 4) {
				setSoftLabel(0, "中断");
				TUWnd.s_setPut(s_tutTitle, false);
				TUWnd.s_setPut(Core.s_tutBench, false);
				Core.s_tubUp.m_bPut = true;
				Core.s_tubDown.m_bPut = true;
			}
			else if (Core.s_iState == 5) {
				setSoftLabel(0, "順位");
				TUWnd.s_setPut(s_tutGameOver, true);
			}
		}
	}

	
	/**
	 * Slot use: 0 player, 1–2 ground tiles, 3 missile, 4 cannon, 5–8 capsules, 9 ceiling, 10–12
	 * enemies, 13 bomb, 14 barrier.
	 */
	static TUModel s_tma[] = new TUModel[15];
	
	/**
	 * Places the eye 512 units back along −y and 128 units above the target in z, looking at (x,
	 * 0, y) with +z up. The game plane is x–z.
	 */
	void setLookAt(float x, float y) {
		TU3DLib.lookAt(x, -512, y + 128, x, 0, y, 0, 0, 1 );
	}
	
	void drawTitle() {
		TU3DLib.setParallelView(480, 640);
		setLookAt(160, -145);
		TU3DLib.render(s_tma[0], null, -1);
	}
	
	void drawMain() {
		// Takes the view width from Core and keeps a 3:4 width-to-height ratio. The camera leads
		// the player by 840/1920 of the width; for pv = 1920 that is 840 ahead of m_fX, at height
		// 1140.
		float pv = Core.getPV();
		TU3DLib.setParallelView(pv, (pv * 4 / 3));
		setLookAt(840 * pv / 1920 + Core.m_fX, 19 * pv / 32);
		Transform tra = new Transform();
		int i;
		// Draws three 1440-wide ground tiles from the tile containing m_fX, alternating by tile
		// index so the pattern does not jump while scrolling. For m_fX = 3000: base 2880, centres
		// 3420, 4860, 6300, indices 2, 3, 4 → A, B, A.
		for (i = 0; i < 3; i++) {
			tra.setIdentity();
			tra.translate((int)Core.m_fX / 1440 * 1440 + i * 1440 + 540, 0, 0);
			if (((int)Core.m_fX / 1440 + i) % 2 == 0) {
				TU3DLib.render(s_tma[1], tra, -1);
			}
			else TU3DLib.render(s_tma[2], tra, -1);
		}
		// Five 640-wide ceiling pieces at height 2220, snapped to a 640 grid.
		for (i = 0; i < 5; i++) {
			tra.setIdentity();
			tra.translate((int)Core.m_fX / 640 * 640 + i * 640, 0, 2220);
			TU3DLib.render(s_tma[9], tra, -1);
		}
		// The barrier reuses the player's transform, so it follows the ship's position and tilt.
		tra.setIdentity();
		tra.translate(Core.m_fX, 0, Core.m_fZ);
		tra.rotate(0, 1, 0, Core.m_fAngle);
		TU3DLib.render(s_tma[0], tra, -1);
		if (Core.s_bBarrier) {
			TU3DLib.render(s_tma[14], tra, -1);
		}
		for (i = 0; i < 8; i++) {
			// An X of 0 marks an empty slot in this and the arrays below.
			if (Core.m_fEnemyX[i] != 0) {
				tra.setIdentity();
				tra.translate(Core.m_fEnemyX[i], 0, Core.m_fEnemyZ[i]);
				switch (Core.m_iEnemyT[i]) {
				case 0:
					tra.rotate(0, 1, 0, Core.m_fEnemyA[i]);
					TU3DLib.render(s_tma[10], tra, -1);
					break;
				case 1:
					TU3DLib.render(s_tma[11], tra, -1);
					break;
				// Any enemy type other than 0 or 1 is first turned 90° about z and then given its
				// heading.
				default:
					tra.rotate(0, 0, 1, 90);
					tra.rotate(0, 1, 0, Core.m_fEnemyA[i]);
					TU3DLib.render(s_tma[12], tra, -1);
					break;
				}
			}
		}
		for (i = 0; i < 12; i++) {
			if (Core.m_fMissileX[i] != 0) {
				tra.setIdentity();
				tra.translate(Core.m_fMissileX[i], 0, Core.m_fMissileZ[i]);
				tra.rotate(0, 1, 0, Core.m_fMissileA[i]);
				TU3DLib.render(s_tma[3], tra, -1);
			}
		}
		// Unlike the fixed-size loops, bombs loop only up to Core.s_iBomb.
		for (i = 0; i < Core.s_iBomb; i++) {
			if (Core.s_fBombX[i] != 0) {
				tra.setIdentity();
				tra.translate(Core.s_fBombX[i], 0, Core.s_fBombZ[i]);
				TU3DLib.render(s_tma[13], tra, -1);
			}
		}
		for (i = 0; i < 32; i++) {
			if (Core.m_fCannonX[i] != 0) {
				tra.setIdentity();
				tra.translate(Core.m_fCannonX[i], 0, Core.m_fCannonZ[i]);
				tra.rotate(0, 1, 0, Core.m_fCannonA[i]);
				TU3DLib.render(s_tma[4], tra, -1);
			}
		}
		for (i = 0; i < 4; i++) {
			if (Core.m_fCapsuleX[i] != 0) {
				tra.setIdentity();
				tra.translate(Core.m_fCapsuleX[i], 0, Core.m_fCapsuleZ[i]);
				switch (Core.m_iCapsuleT[i]) {
				case 0:
					TU3DLib.render(s_tma[7], tra, -1);
					break;
				case 1:
					TU3DLib.render(s_tma[6], tra, -1);
					break;
				case 2:
					TU3DLib.render(s_tma[5], tra, -1);
					break;
				default:
					TU3DLib.render(s_tma[8], tra, -1);
					break;
				}
			}
		}
	}
	
	/**
	 * Applies any state change before drawing. 2D widgets go on top of the 3D scene after to2D().
	 */
	public void wm_paint() {
		checkState();

		if (Core.s_iState >= 2) {
			if (Core.s_iState == 2) {
				drawTitle();
			}
			else {
				drawMain();
			}
			to2D();
			TUWnd.putAll();
		}
	}
	
	public boolean selectExpired(TUWnd tuw) {
		boolean bRet = false;
		// Selecting the first bench text starts a game, only on the title screen.
		if (Core.s_iState == 2 && tuw == Core.s_tutBench[0]) {
			Core.start(getWidth());
			bRet = true;
		}
		return bRet;
	}

	public boolean onButtonDown(TUWnd target) {
		if (Core.s_iState == 4) {
			if (target == Core.s_tubUp) {
				// The on-screen arrows are mapped to the up and down keys so they share Core's
				// keyboard handling.
				Core.keyDown(KeyEvent.KEYCODE_DPAD_UP);
				return true;
			}
			else if (target == Core.s_tubDown) {
				Core.keyDown(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
			}
		}
		return false;
	}

	public boolean onButtonUp(TUWnd target) {
		if (Core.s_iState == 4) {
			if (target == Core.s_tubUp) {
				Core.keyUp(KeyEvent.KEYCODE_DPAD_UP);
				return true;
			}
			else if (target == Core.s_tubDown) {
				Core.keyUp(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
			}
		}
		return false;
	}

	/**
	 * A touch that no widget takes counts as key 0 for Core.
	 */
	public boolean onTouchDown(float x, float y) {
		TUBase.setMouseXY(x, y);
		if (!TUWnd.onTouchDown()) {
			Core.keyDown(0);
		}
		return true;
	}
	
	public boolean onTouchUp(float x, float y) {
		TUBase.setMouseXY(x, y);
		TUWnd.onTouchUp();
		return true;
	}

}
