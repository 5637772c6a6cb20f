/*
 * Tests three things about workout sync. A workout submitted through SubmitActivityUseCase stays
 * PENDING locally until the unique "activity_sync" work posts it to the batch route, and it is
 * then stored as SYNCED with the server's XP. An update-required answer stops the sync while the
 * row stays PENDING and history shows BLOCKED_UPDATE. ActivitySyncPolicy turns 503, 429, 401 and
 * missing-auth failures into decisions that depend on the attempt number. Each test gets a running
 * backend and a new GameStack.
 */
package com.tordabex.name.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.GameStack
import com.tordabex.name.data.repository.OfflineFirstActivityRepository.BatchRequestException
import com.tordabex.name.domain.model.SyncStatus
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A workout saved offline, then sent by the sync worker (built through HiltWorkerFactory, see GameStack). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitySyncTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var stack: GameStack

    @Before
    fun setUp() {
        backend.start()
        stack = GameStack(context, backend)
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    /**
     * Submits a RUNNING workout stamped now and returns its temporary id. The cast fails the test
     * if the submission was not a Success.
     */
    private fun save(): String = runBlocking {
        val result = SubmitActivityUseCase(stack.activities)(
            SubmitActivityUseCase.Params("RUNNING", 30, null, 6, clientTimestamp = Instant.now()),
        )
        (result as SubmitActivityUseCase.SubmitResult.Success).tempId
    }

    @Test
    fun aWorkoutSavedOfflineIsSentInABatchByTheSyncWorkAndMarkedSynced() = runBlocking {
        // The returned user id is what backend.activities is queried by.
        val uid = stack.signIn()
        val id = save()
        assertEquals("PENDING", stack.db.activityDao().getActivityById(id)!!.syncStatus)
        assertTrue(backend.activities(uid).isEmpty())

        // The save enqueued the unique "activity_sync" work; it runs once the network is there.
        val workManager = WorkManager.getInstance(context)
        val work = workManager.getWorkInfosForUniqueWork("activity_sync").get().single()
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // Both the constraints and the initial delay must be marked met, or the work stays
        // enqueued.
        driver.setAllConstraintsMet(work.id)
        driver.setInitialDelayMet(work.id)
        GameStack.idleUntil { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        assertTrue(backend.requests().any { it.path == "/api/activity/batch" })
        // The server keeps the local temporary id as client_activity_id, which is how the row is
        // matched to the uploaded workout.
        assertEquals(listOf(id), backend.activities(uid).map { it["client_activity_id"] })
        val row = stack.db.activityDao().getActivityById(id)!!
        assertEquals("SYNCED", row.syncStatus)
        // The local row takes its earned XP from the server's xp_earned, not from a value computed
        // locally.
        assertEquals(backend.activities(uid).single()["xp_earned"], row.earnedXp)
    }

    @Test
    fun anUpdateRequiredAnswerBlocksTheSyncAndKeepsTheWorkoutPending() = runBlocking {
        stack.signIn()
        val id = save()
        backend.requireUpgrade(true)

        // A direct run with attempt 0 against a backend that requires an upgrade must end as
        // BLOCKED_UPDATE.
        assertEquals(ActivitySyncPolicy.Decision.BLOCKED_UPDATE, ActivitySyncRunner(stack.activities, stack.refreshCoordinator).run(0).decision)
        val worker = TestListenableWorkerBuilder<ActivitySyncWorker>(context).setWorkerFactory(stack.workerFactory).build()
        // Even when blocked, the worker reports success rather than asking for a retry.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        assertTrue(stack.gate.isRequired)
        // Only the runner's call reached the batch route. With the gate already required, the
        // worker's run sent nothing.
        assertEquals(1, backend.requests().count { it.path == "/api/activity/batch" })
        assertEquals("PENDING", stack.db.activityDao().getActivityById(id)!!.syncStatus)
        // The stored row stays PENDING, while the unsent-history view reports it as
        // BLOCKED_UPDATE.
        assertEquals(SyncStatus.BLOCKED_UPDATE, stack.history.observeUnsent(null).first().single().syncStatus)
    }

    @Test
    fun failedRunsRetryUntilTheLimitAndFollowRetryAfter() {
        // A 503 is retried on attempt 0 but becomes FAILURE on attempt MAX_ATTEMPTS - 1, the last
        // one allowed.
        val busy = Result.failure<Nothing>(BatchRequestException(503, null, null))
        assertEquals(ActivitySyncPolicy.Decision.RETRY, ActivitySyncPolicy.decide(busy, 0).decision)
        assertEquals(ActivitySyncPolicy.Decision.FAILURE, ActivitySyncPolicy.decide(busy, ActivitySyncPolicy.MAX_ATTEMPTS - 1).decision)
        // A 429 that carries 120 becomes RETRY_AFTER with those same 120 in the outcome.
        val throttled = ActivitySyncPolicy.decide(Result.failure(BatchRequestException(429, null, null, 120)), 0)
        assertEquals(ActivitySyncPolicy.Outcome(ActivitySyncPolicy.Decision.RETRY_AFTER, 120), throttled)
        assertEquals(ActivitySyncPolicy.Decision.FAILURE, ActivitySyncPolicy.decide(Result.failure(BatchRequestException(401, null, null)), 0).decision)
        // A missing-auth failure is reported as SUCCESS, not as a failure or a retry.
        assertEquals(ActivitySyncPolicy.Decision.SUCCESS, ActivitySyncPolicy.decide(Result.failure(SyncAuthUnavailableException()), 0).decision)
    }
}
