package com.collection.collectionofhoroscopes;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON text from a URL, from the app's files or from assets. Each method returns "" when it
 * gets nothing.
 */
public class JSONParser {

	/** Downloads url; when save is set, a non-empty answer is also written to the app's file fileName. */
	public String getAndSaveJSONFromUrl(Context context, String url, boolean save, String fileName) {
		String json;
		try (InputStream in = new URL(url).openStream()) {
			json = read(in);
		} catch (IOException e) {
			return "";
		}
		if (save && json.length() > 0) {
			try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/** Reads fileName from assets when fromAssets is set, else from the app's files. */
	public String getJSONFromStorage(Context context, String fileName, boolean fromAssets) {
		try (InputStream in = fromAssets ? context.getAssets().open(fileName) : context.openFileInput(fileName)) {
			return read(in);
		} catch (IOException e) {
			return "";
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		return out.toString("UTF-8");
	}
}
