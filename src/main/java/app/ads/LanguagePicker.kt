package app.ads

import android.content.DialogInterface

/** The language dialog's state: the ids offered and the one chosen. */
class LanguagePicker(
    val activity: BaseActivity,
    val languages: List<Long>,
    var selectedLanguage: Long,
    val optionMarginRes: Int,
    val buttonSizeRes: Int,
    val textPaddingRes: Int,
    val textSizeRes: Int
)

/** A tap on a language stores it, broadcasts it and closes the dialog. */
class LanguageSelectAction(val picker: LanguagePicker) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val id = picker.languages[which]
        picker.selectedLanguage = id
        picker.activity.setLanguage(id)
        dialog.dismiss()
    }
}

object CloseDialogAction : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/** Each language id's name in its own language; the ids are those of ChildActivity's table. */
object LanguageNames {
    private val names = mapOf(
        1L to "English", 2L to "Türkçe", 3L to "Français", 4L to "Español", 5L to "Deutsch",
        6L to "Italiano", 7L to "Русский", 8L to "Čeština", 9L to "Polski", 10L to "Português",
        11L to "हिन्दी", 12L to "ไทย", 13L to "العربية", 14L to "עברית", 15L to "中文",
        16L to "Dansk", 17L to "Nederlands", 18L to "Suomi", 19L to "Bahasa Indonesia",
        20L to "日本語", 21L to "한국어", 22L to "Norsk", 23L to "Svenska", 24L to "Tiếng Việt",
        25L to "Ελληνικά", 26L to "Magyar", 27L to "Bahasa Melayu"
    )

    @JvmStatic
    fun displayName(id: Long): String = names[id] ?: names.getValue(1L)
}
