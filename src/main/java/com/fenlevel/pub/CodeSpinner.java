/*
 * A Spinner whose items come from the listSQL attribute or setListSQL. That source is either
 * "TEXTLIST:" followed by code and name tokens, or an SQL query run through the context's
 * DbInterface. codeList and nameList stay parallel: the adapter shows names, and getCode and
 * getName read the same selected index from each.
 */
package com.fenlevel.pub;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenlevel.yuwenlisten.R;

import java.util.ArrayList;
import java.util.List;

public class CodeSpinner extends Spinner implements CodeInterface {
	private List codeList=new ArrayList();
	private List nameList=new ArrayList();
	
	public CodeSpinner(Context context) {
        super(context);
    }

	public CodeSpinner(Context context,AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeSpinner);
        // listSQL is applied before selectedCode because setCode searches the list that setListSQL
        // fills.
        String sSql= typedArray.getString(R.styleable.CodeSpinner_listSQL);
        setListSQL(sSql);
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
			// An empty string leaves the current lists and adapter as they are.
			if (!"".equalsIgnoreCase(sSql))
			{
				codeList.clear();
				nameList.clear();
				setAdapter(null);
				loadList(getContext(), sSql, codeList, nameList);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),R.layout.common_spinnerstyle,nameList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				setAdapter(adapter);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按listSQL取CODE和NAME列表："TEXTLIST:code|name|..."或SQL语句（第一列CODE，第二列NAME）；CodeRadio也用它
	 */
	static void loadList(Context context, String sSql, List codeList, List nameList)
	{
		// "TEXTLIST:" is nine characters, hence substring(9); tokens pair up as code then name,
		// and reading stops at the first missing one, dropping an unpaired last token.
		if (sSql.indexOf("TEXTLIST:") == 0)
		{
			String stmp = sSql.substring(9);
			procString procData = new procString(stmp);
			while (true)
			{
				String code = procData.getStrByDevNext();
				String name = procData.getStrByDevNext();
				if (code!=null && name!=null)
				{
					codeList.add(code);
					nameList.add(name);
				} else {
					break;
				}
			}
		} else { //SQL语句
			// The context must implement DbInterface; column 0 gives the code and column 1 the
			// name, and a null cursor leaves both lists empty.
			Cursor cur = ((DbInterface)context).getDbAdapter().rawQuery(sSql);
			if (cur != null)
			{
				if (cur.moveToFirst())
				{
					do
					{	
						codeList.add(cur.getString(0));
						nameList.add(cur.getString(1));
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}
	}
	
	public void setCode(String code)
	{
		int iPos = wwpublic.getStringListPos(codeList, code);
		if (iPos >= 0) { setSelection(iPos); }
	}
	
	public String getCode()
	{
		String sRet = "";
		try
		{
			// With no selection the position is -1, get throws and is caught, so "" is returned.
			sRet = (String)codeList.get(getSelectedItemPosition());
		} catch(Exception e) { 
			e.printStackTrace();
		}
		return sRet;
	}
	
	public String getName()
	{
		String sRet = "";
		try
		{
			sRet = (String)nameList.get(getSelectedItemPosition());
		} catch(Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}
}
