package kotlin.text

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.extractor.text.ttml.TtmlStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.tracing.Trace
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.config.AppLinks
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.data.QuestType
import com.tordabex.name.sync.ActivitySyncWorker
import com.tordabex.name.ui.components.QuestRarity
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.ui.theme.PlayHealthTheme
import kotlin.collections.builders.ListBuilder
import kotlin.enums.EnumEntriesList
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

@Volatile
@JvmField
var delegate: ServerAnalyticsLogger? = null

/**
 * Starts true and is set false once the hidden method is found missing. Nothing here sets it back.
 */
@JvmField
var sTryHiddenSuppressLayout: Boolean = true

/**
 * With padded = false, rows such as AboutLink supply their own padding, so their clickable area
 * reaches the card edges.
 */
@Composable
fun AboutCard(padded: Boolean = true, content: @Composable () -> Unit) {
	Column(
		modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(PlayHealthColors.CardBackground, RoundedCornerShape(16.dp)).border(1.dp, PlayHealthColors.Border, RoundedCornerShape(16.dp)).padding(if (padded) 16.dp else 0.dp)
	) {
		content()
	}
}

@Composable
fun AboutLink(title: String, subtitle: String? = null, onClick: () -> Unit) {
	Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
		Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			Text(
				text = title,
				color = PlayHealthColors.TextPrimary,
				style = PlayHealthTextStyles.Body
			)
			if (subtitle != null) {
				Text(
					text = subtitle,
					color = PlayHealthColors.TextSecondary,
					style = PlayHealthTextStyles.Caption
				)
			}
		}
		Icon(
			imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
			contentDescription = null,
			tint = PlayHealthColors.TextSecondary
		)
	}
}

@Composable
fun AboutScreen(onNavigateBack: () -> Unit) {
	val context = LocalContext.current
	// Holds the key of the legal document to show; null means no dialog.
	var legalDocument by remember {
		mutableStateOf<String?>(null)
	}
	Box(
		modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PlayHealthColors.DarkTech, PlayHealthColors.DarkBackground)))
	) {
		Column(
			modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 24.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Row(
				modifier = Modifier.fillMaxWidth().padding(16.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				IconButton(onClick = onNavigateBack) {
					Icon(
						imageVector = Icons.AutoMirrored.Filled.ArrowBack,
						contentDescription = "Назад",
						tint = PlayHealthColors.TextPrimary
					)
				}
				Spacer(Modifier.width(8.dp))
				Text(
					text = "О приложении",
					color = PlayHealthColors.TextPrimary,
					style = PlayHealthTextStyles.H1
				)
			}
			Column(
				modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 24.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				Text(
					text = "Играй",
					color = PlayHealthColors.ElectricBlue,
					style = PlayHealthTextStyles.H1.copy(fontSize = 36.sp, fontWeight = FontWeight.Bold)
				)
				Text(
					text = "Здоровей",
					color = PlayHealthColors.NeonGreen,
					style = PlayHealthTextStyles.H1.copy(fontSize = 36.sp, fontWeight = FontWeight.Bold)
				)
				Spacer(Modifier.height(8.dp))
				Text(
					text = "Версия 1.3.0 (5)",
					color = PlayHealthColors.TextSecondary,
					style = PlayHealthTextStyles.Caption
				)
			}
			AboutCard {
				Text(
					text = "Выполняй квесты, получай XP и развивай своего персонажа.",
					color = PlayHealthColors.TextSecondary,
					style = PlayHealthTextStyles.Body
				)
			}
			Spacer(Modifier.height(16.dp))
			AboutCard(padded = false) {
				AboutLink(title = "Политика конфиденциальности", onClick = { legalDocument = "privacy_policy" })
				AboutLink(title = "Пользовательское соглашение", onClick = { legalDocument = "terms_of_use" })
				AboutLink(
					title = "Написать в поддержку",
					subtitle = "support@mail.example",
					onClick = {
						try {
							context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")))
						} catch (e: ActivityNotFoundException) {
							Toast.makeText(context, "Почтовое приложение не найдено", Toast.LENGTH_SHORT).show()
						}
					}
				)
			}
			// The year comes from the device clock at each composition.
			Text(
				text = "© ${Calendar.getInstance().get(Calendar.YEAR)} Играй-Здоровей",
				modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
				color = PlayHealthColors.TextSecondary,
				textAlign = TextAlign.Center,
				style = PlayHealthTextStyles.Caption
			)
		}
		// Copying the delegated state into a local lets the null check smart-cast it.
		val document = legalDocument
		if (document != null) {
			// Dismissing clears the key, which removes the dialog.
			Trace.LegalDocumentDialog(document, {
				legalDocument = null
			}, null)
		}
	}
}

