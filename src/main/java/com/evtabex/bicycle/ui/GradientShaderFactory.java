/*
 * Supplies a ShapeDrawable shader that, on every resize, builds a vertical LinearGradient running
 * from the top edge down to the given height.
 */
package com.evtabex.bicycle.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
	@Override
	public final Shader resize(int width, int height) {
		return new LinearGradient(0, 0, 0, height, (int[]) null, (float[]) null, (Shader.TileMode) null);
	}
}
