package com.velvavik.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object DateUtil {

    const val TIMEZONE_GMT = "GMT"
    const val TIMEZONE_ASIA_SEOUL = "Asia/Seoul"
    const val KST_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val UI_DATE_FORMAT = "yyyy.MM.dd(E)"

    /**
     * Uses the device locale and time zone. The default pattern yields a 14-digit string.
     */
    fun getCurrentTime(pattern: String = "yyyyMMddHHmmss"): String {
        val sdfNow = SimpleDateFormat(pattern, Locale.getDefault())
        val cal = Calendar.getInstance()
        return sdfNow.format(cal.time)

    }

    const val KST_DEFAULT_DATE_FORMAT = "yyyyMMddHHmmss"

    /**
     * Returns null when no GMT pattern parses the input.
     */
    fun convertToKST(dateTime: String): String? {
        val dateFormatKst = SimpleDateFormat(KST_DATE_FORMAT, Locale.getDefault())
        dateFormatKst.timeZone = TimeZone.getTimeZone(TIMEZONE_ASIA_SEOUL)
        val iterator = GMT_DATE_FORMATS.iterator()
        while (iterator.hasNext()) {
            // Any failure, including ParseException, is swallowed so the next pattern is tried.
            runCatching {
                val dateFormatGmt = SimpleDateFormat(iterator.next(), Locale.getDefault())
                dateFormatGmt.timeZone = TimeZone.getTimeZone(TIMEZONE_GMT)

                dateFormatGmt.parse(dateTime)?.let {
                    // The first successful parse wins and is rendered in Asia/Seoul time.
                    return dateFormatKst.format(it)
                }
            }
        }

        return null
    }

    const val GMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Patterns are tried in this order, starting with the millisecond form.
     */
    private val GMT_DATE_FORMATS = listOf(
        GMT_DATE_FORMAT,
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm'Z'",
    )

    /**
     * Both formats use the device time zone, so only the layout changes and no zone shift happens.
     * Invalid input throws ParseException.
     */
    @Throws(ParseException::class)
    fun convertToOtherPattern(
        dateTime: String,
        inputPattern: String = KST_DATE_FORMAT,
        outputPattern: String = KST_DATE_FORMAT
    ): String {
        DevLog.d("formatDateRange(date:${dateTime})")
        val inputDateFormat = SimpleDateFormat(inputPattern, Locale.KOREA)
        val outputDateFormat = SimpleDateFormat(outputPattern, Locale.KOREA)
        val inputResultDate = inputDateFormat.parse(dateTime)
        DevLog.d("inputResultDate(date:${inputResultDate})")
        val outputResultDate = outputDateFormat.format(inputResultDate!!)
        DevLog.d("outputResultDate(date:${outputResultDate})")

        return outputResultDate
    }

    /**
     * The deadline is read as Asia/Seoul time. A deadline equal to now, or any parse error,
     * returns false.
     */
    fun checkDateTimeExpired(dateTime: String, inputPattern: String = KST_DATE_FORMAT): Boolean {
        DevLog.d("checkDateTimeExpired(dateTime:${dateTime}, pattern:${inputPattern})")
        return try {
            val inputDateFormat = SimpleDateFormat(inputPattern, Locale.KOREA)
            inputDateFormat.timeZone = TimeZone.getTimeZone(TIMEZONE_ASIA_SEOUL)
            val deadlineTime = inputDateFormat.parse(dateTime)!!

            // 비교: 현재시간이 deadlineTime 이후면 true
            Date().after(deadlineTime)
        } catch (e: Exception) {
            e.printStackTrace()
            // 파싱 오류 시 기본값 false
            false
        }
    }

    /**
     * date1과 date2 간의 밀리초 기준 시간 차이를 계산하여 지정된 milliSeconds 값과 비교합니다.
     * 시간 차이가 milliSeconds 이상이면 true, 그렇지 않으면 false를 반환합니다.
     * @param date1 첫 번째 날짜
     * @param date2 두 번째 날짜
     * @param milliSeconds 비교할 밀리초 값
     * @return 시간 차이가 milliSeconds 이상이면 true, 그렇지 않으면 false
     */
    fun isTimeDifferenceGreaterThan(date1: Date, date2: Date, milliSeconds: Int): Boolean {
        // 두 날짜 간의 밀리초 기준 시간 차이 계산
        val timeDifference = abs(date1.time - date2.time)

        // 시간 차이가 milliSeconds 이상이면 true, 그렇지 않으면 false 반환
        return timeDifference >= milliSeconds
    }
}
