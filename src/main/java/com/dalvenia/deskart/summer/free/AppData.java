/*
 * Holds a fixed catalogue of fifteen images, each with an id, a display label, a full image
 * resource and a thumbnail resource, kept in parallel arrays that share one index. The constructor
 * fills the arrays in order through setData, and getPositionById maps a stored id back to that
 * index. PREFS_NAME is the shared-preferences file name that the widget providers and the
 * selection activity both open.
 */
package com.dalvenia.deskart.summer.free;

public class AppData
{
	public String PREFS_NAME = this.getClass().getPackage().getName();
	
	/**
	 * Capacity of every array; the constructor makes exactly fifteen setData calls, so every slot
	 * is filled.
	 */
	public int N = 15;
	/**
	 * Next free slot for setData, advanced after each entry.
	 */
	private int n = 0;
	
	public String[] id;
	public String[] label;
	public int[] thumbnail;
	public int[] image;
	
	public AppData()
	{
		n = 0;
		
		id = new String[N];
		label = new String[N];
		thumbnail = new int[N];
		image = new int[N];
				
		// Call order sets each entry's position, e.g. "sun" is the third call and lands at index
		// 2.
		setData("cocktail", "Cocktail", R.drawable.cocktail_orange, R.drawable.t_cocktail_orange);
		setData("palm", "Palm", R.drawable.palm_normal, R.drawable.t_palm_normal);
		setData("sun", "Sun", R.drawable.sun_normal, R.drawable.t_sun_normal);
		setData("ladybug2", "Sweet Ladybug", R.drawable.ladybug_normal, R.drawable.t_ladybug_normal);
		
		setData("ball", "Ball", R.drawable.ball_grey, R.drawable.t_ball_grey);
		setData("bikini", "Bikini", R.drawable.bikini_grey, R.drawable.t_bikini_grey);
		setData("butterfly", "Butterfly", R.drawable.butterfly_grey, R.drawable.t_butterfly_grey);
		setData("hat", "Hat", R.drawable.hat_grey, R.drawable.t_hat_grey);
		setData("icecream", "Ice cream", R.drawable.icecream_grey, R.drawable.t_icecream_grey);
		setData("ladybug", "Ladybug (Grey)", R.drawable.ladybug_grey, R.drawable.t_ladybug_grey);		
		setData("shoes", "Flip-flops", R.drawable.shoes_grey, R.drawable.t_shoes_grey);
		setData("strawberry", "Strawberry", R.drawable.strawberry_grey, R.drawable.t_strawberry_grey);
		setData("sunflower", "Sunflower", R.drawable.sunflower_grey, R.drawable.t_sunflower_grey);
		setData("sunglasses", "Sunglasses", R.drawable.sunglasses_grey, R.drawable.t_sunglasses_grey);
		setData("umbrella", "Umbrella", R.drawable.umbrella_grey, R.drawable.t_umbrella_grey);
	}
	
	/**
	 * Takes the full image before the thumbnail, so in the "sun" call sun_normal goes to image and
	 * t_sun_normal to thumbnail.
	 */
	private void setData(String dId, String dLabel, int dImage, int dThumbnail)
	{
		id[n] = dId;
		label[n] = dLabel;
		thumbnail[n] = dThumbnail;
		image[n] = dImage;
		n ++;
	}	
	
	public int getPositionById( String dId )
	{
		for (int i = 0; i < id.length; i ++)
		{
			// dId must be non-null because equals is called on it; the first match wins, and an
			// unknown id falls through to -1.
			if (dId.equals(id[i]))
				return i;
		}
		
		return -1;
	}
}
