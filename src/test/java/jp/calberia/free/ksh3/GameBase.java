package jp.calberia.free.ksh3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.stubs.RecordingGL;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tudj.TUModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs ksh3 as its host would: keys and touches to the activity and view, time on the looper, frames with the GL10 stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameBase {
	ksh3 m_act;
	MainCanvas m_mc;
	RecordingGL m_rgl = new RecordingGL();

	/** A new process: the statics as a fresh start has them. */
	@Before
	public void reset() {
		// Statics outlive each test's activity, so each is reset by hand.
		Core.s_iState = 0;
		Core.m_lBench = 0;
		Core.s_bPause = false;
		Core.m_iScore = Core.m_iHiScore = Core.m_iBenchScore = Core.m_iBenchArea = 0;
		Core.s_iUp = Core.s_iDown = 0;
		TUWnd.s_list.clear();
		ActivityEx.setBenchMark(false);
	}

	/** Launches the activity and runs it to the title. */
	void launch() {
		m_act = Robolectric.buildActivity(ksh3.class).setup().get();
		m_mc = (MainCanvas)((ViewGroup)m_act.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric runs no GL thread, so the surface size is handed over by hand.
		m_mc.onSurfaceChanged(m_rgl.m_gl, m_mc.getWidth(), m_mc.getHeight());
		tick(1);
		frame();
		frame();
		// Seeded after the title, so play starts from the same numbers each test.
		TULib.RND_type = 1;
		TULib.RND_count = 0;
	}

	void tick(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50 * n));
	}

	void frame() {
		m_rgl.m_calls.clear();
		// Cleared so find and drew see only this frame's calls.
		m_mc.onDrawFrame(m_rgl.m_gl);
	}

	void key(int code) {
		m_act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		m_act.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	void touch(int action, float x, float y) {
		m_mc.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Touches the grid cell cx, cy (from the viewport's centre, 60 by 60) down. */
	void touchCell(int cx, int cy) {
		// e.g. a 480-wide viewport puts cell 10 at 80 pixels right of the view's centre.
		touch(MotionEvent.ACTION_DOWN, m_mc.getWidth() / 2f + cx * m_mc.m_iVWidth / 60f,
			m_mc.getHeight() / 2f + cy * m_mc.m_iVHeight / 60f);
	}

	int find(String name, int from) {
		for (int i = from; i < m_rgl.m_calls.size(); i++) {
			if (m_rgl.m_calls.get(i)[0].equals(name)) { return i; }
		}
		return -1;
	}

	/** Whether the last frame drew the model with a transform that puts it at x, z. */
	boolean drew(TUModel m, float x, float z) {
		// i stops one past each glMultMatrixf; find's -1 ends the loop.
		for (int i = 0; (i = find("glMultMatrixf", i) + 1) > 0; ) {
			float f[] = (float[])m_rgl.m_calls.get(i - 1)[1];
			Object c[] = m_rgl.m_calls.get(i);
			// The call after the transform must be the model's glColor4f; f[12] and f[14] are its
			// x and z.
			if (Math.abs(f[12] - x) < 0.01 && Math.abs(f[14] - z) < 0.01 && c[0].equals("glColor4f")
			&& (float)c[1] == (m.m_iRGB >> 16) / 255f && (float)c[3] == (m.m_iRGB & 255) / 255f) { return true; }
		}
		return false;
	}
}
