/*
 * Renders an About page as a scrolling column over a vertical gradient: a header with a back
 * button, the app title and version, a description card, and a card of link rows that open legal
 * documents or an email composer. Legal documents are shown through one nullable state string. A
 * link row stores a document key in it, the dialog is composed whenever it is non-null, and
 * dismissing the dialog resets it to null. AboutCard frames content, and AboutLink supplies the
 * tappable rows inside it.
 */
package com.tordabex.name.screens.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.util.Calendar

/**
 * Card frame: the outer 16dp horizontal padding insets the card from the screen edges, and
 * background and border share the same 16dp rounded shape. The inner padding is 16dp, or none when
 * padded is false. Use padded = false when the children bring their own padding, as AboutLink rows
 * do, so their ripple reaches the card edges.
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
	// clickable comes before padding, so the whole padded row is the touch target, and weight(1f)
	// on the text column pushes the arrow to the right edge.
	Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
		Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			Text(
				text = title,
				color = PlayHealthColors.TextPrimary,
				style = PlayHealthTextStyles.Body
			)
			// With a null subtitle the row shows only the title line.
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
fun AboutScreen(onBack: () -> Unit) {
	val context = LocalContext.current
	// Key of the legal document to show, or null when no dialog is open; it is set by the two
	// legal link rows and cleared by the dialog's dismiss callback.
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
				IconButton(onClick = onBack) {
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
				// The version label is a literal string, so it has to be edited by hand.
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
							// ACTION_SENDTO with a mailto URI targets email apps. When no app can
							// handle it, startActivity throws ActivityNotFoundException and a
							// short toast is shown instead.
							context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")))
						} catch (e: ActivityNotFoundException) {
							Toast.makeText(context, "Почтовое приложение не найдено", Toast.LENGTH_SHORT).show()
						}
					}
				)
			}
			Text(
				text = "© ${Calendar.getInstance().get(Calendar.YEAR)} Играй-Здоровей",
				modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
				color = PlayHealthColors.TextSecondary,
				textAlign = TextAlign.Center,
				style = PlayHealthTextStyles.Caption
			)
		}
		// Copied into a local val because a delegated state property cannot be smart-cast. The
		// dialog is composed after the column, so it sits above it in the Box.
		val document = legalDocument
		if (document != null) {
			LegalDocumentDialog(document, {
				legalDocument = null
			})
		}
	}
}
