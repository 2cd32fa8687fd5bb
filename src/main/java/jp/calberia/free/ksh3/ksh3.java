/*
 * Hosts the game activity: it creates MainCanvas, seeds the random generator and starts a
 * 50-period timer. Each tick steps Core, then repaints. Keys go to the widget layer and, unless
 * handled here (menu, star, back), to Core. rank() sends the stored high score to a ranking
 * service and opens the result page.
 */
package jp.calberia.free.ksh3;

import android.view.KeyEvent;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tudj.DJLibNet;

public class ksh3 extends ActivityEx
{
    MainCanvas m_mc;

	
    @Override
    public void wm_create() {
        m_mc = new MainCanvas(this);
        setContentView(m_mc);
        // Seed is the low 15 bits of the current time in milliseconds plus one, so it lies in
        // 1..32768.
        TULib.RND_type =
        	(int)(((new java.util.Date()).getTime() & 0x000007fff) + 1);
        setTimer(50);
  

    }
    
	@Override
	public void wm_timer(int iTicks) {
		// Core is updated before painting, so each frame shows the state after this tick.
		Core.wm_timer(iTicks);
		m_mc.call_wm_paint();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TUWnd.onKeyDown(keyCode);
    	// Menu toggles pause during play; in any other state it submits the ranking and quits.
    	if (keyCode == KeyEvent.KEYCODE_MENU) {
    		if (Core.s_iState == 4) {
    			if (Core.s_bPause) {
    				Core.s_bPause = false;
    				m_mc.setSoftLabel(0, "中断");
    			} else {
    				Core.s_bPause = true;
    				m_mc.setSoftLabel(0, "再開");
    			}
    		} else {
    			rank();
    			quit();
    		}
    		return false;
    	} else if (keyCode == KeyEvent.KEYCODE_STAR &&
    		Core.s_iState == 2) {
    		Core.start(m_mc.getWidth());
    		return true;
    	} else if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// During play or game over, back returns to the title screen. On the title screen it
    		// quits, then falls through to Core and the superclass.
    		if (Core.s_iState > 2) {
    			Core.title();
    			return false;
    		} else {
    			quit();
    		}
    	}
		Core.keyDown(keyCode);
     	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		Core.keyUp(keyCode);
        return super.onKeyUp(keyCode, event);
    }
    

	public void rank() {
		// A zero high score means there is nothing to send, so only the ranking page is opened.
		if (Core.m_iHiScore == 0) {
			String strURL = "http://ranking.example/personal/";
			strURL += "rank7_put.php?ap=ksh3";
			launch(strURL);
		}
		else {
			String strPrm = "ap=";
			strPrm += "ksh3"
				+ "&sc=" + Core.m_iHiScore
				+ "&bs=" + Core.m_iBenchScore
				+ "&ba=" + Core.m_iBenchArea;
			strPrm += "&mc=sp";
			String strURL = "http://ranking.example/personal/";
			strURL += "rank7_send.php";
			byte bfReply[] = DJLibNet.httpPost(strURL, strPrm);
			if (bfReply != null) {
				// After a reply, the saved high score is cleared so the same score is not sent
				// again.
				Core.m_iHiScore = 0;
				Core.saveGame();
				String strResult = new String(bfReply);
				// The reply text before the first tab is passed as ra, and the text after it as
				// dt. With no tab, no page is opened.
				int iPos = strResult.indexOf("\t", 0);
				if (iPos >= 0) {
					String strDate = strResult.substring(iPos + 1);
					strURL = "http://ranking.example/personal/";
					strURL += "rank7_entry.php";
					strURL += "?ap=ksh3";
					strURL += "&ra=" + strResult.substring(0, iPos);
					strURL += "&dt=" + strDate;
					launch(strURL);
				}
			}
		}
	}

}
