/*
 * Copies a database file from assets to the app's database path when no file is there yet, then
 * opens it read-only. openDataBase drives this: it checks the path, calls copyDataBase only when
 * the file is missing, and keeps the handle so close can release it. close does nothing until
 * openDataBase has run.
 */
package com.collection.collectionofhoroscopes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database shipped in assets: on first open it is copied to the app's database path.
 */
public class ExternalDbOpenHelper {

	private final Context context;
	private final String name;
	private SQLiteDatabase database;

	public ExternalDbOpenHelper(Context context, String name, int version) {
		this.context = context;
		this.name = name;
	}

	public SQLiteDatabase openDataBase() {
		File path = context.getDatabasePath(name);
		// An existing file is kept as it is, so only the first open reads the asset.
		if (!path.exists()) {
			copyDataBase(path);
		}
		database = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		return database;
	}

	private void copyDataBase(File path) {
		// The databases folder may not exist before the app creates its first database, and
		// FileOutputStream would fail without it.
		path.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// Removing the partial file makes the next openDataBase copy again instead of opening
			// a truncated database.
			path.delete();
			throw new RuntimeException("Cannot copy " + name + " from assets", e);
		}
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}
}
