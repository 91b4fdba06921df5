package org.cyvolor.shikiapp.shared.models.ui.list

import org.cyvolor.shikiapp.shared.network.response.AsyncData

/**
 * A message or notification; body is its HTML, linked the title it tells of, if any.
 */
data class Message(
    val id: Long,
    val from: Sender,
    val body: String,
    val createdAt: String,
    val isBroadcast: Boolean,
    val linked: Content?,
    val read: AsyncData<Boolean>,
    val isDeleting: AsyncData<Boolean>
)

data class Sender(val id: Long, val nickname: String, val avatar: String)
