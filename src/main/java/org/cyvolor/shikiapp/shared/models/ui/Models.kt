/*
 * Immutable UI records. Related and Franchise describe linked titles with a poster, a kind and a
 * ResourceText season or year; Video holds an optional name, a preview image and a url.
 */
package org.cyvolor.shikiapp.shared.models.ui

import org.cyvolor.shikiapp.shared.utils.ResourceText
import org.cyvolor.shikiapp.shared.utils.enums.Kind
import org.cyvolor.shikiapp.shared.utils.enums.Status

data class Related(
    val title: String,
    val poster: String,
    val score: String,
    val relationText: String,
    val kind: Kind,
    val season: ResourceText,
    val status: Status
)

data class Franchise(val title: String, val poster: String, val kind: Kind, val year: ResourceText)

data class Video(val name: String?, val imageUrl: String, val url: String)

class UserRate

class Comment
