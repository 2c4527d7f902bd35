/*
 * Shows one web page. newInstance stores the link as a string argument, and onCreateView builds a
 * WebView with JavaScript on and loads that link. The host's back button is shown with it.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity

/**
 * Shows the link in its arguments in a WebView, for BrowserActivity and VideoPlayerActivity.
 */
class BrowserFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // leaving the app.
        webView.webViewClient = WebViewClient()
        // The argument is read as a String to match newInstance, which stores uri.toString(). A
        // fragment created without this argument throws here.
        webView.loadUrl(requireArguments().getString(BrowserFragmentKt.ARG_URI)!!)
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as BaseActivity).drawer!!.showBackButton(true)
    }

    companion object {
        fun newInstance(uri: Uri): BrowserFragment =
            BrowserFragment().apply { arguments = bundleOf(BrowserFragmentKt.ARG_URI to uri.toString()) }
    }
}
