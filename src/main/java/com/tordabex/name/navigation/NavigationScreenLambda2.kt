package com.tordabex.name.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NavUtils
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import coil.decode.`BitmapFactoryDecoder$$ExternalSyntheticLambda2`
import coil.util._FileSystems
import com.tordabex.name.screens.LoginScreenPlayHealthKt
import com.tordabex.name.screens.profilesetup.ProfileSetupViewModel
import com.tordabex.name.screens.profilesetup.StepClassKt
import com.tordabex.name.sync.`ActivitySyncRunner$$ExternalSyntheticLambda0`
import com.google.crypto.tink.shaded.protobuf.`Utf8$SafeProcessor`
import dagger.hilt.EntryPoints
import kotlin.math.MathKt

/**
 * Содержимое маршрутов онбординга, входа, восстановления пароля и настройки профиля; вариант выбирается по classId.
 */
@Suppress("UNCHECKED_CAST")
class NavigationScreenLambda2(
    private val navController: NavHostController,
    private val classId: Int
) : (Any?, Any?, Any?, Any?) -> Unit {
    /**
     * Only p3, the composer, is read. p1, p2 and p4 are ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerImpl
        when (classId) {
            0 -> {
                composer.startReplaceableGroup(1996541960)
                val changedInstance = composer.changedInstance(navController)
                var onNavigateToSignUp = composer.rememberedValue()
                val empty = Composer.Empty
                if (changedInstance || onNavigateToSignUp === empty) {
                    onNavigateToSignUp = {
                        navController.navigate("signup_screen") {
                            // Onboarding is removed once the user leaves it for signup or login,
                            // so Back does not reopen it.
                            popUpTo("onboarding_screen") { inclusive = true }
                        }
                    }
                    composer.updateRememberedValue(onNavigateToSignUp)
                }
                val function = onNavigateToSignUp as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996550407)
                val changedInstance1 = composer.changedInstance(navController)
                var onNavigateToLogin = composer.rememberedValue()
                if (changedInstance1 || onNavigateToLogin === empty) {
                    onNavigateToLogin = {
                        navController.navigate("login_screen") {
                            popUpTo("onboarding_screen") { inclusive = true }
                        }
                    }
                    composer.updateRememberedValue(onNavigateToLogin)
                }
                val function1 = onNavigateToLogin as () -> Unit
                composer.end(false)
                EntryPoints.OnboardingFlow(function, function1, composer, 0)
            }
            1 -> {
                composer.startReplaceableGroup(1996565223)
                val changedInstance = composer.changedInstance(navController)
                var onLoggedIn = composer.rememberedValue()
                val empty = Composer.Empty
                if (changedInstance || onLoggedIn === empty) {
                    onLoggedIn = {
                        navController.navigate("main_app_screen") {
                            popUpTo("login_screen") { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                    composer.updateRememberedValue(onLoggedIn)
                }
                val function = onLoggedIn as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996570980)
                val changedInstance1 = composer.changedInstance(navController)
                var onNavigateToSignUp = composer.rememberedValue()
                if (changedInstance1 || onNavigateToSignUp === empty) {
                    onNavigateToSignUp = {
                        navController.navigate("signup_screen") {
                            popUpTo("login_screen") { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                    composer.updateRememberedValue(onNavigateToSignUp)
                }
                val function1 = onNavigateToSignUp as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996586187)
                val changedInstance2 = composer.changedInstance(navController)
                var onNavigateToMain = composer.rememberedValue()
                if (changedInstance2 || onNavigateToMain === empty) {
                    onNavigateToMain = {
                        navController.navigate("main_app_screen") {
                            // This pops by destination id 0, not by route. onLoggedIn above pops
                            // up to "login_screen" instead.
                            popUpTo(0) { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                    composer.updateRememberedValue(onNavigateToMain)
                }
                val function2 = onNavigateToMain as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996595202)
                val changedInstance3 = composer.changedInstance(navController)
                var onForgotPassword = composer.rememberedValue()
                if (changedInstance3 || onForgotPassword === empty) {
                    // Password recovery is pushed without popping anything. The onBack callback in
                    // case 2 relies on that to pop back to the screen below.
                    onForgotPassword = {
                        navController.navigate("password_recovery_screen")
                    }
                    composer.updateRememberedValue(onForgotPassword)
                }
                val function3 = onForgotPassword as () -> Unit
                composer.end(false)
                LoginScreenPlayHealthKt.LoginScreenPlayHealth(function, function1, function2, function3, null, composer, 0)
            }
            2 -> {
                composer.startReplaceableGroup(1996645795)
                val changedInstance = composer.changedInstance(navController)
                var onBack = composer.rememberedValue()
                val empty = Composer.Empty
                if (changedInstance || onBack === empty) {
                    onBack = {
                        navController.popBackStack()
                        Unit
                    }
                    composer.updateRememberedValue(onBack)
                }
                val function = onBack as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996648413)
                val changedInstance1 = composer.changedInstance(navController)
                var onNavigateToLogin = composer.rememberedValue()
                if (changedInstance1 || onNavigateToLogin === empty) {
                    onNavigateToLogin = {
                        navController.navigate("login_screen") {
                            popUpTo("password_recovery_screen") { inclusive = true }
                        }
                    }
                    composer.updateRememberedValue(onNavigateToLogin)
                }
                val function1 = onNavigateToLogin as () -> Unit
                composer.end(false)
                `Utf8$SafeProcessor`.PasswordRecoveryScreen(function, function1, composer, 0)
            }
            3 -> {
                // When no ViewModelStoreOwner is provided, this throws IllegalStateException
                // before any view model is created.
                composer.startReplaceableGroup(1890788296)
                val viewModelStoreOwner = LocalViewModelStoreOwner.getCurrent(composer)
                if (viewModelStoreOwner == null) {
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                val hiltViewModelFactory = MathKt.createHiltViewModelFactory(viewModelStoreOwner, composer)
                composer.startReplaceableGroup(1729797275)
                // The owner's default creation extras are used when it provides them. Otherwise
                // CreationExtras.Empty is used.
                val creationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
                val viewModel = NavUtils.viewModel(ProfileSetupViewModel::class.java, viewModelStoreOwner, hiltViewModelFactory, creationExtras, composer)
                // The two end calls close the groups opened for the view model lookup, innermost
                // first. Removing either one unbalances the composer groups.
                composer.end(false)
                composer.end(false)
                val profileSetupViewModel = viewModel as ProfileSetupViewModel
                val saving = Updater.collectAsState(profileSetupViewModel.saving, composer)
                var context = composer.consume(LocalContext) as Context
                // Поиск Activity среди обёрток контекста
                var activity: Activity? = null
                // The loop stops at the first Activity in the wrapper chain. If the chain ends
                // without one, activity stays null and onExit is built with null.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    } else if (context is ContextWrapper) {
                        context = context.baseContext
                    } else {
                        break
                    }
                }
                // The saving flow must emit Boolean values, or this cast throws.
                val value = saving.value as Boolean
                composer.startReplaceableGroup(1996672786)
                val changedInstance = composer.changedInstance(profileSetupViewModel)
                // Both instances are checked without short-circuiting. onFinish is rebuilt if
                // either the view model or the navController changes.
                val changed = changedInstance or composer.changedInstance(navController)
                var onFinish = composer.rememberedValue()
                val empty = Composer.Empty
                if (changed || onFinish === empty) {
                    onFinish = `ActivitySyncRunner$$ExternalSyntheticLambda0`(profileSetupViewModel, 4, navController)
                    composer.updateRememberedValue(onFinish)
                }
                // Unlike the other callbacks, onFinish takes one argument.
                val function = onFinish as (Any?) -> Any?
                composer.end(false)
                composer.startReplaceableGroup(1996696165)
                // onExit is keyed on the activity, so it is rebuilt when the context resolves to a
                // different Activity or to null.
                val changedInstance1 = composer.changedInstance(activity)
                var onExit = composer.rememberedValue()
                if (changedInstance1 || onExit === empty) {
                    onExit = `BitmapFactoryDecoder$$ExternalSyntheticLambda2`(6, activity)
                    composer.updateRememberedValue(onExit)
                }
                val function1 = onExit as () -> Any?
                composer.end(false)
                StepClassKt.ProfileSetupWizard(value, function, function1, composer, 0)
            }
            else -> {
                // Every classId of 4 or above lands here and builds the profile_metrics_screen
                // content.
                composer.startReplaceableGroup(1996718928)
                val changedInstance = composer.changedInstance(navController)
                var onDone = composer.rememberedValue()
                if (changedInstance || onDone === Composer.Empty) {
                    onDone = {
                        navController.navigate("main_app_screen") {
                            popUpTo("profile_metrics_screen") { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                    composer.updateRememberedValue(onDone)
                }
                val function = onDone as () -> Unit
                composer.end(false)
                // The same onDone is passed for both callback parameters. Either one navigates to
                // main_app_screen and removes profile_metrics_screen.
                _FileSystems.ProfileMetricsScreen(navController, function, function, null, composer, 0)
            }
        }
    }
}
