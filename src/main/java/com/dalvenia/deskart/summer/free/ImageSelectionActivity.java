/*
 * Lets the user pick an image for one widget from a grid. The widget id comes from the launching
 * intent; a click stores the chosen AppData id in shared preferences under the key the widget
 * providers read, sets the image on the widget at once, returns RESULT_OK carrying the widget id
 * and finishes.
 */
package com.dalvenia.deskart.summer.free;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.Toast;

public class ImageSelectionActivity extends Activity
{
	/**
	 * Stays 0, the int default, when the intent has no extras; with extras but no id it becomes
	 * INVALID_APPWIDGET_ID.
	 */
	int mAppWidgetId;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selection_layout);
		
		// Get Widget ID
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        
		// Grid
		GridView gridview = findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				AppData appdata = new AppData();
				
				Context context = view.getContext();
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.image_widget_layout);

				// The grid position indexes AppData's arrays directly, so the adapter's item order
				// must match the order AppData fills them.
				views.setImageViewResource(R.id.imageView, appdata.image[position]);

				// Store selection, so that it can be restored when the device restarts
				SharedPreferences.Editor prefs = context.getSharedPreferences(appdata.PREFS_NAME, Context.MODE_PRIVATE).edit();				
				prefs.putString( "widget"+mAppWidgetId+"_imageid", appdata.id[position] );
	            // commit writes synchronously, so the id is saved before the widget is updated and
	            // the activity finishes.
	            prefs.commit();
				
				Toast.makeText(getApplicationContext(), "Your deskArt '"+appdata.label[position]+"' has been added!", Toast.LENGTH_SHORT).show();
				
				appWidgetManager.updateAppWidget(mAppWidgetId, views);

				// Set the results
				Intent resultValue = new Intent();
				// Returning the widget id with RESULT_OK is how a widget configuration activity
				// reports success to the host.
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);

				// Exit the activity
				finish();
			}
		});
	}
}
