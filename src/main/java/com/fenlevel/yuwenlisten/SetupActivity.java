/*
 * Settings screen that loads three stored preferences through PC_SYS_CONFIG into widgets: a
 * screen-on checkbox, a CodeRadio screen selection and a CodeSpinner background choice. Picking a
 * background previews it at once on the root layout. Only the OK button writes the three values
 * back, then returns result code 7 and finishes. Back finishes without saving, so any edits are
 * dropped. A third button broadcasts a launcher request for a home-screen shortcut to YuwenListen.
 */
package com.fenlevel.yuwenlisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevel.pub.CodeInterface;
import com.fenlevel.pub.CodeRadio;
import com.fenlevel.pub.CodeSpinner;
import com.fenlevel.pub.PC_SYS_CONFIG;

public class SetupActivity extends ParentActivity 
{
    public final static int PICWIDTH = 40;
    public final static int PICHEIGHT = 60;  
    /**
     * Root layout of the screen; the background listener swaps its drawable so the choice can be
     * previewed before saving.
     */
    LinearLayout Layout1;
    TextView viewtest;
	private int picType=1;
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainsetup);
        setTitle(" 设置");

        Layout1=(LinearLayout)findViewById(R.id.LayoutMain);
        String ss = PC_SYS_CONFIG.getConfValue(this,"SCREENON","1");
        CheckBox check = (CheckBox)this.findViewById(R.id.screenon);
        // Only a stored value equal to "1", ignoring case, checks the box; "0" or any other value
        // leaves it unchecked.
        if ("1".equalsIgnoreCase(ss))
        {
        	check.setChecked(true);
        }
        else
        {
        	check.setChecked(false);
        }
        
        ss = PC_SYS_CONFIG.getConfValue(this,"SCREEN_SEL","1");
        CodeRadio csp = (CodeRadio)this.findViewById(R.id.screensel);        
        csp.setCode(ss);
        
        ss = PC_SYS_CONFIG.getConfValue(this,"BG_PIC","1");
        CodeSpinner cp = (CodeSpinner)this.findViewById(R.id.bgpic);        
        cp.setCode(ss);

        // The preview changes only the view. The BG_PIC setting is stored later, and only if OK is
        // pressed.
        cp.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				CodeInterface ci = (CodeInterface)SetupActivity.this.findViewById(R.id.bgpic);
				String scode = ci.getCode();
				// Only the first character of the code picks the drawable: '2' to '7' map to bg2
				// to bg7, and anything else, such as "1" or "9", falls back to bg1. The code needs
				// at least one character, because charAt(0) is read.
				if (scode.charAt(0)=='2')
				{
                	Layout1.setBackgroundResource(R.drawable.bg2);
				}
				else if (scode.charAt(0)=='3')
				{
                	Layout1.setBackgroundResource(R.drawable.bg3);
				}
				else if (scode.charAt(0)=='4')
				{
                	Layout1.setBackgroundResource(R.drawable.bg4);
				}
				else if (scode.charAt(0)=='5')
				{
                	Layout1.setBackgroundResource(R.drawable.bg5);
				}
				else if (scode.charAt(0)=='6')
				{
                	Layout1.setBackgroundResource(R.drawable.bg6);
				}
				else if (scode.charAt(0)=='7')
				{
                	Layout1.setBackgroundResource(R.drawable.bg7);
				}
				else
				{
                	Layout1.setBackgroundResource(R.drawable.bg1);
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

        // 确定按钮的单击事件处理
        Button button = (Button)this.findViewById(R.id.ButtonOk);           
        button.setOnClickListener(new View.OnClickListener()    {
            public void onClick(View v) {
            	// The checkbox is looked up again by id, and its state is stored as "1" or "0",
            	// the same values onCreate reads back.
            	CheckBox check = (CheckBox)findViewById(R.id.screenon);
            	if (check.isChecked())
            	{
            		PC_SYS_CONFIG.setConfValue(SetupActivity.this,"SCREENON","1");
            	}
            	else
            	{
            		PC_SYS_CONFIG.setConfValue(SetupActivity.this,"SCREENON","0");
            	}
            	
            	CodeRadio csp = (CodeRadio)SetupActivity.this.findViewById(R.id.screensel);        
            	PC_SYS_CONFIG.setConfValue(SetupActivity.this,"SCREEN_SEL",csp.getCode());
            	
            	CodeSpinner csp2 = (CodeSpinner)SetupActivity.this.findViewById(R.id.bgpic);        
            	PC_SYS_CONFIG.setConfValue(SetupActivity.this,"BG_PIC",csp2.getCode());
            	
                Intent backIntent = new Intent();
                // Result code 7 lets the caller tell a saved setup from Back, which finishes
                // without setting any result.
                setResult(7, backIntent);
                finish();
            }
        });
        Button button1 = (Button)this.findViewById(R.id.ButtonBack);           
        button1.setOnClickListener(new View.OnClickListener()   {
            public void onClick(View v) {
            	finish();
            }
        });

		Button button2 = (Button)this.findViewById(R.id.ButtonShortcut);           
		button2.setOnClickListener(new View.OnClickListener()   {
		    public void onClick(View v) {
		    	addShortcut();
		    }
		});
    }
    /**
     * Builds a launcher INSTALL_SHORTCUT broadcast whose label is app_name, whose icon is the icon
     * drawable, and whose target is YuwenListen. The "duplicate" extra set to false asks the
     * launcher not to add a second copy.
     */
    private void addShortcut() {
	      //创建快捷方式的Intent
	      Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	      // 快捷方式名称
	      shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
	      shortcut.putExtra("duplicate", false); // 不允许重复创建
	      Intent shortcutIntent = new Intent(this, YuwenListen.class);// 指定快捷方式启动的Activity
	      shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 设置意图
	 
	      // 快捷方式的图标
	      Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
	      shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
	      // The broadcast is sent with no reply, and this screen shows no confirmation; whether a
	      // shortcut appears depends on the launcher handling the action.
	      sendBroadcast(shortcut);
    }

}
