/*
 * Fills the canvas clip with the current shader and draws nothing while shader is null. Alpha and
 * colour filter are applied through the one Paint.
 */
package ui.shader;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShaderDrawable extends Drawable {

	public final Paint paint;
	public final PaintFlagsDrawFilter drawFilter;
	@Nullable
	public Shader shader;

	public ShaderDrawable() {
		paint = new Paint();
		// Adds dithering and bitmap filtering while clearing no flags, and is applied only during
		// this drawable's own draw.
		drawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG, 0);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		if (shader != null) {
			// Saving and later restoring the canvas, and putting back its previous draw filter,
			// leave the canvas as it was for whatever draws next.
			int saveCount = canvas.save();
			DrawFilter originFilter = canvas.getDrawFilter();
			canvas.setDrawFilter(drawFilter);
			paint.setShader(shader);
			canvas.drawPaint(paint);
			canvas.setDrawFilter(originFilter);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public int getOpacity() {
		// The shader's content is not inspected, so no opacity is promised.
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	@SuppressLint("Override")
	public ColorFilter getColorFilter() {
		return paint.getColorFilter();
	}
}
