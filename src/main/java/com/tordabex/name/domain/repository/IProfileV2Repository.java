package com.tordabex.name.domain.repository;

import com.tordabex.name.data.Avatar;
import com.tordabex.name.domain.model.BodyChange;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IProfileV2Repository {
    Flow observeUser();

    Flow observeClassSelected();

    Flow observeServerProfile();

    Flow observeBirthYear();

    /**
     * Suspending. firstLaunch is passed in as given.
     */
    Object refreshProfile(boolean firstLaunch, Continuation continuation);

    Object selectClass(Avatar avatar, Continuation continuation);

    /**
     * Sends one BodyChange instead of separate nullable fields.
     */
    Object updateBody(BodyChange body, Continuation continuation);
}
