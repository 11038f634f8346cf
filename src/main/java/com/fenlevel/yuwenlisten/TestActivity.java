/*
 * Shows only the maintest layout; unlike the other screens it does not call setBg.
 */
package com.fenlevel.yuwenlisten;

import android.os.Bundle;

public class TestActivity extends ParentActivity
{
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
      setContentView(R.layout.maintest);
    }
}
