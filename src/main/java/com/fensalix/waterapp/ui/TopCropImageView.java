/*
 * An ImageView that scales its drawable to cover the content area, with the image matrix anchored
 * at the top-left corner so the overflow is cut from the right or bottom. The matrix is recomputed
 * in setFrame and onLayout. The constructor sets MATRIX scale type so that the view uses this
 * matrix.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public  class TopCropImageView extends AppCompatImageView {

	public final void applyCropMatrix() {
			Drawable d = getDrawable();
			if (d == null)
				return;

			Matrix m = getImageMatrix();
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			int dwidth = d.getIntrinsicWidth();
			int dheight = d.getIntrinsicHeight();
			// Example: a 100 by 200 view with a 100 by 100 drawable gives 100*200 > 100*100, so
			// the scale is 2; the drawable becomes 200 by 200 and its right 100 pixels are
			// cropped.
			float scale;

			// Scale so the drawable fills the view; without translation the
			// excess on the right or at the bottom is cropped
			if ((dwidth * viewHeight) > (dheight * viewWidth))
				scale = (float) viewHeight / (float) dheight;
			else
				scale = (float) viewWidth / (float) dwidth;

			m.setScale(scale, scale);
			setImageMatrix(m);
	}

	@Override
	public  void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		applyCropMatrix();
	}

	@Override
	public  boolean setFrame(int l, int t, int r, int b) {
		// getWidth still reports the previous size here; onLayout runs after the frame is set and
		// recomputes the matrix with the new size.
		applyCropMatrix();
		return super.setFrame(l, t, r, b);
	}

	public TopCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}
}
