/*
 * Receives the result of a universal-image-loader request for a CacheImageView and shows the
 * bitmap there, first shrinking it if it is larger than the view's target size. To shrink, it
 * center-crops the source to the target's aspect ratio. It then draws that region, with bitmap
 * filtering, into a new ARGB_8888 bitmap exactly the target size. Images that already fit, and
 * views without a positive target size, get the loaded bitmap unchanged.
 */
package com.evtabex.bicycle.ui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evtabex.bicycle.utils.ImageScaleMode;

final class ScaledImageLoadingListener extends SimpleImageLoadingListener
{
	/**
	 * Supplies the target size and receives the bitmap; the View passed to onLoadingComplete is
	 * used for neither.
	 */
	final CacheImageView view;
	
	ScaledImageLoadingListener(CacheImageView view)
	{
		super();
		
		this.view = view;
	}
	
	@Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
		// A null bitmap leaves both sizes at 0, which never exceeds the target, so null reaches
		// setImageBitmap unchanged.
		int loadedWidth = 0;
		int loadedHeight = 0;
		
		if(loadedImage != null)
		{
			loadedWidth = loadedImage.getWidth();
			loadedHeight = loadedImage.getHeight();
		}
		
		final String messageLoaded = CacheImageView.TAG + "图片加载完成. url: " + imageUri + " 期望大小:" + this.view.targetWidth + "x" + this.view.targetHeight + " 加载到的图片实际大小：" + loadedWidth + "x" + loadedHeight;
		
		// Images are only ever shrunk: one smaller than the target on both sides, such as 100x100
		// for a 160x160 target, is shown at its own size.
		if(this.view.targetWidth > 0 && this.view.targetHeight > 0 && (loadedWidth > this.view.targetWidth || loadedHeight > this.view.targetHeight))
		{
			final String messageSmaller = CacheImageView.TAG + "把图片缩小到 期望大小:" + this.view.targetWidth + "x" + this.view.targetHeight + " 加载到的图片实际大小：" + loadedWidth + "x" + loadedHeight;
			
			final Bitmap bitmapSource = loadedImage;
			final int targetWidth = this.view.targetWidth;
	        final int targetHeight = this.view.targetHeight;
			// The mode is fixed to CROP, so the source rectangle is the centered crop and the
			// destination is the full target rectangle.
			final ImageScaleMode scaleMode = ImageScaleMode.CROP;
			final int oriWidth = bitmapSource.getWidth();
	        final int oriHeight = bitmapSource.getHeight();
	         
	        //src：绘图中图片的原区域  
	        Rect src = null;  
	        if(scaleMode == ImageScaleMode.CROP) // scale to fill the targetSize, crop the image if necesary.
	        {
	            float targetRatio = (float) targetWidth / (float) targetHeight;  
	            float bitmapRatio = (float) oriWidth/ (float) oriHeight; 
	            // A source wider than the target ratio keeps its full height and loses equal
	            // strips on the left and right. For 400x200 into 160x160, the ratios are 2 and 1,
	            // so the crop is 200 wide and starts at x 100.
	            if (bitmapRatio > targetRatio)
	            {
	                int newHeight = oriHeight;  
	                int newWidth = (int) (newHeight * targetRatio);  
	                int left = (oriWidth - newWidth)/2;  
	                src = new Rect(left, 0, newWidth + left, newHeight);   
	            }  
	            else
	            {  
	                // A source at or below the target ratio keeps its full width and loses equal
	                // strips at the top and bottom. For 200x400 into 160x160, the crop runs from y
	                // 100 to y 300.
	                int newWidth = oriWidth;  
	                int newHeight = (int)(newWidth / targetRatio);  
	                int top = (oriHeight - newHeight) / 2;  
	                src = new Rect(0, top, newWidth, newHeight + top);   
	            }  
	        }
	        else
	        {  
	           src = new Rect(0, 0, oriWidth, oriHeight);  
	        }  
	        
	        final int oriWidth1 = bitmapSource.getWidth();
	        final int oriHeight1 = bitmapSource.getHeight();
	        
	        //dst：绘图中图片的结果区域  
	        Rect dst = null;  
	        if(scaleMode == ImageScaleMode.FIT) 
	        {
	            float oriRatio = (float) oriWidth1 / (float) oriHeight1;  
	            float dstRatio = (float) targetWidth / (float) targetHeight;  
	                  
	            if (oriRatio > dstRatio) // fill the width  
	            {  
	                int newWidth = targetWidth;
	                int newHeight = (int)(newWidth / oriRatio);
	                dst = new Rect(0, 0, newWidth, newHeight);  
	            }  
	            else
	            {  
	                int newHeight = targetHeight;  
	                int newWidth = (int) (newHeight * oriRatio); 
	                dst = new Rect(0, 0, newWidth, newHeight);  
	            }  
	        }  
	        else
	        {
	            dst = new Rect(0, 0, targetWidth, targetHeight);          
	        }
	        
	        // The new bitmap has the destination size, so drawBitmap scales the cropped region
	        // into it; in the example above, 200x200 becomes 160x160.
	        final Bitmap resultBitmap = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
	        final Canvas canvas = new Canvas(resultBitmap);
	        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	        canvas.drawBitmap(bitmapSource, src, dst, paint);
			
			this.view.setImageBitmap(resultBitmap);
		}
		else
		{
			this.view.setImageBitmap(loadedImage);
		}
    }
}
