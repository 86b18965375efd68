/*
 * Runs the widget providers and their selection screen under Robolectric, started the way a home
 * screen starts them. One test places a widget, opens ImageSelectionActivity with the configure
 * intent and taps a grid cell. It then checks the widget image, the stored picture key, the toast
 * and the activity result. Other tests store picture keys under "widget<id>_imageid" and then
 * update the widgets, once by broadcast and once by calling each provider's onUpdate directly. The
 * last test reads the manifest and each provider's XML.
 */
package com.dalvenia.deskart.summer.free;

import static android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The widgets and their selection screen, started as the home screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest
{
	/**
	 * Namespace used to read android: attributes from the provider XML.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	/**
	 * The order matters, because the manifest test pairs index i with a label and a minWidth.
	 */
	private static final List<Class<? extends AppWidgetProvider>> PROVIDERS = Arrays.asList(
		Image1x1WidgetProvider.class, Image2x2WidgetProvider.class, Image3x3WidgetProvider.class);

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
	/**
	 * The tests read and write picture choices in this file, so it must be the same preferences
	 * file the widget code uses.
	 */
	private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

	/**
	 * Gives the drawable resource id an ImageView was created from. It throws ClassCastException
	 * if the view is not an ImageView.
	 */
	private static int imageOf( View view )
	{
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private int shownBy( int widgetId )
	{
		// Looks inside the remote views that the shadow manager holds for widgetId.
		return imageOf(widgets.getViewFor(widgetId).findViewById(R.id.imageView));
	}

	@Test
	public void placingAWidgetShowsTheGridAndATapSetsItsPicture()
	{
		int id = widgets.createWidget(Image2x2WidgetProvider.class, R.layout.image_widget_layout);
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(EXTRA_APPWIDGET_ID, id);
		ImageSelectionActivity activity = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();

		GridView grid = activity.findViewById(R.id.gridview);
		// Fifteen cells are expected, and the first and last thumbnails pin down the AppData
		// order.
		assertEquals(15, grid.getCount());
		assertEquals(R.drawable.t_cocktail_orange, imageOf(grid.getAdapter().getView(0, null, grid)));
		assertEquals(R.drawable.t_umbrella_grey, imageOf(grid.getAdapter().getView(14, null, grid)));

		// Tapping position 3 should show ladybug_normal, store "ladybug2" and name 'Sweet Ladybug'
		// in the toast.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);

		assertEquals(R.drawable.ladybug_normal, shownBy(id));
		assertEquals("ladybug2", prefs.getString("widget" + id + "_imageid", null));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("'Sweet Ladybug'"));
		// Configure contract: the result is RESULT_OK with the same widget id, and the activity
		// then finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, -1));
		assertTrue(activity.isFinishing());
	}

	/** Stores a known picture for the first widget and an id AppData doesn't know for the second. */
	private int[] placeWithStoredPictures( Class<? extends AppWidgetProvider> provider )
	{
		int[] ids = widgets.createWidgets(provider, R.layout.image_widget_layout, 2);
		// commit() writes synchronously, so both keys exist before any update reads them.
		prefs.edit().putString("widget" + ids[0] + "_imageid", "umbrella")
			.putString("widget" + ids[1] + "_imageid", "no-such-picture").commit();
		return ids;
	}

	@Test
	public void updateBroadcastShowsTheStoredPicture()
	{
		int[] ids = placeWithStoredPictures(Image1x1WidgetProvider.class);
		context.sendBroadcast(new Intent(ACTION_APPWIDGET_UPDATE)
			.setComponent(new ComponentName(context, Image1x1WidgetProvider.class)).putExtra(EXTRA_APPWIDGET_IDS, ids));
		// Runs the queued broadcast on the main looper before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(R.drawable.umbrella_grey, shownBy(ids[0]));
		// A stored id that AppData does not know falls back to the app icon.
		assertEquals(R.drawable.icon, shownBy(ids[1]));
	}

	/** Robolectric hands that broadcast to every matching receiver, so each provider is also run alone. */
	@Test
	public void eachProviderShowsTheStoredPictureAndKeepsTheLayoutsForAnUnknownId() throws Exception
	{
		for (Class<? extends AppWidgetProvider> provider : PROVIDERS)
		{
			int[] ids = placeWithStoredPictures(provider);
			// Each provider is created by reflection through its no-argument constructor, so only
			// that class's onUpdate runs.
			provider.getDeclaredConstructor().newInstance().onUpdate(context, AppWidgetManager.getInstance(context), ids);

			assertEquals(provider.getName(), R.drawable.umbrella_grey, shownBy(ids[0]));
			assertEquals(provider.getName(), R.drawable.icon, shownBy(ids[1]));
		}
	}

	@Test
	public void manifestOffersTheThreeSizesConfiguredByTheSelectionScreen() throws Exception
	{
		assertEquals(R.string.app_name, context.getApplicationInfo().labelRes);
		assertEquals(R.drawable.icon, context.getApplicationInfo().icon);

		PackageManager pm = context.getPackageManager();
		List<String> found = new ArrayList<>();
		// Only receivers in this package that handle the update action are counted, and exactly
		// three are expected.
		for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent(ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()), 0))
			found.add(info.activityInfo.name);
		assertEquals(3, found.size());

		int[] labels = { R.string.widget_name_1x1, R.string.widget_name_2x2, R.string.widget_name_3x3 };
		for (int i = 0; i < 3; i++)
		{
			assertTrue(found.contains(PROVIDERS.get(i).getName()));
			ActivityInfo receiver = pm.getReceiverInfo(new ComponentName(context, PROVIDERS.get(i)), PackageManager.GET_META_DATA);
			assertEquals(labels[i], receiver.labelRes);

			XmlResourceParser xml = context.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
			while (xml.next() != XmlResourceParser.START_TAG);
			assertEquals(ImageSelectionActivity.class.getName(), xml.getAttributeValue(ANDROID, "configure"));
			assertEquals(R.layout.image_widget_layout, xml.getAttributeResourceValue(ANDROID, "initialLayout", 0));
			// Expected widths: i=0 gives 70*1-30 = "40.0dip", i=1 gives "110.0dip" and i=2 gives
			// "180.0dip".
			assertEquals((70 * (i + 1) - 30) + ".0dip", xml.getAttributeValue(ANDROID, "minWidth"));
		}
	}
}
