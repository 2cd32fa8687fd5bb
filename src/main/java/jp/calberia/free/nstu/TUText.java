/*
 * Text windows read from an asset, one per line, drawn with TUWnd's translucent back; a text can
 * be set to an integer padded with zeros.
 */
package jp.calberia.free.nstu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.calberia.free.tuar.ActivityEx;

public class TUText extends TUWnd {
	TUText(String str, int x, int y, int w, int h) {
		super(str, x, y, w, h);
	}

	/** One text a line of the asset: x, y, w, h and the string, tab-separated. */
	public static TUText[] create(String asset) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(ActivityEx.s_ae.getAssets().open(asset), "UTF-8"));
		ArrayList<TUText> list = new ArrayList<TUText>();
		String str;
		while ((str = br.readLine()) != null) {
			// Fields 0 to 3 are parsed as x, y, w and h, and field 4 is the string; a line with
			// fewer fields or a non-number throws.
			String s[] = str.split("\t");
			list.add(new TUText(s[4], Integer.parseInt(s[0]), Integer.parseInt(s[1]),
				Integer.parseInt(s[2]), Integer.parseInt(s[3])));
		}
		br.close();
		return list.toArray(new TUText[0]);
	}

	public void setIntToStringZ(int value, int digits) {
		// For example, 56 with 3 digits gives 056, and 7 with 8 digits gives 00000007; a longer
		// value keeps all its digits.
		m_str = String.format("%0" + digits + "d", value);
	}
}
