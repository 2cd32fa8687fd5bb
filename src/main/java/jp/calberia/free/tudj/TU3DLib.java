/*
 * Helpers that act on s_gl, the GL of the frame being drawn, so they work only within onDrawFrame
 * after s_gl is set. They set a camera and a parallel projection, and draw a model under an
 * optional transform.
 */
package jp.calberia.free.tudj;

import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class TU3DLib {
	public static GL10 s_gl;		// the frame's GL, from GLSurfaceViewEx.onDrawFrame

	public static void lookAt(float ex, float ey, float ez, float tx, float ty, float tz, float ux, float uy, float uz) {
		float m[] = new float[16];
		Matrix.setLookAtM(m, 0, ex, ey, ez, tx, ty, tz, ux, uy, uz);
		s_gl.glMatrixMode(GL10.GL_MODELVIEW);
		s_gl.glLoadMatrixf(m, 0);
	}

	/** A parallel projection showing w by h world units over the viewport. */
	public static void setParallelView(float w, float h) {
		s_gl.glMatrixMode(GL10.GL_PROJECTION);
		s_gl.glLoadIdentity();
		s_gl.glOrthof(-w / 2, w / 2, -h / 2, h / 2, 1, 8192);
		s_gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public static void render(TUModel model, Transform tra, int iAnim) {
		s_gl.glPushMatrix();
		// With a null tra the model is drawn under the current model-view; the push and pop keep
		// tra from affecting later draws.
		if (tra != null) { s_gl.glMultMatrixf(tra.m_fM, 0); }
		model.draw(s_gl);
		s_gl.glPopMatrix();
	}
}