@Composable
fun ActiveQuestsSection(quests: List<Quest>, onQuestClick: (Quest) -> Unit, onViewAll: () -> Unit, modifier: Modifier) {
	Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			Row(
				horizontalArrangement = Arrangement.spacedBy(8.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				Icon(
					imageVector = Icons.Filled.EmojiEvents,
					contentDescription = null,
					tint = PlayHealthColors.XpGold,
					modifier = Modifier.size(24.dp)
				)
				Text(
					text = "Активные квесты",
					color = PlayHealthColors.TextPrimary,
					style = PlayHealthTextStyles.H4
				)
			}
			TextButton(
				onClick = onViewAll,
				colors = ButtonDefaults.textButtonColors(contentColor = PlayHealthColors.ElectricBlue)
			) {
				Text(
					text = "Все",
					style = PlayHealthTextStyles.Caption
				)
				Icon(
					imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
					contentDescription = null,
					modifier = Modifier.size(16.dp)
				)
			}
		}
		Spacer(Modifier.height(12.dp))
		LazyRow(
			contentPadding = PaddingValues(horizontal = 4.dp),
			horizontalArrangement = Arrangement.spacedBy(12.dp)
		) {
			items(quests) { quest ->
				QuestCard(quest = quest, onClick = { onQuestClick(quest) })
			}
		}
	}
}

@Composable
fun MetaChip(icon: ImageVector, text: String) {
	Surface(
		shape = RoundedCornerShape(8.dp),
		color = PlayHealthColors.DarkBackground
	) {
		Row(
			modifier = Modifier.padding(10.dp, 6.dp),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.spacedBy(4.dp)
		) {
			Icon(
				imageVector = icon,
				contentDescription = null,
				tint = PlayHealthColors.ElectricBlue,
				modifier = Modifier.size(16.dp)
			)
			Text(
				text = text,
				color = PlayHealthColors.TextPrimary,
				style = PlayHealthTextStyles.Caption.copy(fontSize = 11.sp)
			)
		}
	}
}

/**
 * Compares byteCount bytes of a from aOffset with b from bOffset and stops at the first
 * difference. A byteCount of zero or less returns true; out-of-range indices throw from the array
 * access.
 */
fun arrayRangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
	var i = 0
	while (i < byteCount) {
		if (a[i + aOffset] != b[i + bOffset]) {
			return false
		}
		i = i + 1
	}
	return true
}

/**
 * Marks the builder read-only. An empty builder is swapped for the shared ListBuilder.Empty, so
 * callers cannot count on getting the same instance back.
 */
@Suppress("UNCHECKED_CAST")
fun <E> build(builder: ListBuilder<E>): ListBuilder<E> {
	builder.checkIsMutable()
	builder.isReadOnly = true
	return if (builder.size > 0) builder else ListBuilder.Empty as ListBuilder<E>
}

fun checkNotNullFromProvides(instance: Any?) {
	if (instance == null) {
		throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
	}
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
	// The OR of two values is negative when either one is, so one test catches a negative offset
	// or count. Comparing size - offset with byteCount avoids the overflow offset + byteCount
	// could hit. Example: size 10, offset 8, byteCount 3 gives 2 < 3 and throws; byteCount 2
	// passes.
	if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
		throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
	}
}

fun checkRadix(radix: Int) {
	// Accepts 2..36 inclusive: ten digits plus 26 letters.
	if (2 > radix || radix >= 37) {
		throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
	}
}

fun NavGraphBuilder.composable(
	route: String,
	arguments: List<NamedNavArgument> = emptyList(),
	content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
	val destination = ComposeNavigator.Destination(provider.getNavigator(ComposeNavigator::class.java), content)
	destination.route = route
	for (argument in arguments) {
		destination.addArgument(argument.name, argument.argument)
	}
	// All four transitions are left null, so this destination sets none of its own.
	destination.enterTransition = null
	destination.exitTransition = null
	destination.popEnterTransition = null
	destination.popExitTransition = null
	addDestination(destination)
}

