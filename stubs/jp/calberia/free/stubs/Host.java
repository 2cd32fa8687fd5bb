package jp.calberia.free.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import jp.calberia.free.ksh3.Core;
import jp.calberia.free.ksh3.MainCanvas;
import jp.calberia.free.ksh3.ksh3;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the device: runs ksh3 under Robolectric in real time, the GL thread's part done with
 * RecordingGL. Standard input, a line each: a key code presses that key (-N lets go), "t X Y" touches
 * the view there. Each second it prints the state, scores and soft labels, and any page opened.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
	public static void main(String args[]) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ksh3 act = Robolectric.buildActivity(ksh3.class).setup().get();
		MainCanvas mc = (MainCanvas)((ViewGroup)act.findViewById(android.R.id.content)).getChildAt(0);
		RecordingGL rgl = new RecordingGL();
		mc.onSurfaceChanged(rgl.m_gl, mc.getWidth(), mc.getHeight());
		System.out.println("view " + mc.getWidth() + "x" + mc.getHeight());
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		for (int i = 1; !act.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			rgl.m_calls.clear();
			mc.onDrawFrame(rgl.m_gl);
			while (br.ready()) {
				String s[] = br.readLine().trim().split(" +");
				if (s[0].equals("t")) {
					// Down and up are sent together, so a touched button is released at once,
					// never held as a finger can.
					for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
						mc.onTouchEvent(MotionEvent.obtain(0, 0, a, Float.parseFloat(s[1]), Float.parseFloat(s[2]), 0));
					}
				} else if (s[0].startsWith("-")) {
					act.onKeyUp(-Integer.parseInt(s[0]), null);
				} else if (!s[0].isEmpty()) {
					act.onKeyDown(Integer.parseInt(s[0]), null);
				}
			}
			if (i % 20 == 0) {
				System.out.println("state " + Core.s_iState + " score " + Core.m_iScore + " hi " + Core.m_iHiScore
					+ " bench " + Core.m_iBenchScore + " [" + mc.m_strSoft[0] + "|" + mc.m_strSoft[1] + "]");
			}
			Intent it = shadowOf(act).getNextStartedActivity();
			if (it != null) { System.out.println("opened " + it.getDataString()); }
		}
	}
}
