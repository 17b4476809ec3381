package app.core

import fensalix.utils.stl10n.database.L10nDatabase
import kotlin.concurrent.write

/** The translations stored on the device; writes run one at a time under the database's write lock. */
class L10nNativeDataSource(private val dao: L10nDao) {
  fun getUpdatedAt(locale: String): String? = dao.getUpdatedAt(locale)

  fun getAll(): List<TranslationEntry> = dao.getAll()

  fun saveTranslations(entries: List<TranslationEntry>) = write { dao.insertTranslations(entries) }

  fun persistUpdatedAt(locale: String, updatedAt: String) = write { dao.setUpdatedAt(locale, updatedAt) }

  private fun write(block: () -> Unit) = synchronized(L10nDatabase.monitor) {
    L10nDatabase.monitor.enqueue { next ->
      L10nDatabase.lock.write(block)
      next()
    }
  }
}
