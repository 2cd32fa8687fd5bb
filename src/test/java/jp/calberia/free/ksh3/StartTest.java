/*
 * Checks the title after launch: state 2, the title and bench windows shown, zero scores padded,
 * both soft labels, and a model drawn before the overlay.
 */
package jp.calberia.free.ksh3;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameBase {
	@Test
	public void launchReachesTheTitle() {
		launch();
		assertEquals(2, Core.s_iState);
		assertTrue(MainCanvas.s_tutTitle[0].m_bPut);
		assertTrue(Core.s_tutBench[0].m_bPut);
		assertEquals("000", Core.s_tutBench[1].m_str);
		assertEquals("00000000", Core.s_tutScore[3].m_str);
		assertEquals("順位", m_mc.m_strSoft[0]);
		assertEquals("終了", m_mc.m_strSoft[1]);
		// The title's ship (F-2, no transform), then the overlay.
		int i = find("glColor4f", 0);
		// The first glColor4f must carry the blue of the ship model's colour.
		assertEquals((MainCanvas.s_tma[0].m_iRGB & 255) / 255f, (float)m_rgl.m_calls.get(i)[3], 0);
		assertTrue(find("glTexImage2D", i) > i);
	}
}
