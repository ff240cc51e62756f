/*
 * Fills rows of the list_item layout from a list of maps and reuses rows the list recycles. Icons
 * marked for download are decoded on an AsyncTask. The row's ImageView tag records which icon the
 * row wants at that moment, and a finished download is applied only if the tag still matches.
 */
package com.collection.collectionofhoroscopes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Rows of recommended apps: "text" is the name; "icon" is a drawable id, or an image address
 * fetched in the background when "download" is true.
 */
public class RecomentedListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<Map<String, Object>> data;

	public RecomentedListAdapter(Context context, ArrayList<Map<String, Object>> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the current order of data.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.list_item, parent, false);
		Map<String, Object> item = data.get(position);
		((TextView) row.findViewById(R.id.tvText)).setText(item.get("text").toString());
		final ImageView image = (ImageView) row.findViewById(R.id.tvImg);
		final Object icon = item.get("icon");
		// The tag is compared in onPostExecute, so it must be set before the task starts.
		image.setTag(icon);
		if (Boolean.TRUE.equals(item.get("download"))) {
			// Clearing the image keeps a recycled row from showing the previous app's icon while
			// the new one loads.
			image.setImageDrawable(null);
			new AsyncTask<String, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(String... url) {
					try (InputStream in = new URL(url[0]).openStream()) {
						return BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						// A failed download gives null, and the image then stays empty.
						return null;
					}
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					// The row may have been reused for another app meanwhile.
					if (bitmap != null && icon.equals(image.getTag())) {
						image.setImageBitmap(bitmap);
					}
				}
			}.execute(icon.toString());
		} else {
			// Without the download flag the icon must be an Integer resource id; any other type
			// fails this cast.
			image.setImageResource((Integer) icon);
		}
		return row;
	}
}