// Poly1305 one-time authenticator over 26-bit limbs; the first half of the key is r, the second half s.
fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
	// Only bytes 0..15 (r) and 16..31 (s) are read; any other key length is rejected before load32
	// could read past the end.
	if (key.size != 32) {
		throw IllegalArgumentException("The key length in bytes must be 32.")
	}
	// Clamps r: the masks clear the bits Poly1305 requires to be zero, so each r limb stays under
	// 2^26.
	val r0 = load32(0, key) and 0x3ffffffL
	val r1 = (load32(3, key) shr 2) and 0x3ffff03L
	val r2 = (load32(6, key) shr 4) and 0x3ffc0ffL
	val r3 = (load32(9, key) shr 6) and 0x3f03fffL
	val r4 = (load32(12, key) shr 8) and 0xfffffL
	// 2^130 is congruent to 5 modulo 2^130 - 5, so a product that overflows limb 4 wraps to the
	// low limbs times 5; precomputing r*5 folds that wrap into the multiply.
	val s1 = r1 * 5L
	val s2 = r2 * 5L
	val s3 = r3 * 5L
	val s4 = r4 * 5L
	var h0 = 0L
	var h1 = 0L
	var h2 = 0L
	var h3 = 0L
	var h4 = 0L
	// One spare byte past the 16-byte block holds the appended 1 of a full block.
	val block = ByteArray(17)
	var i = 0
	// Empty data skips the loop and leaves h at zero, so the tag is just s, key bytes 16..31.
	while (i < data.size) {
		val len = minOf(16, data.size - i)
		data.copyInto(block, destinationOffset = 0, startIndex = i, endIndex = i + len)
		block[len] = 1
		if (len != 16) {
			// Zeroes the bytes left from the previous block so they cannot leak into a short final
			// block.
			block.fill(0, len + 1, 17)
		}
		val t0 = h0 + (load32(0, block) and 0x3ffffffL)
		val t1 = h1 + ((load32(3, block) shr 2) and 0x3ffffffL)
		val t2 = h2 + ((load32(6, block) shr 4) and 0x3ffffffL)
		val t3 = h3 + ((load32(9, block) shr 6) and 0x3ffffffL)
		// block[16] lands at bit 24 of limb 4, which is bit 128 of the block value. A full block
		// has its appended 1 there; a short block has its 1 inside bytes 0..15 and block[16]
		// zeroed.
		val t4 = h4 + (((load32(12, block) shr 8) and 0x3ffffffL) or (block[16].toLong() shl 24))
		// Each t is under about 2^27 and each s under 5 * 2^26, so every product is under 2^56 and
		// five of them stay below 2^59: the signed 64-bit sums never overflow.
		val d0 = t4 * s1 + t3 * s2 + t2 * s3 + t1 * s4 + t0 * r0
		val d1 = t4 * s2 + t3 * s3 + t2 * s4 + t1 * r0 + t0 * r1 + (d0 shr 26)
		val d2 = t4 * s3 + t3 * s4 + t2 * r0 + t1 * r1 + t0 * r2 + (d1 shr 26)
		val d3 = t4 * s4 + t3 * r0 + t2 * r1 + t1 * r2 + t0 * r3 + (d2 shr 26)
		val d4 = t4 * r0 + t3 * r1 + t2 * r2 + t1 * r3 + t0 * r4 + (d3 shr 26)
		h4 = d4 and 0x3ffffffL
		// A carry out of the top limb is worth 2^130, so it re-enters limb 0 multiplied by 5.
		val c0 = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
		// h1 may end slightly above 26 bits; the next round or the final carry pass absorbs it.
		h1 = (d1 and 0x3ffffffL) + (c0 shr 26)
		h2 = d2 and 0x3ffffffL
		h3 = d3 and 0x3ffffffL
		h0 = c0 and 0x3ffffffL
		i += 16
	}
	// Fully propagate carries
	var carry = h2 + (h1 shr 26)
	h2 = carry and 0x3ffffffL
	carry = h3 + (carry shr 26)
	h3 = carry and 0x3ffffffL
	carry = h4 + (carry shr 26)
	h4 = carry and 0x3ffffffL
	// The carry out of limb 4 again wraps into limb 0 as *5. After this h is below 2^130 but may
	// still be at or above 2^130 - 5.
	carry = (carry shr 26) * 5L + h0
	h0 = carry and 0x3ffffffL
	h1 = (h1 and 0x3ffffffL) + (carry shr 26)
	// g = h + 5 - 2^130; keep g when it is not negative
	val g0 = h0 + 5L
	val g1 = h1 + (g0 shr 26)
	val g2 = h2 + (g1 shr 26)
	val g3 = h3 + (g2 shr 26)
	// 67108864 is 2^26, which is 2^130 at limb 4's position. g4 goes negative exactly when h <
	// 2^130 - 5.
	val g4 = h4 + (g3 shr 26) - 67108864L
	// The arithmetic shift spreads the sign bit. keepH is all ones when g is negative, so h is
	// already reduced; it is zero otherwise. The choice is made without a branch.
	val keepH = g4 shr 63
	val keepG = keepH.inv()
	h0 = (h0 and keepH) or (g0 and 0x3ffffffL and keepG)
	h1 = (h1 and keepH) or (g1 and 0x3ffffffL and keepG)
	h2 = (h2 and keepH) or (g2 and 0x3ffffffL and keepG)
	h3 = (h3 and keepH) or (g3 and 0x3ffffffL and keepG)
	h4 = (h4 and keepH) or (g4 and keepG)
	// Add s and serialize
	val f0 = load32(16, key) + ((h0 or (h1 shl 26)) and 0xffffffffL)
	val f1 = load32(20, key) + (((h1 shr 6) or (h2 shl 20)) and 0xffffffffL) + (f0 shr 32)
	val f2 = load32(24, key) + (((h2 shr 12) or (h3 shl 14)) and 0xffffffffL) + (f1 shr 32)
	// The carry out of the top word is masked away, so the result is (h + s) mod 2^128.
	val f3 = (load32(28, key) + (((h4 shl 8) or (h3 shr 18)) and 0xffffffffL) + (f2 shr 32)) and 0xffffffffL
	val out = ByteArray(16)
	// Each word is written little-endian, 4 bytes each, giving the 16-byte tag.
	toByteArray(out, f0 and 0xffffffffL, 0)
	toByteArray(out, f1 and 0xffffffffL, 4)
	toByteArray(out, f2 and 0xffffffffL, 8)
	toByteArray(out, f3, 12)
	return out
}

