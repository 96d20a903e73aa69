/*
 * Asks the user for dangerous permissions that pluggable sources declare, first with an
 * explanation dialog and then with the system prompt. requestDangerousPermissions gathers
 * permissions from every ExternalPermissionsSource that ServiceLoader finds. It drops those
 * already requested or granted, builds the dialog text and suspends on a deferred. The dialog's
 * result arrives in onResult, which launches the system request registered in onCreate; that
 * request's callback hands this instance and the answers to OnSystemRequestResultContinuation.
 * Registration happens through the activity lifecycle, so the instance must exist before the
 * activity is started, when registerForActivityResult would throw.
 */
package com.ixtenix.felis.permissions.external

import analytics2.AnalyticsService
import app.navigation.Destination
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.hank2.R
import permissions.external.ContextHolder
import permissions.external.EXPLANATION_REQ_CODE
import permissions.external.ExternalPermissionsRepository
import permissions.external.ExternalPermissionsRequester
import permissions.external.ExternalPermissionsSource
import permissions.external.OnSystemRequestResultContinuation
import java.util.Locale
import java.util.ServiceLoader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExternalPermissionsRequestImpl(
    private val activity: FragmentActivity,
    private val activityScope: CoroutineScope,
    private val navigation: Navigation,
    internal val analytics: AnalyticsService,
    internal val repository: ExternalPermissionsRepository,
    private val permissionExplanationFactory: ContextHolder
) : ExternalPermissionsRequester,
    DefaultLifecycleObserver,
    Navigation.NavigationResultListener {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Permissions still to ask for, stored before the dialog is shown; onResult launches the
     * system prompt with them.
     */
    internal var pendingPermissions: List<String>? = null
    /**
     * The deferred that the running requestDangerousPermissions call awaits; a new one is stored
     * for each request that reaches the dialog.
     */
    internal var permissionsDeferred: CompletableDeferred<Unit>? = null

    /**
     * Blocks overlapping requests; the finally block resets it on early returns and exceptions
     * alike.
     */
    private var isRequesting = false

    init {
        // If the activity is already created, adding the observer dispatches onCreate at once, so
        // the launcher is registered either here or at creation.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        requestPermissionLauncher =
            activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
            // Resumes the caller suspended in requestDangerousPermissions once the answers are
            // stored, whether or not anything was granted.
            activityScope.launch {
                OnSystemRequestResultContinuation(this@ExternalPermissionsRequestImpl, result).execute()
            }
        }

        // onDestroy without a parameter removes this listener again.
        navigation.addResultListener(activity, this)
    }

    override fun onResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?
    ): Boolean {
        // Returning false leaves results for other request codes unhandled by this listener.
        if (requestCode != EXPLANATION_REQ_CODE) {
            return false
        }
        // Launches regardless of resultCode; with no pending permissions nothing is launched, yet
        // the result still counts as handled.
        pendingPermissions?.let {
            requestPermissionLauncher.launch(it.toTypedArray(), null)
        }
        return true
    }

    /**
     * Removes the permissions that have already been requested from [permissionsToRequest].
     */
    private suspend fun removeAlreadyRequestedPermissions(
        permissionsToRequest: MutableList<String>
    ) {
        val requestedPermissions = repository.getRequestedPermissions()
        // The list comes from a set, so removing one occurrence per requested permission is
        // enough.
        for (requestedPermission in requestedPermissions) {
            permissionsToRequest.remove(requestedPermission)
        }
    }

    /**
     * Removes the currently granted permissions from [permissionsToRequest] and marks them as requested.
     */
    private suspend fun removeGrantedPermissions(permissionsToRequest: MutableList<String>) {
        // For example, with [CAMERA, RECORD_AUDIO] and only CAMERA granted, the list becomes
        // [RECORD_AUDIO] and {CAMERA} is saved as requested.
        val alreadyGrantedPermissions = permissionsToRequest.filter { permission ->
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (alreadyGrantedPermissions.isNotEmpty()) {
            permissionsToRequest.removeAll(alreadyGrantedPermissions)

            // Saved as requested so that later runs drop them in
            // removeAlreadyRequestedPermissions.
            repository.savePermissionsRequested(alreadyGrantedPermissions.toSet())
        }
    }

    override suspend fun requestDangerousPermissions() {
        // A concurrent second call throws IllegalStateException before the try, so it does not
        // clear the running call's flag.
        check(!isRequesting)
        isRequesting = true
        try {

        val activity = this.activity
        // The set merges a permission declared by several sources; the mutable list allows the
        // removals below.
        val permissionsToRequest =
            mutableSetOf<String>().apply {
                // All sources are loaded first, then asked for their permissions
                val externalPermissionsSources = mutableListOf<ExternalPermissionsSource>()
                for (loader in ServiceLoader.load(
                    ExternalPermissionsSource::class.java,
                    ExternalPermissionsSource::class.java.classLoader
                )) {
                    loader.load(Unit)
                    externalPermissionsSources.add(loader)
                }
                for (source in externalPermissionsSources) {
                    addAll(source.getPermissionsToRequest(activity))
                }
            }.toMutableList()

        if (permissionsToRequest.isEmpty()) {
            return
        }

        // The limit applies before any filtering, so five declared permissions fail even if all
        // were requested before.
        if (permissionsToRequest.size > 4) {
            error("There are too many external permissions registered, we will spam user too much. Revisit permissions!")
        }

        // Already requested permissions go first and granted ones second; either step may empty
        // the list and end the call without a dialog.
        removeAlreadyRequestedPermissions(permissionsToRequest)

        if (permissionsToRequest.isEmpty()) {
            return
        }

        removeGrantedPermissions(permissionsToRequest)

        if (permissionsToRequest.isEmpty()) {
            return
        }

        val deferred = CompletableDeferred<Unit>()

        // Stored before navigating, so onResult finds the list when the dialog returns.
        this.pendingPermissions = permissionsToRequest
        this.permissionsDeferred = deferred

        val message = buildString {
            append(permissionExplanationFactory.context.getString(R.string.external_permission_explanation_description))
            append('\n')
            append('\n')

            // Permissions that share an explanation text produce only one bullet.
            val explanationResources = HashSet<String>()

            for ((index, permission) in permissionsToRequest.withIndex()) {
                // For example, android.permission.CAMERA becomes CAMERA and is looked up as the
                // string resource external_permission_explanation_camera.
                val name = permission.substringAfterLast(".")
                val explanationResource =
                    String.format(
                        Locale.ROOT,
                        "external_permission_explanation_%s",
                        name,
                    ).lowercase(Locale.ROOT)
                val resId = permissionExplanationFactory.context.resources.getIdentifier(
                    explanationResource,
                    "string",
                    permissionExplanationFactory.context.packageName
                )
                if (resId != 0) {
                    val resourceValue = permissionExplanationFactory.context.getString(resId)
                    if (explanationResources.contains(resourceValue).not()) {
                        explanationResources.add(resourceValue)

                        append("\u2022 $resourceValue")
                        append('\n')
                        // A blank line follows every bullet except the one for the last permission
                        // in the list.
                        if (index < permissionsToRequest.size - 1) {
                            append('\n')
                        }
                    }
                } else {
                    // A permission with no explanation resource aborts the whole request with
                    // IllegalStateException.
                    error("Explanation for permission '$permission' is missing")
                }
            }
        }

        val title = permissionExplanationFactory.context.getString(R.string.external_permission_explanation_title)
        val positiveButtonText = permissionExplanationFactory.context.getString(R.string.external_permission_explanation_button_positive)
        // The dialog cannot be cancelled and has only a positive button; its result should come
        // back to onResult under EXPLANATION_REQ_CODE.
        val args = Destination.ConfirmationDialog(
            title = title,
            message = message,
            positiveButton = positiveButtonText,
            isCancelable = false
        )

        navigation
            .navigate(
                args,
                EXPLANATION_REQ_CODE
            )

        // Suspends until permissionsDeferred is completed; if the caller is cancelled here,
        // finally still runs.
        deferred.await()
        } finally {
            isRequesting = false
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * The lifecycle event does nothing; cleanup happens only in the parameterless onDestroy below.
     */
    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Undoes the observer added in init and the result listener added in onCreate.
     */
    override fun onDestroy() {
        activity.lifecycle.removeObserver(this)
        navigation.removeResultListener(this)
    }
}
