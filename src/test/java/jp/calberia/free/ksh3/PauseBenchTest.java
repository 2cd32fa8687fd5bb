/*
 * Tests that key 82 pauses and resumes a game, and that the benchmark started from the title
 * counts the frames it paints.
 */
package jp.calberia.free.ksh3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import jp.calberia.free.nstu.TULib;

import org.junit.Test;

public class PauseBenchTest extends GameBase {
	@Test
	public void menuPausesAndResumes() {
		launch();
		key(62);
		tick(3);
		key(82);
		// While paused, 40 ticks must leave m_iFrame as it is; after the resume, 3 ticks must add
		// exactly 3.
		int iFrame = Core.m_iFrame;
		tick(40);
		assertEquals(iFrame, Core.m_iFrame);
		assertEquals("再開", m_mc.m_strSoft[0]);
		key(82);
		tick(3);
		assertEquals(iFrame + 3, Core.m_iFrame);
		assertEquals("中断", m_mc.m_strSoft[0]);
		assertFalse(m_act.isFinishing());
	}

	@Test
	public void theBenchmarkCountsTheFramesPainted() {
		launch();
		Core.m_iHiScore = 300;
		touchCell(-5, 14);
		assertEquals(4, Core.s_iState);
		assertEquals(m_mc.getWidth(), Core.m_iBenchArea);
		// The benchmark must leave the seed at 0, not at the 1 that launch set.
		assertEquals(0, TULib.RND_type);
		tick(1);
		int iFrames = 0;
		// Two ticks a frame: a tick while a repaint is pending runs no frame.
		do {
			// In bench mode run posts itself again after 1 ms, so 2 ms of looper time runs two
			// ticks before each frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
			frame();
			iFrames++;
		} while (Core.s_iState == 4);
		// The score is the number of frames drawn. It is shown as three digits, it is saved, and
		// the hi-score stays at 300.
		assertEquals(iFrames, Core.m_iBenchScore);
		assertEquals(String.format("%03d", iFrames), Core.s_tutBench[1].m_str);
		assertEquals(300, Core.m_iHiScore);
		Core.m_iBenchScore = 0;
		Core.loadGame();
		assertEquals(iFrames, Core.m_iBenchScore);
	}
}
