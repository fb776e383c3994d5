/*
 * Bundles the settings for an image crop request and fills them with defaults in the constructor:
 * a 1:1 aspect, 300 by 300 output and JPEG format. Compression is off but preset to 640 by 854 at
 * quality 90. The fields are public and mutable, so callers adjust them after construction. The
 * target Uri comes from CropHelper.generateUri, and refreshUri replaces it with another from the
 * same source.
 */
package com.lordevia.kbc2015.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams
{
	public static final String CROP_TYPE			= "image/*";
	/**
	 * Holds the enum constant's name, "JPEG", as a String rather than the enum itself.
	 */
	public static final String OUTPUT_FORMAT		= Bitmap.CompressFormat.JPEG.toString();
	
	public static final int DEFAULT_ASPECT			= 1;
	public static final int DEFAULT_OUTPUT			= 300;
	public static final int DEFAULT_COMPRESS_WIDTH	= 640;
	public static final int DEFAULT_COMPRESS_HEIGHT	= 854;
	public static final int DEFAULT_COMPRESS_QUALITY= 90;
	
	public Context context;
	public Uri uri;
	public String type;
	public String crop;
	public String outputFormat;
	public boolean scale;
	public boolean returnData;
	public boolean noFaceDetection;
	public boolean scaleUpIfNeeded;
	public boolean enable;
	public boolean rotateToCorrectDirection;
	public boolean compress;
	public int compressQuality;
	public int compressWidth;
	public int compressHeight;
	public int aspectX;
	public int aspectY;
	public int outputX;
	public int outputY;
	
	public CropParams(Context context)
	{
		this.context= context;
		this.type 	= CROP_TYPE;
		this.outputFormat = OUTPUT_FORMAT;
		// Stored as the String "true", not as a boolean.
		this.crop	= "true";
		this.scale 	= true;
		this.returnData = false;
		this.noFaceDetection = true;
		this.scaleUpIfNeeded = true;
		this.enable = true;
		this.rotateToCorrectDirection = false;
		this.compress = false;
		this.compressQuality = DEFAULT_COMPRESS_QUALITY;
		this.compressWidth = DEFAULT_COMPRESS_WIDTH;
		this.compressHeight = DEFAULT_COMPRESS_HEIGHT;
		this.aspectX = DEFAULT_ASPECT;
		this.aspectY = DEFAULT_ASPECT;
		this.outputX = DEFAULT_OUTPUT;
		this.outputY = DEFAULT_OUTPUT;
		
		// Runs last, after every other field has its default.
		this.refreshUri();
	}
	
	public void refreshUri()
	{
		this.uri = CropHelper.generateUri();
	}
}
