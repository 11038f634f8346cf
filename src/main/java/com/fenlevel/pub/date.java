package com.fenlevel.pub;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>date.java</p>
 * <p>日期处理公用类</p>
 *
 */

public class date
{
  public date()
  {

  }

  /**
   * <p>把时间转换成标准的时间</p>
   * <p>eg:2008-1-1  转换成 2008-01-01</p>
   * @param d
   * @return
   */
  public static String ToStandDate(String d)
  {
    String ss = d;
    // Strings shorter than 8 characters are returned as given; the index checks below assume at
    // least 8.
    if( wwpublic.ss(ss).equalsIgnoreCase(" ") || ss.length()<8 )
    {
      return ss;
    }
    // Pads a one-digit month: "2008-1-1" has '-' at index 6, so it becomes "2008-01-1".
    if( ss.charAt(6)=='-' )
    {
      ss = ss.substring(0,5) +"0"+ ss.substring(5);
    }
    // A nine-character string is now yyyy-MM-d, so the day gets its zero: "2008-01-1" becomes
    // "2008-01-01".
    if( ss.length()==9 )
    {
      ss = ss.substring(0,8) +"0"+ ss.substring(8);
    }
    return ss;
  }

  /**
   * <p>字符串日期格式转换</p>
   * <p>例如：将2007-06-09转化为20070609</p>
   * @param 	d
   * @return	String
   */
  public static String ConvStandDate(String d)
  {
    // Null or short input becomes a single space rather than null, so callers always get a
    // non-null string.
    if( d==null || d.length()<8 ) d = " ";
    try
    {
      // Only strings of 10 or more characters are cut down; an 8-character yyyyMMdd value passes
      // through unchanged, and lengths 8 and 9 are returned as is.
      if( d.length()!=8 && d.length()>=10 )
      {
        // Keeps characters 0-3, 5-6 and 8-9, so any one-character separator works: "2007/06/09"
        // also gives "20070609".
        d = d.substring(0, 4) + d.substring(5, 7) + d.substring(8, 10);
      }
    }catch( Exception e){}
    return d;
  }
  /**
   * 从String类型字符串得到date类型
   * @param date1 日期字符串
   * @param pattern 格式，如 yyyy-MM-dd HH:mm:ss
   * @return Date
   */
  public static Date getDate(String date1,String pattern) {
      SimpleDateFormat formatter = new SimpleDateFormat(pattern);
      try {
          return formatter.parse(date1);
      } catch (Exception e) {
        // Parse failures surface as an unchecked exception carrying only the message text.
        throw new RuntimeException(e.getMessage());
      }
  }
  /**
   * <p>字符串日期格式转换</p>
   * <p>例如：将20070609转化为2007年06月09日</p>
   * @param 	d
   * @return	String
   */
  public static String ConvLongDate(String d)
  {
    // Short or null input gives a single space; characters past the eighth are ignored.
    if( d==null || d.length()<8 ) return " ";
    return (d.substring(0, 4) + "年" + d.substring(4, 6) + "月" + d.substring(6, 8) + "日");
  }
  /**
   * <p>字符串日期格式转换</p>
   * <p>例如：将20070609转化为大写形式的年月日</p>
   * @param 	d
   * @return	String
   */
  public static String ConvBigDate(String d)
  {
    if( d==null || d.length()<8 ) return " ";
    return ( wwpublic.toBigString(d.substring(0, 4)) + "年" +
             wwpublic.numtoBigString(d.substring(4, 6)) + "月" +
             wwpublic.numtoBigString(d.substring(6, 8)) + "日");
  }
  /**
   * <p>日期格式转换</p>
   * <p>例如：2007-06-09 14:01:30</p>
   * @param 	d
   * @return	String
   */
  public static String ConvDateTime(Date d)
  {
    String sRet = "";
    if( d!=null )
    {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      sRet = sdf.format(d);
    }
    return sRet;
  }
  /**
   * <p>日期格式转换</p>
   * <p>例如：2007-06-09 14:01:30</p>
   * @param 	d
   * @return	String
   */
  public static String ConvDateTime(Timestamp d)
  {
    String sRet = "";
    if( d!=null )
    {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      sRet = sdf.format(d);
    }
    return sRet;
  }
  /**
   * <p>字符串格式转换</p>
   * <p>例如：20070609</p>
   * @param 	String sYear, String sMon, String sDay
   * @return	String
   */
  public static String ConvDate(String sYear, String sMon, String sDay)
  {
    // Any null part yields the fixed date "19900101" instead of null.
    if( sYear==null || sMon==null || sDay==null ) return "19900101";
    String sRet = sYear;
    if( sMon.length()==1 )
    {
      sRet += "0" + sMon;
    }
    else
    {
      sRet += sMon;
    }
    if( sDay.length()==1 )
    {
      sRet += "0" + sDay;
    }
    else
    {
      sRet += sDay;
    }
    return sRet;
  }
  /**
   * <p>字符串格式转换</p>
   * <p>例如：转换成20070609</p>
   * @param 	String year, String mon, String day
   * @return	String
   */
  public static String TranDate(String year, String mon, String day)
  {
    String sret = year;
    // Unlike ConvDate, a null or empty part gives null here.
    if( year == null  || mon == null  ||  day == null || year.equals("") || mon.equals("") || day.equals(""))
    {
      sret = null;
    }
    else
    {
      if( mon.length()==1 )
        sret += '0' + mon;
      else
        sret += mon;
      if( day.length()==1 )
        sret += '0' + day;
      else
        sret += day;
    }
    return sret;
  }
  /**
   * <p>日期格式转换</p>
   * <p>例如：2007-06-09</p>
   * @param 	d
   * @return	String
   */
  public static String ConvDate(Date d)
  {
    String sRet = "";
    if( d!=null )
    {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      sRet = sdf.format(d);
    }
    return sRet;
  }
  /**
   * <p>日期格式转换</p>
   * <p>例如：2007-06-09</p>
   * @param 	d
   * @return	String
   */
  public static String ConvDate(Timestamp d)
  {
    String sRet = "";
    if( d!=null )
    {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      sRet = sdf.format(d);
    }
    return sRet;
  }
  public static java.sql.Date prepareDateStr(String datestr)
  {
    java.sql.Date rlt = null;
    if (datestr == null || datestr.equals(""))
    {
      return rlt;
    }
    int iyear, imonth, iday;
    String temp = datestr;
    try
    {
      String tmp = temp.substring(0, 4);
      // The deprecated java.sql.Date constructor takes years since 1900 and a zero-based month:
      // "20070609" gives (107, 5, 9).
      iyear = Integer.parseInt(tmp) - 1900;
      imonth = Integer.parseInt(temp.substring(4, 6)) - 1;
      iday = Integer.parseInt(temp.substring(6, 8));
      // Out-of-range values roll over rather than fail, so "20070230" becomes 2 March 2007.
      rlt = new java.sql.Date(iyear, imonth, iday);
    }
    catch (Exception e)
    {}
    return rlt;
  }
  /**
   * <p>得到本地时间</p>
   * <p>例如：2007-06-09 14:01:30</p>
   * @param
   * @return	String
   */
  public static String GetLocalTime()
  {
    return (ConvDateTime(new Date()));
  }
  /**
   * <p>得到系统日期</p>
   * <p>例如：2007-06-09</p>
   * @param
   * @return	java.sql.Date
   */
  public static java.sql.Date GetSysDate()
  {
    return new java.sql.Date( (new Date()).getTime());
  }
  /**
   * <p>得到系统时间</p>
   * <p>例如：2007-06-09 14:01:30</p>
   * @param
   * @return	Timestamp
   */
  public static Timestamp GetSysTimestamp()
  {
    return new Timestamp( (new Date()).getTime());
  }
  public static Date GetSysTime()
  {
    return new Date();
  }
  //-----------------------------------------------------
  /**
   * <p>按照格式截断日期字符串(yyyyMMdd...)</p>
   * <p>例如：20070523,mm 返回 20070501</p>
   * <p>注：y:年初</p>
   * <p>m:月初</p>
   * <p>q:季度初</p>
   * <p>其他格式返回前8位</p>
   * @param String
   * @param String
   * @return	String
   */
  public static String trunc_date(String sDate, String sDateFormat)
  {
    String s = null;
    try
    {

      // Inputs shorter than 8 characters, or a null or empty format, throw here and the method
      // returns null.
      s = sDate.substring(0, 8);
      String sFormatTemp = sDateFormat.substring(0, 1);
      if( sFormatTemp.equalsIgnoreCase("y") )
      {
        s = sDate.substring(0, 4) + "0101";
      }
      else if( sFormatTemp.equalsIgnoreCase("m") )
      {
        s = sDate.substring(0, 6) + "01";
      }
      else if( sFormatTemp.equalsIgnoreCase("q") )
      {
        // Months outside 01-09, including any invalid value, fall into the fourth quarter.
        String sTemp = sDate.substring(4, 6);
        if( sTemp.equalsIgnoreCase("01") || sTemp.equalsIgnoreCase("02") || sTemp.equalsIgnoreCase("03") )
        {
          s = sDate.substring(0, 4) + "0101";
        }
        else if( sTemp.equalsIgnoreCase("04") || sTemp.equalsIgnoreCase("05") || sTemp.equalsIgnoreCase("06"))
        {
          s = sDate.substring(0, 4) + "0401";
        }
        else if( sTemp.equalsIgnoreCase("07") || sTemp.equalsIgnoreCase("08") || sTemp.equalsIgnoreCase("09"))
        {
          s = sDate.substring(0, 4) + "0701";
        }
        else
        {
          s = sDate.substring(0, 4) + "1001";
        }
      }
    }
    catch( Exception ee )
    {
      s = null;
    }
    return s;
  }
  /**
   * <p>得到当月最后一天的日期</p>
   * <p>例如：20070523 返回 20070531</p>
   * <p>超过8位的部分原样保留在结果后面</p>
   * @param String
   * @return	String
   */
  public static String last_day(String sDate)
  {
    String s = null;
    String sDateTemp = null;
    try
    {
      // Last day is found as the first of the next month minus one day: 20070523 gives 20070501,
      // then 20070601, then 20070531 (from the first, so a 31st doesn't roll past the next month).
      sDateTemp = add_months(trunc_date(sDate, "mm"), 1);
      s = add_days(trunc_date(sDateTemp, "mm"), -1);
      if( sDate.length() > 8 )
      {
        // add_days worked on yyyyMMdd alone, so the tail after it (a time) is kept as given.
        s += sDate.substring(8, sDate.length());
      }
    }
    catch (Exception ee)
    {
      s = null;
    }
    return s;
  }
  /**
   * <p>字符串加上一定的天数</p>
   * <p>例如：20070903,2</p>
   * @param String, int
   * @return	String
   */
  public static String add_days(String sDate, int dayCount)
  {
    String s = null;
    //日期的两种合法格式
    SimpleDateFormat sd;
    try
    {
      // Anything longer than 8 characters must be "yyyyMMdd HH:mm:ss"; other forms fail to parse
      // and give null.
      if( sDate.length()>8 )
      {
        sd = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
      }
      else
      {
        sd = new SimpleDateFormat("yyyyMMdd");
      }
      Date dTemp = sd.parse(sDate);
      // setDate rolls across month and year ends: 20071231 plus 1 gives 20080101.
      dTemp.setDate(dTemp.getDate() + dayCount);
      s = sd.format(dTemp);
    }
    catch (Exception e)
    {
    }
    return s;
  }
  /**
   * <p>字符串日期加上一定的月数</p>
   * <p>例如：20070903,2</p>
   * @param String
   * @param int
   * @return	String
   */
  public static String add_months(String sDate, int monCount)
  {
    String s = null;
    //日期的两种合法格式
    SimpleDateFormat sd;
    try
    {
      if( sDate.length() > 8 )
      {
        sd = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
      }
      else
      {
        sd = new SimpleDateFormat("yyyyMMdd");
      }
      Date dTemp = sd.parse(sDate);
      // Month overflow rolls into the next month: 20070131 plus 1 month gives 20070303, not the
      // end of February.
      dTemp.setMonth(dTemp.getMonth() + monCount);
      s = sd.format(dTemp);
    }
    catch (Exception e)
    {
    }
    return s;
  }
}
