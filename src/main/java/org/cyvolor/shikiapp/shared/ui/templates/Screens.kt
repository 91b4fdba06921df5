/*
 * Shared full-screen states for loaded data: a centered spinner, an error message with a retry
 * button, and a switcher that animates between them and the content according to a Response.
 * AnimatedScreen picks one of the three by the Response's case. It calls the caller's retry from
 * the error screen and hands loaded data to content. AnimatedDialogScreen is a separate sliding
 * overlay. Its top-bar back button and system back both call onBack, and the caller hides it by
 * turning isVisible off.
 */
package org.cyvolor.shikiapp.shared.ui.templates

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.shared.network.response.Response
import org.jetbrains.compose.resources.stringResource
import shikiapp.composeapp.generated.resources.Res
import shikiapp.composeapp.generated.resources.text_loading_error
import shikiapp.composeapp.generated.resources.text_repeat_the_loading

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxSize, so padding passed in, as the message list
    // loaders pass 8 dp, sits outside the area the spinner is centered in.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun ErrorScreen(retry: () -> Unit) {
    // The column fills only the width; its children are spaced 8 dp apart and centered
    // horizontally inside 16 dp of padding.
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(Res.string.text_loading_error))
        // The screen keeps no state, so retry must move the Response back to Loading for
        // AnimatedScreen to show the spinner again.
        Button(onClick = retry) { Text(stringResource(Res.string.text_repeat_the_loading)) }
    }
}

/**
 * Shows a spinner while loading, ErrorScreen with retry on error, and content with the data.
 */
@Composable
fun <T, E> AnimatedScreen(data: Response<T, E>, retry: () -> Unit, content: @Composable (T) -> Unit) {
    // The content key is the Response's class, so a transition runs only when the case changes,
    // such as Loading to Success; a new Success with other data has the same key and updates
    // without animating.
    AnimatedContent(targetState = data, contentKey = { it::class }) { state ->
        when (state) {
            // Loading is matched by equality rather than with is, so it is a single value of
            // Response and not a class with data.
            Response.Loading -> LoadingScreen()
            is Response.Error -> ErrorScreen(retry)
            is Response.Success -> content(state.data)
        }
    }
}

/**
 * A full-screen page that slides in and out, with a top bar whose back button, like system back, calls onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedDialogScreen(
    isVisible: Boolean,
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // The lambda { it } gives the full width as the offset, so the page enters from the right edge
    // and leaves the same way, fading as it goes.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInHorizontally { it } + fadeIn(),
        exit = slideOutHorizontally { it } + fadeOut()
    ) {
        // BackHandler is inside AnimatedVisibility, so it takes system back only while the page is
        // composed, that is while it is shown or still animating out.
        BackHandler(onBack = onBack)
        // The Scaffold's inner padding, which leaves room for the top bar, is passed on, and
        // content must apply it to stay clear of the bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = { IconButton(onClick = onBack, content = arrowBackIcon) }
                )
            }
        ) { content(it) }
    }
}
