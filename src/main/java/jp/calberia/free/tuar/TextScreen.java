package jp.calberia.free.tuar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.tudj.TU3DLib;

/** The overlay: a Bitmap the size of the viewport that is drawn on, then put on screen as one texture. */
public class TextScreen {
	public static int s_iCols;		// grid
	public static int s_iRows;
	public static int s_iW;			// size in pixels
	public static int s_iH;
	static Canvas s_canvas;
	static Bitmap s_bmp;
	static ByteBuffer s_bb;
	static FloatBuffer s_fbV;
	static FloatBuffer s_fbT;

	public static void init(int cols, int rows, int width, int height) {
		s_iCols = cols;
		s_iRows = rows;
		s_iW = width;
		s_iH = height;
		// The texture's sides are powers of two.
		int w = Integer.highestOneBit(width * 2 - 1);
		int h = Integer.highestOneBit(height * 2 - 1);
		s_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		s_canvas = new Canvas(s_bmp);
		s_bb = ByteBuffer.allocateDirect(w * h * 4);
		// The quad spans the whole texture; only the top-left s_iW by s_iH is drawn on, the rest
		// stays clear.
		s_fbV = floats(0, 0, w, 0, 0, h, w, h);
		s_fbT = floats(0, 0, 1, 0, 0, 1, 1, 1);
	}

	static FloatBuffer floats(float... f) {
		FloatBuffer fb = ByteBuffer.allocateDirect(f.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound so GL reads from the first float.
		fb.put(f).position(0);
		return fb;
	}

	/** Clears the overlay for a new frame. */
	public static Canvas clear() {
		// CLEAR makes every pixel transparent, so the 3D scene shows through.
		s_canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		return s_canvas;
	}

	/** Puts the overlay over the viewport, after GLSurfaceViewEx.to2D. */
	public static void put() {
		GL10 gl = TU3DLib.s_gl;
		s_bb.position(0);
		// The whole bitmap is copied and uploaded each call.
		s_bmp.copyPixelsToBuffer(s_bb);
		s_bb.position(0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 1);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, s_bmp.getWidth(), s_bmp.getHeight(), 0,
			GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, s_bb);
		gl.glEnable(GL10.GL_BLEND);
		// Source factor ONE because the Bitmap's pixels are premultiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, s_fbV);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, s_fbT);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
