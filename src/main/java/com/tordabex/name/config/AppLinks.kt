/*
 * Opens external web links and the support mail client through implicit intents, with a
 * clipboard-and-toast fallback when no app can handle the intent. openUrl passes every URL through
 * SafeUrls.resolve, so a rejected or null URL opens the fixed store page instead of failing.
 * emailSupport builds its URI with mailtoUri. NEW_TASK lets both calls start activities from a
 * non-Activity context.
 */
package com.tordabex.name.config

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.net.URLEncoder

/**
 * Внешние ссылки и почта поддержки.
 */
object AppLinks {

    private const val SUPPORT_EMAIL_LOCAL = "support@app.example"
    private const val SUPPORT_MAIL_SUBJECT = "Вопрос по приложению «Играй-Здоровей»"

    fun openUrl(context: Context, url: String?) {
        val safeUrl = SafeUrls.resolve(url)
        // The intent uses the resolved URL, never the raw argument.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(safeUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText(safeUrl, safeUrl))
            Toast.makeText(
                context,
                "Нет браузера. Ссылка скопирована: $safeUrl",
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    fun emailSupport(context: Context) {
        val mailto = mailtoUri(SUPPORT_MAIL_SUBJECT)
        // SENDTO with a mailto URI limits handlers to mail apps; the subject is given both in the
        // URI and as EXTRA_SUBJECT.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailto))
            .putExtra(Intent.EXTRA_SUBJECT, SUPPORT_MAIL_SUBJECT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText(SUPPORT_EMAIL_LOCAL, SUPPORT_EMAIL_LOCAL))
            Toast.makeText(
                context,
                "Почтовое приложение не найдено. Адрес $SUPPORT_EMAIL_LOCAL скопирован",
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    fun mailtoUri(subject: String): String {
        // URLEncoder uses form encoding, so "a b" becomes "a+b", and mail clients would show the
        // plus literally; the replace turns it into "a%20b".
        val encodedSubject = URLEncoder.encode(subject, "UTF-8").replace("+", "%20")
        return "mailto:$SUPPORT_EMAIL_LOCAL?subject=$encodedSubject"
    }
}
