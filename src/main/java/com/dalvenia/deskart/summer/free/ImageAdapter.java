/*
 * Supplies a grid with one ImageView per AppData entry. The count comes from AppData's N, each
 * item is the AppData id at that position, and each view shows the thumbnail resource at the same
 * index.
 */
package com.dalvenia.deskart.summer.free;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * N, id and thumbnail are read as parallel arrays indexed by grid position.
	 */
	private AppData appdata = new AppData();

	public ImageAdapter( Context context )
	{
		mContext = context;
	}

	public int getCount()
	{
		return appdata.N;
	}

	public Object getItem( int position )
	{
		return appdata.id[position];
	}

	public long getItemId( int position )
	{
		return position;
	}

	/**
	 * Shows the thumbnail of the AppData entry at position, so the grid lists them in AppData order.
	 */
	public View getView( int position, View convertView, ViewGroup parent )
	{
		ImageView imageView;
		// A recycled view from the grid is reused instead of building a new ImageView, and it is
		// assumed to be an ImageView.
		if (convertView == null)
			imageView = new ImageView(mContext);
		else
			imageView = (ImageView) convertView;

		imageView.setImageResource(appdata.thumbnail[position]);
		return imageView;
	}
}
