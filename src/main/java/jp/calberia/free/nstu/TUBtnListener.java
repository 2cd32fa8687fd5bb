/*
 * Callbacks a window's owner gets: a touch on a plain window, and a button's press and release.
 */
package jp.calberia.free.nstu;

public interface TUBtnListener {
	boolean selectExpired(TUWnd tuw);
	boolean onButtonDown(TUWnd target);
	boolean onButtonUp(TUWnd target);
}
