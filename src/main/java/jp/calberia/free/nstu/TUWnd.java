package jp.calberia.free.nstu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tuar.TextScreen;

/** A window on the overlay: its centre m_iX, m_iY in grid cells from the viewport's centre, m_iW (0: its text's) by m_iH cells. */
public class TUWnd extends TUBase {
	public boolean m_bPut;		// shown and touchable
	public String m_str;
	public int m_iImage;		// 1: the second look
	int m_iX;
	int m_iY;
	int m_iW;
	int m_iH;
	TUBtnListener m_listener;

	public static GLSurfaceViewEx s_di;
	public static ArrayList<TUWnd> s_list = new ArrayList<TUWnd>();
	static TUBtn s_tubHeld;
	static int s_iOX;		// the viewport's place in the view
	static int s_iOY;
	static Paint s_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	TUWnd(String str, int x, int y, int w, int h) {
		m_str = str;
		m_iX = x;
		m_iY = y;
		m_iW = w;
		m_iH = h;
	}

	public void setListener(TUBtnListener listener) {
		m_listener = listener;
	}

	/** Where it stands on the overlay, in pixels; sets the text size. */
	RectF rect() {
		// Cell size in pixels, e.g. a 480-pixel overlay in 60 columns gives 8.
		float fCW = (float)TextScreen.s_iW / TextScreen.s_iCols;
		float fCH = (float)TextScreen.s_iH / TextScreen.s_iRows;
		// Text is 70% of the window's height, and is set before measureText and draw use it.
		s_paint.setTextSize(m_iH * fCH * 0.7f);
		// Width 0 fits the text plus one cell of margin.
		float fW = (m_iW != 0) ? m_iW * fCW : s_paint.measureText(m_str) + fCW;
		float x = TextScreen.s_iW / 2 + m_iX * fCW;
		float y = TextScreen.s_iH / 2 + m_iY * fCH;
		return new RectF(x - fW / 2, y - m_iH * fCH / 2, x + fW / 2, y + m_iH * fCH / 2);
	}

	int back() {
		return 0x80000000;
	}

	void draw(Canvas c) {
		RectF r = rect();
		s_paint.setColor(back());
		c.drawRect(r, s_paint);
		s_paint.setColor(m_iImage == 0 ? 0xFFFFFFFF : 0xFFFFE040);
		// The baseline sits a quarter of the height above the bottom, centred by putAll's CENTER
		// alignment.
		c.drawText(m_str, r.centerX(), r.bottom - r.height() / 4, s_paint);
	}

	boolean touched() {
		return m_listener.selectExpired(this);
	}

	public static void add(TUWnd tuw) {
		s_list.add(tuw);
	}

	public static void add(TUWnd tuwa[]) {
		for (TUWnd tuw : tuwa) { add(tuw); }
	}

	public static void s_setPut(TUWnd tuwa[], boolean b) {
		for (TUWnd tuw : tuwa) { tuw.m_bPut = b; }
	}

	public static void s_wm_size(int h, int w) {
		// The overlay is centred in the view; the arguments come height first.
		s_iOX = (w - TextScreen.s_iW) / 2;
		s_iOY = (h - TextScreen.s_iH) / 2;
	}

	/** Draws the shown windows and the soft labels, and puts the overlay on screen. */
	public static void putAll() {
		Canvas c = TextScreen.clear();
		s_paint.setTextAlign(Paint.Align.CENTER);
		for (TUWnd tuw : s_list) {
			if (tuw.m_bPut) { tuw.draw(c); }
		}
		s_paint.setColor(0xFFFFFFFF);
		// Soft labels are 1/24 of the overlay's height, 8 pixels in from its bottom corners.
		s_paint.setTextSize(TextScreen.s_iH / 24f);
		s_paint.setTextAlign(Paint.Align.LEFT);
		c.drawText(s_di.m_strSoft[0], 8, TextScreen.s_iH - 8, s_paint);
		s_paint.setTextAlign(Paint.Align.RIGHT);
		c.drawText(s_di.m_strSoft[1], TextScreen.s_iW - 8, TextScreen.s_iH - 8, s_paint);
		TextScreen.put();
	}

	/** Hands the touch to the shown window under it that has a listener. */
	public static boolean onTouchDown() {
		// The first shown window in s_list holding the point takes the touch; later ones are not
		// asked.
		for (TUWnd tuw : s_list) {
			if (tuw.m_bPut && tuw.m_listener != null
			&& tuw.rect().contains(s_fMouseX - s_iOX, s_fMouseY - s_iOY)) {
				return tuw.touched();
			}
		}
		return false;
	}

	/** Lets go of the button held, wherever the touch is lifted. */
	public static boolean onTouchUp() {
		TUBtn tub = s_tubHeld;
		if (tub == null) { return false; }
		// Cleared before the listener runs, so a second up does nothing.
		s_tubHeld = null;
		tub.m_bDown = false;
		return tub.m_listener.onButtonUp(tub);
	}

	public static void onKeyDown(int keyCode) {
		// Any key releases a held button.
		onTouchUp();
	}
}
