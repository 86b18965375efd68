/*
 * Redraws each given 3x3 widget with the image whose id was saved for it in shared preferences,
 * using AppData to turn that id into a drawable before updating the widget.
 */
package com.dalvenia.deskart.summer.free;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class Image3x3WidgetProvider extends AppWidgetProvider
{	
	/**
	 * Update the widget.
	 */
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// Update each widget
		final int N = appWidgetIds.length;		
		AppData appdata = new AppData();
		
		for (int i = 0; i < N; i++)
		{
			int appWidgetId = appWidgetIds[i];
			
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_widget_layout);
			
			// Set image from shared preferences
			SharedPreferences prefs = context.getSharedPreferences(appdata.PREFS_NAME, Context.MODE_PRIVATE);
			// Reads the per-widget key written on selection, e.g. widget 15 reads
			// "widget15_imageid".
			String strID = prefs.getString("widget"+appWidgetId+"_imageid", null);			
			if ( strID != null)
			{
				int position = appdata.getPositionById(strID);
				// If the id is absent or not found, -1 skips setting the image and the plain
				// layout is sent.
				if ( position != -1 )
					views.setImageViewResource(R.id.imageView, appdata.image[position]);
			}			
			
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
