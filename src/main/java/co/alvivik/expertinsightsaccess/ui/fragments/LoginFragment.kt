/*
 * Signs a member in. login validates both fields, then asks LoginViewModel for the member matching
 * the email and password, and the memberLiveData observer handles the answer. A non-empty result
 * stores the member's token and name, with the typed email and password, in UserPreferences. It
 * then runs a foreground refresh and shows a confirmation dialog. The arguments pick that dialog's
 * message and decide whether MemberContentActivity starts before this activity finishes. The
 * loading indicator shown on submit is hidden on every ERROR or SUCCESS answer.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.MemberContentActivity
import co.alvivik.expertinsightsaccess.utilities.AlertDialogHelper
import co.alvivik.expertinsightsaccess.utilities.ForegroundBackgroundListener
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.hideKeyboard
import co.alvivik.expertinsightsaccess.utilities.isValidEmail
import co.alvivik.expertinsightsaccess.utilities.validate
import co.alvivik.expertinsightsaccess.viewmodels.LoginViewModel

/**
 * Signs in a member found by email and password.
 */
class LoginFragment : Fragment() {
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than to its view, so it is created once and kept across
        // view re-creation.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        emailEditText = view.findViewById(R.id.emailET)
        passwordEditText = view.findViewById(R.id.passwordET)
        view.findViewById<Button>(R.id.submitBtn).setOnClickListener { login() }
        return view
    }

    private fun login() {
        emailEditText.validate(getString(R.string.registration_email_validation_error)) { it.isValidEmail() }
        passwordEditText.validate(getString(R.string.registration_password_validation_error)) { it.isNotEmpty() }
        // validate sets the error to null once a field passes, so a corrected form goes through on
        // the next tap.
        if (emailEditText.error == null && passwordEditText.error == null) {
            requireActivity().hideKeyboard()
            UtilMethods.showLoading(requireContext())
            // The typed text is sent as it is, without trimming.
            loginViewModel.fetchMember(mapOf("email" to emailEditText.text.toString(), "password" to passwordEditText.text.toString()))
        }
    }

    /**
     * The host must be a BaseActivity with a non-null drawer, or this throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as BaseActivity).drawer!!.showBackButton(true)
        (activity as BaseActivity).supportActionBar?.title = getString(R.string.actionbar_login_text)
        loginViewModel.memberLiveData.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Content.Status.LOADING -> println("Data is loading...")
                Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    response.exception!!.printStackTrace()
                    requireActivity().displayErrorMessage(getString(R.string.error_title), getString(R.string.content_get_error))
                }
                Content.Status.SUCCESS -> {
                    UtilMethods.hideLoading()
                    val members = response.data!!
                    // A wrong email or password arrives here as a successful request that matched
                    // no member.
                    if (members.isEmpty()) {
                        requireActivity().displayErrorMessage(getString(R.string.login_unsuccessful_title), getString(R.string.login_unsuccessful_msg))
                    } else {
                        // Signed in; the foreground refresh stores the rest of the member.
                        UserPreferences.setPreference("authkey", members[0].token)
                        UserPreferences.setPreference("namefield_key", members[0].memberName)
                        // The email and password stored are read from the fields, not from the
                        // response.
                        UserPreferences.setPreference("username_key", emailEditText.text.toString())
                        UserPreferences.setPreference("password_key", passwordEditText.text.toString())
                        ForegroundBackgroundListener().onMoveToForeground()
                        showSignedIn()
                    }
                }
            }
        }
    }

    private fun showSignedIn() {
        val args = requireArguments()
        // A caller that passed "intent_item_track" or "intent_contest" gets control back when this
        // activity finishes. Otherwise MemberContentActivity is started first.
        val returning = args.containsKey("intent_item_track") || args.containsKey("intent_contest")
        val message = when {
            // If both keys are present, the item-track message wins.
            args.containsKey("intent_item_track") -> R.string.login_successful_track_msg
            args.containsKey("intent_contest") -> R.string.login_successful_contest_msg
            else -> R.string.login_successful_msg
        }
        // The dialog cannot be cancelled, so OK is the only way on.
        AlertDialogHelper(requireContext(), getString(R.string.login_successful_title), getString(message)).apply {
            positiveButton(android.R.string.ok) {
                if (!returning) startActivity(MemberContentActivity.newIntent(requireActivity()))
                requireActivity().finish()
            }
        }.create().show()
    }
}