/**
 * A null content type means UTF-8 bytes and no type. A type that names a charset is honored. A
 * type without one gets "; charset=utf-8" appended, so the header names the encoding actually
 * used.
 */
fun create(content: String, contentType: MediaType?): RequestBody {
	var charset: Charset = Charsets.UTF_8
	var finalContentType = contentType
	if (contentType != null) {
		val resolvedCharset = contentType.charset(null)
		if (resolvedCharset == null) {
			finalContentType = "$contentType; charset=utf-8".toMediaTypeOrNull()
		} else {
			charset = resolvedCharset
		}
	}
	val bytes = content.toByteArray(charset)
	return bytes.toRequestBody(finalContentType, 0, bytes.size)
}

// A default value wrapped in one outer pair of parentheses equals its trimmed inner text.
fun defaultValueEquals(current: String, other: String?): Boolean {
	if (current == other) {
		return true
	}
	// An empty current can only equal an empty other, and that case is already caught by the exact
	// match above.
	if (current.length == 0) {
		return false
	}
	var openParentheses = 0
	var index = 0
	while (index < current.length) {
		val char = current[index]
		// Only a value starting with '(' can be unwrapped. Anything else matches only through
		// exact equality.
		if (index == 0 && char != '(') {
			return false
		}
		if (char == '(') {
			openParentheses++
		}
		else if (char == ')') {
			openParentheses--
			if (openParentheses == 0 && index != current.length - 1) {
				return false
			}
		}
		index++
	}
	// A leftover count marks unbalanced input such as "(a", which never matches. Example: "( 0 )"
	// against "0" is true. "((0))" loses one layer only, so it matches "(0)" but not "0".
	if (openParentheses == 0) {
		val substring = current.substring(1, current.length - 1)
		return substring.trim().toString() == other
	}
	return false
}

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> {
	return EnumEntriesList(entries)
}

fun equal(a: Any?, b: Any?): Boolean {
	// a === b covers both null and the same instance. A null a with a non-null b is false without
	// calling equals.
	return a === b || (a != null && a.equals(b))
}

fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
	if (this == other) {
		return true
	}
	if (!ignoreCase) {
		return false
	}
	// Compares the upper-case forms first, then the lower-case forms of those, because some
	// characters match only after the second step.
	val thisUpper = Character.toUpperCase(this)
	val otherUpper = Character.toUpperCase(other)
	return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
}

