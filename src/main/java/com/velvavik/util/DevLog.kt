/*
 * Wraps android.util.Log so every message is tagged with DevLog's simple class name and prefixed
 * with "[Caller:line]" read from frame 2 of a stack trace. Each logging method first calls
 * setCoordinates, which stores the class and line in shared object fields, and then getMessage
 * reads those fields, so the two must run in that order within one call. Seven of the nine public
 * methods return early unless BuildConfig.DEBUG is set, while ble and bleTrailing always log.
 * export appends one row to a CSV file through CsvHelper by reading the whole file and then
 * rewriting it.
 */
package com.velvavik.util

import android.accounts.AccountManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.opencsv.CSVReader
import com.opencsv.CSVWriter
import com.velvavik.bybeyond.BuildConfig
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object DevLog {
    private var lineNumber = 0
    /**
     * Set once from the build flag. It gates every method except ble and bleTrailing.
     */
    private var isDebuggable = BuildConfig.DEBUG
    private var logClassName = ""
    private var fromClassName = ""
    private fun setCoordinates(sElements: Array<StackTraceElement>) {
        // Frame 0 is the DevLog method that built the trace, so the tag is its simple name:
        // "com.velvavik.util.DevLog" becomes "DevLog". A name without a dot is kept whole.
        logClassName = sElements[0].className.substring(sElements[0].className.lastIndexOf(".") + 1)
        // Frame 2 supplies the caller's class and line, with the package stripped the same way as
        // for frame 0.
        fromClassName = sElements[2].className.substring(sElements[2].className.lastIndexOf(".") + 1)
        // Drops nested and lambda suffixes, so "LoginActivity$onCreate$1" is reported as
        // "LoginActivity".
        fromClassName = fromClassName.split("$")[0]
        lineNumber = sElements[2].lineNumber
    }

    /**
     * With tags this gives "[LoginActivity:42] tags :: msg", and without them "[LoginActivity:42]
     * msg".
     */
    private fun getMessage(log: String, additionalTags: String? = null): String {
        return if (additionalTags != null) {
            "[$fromClassName:$lineNumber] $additionalTags :: $log"
        } else "[$fromClassName:$lineNumber] $log"
    }

    fun d(message: String, additionalTags: String? = null) {
        if (!isDebuggable) return
        setCoordinates(Throwable().stackTrace)
        Log.d(logClassName, getMessage(message, additionalTags))
    }

    /**
     * Same output as d, but it also logs in release builds.
     */
    fun ble(message: String, additionalTags: String? = null) {
        setCoordinates(Throwable().stackTrace)
        Log.d(logClassName, getMessage(message, additionalTags))
    }

    /**
     * With a context, the version code and account names are added to the tag. Without one, the
     * tag is just "bleTrailing". Both log at info level in every build.
     */
    fun bleTrailing(message: String, context: Context? = null) {
        setCoordinates(Throwable().stackTrace)
        val messageTr = context?.let { ctx ->
            getMessage(message,
                "bleTrailing versionCode: ${getVersionCode(ctx)} userId: ${getUserId(ctx)}")
        } ?: kotlin.run { getMessage(message, "bleTrailing") }
        Log.i(logClassName, messageTr)
    }

    fun w(message: String, additionalTags: String? = null) {
        if (!isDebuggable) return
        setCoordinates(Throwable().stackTrace)
        Log.w(logClassName, getMessage(message, additionalTags))
    }

    fun i(message: String, additionalTags: String? = null) {
        if (!isDebuggable) return
        setCoordinates(Throwable().stackTrace)
        Log.i(logClassName, getMessage(message, additionalTags))
    }

    fun v(message: String, additionalTags: String? = null) {
        if (!isDebuggable) return
        setCoordinates(Throwable().stackTrace)
        Log.v(logClassName, getMessage(message, additionalTags))
    }

    fun export(filePath: String, message: Array<String>) {
        if (!isDebuggable) return
        val csvHelper = CsvHelper(filePath)
        // A missing or unreadable file yields an empty list, so the first export creates a file
        // holding just this row.
        val csvList = csvHelper.readAllCsvData().apply { add(message) }
        csvHelper.writeData(csvList)
        Log.v(logClassName, getMessage(message.toString()))
    }

    /**
     * A null throwable becomes the tag "null", because Kotlin's toString on a null receiver
     * returns that text.
     */
    fun e(message: String, throwable: Throwable ?= null) {
        if (!isDebuggable) return
        setCoordinates(Throwable().stackTrace)
        Log.e(logClassName, getMessage(message, throwable.toString()))
    }

    fun e(throwable: Throwable){
        if(!isDebuggable) return
        // Uses the throwable's own trace, so the reported class and line come from its frame 2,
        // not from where e was called.
        setCoordinates(throwable.stackTrace)
        Log.e(logClassName, getMessage(throwable.message ?: throwable.toString()))
    }

    class CsvHelper(private val filePath: String) {
        fun readAllCsvData(): MutableList<Array<String>> {
            return try {
                FileReader(filePath).use { fileReader ->
                    CSVReader(fileReader).use { csvReader ->
                        csvReader.readAll()
                    }
                }
            } catch (e: IOException) {
                // IOException is swallowed, and callers then see an empty file.
                mutableListOf()
            }
        }
        fun writeAllData(dataList: List<Array<String>>) {
            try {
                FileWriter(File(filePath)).use { fileWriter ->
                    CSVWriter(fileWriter).use { csvWriter ->
                        csvWriter.writeAll(dataList)
                    }
                }
            } catch (e: IOException) {
            }
        }
        fun writeData(dataList: List<Array<String>>) {
            try {
                // FileWriter without append truncates the file, so dataList must hold every row to
                // keep.
                FileWriter(File(filePath)).use { fileWriter ->
                    CSVWriter(fileWriter).use { csvWriter ->
                        dataList.forEach { data ->
                            csvWriter.writeNext(data)
                        }
                    }
                }
            } catch (e: IOException) {
            }
        }
    }

    private fun getVersionCode(context: Context): Int {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, the long code is truncated to Int. -1 means the package
                // lookup failed.
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }
    @Suppress("DEPRECATION")
    private fun getUserId(context: Context): String {
        return try {
            val am = AccountManager.get(context)
            val accounts = am.getAccountsByType(context.packageName)
            // Account names of the type equal to the package name are joined by commas. The result
            // is an empty string when there are none.
            accounts.joinToString(",") { it.name }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "NO_USER_NAME"
        }
    }
}
