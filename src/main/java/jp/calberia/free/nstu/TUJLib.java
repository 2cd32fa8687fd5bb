/*
 * Opens the running activity's private files as data streams, file n being named scratchpad
 * followed by n, for example scratchpad3 for n of 3. ActivityEx.s_ae must already be set, which
 * its onCreate does.
 */
package jp.calberia.free.nstu;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jp.calberia.free.tuar.ActivityEx;

/** Scratch pads: the app's private files. */
public class TUJLib {
	public static DataInputStream openDataInputStreamScratchPad(int n) throws IOException {
		return new DataInputStream(ActivityEx.s_ae.openFileInput("scratchpad" + n));
	}

	public static DataOutputStream openDataOutputStreamScratchPad(int n) throws IOException {
		// MODE_PRIVATE without append starts the file empty each time.
		return new DataOutputStream(ActivityEx.s_ae.openFileOutput("scratchpad" + n, Context.MODE_PRIVATE));
	}
}
