/*
 * Callback contract for an image crop flow: it supplies CropParams and receives the result Uri, a
 * cancellation or a failure.
 */
package com.lordevia.kbc2015.widget;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler
{
	public CropParams getCropParams();
	
	public void onPhotoCropped(Uri uri);
	public void onCompressed(Uri uri);
	
	public void onCancel();
	public void onFailed(String message);
	public void handleIntent(Intent intent, int requestCode);
}
