/*
 * Fills in the about screen according to which codes equalsNovatekIgnoreCase matches. onCreate
 * inflates the binding and shows a versioned label when hasVersionLabel holds. It then turns the
 * site text, and for some codes a privacy policy line, into links and swaps each site URLSpan for
 * NoUnderlineUrlSpan. onResume refreshes appSettings and rewrites the label for codes outside
 * hasVersionLabel. It relies on onCreate having set the lateinit binding first.
 */
package com.norvivex.flex.features.about

import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.view.Window
import android.widget.TextView
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.legacy.databinding.ActivityAboutBinding
import com.norvivex.flex.novatek.R
import app.dialogs.DialogClickListener
import app.linkify.LinkMatchFilter
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.isNovatekDefault
import app.ui.support.show
import java.util.regex.Pattern
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import strings.toDisplayVersion

class AboutActivity : BaseFlexActivity(), KoinComponent {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    private lateinit var binding: ActivityAboutBinding

    /**
     * Resolved through AboutKoinResolver on first read, which is the first onResume; SYNCHRONIZED
     * makes concurrent first reads share one instance.
     */
    private val appSettings: AppSettings2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AboutKoinResolver(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes before the
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Only this branch formats the short name with the display form of app_version_name and
        // makes both labels visible.
        if (hasVersionLabel()) {
            binding.labelApplication.setText(
                resources.getString(
                    R.string.short_name_application,
                    getString(R.string.app_version_name).toDisplayVersion()
                )
            )
            binding.labelApplication.setVisibility(View.VISIBLE)
            binding.labelPowered.setVisibility(View.VISIBLE)
        }

        // INVISIBLE hides labelPowered but keeps its space in the layout, unlike GONE.
        if (equalsNovatekIgnoreCase(155)) {
            binding.labelPowered.setVisibility(View.INVISIBLE)
        }

        binding.constraintLayoutRoot.setOnClickListener(
            DialogClickListener(
                this,
                1
            )
        )

        // Exactly one linking mode applies: email addresses for 110, the site string as a custom
        // pattern for 155, and web URLs for every other code.
        if (equalsNovatekIgnoreCase(110)) {
            Linkify.addLinks(binding.aboutSite, Linkify.EMAIL_ADDRESSES)
        } else if (equalsNovatekIgnoreCase(155)) {
            val link: String = getString(R.string.company_site)
            val url: String = getString(R.string.company_site_link)
            val filter: Linkify.TransformFilter = LinkMatchFilter(url)
            // The site text is compiled as a regex, so each match of it in aboutSite becomes a
            // link whose URL comes from a LinkMatchFilter built from company_site_link.
            Linkify.addLinks(binding.aboutSite, Pattern.compile(link), null, null, filter)
        } else {
            Linkify.addLinks(binding.aboutSite, Linkify.WEB_URLS)
        }

        if (isNovatekDefault()
            || equalsNovatekIgnoreCase(137)
            || equalsNovatekIgnoreCase(169)
        ) {
            // View binding makes privacyPolicy nullable when the view is absent from some layout
            // variants; then no link is added.
            val privacyPolicyView: TextView? = binding.privacyPolicy
            if (privacyPolicyView != null) {
                privacyPolicyView.show()
                val linkText: String = getString(R.string.privacy_policy)
                val privacyPolicyUrl: String =
                    resources.getString(R.string.app_privacy_policy_url)
                val linkFilter: Linkify.TransformFilter = LinkMatchFilter(privacyPolicyUrl)
                Linkify.addLinks(
                    privacyPolicyView,
                    Pattern.compile(linkText),
                    null,
                    null,
                    linkFilter
                )
            }
        }

        // Replace the site links with spans that draw without an underline
        val site: TextView = binding.aboutSite
        val node: SpannableString = SpannableString(site.getText())
        val spans: Array<URLSpan> =
            node.getSpans(0, node.length, URLSpan::class.java)
        for (span: URLSpan in spans) {
            // Start and end are read before removeSpan, since a removed span no longer reports a
            // position. For example, a link over 0..15 becomes a NoUnderlineUrlSpan with the same
            // URL over 0..15, and with no links the text is set back unchanged.
            val spanStart: Int = node.getSpanStart(span)
            val spanEnd: Int = node.getSpanEnd(span)
            val url: String = span.getURL()
            node.removeSpan(span)
            node.setSpan(NoUnderlineUrlSpan(url), spanStart, spanEnd, 0)
        }
        site.setText(node)
        // LinkMovementMethod is what lets taps reach the spans in the text just set.
        site.setMovementMethod(LinkMovementMethod.getInstance())

        // The three logo checks are independent ifs, and each replaces the image only when its own
        // code matches.
        if (equalsNovatekIgnoreCase(101)) {
            binding.aboutCompanyLogo.setImageResource(R.drawable.company_logo_aina_white)
        }

        if (equalsNovatekIgnoreCase(113)) {
            binding.aboutCompanyLogo.setImageResource(R.drawable.company_logo_alcon)
        }

        if (equalsNovatekIgnoreCase(122)) {
            binding.aboutCompanyLogo.setImageResource(R.drawable.company_logo_kit)
        }
    }

    /** The brands whose label is built from the short name and the version name. */
    private fun hasVersionLabel() = equalsNovatekIgnoreCase(120)
        || equalsNovatekIgnoreCase(116)
        || equalsNovatekIgnoreCase(128)
        || equalsNovatekIgnoreCase(118)

    override fun onResume() {
        super.onResume()
        appSettings.refresh()
        // Brands that get the versioned label in onCreate keep it; others get the company label.
        if (!hasVersionLabel()) {
            binding.labelApplication.setText(resources.getString(R.string.company_application_smart))
        }

        if (equalsNovatekIgnoreCase(150)
            || equalsNovatekIgnoreCase(113)
            || equalsNovatekIgnoreCase(124)
            || equalsNovatekIgnoreCase(169)
            || equalsNovatekIgnoreCase(171)
            || equalsNovatekIgnoreCase(177)
            || equalsNovatekIgnoreCase(137)
        ) {
            // These codes show the label text as written instead of in all caps.
            binding.labelApplication.setAllCaps(false)
        }

        if (equalsNovatekIgnoreCase(137)) {
            binding.labelApplication.setTextColor(getResources().getColor(R.color.gray_6))
        }
    }

    private class NoUnderlineUrlSpan(url: String) : URLSpan(url) {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The underline is cleared after super.updateDrawState sets the link color and
            // underline; in the other order the underline would return. Clicks still go through
            // URLSpan.
            ds.isUnderlineText = false
        }
    }

}
