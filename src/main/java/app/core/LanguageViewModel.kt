/*
 * Builds the language list from the L10nConfig codes once and mirrors the settings' language
 * subject into selectedLanguage. On selection it stores the language code, updates the settings
 * and LanguageManager, and then emits the language on the subject. That emission feeds
 * selectedLanguage back through the subscription.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * The language screen's model: the languages the app is translated into, and the chosen one,
 * which is stored and becomes the app's language.
 */
class LanguageViewModel(private val settings: AppSettings, private val preferenceManager: PreferenceManager) : ViewModel() {
    @JvmField
    val languageList: LiveData<List<SupportLanguage>> = MutableLiveData(L10nConfig.languages.map {
        // A code such as "pt_BR" splits into language pt and country BR; a code with no
        // underscore, such as "en", becomes a locale of its language alone.
        val parts = it.split("_")
        if (parts.size > 1) SupportLanguage(parts[0], parts[1]) else SupportLanguage(Locale(parts[0]))
    })

    private val _selectedLanguage = MutableLiveData<SupportLanguage>()

    @JvmField
    val selectedLanguage: LiveData<SupportLanguage> = _selectedLanguage

    private val subscription: Disposable = settings.languageSubject.subscribe { _selectedLanguage.value = it }

    fun selectLanguage(language: SupportLanguage) {
        preferenceManager.putString("setting_language", language.toCode())
        settings.language = language
        LanguageManager.currentLanguage = language
        settings.languageSubject.onNext(language)
    }

    override fun onCleared() {
        subscription.dispose()
    }
}
