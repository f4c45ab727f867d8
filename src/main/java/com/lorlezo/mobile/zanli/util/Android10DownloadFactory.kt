/*
 * Supplies the local target file for a download named by filename, in the app's external Downloads
 * directory or, when that is unavailable, in internal files storage. The download library calls
 * insert to get a file Uri after any old copy is cleared. apkUri, fileLength and deleteApkFile
 * then work on that same path. installUri turns such a file Uri into a content Uri on API 24 and
 * above.
 */
package com.lorlezo.mobile.zanli.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import okhttp3.Response
import rxhttp.wrapper.callback.UriFactory
import java.io.File

class Android10DownloadFactory(context: Context,
                               private val filename: String): UriFactory(context) {

    private fun apkFile(): File {

        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir

        return File(dir, filename)
    }

    fun apkUri(): Uri {
        return Uri.fromFile(apkFile())
    }

    fun deleteApkFile() {
        val file = apkFile()

        if (file.exists()) {
            file.delete()
        }
    }

    fun fileLength(): Long {
        val file = apkFile()
        return file.length()
    }

    /**
     * Deleting first means each download starts from an empty file rather than reusing an earlier
     * one, and mkdirs creates the directory if it does not exist yet.
     */
    override fun insert(response: Response): Uri {
        deleteApkFile()
        val file = apkFile()
        file.parentFile?.mkdirs()
        return Uri.fromFile(file)
    }

    override fun query(): Uri? {
        return null
    }

    companion object {
        /**
         * The authority string must match the FileProvider declared in the manifest, or
         * getUriForFile throws. Non-file Uris, a null path, or API levels below 24 return the
         * input unchanged.
         */
        fun installUri(context: Context, uri: Uri): Uri {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {

                val filePath = uri.path
                if (filePath != null) {

                    val file = File(filePath)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val contentUri =
                            FileProvider.getUriForFile(
                                context,
                                "com.lorlezo.mobile.zanli.fileprovider",
                                file
                            )
                        return contentUri
                    }
                }
            }

            return uri
        }
    }
}
