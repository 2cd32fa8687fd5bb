package jp.calberia.free.tudj;

import android.opengl.Matrix;

/** A 4x4 matrix; each call acts in the object's own frame. */
public class Transform {
	public float m_fM[] = new float[16];

	public Transform() {
		setIdentity();
	}

	public void setIdentity() {
		Matrix.setIdentityM(m_fM, 0);
	}

	public void translate(float x, float y, float z) {
		// Post-multiplies: a translate after a rotate moves along the rotated axes.
		Matrix.translateM(m_fM, 0, x, y, z);
	}

	public void rotate(float ax, float ay, float az, float deg) {
		Matrix.rotateM(m_fM, 0, deg, ax, ay, az);
	}
}
