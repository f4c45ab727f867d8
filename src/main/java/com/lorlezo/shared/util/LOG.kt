/*
 * Wraps android.util.Log behind a debug switch. Every level method returns at once unless
 * setDebug(true) was called, and each line is prefixed with the caller's file name and line
 * number. Messages longer than 4096 characters are sent in 4096-character chunks, each with its
 * own prefix, to stay under logcat's per-entry length limit.
 */
package com.lorlezo.shared.util

import android.util.Log

object LOG {
    /**
     * False by default, so nothing is logged until setDebug(true) is called.
     */
    private var isDebug = false

    // 返回调用方的 [文件名 | 行号 ] 前缀
    private fun getFileLine(): String {
        // Index 0 is this method and index 1 is D/E/I/W, so index 2 is their caller. Calling
        // getFileLine from any other depth would report the wrong frame.
        val stackTraceElement = Exception().stackTrace[2]
        val sb = StringBuffer()
        sb.append("[").append(stackTraceElement.fileName)
            .append(" | ")
            .append(stackTraceElement.lineNumber)
            .append(" ] ")
        return sb.toString()
    }

    fun D(tag: String, msg: String) {
        if (!isDebug) return
        if (msg.length > 4 * 1024) {
            // A 10000-character message gives i = 0, 4096 and 8192. The first two chunks take 4096
            // characters each, and the last takes the remaining 1808.
            for (i in 0 until msg.length step 4 * 1024) {
                if (i + 4 * 1024 < msg.length) {
                    val substring = msg.substring(i, i + 4 * 1024)
                    Log.d(tag, getFileLine() + substring)
                } else {
                    val substring = msg.substring(i)
                    Log.d(tag, getFileLine() + substring)
                }
            }
        } else {
            Log.d(tag, getFileLine() + msg)
        }
    }

    /**
     * Same chunking and prefixing as D, at error level.
     */
    fun E(tag: String, msg: String) {
        if (!isDebug) return
        if (msg.length > 4 * 1024) {
            for (i in 0 until msg.length step 4 * 1024) {
                if (i + 4 * 1024 < msg.length) {
                    val substring = msg.substring(i, i + 4 * 1024)
                    Log.e(tag, getFileLine() + substring)
                } else {
                    val substring = msg.substring(i)
                    Log.e(tag, getFileLine() + substring)
                }
            }
        } else {
            Log.e(tag, getFileLine() + msg)
        }
    }

    /**
     * Same chunking and prefixing as D, at info level.
     */
    fun I(tag: String, msg: String) {
        if (!isDebug) return
        if (msg.length > 4 * 1024) {
            for (i in 0 until msg.length step 4 * 1024) {
                if (i + 4 * 1024 < msg.length) {
                    val substring = msg.substring(i, i + 4 * 1024)
                    Log.i(tag, getFileLine() + substring)
                } else {
                    val substring = msg.substring(i)
                    Log.i(tag, getFileLine() + substring)
                }
            }
        } else {
            Log.i(tag, getFileLine() + msg)
        }
    }

    /**
     * Same chunking and prefixing as D, at warning level.
     */
    fun W(tag: String, msg: String) {
        if (!isDebug) return
        if (msg.length > 4 * 1024) {
            for (i in 0 until msg.length step 4 * 1024) {
                if (i + 4 * 1024 < msg.length) {
                    val substring = msg.substring(i, i + 4 * 1024)
                    Log.w(tag, getFileLine() + substring)
                } else {
                    val substring = msg.substring(i)
                    Log.w(tag, getFileLine() + substring)
                }
            }
        } else {
            Log.w(tag, getFileLine() + msg)
        }
    }

    fun isDebug(): Boolean {
        return isDebug
    }

    /**
     * The switch is global for the process, since LOG is a single object.
     */
    fun setDebug(debug: Boolean) {
        this.isDebug = debug
    }

}
