/*
 * Formats durations as hour-and-minute text, turns 24-hour clock values into 12-hour strings with
 * an am or pm suffix, and computes dates a fixed span before now. All helpers are static and keep
 * no state; the date helpers start from Calendar.getInstance(), so they use the default time zone
 * and keep the current time of day.
 */
package org.mivario.android.app.support;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class TimeDateUtils {
	public static final String TIME_AM = "am";
	public static final String TIME_PM = "pm";
	
	public static String getDurationAsString(long duration, TimeUnit timeUnit){
		
		// Despite its name, millis holds whole minutes, and the conversion drops any remainder, so
		// 90 seconds becomes 1.
		long millis = TimeUnit.MINUTES.convert(duration, timeUnit);
		
		// Splits into hours and leftover minutes: 125 gives 2 and 5, so the result is "2 h 5 m",
		// while exactly 120 gives "2 h".
		long hours = millis/60;
		millis = millis - (hours * 60);
		
		StringBuilder result = new StringBuilder();
		
		if (hours > 0){
			result.append(hours);
			result.append(" h");
			
			if (millis > 0){			
				result.append(" ");
				result.append(millis);
				result.append(" m");				
			}
		}else{
			// Under an hour the minutes always print, so zero yields "0 m".
			result.append(millis);
			result.append(" m");
		}
		
		return result.toString();
	}

    public static String getDurationAsLongString(long duration, TimeUnit timeUnit){

        long millis = TimeUnit.MINUTES.convert(duration, timeUnit);

        long hours = millis/60;
        millis = millis - (hours * 60);

        StringBuilder result = new StringBuilder();

        if (hours > 0){
            result.append(hours);
            result.append(" hours");

            if (millis > 0){
                result.append(" ");
                result.append(millis);
                result.append(" minutes");
            }
        }else{
            result.append(millis);
            result.append(" mins");
        }

        return result.toString();
    }

	public static String getTimeFromInt(int time){
		// Expects hour and minute packed as hhmm, so 1430 splits into 14 and 30 and gives "2:30
		// pm".
		return TimeDateUtils.getTimeFromInt(time / 100, time % 100);
	}
	
	public static String getTimeFromInt(int hour, int minute){
		String amOrPm = TIME_PM;
		
		// Hour 12 keeps pm as it is, while hours 0 to 11 become am, with 0 shown as 12.
		if (hour > 12){
			hour -= 12;
		}else if (hour == 12){
			
		}else{ // 12> hours
			amOrPm = TIME_AM;
			if (hour == 0){
				hour = 12;
			}
		}
		
		
		String time = ""+hour+":"+new DecimalFormat("00").format(minute)+" "+amOrPm;
		return time;
	}
	
	/* DATE ARITHMETIC */
	public static Date getDateYesterday(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return cal.getTime();
	}
	
	public static Date getDate7DaysAgo(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -7);
		return cal.getTime();
	}
	
	public static Date getDate30DaysAgo(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -30);
		return cal.getTime();
	}
	
	public static Date getDate3MonthsAgo(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -3);
		return cal.getTime();
	}
}
