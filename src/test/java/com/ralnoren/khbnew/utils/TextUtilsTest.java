/*
 * Pins the formatting helpers of TextUtils under Robolectric. It covers meeting-number dashes,
 * twelve-hour clock text with Chinese half-day labels, and day labels and durations from date-time
 * strings such as 2020-01-02 10:00:00. It also covers pinyin initials and switching the app's
 * locale.
 */
package com.ralnoren.khbnew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralnoren.khbnew.base.KHBApplication;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsTest {

    @Test
    public void meetingNumbersGetDashesByLength() {
        // Nine digits split 3-3-3, ten split 3-3-4 and eleven split 3-4-4.
        assertEquals("123-456-789", TextUtils.addFlag("123456789"));
        assertEquals("123-456-7890", TextUtils.addFlag("1234567890"));
        assertEquals("123-4567-8901", TextUtils.addFlag("12345678901"));
    }

    @Test
    public void clockShowsTheRightHalfOfTheDay() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 9, 7);
        assertEquals("09:07\n上午", TextUtils.getNormalTime(c));
        // Hour 21 gives the same 09:07 digits as hour 9 and only flips the label, so hours are
        // shown on a twelve-hour clock.
        c.set(Calendar.HOUR_OF_DAY, 21);
        assertEquals("09:07\n下午", TextUtils.getNormalTime(c));
    }

    @Test
    public void dayLabelsAndDurations() {
        Calendar now = TextUtils.getCurrentTime();
        // Round-trips the current time through getStringTime, so parseTime sees the same string
        // format as stored dates. Today and tomorrow get word labels instead of a date.
        assertEquals("今天", TextUtils.parseTime(TextUtils.getStringTime(now)));
        now.add(Calendar.DATE, 1);
        assertEquals("明天", TextUtils.parseTime(TextUtils.getStringTime(now)));
        assertTrue(TextUtils.getLongTime(now).startsWith("明天 "));
        // A date that is neither today nor tomorrow falls back to the full year-month-day form,
        // with month and day zero-padded.
        assertEquals("2020年01月02日", TextUtils.parseTime("2020-01-02 10:00:00"));
        assertFalse(TextUtils.isToDay("2020-01-02 10:00:00"));
        assertTrue(TextUtils.isEqualsDay("2020-01-02 10:00:00", "2020-01-02 23:59:59"));
        // The result is the second time minus the first in milliseconds: 10:01:30 minus 10:00:00
        // is 90 seconds, that is 90000.
        assertEquals(90000, TextUtils.compareTime("2020-01-02 10:00:00", "2020-01-02 10:01:30"));
        // 5400000 ms is 90 minutes, shown as 1小时30分钟. 7200000 ms is whole hours and omits the
        // minutes. 59000 ms drops its seconds and shows 0分钟.
        assertEquals("1小时30分钟", TextUtils.getHM(5_400_000));
        assertEquals("2小时", TextUtils.getHM(7_200_000));
        assertEquals("0分钟", TextUtils.getHM(59_000));
        // An unparseable string yields null rather than an exception.
        assertNull(TextUtils.normalParseTime("not a date"));
    }

    @Test
    public void pinyinInitials() {
        // Surrounding spaces are trimmed and Latin letters pass through unchanged.
        assertEquals("zhangsanA", TextUtils.getPingYin(" 张三A "));
        // The first initial is uppercased and a leading digit is returned as is. An empty string
        // gives # while a blank one gives an empty string, so the two empty cases differ.
        assertEquals("Z", TextUtils.getFirstSpell("张三"));
        assertEquals("1", TextUtils.getFirstSpell("1abc"));
        assertEquals("#", TextUtils.getFirstSpell(""));
        assertEquals("", TextUtils.getFirstSpell("   "));
    }

    @Test
    public void languageSwitchSetsLocale() {
        Context app = KHBApplication.getApp();
        // The codes en and zh_TW map to Locale.ENGLISH and Locale.TRADITIONAL_CHINESE in the app's
        // resource configuration.
        TextUtils.switchLanguage(app, "en", false);
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);
        TextUtils.switchLanguage(app, "zh_TW", false);
        assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().locale);
    }
}
