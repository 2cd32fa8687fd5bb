/*
 * Loads a model made of one polygon from an asset, and draws it as a triangle fan in its flat
 * colour.
 */
package jp.calberia.free.tudj;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Scanner;

import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.tuar.ActivityEx;

/** A flat model: its colour as RRGGBB, then the x y z of each corner of one convex polygon. */
public class TUModel {
	public int m_iRGB;
	int m_iCount;
	FloatBuffer m_fb;

	public TUModel(String str) throws IOException {
		InputStream is = ActivityEx.s_ae.getAssets().open(str.substring("resource:///".length()));
		Scanner sc = new Scanner(is, "UTF-8");
		m_iRGB = Integer.parseInt(sc.next(), 16);
		// 1024 bytes hold 256 floats, which is 85 corners; one more float overflows the buffer.
		m_fb = ByteBuffer.allocateDirect(1024).order(ByteOrder.nativeOrder()).asFloatBuffer();
		while (sc.hasNext()) { m_fb.put(Float.parseFloat(sc.next())); }
		// Each corner takes three floats; one or two left over at the end are not drawn.
		m_iCount = m_fb.position() / 3;
		m_fb.position(0);
		is.close();
	}

	void draw(GL10 gl) {
		gl.glColor4f((m_iRGB >> 16 & 255) / 255f, (m_iRGB >> 8 & 255) / 255f, (m_iRGB & 255) / 255f, 1);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m_fb);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, m_iCount);
	}
}