fun WorkSpec.generationalId(): WorkGenerationalId {
	return WorkGenerationalId(id, generation)
}

/**
 * Character.isSpaceChar adds space separators that Character.isWhitespace excludes, such as the
 * no-break space U+00A0.
 */
fun Char.isWhitespace(): Boolean {
	return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

/**
 * The single-element list is immutable; set or add throws UnsupportedOperationException.
 */
fun <T> listOf(element: T): List<T> {
	return Collections.singletonList(element)
}

/**
 * Reads 4 bytes little-endian as an unsigned value in 0..2^32-1; offset + 3 must lie inside data.
 * Example: bytes 01 00 00 80 give 0x80000001. The final mask undoes sign extension when the top
 * byte is 0x80 or more.
 */
fun load32(offset: Int, data: ByteArray): Long {
	val low = (data[offset].toInt() and 0xff) or ((data[offset + 1].toInt() and 0xff) shl 8) or ((data[offset + 2].toInt() and 0xff) shl 16)
	return (((data[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
}

/**
 * Returns null when there is nothing to adjust: below API 31, when fontWeightAdjustment is
 * Int.MAX_VALUE (undefined) or 0, or when there is no typeface.
 */
fun Configuration.maybeCopyWithFontWeightAdjustment(typeface: Typeface?): Typeface? {
	if (Build.VERSION.SDK_INT >= 31 && fontWeightAdjustment != Int.MAX_VALUE && fontWeightAdjustment != 0 && typeface != null) {
		// Example: weight 400 with adjustment 300 gives 700, while 900 with 300 is clamped to
		// 1000.
		return Typeface.create(typeface, (fontWeightAdjustment + typeface.weight).coerceIn(1, 1000), typeface.isItalic)
	}
	return null
}

/**
 * With no own style: no ids gives null, one id gives the global style itself, and several ids are
 * chained in order into a fresh TtmlStyle. An empty id array falls through: null with no own
 * style, the own style unchanged otherwise.
 */
fun resolveStyle(style: TtmlStyle?, styleIds: Array<String>?, globalStyles: Map<String, TtmlStyle>): TtmlStyle? {
	var resolved = style
	if (resolved == null) {
		if (styleIds == null) {
			return null
		}
		if (styleIds.size == 1) {
			// Returned straight from the map, not copied; an unknown id yields null.
			return globalStyles[styleIds[0]]
		}
		if (styleIds.size > 1) {
			resolved = TtmlStyle()
			for (id in styleIds) {
				resolved.chain(globalStyles[id])
			}
		}
	}
	else if (styleIds != null && styleIds.size == 1) {
		// Chains into the caller's style object, so that object is changed.
		resolved.chain(globalStyles[styleIds[0]])
	}
	else if (styleIds != null && styleIds.size > 1) {
		for (id in styleIds) {
			resolved.chain(globalStyles[id])
		}
	}
	return resolved
}

// Below API 29 suppressLayout is a hidden method that may be missing.
@SuppressLint("NewApi")
fun suppressLayout(group: ViewGroup, suppress: Boolean) {
	if (Build.VERSION.SDK_INT >= 29) {
		group.suppressLayout(suppress)
	}
	else if (sTryHiddenSuppressLayout) {
		try {
			group.suppressLayout(suppress)
		}
		catch (e: NoSuchMethodError) {
			// After the first NoSuchMethodError the flag stays false, so later calls below API 29
			// do nothing instead of retrying.
			sTryHiddenSuppressLayout = false
		}
	}
}

/**
 * Follows Collection.toArray(T[]): when the array is longer than the collection, the slot right
 * after the last element is set to null. An exact-size array is left untouched.
 */
fun <T> terminateCollectionToArray(collectionSize: Int, array: Array<T?>) {
	if (collectionSize < array.size) {
		array[collectionSize] = null
	}
}

/**
 * Writes the low 32 bits of value little-endian into output[offset..offset+3]. Higher bits are
 * dropped.
 */
fun toByteArray(output: ByteArray, value: Long, offset: Int) {
	var remaining = value
	var i = 0
	while (i < 4) {
		output[offset + i] = (remaining and 0xffL).toByte()
		i++
		remaining = remaining shr 8
	}
}

fun Char.uppercase(locale: Locale): String {
	return toString().uppercase(locale)
}
