/*
 * Names the app's icons by their use and maps each one to a Material vector. Templates draw them
 * through VectorIcon, as the message templates do with trash, bookmark and check. Every entry is a
 * getter, so each read fetches the vector from Material's icon objects and Icons holds no state of
 * its own. Swapping one line here changes that icon everywhere it is used.
 */
package org.cyvolor.shikiapp.shared.ui.theme

import androidx.compose.material.icons.Icons.AutoMirrored
import androidx.compose.material.icons.Icons.Filled
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Mail
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SentimentVeryDissatisfied
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons, from Material's icon sets. */
object Icons {
    val add: ImageVector get() = Filled.Add
    val anime: ImageVector get() = Filled.Movie
    /**
     * AutoMirrored icons flip in right-to-left layouts, so arrows point the right way in either
     * direction; exitApp, keyboardArrowRight and manga are mirrored the same way.
     */
    val arrowBack: ImageVector get() = AutoMirrored.Filled.ArrowBack
    val arrowForward: ImageVector get() = AutoMirrored.Filled.ArrowForward
    val bookmark: ImageVector get() = Filled.Bookmark
    val check: ImageVector get() = Filled.Check
    val close: ImageVector get() = Filled.Close
    val clubs: ImageVector get() = Filled.Groups
    val comments: ImageVector get() = Filled.Forum
    val edit: ImageVector get() = Filled.Edit
    val exitApp: ImageVector get() = AutoMirrored.Filled.ExitToApp
    val favorite: ImageVector get() = Filled.Favorite
    val keyboardArrowRight: ImageVector get() = AutoMirrored.Filled.KeyboardArrowRight
    val mail: ImageVector get() = Filled.Mail
    val manga: ImageVector get() = AutoMirrored.Filled.MenuBook
    val moreVertical: ImageVector get() = Filled.MoreVert
    val refresh: ImageVector get() = Filled.Refresh
    val settings: ImageVector get() = Filled.Settings
    val smileBad: ImageVector get() = Filled.SentimentVeryDissatisfied
    /**
     * trash is Material's Delete icon; the message templates build three separate slots from it.
     */
    val trash: ImageVector get() = Filled.Delete
}
