package com.fenlevel.pub;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenlevel.yuwenlisten.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio version of CodeSpinner: button i shows nameList entry i and stands for codeList entry i,
 * so the children must stay only these buttons, in list order.
 */
public class CodeRadio extends RadioGroup implements CodeInterface {
	private List codeList=new ArrayList();
	private List nameList=new ArrayList();
	
	public CodeRadio(Context context) {
        super(context);
    }

	public CodeRadio(Context context,AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeSpinner);
        String sSql= typedArray.getString(R.styleable.CodeSpinner_listSQL);
        setListSQL(sSql);
        // A missing selectedCode gives null; any exception from setCode is swallowed so the view
        // still inflates.
        try {
        	String code = typedArray.getString(R.styleable.CodeSpinner_selectedCode);
        	setCode(code);
        } catch(Exception e) {}
        typedArray.recycle();
    }
	
	public void setListSQL(String sSql)
	{
		try
		{
			// An empty string leaves the lists and buttons as they are; null is not caught by this
			// test.
			if (!"".equalsIgnoreCase(sSql))
			{
				codeList.clear();
				nameList.clear();
				removeAllViews();
				CodeSpinner.loadList(getContext(), sSql, codeList, nameList);
				//每个CODE一个RadioButton，按顺序与codeList对应
				for (int i = 0; i < nameList.size(); i++)
				{
					RadioButton rb = new RadioButton(getContext());
					rb.setId(View.generateViewId());
					rb.setText((String)nameList.get(i));
					addView(rb);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setCode(String code)
	{
		int iPos = wwpublic.getStringListPos(codeList, code);
		if (iPos >= 0) { check(getChildAt(iPos).getId()); }
	}
	
	public String getCode()
	{
		String sRet = "";
		// With nothing checked the lookup finds no child, the position is -1, and "" is returned.
		int iPos = indexOfChild(findViewById(getCheckedRadioButtonId()));
		if (iPos >= 0) { sRet = (String)codeList.get(iPos); }
		return sRet;
	}
	
	public String getName()
	{
		String sRet = "";
		int iPos = indexOfChild(findViewById(getCheckedRadioButtonId()));
		if (iPos >= 0) { sRet = (String)nameList.get(iPos); }
		return sRet;
	}
}
