package com.tordabex.name.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.tordabex.name.images.HostedImageContent
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.sync.ActivitySyncRunnerLambda

/**
 * Builds navigation graphs: classId 0 fills the nested "profile" graph,
 * classId 1 fills the root NavHost graph.
 */
class MainNavBuilderLambda private constructor(
    private val actions: MainNavActions,
    private val model: MainViewModel,
    private val onLogout: () -> Unit,
    private val classId: Int
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Creates the builder for the nested "profile" graph (classId 0). It takes onLogout because
     * that graph's settings destination receives it.
     */
    constructor(actions: MainNavActions, model: MainViewModel, onLogout: Function0<Unit>) : this(
        actions,
        model,
        onLogout,
        0
    )

    /**
     * Creates the builder for the root graph (classId 1).
     */
    constructor(
        actions: MainNavActions,
        model: MainViewModel,
        model1: MainShellViewModel,
        onLogout: Function0<Unit>
    ) : this(actions, model, onLogout, 1)

    /**
     * composableLambdaInstance returns a generically typed lambda, so each result is cast
     * unchecked to the content type that composable() expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(navigation: NavGraphBuilder) {
        // Any nonzero classId builds the root graph. Only 0 selects the profile-graph destinations
        // below.
        if (classId != 0) {
            val actions = this.actions
            // The argument order is startDestination, then route. The "tab_home" graph opens at
            // "playhealth_dashboard", which its builder must register under that exact string.
            navigation.navigation("playhealth_dashboard", "tab_home", MainNavActionsLambda(actions, 3))
            navigation.navigation(
                "playhealth_quests",
                "tab_quests",
                ActivitySyncRunnerLambda(this.model, 3, actions)
            )
            // The start destination is a full route pattern, placeholder included. It must equal,
            // character for character, the route the friends graph registers.
            navigation.navigation("friends?section={section}", "tab_friends", MainNavActionsLambda(actions, 4))
            navigation.navigation("playhealth_achievements", "tab_achievements", NavLambda(24))
            // A classId 0 instance fills this nested graph. Its start destination "profile"
            // matches the first composable registered in that branch.
            navigation.navigation(
                "profile",
                "tab_profile",
                MainNavBuilderLambda(actions, this.model, this.onLogout)
            )
            // Each brace placeholder in a route must have a navArgument of the same name. Here
            // questId fills a path segment.
            listOf(
                navArgument("questId", NavLambda(25))
            ).let {
                // Every destination passes a different key to composableLambdaInstance, and new
                // destinations should keep their keys distinct too.
                navigation.composable(
                    "playhealth_quest_detail/{questId}",
                    arguments = it,
                    content = composableLambdaInstance(
                        -924844386,
                        true,
                        MainNavGraphRouteContent(this.model, actions, 0)
                    ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            // eventId fills a path segment, while source and joined are query parameters. All
            // three are matched by name to the arguments declared here.
            listOf(
                navArgument("eventId", NavLambda(7)),
                navArgument("source", NavLambda(8)),
                navArgument("joined", NavLambda(9))
            ).let {
                navigation.composable(
                    "event_detail/{eventId}?source={source}&joined={joined}",
                    arguments = it,
                    content = composableLambdaInstance(
                        1127412487,
                        true,
                        MainNavGraphRouteContent(this.model, actions, 1)
                    ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            listOf(
                navArgument("itemId", NavLambda(10))
            ).let {
                navigation.composable(
                    "item_detail/{itemId}",
                    arguments = it,
                    content = composableLambdaInstance(
                        2074579430,
                        true,
                        MainNavGraphContent(actions, 0)
                    ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            listOf(
                navArgument("activityId", NavLambda(17))
            ).let {
                navigation.composable(
                    "playhealth_activity_detail/{activityId}",
                    arguments = it,
                    content = composableLambdaInstance(
                        -1273220923,
                        true,
                        MainNavGraphContent(actions, 3)
                    ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            listOf(
                navArgument("userId", NavLambda(21))
            ).let {
                navigation.composable(
                    "friend_profile/{userId}",
                    arguments = it,
                    content = composableLambdaInstance(
                        -326053980,
                        true,
                        MainNavGraphContent(
                            actions,
                            4
                        )
                    ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            listOf(
                navArgument("types", NavLambda(22)),
                navArgument("questId", NavLambda(23))
            ).let {
                navigation.composable(
                    "playhealth_activity?types={types}&questId={questId}",
                    arguments = it,
                    content = composableLambdaInstance(
                        621112963,
                        true,
                        MainNavGraphContent(
                            actions,
                            6
                        )
                    ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            // Returning here keeps the profile-graph destinations out of the root graph. They are
            // reached only through the nested "profile" graph.
            return
        }
        // classId 0 registers the destinations of the nested "profile" graph.
        val actions2 = this.actions
        // This route must stay equal to the start destination given when the root branch declares
        // the "profile" graph.
        navigation.composable(
            "profile",
            content = composableLambdaInstance(1794611417, true, MainNavGraphContent(actions2, 16))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        listOf(
            navArgument("tab", NavLambda(13)),
            navArgument("collection", NavLambda(14))
        ).let {
            navigation.composable(
                "inventory?tab={tab}&collection={collection}",
                arguments = it,
                content = composableLambdaInstance(1907673986, true, MainNavGraphContent(actions2, 17))
                    as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            )
        }
        navigation.composable(
            "playhealth_activity_history",
            content = composableLambdaInstance(1422728737, true, MainNavGraphContent(actions2, 18))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        // type is a path segment, and from and to are query parameters. Each one is matched by
        // name to its argument below.
        listOf(
            navArgument("type", NavLambda(15)),
            navArgument("from", NavLambda(16)),
            navArgument("to", NavLambda(18))
        ).let {
            navigation.composable(
                "activity_history_type/{type}?from={from}&to={to}",
                arguments = it,
                content = composableLambdaInstance(
                    937783488,
                    true,
                    MainNavGraphContent(
                        actions2,
                        19
                    )
                ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            )
        }
        navigation.composable(
            "quest_history",
            content = composableLambdaInstance(452838239, true, MainNavGraphContent(actions2, 9))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        // Settings is the only destination in this graph that gets onLogout. That is why the root
        // branch passes onLogout into this builder.
        navigation.composable(
            "playhealth_settings",
            content = composableLambdaInstance(
                -32107010,
                true,
                HostedImageContent(
                    this.model,
                    actions2,
                    this.onLogout,
                    2
                )
            ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        listOf(
            navArgument("focus", NavLambda(19))
        ).let {
            navigation.composable(
                "playhealth_profile_edit?focus={focus}",
                arguments = it,
                content = composableLambdaInstance(
                    -517052259,
                    true,
                    MainNavGraphContent(
                        actions2,
                        10
                    )
                ) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            )
        }
        listOf(
            navArgument("source", NavLambda(20))
        ).let {
            navigation.composable(
                "class_select?source={source}",
                arguments = it,
                content = composableLambdaInstance(-1001997508, true, MainNavGraphContent(actions2, 11))
                    as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            )
        }
        navigation.composable(
            "privacy_settings",
            content = composableLambdaInstance(-1486942757, true, MainNavGraphContent(actions2, 12))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        navigation.composable(
            "friends_privacy",
            content = composableLambdaInstance(-1971888006, true, MainNavGraphContent(actions2, 13))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        navigation.composable(
            "notification_settings",
            content = composableLambdaInstance(1963082220, true, MainNavGraphContent(actions2, 14))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        navigation.composable(
            "about",
            content = composableLambdaInstance(1478136971, true, MainNavGraphContent(actions2, 15))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        navigation.composable(
            "playhealth_character_stats",
            content = composableLambdaInstance(993191722, true, MainNavGraphRouteContent(actions2, this.model))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
    }
}
