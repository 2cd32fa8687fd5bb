/*
 * Tests key 82 at the title. With no hi-score it opens the ranking page. With one, it posts the
 * score, opens the entry page with the rank the server counted, and clears the saved hi-score. A
 * failed post opens nothing and keeps the score. Every path finishes the activity.
 */
package jp.calberia.free.ksh3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.LocalDate;

import jp.calberia.free.stubs.RankServer;

import org.junit.After;
import org.junit.Test;

public class RankTest extends GameBase {
	RankServer m_rs;

	/** Points ksh3's URLs at the stand-in ranking server. */
	void serve() throws Exception {
		m_rs = new RankServer(0);
		// The JVM's plain HTTP follows these proxy properties, so ksh3's requests reach the local
		// server; port 0 lets the system pick a free port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + m_rs.m_server.getAddress().getPort());
	}

	@After
	public void stop() {
		if (m_rs != null) { m_rs.m_server.stop(0); }
		// Cleared so that later tests in the same JVM do not go through the proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	String opened() {
		Intent it = shadowOf(m_act).getNextStartedActivity();
		return it == null ? null : it.getDataString();
	}

	@Test
	public void withNoHiScoreTheRankingPageOpens() {
		launch();
		key(82);
		assertEquals("http://ranking.example/personal/rank7_put.php?ap=ksh3", opened());
		assertTrue(m_act.isFinishing());
	}

	@Test
	public void theHiScoreIsSentAndItsEntryOpens() throws Exception {
		serve();
		m_rs.m_scores.add(9000);
		launch();
		Core.m_iHiScore = 5000;
		key(82);
		// The stored 9000 counts as one higher score, so 5000 gets rank 2.
		assertEquals(5000, (int)m_rs.m_scores.get(1));
		assertEquals("http://ranking.example/personal/rank7_entry.php?ap=ksh3&ra=2&dt=" + LocalDate.now(), opened());
		assertEquals(0, Core.m_iHiScore);
		Core.loadGame();
		assertEquals(0, Core.m_iHiScore);
		assertTrue(m_act.isFinishing());
	}

	@Test
	public void aFailedPostKeepsTheHiScore() throws Exception {
		serve();
		m_rs.m_server.stop(0);
		launch();
		Core.m_iHiScore = 5000;
		key(82);
		assertNull(opened());
		assertEquals(5000, Core.m_iHiScore);
		assertTrue(m_act.isFinishing());
	}
}
