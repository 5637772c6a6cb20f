package com.tordabex.name.repository

import com.tordabex.name.data.QuestRequirement
import com.google.gson.reflect.TypeToken

// Keeps the generic list type so Gson can read a list of quest requirements
private class QuestRequirementsType : TypeToken<List<QuestRequirement>>()
