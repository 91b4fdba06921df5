/*
 * Covers two remembered state holders. rememberPermissionState is driven through Robolectric's
 * shadows. The test reads the request the activity recorded, grants the permission in the shadow
 * application and hands the activity the result. It also grants a permission while the activity is
 * stopped, to check that the state picks it up on resume. rememberCommentListState gets a lazy
 * paging list over CountingSource and a Boolean SharedFlow. A false event must leave the text and
 * the list alone, while a true event clears the field and causes one more load.
 */
package org.cyvolor.shikiapp.shared.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.MutableSharedFlow
import org.cyvolor.shikiapp.shared.models.ui.Comment
import org.cyvolor.shikiapp.shared.utils.permissions.PermissionState
import org.cyvolor.shikiapp.shared.utils.permissions.rememberPermissionState
import org.cyvolor.shikiapp.shared.utils.ui.CommentListState
import org.cyvolor.shikiapp.shared.utils.ui.rememberCommentListState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionAndCommentsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun permissionFollowsTheAnswerAndChangesSeenOnResume() {
        lateinit var camera: PermissionState
        lateinit var audio: PermissionState
        rule.setContent {
            camera = rememberPermissionState(Manifest.permission.CAMERA)
            audio = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
        }
        assertFalse(camera.isGranted)
        // Launched inside runOnIdle, once composition has set up the state and its launcher.
        rule.runOnIdle { camera.launchPermissionRequest() }
        // The shadow activity keeps the permissions and request code that were last passed to
        // requestPermissions.
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant is made in the shadow application as well as in the result array, so a check
        // of the real permission agrees with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        rule.runOnIdle {
            // The result is delivered by hand with the recorded request code, which completes the
            // request the launcher is waiting on.
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        rule.runOnIdle { assertTrue(camera.isGranted) }

        // Granted in the system's settings while the app was away
        assertFalse(audio.isGranted)
        // Moving to CREATED takes the activity through onPause and onStop, and RESUMED brings it
        // back through onStart and onResume.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.runOnIdle { assertTrue(audio.isGranted) }
    }

    /**
     * The Pager factory builds a new source for every generation, so the count lives in an array
     * the test owns.
     */
    private class CountingSource(private val counter: IntArray) : PagingSource<Int, Comment>() {
        override fun getRefreshKey(state: PagingState<Int, Comment>): Int? = null
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comment> {
            // Every load adds one, whether initial or a refresh. The single page has no keys, so
            // no appends follow.
            counter[0]++
            return LoadResult.Page(listOf(Comment()), null, null)
        }
    }

    @Test
    fun sentCommentClearsTheFieldAndRefreshesTheList() {
        val loads = intArrayOf(0)
        // The spare buffer slot lets tryEmit queue one event from the test thread without
        // suspending.
        val events = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
        lateinit var state: CommentListState
        rule.setContent {
            val list = remember { Pager(PagingConfig(5)) { CountingSource(loads) }.flow }.collectAsLazyPagingItems()
            state = rememberCommentListState(list, events)
        }
        // Waits for the initial load so the later count of loads is exact.
        rule.waitUntil(5_000) { loads[0] == 1 }
        rule.runOnIdle { state.textFieldState.setTextAndPlaceCursorAtEnd("a comment") }
        // A false event must leave both the text and the list untouched.
        events.tryEmit(false)
        rule.waitForIdle()
        assertEquals("a comment", state.textFieldState.text.toString())
        assertEquals(1, loads[0])
        // A true event clears the field. The refresh creates a new CountingSource, which raises
        // the count to 2.
        assertTrue(events.tryEmit(true))
        rule.waitForIdle()
        assertEquals("", state.textFieldState.text.toString())
        rule.waitUntil(5_000) { loads[0] == 2 }
    }
}
