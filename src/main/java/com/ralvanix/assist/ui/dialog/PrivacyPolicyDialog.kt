/*
 * Shows a consent dialog whose text holds two tappable links that open pages in
 * BrowserWebActivity. BaseDialog drives setup through initDialog, initViews and initListeners, and
 * all three find views through getCachedView. Its cache is cleared in onDestroyView. Confirming
 * runs onCoutinue, stores the agreement flag in PreferenceStore and dismisses. Cancelling finishes
 * the host activity instead.
 */
package com.ralvanix.assist.ui.dialog

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.ui.browser.BrowserWebActivity
import com.ralvanix.news.weather.heart.eraser.R

import app.dialog.base.BaseDialog
import app.util.PreferenceStore

class PrivacyPolicyDialog: BaseDialog() {

    private val viewCache = mutableMapOf<Int, View?>()
    var onCoutinue: () -> Unit = {}

    override fun initDialog() {
        // Blocks closing by an outside touch or by the back key, so only the two buttons can close
        // the dialog.
        isCancelable = false
    }

    override fun initListeners() {
        getCachedView(AssistR.id.cancel_button)?.setOnClickListener(
            CancelButtonListener {
                // Ends the whole host activity, not just the dialog, and does nothing if the
                // dialog is no longer attached.
                activity?.finish()
            }
        )
        getCachedView(AssistR.id.confirm_button)?.setOnClickListener(
            ConfirmButtonListener {
                // The callback runs before the agreement flag is stored and before dismiss.
                onCoutinue.invoke()
                PreferenceStore.getInstance()
                    .putBoolean("is_agreed_privacy_policy", true)
                dismiss()
            }
        )
    }

    override fun initViews(view: View?) {
        (getCachedView(AssistR.id.tvPolicyAndService) as? TextView)?.movementMethod = LinkMovementMethod.getInstance()

        val privacyPolicyText = getString(R.string.PrivatePolicy)
        val andText = getString(R.string.And)
        val termsOfServiceText = getString(R.string.TermsOfService)
        // The two link phrases are joined by the connector. With lengths 14, 5 and 16, the policy
        // span covers 0 to 14 and the terms span covers 19 to 35.
        val fullText = "$privacyPolicyText$andText$termsOfServiceText"

        val spannableString = SpannableString(fullText)

        val privacyPolicyStart = fullText.indexOf(privacyPolicyText)
        if (privacyPolicyStart != -1) {
            val privacyPolicyEnd = privacyPolicyStart + privacyPolicyText.length
            // Each link gets two spans over the same exclusive range: a color span for how it
            // looks and a LinkClickSpan for the tap.
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context!!,
                        R.color.link_highlight
                    )
                ),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                LinkClickSpan { view ->
                    openPrivacyPolicy(view)
                },
                privacyPolicyStart,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val termsOfServiceStart = fullText.indexOf(termsOfServiceText)
        if (termsOfServiceStart != -1) {
            val termsOfServiceEnd = termsOfServiceStart + termsOfServiceText.length
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context!!,
                        R.color.link_highlight
                    )
                ),
                termsOfServiceStart,
                termsOfServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                LinkClickSpan { view ->
                    openTermsOfService(view)
                },
                termsOfServiceStart,
                termsOfServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        (getCachedView(AssistR.id.tvPolicyAndService) as? TextView)?.text = spannableString
    }

    /**
     * The page title reuses the string shown as the link. context!! throws if the dialog is
     * detached when the link is tapped.
     */
    private fun openPrivacyPolicy(view: View) {
        BrowserWebActivity.start(
            context!!,
            getString(R.string.PrivatePolicy),
            "https://docs.example/privacy-policy"
        )
    }

    private fun openTermsOfService(view: View) {
        BrowserWebActivity.start(
            context!!,
            getString(R.string.TermsOfService),
            "https://docs.example/terms-of-service"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy_policy
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    inner class LinkClickSpan(private val mListener: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        /**
         * The base method is not called, so no link color or underline is applied. The visible
         * color comes from the ForegroundColorSpan on the same range.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(v: View) {
            mListener.onClick(v)
        }
    }

    // Consumes every key event, so the dialog cannot be closed with the back key.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    /**
     * Looks views up in the current root view. A stored null is looked up again on the next call,
     * because getOrPut treats null as absent.
     */
    private fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) }

}
