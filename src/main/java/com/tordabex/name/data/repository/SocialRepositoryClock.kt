package com.tordabex.name.data.repository

private object SocialRepositoryClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
