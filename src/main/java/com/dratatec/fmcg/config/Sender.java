/*
 * Swaps the fragment shown in the R.id.container view, either right away or later, when the back
 * key is released on a given view.
 */
package com.dratatec.fmcg.config;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dratatec.fmcg.R;

public class Sender
{

	/**
	 * Sets arguments only when a bundle is given, so a null bundle leaves the fragment's arguments
	 * as they are. Commits here, and a FragmentTransaction can be committed only once.
	 */
	public static void sendTo(Fragment newFragment,FragmentTransaction transaction,Bundle BData , boolean BackstackCall)
	{
		if (BData != null)
			newFragment.setArguments(BData);
		transaction.replace(R.id.container, newFragment);
        if(BackstackCall)
		    transaction.addToBackStack(null);
		transaction.commit();
	}

	public static void sendBack(View vw,final Fragment newFragment,final FragmentTransaction transaction,final Bundle BData , final boolean BackstackCall)
	{
        // Nothing navigates now. The view must be focusable in touch mode and hold focus to
        // receive key events.
        vw.setFocusableInTouchMode(true);
        vw.requestFocus();
        vw.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Acting only on ACTION_UP runs one navigation per press. Returning true consumes
                // back, while other keys return false and pass through.
                if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP)
                {
                    Sender.sendTo(newFragment, transaction,BData,BackstackCall);
                    return true;
                }
                return false;
            }
        });
	}


}
