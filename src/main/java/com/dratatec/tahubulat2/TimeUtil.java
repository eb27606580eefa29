/*
 * A lazily created singleton for calendar checks, idle-time measurement and Indonesian-style date
 * and duration text. The instance captures the wall-clock time and elapsedRealtime once, when it
 * is created. getTimeIdle compares those captured values with the last-login values set through
 * setLastLogin.
 */
package com.dratatec.tahubulat2;

import android.os.SystemClock;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	public long curTimeRealtime,curTimeMillis,timeLastLoginMillis,timeLastLoginRealtime;
	private static TimeUtil Instance;
	
	public static TimeUtil getInstance() {
		if(Instance == null) {
			Instance = new TimeUtil();
		}
		return Instance;
	}
	
	public TimeUtil() {
		// These are read only here, so "current" in getTimeIdle means the moment this instance was
		// created.
		curTimeRealtime = SystemClock.elapsedRealtime();
		curTimeMillis = System.currentTimeMillis();
	}
	
	public boolean beenOneDaySince(int timeLastEvaluation_Day,
			int timeLastEvaluation_Month, int timeLastEvaluation_Year) {
		Calendar calendar = Calendar.getInstance();
		Date curTime = new Date(System.currentTimeMillis());
		calendar.setTime(curTime);
		
		int timeDay = calendar.get(Calendar.DAY_OF_MONTH);
		int timeMonth = calendar.get(Calendar.MONTH);
		int timeYear = calendar.get(Calendar.YEAR);

		// Compares year, then month, then day. Months are the 0-based Calendar.MONTH values, so
		// callers must store months the same way. Any earlier year returns true whatever its month
		// and day.
		if(timeLastEvaluation_Year < timeYear) {
			return true;
		}else if(timeLastEvaluation_Year == timeYear) {
			if(timeLastEvaluation_Month < timeMonth) {
				return true;
			}else if(timeLastEvaluation_Month == timeMonth) {
				if(timeLastEvaluation_Day< timeDay) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean beforeDateFrom(int dateFrom, int monthFrom,int yearFrom, int dateTo, int monthTo ) {
		Calendar calendar = Calendar.getInstance();
		Date curTime = new Date(System.currentTimeMillis());
		calendar.setTime(curTime);
		
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		int curMonth = calendar.get(Calendar.MONTH);
		int curYear = calendar.get(Calendar.YEAR);
		
		// Checks whether today falls in the inclusive window from (dateTo, monthTo) to (dateFrom,
		// monthFrom) within yearFrom. Months are 0-based. For example, with monthTo = 2, dateTo =
		// 20, monthFrom = 3 and dateFrom = 10, day 25 of month 2 and day 5 of month 3 both pass.
		if(curYear == yearFrom && curMonth<=monthFrom && curMonth>=monthTo){
			if(monthFrom == monthTo){
				if(curDay>=dateTo && curDay<=dateFrom){
					return true;
				}
			}else{
				if(curDay<=dateFrom && curMonth==monthFrom){
					return true;
				}
				else if(curDay>=dateTo && curMonth==monthTo){
					return true;
				}
				else if(curMonth>monthTo && curMonth<monthFrom){
					return true;
				}
			}
		}
		return false;
		
	}
	
	public int getDate() {
		Calendar calendar = Calendar.getInstance();
		Date currentTime = new Date(System.currentTimeMillis());
		calendar.setTime(currentTime);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getMonth() {
		Calendar calendar = Calendar.getInstance();
		Date currentTime = new Date(System.currentTimeMillis());
		calendar.setTime(currentTime);
		return calendar.get(Calendar.MONTH);
	}
	
	public long getTimeIdle() {
		Log.d("Cek Time", "Millis: "+(curTimeMillis-timeLastLoginMillis));
		Log.d("Cek Time", "Realtime: "+(curTimeRealtime-timeLastLoginRealtime));
		long waktuSelisih = 0;
		// If the wall clock is earlier than the saved login, elapsed realtime is used. If realtime
		// is the one that went backwards, the wall-clock difference is used. After
		// setLastLogin(..., true), the saved realtime is Long.MAX_VALUE, so the wall-clock branch
		// is normally taken.
		if(curTimeMillis<timeLastLoginMillis) {
			Log.d("Cek Time", "Uang minus");
			waktuSelisih = curTimeRealtime-timeLastLoginRealtime;
		} else if(curTimeRealtime<timeLastLoginRealtime) {
			Log.d("Cek Time", "Uang Millis");
			waktuSelisih = curTimeMillis-timeLastLoginMillis;
		}else {
			Log.d("Cek Time", "Uang Realtime");
			waktuSelisih = curTimeRealtime-timeLastLoginRealtime;
		}
		// A negative difference is clamped to 0. This happens, for example, when both clocks fall
		// behind the saved values. The result is then converted from milliseconds to seconds.
		if(waktuSelisih<0) {
			waktuSelisih = 0;
		}
		return waktuSelisih/1000;
	}
	
	public int getYear() {
		Calendar calendar = Calendar.getInstance();
		Date currentTime = new Date(System.currentTimeMillis());
		calendar.setTime(currentTime);
		return calendar.get(Calendar.YEAR);
	}
	
	//detik apapun, dah terlanjur per detik
	public String printTime(long waktu) {
		// For example, 90061 seconds is 1 day plus 3661 seconds, which gives "1h 1j 1m".
		// Zero-valued units are left out, and seconds are dropped once days appear. An input of 0
		// or a negative number gives an empty string.
		String ret = "";
		long days = waktu/(86400);
		long sisa = waktu%(86400);
		long hours = sisa/(3600);
		sisa = sisa%(3600);
		long mins = sisa/(60);
		sisa = sisa%60;
		long secs = sisa;
		boolean showDetik = false;
		if(days > 0) {
			ret += days+"h ";
			showDetik = true;
		}
		if(hours > 0) {
			ret += hours+"j ";
		}
		if(mins > 0) {
			ret += mins+"m ";
		}
		if(!showDetik && secs>0) {
			ret += secs+"d ";
		}
		return ret.trim();
	}

	public String printToday() {
		String ret = "";
		ret += getDate() + " ";
		// Maps the 0-based Calendar month to its name. The result reads as day, month name, then
		// year.
		switch(getMonth()) {
			case 0:
				ret += "Januari";
				break;
			case 1:
				ret += "Februari";
				break;case 2:
				ret += "Maret";
				break;case 3:
				ret += "April";
				break;case 4:
				ret += "Mei";
				break;case 5:
				ret += "Juni";
				break;case 6:
				ret += "Juli";
				break;case 7:
				ret += "Agustus";
				break;case 8:
				ret += "September";
				break;case 9:
				ret += "Oktober";
				break;case 10:
				ret += "November";
				break;case 11:
				ret += "Desember";
				break;
		}
		ret += " ";
		ret += getYear();
		return ret;
	}
	
	public void setLastLogin(long gameTime, long upTime, boolean curUptime) {
		if(curUptime) {
			timeLastLoginMillis = gameTime;
			// The saved uptime is replaced with Long.MAX_VALUE, so getTimeIdle falls back to the
			// wall-clock difference.
			timeLastLoginRealtime = Long.MAX_VALUE;
		}else {
			timeLastLoginMillis = gameTime;
			timeLastLoginRealtime = upTime;
		}
	}
}
