/*
 * Writes tasks as a CSV file in the app cache directory and returns the file wrapped in a Single.
 * apply expects a Pair of tasks first and tags second. Tags are first indexed by id so each task
 * row can look up its tag name. The header row and each task row have twelve cells, every cell
 * followed by a comma. If writing fails, the partial file is closed and deleted before the error
 * is rethrown.
 */
package app.core;

import android.content.Context;
import android.util.LongSparseArray;

import com.fensalix.waterapp.data.db.entity.TagEntity;
import com.fensalix.waterapp.data.db.entity.TaskEntity;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class TaskCsvExporter<T, R> implements Function {

  public final Context context;

  public TaskCsvExporter(Context context) {
    super();
    this.context = context;
  }

  @Override
  public Object apply(Object input) {
    try {
      Pair it = (Pair) input;
      // Maps each tag id to its tag; a tag with a null id throws a NullPointerException and aborts
      // the export.
      LongSparseArray tagsDict = new LongSparseArray();
      for (TagEntity obj : (Iterable<TagEntity>) it.getSecond()) {
        Long id = obj.getId();
        if (id == null) {
          Intrinsics.throwNpe();
        }

        long id2 = id.longValue();

        tagsDict.put(id2, obj);
      }

      // Create File
      File csvFile = new File(context.getCacheDir(),  new StringBuilder("waterdo_data_export_").append(new DateTime()).append(".csv").toString());

      // Write data
      FileWriter fileWriter = new FileWriter(csvFile);
      try {
      // Twelve column names; each row below must list its values in this same order.
      Iterable headers = Arrays.asList(new String[]{"Title", "Memo", "Importance", "Created At", "Done At", "Due Date", "Last Updated At", "Is Task Been Restored", "First Done At", "Is A Repeating Task",
          "Has Set The Reminding Time", "Tag Name"});

      StringBuilder headerBuilder = new StringBuilder();
      for (Object header : headers) {
        headerBuilder.append((String) header);
        // A comma follows every cell, including the last, so each line ends with a trailing comma
        // before the newline.
        headerBuilder.append(',');
      }

      fileWriter.append(headerBuilder.append("\n").toString());

      for (TaskEntity task : (Iterable<TaskEntity>) it.getFirst()) {

        // A cell holding a comma, quote or line break is quoted; a null value appears as the text "null".
        String title = task.getTitle();

        String memo = task.getMemo();

        String importance = String.valueOf(task.getImportance());

        // The created and modified times are required. Done and due dates fall back to an empty
        // cell when missing.
        String createdAt = task.getCreatedAt().toString();

        String doneAt;

        DateTime doneAtDateTime = task.getDoneAt();

        if (doneAtDateTime != null) {
          String doneAtString = doneAtDateTime.toString();

          if (doneAtString != null) {
            doneAt = doneAtString;
          } else {
            doneAt = "";
          }

        } else {
          doneAt = "";
        }

        String dueAt;

        DateTime dueAtDateTime = task.getDueAt();

        if (dueAtDateTime != null) {
          String dueAtString = dueAtDateTime.toString();

          if (dueAtString != null) {
            dueAt = dueAtString;
          } else {
            dueAt = "";
          }

        } else {
          dueAt = "";
        }

        String modifiedTime = task.getModifiedTime().toString();

        String isRestored = String.valueOf(task.isRestored());

        String firstDoneAt;

        DateTime firstDoneAtDateTime = task.getDoneAt();
        if (firstDoneAtDateTime != null) {
          String doneAtString = firstDoneAtDateTime.toString();

          if (doneAtString != null) {
            firstDoneAt = doneAtString;
          } else {
            firstDoneAt = "";
          }

        } else {
          firstDoneAt = "";
        }

        String isRepeatingTask = String.valueOf(task.getRepeatingPattern().isEnabled());

        String hasRemindingTime = String.valueOf(task.isRemindEnabled());

        // A task whose tag id has no entry in the map gets null here, and the call throws,
        // aborting the export.
        String tagName = ((TagEntity)tagsDict.get(task.getTagId())).getName();



        String[] values = new String[]{title, memo, importance, createdAt, doneAt, dueAt, modifiedTime, isRestored, firstDoneAt,
                          isRepeatingTask, hasRemindingTime, tagName};

        Iterable row = Arrays.asList(values);
        StringBuilder builder = new StringBuilder();
        for (Object value : row) {
          String cell = String.valueOf((String) value);
          if (cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
            // A cell such as a "b" becomes "a ""b""": it is wrapped in quotes with each inner
            // quote doubled.
            cell = "\"" + cell.replace("\"", "\"\"") + "\"";
          }
          builder.append(cell);
          builder.append(',');
        }


        fileWriter.append(builder.append("\n").toString());
      }

      // Close and return
      fileWriter.flush();
      // Closing flushes the remaining text; the file is kept only when every row was written.
      fileWriter.close();
      } catch (Throwable writeError) {
        // On any failure, the writer is closed and the partial file removed, then the original
        // error is rethrown.
        fileWriter.close();
        csvFile.delete();
        throw writeError;
      }

      // The file is returned already wrapped in a Single.
      return Single.just(csvFile);
    } catch (Throwable thrown) {
      // Any failure, including the checked IOException from FileWriter, leaves apply unchanged;
      // sneakyThrow always throws, so the throw here is never reached.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The cast to E is unchecked, so the throwable is thrown as it is, whatever its type.
    throw (E) thrown;
  }
}
