/*
 * Drives FloatingActionButtonContent through sign-in and data states by changing Compose state
 * between assertions and counting clickable nodes. Sign-in depends on a "token" entry in the
 * "settings" shared preferences. key(signedIn) throws the content away and rebuilds it when the
 * flag flips, so it is composed again after the token is written. Each click lands in calls: the
 * favourite callback adds a string, and the other callback adds whatever event it receives.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import org.cyvolor.shikiapp.shared.events.ContentDetailEvent
import org.cyvolor.shikiapp.shared.models.states.BaseDialogState
import org.cyvolor.shikiapp.shared.models.ui.UserRate
import org.cyvolor.shikiapp.shared.network.response.AsyncData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FloatingActionButtonTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun hiddenWithoutTokenThenFavouriteAndRate() {
        // Only serves as the key that forces the content to recompose once the token exists.
        var signedIn by mutableStateOf(false)
        var userRate by mutableStateOf<AsyncData<UserRate?>?>(null)
        var favoured by mutableStateOf<AsyncData<Boolean>>(AsyncData.Loading)
        val calls = mutableListOf<Any>()
        rule.setContent {
            key(signedIn) { FloatingActionButtonContent(userRate, favoured, true, { calls += "favourite" }) { calls += it } }
        }
        // Without a token, no clickable node is composed.
        rule.onAllNodes(hasClickAction()).assertCountEquals(0)

        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
            .edit().putString("token", "secret").commit()
        signedIn = true
        rule.waitForIdle()
        // After sign-in there is one button. While favoured is still Loading, clicking it records
        // nothing.
        rule.onAllNodes(hasClickAction()).assertCountEquals(1)
        rule.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(emptyList<Any>(), calls)
        // Once favoured has loaded, the same button reports "favourite".
        favoured = AsyncData.Success(true)
        rule.waitForIdle()
        rule.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(listOf<Any>("favourite"), calls)

        // A loaded but null user rate adds a second clickable button beside the favourite one.
        userRate = AsyncData.Success(null)
        rule.waitForIdle()
        val buttons = rule.onAllNodes(hasClickAction())
        buttons.assertCountEquals(2)
        buttons[0].performClick()
        buttons[1].performClick()
        // The comparison is by set because the test does not fix which of the two buttons comes
        // first. The size of 3 shows that each of the three clicks added exactly one entry.
        assertEquals(setOf("favourite", ContentDetailEvent.ToggleDialog(BaseDialogState.Media.Rate)), calls.toSet())
        assertEquals(3, calls.size)
    }
}
