/*
 * Loads a partner agreement stored as JSON in the app assets and shows it as a scrolling list.
 * `getDraft` parses the asset with Gson into a `Draft`. `initView` flattens the nested sections
 * into `Terms` entries in document order, each tagged with a depth level from 1 to 5, and hands
 * them to `TermsofUseAdapter`. The adapter gets one header with the page title and two footers: a
 * revision label and a blank 32dp spacer. Two private helpers turn HTML into text whose links are
 * swapped for click spans.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityAliPartnerPolicyBinding
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.Draft
import com.lorlezo.shared.data.Terms
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.ui.adapter.TermsofUseAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

@Deprecated("Use AliPartnerPolicyWebActivity")
class AliPartnerPolicyActivity : BaseActivity<ActivityAliPartnerPolicyBinding>() {

    override fun getBinding(): ActivityAliPartnerPolicyBinding {
        return ActivityAliPartnerPolicyBinding.inflate(layoutInflater)
    }

    /**
     * If `getDraft` returns null, the list stays empty and only the header and footers are shown.
     * Entries with an empty string are skipped at every level.
     */
    override fun initView() {
        applyTopPadding()
        mBinding.toolbar.setTitle("业务合作伙伴协议")

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        val draft: Draft? = getDraft(this)
        val list = ArrayList<Terms>()
        if (draft != null) {
            for (section in draft.sections) {
                if (section.section_title.isNotEmpty()) {
                    // Levels follow the nesting. Suppose a section titled A has one row titled B
                    // with detail C, and one first-level item D whose own list holds E. The result
                    // is A/1, B/2, C/3, D/4, E/5, in that order.
                    list.add(Terms(section.section_title, 1))
                }

                for (content in section.section_content) {
                    if (content.row_title.isNotEmpty()) {
                        list.add(Terms(content.row_title, 2))
                    }

                    if (content.row_content.detail.isNotEmpty()) {
                        list.add(Terms(content.row_content.detail, 3))
                    }

                    // Both nested lists may be null; `also` on a null-safe call skips them.
                    content.row_content.list?.also { level1List ->
                        for (level1 in level1List) {
                            if (level1.detail.isNotEmpty()) {
                                list.add(Terms(level1.detail, 4))
                            }

                            level1.list?.also { level2List ->
                                for (level2 in level2List) {
                                    if (level2.detail.isNotEmpty()) {
                                        list.add(Terms(level2.detail, 5))
                                    }
                                }
                            }
                        }
                    }
                }

                // The section footer text comes after all of the section's rows and reuses level
                // 3, the same as a row detail.
                if (!section.section_bottom.isNullOrEmpty()) {
                    section.section_bottom?.also {
                        list.add(Terms(it, 3))
                    }
                }

            }
        }
        val adapter = TermsofUseAdapter(list)
        // Passing a null parent means the layout params on the header's XML root are not applied
        // by the inflater.
        adapter.addHeaderView(layoutInflater.inflate(R.layout.header_terms_of_use, null).also {
            val pageTitle = it.findViewById<TextView>(R.id.tv_page_title)
            pageTitle.text = "业务合作伙伴协议"
        })
        adapter.addFooterView((layoutInflater.inflate(R.layout.footer_terms_of_use, null) as LinearLayout).also {
            val tvDate = it.findViewById<TextView>(R.id.tv_date)
            tvDate.text = "2022年8月12日修订"
        })
        // This blank view only adds 32dp of bottom space; `dp2px` converts it to pixels for the
        // layout params.
        adapter.addFooterView(TextView(this).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(32f).toInt())

        })
        mBinding.recyclerView.adapter = adapter
    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and decodes it with Kotlin's default
     * UTF-8. It returns null if opening, reading or parsing throws.
     */
    private fun getDraft(context: Context): Draft? {
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        var draft: Draft? = null
        try {
            inputStream = context.assets.open("PartnerPolicy.json");
            outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            var len: Int
            // `also` stores each read count in `len` before the comparison. `read` returns -1 only
            // at end of stream.
            while (inputStream.read(buffer).also {
                    len = it
                } != -1) {
                outputStream.write(buffer, 0, len);
            }
            val string = String(outputStream.toByteArray())
            // The `TypeToken` subclass gives Gson the target type to build.
            val recordType: Type = object : TypeToken<Draft?>() {}.type
            draft = Gson().fromJson<Draft>(string, recordType)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Errors raised while closing are ignored, so they never replace an already parsed
            // result.
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
            }
        }
        return draft
    }

    override fun initEvent() {
        // Toolbar child clicks are sent to this activity as the listener.
        mBinding.toolbar.setOnChildClickListener(this)
    }

    override fun initImmersionBar() {
        // `fitsSystemWindows` keeps the content below the status bar, which is tinted with the
        // theme color.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    override fun getPageName(): String {
        return ""
    }

    /**
     * Puts a clickable span that does nothing on click over the range of the given URL span.
     *
     * @param clickableHtmlBuilder
     * @param urlSpan
     */
    private fun setLinkClickable(
        clickableHtmlBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        // The new span copies the start, end and flags of the URL span, so it covers exactly the
        // same characters.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val tempClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        clickableHtmlBuilder.setSpan(tempClickSpan, start, end, flags)
    }

    private fun initTermsText(words: String): SpannableStringBuilder {
        // A flags value of 0 means legacy HTML parsing, which separates block elements with blank
        // lines.
        val text = HtmlCompat.fromHtml(
            words,
            0
        )
        val htmlTxt = text.toString()
        val clickableHtmlBuilder = SpannableStringBuilder(text)
        // `htmlTxt` is the plain text of `text`, so its length spans the whole builder.
        val urls = clickableHtmlBuilder.getSpans(
            0, htmlTxt.length, URLSpan::class.java
        )

        /*replace every link with a clickable span and drop the original URL span*/
        for (url in urls) {
            setLinkClickable(clickableHtmlBuilder, url)
            // `URLSpan` is itself a `ClickableSpan` whose click opens the link. It must be removed
            // so that only the replacement span reacts to a tap.
            clickableHtmlBuilder.removeSpan(url)
        }
        return clickableHtmlBuilder
    }
}
