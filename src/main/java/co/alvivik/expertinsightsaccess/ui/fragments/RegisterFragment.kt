/*
 * Runs the account registration screen: it validates name, email and password, submits them
 * through RegisterViewModel, and reacts to four LiveData streams that form a chain. On view
 * creation it loads the member screen setup, which fills the description and call-to-action texts.
 * A successful registration stores the member id under "authkey", then looks up the "Free" tag.
 * When the tag is found, it links that tag to the stored id, and a final dialog closes the
 * activity. The loading spinner is shown before the screen load and before registration, and it is
 * hidden by whichever stream responds.
 */
package co.alvivik.expertinsightsaccess.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.alvivik.expertinsightsaccess.R
import co.alvivik.expertinsightsaccess.data.Content
import co.alvivik.expertinsightsaccess.data.MemberContentScreen
import co.alvivik.expertinsightsaccess.data.SubTable
import co.alvivik.expertinsightsaccess.ui.activities.BaseActivity
import co.alvivik.expertinsightsaccess.ui.activities.BrowserActivity
import co.alvivik.expertinsightsaccess.ui.activities.MemberContentActivity
import co.alvivik.expertinsightsaccess.ui.activities.RegisterActivity
import co.alvivik.expertinsightsaccess.utilities.AlertDialogHelper
import co.alvivik.expertinsightsaccess.utilities.UserPreferences
import co.alvivik.expertinsightsaccess.utilities.UtilMethods
import co.alvivik.expertinsightsaccess.utilities.displayErrorMessage
import co.alvivik.expertinsightsaccess.utilities.hideKeyboard
import co.alvivik.expertinsightsaccess.utilities.isValidEmail
import co.alvivik.expertinsightsaccess.utilities.validate
import co.alvivik.expertinsightsaccess.viewmodels.RegisterViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.onesignal.OneSignal
import org.json.JSONException
import org.json.JSONObject

class RegisterFragment : Fragment() {
    /**
     * Nullable and called only through safe calls, so while it is null every submit, fetch and
     * observe is silently skipped.
     */
    private var registerViewModel: RegisterViewModel? = null
    private lateinit var nameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var descrTextView: TextView
    private lateinit var actionBarTextView: TextView
    private lateinit var submitBtn: Button
    private lateinit var actionBarView: View
    /**
     * Assigned only when the member screen request succeeds with at least one item; the action bar
     * click handler checks isInitialized before reading it.
     */
    private lateinit var memberScreen: MemberContentScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this fragment instance across configuration changes, so the fields and the
        // ViewModel reference survive rotation.
        retainInstance = true

