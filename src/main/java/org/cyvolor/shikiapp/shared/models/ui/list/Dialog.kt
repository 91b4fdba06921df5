package org.cyvolor.shikiapp.shared.models.ui.list

/**
 * A conversation with another user, shown by its last message.
 */
data class Dialog(val id: Long, val nickname: String, val avatar: String, val lastMessage: String)
