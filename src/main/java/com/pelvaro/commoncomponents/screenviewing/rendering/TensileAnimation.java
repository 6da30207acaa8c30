/*
 * Animates two caller-owned matrices in place. The constructor snapshots their starting values and
 * the target matrices' values, and each frame writes a linear blend back into them. Only the scale
 * entries of the first matrix (indices 0 and 4) and the translation entries of the second (indices
 * 2 and 5) change. The Transformation argument is left untouched.
 */
package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This class supports animating the scale and translate elements of two
 * matrices, moving them from their current values to the given end values.
 */
public class TensileAnimation extends Animation {
	private Matrix _scaleMatrix;
	private Matrix _translateMatrix;

	private float[] _beginScaleValues;
	private float[] _endScaleValues;

	private float[] _beginTranslateValues;
	private float[] _endTranslateValues;

	/**
	 * Scratch array shared by both matrices and reused on every frame, so applyTransformation
	 * allocates nothing.
	 */
	private float[] _tempMatrixValues = new float[MATRIX_NUM_ELEMENTS];

	private static final int MATRIX_NUM_ELEMENTS = 9;

	public TensileAnimation(Matrix scaleMatrix, Matrix translateMatrix,
			Matrix endScaleMatrix, Matrix endTranslateMatrix) {
		_scaleMatrix = scaleMatrix;
		_translateMatrix = translateMatrix;
		_beginScaleValues = new float[MATRIX_NUM_ELEMENTS];
		_endScaleValues = new float[MATRIX_NUM_ELEMENTS];

		_beginTranslateValues = new float[MATRIX_NUM_ELEMENTS];
		_endTranslateValues = new float[MATRIX_NUM_ELEMENTS];

		// Copying the values here fixes the endpoints, so later changes to the end matrices do not
		// alter a running animation.
		_scaleMatrix.getValues(_beginScaleValues);
		endScaleMatrix.getValues(_endScaleValues);

		_translateMatrix.getValues(_beginTranslateValues);
		endTranslateMatrix.getValues(_endTranslateValues);

	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformationOfInterpolation) {

		// Reading the current values first keeps the entries this class does not animate, such as
		// skew, as they are.
		_scaleMatrix.getValues(_tempMatrixValues);

		// This is a linear blend: a begin scale of 1, an end scale of 3 and interpolatedTime 0.5
		// give 1 + 2 × 0.5 = 2.
		_tempMatrixValues[0] = _beginScaleValues[0]
				+ (_endScaleValues[0] - _beginScaleValues[0]) * interpolatedTime;
		_tempMatrixValues[4] = _beginScaleValues[4]
				+ (_endScaleValues[4] - _beginScaleValues[4]) * interpolatedTime;
		_scaleMatrix.setValues(_tempMatrixValues);

		_translateMatrix.getValues(_tempMatrixValues);

		_tempMatrixValues[2] = _beginTranslateValues[2]
				+ (_endTranslateValues[2] - _beginTranslateValues[2])
				* interpolatedTime;
		_tempMatrixValues[5] = _beginTranslateValues[5]
				+ (_endTranslateValues[5] - _beginTranslateValues[5])
				* interpolatedTime;

		_translateMatrix.setValues(_tempMatrixValues);
	}

	@Override
	public boolean willChangeTransformationMatrix() {
		// we don't use these transforms, we modify the matrices!
		return false;
	}

	@Override
	public boolean willChangeBounds() {
		// not actually changing bounds
		return false;
	}

}
