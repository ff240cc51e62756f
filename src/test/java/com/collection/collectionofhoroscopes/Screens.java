package com.collection.collectionofhoroscopes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** What the tests and AppStart do on a screen as a person would. */
class Screens {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Row i of list: the one on screen, or a new one from its adapter. */
	static View rowAt(ListView list, int i) {
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(i, null, list);
	}

	/** Taps the row of list that shows text; false when there is none. */
	static boolean tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = rowAt(list, i);
			TextView label = (TextView) row.findViewById(R.id.tvText);
			if (label != null && text.equals(label.getText().toString())) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				idle();
				return true;
			}
		}
		return false;
	}

	/** The dialog shown last that is still showing, or null. */
	static Dialog shownDialog() {
		Dialog shown = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				shown = dialog;
			}
		}
		return shown;
	}
}
