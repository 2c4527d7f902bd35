package co.alvivik.expertinsightsaccess.utilities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.squareup.picasso.Picasso
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

private var picasso: Picasso? = null

/**
 * Loads the image at url into this view; the placeholder shows while loading, on failure and for
 * an empty url.
 */
fun ImageView.loadImageFromUrl(url: String, placeholder: Int) {
    if (url.isEmpty()) {
        setImageResource(placeholder)
        return
    }
    val loader = picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
    loader.load(url).placeholder(placeholder).error(placeholder).into(this)
}

@JvmName("loadImageFromUrlInto")
fun loadImageFromUrl(imageView: ImageView, url: String, placeholder: Int) = imageView.loadImageFromUrl(url, placeholder)

fun Activity.displayErrorMessage(title: String, message: String) {
    AlertDialogHelper(this, title, message).apply { positiveButton(android.R.string.ok) {} }.create().show()
}

@JvmName("displayErrorMessageOn")
fun displayErrorMessage(activity: Activity, title: String, message: String) = activity.displayErrorMessage(title, message)

fun Activity.hideKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/**
 * Trims the url and gives it https:// when it has no scheme; an empty url stays empty.
 */
fun String.formatUrl(): String = trim().let { if (it.isEmpty() || it.contains("://")) it else "https://$it" }

@JvmName("formatUrlOf")
fun formatUrl(url: String) = url.formatUrl()

fun String.isValidURL(): Boolean = Patterns.WEB_URL.matcher(this).matches()

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Reads a server date such as 05-Mar-2024.
 */
fun String.convertToServerDate(): LocalDate = LocalDate.parse(this, DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))

/**
 * The query options put under "intent_options" in the bundle.
 */
@Suppress("UNCHECKED_CAST")
fun getQueryOptions(bundle: Bundle): MutableMap<String, String> =
    (bundle.getSerializable("intent_options") as Map<String, String>).toMutableMap()

/**
 * Shows message as this field's error unless validator accepts its text; clears it otherwise.
 */
fun EditText.validate(message: String, validator: (String) -> Boolean) {
    error = if (validator(text.toString())) null else message
}
