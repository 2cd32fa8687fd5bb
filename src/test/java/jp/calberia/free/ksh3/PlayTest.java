/*
 * Plays whole games through keys, touches and looper time, then checks Core: starting, steering,
 * scoring and firing, game over and saving, leaving, scores read back at launch, repeatable random
 * numbers, the aim of a shell, a barrier and a pickup.
 */
package jp.calberia.free.ksh3;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.tudj.DJLib;
import jp.calberia.free.tudj.FastMath;

import org.junit.Test;

public class PlayTest extends GameBase {
	@Test
	public void touchOffTheWindowsStartsAGame() {
		launch();
		// Cell 0, -20 is 20 cells above the centre and hits no window, yet it must start a game,
		// state 4, from the title.
		touchCell(0, -20);
		frame();
		assertEquals(4, Core.s_iState);
		assertEquals(0, Core.m_lBench);
		assertTrue(Core.s_tubUp.m_bPut && Core.s_tubDown.m_bPut);
		assertFalse(MainCanvas.s_tutTitle[0].m_bPut);
		assertEquals("中断", m_mc.m_strSoft[0]);
	}

	@Test
	public void keysAndButtonsSteerTheShip() {
		launch();
		key(62);
		// Key 19 held for 70 ticks must leave the angle at -60 degrees.
		m_act.onKeyDown(19, null);
		tick(70);
		assertEquals(-60, Core.m_fAngle, 0);
		m_act.onKeyUp(19, null);
		frame();
		// ↓ held on screen turns the ship back; a key lets go of it.
		touchCell(18, 8);
		tick(10);
		assertEquals(-50, Core.m_fAngle, 0);
		key(62);
		tick(5);
		assertEquals(-50, Core.m_fAngle, 0);
		// This holds the other button for 5 ticks, moving the angle from -50 to -55. The lift at
		// 0, 0 is over no button, yet it still ends the hold, because onTouchUp releases
		// s_tubHeld.
		touchCell(18, -8);
		tick(5);
		touch(MotionEvent.ACTION_UP, 0, 0);
		tick(5);
		assertEquals(-55, Core.m_fAngle, 0);
	}

	@Test
	public void eachTickScoresFiresAndSpawns() {
		launch();
		key(62);
		tick(40);
		assertTrue(Core.m_iScore > 0);
		// The score shows as eight digits, and in a first game the hi-score text at index 3 must
		// keep pace with it.
		assertEquals(String.format("%08d", Core.m_iScore), Core.s_tutScore[1].m_str);
		assertEquals(Core.s_tutScore[1].m_str, Core.s_tutScore[3].m_str);
		assertNotEquals(0, Core.m_fMissileX[0], 0);
		assertNotEquals(0, Core.m_fEnemyX[0], 0);
	}

	@Test
	public void aShellHitEndsTheGameAndSavesTheHiScore() {
		launch();
		key(62);
		tick(20);
		// Shell 0 is placed right on the ship, so the next tick must count a hit.
		Core.m_fCannonX[0] = Core.m_fX;
		Core.m_fCannonZ[0] = Core.m_fZ;
		Core.m_iCannonF[0] = 10;
		tick(1);
		frame();
		assertEquals(5, Core.s_iState);
		assertTrue(MainCanvas.s_tutGameOver[0].m_bPut);
		assertEquals("順位", m_mc.m_strSoft[0]);
		int iHi = Core.m_iHiScore;
		Core.m_iHiScore = 0;
		// Only a saved hi-score comes back through loadGame once it has been zeroed here.
		Core.loadGame();
		assertEquals(iHi, Core.m_iHiScore);
	}

	@Test
	public void backToTheTitleAndOut() {
		launch();
		key(62);
		// A Z of 2201 must end the game on the next tick, and a key pressed straight after must
		// change nothing.
		Core.m_fZ = 2201;
		tick(1);
		assertEquals(5, Core.s_iState);
		key(62);
		assertEquals(5, Core.s_iState);
		tick(61);
		touchCell(0, -20);
		assertEquals(2, Core.s_iState);
		key(62);
		// After keys 62 and 4 the state must be the title's 2 with the activity still running;
		// only the second key 4 finishes it.
		key(4);
		assertEquals(2, Core.s_iState);
		key(4);
		assertTrue(m_act.isFinishing());
	}

	@Test
	public void aNewLaunchShowsTheSavedScores() {
		launch();
		Core.m_iHiScore = 1234;
		Core.m_iBenchScore = 56;
		// Saving, then reset and launch, act like a new process reading the file: 1234 and 56 come
		// back padded to 8 and 3 digits.
		Core.saveGame();
		reset();
		launch();
		assertEquals("00001234", Core.s_tutScore[3].m_str);
		assertEquals("056", Core.s_tutBench[1].m_str);
	}

	@Test
	public void randomNumbersStayInRangeAndRepeat() {
		// The same seed and count must give the same 50 numbers, each in 0..6; n of 1 or less
		// gives 0.
		TULib.RND_type = 77;
		TULib.RND_count = 5;
		int a[] = new int[50];
		for (int i = 0; i < 50; i++) {
			a[i] = TULib.RND_get(7);
			assertTrue(a[i] >= 0 && a[i] < 7);
		}
		TULib.RND_count = 5;
		for (int i = 0; i < 50; i++) { assertEquals(a[i], TULib.RND_get(7)); }
		assertEquals(0, TULib.RND_get(1));
		assertEquals(0, TULib.RND_get(-40));
	}

	@Test
	public void aShellFliesAtTheShip() {
		// Core moves a shell by +cos on X and -sin on Z, y being enemy Z - ship Z.
		float a = DJLib.getAngle(-300, 400);
		assertEquals(-0.6f, FastMath.cos(a), 1e-5);
		assertEquals(-0.8f, -FastMath.sin(a), 1e-5);
	}

	@Test
	public void aBarrierTakesOneHitAndAMaxedPickupScores() {
		launch();
		key(62);
		// With the barrier on, the same hit must leave the game running and use up the barrier.
		Core.s_bBarrier = true;
		Core.m_fCannonX[0] = Core.m_fX;
		Core.m_fCannonZ[0] = Core.m_fZ;
		Core.m_iCannonF[0] = 10;
		tick(1);
		assertEquals(4, Core.s_iState);
		assertFalse(Core.s_bBarrier);
		// Bombs at their twelve: the capsule gives 2000 points.
		Core.s_iBomb = 12;
		// A capsule 50 units beside the ship on X must keep the bombs at 12 when picked up.
		Core.m_iCapsuleT[0] = 3;
		Core.m_fCapsuleX[0] = Core.m_fX + 50;
		Core.m_fCapsuleZ[0] = Core.m_fZ;
		int iScore = Core.m_iScore;
		tick(1);
		assertEquals(12, Core.s_iBomb);
		assertTrue(Core.m_iScore >= iScore + 2000);
	}
}
