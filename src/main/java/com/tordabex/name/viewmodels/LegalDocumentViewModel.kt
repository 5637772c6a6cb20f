/*
 * Fetches one legal document by its slug through PublicApiService and exposes the result as a
 * StateFlow that starts at Loading and moves to Loaded or Failed. Each new load cancels the
 * previous request job before starting its own.
 */
package com.tordabex.name.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.data.remote.api.LegalDocumentResponse
import com.tordabex.name.data.remote.api.PublicApiService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LegalDocumentViewModel(
    private val publicApiService: PublicApiService
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Loaded(val document: LegalDocumentResponse) : State()
        /** Загрузка не удалась. */
        object Failed : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    private var loadedSlug: String? = null
    private var job: Job? = null

    /** Идемпотентно: повторный вызов с тем же кодом — no-op, если загрузка не завершилась ошибкой. */
    fun load(code: LegalDocumentCode) {
        val slug = code.slug
        // The same slug is skipped while it is loading or loaded, because loadedSlug is set before
        // the request finishes; after Failed it is fetched again, so calling load again works as a
        // retry.
        if (loadedSlug == slug && _state.value !is State.Failed) return
        loadedSlug = slug
        job?.cancel()
        _state.value = State.Loading
        job = viewModelScope.launch {
            val next = try {
                State.Loaded(publicApiService.getLegalDocument(slug))
            } catch (e: CancellationException) {
                // The cancellation is rethrown so that a job replaced by a newer load ends
                // quietly; otherwise the general catch below would swallow it and set Failed.
                throw e
            } catch (e: Exception) {
                Log.w("LegalDocumentViewModel", "Failed to load legal document $slug", e)
                State.Failed
            }
            _state.value = next
        }
    }
}
