/*
 * Lets the signed-in member edit their name, email and password, take a profile photo and log out.
 * When the view is created, it loads the member by the email and password kept in UserPreferences
 * and fills the fields from the first record. Saving validates the fields and sends them with the
 * "authkey" id through AccountViewModel. A 3000 result code writes the fields back to
 * UserPreferences and refreshes the drawer. The photo comes from the camera, after a permission
 * request if one is needed, and is kept as a file whose path both this screen and the drawer read.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.utilities.PictureUtilsKt
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.isValidEmail
import co.alvivik.expertinsightsaccess.utilities.validate
import co.alvivik.expertinsightsaccess.viewmodels.AccountViewModel
import java.io.File

/**
 * The signed-in member's name, email, password and profile photo, and logging out.
 */
class AccountFragment : Fragment() {
    /**
     * Created in onCreate with this fragment as owner. Both LiveData observed in onViewCreated
     * come from it.
     */
    private lateinit var accountViewModel: AccountViewModel
    /**
     * These views are assigned in onCreateView. update, showPhoto and both observers read them, so
     * none of those may run before the view exists.
     */
    private lateinit var nameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var profileImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        nameEditText = view.findViewById(R.id.nameET)
        emailEditText = view.findViewById(R.id.emailET)
        passwordEditText = view.findViewById(R.id.passwordET)
        profileImage = view.findViewById(R.id.profile_image)
        view.findViewById<Button>(R.id.submitBtn).setOnClickListener { update() }
        view.findViewById<Button>(R.id.photoBtn).setOnClickListener { takePhoto() }
        // Logging out calls UserPreferences.logout and then finishes the whole host activity, not
        // only this fragment.
        view.findViewById<Button>(R.id.logoutBtn).setOnClickListener {
            UserPreferences.logout()
            requireActivity().finish()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as BaseActivity
        activity.drawer!!.showBackButton(true)
        activity.supportActionBar?.title = getString(R.string.actionbar_account_text)
        activity.setCurrentScreenEventForAnalytics(getString(R.string.actionbar_account_text))
        // The photo is shown from the stored path before any network result arrives, so it appears
        // even if the member load fails.
        showPhoto()
        // The member observer closes this loading dialog on either ERROR or SUCCESS; a LOADING
        // status leaves it open.
        UtilMethods.showLoading(requireContext())
        accountViewModel.memberLiveData.observe(viewLifecycleOwner) { content ->
            when (content.status) {
                Content.Status.LOADING -> println("Data is loading...")
                Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    content.exception!!.printStackTrace()
                    requireActivity().displayErrorMessage(getString(R.string.error_title), getString(R.string.content_get_error))
                }
                Content.Status.SUCCESS -> {
                    UtilMethods.hideLoading()
                    // Only the first record is used. An empty result leaves the fields as they
                    // were instead of failing.
                    content.data!!.firstOrNull()?.let {
                        nameEditText.setText(it.memberName)
                        emailEditText.setText(it.memberEmail)
                        passwordEditText.setText(it.memberPassword)
                    }
                }
            }
        }
        // This observer handles the result of update(). LOADING is skipped, so the dialog opened
        // on submit stays up until a final status arrives.
        accountViewModel.accountLiveData.observe(viewLifecycleOwner) { content ->
            if (content.status == Content.Status.LOADING) return@observe
            UtilMethods.hideLoading()
            // Only SUCCESS with code 3000 counts as saved. SUCCESS with any other code gets the
            // same error message as ERROR.
            if (content.status == Content.Status.SUCCESS && content.data!!.code == 3000) {
                // fetchMember reads these same keys, so the next load uses the new email and
                // password.
                UserPreferences.setPreference("namefield_key", nameEditText.text.toString())
                UserPreferences.setPreference("username_key", emailEditText.text.toString())
                UserPreferences.setPreference("password_key", passwordEditText.text.toString())
                activity.drawer!!.updateDrawer()
                UtilMethods.showToast(requireContext(), getString(R.string.account_updated_msg))
            } else {
                requireActivity().displayErrorMessage(getString(R.string.error_title), getString(R.string.content_add_error))
            }
        }
        // Loads the member by the stored email and password. The result arrives in the
        // memberLiveData observer registered above.
        accountViewModel.fetchMember(mapOf(
            "email" to UserPreferences.getPreference("username_key"),
            "password" to UserPreferences.getPreference("password_key")))
    }

    private fun update() {
        // All three fields are validated without stopping at the first bad one, so every error
        // shows at once.
        nameEditText.validate(getString(R.string.registration_name_validation_error)) { it.isNotEmpty() }
        emailEditText.validate(getString(R.string.registration_email_validation_error)) { it.isValidEmail() }
        passwordEditText.validate(getString(R.string.registration_password_validation_error)) { it.isNotEmpty() }
        // The update is sent only if none of the three fields carries an error after validation.
        if (nameEditText.error == null && emailEditText.error == null && passwordEditText.error == null) {
            UtilMethods.showLoading(requireContext())
            accountViewModel.updateMember(mapOf(
                "ID" to UserPreferences.getPreference("authkey"),
                "name" to nameEditText.text.toString(),
                "email" to emailEditText.text.toString(),
                "password" to passwordEditText.text.toString()))
        }
    }

    private fun takePhoto() {
        // With the camera permission the capture intent starts at once. Otherwise the answer to
        // the request arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), AccountFragmentKt.REQUEST_PHOTO)
        } else {
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(Manifest.permission.CAMERA), AccountFragmentKt.PERMISSION_REQUEST_CAMERA)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // firstOrNull treats an empty result, as from an interrupted request, like a denial. A
        // grant retries takePhoto, which now takes the first branch.
        if (requestCode == AccountFragmentKt.PERMISSION_REQUEST_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        }
    }

    /**
     * Keeps the camera's picture as the profile photo that this screen and the drawer show.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The capture intent sets no output location, so the camera returns a small thumbnail
        // Bitmap under the "data" extra. Anything else there yields null.
        val photo = data?.extras?.get("data") as? Bitmap
        // A wrong request code, a cancelled capture or a missing bitmap each leave the stored
        // photo untouched.
        if (requestCode != AccountFragmentKt.REQUEST_PHOTO || resultCode != Activity.RESULT_OK || photo == null) return
        // The photo goes to one fixed file in app-private storage, so each new photo overwrites
        // the last.
        val file = File(requireContext().filesDir, "profile_image.jpg")
        // use closes the stream even if compress throws; 90 is the JPEG quality on a scale of 0 to
        // 100.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // showPhoto and the drawer both find the photo through this stored path.
        UserPreferences.setPreference("profile_image_key", file.path)
        showPhoto()
        (activity as BaseActivity).drawer!!.updateDrawer()
    }

    private fun showPhoto() {
        val path = UserPreferences.getPreference("profile_image_key")
        // An empty stored path means no photo has been taken yet, so the default image shows.
        if (path.isEmpty()) profileImage.setImageResource(R.drawable.default_profile)
        else profileImage.setImageBitmap(PictureUtilsKt.getScaledBitmap(path, requireActivity()))
    }
}
