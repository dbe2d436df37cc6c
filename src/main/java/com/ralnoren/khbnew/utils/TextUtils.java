/*
 * Static helpers that turn meeting IDs, durations and "yyyy-MM-dd HH:mm:ss" timestamp strings into
 * display text, produce pinyin initials from names, and switch the app's display language. The
 * date helpers all go through timeFormat: normalParseTime turns a string into a Calendar, and
 * isToDay, isTomorrow, isEqualsDay and parseTime build on it, so every string they take must match
 * that pattern. Words such as today, tomorrow, AM/PM and year/month/day come from the
 * application's string resources through KHBApplication.getApp(). getFirstSpell builds on
 * getPingYin, which uses pinyin4j.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.enevt.RefreshMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;

public class TextUtils {

    /**
     * The one pattern shared by normalParseTime, getStringTime and compareTime, always applied
     * with Locale.CHINA; changing it changes what every date helper accepts and emits.
     */
    private static String timeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // Only null and zero-length strings count as empty; a string of spaces such as " " returns
        // false.
        if (str == null || "".equals(str)) {
            return true;
        }

        return false;
    }


    /**
     * 加-
     */
    public static String addFlag(String meetId) {
        StringBuffer dashed = null;
        // Splits a 9, 10 or 11 character ID into three dash-separated groups. 9 chars split 3-3-3
        // ("123456789" -> "123-456-789"), 10 chars split 3-3-4, and 11 chars split 3-4-4
        // ("12345678901" -> "123-4567-8901"). Any other length leaves dashed null.
        if (meetId.length() == 9) {
            dashed = new StringBuffer();
            dashed.append(meetId.substring(0, (meetId.length() - 3) / 2) + "-");
            dashed.append(meetId.substring((meetId.length() - 3) / 2, (meetId.length() - 3)) + "-");
            dashed.append(meetId.substring(meetId.length() - 3, (meetId.length())));
        }
        if (meetId.length() == 11 || meetId.length() == 10) {
            dashed = new StringBuffer();
            dashed.append(meetId.substring(0, (meetId.length() - 4) / 2) + "-");
            dashed.append(meetId.substring((meetId.length() - 4) / 2, (meetId.length() - 4)) + "-");
            dashed.append(meetId.substring(meetId.length() - 4, (meetId.length())));
        }
        return dashed.toString();
    }

    /**
     * 获取12小时制时间，换行后附上午/下午标记
     */
    public static String getNormalTime(Calendar calendar) {
        int am_pm = calendar.get(Calendar.AM_PM);
        // Calendar.HOUR runs 0 to 11, so noon and midnight show as "00", e.g. 12:05 in the
        // afternoon gives "00:05", a newline, then the pm string.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        String time;
        if (am_pm == Calendar.AM) {
            time = KHBApplication.getApp().getString(R.string.am_);
        } else {
            time = KHBApplication.getApp().getString(R.string.pm_);
        }
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + "\n" + time;
    }

    public static String getHM(long ms) {
        // Integer division drops leftover seconds and hours are not capped at 24: 5,400,000 ms
        // gives 5400 s, minute 30, hour 1, so "1小时30分钟"; 3,600,000 ms gives "1小时"; anything under
        // a minute gives "0分钟".
        long second = ms / 1000;
        int minute = (int) ((second / 60) % 60);
        int hour = (int) (second / (60 * 60));

        if (hour == 0) {
            return minute + "分钟";
        } else if (minute == 0) {
            return hour + "小时";
        }

        return hour + "小时" + minute + "分钟";
    }

    public static Boolean isToDay(String date) {
        // Only the year, month and day fields are compared with the current local date, so the
        // time of day in the string is ignored; the string must match timeFormat, as
        // normalParseTime returns null otherwise.
        Calendar next = normalParseTime(date);
        int year = next.get(Calendar.YEAR);
        int month = next.get(Calendar.MONTH);
        int day = next.get(Calendar.DAY_OF_MONTH);

        Calendar now = getCurrentTime();
        int year_now = now.get(Calendar.YEAR);
        int month_now = now.get(Calendar.MONTH);
        int day_now = now.get(Calendar.DAY_OF_MONTH);

        if (year_now == year && month_now == month && day_now == day) {
            return true;
        }
        return false;
    }

    public static Boolean isTomorrow(String date) {
        Calendar next = normalParseTime(date);
        int year = next.get(Calendar.YEAR);
        int month = next.get(Calendar.MONTH);
        int day = next.get(Calendar.DAY_OF_MONTH);

        Calendar now = getCurrentTime();
        // Adding one day through Calendar.DATE rolls the month and year over, so on the last day
        // of December the first of January next year counts as tomorrow.
        now.add(Calendar.DATE, 1);
        int year_now = now.get(Calendar.YEAR);
        int month_now = now.get(Calendar.MONTH);
        int day_now = now.get(Calendar.DAY_OF_MONTH);

        if (year_now == year && month_now == month && day_now == day) {
            return true;
        }
        return false;
    }

    public static Boolean isEqualsDay(String dateA, String dateB) {
        // Two strings on the same calendar day with times 08:00:00 and 23:59:59 return true,
        // because only year, month and day are compared.
        Calendar nextA = normalParseTime(dateA);
        int yearA = nextA.get(Calendar.YEAR);
        int monthA = nextA.get(Calendar.MONTH);
        int dayA = nextA.get(Calendar.DAY_OF_MONTH);

        Calendar nextB = normalParseTime(dateB);
        int yearB = nextB.get(Calendar.YEAR);
        int monthB = nextB.get(Calendar.MONTH);
        int dayB = nextB.get(Calendar.DAY_OF_MONTH);

        if (yearB == yearA && monthB == monthA && dayB == dayA) {
            return true;
        }
        return false;
    }

    public static Calendar normalParseTime(String dateTime) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and so
        // should not be shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, Locale.CHINA);
        Date next = null;
        try {
            next = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar nextC = Calendar.getInstance();
        // On a ParseException the trace is printed and next stays null, so the method returns null
        // instead of throwing, and callers must handle that.
        if (next != null) {
            nextC.setTime(next);
        } else {
            return null;
        }
        return nextC;
    }

    public static String getStringTime(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, Locale.CHINA);
        // Emits the same pattern normalParseTime reads, so its output can be parsed back by the
        // other helpers.
        return simpleDateFormat.format(calendar.getTime());
    }

    public static Calendar getCurrentTime() {
        // A new Calendar is returned on each call, so callers such as isTomorrow can add days to
        // it without affecting anyone else.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return now;
    }

    public static long compareTime(String time1, String time2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, Locale.CHINA);
        Date next1 = null;
        Date next2 = null;
        try {
            next1 = simpleDateFormat.parse(time1);
            next2 = simpleDateFormat.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is time2 minus time1 in milliseconds, positive when time2 is later:
        // "...10:00:00" then "...10:01:30" gives 90000.
        return next2.getTime() - next1.getTime();
    }

    public static String parseTime(String nextTime) {

        // Today and tomorrow get a plain label; any other day is formatted with a pattern read
        // from string resources, so the date layout follows the app language and the time of day
        // is dropped.
        if (isToDay(nextTime)) {
            return KHBApplication.getApp().getString(R.string.today_);
        } else if (isTomorrow(nextTime)) {
            return KHBApplication.getApp().getString(R.string.tomorrow);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(KHBApplication.getApp().getString(R.string.format_year_month_day), Locale.CHINA);
            Calendar next = normalParseTime(nextTime);
            return simpleDateFormat.format(next.getTime());
        }
    }

    public static String getLongTime(Calendar calendar) {
        Calendar now = getCurrentTime();
        String time;
        // Same today/tomorrow rule as parseTime, but it works on a Calendar and always appends the
        // time.
        if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
            time = KHBApplication.getApp().getString(R.string.today_);
        } else {
            // now is only moved forward one day after the today check has failed, so the same
            // object serves both comparisons.
            now.add(Calendar.DATE, 1);
            if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                time = KHBApplication.getApp().getString(R.string.tomorrow);
            } else {
                // Calendar.MONTH is zero-based, hence the plus one: a month field of 2 prints as
                // 3.
                time = calendar.get(Calendar.YEAR) + KHBApplication.getApp().getString(R.string.year_) + (calendar.get(Calendar.MONTH) + 1) + KHBApplication.getApp().getString(R.string.month_) + calendar.get(Calendar.DAY_OF_MONTH) + KHBApplication.getApp().getString(R.string.day_);
            }
        }
        // HOUR_OF_DAY gives a 24-hour clock here, unlike getNormalTime's 12-hour form.
        time += " " + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
        return time;
    }

    public static String getTime(Calendar calendar) {
        return String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
    }

    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        String output = "";
        // Leading and trailing whitespace is trimmed before conversion; characters outside U+4E00
        // to U+9FA5, such as Latin letters and digits, are copied unchanged.
        char[] input = inputString.trim().toCharArray();
        try {
            for (char curchar : input) {
                if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    // The output format set above gives lowercase pinyin with no tone marks, with
                    // ü written as v.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // For characters with several readings only the first reading in the array is
                    // kept.
                    output += temp[0];
                } else output += Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If pinyin4j rejects the format, the loop stops and whatever was built so far is
            // returned.
            e.printStackTrace();
        }
        return output;
    }


    public static String getFirstSpell(String name) {
        // Null or empty names give "#"; a name of only spaces is trimmed to nothing by getPingYin
        // and gives "".
        if (isEmpty(name)) {
            return "#";
        }
        String pinyinName = getPingYin(name);
        StringBuilder sb = new StringBuilder();
        if (pinyinName.length() > 0) {
            // "张三" becomes "zhangsan" and then "Z"; "abc" gives "A".
            char head = pinyinName.toCharArray()[0];
            sb.append(head);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 切换语言
     */
    public static void switchLanguage(Context context, String language, boolean isNeedEventBus) {
        //设置应用语言类型
        Resources resources = context.getResources();
        // The configuration from resources is changed in place and then applied through
        // updateConfiguration in each branch.
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // language must not be null, since a switch on a String dereferences it; only "zh_CN",
        // "zh_TW" and "en" are matched directly, and any other value follows the system locale.
        switch (language) {
            case "zh_CN":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(configuration, dm);
                break;
            case "zh_TW":
                configuration.locale = Locale.TRADITIONAL_CHINESE;
                resources.updateConfiguration(configuration, dm);
                break;
            case "en":
                configuration.locale = Locale.ENGLISH;
                resources.updateConfiguration(configuration, dm);
                break;
            default:
                String lang;
                // The system's configuration, not the app's (which an earlier choice changed), gives
                // the locale. From Android N onward it holds a locale list, and its first entry is
                // the preferred one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lang = Resources.getSystem().getConfiguration().getLocales().get(0).toString();
                } else {
                    lang = Resources.getSystem().getConfiguration().locale.toString();
                }
                // "zh_TW" or a Hant script tag gives Traditional Chinese, other "zh" values such
                // as "zh_CN" give Simplified Chinese, and every non-Chinese system locale falls
                // back to English.
                if (lang.startsWith("zh")) {
                    if (lang.contains("Hant") || lang.contains("TW")) {
                        configuration.locale = Locale.TRADITIONAL_CHINESE;
                        resources.updateConfiguration(configuration, dm);
                    } else {
                        configuration.locale = Locale.SIMPLIFIED_CHINESE;
                        resources.updateConfiguration(configuration, dm);
                    }
                } else {
                    configuration.locale = Locale.ENGLISH;
                    resources.updateConfiguration(configuration, dm);
                }
                resources.updateConfiguration(configuration, dm);
                break;

        }

        //将语言标记类型保存到本地
        SpUtils.saveLocalLanguage(context, language);

        //平板设备上通知主界面刷新
        if (isNeedEventBus) {
            // RefreshMain is posted only when the caller asks for it and the device is a tablet.
            if (APPUtil.isTabletDevice(context)) {
                EventBus.getDefault().post(new RefreshMain());
            }
        }
    }
}
