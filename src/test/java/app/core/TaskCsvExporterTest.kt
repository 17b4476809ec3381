/*
 * Builds the real database through AppHarness, inserts one task tagged Garden, and feeds the
 * zipped task and tag lists to TaskCsvExporter, the same Function the export's flatMap takes; the
 * tests then read the written file line by line.
 */
package app.core

import com.fensalix.waterapp.AppHarness
import com.fensalix.waterapp.data.db.WaterDoDatabase
import com.fensalix.waterapp.data.db.entity.TagEntity
import com.fensalix.waterapp.data.db.entity.TaskEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings screen's export: the tasks and tags read from the database become a CSV file.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCsvExporterTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var database: WaterDoDatabase

    @Before
    fun setUp() {
        database = AppHarness.startKoin(context)
    }

    @After
    fun tearDown() {
        AppHarness.stop()
    }

    /** Exports the one task with the given title, tagged Garden, and answers the file's lines. */
    @Suppress("UNCHECKED_CAST")
    private fun export(title: String): List<String> {
        val tags = database.tagDao() as TagRoomDao
        val tasks = database.taskDao() as TaskDaoImpl
        // The exporter's type parameters play no part here, so it is built with Any and cast to
        // the exact Function type flatMap expects; that unchecked cast is what the suppressed
        // warning covers.
        val exporter = TaskCsvExporter<Any, Any>(context) as Function<Pair<List<TaskEntity>, List<TagEntity>>, SingleSource<File>>
        // All database work runs inside one callable on the io scheduler, and the inner
        // blockingGet calls wait on that same worker thread.
        val file = Single.fromCallable {
            val tagId = tags.insertTag(TagEntity(name = "Garden"))
            tasks.insertSingle(TaskEntity(title = title, tagId = tagId)).blockingGet()
            // zip pairs the full task list with the full tag list, seeded tags included, and only
            // then is the exporter run on the pair.
            Single.zip(tasks.allTasks, tags.loadAllTags(), BiFunction<List<TaskEntity>, List<TagEntity>, Pair<List<TaskEntity>, List<TagEntity>>> { all, allTags -> Pair(all, allTags) })
                .flatMap(exporter).blockingGet()
        }.subscribeOn(Schedulers.io()).blockingGet()
        return file.readLines()
    }

    @Test
    fun exportWritesTheTasksToACsvFile() {
        val lines = export("Water the roses")
        // The first line is the header, starting with the Title, Memo and Importance columns.
        assertTrue(lines[0].startsWith("Title,Memo,Importance,"))
        // The task's row ends with its tag name followed by a trailing comma; the whole list is
        // passed as the failure message.
        assertTrue(lines.toString(), lines.any { it.startsWith("Water the roses,") && it.endsWith(",Garden,") })
    }

    @Test
    fun titleWithACommaStaysInOneCell() {
        val lines = export("Milk, eggs")
        // A comma in the title makes the exporter quote the whole cell, so the row starts with the
        // quoted title and the comma adds no column.
        assertTrue(lines.toString(), lines.any { it.startsWith("\"Milk, eggs\",") && it.endsWith(",Garden,") })
    }
}
