/*
 * Handles a tap on a language entry by reusing or creating the fragment's restart dialog, giving
 * it a dismiss callback and the chosen language, then showing it only while the fragment has a
 * context and a live activity.
 */
package com.ralvanix.assist.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RestartLanguageDialog
import app.home.listener.MoreFragment
import app.language.LanguagePopup

class MoreFragmentOnClickLanguageClosure(
    private val fragment: MoreFragment,
    private val popupLanguage: LanguagePopup?
) : (View, Int) -> Unit {
    override fun invoke(view: View, lang: Int): Unit {
        // The dialog is stored on the fragment, so later taps reuse one instance.
        if (fragment.sizeDialog == null) {
            fragment.sizeDialog = RestartLanguageDialog()
        }
        // On dismiss, close the dialog and clear the popup's selection
        fragment.sizeDialog?.dismissCallback = {
            fragment.sizeDialog?.dismiss()
            popupLanguage?.let { popup ->
                popup.selectedIndex = RecyclerView.NO_POSITION
                popup.adapter.notifyDataSetChanged()
            }
        }
        fragment.sizeDialog?.selectedLanguage = lang

        val activity = fragment.activity
        // If this check fails, nothing is shown, but the dialog still holds the new language and
        // callback.
        if (fragment.context != null && activity != null && !activity.isFinishing) {
            fragment.activity?.let {
                fragment.sizeDialog?.show(it.supportFragmentManager, RestartLanguageDialog::class.java.name)
            }
        }
    }
}
