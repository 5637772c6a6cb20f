package com.tordabex.name.repository

import com.google.gson.reflect.TypeToken

// Keeps the generic list type so Gson can read a list of tag strings
private class TagsListType : TypeToken<List<String>>()
