/*
 * Checks one play frame's recorded GL calls: the ship and the first enemy are drawn at the
 * positions Core holds, and the overlay comes after every model.
 */
package jp.calberia.free.ksh3;

import static org.junit.Assert.*;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class DrawTest extends GameBase {
	@Test
	public void aPlayFrameDrawsTheShipAndAnEnemyWhereCorePutsThem() {
		launch();
		key(62);
		m_act.onKeyDown(20, null);
		tick(10);
		frame();
		assertTrue(drew(MainCanvas.s_tma[0], Core.m_fX, Core.m_fZ));
		assertEquals(0, Core.m_iEnemyT[0]);
		assertTrue(drew(MainCanvas.s_tma[10], Core.m_fEnemyX[0], Core.m_fEnemyZ[0]));
		assertFalse(drew(MainCanvas.s_tma[10], Core.m_fX, Core.m_fZ));
	}

	@Test
	public void theOverlayIsDrawnAfterTheScene() {
		launch();
		key(62);
		tick(1);
		frame();
		// The 2D view (to2D) comes after every model; then the overlay's texture and quad.
		int i2D = find("glOrthof", find("glMultMatrixf", 0));
		assertEquals((float)m_mc.m_iVWidth, m_rgl.m_calls.get(i2D)[2]);
		assertEquals(-1, find("glMultMatrixf", i2D));
		int iQuad = find("glDrawArrays", find("glTexImage2D", i2D));
		assertEquals(GL10.GL_TRIANGLE_STRIP, m_rgl.m_calls.get(iQuad)[1]);
	}
}
