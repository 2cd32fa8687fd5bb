/*
 * A button window: it turns orange while pressed, tells its listener of the press, and becomes the
 * window held until the release.
 */
package jp.calberia.free.nstu;

public class TUBtn extends TUWnd {
	boolean m_bDown;		// pressed

	public TUBtn(String label, int x, int y, int w, int h) {
		super(label, x, y, w, h);
	}

	@Override
	int back() {
		return m_bDown ? 0xFFFF8000 : 0xFF406080;
	}

	@Override
	boolean touched() {
		m_bDown = true;
		s_tubHeld = this;
		return m_listener.onButtonDown(this);
	}
}