        // Scoped to this fragment, so the same RegisterViewModel and its LiveData are returned
        // each time this fragment asks for it.
        registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.opt_login, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_registration, container, false)

        nameEditText = view.findViewById(R.id.nameET)
        emailEditText = view.findViewById(R.id.emailET)
        passwordEditText = view.findViewById(R.id.passwordET)

        descrTextView = view.findViewById(R.id.descr)
        submitBtn = view.findViewById(R.id.submitBtn)
        actionBarView = view.findViewById(R.id.callActionBar)
        actionBarTextView = view.findViewById(R.id.callActionBarText)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_login -> {
                (activity as RegisterActivity).showLogin(arguments!!)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, so each start replaces the previous listener instead of adding another.
        submitBtn.setOnClickListener {
            // All three validate calls run before the check below, so every bad field is flagged
            // in one tap rather than only the first one.
            nameEditText.validate(getString(R.string.registration_name_validation_error)) { s ->
                s.isNotEmpty()
            }
            emailEditText.validate(getString(R.string.registration_email_validation_error)) { s ->
                s.isValidEmail()
            }
            passwordEditText.validate(getString(R.string.registration_password_validation_error)) { s ->
                s.isNotEmpty()
            }
            // Submits only when none of the three fields holds an error after validation.
            if (nameEditText.error == null && emailEditText.error == null && passwordEditText.error == null) {
                hideKeyboard(activity!!)
                UtilMethods.showLoading(context!!)
                // A LinkedHashMap keeps the entries in the order name, email, password.
                val userInfo: HashMap<String, String> = LinkedHashMap()
                userInfo["name"] = nameEditText.text.toString()
                userInfo["email"] = emailEditText.text.toString()
                userInfo["password"] = passwordEditText.text.toString()
                // The spinner shown above stays visible until registerLiveData reports ERROR, or
                // SUCCESS with a code other than 3000; after 3000 it stays up through the Free tag
                // lookup.
                registerViewModel?.addMember(userInfo)
            }
        }
        actionBarView.setOnClickListener {
            // Does nothing until the member screen has loaded and both the register URL and its
            // text are non-empty.
            if (::memberScreen.isInitialized && !TextUtils.isEmpty(memberScreen.formatRegisterActionBarUrl) && !TextUtils.isEmpty(
                    memberScreen.registerActionBarText
                )
            ) {
                startActivity(
                    BrowserActivity.newIntent(
                        requireContext(),
                        Uri.parse(memberScreen.formatRegisterActionBarUrl)
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity).drawer!!.showBackButton(true)
        (activity as BaseActivity).supportActionBar?.setTitle(getString(R.string.actionbar_account_registration_text))
        // The spinner stays up until memberScreenLiveData reports ERROR or SUCCESS.
        UtilMethods.showLoading(context!!)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        registerViewModel?.memberScreenLiveData?.observe(viewLifecycleOwner) { response ->
            //loading states are handled here
            when {
                response.status == Content.Status.LOADING -> {
                    println("Data is loading...")
                }
                //Error state is handled here
                response.status == Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    val e = response.exception
                    e!!.printStackTrace()
                    activity!!.displayErrorMessage(
                        getString(R.string.error_title),
                        getString(R.string.content_get_error)
                    )
                }
                //success state is handled here
                response.status == Content.Status.SUCCESS -> {
                    UtilMethods.hideLoading()
                    if (response.data!!.isNotEmpty()) {
                        // Only the first entry is used; any further entries are ignored.
                        memberScreen = response.data!![0]
                        updateUI()
                    } else {
                        activity!!.displayErrorMessage(
                            getString(R.string.no_content_title),
                            getString(R.string.no_member_screen_setup_text)
                        )
                    }
                }
            }

        }
        registerViewModel?.registerLiveData?.observe(viewLifecycleOwner) { response ->
            when {
                response.status == Content.Status.LOADING -> {
                    println("Data is loading...")
                }
                response.status == Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    val e = response.exception
                    e!!.printStackTrace()
                    activity!!.displayErrorMessage(
                        getString(R.string.error_title),
                        getString(R.string.content_add_error)
                    )
                }
                response.status == Content.Status.SUCCESS -> {
                    // The result code chooses the branch: 3000 continues the sign-up chain, 3002
                    // reports a duplicate email, and any other code shows a generic failure with
                    // the server message logged.
                    when (response.data!!.code) {
                        // The spinner is left showing here; it is hidden later by the
                        // contentTagLiveData observer.
                        3000 -> {
                            val customer = response.data!!.data
                            val customerId = customer!!.ID ?: ""
                            // This must be stored before getFreeTag runs, because addTag later
                            // reads the member id back from "authkey" rather than receiving it as
                            // a parameter.
                            UserPreferences.setPreference("authkey", customerId)
                            UserPreferences.setPreference("namefield_key", nameEditText.text.toString())
                            UserPreferences.setPreference("username_key", emailEditText.text.toString())
                            UserPreferences.setPreference("password_key", passwordEditText.text.toString())
                            val onesignalTags = JSONObject()
                            try {
                                onesignalTags.put("Name", nameEditText.text.toString())
                                onesignalTags.put("Email", emailEditText.text.toString())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // Tags the push notification user with the name and email just
                            // entered; a JSONException only skips the failing put.
                            OneSignal.sendTags(onesignalTags)

                            //firebase sign up event
                            val firebaseAnalytics = (activity as BaseActivity).firebaseAnalytics
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP) {
                                param(FirebaseAnalytics.Param.METHOD, "android")
                                param("user_name", emailEditText.text.toString())
                            }
                            // Starts the second step of the chain; its result arrives on
                            // contentTagLiveData.
                            getFreeTag()
                        }
                        3002 -> {
                            UtilMethods.hideLoading()
                            UtilMethods.printLogInfo(
                                "RegisterFragment", "Update Failed: " + "email address already in use"
                            )
                            AlertDialogHelper(
                                context!!,
                                getString(R.string.registration_unsuccessful_title),
                                getString(R.string.registration_unique_email_msg)
                            )
                                .apply { positiveButton("Ok") {} }
                                .create().show()
                        }
                        else -> {
                            val serverMsg = response.data!!.message ?: ""
                            UtilMethods.hideLoading()
                            UtilMethods.printLogInfo(
                                "RegisterFragment",
                                "Update Failed: " + response.data!!.code + "  " + serverMsg
                            )
                            AlertDialogHelper(
                                context!!,
                                getString(R.string.registration_unsuccessful_title),
                                getString(R.string.registration_unsuccessful_msg)
                            )
                                .apply { positiveButton("Ok") {} }
                                .create().show()
                        }
                    }
                }
            }
        }
        registerViewModel?.contentTagLiveData?.observe(viewLifecycleOwner) { response ->
            var fetchFailed = false
            when {
                response.status == Content.Status.LOADING -> {
                    println("Data is loading...")
                }
                response.status == Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    UtilMethods.printLogInfo("RegisterFragment", "Error in fetch of Free Tag...")
                    val e = response.exception
                    e!!.printStackTrace()

                    fetchFailed = true
                }
                response.status == Content.Status.SUCCESS -> {
                    UtilMethods.hideLoading()
                    if (response.data!!.isNotEmpty()) {
                        // On success, no dialog is shown here; the closing dialog comes from
                        // memberTagLiveData after addTag completes.
                        addTag(response.data!![0].id)
                    } else {
                        UtilMethods.printLogInfo("RegisterFragment", "Could not get Free Tag...")
                        fetchFailed = true

                    }
                }
            }

            // Picks the message by how the screen was opened. For example, if the arguments
            // contain "intent_contest" but not "intent_item_track", the contest message is used.
            val msgString: String = when {
                arguments!!.containsKey("intent_item_track") -> {
                    getString(R.string.login_successful_track_msg)
                }
                arguments!!.containsKey("intent_contest") -> {
                    getString(R.string.login_successful_contest_msg)
                }
                else -> {
                    getString(R.string.registration_successful_msg)
                }
            }

            // Even when the Free tag lookup fails, registration is reported as successful, because
            // the member was already created.
            if (fetchFailed) {
                AlertDialogHelper(
                    context!!,
                    getString(R.string.registration_successful_title),
                    msgString
                )
                    .apply {
                        positiveButton("Ok") {
                            // MemberContentActivity is opened only for a plain registration; with
                            // either flag present the activity just finishes and returns to its
                            // caller.
                            if (!arguments!!.containsKey("intent_item_track") && !arguments!!.containsKey("intent_contest")) {
                                startActivity(
                                    MemberContentActivity.newIntent(
                                        activity!!
                                    )
                                )
                            }
                            activity!!.finish()
                        }
                    }
                    .create().show()
            }
        }
        // The spinner is hidden on every emission, LOADING included.
        registerViewModel?.memberTagLiveData?.observe(viewLifecycleOwner) { response ->
            UtilMethods.hideLoading()
            when {
                response.status == Content.Status.LOADING -> {
                    println("Data is loading...")
                }
                //Error state is handled here
                response.status == Content.Status.ERROR -> {
                    UtilMethods.hideLoading()
                    val e = response.exception
                    e!!.printStackTrace()
                }
                //success state is handled here
                response.status == Content.Status.SUCCESS -> {
                    when (response.data!!.code) {
                        3000 -> {
                            UtilMethods.printLogInfo("RegisterFragment", "*** Success Status of Add Member Content Tag")
                            // On success, a local "Free" membership entry is saved and a push tag
                            // is sent, so both the local tags and the notification tags record the
                            // Free tag.
                            val tag = SubTable("", "Free")
                            UserPreferences.addMemberTag(listOf(tag))
                            val onesignalTags = JSONObject()
                            try {
                                onesignalTags.put("Free", "Yes")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            OneSignal.sendTags(onesignalTags)
                        }
                        else -> {
                            // Any other code is only logged; the dialog below still closes the
                            // screen.
                            val serverMsg = response.data!!.message
                            UtilMethods.printLogInfo(
                                "RegisterFragment",
                                "Update Free Tag Failed: " + response.data!!.code + "  " + serverMsg
                            )
                        }
                    }

                }
            }
            // The member exists once registered, so a failed tag update still ends registration.
            if (response.status != Content.Status.LOADING) {
                // Unlike the contentTagLiveData path, this dialog always uses the plain
                // registration message, whatever flags are present.
                AlertDialogHelper(
                    context!!,
                    getString(R.string.registration_successful_title),
                    getString(R.string.registration_successful_msg)
                )
                    .apply {
                        positiveButton("Ok") {
                            if (!arguments!!.containsKey("intent_item_track") && !arguments!!.containsKey("intent_contest")) {
                                startActivity(
                                    MemberContentActivity.newIntent(
                                        activity!!
                                    )
                                )
                            }
                            // The activity is finished in both cases; for a plain registration,
                            // MemberContentActivity has already been started.
                            activity!!.finish()
                        }
                    }
                    .create().show()
            }
        }

    }

    /**
     * Shows the registration description and call-to-action text, then persists the member and
     * account call-to-action texts and URLs under fixed preference keys.
     */
    private fun updateUI() {
        descrTextView.text = memberScreen.registerDescr
        actionBarTextView.text = memberScreen.registerActionBarText
        // These values are written on each successful screen load, so the most recent load
        // replaces earlier ones.
        UserPreferences.setPreference("member_descr_key", memberScreen.memberDescr)
        UserPreferences.setPreference("member_callactiontext_key", memberScreen.memberActionBarText)
        UserPreferences.setPreference("member_callactionurl_key", memberScreen.formatMemberActionBarUrl)
        UserPreferences.setPreference("account_callactiontext_key", memberScreen.registerActionBarText)
        UserPreferences.setPreference("account_callactionurl_key", memberScreen.formatRegisterActionBarUrl)
    }

    /**
     * Queries tags whose name is "Free"; the result is delivered to the contentTagLiveData
     * observer, which uses only the first match.
     */
    private fun getFreeTag() {
        val query: HashMap<String, String> = HashMap()
        query["tag"] = "Free"
        registerViewModel?.fetchTags(query)
    }

    /**
     * Links the member stored under "authkey" to the given tag id; the outcome arrives on
     * memberTagLiveData.
     */
    fun addTag(tagId: String) {
        // This relies on the 3000 branch of registration having already written "authkey".
        val memberId = UserPreferences.getPreference("authkey")
        val query: HashMap<String, String> = HashMap()
        query["member"] = memberId
        query["tag"] = tagId
        registerViewModel?.addMemberTag(query)
    }

    companion object {
        /**
         * The args bundle is required, since the menu handler and the tag observers read it with a
         * non-null assertion; its "intent_item_track" and "intent_contest" keys decide the
         * messages and where the screen goes after registration.
         */
        fun newInstance(args: Bundle): RegisterFragment {
            return RegisterFragment().apply {
                arguments = args
            }
        }
    }
}
