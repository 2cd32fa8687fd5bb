package jp.calberia.free.tuar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ActivityEx extends Activity implements Runnable {
	public static ActivityEx s_ae;		// the running activity
	static boolean s_bBench;
	Handler m_handler = new Handler(Looper.getMainLooper());
	int m_iTimer;
	long m_lLast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_ae = this;
		wm_create();
	}

	@Override
	protected void onDestroy() {
		// run reposts itself, so the timer runs on until its callbacks are removed.
		m_handler.removeCallbacks(this);
		super.onDestroy();
	}

	public void wm_create() {}

	public void wm_timer(int iTicks) {}

	/** Calls wm_timer every ms, or as fast as it can while a benchmark runs. */
	public void setTimer(int ms) {
		m_iTimer = ms;
		m_lLast = SystemClock.uptimeMillis();
		m_handler.removeCallbacks(this);
		m_handler.postDelayed(this, ms);
	}

	public void run() {
		long lNow = SystemClock.uptimeMillis();
		// The whole periods elapsed since the last call, at least one.
		int n = (int)((lNow - m_lLast) / m_iTimer);
		// e.g. 130 ms since the last call on a 50 ms timer gives n = 2; the 30 ms over is dropped.
		m_lLast = lNow;
		// Posted before wm_timer, so a setTimer inside it removes this post and leaves only its
		// own.
		m_handler.postDelayed(this, s_bBench ? 1 : m_iTimer);
		wm_timer(n < 1 ? 1 : n);
	}

	public static void setBenchMark(boolean b) {
		s_bBench = b;
	}

	public static void quit() {
		s_ae.finish();
	}

	public void launch(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
